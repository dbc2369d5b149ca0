/*
 * Exercises binding a plate on BindCarNumAct. Tests open it directly or through the my tab, may
 * feed it photo files by faking the picture selector's result, press submit, and read the
 * SweetAlertDialog that answers. bind() sets up earlier bindings straight through the API, so each
 * case controls who already holds which plate. Outcomes are checked against
 * AndroidApp.getUserInfo(). In the first test they are also checked on the my tab, after the bind
 * screen's result is passed back to it.
 */
package com.melvovex.hei.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.BindCarNumReq;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.solnorio.android.retrofit.WeRetrofitUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.melvovex.hei.HeiTests.await;
import static com.melvovex.hei.HeiTests.backend;
import static com.melvovex.hei.HeiTests.signIn;
import static com.melvovex.hei.ui.my.MyTabTest.myTab;
import static com.melvovex.hei.ui.my.MyTabTest.plate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a plate (BindCarNumAct): proof photos uploaded through Qiniu to the backend replacement, then bindUser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BindCarNumActTest {

    @Before
    public void startBackend() {
        backend();
    }

    private static void bind(String plate) {
        BindCarNumReq req = new BindCarNumReq();
        req.carNum = plate;
        WeRetrofitUtils.getInstance().create(ICarService.class).bindCarNum(req).blockingFirst();
    }

    private static BindCarNumAct open(String plate) {
        return Robolectric.buildActivity(BindCarNumAct.class, new Intent().putExtra("hei_car_num", plate)).setup().get();
    }

    /** Taps the add tile and hands the picker's result back: the given files. */
    private static void pick(BindCarNumAct bind, File... files) {
        RecyclerView photos = bind.findViewById(R.id.service_recycler_view);
        // The add tile is the grid's last child, and tapping it starts the picker for a result.
        // That result is answered with RESULT_OK and a LocalMedia list under
        // "picture_selector_result", where only each entry's path is set.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            picked.add(media);
        }
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("picture_selector_result", picked));
    }

    private static SweetAlertDialog submit(BindCarNumAct bind) {
        // Remembers the dialog showing before submit, so the wait ends only on a new dialog that
        // is a SweetAlertDialog.
        Object before = ShadowDialog.getLatestDialog();
        bind.findViewById(R.id.tv_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(SweetAlertDialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    @Test
    public void aPlateBoundWithAProofPhotoIsStoredAndShownOnTheMyTab() throws IOException {
        signIn();
        String plate = plate();
        TabsActivity tabs = myTab();
        ((EditText) tabs.findViewById(R.id.et_car_num)).setText(plate.toLowerCase());
        tabs.findViewById(R.id.iv_bind).performClick();
        ShadowActivity.IntentForResult started = shadowOf(tabs).getNextStartedActivityForResult();
        // Built from the intent the tab started, so the bind screen gets the plate exactly as the
        // tab passed it.
        BindCarNumAct bind = Robolectric.buildActivity(BindCarNumAct.class, started.intent).setup().visible().get();
        File photo = new File(bind.getCacheDir(), "proof.png");
        // A few bytes are enough for the file to exist and be picked.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        pick(bind, photo);
        SweetAlertDialog done = submit(bind);
        // The title masks the last character: for "蒙K00042" it shows "蒙K0004*".
        assertEquals("您已经和车牌" + plate.substring(0, 6) + "*绑定", title(done));
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(bind.isFinishing());
        assertEquals(plate, AndroidApp.getUserInfo().bindCar);

        // Robolectric does not carry a result between separately built activities, so the bind
        // screen's result code and intent are handed to the tab by hand.
        shadowOf(tabs).receiveResult(started.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        await(() -> tabs.findViewById(R.id.my_car_num_container).isShown());
        assertEquals(plate, ((TextView) tabs.findViewById(R.id.tv_car_num_top)).getText().toString());
        assertFalse(tabs.findViewById(R.id.bind_car_num_container).isShown());
    }

    @Test
    public void aPlateTakenByAnotherUserGetsTheServersMessageAndRetryAsksAgain() {
        // signIn runs twice. The first user binds the plate, and the second user, who opens the
        // screen, is the one refused.
        String plate = plate();
        signIn();
        bind(plate);
        signIn();
        BindCarNumAct bind = open(plate);
        SweetAlertDialog taken = submit(bind);
        assertEquals("该车牌已被其他用户认证，如有疑问请重试", title(taken));
        // Confirming retries the submit. Because the plate is still taken, a new dialog with the
        // same title must appear.
        taken.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        await(() -> ShadowDialog.getLatestDialog() != taken);
        assertNotSame(taken, ShadowDialog.getLatestDialog());
        assertEquals(title(taken), title((SweetAlertDialog) ShadowDialog.getLatestDialog()));
        assertFalse(AndroidApp.getUserInfo().isBindCar());
    }

    @Test
    public void aUserWithAnotherPlateIsAskedAndSwitchesToTheNewOne() {
        // The user already holds old. Submitting the new plate first asks whether to switch, with
        // both plates masked, and a second confirm completes the switch.
        String old = plate();
        String plate = plate();
        signIn();
        bind(old);
        BindCarNumAct bind = open(plate);
        SweetAlertDialog ask = submit(bind);
        assertEquals("您已经和车牌" + old.substring(0, 6) + "*绑定\n是否要更换为" + plate.substring(0, 6) + "*?", title(ask));
        ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        await(() -> ShadowDialog.getLatestDialog() != ask);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(bind.isFinishing());
        assertEquals(plate, AndroidApp.getUserInfo().bindCar);
    }

    @Test
    public void aBadPlateGetsTheUnexplainedFailure() {
        signIn();
        // The submit is refused with the generic failure title, and the user stays unbound.
        assertEquals("不明原因的认证失败\n请给嘿车牌官方留言来解决", title(submit(open("蒙K1"))));
        assertFalse(AndroidApp.getUserInfo().isBindCar());
    }

    @Test
    public void aFailedUploadEndsTheSpinnerWithItsToast() {
        signIn();
        BindCarNumAct bind = open(plate());
        // This file is never written, so the upload fails. The toast must appear, and the spinner
        // dialog must no longer be showing.
        pick(bind, new File(bind.getCacheDir(), "gone.png"));
        bind.findViewById(R.id.tv_submit).performClick();
        await(() -> "上传失败，请重试~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
