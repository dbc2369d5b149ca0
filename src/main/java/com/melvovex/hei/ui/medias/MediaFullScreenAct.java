/*
 * Shows a list of car images full screen in a swipeable pager. Each page is an ImageFullScreenFrg,
 * and the toolbar shows "current/total". One of the start overloads must be called before the
 * screen opens: it stores the list in the static images field and opens the screen only for a
 * non-empty list. onInit then reads the starting "position" extra and builds the pager.
 */
package com.melvovex.hei.ui.medias;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarImageMO;
import com.melvovex.hei.route.Nav;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.support.library.BaseWeFragmentStatePagerAdapter;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.List;

public class MediaFullScreenAct extends BaseHeiActivity {

	private static final String TAG = "MediaFullScreenAct";
	/**
	 * The list is handed over through this static field, not the intent. start() sets it and
	 * onDestroy clears it once the screen finishes, and it is shared by every instance.
	 */
	private static List<CarImageMO> images;
	private PreviewViewPager viewPager;
	private int position = 0;
	private InnerAdapter mAdapter;

	/**
	 * The three overloads differ only in whether they pass a request code and a bundle. Each one
	 * overwrites images even when the new list is empty or null, in which case a toast is shown
	 * and nothing opens.
	 */
	public static void start(Activity activity, List<CarImageMO> data, Bundle bundle, int requestCode) {
		images = data;
		if (images != null && images.size() > 0) {
			Nav.act(activity, MediaFullScreenAct.class, bundle, requestCode);
		} else {
			WeToast.show(activity, R.string.empty_tip_for_data);
		}
	}

	public static void start(Context context, List<CarImageMO> data, @NonNull Bundle bundle) {
		images = data;
		if (images != null && images.size() > 0) {
			Nav.act(context, MediaFullScreenAct.class, bundle);
		} else {
			WeToast.show(context, R.string.empty_tip_for_data);
		}
	}

	public static void start(final Context context, List<CarImageMO> data) {
		images = data;
		if (images != null && images.size() > 0) {
			Nav.act(context, MediaFullScreenAct.class);
		} else {
			WeToast.show(context, R.string.empty_tip_for_data);
		}

	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		// The list is null when the screen opens without start, or after a finishing instance has
		// cleared it. The screen then closes before any layout is set.
		if (images == null) {
			finish();
			return;
		}
		setContentView(R.layout.act_preview_picture);
		position = getIntent().getIntExtra("position", 0);
		viewPager = findViewById(R.id.preview_pager);
		initViewPageAdapterData();
	}

	@Override
	public String getToolbarTitle() {
		// For example, position 0 with 5 images gives "1/5". This reads the starting position,
		// while later page changes set the title directly.
		return (position + 1) + "/" + images.size();
	}

	private void initViewPageAdapterData() {

		setToolbarTitle((position + 1) + "/" + images.size());
		mAdapter = new InnerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);
		// The current item is set after the adapter, so the pager already has pages when it jumps
		// to the starting position.
		mAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(position);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageSelected(int selected) {
				// The listener's selected index is zero-based, so selecting index 2 of 5 shows
				// "3/5".
				setToolbarTitle((selected + 1) + "/" + images.size());
			}

			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	public class InnerAdapter extends BaseWeFragmentStatePagerAdapter<CarImageMO> {

		public InnerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The pager gets 0 pages if the shared list has been cleared, so it never indexes a
			// null list.
			return images != null ? images.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			// The image object is stored in the page's bundle under "media_key", the same key
			// ImageFullScreenFrg reads in onViewCreated.
			CarImageMO media = images.get(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("media_key", media);
			return ImageFullScreenFrg.newInstance(ImageFullScreenFrg.class, bundle);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the shared list so the images are not held after the screen closes; a screen
		// rebuilt after a configuration change keeps it.
		if (isFinishing()) images = null;
	}

	@Override
	public String getPageName() {
		return TAG;
	}
}
