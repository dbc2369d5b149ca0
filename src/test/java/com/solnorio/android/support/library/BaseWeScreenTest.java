/*
 * Robolectric tests of BaseWeActivity and BaseWeFragment, run through the minimal subclasses
 * Screen and Page, which count onRetryLoad calls. They put the default empty view into its
 * network-error and empty states and read its tip and refresh views. Tapping refresh must call
 * onRetryLoad once. The activity's empty state hides the tip, while the fragment's shows the
 * content-empty text. The last two tests check what getExtraValue returns for each requested class
 * and for missing keys.
 */
package com.solnorio.android.support.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Empty and network-error views of the base screens, their retry route, and getExtraValue. */
@RunWith(RobolectricTestRunner.class)
public class BaseWeScreenTest {

  /**
   * The smallest concrete screen: an empty FrameLayout, no title, and a count of retries.
   */
  public static class Screen extends BaseWeActivity {
    int retries;

    @Override public void init(Bundle savedInstanceState) {
      setContentView(new FrameLayout(this));
    }

    @Override public String getToolbarTitle() {
      return "";
    }

    @Override public void onRetryLoad() {
      retries++;
    }
  }

  public static class Page extends BaseWeFragment {
    int retries;

    @Override public void onRetryLoad() {
      retries++;
    }
  }

  /**
   * The generic findViewById casts to TextView; a wrong id gives null and fails at the first use.
   */
  private static TextView text(View view, int id) {
    return view.findViewById(id);
  }

  @Test public void activityNetErrorShowsRetryThatReloadsAndEmptyHidesBoth() {
    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
    // The view is fetched once, before any state change, so the test expects each call to update
    // this same view in place.
    View view = screen.getDefaultEmptyView();

    screen.setNetErrorView();
    assertEquals(screen.getString(R.string.net_error), text(view, R.id.tv_tips).getText().toString());
    assertEquals(View.VISIBLE, text(view, R.id.tv_tips).getVisibility());
    assertEquals(View.VISIBLE, text(view, R.id.tv_refresh).getVisibility());
    text(view, R.id.tv_refresh).performClick();
    assertEquals(1, screen.retries);

    screen.setEmptyView();
    assertEquals(View.GONE, text(view, R.id.tv_tips).getVisibility());
    assertEquals(View.GONE, text(view, R.id.tv_refresh).getVisibility());
  }

  @Test public void fragmentEmptyShowsTipAfterAnErrorAndRetryReloads() {
    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
    Page page = BaseWeFragment.newInstance(Page.class, null);
    // commitNow attaches the fragment at once, so its empty view exists on the next line.
    screen.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
    View view = page.getDefaultEmptyView();

    page.setNetErrorView();
    assertEquals(View.VISIBLE, text(view, R.id.tv_refresh).getVisibility());
    text(view, R.id.tv_refresh).performClick();
    assertEquals(1, page.retries);

    page.setEmptyView();
    assertEquals(screen.getString(R.string.we_content_is_empty), text(view, R.id.tv_tips).getText().toString());
    assertEquals(View.VISIBLE, text(view, R.id.tv_tips).getVisibility());
    assertEquals(View.GONE, text(view, R.id.tv_refresh).getVisibility());
  }

  @Test public void activityExtrasByClass() {
    ArrayList<String> list = new ArrayList<>();
    list.add("a");
    // One extra of each kind read below: a long, an empty string, a string, a Parcelable intent
    // and an ArrayList.
    Intent intent = new Intent().putExtra("n", 5L).putExtra("s", "").putExtra("url", "u")
        .putExtra("p", new Intent("x")).putExtra("list", list);
    Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();

    assertFalse(screen.getExtraValue(Boolean.class, "missing"));
    assertEquals(Integer.valueOf(-1), screen.getExtraValue(Integer.class, "missing"));
    assertEquals(Long.valueOf(5), screen.getExtraValue(Long.class, "n"));
    assertNull(screen.getExtraValue(String.class, "s"));
    assertEquals("u", screen.getExtraValue(String.class, "url"));
    // An intent can be read either as a Parcelable or as an Intent.
    assertEquals("x", ((Intent) screen.getExtraValue(android.os.Parcelable.class, "p")).getAction());
    assertEquals("x", screen.getExtraValue(Intent.class, "p").getAction());
    assertEquals(list, screen.getExtraValue(ArrayList.class, "list"));
  }

  @Test public void fragmentExtrasNeedArguments() {
    Bundle args = new Bundle();
    args.putString("hei_car_num", "A1");
    Page page = BaseWeFragment.newInstance(Page.class, args);
    assertEquals("A1", page.getExtraValue(String.class, "hei_car_num"));
    assertEquals(Integer.valueOf(-1), page.getExtraValue(Integer.class, "hei_car_type"));
    // Without arguments, the fragment gives null where the one with arguments gives -1.
    assertNull(BaseWeFragment.newInstance(Page.class, null).getExtraValue(Integer.class, "hei_car_type"));
  }
}
