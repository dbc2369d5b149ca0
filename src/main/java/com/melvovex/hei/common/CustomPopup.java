/*
 * Shows a centered popup with a plate and a text field, and on Send posts the typed words as a
 * help request for that car through ICarService.publishHelp. onCreate wires the Send button to
 * onPublishHelp, which checks login first, so only a logged-in user's request goes out. The call
 * runs on the io_main schedulers. Its subscriber either confirms and dismisses the popup, or shows
 * a message and leaves the popup open.
 */
package com.melvovex.hei.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;
import com.melvovex.databinding.MelvoVexBindingAdapter;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.PublishHelpReq;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.ui.user.LoginAct;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;

/**
 * Asks other drivers for help with a plate's car info: the words typed are sent as a help
 * request (publishHelp) on the plate, after login; the popup closes once it is sent.
 */
public class CustomPopup extends CenterPopupView {

    /**
     * Both values are fixed at construction and copied into every request, so one popup always
     * asks about the same car.
     */
    private final String mCarId;
    private final String mCarNum;

    public CustomPopup(Context context, String carId, String carNum) {
        super(context);
        mCarId = carId;
        mCarNum = carNum;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_car_help;
    }

    @Override
    protected void onCreate() {
        MelvoVexBindingAdapter.showCarNum(findViewById(R.id.tv_help_car_num), mCarNum);
        final EditText etWord = findViewById(R.id.et_help_word);
        // The text is read when Send is tapped, not when the popup is built, so the request
        // carries what was typed last.
        findViewById(R.id.tv_help_send).setOnClickListener(v -> onPublishHelp(etWord.getText().toString()));
    }

    private void onPublishHelp(String word) {
        // Without a login the login screen opens and nothing is sent; the typed words stay in the
        // field for another tap.
        if (!AndroidApp.getUserInfo().isLogin()) {
            LoginAct.onLogin(getActivity());
            return;
        }
        PublishHelpReq req = new PublishHelpReq();
        req.carId = mCarId;
        req.carNum = mCarNum;
        req.content = word;
        WeRetrofitUtils.getInstance().create(ICarService.class).publishHelp(req)
                .compose(WeRxSchedulers.<CommonResponse>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse data) {
                        // Success shows a toast and closes the popup. A failed response shows its
                        // msgInfo, or the generic failure string when msgInfo is empty. A null
                        // response shows nothing.
                        if (data != null && data.isSuccess()) {
                            WeToast.show(getContext(), R.string.car_help_sent);
                            dismiss();
                        } else if (data != null) {
                            WeToast.show(getContext(), TextUtils.isEmpty(data.msgInfo) ? getContext().getString(R.string.rsp_failure) : data.msgInfo);
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        // A failed call shows the error's localized message and leaves the popup
                        // open.
                        WeToast.show(getContext(), e.getLocalizedMessage());
                    }
                });
    }
}
