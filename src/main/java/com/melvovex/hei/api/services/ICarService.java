/*
 * Retrofit declarations of the car, content, topic, help and news endpoints, each returned as an
 * RxJava Flowable. Calls that return data wrap it in CommonResult, and plain acknowledgements come
 * back as CommonResponse. Paged lists take an offset and a page size, sent as pagesize everywhere
 * except getHomeNews, which sends pageSize. like and unlike post a raw JsonObject to the same
 * path, so the body alone tells them apart.
 */
package com.melvovex.hei.api.services;

import com.melvovex.hei.api.model.BindCarData;
import com.melvovex.hei.api.model.BindCarNumReq;
import com.melvovex.hei.api.model.MelvoVexData;
import com.melvovex.hei.api.model.CarHelpData;
import com.melvovex.hei.api.model.CarImageData;
import com.melvovex.hei.api.model.CarNewsData;
import com.melvovex.hei.api.model.CarNumData;
import com.melvovex.hei.api.model.CarTagData;
import com.melvovex.hei.api.model.CarTopicData;
import com.melvovex.hei.api.model.CarTopicRsp;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.ContentTemplateData;
import com.melvovex.hei.api.model.HeiCarData;
import com.melvovex.hei.api.model.HeiCarDetailData;
import com.melvovex.hei.api.model.HeiCarLabelData;
import com.melvovex.hei.api.model.HomeNewsData;
import com.melvovex.hei.api.model.HotMelvoVexData;
import com.melvovex.hei.api.model.PublishHeiReq;
import com.melvovex.hei.api.model.PublishHelpReq;
import com.melvovex.hei.api.model.PublishPictureReq;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 车牌号搜索
 *
 */

public interface ICarService {

    /**
     * Sends the plate as the carnum query parameter; the result arrives as MelvoVexData inside
     * CommonResult.
     */
    @GET("/car/v1/search")
    Flowable<CommonResult<MelvoVexData>> searchCar(@Query("carnum") String carNum);

    /**
     * Sends carnum and an integer status as query parameters and expects only an acknowledgement;
     * status is passed through as given, with no range checked here.
     */
    @GET("/car/v1/setCar")
    Flowable<CommonResponse> setCarComment(@Query("carnum") String carNum, @Query("status") int status);

    // 公告问题不在输入车牌处显示
    @GET("/car/v1/invalid")
    Flowable<CommonResponse> contentNotUsefully(@Query("car_id") String carId);

    /**
     * Retrofit encodes the picture URL as one query value, so characters such as & and = inside it
     * do not split it into extra parameters.
     */
    @GET("/car/v1/getCarNum")
    Flowable<CommonResult<CarNumData>> getCarNum(@Query("picUrl") String url);

    // bindCar or switchBind，传bindCar相当于绑定车牌，传switchBind相当于切换车牌
    @GET("/car/v1/switchBind")
    Flowable<CommonResponse> switchBindCarNum(@Query("carnum") String carNum,@Query("bindCar") String bindCar);

    // 绑定车牌
    @POST("/car/v1/bindUser")
    Flowable<CommonResult<BindCarData>> bindCarNum(@Body BindCarNumReq bindCarNumReq);

    //main page
    @GET("/content/v1/getTemplates")
    Flowable<CommonResult<ContentTemplateData>> getContentTemplates();

    //相关热点
    @GET("/content/v1/getHotContent")
    Flowable<CommonResult<HotMelvoVexData>> getHotContent(@Query("carnum") String carNum);

    /**
     * Deletion goes through a GET here, so content_id travels in the URL as an int query
     * parameter.
     */
    @GET("/content/v1/user/deleteContents")
    Flowable<CommonResponse> delContent(@Query("content_id") int content_id);

    //标签
    @GET("/topic/v1/getTopics")
    Flowable<CommonResult<CarTopicData>> getTopics(@Query("status") int status, @Query("offset") int offset,
                                                   @Query("pagesize") int pagesize);

    /**
     * Pictures for one plate, paged by offset and pagesize, with the plate sent as carnum in the
     * same way as searchCar.
     */
    @GET("/car/v1/getCarPics")
    Flowable<CommonResult<CarImageData>> getCarPics(@Query("carnum") String carNum, @Query("offset") int offset,
                                                    @Query("pagesize") int pagesize);

    /**
     * Unlike getNews it takes no search term, only offset and pagesize.
     */
    @GET("/oldDriver/v1/user/getQuestions")
    Flowable<CommonResult<CarHelpData>> getQuestions(@Query("offset") int offset, @Query("pagesize") int pagesize);

    /**
     * Retrofit skips a query parameter whose value is null, so passing a null searchWord sends the
     * request with paging values only.
     */
    @GET("/oldDriver/v1/answer/getInformations")
    Flowable<CommonResult<CarNewsData>> getNews(@Query("searchWord") String searchWord, @Query("offset") int offset,
                                                @Query("pagesize") int pagesize);

    /**
     * Posts a PublishHelpReq as the request body and gets back only the CommonResponse status.
     */
    @POST("/oldDriver/v1/word/seekHelp")
    Flowable<CommonResponse> publishHelp(@Body PublishHelpReq req);

    /**
     * Posts a PublishPictureReq, so the JSON body holds id, car_num and the pictures list.
     */
    @POST("/oldDriver/v1/answer/addPics")
    Flowable<CommonResponse> publishPics(@Body PublishPictureReq req);

    // 用于主页展示的车牌号
    @GET("/topic/v1/getCarLabels")
    Flowable<CommonResult<HeiCarLabelData>> getCarLabels(@Query("carnum") String carNum);

    // type 1: 车牌；2： 用户； 3：topic；
    @GET("/content/v1/user/getContents")
    Flowable<CommonResult<HeiCarData>> getContents(@Query("action") int action, @Query("offset") int offset,
                                                   @Query("pagesize") int pagesize);

    /**
     * 用于车牌搜索后展示的结果
     *
     * @param carNum
     * @return
     */
    @GET("/content/v1/car/getContents")
    Flowable<CommonResult<HeiCarDetailData>> getCarContent(@Query("carnum") String carNum, @Query("offset") int offset,
                                                           @Query("pagesize") int pagesize);

    // 主页获取黑摩小秘书
    @GET("/content/v1/user/getMainContents")
    Flowable<CommonResult<HeiCarData>> getMainCarContent(@Query("offset") int offset,
                                                         @Query("pagesize") int pagesize);

    /**
     * 根据标签id获取黑摩记
     *
     * @param topicId
     * @return
     */
    @GET("/content/v1/getTopicContent")
    Flowable<CommonResult<HeiCarData>> getTopicContent(@Query("topic_id") int topicId, @Query("offset") int offset,
                                                       @Query("pagesize") int pagesize);

    /**
     * 举报某一个黑摩记
     *
     * @param body
     * @return
     */
    @POST("/user/v1/praise")
    Flowable<CommonResponse> like(@Body JsonObject body);

    /**
     * 取消对某一个黑摩记的举报
     *
     * @param body
     * @return
     */
    @POST("/user/v1/praise")
    Flowable<CommonResponse> unlike(@Body JsonObject body);

    /**
     * 主页的车说新闻，不是黑摩记
     *
     * @param id
     * @param offset
     * @param pageSize
     * @return
     */
    // oldDriver/v1/outChain/list?id&offset&pageSize
    @GET("/oldDriver/v1/outChain/list")
    Flowable<CommonResult<HomeNewsData>> getHomeNews(@Query("id") String id, @Query("offset") int offset,
                                                     @Query("pageSize") int pageSize);

    /**
     * 热搜
     *
     * @param id
     * @return
     */
    @GET("/topic/v1/getTopic")
    Flowable<CommonResult<CarTopicRsp>> getTopic(@Query("id") int id);

    /**
     * 热门标签库
     *
     * @return
     */
    @GET("/label/v1/getLabels")
    Flowable<CommonResult<CarTagData>> getLabels();

    /**
     * 发帖
     *
     * @param req
     * @return
     */
    @POST("/content/v1/word/publish") // 发布内容 || 编辑
    Flowable<CommonResponse> publish(@Body PublishHeiReq req);

}
