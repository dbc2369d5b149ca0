/*
 * Checks the app's generated data-binding classes under Robolectric. Every listed layout inflates
 * through DataBindingUtil into a binding whose class name matches the layout name, and one
 * layout's root is refused by another layout's bind. Two row bindings must update their views from
 * observable fields of their view models. Observable changes are applied on the next frame, so
 * each such test idles the main looper before it reads the views.
 */
package com.melvovex.hei.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarContentMO;
import com.melvovex.hei.api.model.HeiCarInfo;
import com.melvovex.hei.ui.vm.HeiCarViewModel;
import com.melvovex.hei.ui.vm.HeiContentViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BindingRowsTest {
    /**
     * Wrapped in the app theme so that layouts using theme attributes can inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void eachLayoutGetsItsBindingThroughTheMapperChain() {
        int[] layouts = {R.layout.act_app_about, R.layout.act_bind_car_num, R.layout.act_login,
                R.layout.act_user_info, R.layout.rv_iv_car_content, R.layout.rv_iv_car_help,
                R.layout.rv_iv_car_image, R.layout.rv_iv_car_news, R.layout.rv_iv_car_topic,
                R.layout.rv_iv_hei_car_detail, R.layout.rv_iv_hei_car_msg, R.layout.rv_iv_hei_car_msg_recommend,
                R.layout.rv_iv_hei_car_msg_system, R.layout.rv_iv_hei_car_my, R.layout.rv_iv_help_sys_msg,
                R.layout.rv_iv_select_topic, R.layout.rv_iv_user_avatar, R.layout.view_page_topic_item_view,
                R.layout.view_page_topic_item_view_v2, R.layout.vp_guide_item_view};
        for (int layout : layouts) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            // Layout names map to class names by dropping underscores and ignoring case:
            // rv_iv_car_news gives rvivcarnewsbindingimpl, which is RvIvCarNewsBindingImpl
            // lowercased.
            String name = context.getResources().getResourceEntryName(layout).replace("_", "") + "bindingimpl";
            assertEquals(name, binding.getClass().getSimpleName().toLowerCase());
            // The binding is stored on its root, so a lookup from the root returns the same
            // instance.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void aRootOfAnotherLayoutIsRejected() {
        View helpRow = inflater.inflate(R.layout.rv_iv_car_help, null, false);
        // bind checks the root's tag, which names rv_iv_car_help, and throws.
        RvIvCarNewsBinding.bind(helpRow);
    }

    @Test
    public void contentRowShowsItsNameAndRedrawsWhenItsOrderChanges() {
        RvIvCarContentBinding binding = RvIvCarContentBinding.inflate(inflater, null, false);
        HeiContentViewModel item = new HeiContentViewModel(new CarContentMO(7, "加塞"));
        binding.setViewModel(item);
        // Applies the first values now instead of on the next frame.
        binding.executePendingBindings();
        ViewGroup row = (ViewGroup) binding.getRoot();
        // The name and order views are taken by position, as the row's first two children.
        TextView name = (TextView) row.getChildAt(0), order = (TextView) row.getChildAt(1);
        assertEquals("加塞", name.getText().toString());
        assertEquals(View.GONE, order.getVisibility());
        assertFalse(row.isSelected());

        // Setting the observable schedules a rebind. After the looper runs, order 2 shows as the
        // text 2, the view becomes visible and the row is selected.
        item.order.set(2);
        ShadowLooper.idleMainLooper();
        assertEquals("2", order.getText().toString());
        assertEquals(View.VISIBLE, order.getVisibility());
        assertTrue(row.isSelected());
    }

    @Test
    public void voiceRowSwapsItsIconWhilePlayingAndShowsItsDurationAfterReuse() {
        RvIvHeiCarMyBinding binding = RvIvHeiCarMyBinding.inflate(inflater, null, false);
        // The binding is first bound to a text post with heiType 1 and then to a voice post, the
        // way a recycled list row is reused.
        HeiCarInfo words = new HeiCarInfo();
        words.heiType = 1;
        binding.setViewModel(new HeiCarViewModel(words));
        binding.executePendingBindings();

        HeiCarInfo voice = new HeiCarInfo();
        voice.duration = "15";
        HeiCarViewModel item = new HeiCarViewModel(voice);
        binding.setViewModel(item);
        binding.executePendingBindings();
        ImageView play = binding.ivVoicePlay;
        // The duration view is taken as the play icon's sibling at index 1.
        TextView duration = (TextView) ((ViewGroup) play.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, duration.getVisibility());
        // The duration 15 is shown with a trailing double quote.
        assertEquals("15\"", duration.getText().toString());
        // Drawables are compared by constant state, because each getDrawable call returns a new
        // object that shares the state.
        assertSame(ContextCompat.getDrawable(context, R.drawable.voice_play).getConstantState(),
                play.getDrawable().getConstantState());

        // Setting isPlaying to true swaps the icon to voice_pause once the next frame runs.
        item.isPlaying.set(true);
        ShadowLooper.idleMainLooper();
        assertSame(ContextCompat.getDrawable(context, R.drawable.voice_pause).getConstantState(),
                play.getDrawable().getConstantState());
    }
}
