/*
 * Records a spoken car review and passes it, with its recognized text, to the next publishing
 * screen. Holding the mic starts a 15-second countdown and a cloud speech recognizer that also
 * writes the audio to a fresh wav file. Sliding the finger up cancels the session and releasing
 * stops it. The recognizer's final result and the countdown's end both lead to onPublishVoice.
 * There the isPublish and isCancel flags, shared by the touch, timer and recognizer callbacks,
 * decide whether a PublishInfo is sent on. A text-only path skips recording, and results from the
 * next screen either finish this one or keep the edited PublishInfo.
 */
package com.melvovex.hei.ui.car;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.android.views.CountDownTextView;
import com.melvovex.constants.RequestCodes;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.PublishInfo;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.route.Nav;
import com.solnorio.android.common.WeConfigManager;
import com.solnorio.android.common.WeDisplays;
import com.solnorio.android.common.WeLog;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.permission.CheckPermission;
import com.solnorio.android.permission.listeners.PermissionListener;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jungle.mediaplayer.recorder.BaseAudioRecorder;
import com.jungle.mediaplayer.recorder.RecorderListener;
import com.jungle.mediaplayer.recorder.SystemImplAudioRecorder;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类介绍：车评-录音发布
 */

public class PublishHeiAct extends BaseHeiActivity implements CountDownTextView.CountDownCallback {
    /**
     * Extra key under which PublishInfo travels both to the next screen and back in its result.
     */
    private static final String HEI_PUBLISH_INFO = "hei_car_publish";
    private static final String TAG = "PublishHeiAct";
    private ImageView mIvTopView;
    private View mVoiceProgress;
    private RelativeLayout mRlVoiceRecord;
    private CountDownTextView mVoiceDuration;
    private TextView mRecordAction;
    private ImageView mMicIcon, mIvMic;
    /**
     * True while the finger is slid up to cancel, and also set by recognizer errors; it is cleared
     * only by a release in the cancel branch or by a move that is not upward.
     */
    private boolean isCancel;
    /**
     * Guards onPublishVoice so one recording session publishes at most once; reset to false on
     * each press and set true wherever a session ends without publishing.
     */
    private boolean isPublish;
    private PublishInfo mPublishInfo;
    private SpeechRecognizer mIat;
    /**
     * Recognized text fragments keyed by the result's sn field; the linked map keeps arrival order
     * so concatenation rebuilds the sentence, and a repeated sn replaces its text without moving
     * its place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * Seconds recorded so far, set by onTick and onFinish and read on release to reject recordings
     * under 3 seconds.
     */
    private int mDuration;

    int mIatCode = 0;

    /**
     * File the recognizer saves audio into; replaced by each getAudioFilePath call, which setParam
     * makes on every press, so it names the latest session's file.
     */
    private File mTargetFile;
    private String confirmMsg = "录音权限";
    private String deniedMsg = "未授予录音权限，无法录音";

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.act_publish);
        mPublishInfo = getExtraValue(PublishInfo.class, HEI_PUBLISH_INFO);
        mIvTopView = findViewById(R.id.iv_top_view);
        mVoiceProgress = findViewById(R.id.view_progress);
        mRlVoiceRecord = findViewById(R.id.rl_audio_layout);
        mVoiceDuration = findViewById(R.id.tv_record_duration);
        mRecordAction = findViewById(R.id.tv_record_action);
        mMicIcon = findViewById(R.id.mic_icon);
        mIvMic = findViewById(R.id.iv_mic);

        // Keeps the header image at a 624:178 width-to-height ratio; multiplying before dividing
        // limits integer truncation, e.g. a 1080 px screen gives 178*1080/624 = 308.
        int height = 178 * WeDisplays.sWidth / 624;
        ViewGroup.LayoutParams params = mIvTopView.getLayoutParams();
        params.height = height;
        mIvTopView.setLayoutParams(params);

        // Without the permission the mic gets only a click handler that asks for it; the touch
        // handler is attached once the permission is granted.
        int result = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (result == PackageManager.PERMISSION_GRANTED) {
            mIvMic.setOnTouchListener(mMicTouchListener);
        } else {
            mIvMic.setOnTouchListener(null);
            mIvMic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeToast.show(PublishHeiAct.this, "请授予录音权限...");
                    requestPermission();
                }
            });
        }
        mVoiceDuration.setCallback(this);
        findViewById(R.id.tv_record_by_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 is the text path: no duration, audio path or recognized text.
                onPublish(1, 0, null, null);
            }
        });

        // The recognizer is created once here; setParam recreates it if this returned null.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        initRecorder();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Only when no PublishInfo came in the starting extras: a saved draft in config is
        // restored for a logged-in user, removed so it is used once, and the next screen opened
        // directly. A draft that fails to parse is ignored and stays stored.
        if (mPublishInfo == null) {
            String publishJson = WeConfigManager.get("hei_car_publish_info", "");

            if (AndroidApp.getUserInfo().isLogin() && !TextUtils.isEmpty(publishJson)) {
                PublishInfo publishInfo = null;
                try {
                    publishInfo = new Gson().fromJson(publishJson, PublishInfo.class);
                } catch (Exception e) {
                    // ignore
                }

                if (publishInfo != null) {
                    WeConfigManager.remove("hei_car_publish_info");
                    mPublishInfo = publishInfo;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(HEI_PUBLISH_INFO, mPublishInfo);
                    Nav.act(this, PublishImageHeiCarAct.class, bundle, RequestCodes.HEI_CAR_PUBLISH);
                }
            }
        }
    }

    /**
     * Reuses the current PublishInfo when there is one, so details returned from the next screen
     * are kept while type, text, audio path and duration are overwritten. Type 0 is voice, type 1
     * text.
     */
    private void onPublish(int type, int duration, String voiceUrl, String voiceTxt) {
        Bundle bundle = new Bundle();
        if (mPublishInfo == null) {
            mPublishInfo = new PublishInfo();
        }
        mPublishInfo.type = type;
        mPublishInfo.content = voiceTxt;
        mPublishInfo.voiceFile = voiceUrl;
        mPublishInfo.duration = duration;
        bundle.putSerializable(HEI_PUBLISH_INFO, mPublishInfo);
        Nav.act(this, PublishImageHeiCarAct.class, bundle, RequestCodes.HEI_CAR_PUBLISH);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.car_book_hei_record);
    }

    private void requestPermission() {
        CheckPermission.from(this)
                .setPermissions(Manifest.permission.RECORD_AUDIO)
                .setRationaleConfirmText(confirmMsg)
                .setDeniedMsg(deniedMsg)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        mIvMic.setOnTouchListener(mMicTouchListener);
                    }

                    @Override
                    public void onPermissionDenied() {
                        // ignore
                    }
                })
                .check();
    }

    private View.OnTouchListener mMicTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The permission can be revoked while the screen is open, so it is checked on every
            // touch; the request is posted 50 ms later instead of running inside touch dispatch,
            // and returning true consumes the event.
            int result = PermissionChecker.checkSelfPermission(PublishHeiAct.this, Manifest.permission.RECORD_AUDIO);
            if (result != PackageManager.PERMISSION_GRANTED) {
                mRecordAction.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPermission();
                    }
                }, 50);
                return true;
            }

            int action = event.getAction();
            switch (v.getId()) {
                case R.id.iv_mic: {
                    switch (action) {
                        // Consuming DOWN keeps MOVE and UP coming to this listener. Results are
                        // cleared and parameters reapplied per session, which also picks a new
                        // audio file.
                        case MotionEvent.ACTION_DOWN:
                            isPublish = false;
                            startAnim(true);
                            mIatResults.clear();
                            setParam();
                            mIatCode = mIat.startListening(mRecognizerListener);
                            return true;
                        case MotionEvent.ACTION_UP:
                            stopAnim();
                            if (isCancel) {
                                // 放弃
                                isCancel = false;
                                // The recogniser's last result still follows stopListening: it must not publish.
                                isPublish = true;
                                mIat.stopListening();
                                stopRecord();
                                Toast.makeText(PublishHeiAct.this, "取消保存", Toast.LENGTH_SHORT).show();
                            } else if (mDuration < 3) {
                                isPublish = true;
                                mIat.stopListening();
                                stopRecord();
                                Toast.makeText(PublishHeiAct.this, "时间太短", Toast.LENGTH_SHORT).show();
                            } else {
                                //保存
                                mIat.stopListening();
                                // isPublish stays false here, so publishing happens when the
                                // recognizer delivers its last result and calls onPublishVoice.
                                stopRecord();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            // getY is relative to the mic view's top, so a positive value here
                            // means the finger is above the view; more than 10 px above counts as
                            // the cancel gesture.
                            float move = 0 - event.getY();

                            if (move > 10) {
                                moveAnim();
                                mIat.stopListening();

                                // 上滑结束
                                isCancel = true;
                                mVoiceDuration.cancel();
                            } else {
                                // Sliding back down undoes the cancel and restores the recording
                                // look without restarting the countdown.
                                isCancel = false;
                                startAnim(false);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    break;
                }
            }

            return false;
        }
    };

    /**
     * Only a fresh press (true) restarts the 15-second countdown; a slide back down passes false
     * to keep the running count.
     */
    private void startAnim(boolean isResetVoiceDuration) {
        mRlVoiceRecord.setVisibility(View.VISIBLE);
        mRecordAction.setText("上滑取消");
        mRlVoiceRecord.setBackground(getResources().getDrawable(R.drawable.record_action_bg));
        mMicIcon.setBackground(null);
        mMicIcon.setBackground(getResources().getDrawable(R.drawable.ic_mic_record));
        if (isResetVoiceDuration) {
            mVoiceDuration.start(15);
        }
    }

    private void stopAnim() {
        mVoiceDuration.cancel();
        mRlVoiceRecord.setVisibility(View.GONE);
        mMicIcon.setBackground(getResources().getDrawable(R.drawable.record_action_bg));
    }

    private void moveAnim() {
        mRecordAction.setText("松手取消");
        mMicIcon.setBackground(null);
        mMicIcon.setBackground(getResources().getDrawable(R.drawable.ic_undo_black_24dp));
    }

    @Override
    public void onTick(CountDownTextView cdtv, long millisUntilFinished) {
        // Elapsed seconds are 15 minus the remaining value, which is clamped at 0 so the result
        // never exceeds 15. Bar width is the elapsed share of screen width, rounded: 3 s on 1080
        // px gives 3/15*1080+0.5 = 216.5, so 216.
        mDuration = 15 - (int) Math.max(0, millisUntilFinished);
        cdtv.setText(mDuration + "s");

        ViewGroup.LayoutParams layoutParams = mVoiceProgress.getLayoutParams();
        layoutParams.width = (int) ((mDuration / (double) 15) * WeDisplays.sWidth + 0.5);
        mVoiceProgress.setLayoutParams(layoutParams);
    }

    @Override
    public void onFinish(CountDownTextView cdtv) {
        // Reaching the limit pins the display and bar at the full 15 seconds and publishes without
        // waiting for release.
        mDuration = 15;
        cdtv.setText(mDuration + "s");

        ViewGroup.LayoutParams layoutParams = mVoiceProgress.getLayoutParams();
        layoutParams.width = (int) ((mDuration / (double) 15) * WeDisplays.sWidth + 0.5);
        mVoiceProgress.setLayoutParams(layoutParams);
        WeToast.show(this, "录音完成...");
        onPublishVoice();
    }

    private void onPublishVoice() {
        // Reached from both the countdown end and the recognizer's last result; the flag turns the
        // later of the two into a no-op.
        if (isPublish) {
            return;
        }

        isPublish = true;
        mVoiceDuration.cancel();

        mIat.stopListening();

        stopRecord();

        // A cancelled session still stops the timer, recognizer and recorder above, but sends
        // nothing on.
        if (isCancel) {
            return;
        }

        StringBuilder voiceTxt = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            voiceTxt.append(mIatResults.get(key));
        }

        // mTargetFile is the path handed to the recognizer by setParam at press time.
        onPublish(0, mDuration, mTargetFile.getAbsolutePath(), voiceTxt.toString());
    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            WeLog.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                WeToast.show(PublishHeiAct.this, "初始化语音失败，错误码：" + code);
            }
        }
    };

    BaseAudioRecorder mAudioRecorder;


    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            Log.d(TAG, "返回音频数据：" + bytes.length);
        }

        @Override
        public void onBeginOfSpeech() {
            // ignore
        }

        @Override
        public void onEndOfSpeech() {
            // ignore
        }

        @Override
        public void onResult(RecognizerResult results, boolean islast) {
            Log.d(TAG, results.getResultString());
            printResult(results);

            if (islast) {
                onPublishVoice();
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Setting both flags makes any later onPublishVoice return early, and clearing results
            // while zeroing the display and bar leaves nothing from the failed session.
            WeToast.show(PublishHeiAct.this, error.getPlainDescription(true));
            isCancel = true;
            isPublish = true;
            stopAnim();

            mIat.stopListening();
            stopRecord();
            mIatResults.clear();

            mVoiceDuration.setText("0\"");
            ViewGroup.LayoutParams layoutParams = mVoiceProgress.getLayoutParams();
            layoutParams.width = 0;
            mVoiceProgress.setLayoutParams(layoutParams);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // ignore
        }
    };

    private void printResult(RecognizerResult results) {
        // Each result chunk is parsed twice: once for its text and once here for the sn key that
        // orders it.
        String text = IatJsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON cannot be parsed, sn stays null and the text is stored under a null key,
            // which the linked map accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        for (String key : mIatResults.keySet()) {
            WeLog.d(TAG, mIatResults.get(key));
        }
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // Recreates the recognizer if the attempt in onInit returned null, and returns without
        // setting anything if this also fails.
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        }
        if (mIat == null) {
            return;
        }
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);

        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        mIat.setParameter(SpeechConstant.SAMPLE_RATE, "16000");

        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");

        // 设置语音后端点
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");

        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");

        // 设置音频保存路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each call names a new random wav file in app storage and records it in mTargetFile, so
        // sessions do not overwrite one another's audio.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, getAudioFilePath());
    }

    private void initRecorder() {
        mAudioRecorder = new SystemImplAudioRecorder(new RecorderListener() {
            @Override
            public void onError(Error error) {
                WeToast.show(PublishHeiAct.this, "Record Audio ERROR! " + error.toString());
            }

            @Override
            public void onStartRecord() {
                WeLog.d(TAG, "start record audio...");
            }

            @Override
            public void onStopRecord() {
                WeLog.d(TAG, "stop record audio...");
            }
        }, null);
    }

    private void startRecord() {
        String audioFilePath = getAudioFilePath();
        mAudioRecorder.setOutputFile(audioFilePath);
        mAudioRecorder.startRecord(this);
    }

    private void stopRecord() {
        mAudioRecorder.stopRecord();
    }

    private String getAudioFilePath() {
        mTargetFile = new File(getFilesDir().getAbsolutePath(), UUID.randomUUID() + ".wav");
        return mTargetFile.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Outcomes from the next screen: done opens the comment list for the car number and closes
        // this screen, cancel just closes it, and anything else keeps the returned PublishInfo for
        // the next attempt.
        if (requestCode == RequestCodes.HEI_CAR_PUBLISH) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                PublishInfo publishInfo = (PublishInfo) data.getSerializableExtra(HEI_PUBLISH_INFO);
                boolean isPublishDone = data.getBooleanExtra("hei_car_publish_done", false);
                boolean isPublishCancel = data.getBooleanExtra("hei_car_publish_cancel", false);
                if (isPublishDone) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hei_car_num", publishInfo.carNum);
                    bundle.putString("hei_car_show_praise", data.getStringExtra("hei_car_show_praise"));
                    Nav.act(this, CarCommentListAct.class, bundle);
                    finish();
                } else if (isPublishCancel) {
                    finish();
                } else {
                    if (publishInfo != null) {
                        mPublishInfo = publishInfo;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
