/*
 * Lets the user attach up to three photos to a plate number passed in by the caller and bind that
 * plate to their account. Picker results fill mSelectedImages, which onUpdatePhotos mirrors into
 * the grid with a trailing add tile. Submit starts a chain that uploads each unsent photo in turn,
 * keeps its storage key in mUrlMap, then calls the bind service. The reply picks a success dialog,
 * an offer to replace a plate already bound, a retry prompt or a failure dialog; success saves the
 * plate to the user info and returns it to the caller.
 */
package com.melvovex.hei.ui.user;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.BindCarData;
import com.melvovex.hei.api.model.BindCarNumReq;
import com.melvovex.hei.api.model.CarImageMO;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.common.DUserInfo;
import com.melvovex.hei.databinding.ActBindCarNumBinding;
import com.melvovex.hei.ui.medias.MediaFullScreenAct;
import com.melvovex.hei.ui.vm.ImageViewModel;
import com.melvovex.hei.utils.Auth;
import com.melvovex.utils.CarUtils;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.solnorio.android.common.WeDateUtils;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;
import com.solnorio.android.user.library.WeUserManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens for clicks on the submit button, and presents clicks and long clicks for the photo grid
 * items.
 */
public class BindCarNumAct extends BaseHeiActivity implements View.OnClickListener, OnClickPresenter<ImageViewModel>, OnLongClickPresenter<ImageViewModel> {
    /**
     * Plate number from the launching intent, upper-cased in onInit once it is known to be
     * non-empty.
     */
    String mCarNum;

    /**
     * Request body for the bind call; its pictures list is filled from upload keys just before
     * sending.
     */
    BindCarNumReq mReqInfo;
    private static final String TAG = "BindCarNumAct";
    /**
     * Limit on chosen photos, shared by the picker's maximum and by the rule for showing the add
     * tile.
     */
    private static final int MAX_SIZE = 3;

    ActBindCarNumBinding mBinding;
    /**
     * Photos currently chosen, in picker order; the source for both the grid and the upload chain.
     */
    protected ArrayList<LocalMedia> mSelectedImages = new ArrayList<LocalMedia>();
    /**
     * Sentinel item whose path is the literal add_img_default; every check for the add tile
     * compares that path string.
     */
    protected LocalMedia mAddItem;
    protected RecyclerView mRecyclerView;
    protected BaseWrapperRecyclerAdapter<ImageViewModel> mAdapter;
    /**
     * Maps a local photo path to the key its upload returned, so photos already sent are skipped
     * on a later submit.
     */
    protected Map<String, String> mUrlMap = new HashMap<>();

    @Override
    public void onInit(Bundle savedInstanceState) {
        mCarNum = getExtraValue(String.class, "hei_car_num");

        // The request gets the raw plate now, and it is overwritten with the upper-cased plate
        // below.
        mReqInfo =new BindCarNumReq();
        mReqInfo.carNum = mCarNum;

        mBinding = DataBindingUtil.setContentView(this, R.layout.act_bind_car_num);
        mBinding.setCarNum(mCarNum);
        mAddItem = new LocalMedia();
        mAddItem.setPath("add_img_default");
        mBinding.tvSubmit.setOnClickListener(this);

        // The grid is set up before the empty check, so the layout and adapter exist even when the
        // activity finishes at once.
        initList( this);
        // An empty or missing plate can't be bound, so the screen closes with a toast instead of
        // waiting for input.
        if (TextUtils.isEmpty(mCarNum)) {
            WeToast.show(AndroidApp.getInstance(), "车牌为空...");
            finish();
        } else {
            mCarNum = mCarNum.toUpperCase();
            mReqInfo.carNum = mCarNum;
            mBinding.setCarNum(mCarNum);
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.user_bind_car_num_auth);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is wired to this listener, in onInit.
        switch (v.getId()) {
            case R.id.tv_submit:
                onUploadAndPublish();
                break;
            default:
                break;
        }
    }



    @Override
    public void onRetryLoad() {
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raising the flag makes any upload still in flight stop, through the signal passed in
        // UploadOptions.
        cancel();
    }

    @Override
    public void onClick(View v, ImageViewModel data) {
        // The add tile is told apart only by its sentinel path.
        if ("add_img_default".equals(data.localMedia.getPath())) { //点击添加
            hideSoftInput();
            onOpenAlbum();
        } else { //删除操作
            if (v.getId() == R.id.del_action) {
                // Both the adapter and the selection drop the photo, then the grid is rebuilt so
                // an add tile reappears when the count falls below MAX_SIZE.
                mAdapter.remove(data);
                mSelectedImages.remove(data.localMedia);
                onUpdatePhotos();
            } else {  //查看原图
                // The viewer gets only real photos; the add tile is always last, so a photo's
                // index in the adapter list equals its index in medias, e.g. the second of two
                // photos opens at position 1.
                ArrayList<CarImageMO> medias = new ArrayList<>();
                for (ImageViewModel media : mAdapter.getList()){
                    if ("add_img_default".equals(media.localMedia.getPath())) {
                        continue;
                    }
                    medias.add(new CarImageMO(media.localMedia.getPath()));
                }
                Bundle options = new Bundle();
                options.putInt("position", mAdapter.getList().indexOf(data));
                MediaFullScreenAct.start(this, medias,  options);
            }
        }
    }

    private void initList(Context context) {
        mRecyclerView = findViewById(R.id.service_recycler_view);
        // Three columns, matching the picker's span count and MAX_SIZE, so a full selection fills
        // one row.
        mRecyclerView.setLayoutManager(LayoutManagers.grid(3).create(context));
        mAdapter = new BaseWrapperRecyclerAdapter<ImageViewModel>() {
        };
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Runs with no selection yet, so the grid starts with just the add tile.
        onUpdatePhotos();
        mAdapter.setOnClickPresenter(this);
        mAdapter.setOnLongClickPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results that carry data are handled; a cancelled pick leaves the current
        // selection alone.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    // The picker opens with the current selection preloaded, so its result is the
                    // whole new selection and replaces the list rather than adding to it.
                    mSelectedImages.clear();
                    mSelectedImages.addAll(selectList);
                    onUpdatePhotos();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the grid from mSelectedImages, holding back notifications until one
     * notifyDataSetChanged at the end. An add tile follows the photos while fewer than MAX_SIZE
     * are chosen: with 2 photos the count is 2 < 3, so the tile makes a third cell; with 3 none is
     * added, and with 0 only the tile shows.
     */
    private void onUpdatePhotos() {
        mAdapter.clear(false);
        for (LocalMedia media : mSelectedImages) {
            //在这里在做一次优化 针对有的图片压缩了 显示压缩过的   有的没有压缩 显示原图
            if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                // The compressed path replaces the original, so it is also what gets uploaded and
                // what mUrlMap is keyed by.
                media.setPath(media.getCompressPath());
            }
            mAdapter.add(new ImageViewModel(media), false);
        }
        int addItemPosition = mAdapter.getItemCount();
        if (addItemPosition == 0) {
            mAdapter.add(new ImageViewModel(mAddItem), false);
        } else {
            // The last cell is the one checked because the add tile, when present, is always at
            // the end.
            ImageViewModel lastItem = mAdapter.getItem(addItemPosition - 1);
            boolean isAddImageItem = "add_img_default".equals(lastItem.localMedia.getPath());
            if (isAddImageItem) {
                if (addItemPosition > MAX_SIZE) {
                    mAdapter.remove(lastItem, false);
                }
            } else {
                if (addItemPosition < MAX_SIZE) {
                    mAdapter.add(new ImageViewModel(mAddItem), false);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onUploadAndPublish() {
        // The loading indicator stays up across the whole upload chain and bind call; each end
        // path dismisses it.
        showLoading(false);
        if (mSelectedImages.size() > 0) {
            // Created on the first submit and reused by later ones.
            if (uploadManager == null) {
                uploadManager = new UploadManager(config);
            }
            onUploadImage(0);
        } else {
            // Binding goes ahead without photos when none are chosen.
            onBindCarNum();
        }
    }

    /**
     * 上传图片
     */
    private void onUploadImage(final int index) {
        // Uploads run one at a time: each completion calls this again with index + 1, and passing
        // the end of the list starts the bind call. E.g. with two photos the calls go 0, 1, 2, and
        // call 2 binds.
        if (index >= mSelectedImages.size()) {
            onBindCarNum();
            return;
        }
        final LocalMedia media = mSelectedImages.get(index);
        // Already uploaded on an earlier submit, so its stored key is reused and the chain moves
        // on.
        if (mUrlMap.containsKey(media.getPath())) {
            onUploadImage(index + 1);
            return;
        }
        File file = new File(media.getPath());
        byte[] data = file2Byte(file);
        // The key is the 2- prefix, the current time to the second, then the file name, so the
        // same file sent in different seconds gets distinct keys.
        String uploadKey = "2-" + WeDateUtils.formatDate(new Date(), "yyyyMMddHHmmss") + file.getName();
        // A fresh upload token for heicarbook is made for each photo; the handler continues the
        // chain only when a non-empty key comes back with an OK response.
        uploadManager.put(data, uploadKey, Auth.create("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY").uploadToken("heicarbook"), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (!TextUtils.isEmpty(key) && info != null && info.isOK()) {
                    mUrlMap.put(media.getPath(), key);
                    onUploadImage(index + 1);
                } else {
                    // A failed photo stops the chain; mUrlMap keeps the keys already earned, so
                    // the next submit resumes at the failed photo.
                    dismissLoading();
                    WeToast.show(BindCarNumAct.this, "上传失败，请重试~");
                }
            }
        }, new UploadOptions(null, null, true, null, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }
        }));
    }

    /**
     * 取消上传图片
     */
    private void cancel(){
        isCancelled = true;
    }

    /**
     * 将文件转换成二进制数据
     */
    private byte[] file2Byte(File file) {
        // Returns null for a missing or empty file, or when reading fails.
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }
        // The whole file is held in memory at once, in an array sized from its length cast to int.
        byte[] buffer = new byte[(int) file.length()];
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            DataInputStream dis = new DataInputStream(bis);// 将文件内容写入字节数组
            // readFully fills the buffer completely or throws, so a file that shrinks after
            // length() was read ends in the catch and yields null.
            dis.readFully(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bis != null) {
                try {
                    // Closing the buffered stream also closes the FileInputStream it wraps; dis
                    // only wraps bis, so it needs no separate close.
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    private void onOpenAlbum() {
        // Opens the gallery for 1 to MAX_SIZE images with compression on and the current selection
        // preselected; the result arrives in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(MAX_SIZE).minSelectNum(1)
                .imageSpanCount(3).selectionMode(PictureConfig.MULTIPLE).previewImage(true).previewVideo(true).enablePreviewAudio(true)
                .isCamera(true).isZoomAnim(true).sizeMultiplier(0.5f).enableCrop(false)
                .compress(true).glideOverride(160, 160).withAspectRatio(1, 1).hideBottomControls(true)
                .freeStyleCropEnabled(true).circleDimmedLayer(false).showCropFrame(false).showCropGrid(false)
                .openClickSound(false).selectionMedia(mSelectedImages).previewEggs(false).minimumCompressSize(100)
                .synOrAsy(true).rotateEnabled(false).scaleEnabled(true).videoQuality(1).videoMaxSecond(15).videoMinSecond(10)
                .isDragFrame(false).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Made lazily in onUploadAndPublish from config.
     */
    private UploadManager uploadManager;
    /**
     * Volatile because onDestroy sets it on the main thread while the uploader may poll it from
     * another thread.
     */
    private volatile boolean isCancelled = false;
    /**
     * Built when the activity object is constructed, before onInit, so the upload host string is
     * read from the application instance at that point. With these values a 3 MB photo is over the
     * 1 MB threshold and goes up in six 512 KB chunks, while a 600 KB photo goes in one request.
     */
    Configuration config = new Configuration.Builder()
            .chunkSize(512 * 1024)        // 分片上传时，每片的大小
            .putThreshhold(1024 * 1024)   // 启用分片上传阀值
            .connectTimeout(10)           // 链接超时
            .useHttps(true)               // 是否使用https上传域名
            .responseTimeout(60)          // 服务器响应超时
            .zone(new FixedZone(new String[]{AndroidApp.getInstance().getString(R.string.qiniu_upload_host)})).useHttps(false)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
            .build();
    /**
     * Sends the bind request and picks a dialog from the reply; with no uploads the request goes
     * out without a pictures list.
     */
    public void onBindCarNum() {
        if (mUrlMap.size() > 0){
            // Only the images still picked, in their order: the map also keeps removed ones' keys.
            mReqInfo.pictures = new ArrayList<String>();
            for (LocalMedia media : mSelectedImages) mReqInfo.pictures.add(mUrlMap.get(media.getPath()));
        }
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).bindCarNum(mReqInfo).compose(WeRxSchedulers.<CommonResult<BindCarData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<BindCarData>>() {

                    @Override
                    public void onHandlerData(CommonResult<BindCarData> response) {
                        dismissLoading();
                        // The success dialog can't be dismissed with back; only its confirm button
                        // goes on to onBindSuccess.
                        if (response != null && response.isSuccess()) {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BindCarNumAct.this, SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setTitleText("您已经和车牌" + CarUtils.getShowCarNum(mCarNum) + "绑定");
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    onBindSuccess();
                                }
                            });
                            sweetAlertDialog.show();
                        } else {
                            if (response != null) {
                                // 507 means the account already has another plate, given in
                                // response.model.carNum; confirming switches from that plate to
                                // this one.
                                if (response.msgCode == 507) {
                                    final String oldCarNum = response.model.carNum;
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BindCarNumAct.this, SweetAlertDialog.WARNING_TYPE);
                                    sweetAlertDialog.setTitleText("您已经和车牌" + CarUtils.getShowCarNum(oldCarNum) + "绑定\n" + "是否要更换为" + CarUtils.getShowCarNum(mCarNum) + "?");
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    });
                                    sweetAlertDialog.setConfirmButton("好", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            onSwitchBindCarNum(oldCarNum);
                                        }
                                    });
                                    sweetAlertDialog.show();
                                    return;
                                } else if (response.msgCode == 503 || response.msgCode == 504) {
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BindCarNumAct.this, SweetAlertDialog.WARNING_TYPE);
                                    sweetAlertDialog.setTitleText("不明原因的认证失败\n请给嘿车牌官方留言来解决");
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setConfirmButton("好", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    });
                                    sweetAlertDialog.show();
                                    return;
                                } else if (response.msgCode == 505) {
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BindCarNumAct.this, SweetAlertDialog.WARNING_TYPE);
                                    sweetAlertDialog.setTitleText(response.msgInfo);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    });
                                    sweetAlertDialog.setConfirmButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            onBindCarNum();
                                        }
                                    });
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).setBackgroundResource(R.drawable.red_button_background);
                                    sweetAlertDialog.getButton(SweetAlertDialog.BUTTON_CANCEL).setBackgroundResource(R.drawable.gray_button_background);
                                    return;
                                }
                            }
                            // Reached for a null response or any code not handled above, since
                            // each handled code returns early.
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BindCarNumAct.this, SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText("不明原因的认证失败\n请给嘿车牌官方留言来解决");
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setConfirmButton("好", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                            sweetAlertDialog.show();
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        // Call errors only toast and keep the screen open, so the user can submit
                        // again.
                        WeToast.show(BindCarNumAct.this, e.getLocalizedMessage());
                        dismissLoading();
                    }
                }));
    }



    /**
     * Replaces the old binding with mCarNum; the call sends only the two plate numbers, and
     * success ends the same way as a direct bind.
     */
    public void onSwitchBindCarNum(final  String oldCarNum) {
        if (mUrlMap.size() > 0){
            mReqInfo.pictures = new ArrayList<String>(mUrlMap.values());
        }
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).switchBindCarNum( mCarNum, oldCarNum).compose(WeRxSchedulers.<CommonResponse>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {

                    @Override
                    public void onHandlerData(CommonResponse response) {
                        dismissLoading();
                        if ( response != null && response.isSuccess()) {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BindCarNumAct.this, SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setTitleText("您已经和车牌" + CarUtils.getShowCarNum(mCarNum) + "绑定");
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    onBindSuccess();
                                }
                            });
                            sweetAlertDialog.show();
                        }else {
                            // Failure goes to showErrorMessage, unlike the bind call's
                            // code-by-code dialogs.
                            showErrorMessage(response);
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        WeToast.show(BindCarNumAct.this, e.getLocalizedMessage());
                        dismissLoading();
                    }
                }));
    }

    @Override
    public boolean onLongClick(View v, ImageViewModel data) {
        return true;
    }

    /**
     * Records the plate in the cached user info, saves it, and returns the plate under the same
     * hei_car_num key the screen was started with.
     */
    private void onBindSuccess() {
        DUserInfo info = AndroidApp.getUserInfo();
        info.bindCar = mCarNum;
        WeUserManager.saveUser(info);
        Intent data = new Intent();
        data.putExtra("hei_car_num", mCarNum);
        setResult(RESULT_OK, data);
        finish();
    }
}
