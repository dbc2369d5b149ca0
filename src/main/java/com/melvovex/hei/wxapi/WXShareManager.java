/*
 * One instance per process, made lazily, holds the IWXAPI and at most one waiting listener.
 * shareWebPage builds a webpage message, stores its listener and sends the request.
 * performShareResult hands out the listener and clears it, so a newer share replaces the listener
 * of an unanswered one. handleIntent passes WeChat's callback intents to the SDK so the result can
 * come back through performShareResult.
 */
package com.melvovex.hei.wxapi;

import android.content.Context;
import android.content.Intent;

import com.melvovex.hei.R;
import com.melvovex.sdk.AppSdk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through its open SDK, registered under the app's WeChat id on first use. The
 * listener of the share under way hears its result once: false at once when the SDK refuses the
 * request (e.g. no WeChat app), otherwise WeChat's answer, which InnerWXEntryActivity passes on.
 */
public class WXShareManager {

    public enum ShareType {
        FRIENDS, TIMELINE
    }

    public interface ShareResultListener {
        void onShareResult(boolean isOk);
    }

    private static WXShareManager sInstance;

    private final IWXAPI mApi;
    /**
     * Listener of the share waiting for an answer, or null when none is waiting; each shareWebPage
     * call overwrites it.
     */
    private ShareResultListener mListener;

    private WXShareManager(Context context) {
        String appId = context.getString(R.string.wx_app_id);
        mApi = WXAPIFactory.createWXAPI(context, appId, true);
        mApi.registerApp(appId);
    }

    /**
     * Synchronized so two threads cannot build two instances; it is built with the application
     * context, so no activity is held.
     */
    public static synchronized WXShareManager get() {
        if (sInstance == null) {
            sInstance = new WXShareManager(AppSdk.getAppContext());
        }
        return sInstance;
    }

    public void shareWebPage(String url, String title, String description, byte[] thumb, ShareType type,
                             ShareResultListener listener) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        message.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adding the current time in milliseconds gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any type other than TIMELINE, null included, goes to a chat session.
        req.scene = type == ShareType.TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The listener is stored before sendReq, so an immediate refusal can still reach it
        // through performShareResult.
        mListener = listener;
        if (!mApi.sendReq(req)) {
            performShareResult(false);
        }
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return mApi.handleIntent(intent, handler);
    }

    /**
     * Tells the waiting share listener its result; false when no share is waiting.
     */
    public boolean performShareResult(boolean isOk) {
        // The listener is taken and cleared before it is called, so a result is never delivered
        // twice, even if the listener starts another share.
        ShareResultListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return false;
        }
        listener.onShareResult(isOk);
        return true;
    }
}
