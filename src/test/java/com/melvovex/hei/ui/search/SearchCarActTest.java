/*
 * Opens the plate search from a fresh TabsActivity, types a plate and fires the keyboard's search
 * action. Each test then checks whether the screen started CarDetailAct with the upper-cased plate
 * and finished, or stayed open with a toast.
 */
package com.melvovex.hei.ui.search;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.hei.ui.tabs.TabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plate search, opened from the home tab's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchCarActTest {

    private static SearchCarAct search(String plate) {
        HeiTests.backend();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.findViewById(R.id.tv_search).performClick();
        SearchCarAct act = HeiTests.next(tabs, SearchCarAct.class);
        EditText input = act.findViewById(R.id.et_car_num);
        // The IME_ACTION_SEARCH editor action submits the search the way the keyboard's search key
        // would. The outcome is then checked right after the call returns.
        input.setText(plate);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return act;
    }

    @Test
    public void aGoodPlateOpensThePlatePageUpperCased() {
        // Lower-case "京a12345" must arrive as "京A12345": a province character, a letter and five
        // digits.
        SearchCarAct act = search("京a12345");
        Intent car = shadowOf(act).getNextStartedActivity();
        assertEquals(CarDetailAct.class.getName(), car.getComponent().getClassName());
        assertEquals("京A12345", car.getStringExtra("hei_car_num"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void anEmptyOrMalformedPlateStaysWithAToast() {
        SearchCarAct act = search("");
        assertEquals("请输入车牌...", ShadowToast.getTextOfLatestToast());
        // Four digits instead of five is rejected as malformed. Each search() call builds a new
        // TabsActivity and a new search screen.
        act = search("京A1234");
        assertEquals("输入车牌号格式不对...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(act.isFinishing());
    }
}
