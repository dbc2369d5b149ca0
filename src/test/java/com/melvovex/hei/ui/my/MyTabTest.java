/*
 * Drives the my tab through Robolectric against the HeiTests backend. Each test signs in and
 * creates its own posts, likes, help requests or bound plate straight through ICarService, where
 * blockingFirst waits for each reply. It then opens TabsActivity on the my tab and polls the views
 * with await until the asynchronous loads show the expected text or rows. plate() and myTab() are
 * public because other test classes reuse them, so plates stay unique across classes. settle() is
 * the variant of await that also moves the main looper's clock, which any wait on a
 * pull-to-refresh or on playback needs.
 */
package com.melvovex.hei.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.BindCarNumReq;
import com.melvovex.hei.api.model.HeiCarData;
import com.melvovex.hei.api.model.PublishHeiReq;
import com.melvovex.hei.api.model.PublishHelpReq;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solnorio.android.retrofit.WeRetrofitUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.melvovex.hei.HeiTests.await;
import static com.melvovex.hei.HeiTests.backend;
import static com.melvovex.hei.HeiTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab (MyFragmentV2) with its two lists, my posts (MyHeiFragment) and my help requests (MyHelpFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyTabTest {

    /**
     * One counter shared by every test in the JVM. It is seeded from System.nanoTime modulo 90000,
     * so separate runs are likely to start at different numbers.
     */
    private static final AtomicInteger PLATES = new AtomicInteger((int) (System.nanoTime() % 90000));

    @Before
    public void startBackend() {
        backend();
    }

    /** A plate no other test uses. */
    public static String plate() {
        // Increments first, then wraps at 100000 and zero-pads to five digits. A counter at 41
        // yields 42, giving "蒙K00042"; a counter at 99999 yields 100000 % 100000 = 0, giving
        // "蒙K00000". The result is seven characters, and callers mask it by keeping the first six.
        return String.format("蒙K%05d", PLATES.incrementAndGet() % 100000);
    }

    private static ICarService cars() {
        // A new proxy is made on every call from the shared WeRetrofitUtils instance, so each
        // request uses whatever token the app holds at that moment.
        return WeRetrofitUtils.getInstance().create(ICarService.class);
    }

    /** Publishes a text post of the signed-in user; its id. */
    private static int publish(String plate) {
        // Type 1 with text content only; blockingFirst below makes sure the post exists before the
        // listing is read.
        PublishHeiReq req = new PublishHeiReq();
        req.carNum = plate;
        req.type = 1;
        req.content = "路上见过";
        cars().publish(req).blockingFirst();
        // Returns the _id of the first entry of the signed-in user's listing, fetched with the
        // arguments -1, 0 and 1 as given.
        HeiCarData mine = cars().getContents(-1, 0, 1).blockingFirst().model;
        return mine.models.get(0)._id;
    }

    public static TabsActivity myTab() {
        // setup() runs the lifecycle through resume, and visible() attaches the window so that
        // clicks and isShown work. The tab click then switches to the my tab.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().visible().get();
        tabs.findViewById(R.id.tab_my).performClick();
        return tabs;
    }

    private static RecyclerView rows(View page) {
        // Each ViewPager page holds a WrapperRecyclerView under R.id.recycler_view; the row views
        // live in its inner RecyclerView.
        return ((WrapperRecyclerView) page.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    /** Like await, with the clock moving, so the pull-to-refresh animations end. */
    private static void settle(Callable<Boolean> condition) {
        // Each poll first advances the main looper by 100 ms, so delayed callbacks and animations
        // run between checks.
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    @Test
    public void theHeaderShowsTheCountsAfterAPostAndALike() {
        // The post and the like both exist before the tab is built, so the header's first load
        // must already count them.
        UserInfoMO me = signIn();
        JsonObject like = new JsonObject();
        like.addProperty("content_id", publish(plate()));
        cars().like(like).blockingFirst();
        TabsActivity tabs = myTab();
        TextView support = tabs.findViewById(R.id.tv_support_cnt);
        // Waits on the like count because the header fills in after a network load. The other
        // fields are read once it has arrived.
        await(() -> "1".equals(support.getText().toString()));
        assertEquals("1", ((TextView) tabs.findViewById(R.id.tv_pub_cnt)).getText().toString());
        assertEquals(me.user.nickname, ((TextView) tabs.findViewById(R.id.tv_nick)).getText().toString());
        // No plate is bound here, so the bind entry shows and the bound-plate block stays hidden.
        assertTrue(tabs.findViewById(R.id.bind_car_num_container).isShown());
        assertFalse(tabs.findViewById(R.id.my_car_num_container).isShown());
    }

    @Test
    public void pullToRefreshAfterComingBackToTheTabShowsANewPost() {
        signIn();
        TabsActivity tabs = myTab();
        // The first load must finish with zero posts, so the post published later can only appear
        // through the refresh.
        await(() -> "0".equals(((TextView) tabs.findViewById(R.id.tv_pub_cnt)).getText().toString()));
        tabs.findViewById(R.id.tab_home).performClick();
        tabs.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        publish(plate());
        SmartRefreshLayout refresh = tabs.findViewById(R.id.refreshLayout);
        TextView published = tabs.findViewById(R.id.tv_pub_cnt);
        // autoRefresh starts the pull in code. The wait also requires RefreshState.None, so it
        // ends only after the refresh animation has finished.
        refresh.autoRefresh();
        settle(() -> "1".equals(published.getText().toString()) && refresh.getState() == RefreshState.None);
        ViewPager pages = tabs.findViewById(R.id.vp_hei_cars);
        // The pager holds two pages, posts and help requests.
        assertEquals(2, pages.getAdapter().getCount());
        await(() -> rows(pages).getChildCount() > 0 && rows(pages).getChildAt(0).findViewById(R.id.tv_car_num) != null);
    }

    @Test
    public void afterARecreationAPullReloadsTheRestoredPage() {
        signIn();
        publish(plate());
        // The controller is kept so the same activity can be recreated below.
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup().visible();
        controller.get().findViewById(R.id.tab_my).performClick();
        await(() -> rows(controller.get().findViewById(R.id.vp_hei_cars)).getChildCount() > 0);
        // recreate() tears down and rebuilds the activity. The restored my-tab pages must then
        // still load, and reload on a pull.
        controller.recreate();
        TabsActivity tabs = controller.get();
        tabs.findViewById(R.id.tab_my).performClick();
        ViewPager pages = tabs.findViewById(R.id.vp_hei_cars);
        await(() -> rows(pages).getChildCount() > 0 && rows(pages).getChildAt(0).findViewById(R.id.tv_car_num) != null);
        publish(plate());
        // Drags the refresh layout from y 0 to y 600 for a real pull gesture. The second post must
        // then appear as a second row.
        HeiTests.drag(tabs, tabs.findViewById(R.id.refreshLayout), 0, 600);
        settle(() -> rows(pages).getChildCount() > 1 && rows(pages).getChildAt(1).findViewById(R.id.tv_car_num) != null);
    }

    @Test
    public void deletingAPostAfterConfirmingRemovesIt() {
        signIn();
        String plate = plate();
        publish(plate);
        TabsActivity tabs = myTab();
        RecyclerView rows = rows(tabs.findViewById(R.id.vp_hei_cars));
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_car_num) != null);
        // performLongClick returns true only if a listener consumed it. The long click opens a
        // confirm dialog, and its positive button confirms the delete.
        assertTrue(rows.getChildAt(0).performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "删除成功...".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rows.getChildAt(0).findViewById(R.id.tv_car_num) == null);
        // An empty server-side listing shows that the delete reached the backend and did not only
        // remove the row.
        assertTrue(cars().getContents(-1, 0, 10).blockingFirst().model.models.isEmpty());
    }

    @Test
    public void aLikeOnMyPostCountsAndASecondTakesItBack() {
        signIn();
        publish(plate());
        TabsActivity tabs = myTab();
        RecyclerView rows = rows(tabs.findViewById(R.id.vp_hei_cars));
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.iv_like) != null);
        TextView count = rows.getChildAt(0).findViewById(R.id.iv_like_cnt);
        rows.getChildAt(0).findViewById(R.id.iv_like).performClick();
        await(() -> "1".equals(count.getText().toString()));
        // The second tap goes to the count view rather than the icon, and it still takes the like
        // back to 0.
        count.performClick();
        await(() -> "0".equals(count.getText().toString()));
    }

    @Test
    public void signedOutTheMyTabSendsTheUserHome() {
        // An empty UserInfoMO leaves the app signed out. The my tab then falls back to home, while
        // other tabs still select normally.
        AndroidApp.updateUserInfo(new UserInfoMO());
        TabsActivity tabs = myTab();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.findViewById(R.id.tab_home).isSelected());
        tabs.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.findViewById(R.id.tab_message).isSelected());
        tabs.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.findViewById(R.id.tab_home).isSelected());
        assertFalse(tabs.findViewById(R.id.tab_my).isSelected());
    }

    @Test
    public void theCommentSwitchClosesMyPlateAndAFailedChangeIsTurnedBack() {
        signIn();
        // Binds the plate through the API first, so the header shows the bound-plate block with
        // the comment switch.
        BindCarNumReq bind = new BindCarNumReq();
        bind.carNum = plate();
        cars().bindCarNum(bind).blockingFirst();
        TabsActivity tabs = myTab();
        await(() -> tabs.findViewById(R.id.my_car_num_container).isShown());
        assertEquals(bind.carNum, ((TextView) tabs.findViewById(R.id.tv_car_num_top)).getText().toString());
        Switch comments = tabs.findViewById(R.id.sw_comment);
        TextView label = tabs.findViewById(R.id.tv_comment);
        // The switch starts checked. Tapping the label turns it off, and the change is stored as
        // carStatus 1.
        assertTrue(comments.isChecked());
        label.performClick();
        await(() -> AndroidApp.getUserInfo().carStatus == 1);
        assertEquals(tabs.getString(R.string.car_info_close_by_user), label.getText().toString());
        assertFalse(comments.isChecked());

        // With this token in place the test expects the next change to fail. The switch is turned
        // back off, and carStatus and the label stay as they were.
        AndroidApp.getUserInfo().token = "expired";
        comments.setChecked(true);
        await(() -> !comments.isChecked());
        assertEquals(1, AndroidApp.getUserInfo().carStatus);
        assertEquals(tabs.getString(R.string.car_info_close_by_user), label.getText().toString());
    }

    @Test
    public void aHelpRequestOpensItsPlatePage() {
        signIn();
        PublishHelpReq help = new PublishHelpReq();
        help.carNum = plate();
        help.content = "这是什么车";
        cars().publishHelp(help).blockingFirst();
        TabsActivity tabs = myTab();
        ViewPager pages = tabs.findViewById(R.id.vp_hei_cars);
        // Page 1 is the help list. Its row opens CarDetailAct with the plate under "hei_car_num".
        pages.setCurrentItem(1);
        RecyclerView rows = rows(pages.getChildAt(1));
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_car_num) != null);
        rows.getChildAt(0).performClick();
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(CarDetailAct.class.getName(), page.getComponent().getClassName());
        assertEquals(help.carNum, page.getStringExtra("hei_car_num"));
    }

    @Test
    public void aVoicePostPlaysAndIsLikedWhenItEnds() {
        signIn();
        PublishHeiReq req = new PublishHeiReq();
        req.carNum = plate();
        req.voice = "voice-" + req.carNum + ".amr";
        req.duration = 3;
        cars().publish(req).blockingFirst();
        // Registers the voice URL with ShadowMediaPlayer as a 3000 ms clip with a preparation
        // delay of 0, so the row's player can prepare and complete under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(backend().url(req.voice))),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        TabsActivity tabs = myTab();
        RecyclerView rows = rows(tabs.findViewById(R.id.vp_hei_cars));
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.iv_voice_play) != null);
        rows.getChildAt(0).findViewById(R.id.iv_voice_play).performClick();
        TextView count = rows.getChildAt(0).findViewById(R.id.iv_like_cnt);
        // The count is still 0 right after the tap. settle moves the clock through the 3 s
        // playback until completion adds the like.
        assertEquals("0", count.getText().toString());
        settle(() -> "1".equals(count.getText().toString()));
    }
}
