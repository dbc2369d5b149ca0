/*
 * Abstract binding for the rv_iv_hei_car_my list-item layout. It holds final references to six
 * views of that layout and three bindable variables: a HeiCarViewModel, a click presenter and a
 * long-click presenter. A concrete subclass implements the setters and turns those variables into
 * view state. The static inflate overloads pass the layout id to DataBindingUtil, which builds the
 * concrete binding, and fall back to the default DataBindingComponent when none is given. bind
 * attaches to a view already inflated from this layout instead of inflating a new one.
 */
package com.melvovex.hei.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovex.hei.R;
import com.melvovex.hei.ui.vm.HeiCarViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class RvIvHeiCarMyBinding extends ViewDataBinding {
    @NonNull
    public final TagFlowLayout idFlowlayout;
    @NonNull
    public final ImageView ivLike;
    @NonNull
    public final TextView ivLikeCnt;
    @NonNull
    public final ImageView ivVoicePlay;
    @NonNull
    public final TextView tvCarNum;
    @NonNull
    public final TextView tvTopicTitle;
    @Bindable
    protected HeiCarViewModel mViewModel;
    @Bindable
    protected OnClickPresenter mOnClickPresenter;
    @Bindable
    protected OnLongClickPresenter mOnLongClickPresenter;

    /**
     * _localFieldCount is the number of observable fields the subclass will register, handed on to
     * ViewDataBinding. The views arrive already looked up, so each field is set once here and,
     * being final, never changes.
     */
    protected RvIvHeiCarMyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TagFlowLayout idFlowlayout, ImageView ivLike, TextView ivLikeCnt, ImageView ivVoicePlay, TextView tvCarNum, TextView tvTopicTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idFlowlayout = idFlowlayout;
        this.ivLike = ivLike;
        this.ivLikeCnt = ivLikeCnt;
        this.ivVoicePlay = ivVoicePlay;
        this.tvCarNum = tvCarNum;
        this.tvTopicTitle = tvTopicTitle;
    }

    @Nullable
    public HeiCarViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable HeiCarViewModel viewModel);

    @Nullable
    public OnClickPresenter getOnClickPresenter() {
        return mOnClickPresenter;
    }

    public abstract void setOnClickPresenter(@Nullable OnClickPresenter onClickPresenter);

    @Nullable
    public OnLongClickPresenter getOnLongClickPresenter() {
        return mOnLongClickPresenter;
    }

    public abstract void setOnLongClickPresenter(@Nullable OnLongClickPresenter onLongClickPresenter);

    @NonNull
    public static RvIvHeiCarMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RvIvHeiCarMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvIvHeiCarMyBinding>inflate(inflater, R.layout.rv_iv_hei_car_my, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RvIvHeiCarMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RvIvHeiCarMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvIvHeiCarMyBinding>inflate(inflater, R.layout.rv_iv_hei_car_my, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a rv_iv_hei_car_my layout. The cast in the overload below
     * depends on DataBindingUtil returning a binding for that layout id.
     */
    public static RvIvHeiCarMyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RvIvHeiCarMyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (RvIvHeiCarMyBinding)bind(bindingComponent, view, R.layout.rv_iv_hei_car_my);
    }
}
