/*
 * Drives CarDetailAct under Robolectric against the backend that HeiTests.backend() prepares,
 * seeding each case through blocking ICarService calls and then checking what the screen shows.
 * Every test starts from a fresh plate from newPlate, so data left by earlier tests does not show
 * up. The test signs in and publishes or binds as needed, opens the activity with the plate extra,
 * and polls with HeiTests.await until the asynchronous loads have landed before asserting. The
 * static helpers newPlate, publish, open and text are also imported by MelvoVexDetailActTest, so
 * changing them changes both suites.
 */
package com.melvovex.hei.ui.car;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.melvovex.android.activity.WebActivity;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.BindCarNumReq;
import com.melvovex.hei.api.model.PublishHeiReq;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.ui.medias.MediaFullScreenAct;
import com.melvovex.hei.ui.user.BindCarNumAct;
import com.melvovex.hei.ui.user.LoginAct;
import com.melvovex.hei.utils.Auth;
import com.solnorio.android.retrofit.WeRetrofitUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarDetailActTest {

    /**
     * Seeded from nanoTime modulo 90000 so runs start at different plates, and shared by every
     * test in the JVM; the atomic increment keeps two callers from getting the same number.
     */
    private static final AtomicInteger PLATES = new AtomicInteger((int) (System.nanoTime() % 90000));

    static String newPlate() {
        // Worked example: a counter at 12344 becomes 12345 and gives the plate 京C12345. The modulo
        // keeps the number under 100000 and %05d pads small values, so 42 becomes 00042. Once the
        // counter passes 99999 the plates wrap round and can repeat.
        return String.format("京C%05d", PLATES.incrementAndGet() % 100000);
    }

    static ICarService cars() {
        // Builds a fresh service proxy on every call. It depends on the WeRetrofitUtils singleton
        // already being configured, which is why each test's setUp calls the backend first.
        return WeRetrofitUtils.getInstance().create(ICarService.class);
    }

    /** Publishes as the signed-in user; action 0 praises, 1 criticizes; type 0 is a voice post. */
    static void publish(String plate, int action, int type, String word, String picture) {
        // The request is built field by field; only the voice file name and the picture list
        // depend on the arguments.
        PublishHeiReq req = new PublishHeiReq();
        req.carNum = plate;
        req.action = action;
        req.type = type;
        req.content = word;
        // Only a type 0 post gets a voice file name, built from the word, so "hot" gives
        // voice-hot.amr. Every other type sends null. The duration is always 3.
        req.voice = type == 0 ? "voice-" + word + ".amr" : null;
        req.duration = 3;
        req.pictures = picture == null ? null : Collections.singletonList(picture);
        // blockingFirst makes the call synchronous, so the data exists on the server before the
        // screen is opened, and a rejected request fails the test right here.
        assertTrue(cars().publish(req).blockingFirst().isSuccess());
    }

    static <T extends android.app.Activity> T open(Class<T> cls, String plate) {
        // The plate travels in the hei_car_num extra, the same key the tests below read back from
        // intents the screen starts.
        Intent intent = new Intent().setClassName("com.melvovex.hei", cls.getName()).putExtra("hei_car_num", plate);
        return HeiTests.start(cls, intent).get();
    }

    static String text(android.app.Activity act, int id) {
        // Assumes the id belongs to a TextView; any other view type throws ClassCastException.
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        HeiTests.backend();
    }

    @Test
    public void showsCountsOwnerHotPostAndNewsOrTheDefaultImage() {
        String plate = newPlate();
        HeiTests.signIn();
        BindCarNumReq bind = new BindCarNumReq();
        bind.carNum = plate;
        assertTrue(cars().bindCarNum(bind).blockingFirst().isSuccess());
        // The two posts below go out under the session from this second signIn, after the bind
        // made under the first.
        HeiTests.signIn();
        publish(plate, 0, 1, "让行人", null);
        publish(plate, 1, 1, "乱停车", null);

        final CarDetailAct act = open(CarDetailAct.class, plate);
        // Polls for both the praise count and the hot post, since the two may be filled in at
        // different moments. One praise and one criticism give 1赞, 1黑 and a comment count of 2.
        HeiTests.await(() -> text(act, R.id.tv_praise).equals("1赞") && act.findViewById(R.id.hot_car_book_container).getVisibility() == View.VISIBLE);
        assertEquals("1黑", text(act, R.id.tv_debase));
        assertEquals("更多评论(2)", text(act, R.id.tv_comment_cnt));
        assertEquals(View.VISIBLE, act.findViewById(R.id.car_owner_container).getVisibility());
        assertTrue(text(act, R.id.hot_car_content).length() > 0);
        // The list of a WrapperRecyclerView always holds a load-more footer, so a count above 1
        // means at least one real row has arrived.
        HeiTests.await(() -> ((WrapperRecyclerView) act.findViewById(R.id.recycler_view)).getRecyclerView().getAdapter().getItemCount() > 1);
        // No picture was published, so the default image shows and the banner stays hidden.
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_car_info_default).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.banner_container).getVisibility());

        // the owner's phone: shown, then hidden again
        act.findViewById(R.id.iv_user_mobile).performClick();
        // The first tap on the phone icon shows the masked number and hides the other contact
        // icon; a second tap hides the number again.
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_car_user_sns).getVisibility());
        assertEquals("1**********", text(act, R.id.tv_car_user_sns));
        assertEquals(View.GONE, act.findViewById(R.id.iv_user_we_chat).getVisibility());
        act.findViewById(R.id.iv_user_mobile).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.tv_car_user_sns).getVisibility());
        act.findViewById(R.id.iv_user_we_chat).performClick();
        // Tapping the other contact icon reuses the same text view for a differently masked value.
        assertEquals("*******", text(act, R.id.tv_car_user_sns));
    }

    @Test
    public void hiddenPlateShowsItsNoticeWithoutTheHotPost() {
        String plate = newPlate();
        HeiTests.signIn();
        publish(plate, 0, 1, "别人的评论", null);
        HeiTests.signIn();
        BindCarNumReq bind = new BindCarNumReq();
        bind.carNum = plate;
        cars().bindCarNum(bind).blockingFirst();
        // The owner binds the plate and then sets its comment flag to 1. The test name and the
        // next assertions show this hides the plate's posts from the page.
        assertTrue(cars().setCarComment(plate, 1).blockingFirst().isSuccess());

        final CarDetailAct act = open(CarDetailAct.class, plate);
        HeiTests.await(() -> act.findViewById(R.id.car_hidden_container).getVisibility() == View.VISIBLE);
        // Once the hidden notice shows, the test waits a fixed 500 ms of wall time so any later
        // responses have had the chance to arrive. Only then does it assert that the post
        // containers stayed gone.
        long answered = System.currentTimeMillis() + 500;
        HeiTests.await(() -> System.currentTimeMillis() > answered);
        assertEquals(View.GONE, act.findViewById(R.id.hot_car_book_container).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.car_book_container).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.bottom_container).getVisibility());
        assertTrue(text(act, R.id.tv_car_hidden_num).contains("*"));
        act.findViewById(R.id.btn_i_know_ok).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void photosShowInTheBannerAndOpenFullScreen() throws Exception {
        String plate = newPlate();
        HeiTests.signIn();
        // The key derives from the plate's hash, so each plate's upload gets its own object name.
        String key = "test-" + plate.hashCode() + ".png";
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", Auth.create("YOUR_QINIU_ACCESS_KEY", "YOUR_QINIU_SECRET_KEY").uploadToken("heicarbook"))
                .addFormDataPart("key", key)
                .addFormDataPart("file", key, RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        // Uploads a three-byte body as a multipart form to the backend's base URL. The response is
        // closed without being checked; the publish call that follows uses the same key as its
        // picture.
        new OkHttpClient().newCall(new Request.Builder().url(HeiTests.backend().base).post(body).build()).execute().close();
        publish(plate, 0, 1, "有图", key);

        final CarDetailAct act = open(CarDetailAct.class, plate);
        HeiTests.await(() -> act.findViewById(R.id.banner_container).getVisibility() == View.VISIBLE
                && text(act, R.id.tv_praise).equals("1赞"));
        // With a picture present, the banner replaces the default image.
        assertEquals(View.GONE, act.findViewById(R.id.iv_car_info_default).getVisibility());
        ViewPager pager = act.findViewById(R.id.view_page);
        // The ViewPager creates its pages later, so the test waits for the first child before
        // clicking it.
        HeiTests.await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.iv_banner).performClick();
        // getNextStartedActivity removes the intent it returns, so a second call would not see it.
        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(MediaFullScreenAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newsOpensTheWebPage() {
        String plate = newPlate();
        final CarDetailAct act = open(CarDetailAct.class, plate);
        final RecyclerView list = ((WrapperRecyclerView) act.findViewById(R.id.recycler_view)).getRecyclerView();
        // Waits both for a row beyond the footer and for row 0 to be bound to a view holder, since
        // clicking needs an actual item view.
        HeiTests.await(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebActivity web = HeiTests.next(act, WebActivity.class);
        String url = web.getIntent().getStringExtra("url_key");
        // The news link points into the test backend, and the WebView must have loaded exactly the
        // URL passed in the url_key extra.
        assertTrue(url.startsWith(HeiTests.backend().base));
        assertEquals(url, Shadows.shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void opensMoreCommentsAndClaimsTheCar() {
        String plate = newPlate();
        final CarDetailAct act = open(CarDetailAct.class, plate);
        // A brand-new plate has no posts, so 更多评论(0) marks the end of loading.
        HeiTests.await(() -> text(act, R.id.tv_comment_cnt).equals("更多评论(0)"));
        act.findViewById(R.id.tv_comment_cnt).performClick();
        assertEquals(plate, HeiTests.next(act, CarCommentListAct.class).getIntent().getStringExtra("hei_car_num"));
        // The plate has no owner, so tapping the owner icon starts BindCarNumAct for the same
        // plate.
        act.findViewById(R.id.iv_car_owner).performClick();
        Intent claim = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(BindCarNumAct.class.getName(), claim.getComponent().getClassName());
        assertEquals(plate, claim.getStringExtra("hei_car_num"));
    }

    @Test
    public void pullToRefreshReloads() {
        String plate = newPlate();
        HeiTests.signIn();
        publish(plate, 0, 1, "一", null);
        final CarDetailAct act = open(CarDetailAct.class, plate);
        HeiTests.await(() -> text(act, R.id.tv_praise).equals("1赞"));
        publish(plate, 0, 1, "二", null);
        HeiTests.pull(act);
        HeiTests.await(() -> text(act, R.id.tv_praise).equals("2赞"));
    }

    static void tapText(android.app.Activity act, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case.
        act.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match; if nothing matched, get(0) throws IndexOutOfBoundsException and
        // the test fails.
        found.get(0).performClick();
    }

    @Test
    public void overflowSharesToWeChatAndMarksNotHelpfulAfterLogin() {
        String plate = newPlate();
        final CarDetailAct act = open(CarDetailAct.class, plate);
        HeiTests.await(() -> text(act, R.id.tv_comment_cnt).equals("更多评论(0)"));
        act.findViewById(R.id.tv_feedback).performClick();
        // The menu entry with this label opens the share popup, as the next assertion shows.
        tapText(act, "大王叫我来巡山");
        PopupWindow share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // no WeChat app here: the SDK refuses the request and the sheet closes
        share.getContentView().findViewById(R.id.tv_friend).performClick();
        // Advances the main looper by one second so the dismissal posted after the refused request
        // can run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(share.isShowing());

        act.findViewById(R.id.tv_feedback).performClick();
        // Signed out, the not-helpful entry only starts LoginAct. The test then signs in and
        // repeats the same two taps so that the feedback goes through.
        tapText(act, "没帮助");
        HeiTests.next(act, LoginAct.class);
        HeiTests.signIn();
        act.findViewById(R.id.tv_feedback).performClick();
        tapText(act, "没帮助");
        HeiTests.await(() -> "收到\n该车牌“没有帮助” ＋1".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void asksForHelpWithTheCarInfo() {
        String plate = newPlate();
        HeiTests.signIn();
        final CarDetailAct act = open(CarDetailAct.class, plate);
        // The help button only appears once the page has loaded for the signed-in user.
        HeiTests.await(() -> act.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.fab).performClick();
        ((EditText) act.findViewById(R.id.et_help_word)).setText("这是什么车型？");
        act.findViewById(R.id.tv_help_send).performClick();
        HeiTests.await(() -> act.getString(R.string.car_help_sent).equals(ShadowToast.getTextOfLatestToast()));
        // After sending, the help input is no longer in the view tree, so findViewById returns
        // null.
        assertNull(act.findViewById(R.id.et_help_word));
        // Checks that the question just sent is the first entry of the first page of ten
        // questions.
        assertEquals(plate, cars().getQuestions(0, 10).blockingFirst().model.models.get(0).carNum);
    }

    @Test
    public void hotVoicePostPlaysIsLikedAtItsEndAndUnliked() {
        // Every media source reports a 1000 ms duration with no preparation delay, so playback
        // finishes one simulated second after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String plate = newPlate();
        HeiTests.signIn();
        publish(plate, 0, 0, "hot", null);
        final CarDetailAct act = open(CarDetailAct.class, plate);
        HeiTests.await(() -> act.findViewById(R.id.hot_voice_container).getVisibility() == View.VISIBLE);
        ImageView play = act.findViewById(R.id.iv_voice_play);
        play.performClick();
        // While playing, the button shows the pause drawable.
        assertEquals(R.drawable.voice_pause_2, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
        // Two simulated seconds pass the one-second clip, so the completion callback runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Reaching the end of the hot voice post likes it, which raises the like count to 1.
        HeiTests.await(() -> text(act, R.id.iv_like_cnt).equals("1"));
        assertEquals(R.drawable.voice_play_step_2, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
        // Tapping the like button again removes the like: the count returns to 0 and the heart
        // drawable changes to the unliked one.
        act.findViewById(R.id.iv_like).performClick();
        HeiTests.await(() -> text(act, R.id.iv_like_cnt).equals("0"));
        ImageView like = act.findViewById(R.id.iv_like);
        assertEquals(R.drawable.ic_unlike_heart, Shadows.shadowOf(like.getDrawable()).getCreatedFromResId());
    }
}
