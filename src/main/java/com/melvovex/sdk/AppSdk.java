/*
 * Holds app-wide state in one enum instance: the application object, the current activity and the
 * push client id. It also offers static helpers for analytics events and empty-state views. init
 * must run first, because getAppContext, onDraftEvent and onDraftDialogEvent read mApp and see
 * null before it. The push id starts from the value saved under "j_push_client_id", and MyReceiver
 * replaces it when a new registration id arrives.
 */
package com.melvovex.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melvovex.hei.R;
import com.melvovex.hei.app.AndroidApp;
import com.solnorio.android.common.WeConfigManager;
import com.tendcloud.tenddata.TCAgent;

public enum AppSdk {
    INSTANCE;

    private static final String TAG = "AppSdk";

    /**
     * Set and cleared only by callers through setCurAct; this class never resets it.
     */
    private Activity mCurAct;

    private AndroidApp mApp;

    private String mPushClientId;

    public static void init(AndroidApp app) {
        INSTANCE.mApp = app;

        // An empty string is the default passed in, for when no id has been saved yet.
        INSTANCE.mPushClientId = WeConfigManager.get(
                "j_push_client_id", "");
    }

    public static Context getAppContext() {
        return INSTANCE.mApp;
    }

    public Activity getCurAct() {

        return mCurAct;
    }

    public void setCurAct(Activity curAct) {

        this.mCurAct = curAct;
    }

    public String getPushClientId() {
        return mPushClientId;
    }

    public void setPushClientId(String pushClientId) {
        this.mPushClientId = pushClientId;
    }

    /**
     * 点击未发表帖子事件
     */
    public static void onDraftEvent() {

        TCAgent.onEvent(INSTANCE.mApp, "on_click_home_draft");
    }

    public static void onDraftDialogEvent(String value) {

        TCAgent.onEvent(INSTANCE.mApp, "on_click_draft_dialog", value);
    }

    /**
     * Unlike the other event helpers, this one takes the context from the caller, so it does not
     * depend on init having run.
     */
    public static void onEvent(Context context, String eventId, String value){

        TCAgent.onEvent(context, eventId, value);
    }

    public static View getDefaultEmptyView(Context context) {

       // Inflating with a null root gives a detached view; the layout_ attributes on the layout's
       // root apply only once the caller adds it to a parent.
       return LayoutInflater.from(context).inflate(R.layout.hei_car_empty_data_layout, null, false);
    }

    public static View getMelvoVexEmptyView(Context context) {

        return LayoutInflater.from(context).inflate(R.layout.car_book_empty_data_layout, null, false);
    }

    public static View getMyHeiCarEmptyView(Context context) {

        return LayoutInflater.from(context).inflate(R.layout.my_hei_car_empty_data_layout, null, false);
    }

    public static View getMyHelpEmptyView(Context context) {

        return LayoutInflater.from(context).inflate(R.layout.my_help_empty_data_layout, null, false);
    }
}
