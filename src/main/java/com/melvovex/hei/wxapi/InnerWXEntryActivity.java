/*
 * Receives WeChat open SDK callbacks: the launching intent and any later intent go to
 * WXShareManager, which calls back onReq or onResp here. Requests from WeChat open SplashActivity
 * and close this screen; responses are first offered to WXShareManager's share-result handling,
 * otherwise a login code is logged, and the activity finishes.
 */
package com.melvovex.hei.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.melvovex.android.guider.SplashActivity;
import com.melvovex.hei.route.Nav;
import com.solnorio.android.common.WeLog;
import com.solnorio.android.support.library.BaseWeActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class InnerWXEntryActivity extends BaseWeActivity implements IWXAPIEventHandler {
	
	/**
	 * Compared with the response type so a successful response can be cast to SendAuth.Resp.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享
	
	@Override
	public void init(Bundle bundle) {
		WXShareManager.get().handleIntent(getIntent(), this);
	}

	@Override
	public String getToolbarTitle() {
		return "";
	}

	@Override
	public void onRetryLoad() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent delivered to an already running instance must also be dispatched, or its
		// callback would never reach onReq or onResp.
		WXShareManager.get().handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		WeLog.d("baseReq=" + req + ",thread=" + Thread.currentThread().getName());
		switch (req.getType()) {
			case com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
				goToGetMsg();
				break;
			case com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				goToShowMsg((ShowMessageFromWX.Req) req);
				break;
			default:
				break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp baseResp) {
		WeLog.d("baseResp=" + baseResp + ",thread=" + Thread.currentThread().getName());
		// Ignores responses arriving once finishing has begun, so finish is not requested twice.
		if (isFinishing()) {
			return;
		}
		// Only ERR_OK is passed as success; a true return means the share result was handled, so
		// the switch below is skipped.
		if (WXShareManager.get().performShareResult(baseResp.errCode == BaseResp.ErrCode.ERR_OK)) {
			finish();
			return;
		}
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
					String code = ((SendAuth.Resp) baseResp).code;
					// The authorization code is read and only logged.
					WeLog.i("InnerWXEntryActivity", "code = " + code);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
					// 分享取消
				} else {
					// 取消
				}
				break;
			default:
				break;
		}
		// Every response that reaches this point closes the activity, whatever its error code.
		finish();
	}

	// 微信主动请求第三方应用时，打开启动页
	private void goToGetMsg() {
		// Finishing after navigation keeps this entry screen off the back stack.
		Nav.act(this, SplashActivity.class);
		finish();
	}

	// 微信展示消息请求到达时，打开启动页
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		Nav.act(this, SplashActivity.class);
		finish();
	}
}
