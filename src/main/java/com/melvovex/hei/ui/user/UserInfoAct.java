/*
 * Edits the stored user's nickname and avatar, and links to the other pages. onInit binds the
 * stored user, copies its avatar URL into mAvatar, and loads the avatar choices into a four-column
 * grid. Tapping an avatar makes it the only selected item and the new mAvatar. Saving posts the
 * trimmed nickname together with mAvatar, then fetches the user again, keeps the current token on
 * it, stores it and closes the screen. Signing out stores an empty UserInfoMO and closes. Every
 * request is passed to onLifecycle, so it ends with the screen.
 */
package com.melvovex.hei.ui.user;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.android.activity.WebActivity;
import com.melvovex.constants.Urls;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.AvatarData;
import com.melvovex.hei.api.model.AvatarMO;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.api.services.IUserService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.databinding.ActUserInfoBinding;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.vm.AvatarViewModel;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;

/**
 * The signed-in user's profile and settings: nickname and avatar (one of getAvatars), saved with
 * editUser; the about, agreement, FAQ and invite pages; signing out.
 */
public class UserInfoAct extends BaseHeiActivity implements View.OnClickListener, OnClickPresenter<AvatarViewModel> {

    /**
     * Used as this screen's page name.
     */
    private static final String TAG = "UserInfoAct";

    private ActUserInfoBinding mBinding;
    private BaseWrapperRecyclerAdapter<AvatarViewModel> mAdapter;
    /**
     * Avatar URL that will be saved. It starts as the stored user's avatar and changes on each
     * avatar tap, and it decides which item is preselected when the list arrives.
     */
    private String mAvatar;

    @Override
    public void onInit(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_user_info);
        // AndroidApp.getUserInfo() must not be null when the screen opens, because its avatar is
        // read on the next line.
        mBinding.setUser(AndroidApp.getUserInfo());
        mAvatar = AndroidApp.getUserInfo().avatar;
        mAdapter = new BaseWrapperRecyclerAdapter<AvatarViewModel>() {
        };
        mAdapter.setOnClickPresenter(this);
        // The avatars are laid out four to a row.
        mBinding.rvAvatar.setLayoutManager(LayoutManagers.grid(4).create(this));
        mBinding.rvAvatar.setAdapter(mAdapter);
        // All six views share onClick, which dispatches on the view id.
        for (View view : new View[]{mBinding.btnSave, mBinding.tvAbout, mBinding.tvAgreement, mBinding.tvFaq,
                mBinding.tvInvite, mBinding.tvSignOut}) {
            view.setOnClickListener(this);
        }
        // The avatar list is requested once per onInit; until it arrives the grid is empty.
        onLoadAvatars();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.user_info_title);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                onSaveUserInfo();
                break;
            case R.id.tv_about:
                Nav.act(this, AboutAct.class);
                break;
            case R.id.tv_agreement:
                onOpenWeb(R.string.user_info_agreement, Urls.USER_AGREEMENT);
                break;
            case R.id.tv_faq:
                onOpenWeb(R.string.user_info_faq, Urls.USER_FAQ);
                break;
            case R.id.tv_invite:
                // The invite page address is built from the stored user's userId.
                onOpenWeb(R.string.user_info_invite, Urls.getUserInviteUrl(AndroidApp.getUserInfo().userId));
                break;
            case R.id.tv_sign_out:
                // The stored user loses its token; the my tab then sends the user to the home tab.
                AndroidApp.updateUserInfo(new UserInfoMO());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A tap on an avatar selects it (and only it) and shows it on top.
     */
    @Override
    public void onClick(View v, AvatarViewModel itemModel) {
        // Every item's flag is set, which clears earlier selections; the match is by identity with
        // the tapped model.
        for (AvatarViewModel model : mAdapter.getList()) {
            model.isSelected.set(model == itemModel);
        }
        mAvatar = itemModel.model.avatarUrl;
        // The chosen avatar is shown at the top at once, but nothing is stored until save
        // succeeds.
        PicassoBinding.imageLoader(mBinding.ivAvatar, mAvatar);
    }

    /**
     * Passes the address and the translated title to WebActivity in a Bundle, under url_key and
     * title_key.
     */
    private void onOpenWeb(int titleId, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putString("title_key", getString(titleId));
        Nav.act(this, WebActivity.class, bundle);
    }

    private void onLoadAvatars() {
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class).getAvatars()
                .compose(WeRxSchedulers.<CommonResult<AvatarData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<AvatarData>>() {
                    @Override
                    public void onHandlerData(CommonResult<AvatarData> result) {
                        // Only a complete result replaces the list; on a failed or partial result
                        // the grid keeps what it had.
                        if (result != null && result.isSuccess() && result.model != null && result.model.avatars != null) {
                            // The list is rebuilt item by item and the grid is notified once,
                            // after the loop.
                            mAdapter.clear(false);
                            for (AvatarMO avatar : result.model.avatars) {
                                AvatarViewModel itemModel = new AvatarViewModel(avatar);
                                // An item is preselected when its URL equals mAvatar, and a null
                                // URL never matches. For example, a stored avatar of a.png selects
                                // only the item whose avatarUrl is a.png.
                                itemModel.isSelected.set(avatar.avatarUrl != null && avatar.avatarUrl.equals(mAvatar));
                                mAdapter.add(itemModel, false);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        // A load failure shows the exception's localized message; the grid is left
                        // as it was.
                        WeToast.show(UserInfoAct.this, e.getLocalizedMessage());
                    }
                }));
    }

    private void onSaveUserInfo() {
        JsonObject body = new JsonObject();
        // The trimmed nickname is sent even when it is empty. A null mAvatar becomes a JSON null,
        // because Gson's addProperty stores null that way.
        body.addProperty("nickname", mBinding.etNickname.getText().toString().trim());
        body.addProperty("avatar_url", mAvatar);
        // The indicator stays up across both requests: it is hidden here on failure, or by
        // onUpdateUser.
        showLoading();
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class).updateUserInfo(body)
                .compose(WeRxSchedulers.<CommonResponse>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse response) {
                        // On success the indicator is left showing; onUpdateUser hides it when the
                        // second request ends.
                        if (response != null && response.isSuccess()) {
                            onUpdateUser();
                        } else {
                            dismissLoading();
                            showErrorMessage(response);
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        dismissLoading();
                        WeToast.show(UserInfoAct.this, e.getLocalizedMessage());
                    }
                }));
    }

    /**
     * Stores the saved user (with the current token) and closes the screen.
     */
    private void onUpdateUser() {
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class).getUser()
                .compose(WeRxSchedulers.<CommonResult<UserInfoMO>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<UserInfoMO>>() {
                    @Override
                    public void onHandlerData(CommonResult<UserInfoMO> result) {
                        dismissLoading();
                        if (result != null && result.isSuccess() && result.model != null) {
                            // The fetched model is given the stored token before it replaces the
                            // stored user, so the token is kept whatever the response holds in
                            // that field.
                            result.model.token = AndroidApp.getUserInfo().token;
                            AndroidApp.updateUserInfo(result.model);
                            finish();
                        } else {
                            // When the refetch fails, the stored user is left unchanged and the
                            // screen stays open.
                            WeToast.show(UserInfoAct.this, R.string.rsp_failure);
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        dismissLoading();
                        WeToast.show(UserInfoAct.this, e.getLocalizedMessage());
                    }
                }));
    }
}
