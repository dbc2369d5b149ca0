/*
 * Base activity that runs the subclass's onInit first, then looks up an optional toolbar with id
 * toolbar_main, installs it as the action bar and sets its title from getToolbarTitle. It reports
 * page start and end to TCAgent on resume and pause, using the name from getPageName. It also has
 * helpers for the status bar colour and for showing a server error from a CommonResponse as a
 * toast.
 */
package com.melvovex.android.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.melvovex.android.toolbar.TitleToolbar;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResponse;
import com.solnorio.android.common.WeLog;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.support.library.BaseWeActivity;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseHeiActivity extends BaseWeActivity {

    protected TitleToolbar mToolbar;

    @Override
    public final void init(final Bundle savedInstanceState) {
        // onInit runs before the lookup because the toolbar can only be found once the subclass
        // has set its layout. If no toolbar is found, the title step is skipped.
        onInit(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar_main);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar.getToolbar());
            setToolbarTitle(getToolbarTitle());
        }
    }

    @Override
    public void onRetryLoad() {
    }

    public void setToolbarTitle(CharSequence title) {
        // A null or empty title is ignored, so the toolbar keeps its current title.
        if (mToolbar != null && !TextUtils.isEmpty(title))
            mToolbar.setTitle(title);
    }

    public void setToolbarTitle(@StringRes int titleId) {
        if (mToolbar != null)
            mToolbar.setTitle(titleId);
    }

    public void setStatusBarColor(@ColorRes int colorResId) {
        // setStatusBarColor and getNavigationBarColor need API 21, so on older devices this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            int color = getResources().getColor(colorResId);

            // The status bar colour only shows while the window draws system bar backgrounds. When
            // both bars would be black, the flag is cleared so the system draws its own default
            // bars.
            if (color == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setStatusBarColor(color);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end events are matched by page name, so getPageName should return the same
        // value at resume and at pause.
        TCAgent.onPageStart(this, getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getPageName());
    }

    /**
     * These let a page be tracked under a name other than the activity's own getPageName.
     */
    public void onPageStart(String pageName) {
        TCAgent.onPageStart(this, pageName);
    }

    public void onPageEnd(String pageName) {
        TCAgent.onPageEnd(this, pageName);
    }

    public void showErrorMessage(CommonResponse response) {
        // A response with an empty msgInfo gets the generic rsp_failure text. A null response is
        // only logged and shows no toast.
        if (response != null) {
            if (TextUtils.isEmpty(response.msgInfo)) {
                WeToast.show(this, R.string.rsp_failure);
            } else {
                WeToast.show(this, response.msgInfo);
            }
        } else {
            WeLog.d("response is null");
        }
    }

    public abstract String getPageName();

    public abstract void onInit(Bundle savedInstanceState);

    public static final String TAG = "BaseHeiActivity";
}
