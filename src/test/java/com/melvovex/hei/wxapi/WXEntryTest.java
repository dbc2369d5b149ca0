/*
 * Simulates WeChat talking to the app. A response or request is packed into a Bundle and sent with
 * the SDK's MMessageActV2 toward this package. The started intent is resolved against the manifest
 * and built as InnerWXEntryActivity. The first test installs a com.tencent.mm package carrying the
 * SDK's expected signature, so a share is really sent and its answer can reach the waiting
 * callback. The second checks that a request coming from WeChat launches SplashActivity.
 */
package com.melvovex.hei.wxapi;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.melvovex.android.guider.SplashActivity;
import com.melvovex.hei.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat app's answers and requests as it sends them: the SDK's message to
 * <package>.wxapi.WXEntryActivity (the host's WeChat app is a stand-in: its package and signature).
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Bundle bundle(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response in the SDK's own field layout, which is the form the entry
        // activity reads from its intent.
        resp.toBundle(bundle);
        return bundle;
    }

    /** Starts what the WeChat app starts for this message: the entry named in the manifest. */
    private InnerWXEntryActivity fromWeChat(Bundle message) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The content carries the app id from resources, the same id the app registers with.
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.wx_app_id);
        args.bundle = message;
        MMessageActV2.send(app, args);
        // The SDK's send is captured as a started activity. The test adds the wx_token_key extra
        // before the intent is resolved and built.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The manifest must declare <package>.wxapi.WXEntryActivity, the name the SDK sends to, as
        // an alias whose target is InnerWXEntryActivity.
        ResolveInfo entry = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", entry.activityInfo.name);
        assertEquals(InnerWXEntryActivity.class.getName(), entry.activityInfo.targetActivity);
        return Robolectric.buildActivity(InnerWXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void shareAnswerGoesToTheWaitingShareAndSignInAnswerJustCloses() throws Exception {
        // Reads the SDK's private WX_APP_SIGNATURE by reflection and installs a com.tencent.mm
        // package signed with it, so the SDK sees WeChat as present and sends the share.
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sign.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);

        List<Boolean> results = new ArrayList<>();
        WXShareManager.get().shareWebPage("https://www.platebook.example/loadpage.html", "t", "d", null,
                WXShareManager.ShareType.FRIENDS, results::add);
        assertTrue(results.isEmpty()); // sent to WeChat: waiting for its answer

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful share answer finishes the entry and delivers true to the waiting callback
        // exactly once.
        assertTrue(fromWeChat(bundle(shared)).isFinishing());
        assertEquals(Arrays.asList(true), results);

        SendAuth.Resp signIn = new SendAuth.Resp();
        signIn.errCode = BaseResp.ErrCode.ERR_OK;
        signIn.code = "wx-code";
        // A sign-in answer also finishes the entry, but the share results stay as they were.
        assertTrue(fromWeChat(bundle(signIn)).isFinishing());
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void aRequestFromWeChatOpensTheApp() {
        BaseReq req = new GetMessageFromWX.Req();
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        InnerWXEntryActivity entry = fromWeChat(bundle);
        // A request from WeChat opens SplashActivity and the entry finishes.
        assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
