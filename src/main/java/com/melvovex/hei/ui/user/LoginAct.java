/*
 * Signs a user in with a phone number and an SMS code. onClick checks the phone number first for
 * both buttons, then either asks the server for a code or, when the code field is filled, posts a
 * login request that carries the push client id. Both requests run through WeRxSchedulers.io_main
 * and are passed to onLifecycle, so they are dropped when the screen is destroyed. Each request
 * shows the loading indicator and hides it on every outcome. A successful login stores the
 * returned user through AndroidApp.updateUserInfo and finishes with RESULT_OK.
 */
package com.melvovex.hei.ui.user;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.LoginInfoReq;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.api.services.IUserService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.databinding.ActLoginBinding;
import com.melvovex.hei.route.Nav;
import com.melvovex.sdk.AppSdk;
import com.melvovex.utils.MobileUtils;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;

/**
 * Signs in with a phone number and the code sent to it; the signed-in user is saved and the
 * screen closes.
 */
public class LoginAct extends BaseHeiActivity implements View.OnClickListener {

    private ActLoginBinding mBinding;

    public static void onLogin(Activity activity) {
        Nav.act(activity, LoginAct.class);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_login);
        mBinding.tvSendCode.setOnClickListener(this);
        mBinding.btnLogin.setOnClickListener(this);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.login_title);
    }

    @Override
    public String getPageName() {
        return "登录";
    }

    @Override
    public void onClick(View v) {
        // The phone check comes before the id test, so neither request is ever sent with an
        // invalid number; the code field is read only on the login path.
        String phone = mBinding.etPhone.getText().toString().trim();
        if (!MobileUtils.isValid(phone)) {
            WeToast.show(this, R.string.login_phone_invalid);
        } else if (v.getId() == R.id.tv_send_code) {
            onSendCode(phone);
        } else {
            String code = mBinding.etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                WeToast.show(this, R.string.login_code_empty);
            } else {
                onLoginByCode(phone, code);
            }
        }
    }

    private void onSendCode(String phone) {
        // showLoading is matched by dismissLoading in both callbacks, so the indicator also clears
        // when the request fails.
        showLoading();
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class).sendCode(phone)
                .compose(WeRxSchedulers.<CommonResponse>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse response) {
                        dismissLoading();
                        // A null response and a failed one both go to showErrorMessage, which
                        // receives the response as it is, null included.
                        if (response != null && response.isSuccess()) {
                            WeToast.show(LoginAct.this, R.string.login_code_sent);
                        } else {
                            showErrorMessage(response);
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable throwable) {
                        // This override only hides the indicator; it shows no message of its own.
                        dismissLoading();
                    }
                }));
    }

    private void onLoginByCode(String phone, String code) {
        LoginInfoReq req = new LoginInfoReq(phone, code);
        // The push client id is set on the request as registrationId before it is sent.
        req.registrationId = AppSdk.INSTANCE.getPushClientId();
        showLoading();
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class).login(req)
                .compose(WeRxSchedulers.<CommonResult<UserInfoMO>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<UserInfoMO>>() {
                    @Override
                    public void onHandlerData(CommonResult<UserInfoMO> result) {
                        dismissLoading();
                        // Success also needs a non-null model; a successful result without a user
                        // falls through to the server message, or to the generic failure toast
                        // when there is no message.
                        if (result != null && result.isSuccess() && result.model != null) {
                            AndroidApp.updateUserInfo(result.model);
                            // RESULT_OK lets a caller that started this screen for a result know
                            // that a user is now stored.
                            setResult(RESULT_OK);
                            finish();
                        } else if (result != null && !TextUtils.isEmpty(result.msgInfo)) {
                            WeToast.show(LoginAct.this, result.msgInfo);
                        } else {
                            WeToast.show(LoginAct.this, R.string.rsp_failure);
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable throwable) {
                        dismissLoading();
                    }
                }));
    }
}
