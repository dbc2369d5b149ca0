/*
 * Car-number search screen. The user types a plate, and the IME search action triggers onSearch,
 * which rejects empty text or text that fails CarUtils.isValidCarNum. A valid plate is uppercased
 * and sent to CarDetailAct under "hei_car_num", and then the host activity finishes with a
 * fade-out. Cancel closes the host with the same fade-out.
 */
package com.melvovex.hei.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.utils.CarUtils;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.support.library.WeLazyFragment;

public class SearchCarFrg extends WeLazyFragment implements View.OnClickListener {
    private static final String TAG = "MelvoVexFragment";

    private EditText mEtCarNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_search_car, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtCarNum = view.findViewById(R.id.et_car_num);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mEtCarNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch();
                }
                // Returns false even after searching, so the editor action is not reported as
                // consumed.
                return false;
            }
        });

        // Focuses the input as soon as the view exists, so the user can type right away.
        mEtCarNum.requestFocus();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        // The toolbar title and page tracking are set only while the host activity is attached and
        // not finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.setToolbarTitle(R.string.car_blog_name);
            activity.onPageStart(TAG);
        }
    }

    @Override
    public void onUnregister() {
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        if (activity != null) {
            activity.onPageEnd(TAG);
        }
    }

    public static SearchCarFrg newInstance(Bundle bundle) {
        SearchCarFrg fragment = new SearchCarFrg();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SearchCarFrg newInstance() {
        return new SearchCarFrg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Closes the host with the same fade-out used by SearchCarAct's back press.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_no_change, R.anim.fast_fade_out);
                break;
        }
    }

    private void onSearch() {
        String carNum = mEtCarNum.getText().toString();
        if (TextUtils.isEmpty(carNum)) {
            // The field is refocused so the user can type the missing plate; the host stays open
            // on either error.
            mEtCarNum.requestFocus();
            WeToast.show(getActivity(), "请输入车牌...");
            return;
        }

        if (!CarUtils.isValidCarNum(carNum)) {
            WeToast.show(getActivity(), "输入车牌号格式不对...");
            return;
        }

        hideSoftInput();
        Bundle bundle = new Bundle();
        // The plate is validated as typed and then sent uppercased.
        bundle.putString("hei_car_num", carNum.toUpperCase());
        Nav.act(getActivity(), CarDetailAct.class, bundle);
        // The search activity finishes after launching the detail page, so back from the details
        // does not return to it.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_no_change, R.anim.fast_fade_out);
    }

    @Override
    public void onRetryLoad() {

    }

    @Override
    public void onVisibleFragment() {

    }

    @Override
    public void onInvisibleFragment() {

    }
}
