/*
 * Shows a single car image full screen. The image is the CarImageMO stored under "media_key" in
 * the fragment arguments, and Glide loads its banner url into the image view. The double-tap
 * listener methods only return fixed values, and onRetryLoad does nothing.
 */
package com.melvovex.hei.ui.medias;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarImageMO;
import com.solnorio.android.support.library.BaseWeFragment;

public class ImageFullScreenFrg extends BaseWeFragment implements GestureDetector.OnDoubleTapListener {

	private static final String TAG = "ImageFullScreenFrg";
	private ImageView mIvImage;
	private CarImageMO mMedia;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_image_full_screen, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The arguments must hold a CarImageMO under "media_key", as MediaFullScreenAct's pager
		// adapter supplies, because the next steps read its url.
		mMedia = getArgumentByKey("media_key");
		mIvImage = view.findViewById(R.id.iv_feed_image);

		// Glide decodes at 80% of the target size and caches both the source and the transformed
		// image on disk. The placeholder drawable shows until the bitmap is ready.
		RequestOptions options = new RequestOptions()
				.sizeMultiplier(0.8f)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.default_product_img);
		Glide.with(getContext())
				.asBitmap()
				.load(mMedia.getXBannerUrl())
				.apply(options)
				.into(mIvImage);
	}

	public static ImageFullScreenFrg newInstance(Bundle bundle) {
		ImageFullScreenFrg frg = new ImageFullScreenFrg();
		frg.setArguments(bundle);
		return frg;
	}

	public static ImageFullScreenFrg newInstance() {
		return new ImageFullScreenFrg();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Only a double tap reports the event as consumed (true). A confirmed single tap and the
		// events within a double tap return false.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public void onRetryLoad() {

	}
}
