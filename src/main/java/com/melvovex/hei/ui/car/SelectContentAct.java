/*
 * Hosts SelectContentFragment in a single container and, when the confirm item is tapped, returns
 * the fragment's chosen text to the caller as "record_content".
 */
package com.melvovex.hei.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;

public class SelectContentAct extends BaseHeiActivity {

  private static final String TAG = "SelectContentAct";
  SelectContentFragment mFragment;
  @Override public String getPageName() {
    return TAG;
  }

  @Override public void onInit(Bundle savedInstanceState) {
    setContentView(R.layout.act_frg);

    // On a first start the fragment is created with the intent extras. After recreation, the
    // fragment manager has already restored it, so it is looked up by container id instead of
    // adding a duplicate.
    if (savedInstanceState == null) {
      Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
      mFragment = SelectContentFragment.newInstance(SelectContentFragment.class, bundle);
      getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, mFragment).commitAllowingStateLoss();
    } else {
      mFragment = (SelectContentFragment) getSupportFragmentManager().findFragmentById(R.id.frg_container);
    }
  }

  @Override public String getToolbarTitle() {
    return getString(R.string.hei_content_choose_title);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_confirm, menu);
    return true;
  }

  /**
   * Every menu item closes the screen. Only confirm sets RESULT_OK; any other item leaves
   * Android's default RESULT_CANCELED, which the caller ignores.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    Intent intent = new Intent();
    if (item.getItemId() == R.id.car_hei_confirm) {
      if (mFragment != null) {
        intent.putExtra("record_content", mFragment.getSelectContent());
      }
      setResult(RESULT_OK, intent);
    }
    finish();
    return true;
  }
}
