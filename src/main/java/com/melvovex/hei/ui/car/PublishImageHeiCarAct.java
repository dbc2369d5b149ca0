/*
 * Collects a car plate, text content, a praise-or-blame choice, an optional topic, one to three
 * tags and up to nine images, then uploads the files to Qiniu and publishes the post through
 * ICarService. onInit builds the form from the intent extras, and onPostCreate loads the tag list
 * into it. The album result fills mSelectedImages, and onUpdatePhotos redraws the grid from that
 * list. The publish menu item checks the form and fills mPublishInfo, then calls
 * onUploadAndPublish. That starts a chain in which onUploadImage uploads one file, waits for it to
 * complete, and moves to the next; when the chain ends, onPublish sends the request and
 * onPublishSuccess returns the result to the caller. mUrlMap and isCancelled are the state that
 * the upload chain shares with the rest of the activity.
 */
package com.melvovex.hei.ui.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.constants.RequestCodes;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarImageMO;
import com.melvovex.hei.api.model.CarTagData;
import com.melvovex.hei.api.model.CarTagMO;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.PublishHeiReq;
import com.melvovex.hei.api.model.PublishInfo;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.route.Nav;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the click listener for the topic and content rows and as the click presenter for the
 * image grid; long clicks on grid items are not consumed.
 */
public class PublishImageHeiCarAct extends BaseHeiActivity
    implements View.OnClickListener, OnClickPresenter<ImageViewModel>, OnLongClickPresenter<ImageViewModel> {

  protected BaseWrapperRecyclerAdapter<ImageViewModel> mAdapter;
  /**
   * Placeholder item for the "add image" tile; it is recognised everywhere by its path
   * "add_img_default", not by object identity.
   */
  protected LocalMedia mAddItem;
  protected RecyclerView mRecyclerView;

  private static final String TAG = "PublishHeiStep2Act";
  private EditText mEtCarNum;
  private EditText mEtHeiContent;

  PublishInfo mPublishInfo;
  /**
   * Stays -1 until a radio button is chosen; publishing is refused while it is not positive, and 1
   * is set for the "good" button.
   */
  private int mHeiType = -1;
  private RadioGroup mRgHeiType;
  private TagFlowLayout mTagFlowLayout;
  private TagAdapter<CarTagMO> mTagAdapter;
  /**
   * Backs mTagAdapter; the selected positions reported by mTagFlowLayout are indexes into this
   * list when tag ids are collected.
   */
  private List<CarTagMO> mTagList = new ArrayList<>();
  private TextView mTvHeiTopic;
  /**
   * The images picked from the album, in order; this order decides the order of
   * mPublishInfo.pictures.
   */
  protected ArrayList<LocalMedia> mSelectedImages = new ArrayList<>();
  /**
   * Maps a local image path to its uploaded key. It is never cleared, so a retry after a failed
   * upload skips images that already finished.
   */
  protected Map<String, String> mUrlMap = new HashMap<>();

  /**
   * The tag request's success handler calls mTagAdapter, so onInit must already have created the
   * adapter before this runs.
   */
  @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    onLoadTags();
  }

  private void onLoadTags() {
    onLifecycle(
        WeRetrofitUtils.getInstance()
            .create(ICarService.class)
            .getLabels()
            .compose(WeRxSchedulers.<CommonResult<CarTagData>>io_main())
            .subscribeWith(new BaseWeSubscriber<CommonResult<CarTagData>>() {
              @Override public void onHandlerData(CommonResult<CarTagData> commonResult) {
                // The tag list is replaced only on a successful response with non-null models; any
                // other response leaves the current tags as they are.
                if (commonResult != null
                    && commonResult.isSuccess()
                    && commonResult.model != null
                    && commonResult.model.models != null) {
                  mTagList.clear();
                  mTagList.addAll(commonResult.model.models);
                  mTagAdapter.notifyDataChanged();
                }
              }

              @Override public void onHandlerError(Throwable throwable) {
                WeToast.show(PublishImageHeiCarAct.this, throwable.getLocalizedMessage());
              }
            }));
  }

  @Override public String getToolbarTitle() {
    return getString(R.string.car_book_hei_edit);
  }

  @Override public void onInit(Bundle savedInstanceState) {
    String carNum = getExtraValue(String.class, "hei_car_num");

    // A voice post comes from PublishHeiAct with its PublishInfo (type 0, voice file, duration).
    mPublishInfo = getExtraValue(PublishInfo.class, "hei_car_publish");
    // With no PublishInfo extra this becomes a new type 1 post, and for type 1 the publish step
    // requires text content.
    if (mPublishInfo == null) {
      mPublishInfo = new PublishInfo();
      mPublishInfo.type = 1;
    }
    if (TextUtils.isEmpty(carNum)) carNum = mPublishInfo.carNum;
    setContentView(R.layout.act_publish_images);
    // This must be created before initList, because onUpdatePhotos adds this tile when no images
    // are selected.
    mAddItem = new LocalMedia();
    mAddItem.setPath("add_img_default");
    initList(this);

    mEtCarNum = findViewById(R.id.et_car_num);
    if (!TextUtils.isEmpty(carNum)) mEtCarNum.setText(carNum);
    mEtHeiContent = findViewById(R.id.et_content);
    mRgHeiType = findViewById(R.id.rg_hei_type);
    mTagFlowLayout = findViewById(R.id.car_tags);

    findViewById(R.id.ll_topic).setOnClickListener(this);
    findViewById(R.id.tv_select_content).setOnClickListener(this);
    mTvHeiTopic = findViewById(R.id.tv_topic_title);
    mTvHeiTopic.setText(mPublishInfo.topicName);
    mEtHeiContent.setText(mPublishInfo.content);
    mTagAdapter = new TagAdapter<CarTagMO>(mTagList) {
      @Override public View getView(FlowLayout parent, int position, CarTagMO tag) {
        TextView tv =
            (TextView) getLayoutInflater().inflate(R.layout.rv_iv_content_tag, mTagFlowLayout, false);
        tv.setText(tag.name);
        return tv;
      }
    };
    mTagFlowLayout.setAdapter(mTagAdapter);
    mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override public boolean onTagClick(View view, int position, FlowLayout parent) {
        return true;
      }

      // The three-tag toast appears only when exactly three tags are already selected.
      @Override public boolean onTagMax() {
        boolean select = mTagFlowLayout.getSelectedList().size() == 3;
        if (select) {
          WeToast.show(PublishImageHeiCarAct.this, "最多可选中3个标签");
        }
        return true;
      }
    });
    // Only mHeiType is checked at publish time, and it is copied into mPublishInfo.action there,
    // so the value written here is overwritten before sending.
    mRgHeiType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        switch (id) {
          case R.id.rb_good:
            mHeiType = 1;
            mPublishInfo.action = mHeiType;
            return;
          case R.id.rb_bad:
            mPublishInfo.action = mHeiType;
            mHeiType = 2;
            return;
          default:
            return;
        }
      }
    });
    // Restores a preset choice: action 1 checks "good" and any other positive value checks "bad".
    // check() fires the listener above, so mHeiType is set as well.
    if (mPublishInfo.action > 0) mRgHeiType.check(mPublishInfo.action == 1 ? R.id.rb_good : R.id.rb_bad);
    mEtCarNum.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Forces the plate to upper case, for example "ab12" becomes "AB12" with the cursor moved to
      // the end. setText re-enters this method, but the second pass returns early because the text
      // is already upper case, which stops an endless loop.
      @Override public void afterTextChanged(Editable s) {
        String carNum = s.toString();
        if (TextUtils.isEmpty(carNum) || carNum.equals(carNum.toUpperCase())) return;
        String carNumUppercase = carNum.toUpperCase();
        mEtCarNum.setText(carNumUppercase);
        mEtCarNum.setSelection(carNumUppercase.length());
      }
    });
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_publish, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.car_hei_publish:
        // The checks run in this order: plate present, plate format valid, content present for
        // type 1, choice made, at least one tag. Each failure shows a toast and returns without
        // publishing. Fields that pass are written to mPublishInfo as the checks go.
        String carNum = mEtCarNum.getText().toString();
        if (TextUtils.isEmpty(carNum)) {
          WeToast.show(this, "请输入车牌号...");
          mEtCarNum.requestFocus();
          return true;
        }
        if (!CarUtils.isValidCarNum(carNum)) {
          WeToast.show(this, "输入车牌号格式不对...");
          mEtCarNum.requestFocus();
          return true;
        }
        mPublishInfo.carNum = carNum;
        String content = mEtHeiContent.getText().toString();
        if (mPublishInfo.type == 1 && TextUtils.isEmpty(content)) {
          WeToast.show(this, "请输入文字内容...");
          return true;
        }
        mPublishInfo.content = content;

        if (mHeiType <= 0) {
          WeToast.show(this, "请选择赞ta还是黑ta...");
          mEtCarNum.requestFocus();
          return true;
        }
        mPublishInfo.action = mHeiType;

        Set<Integer> selectedList = mTagFlowLayout.getSelectedList();
        if (selectedList.size() == 0) {
          WeToast.show(this, "请选择内容标签...");
          return true;
        }

        // Converts the selected positions into server ids; for example, positions {0, 2} become
        // the _id values of mTagList entries 0 and 2.
        mPublishInfo.tagIds = new ArrayList();
        for (Integer index : selectedList) {
          mPublishInfo.tagIds.add(mTagList.get(index)._id);
        }

        // The loading indicator shown here is dismissed only by a failed upload or by the publish
        // response handlers.
        showLoading();
        //发布图片
        onUploadAndPublish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Sets the flag that the upload cancellation signal reads, so a chain still running stops once
    // the activity is gone.
    cancel();
  }

  @Override public String getPageName() {
    return TAG;
  }

  private void initList(Context context) {
    mRecyclerView = findViewById(R.id.service_recycler_view);
    // A three-column grid, so the nine-image limit fills exactly three rows.
    mRecyclerView.setLayoutManager(LayoutManagers.grid(3).create(context));
    mAdapter = new BaseWrapperRecyclerAdapter<ImageViewModel>() {};
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(mAdapter);

    onUpdatePhotos();
    mAdapter.setOnClickPresenter(this);
    mAdapter.setOnLongClickPresenter(this);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results from the content and topic pickers are read only when they return RESULT_OK, and
    // only non-empty values are applied.
    if (requestCode != PictureConfig.CHOOSE_REQUEST) {
      switch (requestCode) {
        case RequestCodes.HEI_CAR_CONTENT:
          if (resultCode == RESULT_OK) {
            String content = data.getStringExtra("record_content");
            if (!TextUtils.isEmpty(content)) {
              mPublishInfo.content = content;
              mEtHeiContent.setText(content);
            }
          }
          break;
        case RequestCodes.HEI_CAR_TOPIC:
          if (resultCode == RESULT_OK) {
            String topicName = data.getStringExtra("record_topic");
            int topicId = data.getIntExtra("record_topic_id", -1);
            // A topic is accepted only if it has a positive id and a non-empty name; otherwise the
            // current topic is kept.
            if (topicId > 0 && !TextUtils.isEmpty(topicName)) {
              mPublishInfo.topicId = topicId;
              mPublishInfo.topicName = topicName;
              mTvHeiTopic.setText(topicName);
            }
          }
          break;
      }
    } else if (data != null && resultCode == RESULT_OK) {
      // The picker result replaces the whole selection. The picker is opened with the current
      // selection preloaded, so images chosen earlier stay in the result. An empty result keeps
      // the previous images.
      List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

      if (selectList != null && selectList.size() > 0) {
        mSelectedImages.clear();
        mSelectedImages.addAll(selectList);

        onUpdatePhotos();
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {

      case R.id.ll_topic:
        Nav.act(this, SelectTopicAct.class, RequestCodes.HEI_CAR_TOPIC);
        break;
      case R.id.tv_select_content:
        Nav.act(this, SelectContentAct.class, RequestCodes.HEI_CAR_CONTENT);
        break;
    }
  }

  public void onPublish() {
    // pictures is rebuilt in mSelectedImages order from mUrlMap, so keys of images that were
    // deleted after uploading are left out. With no uploaded images, pictures is left unchanged.
    if (mUrlMap.size() > 0) {
      mPublishInfo.pictures = new ArrayList<>();
      for (LocalMedia media : mSelectedImages) mPublishInfo.pictures.add(mUrlMap.get(media.getPath()));
    }
    PublishHeiReq publishHeiReq = new PublishHeiReq(mPublishInfo);
    onLifecycle(WeRetrofitUtils.getInstance()
        .create(ICarService.class)
        .publish(publishHeiReq)
        .compose(WeRxSchedulers.<CommonResponse>io_main())
        .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
          @Override public void onHandlerData(CommonResponse commonResponse) {
            dismissLoading();
            // On success the post is finished; otherwise the server's message is shown if one
            // exists, or a generic failure toast.
            if (commonResponse != null && commonResponse.isSuccess()) {
              onPublishSuccess();
            } else if (commonResponse != null && !TextUtils.isEmpty(commonResponse.msgInfo)) {
              WeToast.show(PublishImageHeiCarAct.this, commonResponse.msgInfo);
            } else {
              WeToast.show(PublishImageHeiCarAct.this, "发布失败");
            }
          }

          @Override public void onHandlerError(Throwable throwable) {
            WeToast.show(PublishImageHeiCarAct.this, throwable.getLocalizedMessage());
            dismissLoading();
          }
        }));
  }

  /**
   * Returns to the caller with a done flag, the praise or blame choice as a string, and the final
   * PublishInfo, then closes.
   */
  private void onPublishSuccess() {
    WeToast.show(this, "发布成功");
    Intent intent = new Intent();
    intent.putExtra("hei_car_publish_done", true);
    intent.putExtra("hei_car_show_praise", "" + mHeiType);
    intent.putExtra("hei_car_publish", mPublishInfo);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Upload settings: 512 KB chunks, a 1 MB threshold for chunked upload, and a fixed zone built
   * from the upload host string resource.
   */
  Configuration config = new Configuration.Builder().chunkSize(512 * 1024)
      .putThreshhold(1024 * 1024)
      .connectTimeout(10)
      .useHttps(true)
      .responseTimeout(60)
      .zone(new FixedZone(new String[]{AndroidApp.getInstance().getString(R.string.qiniu_upload_host)})).useHttps(false)
      .build();
  private UploadManager uploadManager;
  /**
   * Declared volatile because the upload library may poll it through the cancellation signal from
   * a thread other than the main thread.
   */
  private volatile boolean isCancelled = false;

  private void cancel() {
    isCancelled = true;
  }

  /**
   * Reads the whole file into memory. It returns null for a null, missing or empty file, or when
   * reading throws an IOException.
   */
  private byte[] file2Byte(File file) {
    if (file == null || !file.exists() || file.length() == 0) return null;

    byte[] data = new byte[(int) file.length()];
    try (DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
      dis.readFully(data);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    return data;
  }

  /**
   * A tap on the add tile opens the album; a tap on the delete control removes that image from
   * both the adapter and the selection; any other tap opens a full-screen preview.
   */
  @Override public void onClick(View view, ImageViewModel model) {
    if ("add_img_default".equals(model.localMedia.getPath())) {
      hideSoftInput();
      onOpenAlbum();
    } else if (view.getId() == R.id.del_action) {
      mAdapter.remove(model);
      mSelectedImages.remove(model.localMedia);
      onUpdatePhotos();
    } else {
      ArrayList<CarImageMO> mediaPreviews = new ArrayList<>();
      for (ImageViewModel imageViewModel : mAdapter.getList()) {
        if ("add_img_default".equals(imageViewModel.localMedia.getPath())) continue;
        mediaPreviews.add(new CarImageMO(imageViewModel.localMedia.getPath()));
      }
      Bundle bundle = new Bundle();
      // The add tile is always the last item, so this adapter index matches the item's index in
      // mediaPreviews, which leaves that tile out.
      bundle.putInt("position", mAdapter.getList().indexOf(model));
      MediaFullScreenAct.start(this, mediaPreviews, bundle);
    }
  }

  @Override public boolean onLongClick(View view, ImageViewModel model) {
    return false;
  }

  /**
   * Rebuilds the grid from mSelectedImages and appends the add tile while fewer than nine items
   * are shown. For example, 0 images gives only the tile, 4 images give 4 plus the tile, and 9
   * images give no tile.
   */
  private void onUpdatePhotos() {
    mAdapter.clear(false);
    for (LocalMedia media : mSelectedImages) {
      // Replacing the path with the compressed file means later uploads send the compressed image
      // and mUrlMap stores it under that path.
      if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
        media.setPath(media.getCompressPath());
      }
      mAdapter.add(new ImageViewModel(media), false);
    }
    int count = mAdapter.getItemCount();
    if (count == 0) {
      mAdapter.add(new ImageViewModel(mAddItem), false);
    } else {
      ImageViewModel item = mAdapter.getItem(count - 1);

      if ("add_img_default".equals(item.localMedia.getPath())) {
        if (count > 9) {
          mAdapter.remove(item, false);
        }
      } else {
        if (count < 9) {
          mAdapter.add(new ImageViewModel(mAddItem), false);
        }
      }
    }
    mAdapter.notifyDataSetChanged();
  }

  private void onUploadAndPublish() {
    // The upload chain starts only when there is an image or a voice file; otherwise the post is
    // published at once.
    if(mSelectedImages.size() > 0 || mPublishInfo.voiceFile != null) {
      if (uploadManager == null) {
        uploadManager = new UploadManager(config);
      }
      onUploadImage(0);
    } else {
      onPublish();
    }
  }

  private void onUploadImage(final int index) {
    // After the images, a voice post's recording is uploaded the same way; its key is the voiceUrl.
    final boolean isVoice = index == mSelectedImages.size() && mPublishInfo.voiceFile != null;
    if (index >= mSelectedImages.size() && !isVoice) {
      onPublish();
      return;
    }

    final String path = isVoice ? mPublishInfo.voiceFile : mSelectedImages.get(index).getPath();
    if (mUrlMap.containsKey(path)) {
      onUploadImage(index + 1);
      return;
    }

    byte[] bytes;
    final File file = new File(path);
    bytes = file2Byte(file);

    // The key is "2-", then the current time as yyyyMMddHHmmss, then the file name. Files with the
    // same name uploaded within the same second therefore get the same key.
    final String key =
        "2-" + WeDateUtils.formatDate(new Date(), "yyyyMMddHHmmss") + file.getName();
    final String token = Auth.create("YOUR_QINIU_ACCESS_KEY", "YOUR_QINIU_SECRET_KEY").uploadToken("heicarbook");
    // Uploads are strictly one after another: the next index starts only inside this completion
    // handler. A failure shows a toast and ends the chain, leaving the earlier keys in mUrlMap for
    // a retry.
    uploadManager.put(bytes, key, token, new UpCompletionHandler() {
      @Override public void complete(String key, ResponseInfo info, JSONObject res) {
        if (TextUtils.isEmpty(key) || info == null || !info.isOK()) {
          WeToast.show(PublishImageHeiCarAct.this, "上传失败，请重试~");
          dismissLoading();
        } else {
          // The voice key goes into voiceUrl and not into mUrlMap, so the mUrlMap check above
          // never skips the voice file.
          if (isVoice) mPublishInfo.voiceUrl = key; else mUrlMap.put(path, key);
          onUploadImage(index + 1);
        }
      }
    }, new UploadOptions(null, null, true, null, new UpCancellationSignal() {
      @Override public boolean isCancelled() {
        return isCancelled;
      }
    }));
  }

  /**
   * Opens the picker for images only, with one to nine selections, camera capture and compression
   * enabled, and the current selection preselected.
   */
  private void onOpenAlbum() {
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .maxSelectNum(9)
        .minSelectNum(1)
        .imageSpanCount(3)
        .selectionMode(PictureConfig.MULTIPLE)
        .previewImage(true)
        .previewVideo(true)
        .enablePreviewAudio(true)
        .isCamera(true)
        .isZoomAnim(true)
        .sizeMultiplier(0.5f)
        .enableCrop(false)
        .compress(true)
        .glideOverride(160, 160)
        .withAspectRatio(1, 1)
        .hideBottomControls(true)
        .freeStyleCropEnabled(true)
        .circleDimmedLayer(false)
        .showCropFrame(false)
        .showCropGrid(false)
        .openClickSound(false)
        .selectionMedia(mSelectedImages)
        .previewEggs(false)
        .minimumCompressSize(100)
        .synOrAsy(true)
        .rotateEnabled(false)
        .scaleEnabled(true)
        .videoQuality(1)
        .videoMaxSecond(15)
        .videoMinSecond(10)
        .isDragFrame(false)
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }
}
