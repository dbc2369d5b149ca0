/*
 * Covers publishing end to end: recording a voice in PublishHeiAct, filling in and checking the
 * PublishImageHeiCarAct editor, picking images, topics and text templates, and confirming the post
 * on the server. Each test signs in first. Screens are chained by hand: HeiTests.next takes the
 * screen a click started, and back() passes a finished screen's result to the screen that started
 * it. The Images provider supplies the image picker's files, and row() forces a layout so list
 * rows exist before they are clicked. The recorder is driven with synthetic touch events while the
 * main looper's clock is advanced.
 */
package com.melvovex.hei.ui.car;

import static com.melvovex.hei.HeiTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.HeiCarDetailInfo;
import com.melvovex.hei.api.model.PublishInfo;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.ui.medias.MediaFullScreenAct;
import com.solnorio.android.common.WeConfigManager;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Publishing: the voice recorder, the editor (step 2 / image post), the topic and template pickers. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * A separate counter with a different plate prefix from CarDetailActTest's, so plates made by
     * the two suites do not collide.
     */
    private static final AtomicInteger PLATES = new AtomicInteger((int) (System.nanoTime() % 90000));

    @Before
    public void signIn() {
        HeiTests.signIn();
    }

    private static String newPlate() {
        // Worked example: a counter at 4 becomes 5 and gives 粤B00005.
        return String.format("粤B%05d", PLATES.incrementAndGet() % 100000);
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void back(Activity from, Activity to) {
        // A result is only handed back from a screen that has already finished.
        assertTrue(from.isFinishing());
        // The finished screen's own starting intent is passed as the request, so the shadow can
        // match it to the original startActivityForResult call and its request code.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static PublishImageHeiCarAct editor() {
        PublishImageHeiCarAct editor = HeiTests.start(PublishImageHeiCarAct.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishImageHeiCarAct.class)).get();
        TagFlowLayout tags = editor.findViewById(R.id.car_tags);
        // Waits for the tag chips because selecting tags and the publish checks both depend on
        // them.
        await(() -> tags.getChildCount() > 0);
        return editor;
    }

    /** A plate's page, its praise or criticize button, and the publish dialog's choice. */
    private static <T extends Activity> T fromPlate(String plate, int button, int choice, Class<T> cls) {
        CarCommentListAct page = HeiTests.start(CarCommentListAct.class,
                new Intent(RuntimeEnvironment.getApplication(), CarCommentListAct.class).putExtra("hei_car_num", plate)).get();
        // The page button opens a dialog, and the chosen entry in that dialog starts the target
        // screen, which is returned.
        page.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return HeiTests.next(page, cls);
    }

    private static View row(Activity activity, int recyclerId, int position) {
        // Accepts an id that points either at a plain RecyclerView or at a WrapperRecyclerView,
        // taking its inner list in the second case.
        RecyclerView list = activity.findViewById(recyclerId) instanceof RecyclerView ? activity.findViewById(recyclerId)
                : ((WrapperRecyclerView) activity.findViewById(recyclerId)).getRecyclerView();
        // a WrapperRecyclerView's list ends in its load-more footer (view type Integer.MIN_VALUE), there before the rows come
        await(() -> list.getAdapter().getItemCount() > position && list.getAdapter().getItemViewType(position) != Integer.MIN_VALUE);
        // Forces a 1080 by 1920 measure and layout and runs pending main-thread work, so the
        // children exist. getChildAt(position) matches the adapter position only while the list is
        // unscrolled at the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        return list.getChildAt(position);
    }

    private static void publish(PublishImageHeiCarAct editor) {
        // Publishing is triggered through the menu item, as a toolbar tap would do.
        shadowOf(editor).clickMenuItem(R.id.car_hei_publish);
    }

    /** The device's images, as the picker reads them. */
    public static class Images extends ContentProvider {
        /**
         * The cursor is static, so rows added in one test remain for later tests in the same JVM.
         * query ignores every argument and always returns it.
         */
        static final MatrixCursor CURSOR = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return CURSOR;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void imagePostWithTwoImagesAndATagReachesThePlate() throws Exception {
        String plate = newPlate();
        // The praise button with the first dialog choice goes straight to the editor.
        PublishImageHeiCarAct editor = fromPlate(plate, R.id.iv_hei_car_praise, R.id.tv_first, PublishImageHeiCarAct.class);
        TagFlowLayout tags = editor.findViewById(R.id.car_tags);
        await(() -> tags.getChildCount() > 0);
        ((EditText) editor.findViewById(R.id.et_content)).setText("图片车评");
        editor.findViewById(R.id.rb_good).performClick();
        // Selects the second tag chip, which becomes the post's single tag.
        tags.getChildAt(1).performClick();

        for (int i = 0; i < 3; i++) {
            File file = new File(editor.getFilesDir(), i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes three different bytes per file so each image has its own content.
                out.write(new byte[]{1, 2, (byte) i});
            }
            Images.CURSOR.addRow(new Object[]{file.getPath()});
        }
        // Registers the provider under the MediaStore authority, so the picker's image query is
        // answered from CURSOR.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Tapping the first row of the image list opens the picture picker.
        row(editor, R.id.service_recycler_view, 0).performClick();
        PictureSelectorActivity picker = HeiTests.next(editor, PictureSelectorActivity.class);
        // The picker's views are found by position: under the content root, child 1 is the grid
        // and child 0 is the bar whose tap confirms the choice. A change to the picker layout
        // breaks these lookups.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // Picks all three images, by position and id 0, 1 and 2.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        root.getChildAt(0).performClick();
        back(picker, editor);
        // Deleting the image in row 1 leaves 0.png and 2.png. The adapter then counts 3 items,
        // which is the two images plus one more row, and the server later lists exactly those two
        // pictures.
        row(editor, R.id.service_recycler_view, 1).findViewById(R.id.del_action).performClick();
        assertEquals(3, ((RecyclerView) editor.findViewById(R.id.service_recycler_view)).getAdapter().getItemCount());
        row(editor, R.id.service_recycler_view, 1).performClick();
        // Tapping a picture opens the full-screen viewer at that picture's position.
        assertEquals(1, HeiTests.next(editor, MediaFullScreenAct.class).getIntent().getIntExtra("position", -1));

        publish(editor);
        // Publishing runs asynchronously, so the test waits until the editor finishes.
        await(editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(editor).getResultIntent();
        assertTrue(result.getBooleanExtra("hei_car_publish_done", false));
        // A praise post returns 1 in hei_car_show_praise; the criticism post in the next test
        // returns 2.
        assertEquals("1", result.getStringExtra("hei_car_show_praise"));
        CarCommentListAct list = HeiTests.start(CarCommentListAct.class,
                new Intent(RuntimeEnvironment.getApplication(), CarCommentListAct.class).putExtra("hei_car_num", plate)).get();
        // Reopens the plate's comment list to check the post as it is shown there.
        TagFlowLayout postTags = row(list, R.id.recycler_view, 0).findViewById(R.id.id_flowlayout);
        ViewGroup post = (ViewGroup) postTags.getParent();
        // The post row shows one tag chip. The view just before the tags holds the two pictures,
        // and child 1 of the row is the text.
        assertEquals(1, postTags.getChildCount());
        assertEquals(2, ((ViewGroup) post.getChildAt(post.indexOfChild(postTags) - 1)).getChildCount());
        assertEquals("图片车评", ((TextView) post.getChildAt(1)).getText().toString());
        List<String> pictures = WeRetrofitUtils.getInstance().create(ICarService.class).getCarContent(plate, 0, 10)
                .blockingFirst().model.models.get(0).pictures;
        assertTrue(pictures.get(0).endsWith("0.png") && pictures.get(1).endsWith("2.png"));
    }

    @Test
    public void voicePostReachesThePlateWithItsVoiceAndLengthThenShowsTheScore() {
        String plate = newPlate();
        // Granting the microphone permission first lets the recorder start at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PublishHeiAct recorder = fromPlate(plate, R.id.iv_hei_car_criticize, R.id.tv_second, PublishHeiAct.class);

        // Holds the mic for four simulated seconds.
        record(recorder, 4);
        // Step two starts asynchronously after the release, so the test waits for the intent.
        await(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        PublishImageHeiCarAct step2 = HeiTests.next(recorder, PublishImageHeiCarAct.class);
        TagFlowLayout tags = step2.findViewById(R.id.car_tags);
        await(() -> tags.getChildCount() > 0);
        // The plate is carried from the recorder into step two.
        assertEquals(plate, ((EditText) step2.findViewById(R.id.et_car_num)).getText().toString());
        ((EditText) step2.findViewById(R.id.et_content)).setText("鸣笛不停，吵死了");
        tags.getChildAt(0).performClick();
        publish(step2);
        await(step2::isFinishing);
        assertEquals("2", shadowOf(step2).getResultIntent().getStringExtra("hei_car_show_praise"));

        // Handing step two's result back makes the recorder finish and start the plate's comment
        // list.
        back(step2, recorder);
        assertTrue(recorder.isFinishing());
        CarCommentListAct list = HeiTests.next(recorder, CarCommentListAct.class);
        View play = row(list, R.id.recycler_view, 0).findViewById(R.id.iv_voice_play);
        // The label next to the play button shows the length of the four-second recording.
        assertEquals("4\"", ((TextView) ((ViewGroup) play.getParent()).getChildAt(1)).getText().toString());
        HeiCarDetailInfo post = WeRetrofitUtils.getInstance().create(ICarService.class).getCarContent(plate, 0, 10)
                .blockingFirst().model.models.get(0);
        // The server keeps the voice as a .wav file together with the typed text.
        assertTrue(post.voiceUrl.endsWith(".wav"));
        assertEquals("鸣笛不停，吵死了", post.content);
        String score = null;
        // Scans every dialog that was shown for the one with a score title; a criticism post must
        // show the bad-score text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_praise_title) != null) score = ((TextView) dialog.findViewById(R.id.tv_praise_title)).getText().toString();
        }
        assertEquals(list.getString(R.string.car_book_score_bad), score);
    }

    @Test
    public void recorderPublishByTextOpensStepTwoAsATextPostOfThePlate() {
        String plate = newPlate();
        PublishHeiAct recorder = fromPlate(plate, R.id.iv_hei_car_praise, R.id.tv_second, PublishHeiAct.class);
        // Choosing text instead of recording skips the recorder and opens step two as a text post
        // of the same plate.
        recorder.findViewById(R.id.tv_record_by_txt).performClick();
        PublishImageHeiCarAct step2 = HeiTests.next(recorder, PublishImageHeiCarAct.class);
        assertEquals(plate, ((EditText) step2.findViewById(R.id.et_car_num)).getText().toString());
        publish(step2);
        // Step two then refuses to publish while the text field is empty.
        assertEquals("请输入文字内容...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorRefusesEachMissingFieldWithItsToast() {
        PublishImageHeiCarAct editor = editor();
        EditText plate = editor.findViewById(R.id.et_car_num);
        TagFlowLayout tags = editor.findViewById(R.id.car_tags);
        publish(editor);
        assertEquals("请输入车牌号...", ShadowToast.getTextOfLatestToast());
        // Lower-case input is upper-cased as it is typed, but one digit is still too short for a
        // valid plate.
        plate.setText("粤b1");
        assertEquals("粤B1", plate.getText().toString());
        publish(editor);
        assertEquals("输入车牌号格式不对...", ShadowToast.getTextOfLatestToast());
        plate.setText(newPlate());
        publish(editor);
        assertEquals("请输入文字内容...", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_content)).setText("没选赞黑");
        publish(editor);
        assertEquals("请选择赞ta还是黑ta...", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.rb_bad).performClick();
        publish(editor);
        assertEquals("请选择内容标签...", ShadowToast.getTextOfLatestToast());
        // Tapping four tags selects only three; the fourth is refused with a toast.
        for (int i = 0; i < 4; i++) tags.getChildAt(i).performClick();
        assertEquals("最多可选中3个标签", ShadowToast.getTextOfLatestToast());
        assertEquals(3, tags.getSelectedList().size());
        // None of the refusals finished the editor or started another screen.
        assertTrue(!editor.isFinishing() && shadowOf(editor).getNextStartedActivity() == null);
    }

    @Test
    public void pickedTopicAndTemplatesComeBackToTheEditor() {
        PublishImageHeiCarAct editor = editor();
        editor.findViewById(R.id.ll_topic).performClick();
        SelectTopicAct topics = HeiTests.next(editor, SelectTopicAct.class);
        // Picks row 1 of the topic list and reads its title from the row's first child.
        View topic = row(topics, R.id.recycler_view, 1);
        String title = ((TextView) ((ViewGroup) topic).getChildAt(0)).getText().toString();
        topic.performClick();
        back(topics, editor);
        assertEquals(title, ((TextView) editor.findViewById(R.id.tv_topic_title)).getText().toString());

        editor.findViewById(R.id.tv_select_content).performClick();
        SelectContentAct templates = HeiTests.next(editor, SelectContentAct.class);
        ViewGroup first = (ViewGroup) row(templates, R.id.recycler_view, 0), second = (ViewGroup) row(templates, R.id.recycler_view, 1);
        // The click order is second, first, second, second. It selects the second row, then the
        // first, deselects the second, and selects the second again, so the first row is numbered
        // 1 and the second 2.
        second.performClick();
        first.performClick();
        second.performClick();
        second.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals("2", ((TextView) second.getChildAt(1)).getText().toString());
        shadowOf(templates).clickMenuItem(R.id.car_hei_confirm);
        back(templates, editor);
        // The editor's content becomes the two template texts joined in their numbered order.
        assertEquals(((TextView) first.getChildAt(0)).getText().toString() + ((TextView) second.getChildAt(0)).getText(),
                ((EditText) editor.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void templatesPickedAfterARotationAndARefreshAreTheOnesThatComeBack() throws Exception {
        ActivityController<SelectContentAct> controller = HeiTests.start(SelectContentAct.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectContentAct.class));
        // recreate simulates a rotation, and get() afterwards returns the new activity instance.
        controller.recreate();
        SelectContentAct templates = controller.get();
        // Reads the adapter's first item through the fragment, so the test can tell when a refresh
        // has replaced the items.
        Callable<Object> firstRow = () -> ((SelectContentFragment) templates.getSupportFragmentManager()
                .findFragmentById(R.id.frg_container)).mAdapter.getItem(0);
        row(templates, R.id.recycler_view, 0).performClick();
        Object before = firstRow.call();
        // Dragging the list down 400 px starts a pull-to-refresh.
        HeiTests.drag(templates, templates.findViewById(R.id.recycler_view), 0, 400);
        await(() -> firstRow.call() != before);
        ViewGroup second = (ViewGroup) row(templates, R.id.recycler_view, 1);
        second.performClick();
        shadowOf(templates).clickMenuItem(R.id.car_hei_confirm);
        // Only the row picked after the refresh comes back, so the result holds that row's text
        // alone and the selection made before the refresh is dropped.
        assertEquals(((TextView) second.getChildAt(0)).getText().toString(),
                shadowOf(templates).getResultIntent().getStringExtra("record_content"));
    }

    @Test
    public void recorderAsksForTheMicRefusesShortAndCancelledTakesAndStopsAtFifteenSeconds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishHeiAct.class).putExtra("hei_car_publish", new PublishInfo());
        PublishHeiAct recorder = HeiTests.start(PublishHeiAct.class, intent).get();
        recorder.findViewById(R.id.iv_mic).performClick();
        // Without the permission, tapping the mic shows a toast and asks for RECORD_AUDIO.
        assertEquals("请授予录音权限...", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(recorder).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request starts the system's screen; taking that intent here keeps the
        // later null checks valid.
        shadowOf(recorder).getNextStartedActivity(); // the system's permission screen

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A new recorder is started after the grant, reusing the same intent.
        recorder = HeiTests.start(PublishHeiAct.class, intent).get();
        // One second is too short, so no step two is started.
        record(recorder, 1);
        settle();
        assertEquals("时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recorder).getNextStartedActivity());
        View mic = recorder.findViewById(R.id.iv_mic);
        mic.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Moving 50 px above the mic switches the label to cancel, and releasing there discards
        // the take.
        mic.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -50));
        assertEquals("松手取消", ((TextView) recorder.findViewById(R.id.tv_record_action)).getText().toString());
        mic.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, -50));
        settle();
        assertEquals("取消保存", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recorder).getNextStartedActivity());

        mic.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        // Sixteen seconds passes the fifteen-second limit. Recording stops without an ACTION_UP
        // and step two starts with the duration capped at 15.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        PublishInfo info = (PublishInfo) shadowOf(recorder).getNextStartedActivity().getSerializableExtra("hei_car_publish");
        // Type 0 marks a voice post, and the recorded file must exist on disk.
        assertEquals(0, info.type);
        assertEquals(15, info.duration);
        assertTrue(new File(info.voiceFile).exists());
    }

    @Test
    public void savedDraftOpensStepTwoOnceForASignedInUser() {
        PublishInfo draft = new PublishInfo();
        draft.carNum = newPlate();
        // A draft saved under hei_car_publish_info makes the recorder open step two at once.
        WeConfigManager.save("hei_car_publish_info", draft.toGson());
        PublishHeiAct recorder = HeiTests.start(PublishHeiAct.class, new Intent(RuntimeEnvironment.getApplication(), PublishHeiAct.class)).get();
        PublishImageHeiCarAct step2 = HeiTests.next(recorder, PublishImageHeiCarAct.class);
        assertEquals(draft.carNum, ((EditText) step2.findViewById(R.id.et_car_num)).getText().toString());
        // The saved draft is cleared once it is used, so the recorder opens it only once.
        assertEquals("", WeConfigManager.get("hei_car_publish_info", ""));
    }

    @Test
    public void recogniserResultIsTheFirstCandidateOfEachWord() {
        // Each entry of ws contributes the w of its first cw candidate, so 京 wins over 经 and A
        // follows. An empty ws gives an empty string.
        assertEquals("京A", IatJsonParser.parseIatResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"京\"},{\"w\":\"经\"}]},{\"cw\":[{\"w\":\"A\"}]}]}"));
        assertEquals("", IatJsonParser.parseIatResult("{\"sn\":1,\"ws\":[]}"));
    }

    /** Lets the recogniser's last result (from its recording thread) arrive. */
    private static void settle() {
        // Twenty passes of 25 ms give about half a second of real time. Each pass runs the main
        // looper so that results posted from the recording thread are handled.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Holds the mic for the given seconds of the countdown, then lets go. */
    private static void record(PublishHeiAct recorder, int seconds) {
        View mic = recorder.findViewById(R.id.iv_mic);
        mic.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        // Advancing the looper's clock moves the recorder's countdown by the same number of
        // seconds.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        mic.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0));
    }

    private static MotionEvent touch(int action, float y) {
        // The down time and event time are both the current uptime, x is 10, y is as given and
        // metaState is 0; a negative y is above the view.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
    }
}
