/*
 * String keys shared across screens and storage. The value of each constant, not its name, is what
 * gets written and later matched, so a writer and a reader must use the same constant. Changing a
 * value orphans anything already stored or passed under the old one. The groups cover media and
 * car data, the PUSH_ fields, a saved flag, image picking, common title and URL extras, the
 * HEI_CAR_ actions and recording parameters.
 */
package com.melvovex.constants;

/**
 * 常量
 */
public class ConstantsKey {

    public static final String MEDIA_KEY = "media_key";
    public static final String CAR_ID = "car_id";
    public static final String CAR_TOPIC = "car_topic";
    public static final String CAR_TOPIC_ID = "car_topic_id";
    public static final String HEI_CAR_NUM_SP = "hei_car_num_sp";

    public static final String PUSH_PRODUCT_ID = "productId";
    public static final String PUSH_ECONOMICSID = "economicsId";
    public static final String PUSH_H5 = "h5";
    public static final String J_PUSH_CLIENT_ID = "j_push_client_id";
    public static final String J_PUSH_MESSAGE_INFO = "j_push_message_info_hei";

    // sp
    public static final String SP_HAS_SHOW_GUIDE_KEY = "sp_has_show_guide_key_20190715";

    // 添加图片
    public static final String IMAGE_URL = "image_url";
    /**
     * PicassoBinding.imageGlide compares a picked item's path with this value and draws a matching
     * item as the add-image button instead of loading it, so the value must never equal a real
     * path.
     */
    public static final String IMAGE_ADD_DEFAULT = "add_img_default";

    // 公共使用
    public static final String TITLE_KEY = "title_key";
    /**
     * newsImages puts the page address under this key in the bundle it passes when opening
     * WebActivity.
     */
    public static final String URL_KEY = "url_key";

    // 车友圈
    public static final String HEI_CAR_ID = "hei_car_id";
    public static final String HEI_CAR_TYPE = "hei_car_type";
    public static final String HEI_CAR_HEI_TYPE = "hei_car_hei_type";
    public static final String HEI_CAR_PUBLISH = "hei_car_publish";
    public static final String HEI_CAR_PUBLISH_INFO = "hei_car_publish_info";
    public static final String HEI_CAR_PUBLISH_CANCEL = "hei_car_publish_cancel";
    public static final String HEI_CAR_PUBLISH_CNT = "hei_car_publish_cnt";
    public static final String HEI_CAR_PUBLISH_DONE = "hei_car_publish_done";
    public static final String HEI_CAR_BOOK = "hei_car_book";
    public static final String HEI_CAR_SUPPORT_CNT = "hei_car_support_cnt";
    public static final String HEI_CAR_SHOW_PRAISE = "hei_car_show_praise";
    public static final String HEI_CAR_NEW_MESSAGE = "hei_car_new_message";
    public static final String HEI_CAR_NUM = "hei_car_num";

    // 录制事件参数
    public static final String HEI_CAR_RECORD_TYPE = "record_type"; //类型
    public static final String HEI_CAR_RECORD_TXT = "record_txt"; //文字
    public static final String HEI_CAR_RECORD_FILE = "record_file"; //文件
    public static final String HEI_CAR_RECORD_DURATION = "record_duration"; //录音时长
    public static final String HEI_CAR_RECORD_CONTENT = "record_content"; //录制内容
    public static final String HEI_CAR_RECORD_TOPIC = "record_topic"; //话题内容
    public static final String HEI_CAR_RECORD_TOPIC_ID = "record_topic_id"; //话题id
}
