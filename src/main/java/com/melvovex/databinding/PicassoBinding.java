/*
 * Image binding adapters. Most load a URL or path with Picasso, a few use Glide, and they fall
 * back to an error drawable or resource when the source is empty. Several also resize the view
 * from the screen width after starting the load, so the layout size is set at once while the image
 * arrives later. Which adapter runs depends on the attributes a layout sets, since each applies
 * only when all of its listed attributes are present. The private hex helpers build a
 * half-transparent color string.
 */
package com.melvovex.databinding;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.assionhonty.lib.assninegridview.AssNineGridViewClickAdapter;
import com.assionhonty.lib.assninegridview.ImageInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melvovex.android.activity.WebActivity;
import com.melvovex.constants.ConstantsKey;
import com.melvovex.hei.R;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.vm.CarNewsViewModel;
import com.solnorio.android.common.WeDisplays;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用Picasso
 */
public class PicassoBinding {

    private static final String TAG = "PicassoBinding";

    //使用Glide
    @BindingAdapter("imageUrl")
    public static void imageLoader(ImageView imageView, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Glide.with(imageView.getContext()).load(uri).into(imageView);
        }
    }

    @BindingAdapter({"imageUrl", "error"})
    public static void imageLoader(ImageView imageView, String uri, Drawable error) {

        // With an error drawable, an empty uri shows that drawable directly and a failed load
        // falls back to it.
        if (!TextUtils.isEmpty(uri)) {
            Picasso.get()
                    .load(uri)
                    .error(error)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(error);
        }
    }

    @BindingAdapter({"imageUrlRound", "error"})
    public static void imageRoundLoader(ImageView imageView, String uri, Drawable error) {
        if (!TextUtils.isEmpty(uri)) {
            // One drawable serves as both the placeholder while loading and the failure image.
            // fit() waits until the view is measured and then scales the image to its size.
            Picasso.get()
                    .load(uri)
                    .placeholder(error)
                    .error(error)
                    .fit()
                    .into(imageView);
        } else {
            imageView.setImageDrawable(error);
        }
    }

    @BindingAdapter({"imageFile", "error"})
    public static void imageFileLoader(ImageView imageView, String uri, Drawable error) {
        // Delegates to onScaleImage, so file images skip the memory cache.
        onScaleImage(imageView, uri, error);
    }

    @BindingAdapter("addImageFile")
    public static void addImageFileLoader(ImageView imageView, String uri) {
        // An empty path shows the launcher icon, which is also the image used when a load fails.
        if (!TextUtils.isEmpty(uri)) {
            Picasso.get().load(uri)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .error(R.mipmap.ic_launcher).into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.ic_launcher);
        }
    }

    @BindingAdapter("imageFile")
    public static void imageFileLoader(ImageView imageView, String uri) {
        onScaleImage(imageView, uri);
    }

    /**
     * Lets android:src take a resource id from a binding expression.
     */
    @BindingAdapter({"android:src"})
    public static void setImageViewResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }


    /**
     * The memory policies neither read nor fill the memory cache, so a file rewritten at the same
     * path shows its new content. RGB_565 uses two bytes per pixel and drops alpha, and fit with
     * centerCrop fills the view's bounds, cropping what overflows. An empty path starts nothing
     * and keeps the current image.
     */
    public static void onScaleImage(ImageView view, String path) {
        if (!TextUtils.isEmpty(path)) {
            Picasso.get().load(path)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .into(view);
        }
    }

    /**
     * Loads the same way as the two-argument form. With an empty path the error drawable is shown
     * if one is given; otherwise the current image stays.
     */
    public static void onScaleImage(ImageView view, String path, Drawable error) {
        if (!TextUtils.isEmpty(path)) {
            Picasso.get().load(path)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .error(error)
                    .into(view);
        } else if (error != null) {
            view.setImageDrawable(error);
        }
    }

    /**
     * Builds "#80RRGGBB" from the low 24 bits and replaces any alpha with 0x80, so color 0xFF3366
     * gives "#80FF3366".
     */
    private static String getTransparentColor(int color) {
        String alpha = "#80";
        String red = toHexPair((0xff0000 & color) >> 16);
        String green = toHexPair((0xff00 & color) >> 8);
        String blue = toHexPair(color & 0xff);
        return alpha + red + green + blue;
    }

    /**
     * Splits a value from 0 to 255 into two uppercase hex digits with zero padding: 171 gives 10
     * and 11, so "AB", and 5 gives "05".
     */
    private static String toHexPair(int value) {
        String hex = "";
        int high = value / 16;
        int low = value % 16;
        hex += toHexDigit(high);
        hex += toHexDigit(low);
        return hex;
    }

    /**
     * Digits 10 to 15 map to A to F. A value above 15 matches no case and yields an empty string.
     */
    private static String toHexDigit(int digit) {
        String str = "";
        if (digit > 9) {
            switch (digit) {
                case 10:
                    str = "A";
                    break;
                case 11:
                    str = "B";
                    break;
                case 12:
                    str = "C";
                    break;
                case 13:
                    str = "D";
                    break;
                case 14:
                    str = "E";
                    break;
                case 15:
                    str = "F";
                    break;
            }
        } else {
            str = String.valueOf(digit);
        }
        return str;
    }


    /**
     * When setWH is true and goodsCount is 2 or 3, the view becomes a square at that fraction of
     * the screen width, so 1080 px and a count of 3 give 360×360. Other counts keep the layout
     * size, and the cast requires a LinearLayout parent.
     */
    @BindingAdapter({"imageUrl", "error", "setWH", "goodsCount"})
    public static void setWH(ImageView imageView, String uri, Drawable error, boolean setWH, int goodsCount) {
        if (!TextUtils.isEmpty(uri)) {
            Picasso.get()
                    .load(uri)
                    .error(error)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(error);
        }

        if (setWH) {
            int keyWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;

            if (goodsCount == 2) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                linearParams.width = (keyWidth / 2);
                linearParams.height = (keyWidth / 2);
                imageView.setLayoutParams(linearParams);
            } else if (goodsCount == 3) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                linearParams.width = keyWidth / 3;
                linearParams.height = keyWidth / 3;
                imageView.setLayoutParams(linearParams);
            }
        }
    }

    /**
     * The view fills the screen width and its height is scaled by height/width, multiplying first
     * to keep precision: 1080 px with width 750 and height 500 gives 1080*500/750 = 720. width
     * must not be 0.
     */
    @BindingAdapter({"imageUrl", "error", "width", "height"})
    public static void setImageSize(ImageView imageView, String uri, Drawable error, int width, int height) {
        if (!TextUtils.isEmpty(uri)) {
            Picasso.get()
                    .load(uri)
                    .error(error)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(error);
        }


        int keyWidth = WeDisplays.sWidth;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = keyWidth;
        layoutParams.height = (keyWidth * height / width);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the view for two columns with 20 px removed in total, at a height of 87/184 of the
     * width: 1080 px gives 530 wide and 46110/184 truncated to 250 high.
     */
    @BindingAdapter({"imageUrl", "error", "setWH"})
    public static void setHomeWH(ImageView imageView, String uri, Drawable error, boolean setWH) {
        if (!TextUtils.isEmpty(uri)) {
            Picasso.get()
                    .load(uri)
                    .error(error)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(error);
        }

        if (setWH) {
            int keyWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;


            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            linearParams.width = (keyWidth - 20) / 2;
            linearParams.height = linearParams.width * 87 / 184;
            imageView.setLayoutParams(linearParams);
        }
    }

    /**
     * When uri is empty, a positive defRes takes precedence over the error drawable; 0 means no
     * resource was given.
     */
    @BindingAdapter({"imageUrl", "error", "android:src"})
    public static void imageLoader(ImageView imageView, String uri, Drawable error, int defRes) {

        if (!TextUtils.isEmpty(uri)) {
            Picasso.get()
                    .load(uri)
                    .error(error)
                    .into(imageView);
        } else {
            if (defRes > 0) {
                imageView.setImageResource(defRes);
            } else {
                imageView.setImageDrawable(error);
            }
        }
    }


    /**
     * Width is two sevenths of the screen less 30 px, divided before multiplying so truncation
     * happens first: 1080 gives 1050/7 = 150, then 300 wide and 300*208/202 truncated to 308 high.
     * It uses ViewGroup.LayoutParams, so any parent works.
     */
    @BindingAdapter({"setWH"})
    public static void setLayoutSize(RelativeLayout layout, boolean setWH) {
        if (setWH) {
            int keyWidth = layout.getContext().getResources().getDisplayMetrics().widthPixels;

            ViewGroup.LayoutParams linearParams = layout.getLayoutParams();
            linearParams.width = (keyWidth - 30) / 7 * 2;
            linearParams.height = linearParams.width * 208 / 202;
            layout.setLayoutParams(linearParams);
        }
    }

    /**
     * Draws a picked media item. The scale type is set in both branches because a reused view may
     * have shown the other kind of item. A null item or an empty path leaves the view unchanged.
     */
    @BindingAdapter({"imageGlide"})
    public static void imageGlide(ImageView imageView, LocalMedia image) {
        if (image != null) {
            if (ConstantsKey.IMAGE_ADD_DEFAULT.equals(image.getPath())) {
                //首先设置 scaleType
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.ic_add_img_default);
            } else {
                if (!TextUtils.isEmpty(image.getPath())) {
                    //RequestOptions 请求选项
                    RequestOptions options = new RequestOptions()
                            //按原尺寸的0.75倍加载
                            .sizeMultiplier(0.75f)
                            //磁盘缓存原始图片和转换后的图片
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .placeholder(R.drawable.img_placeholder_default);
                    //加载前设置 scaleType
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // asBitmap decodes a single bitmap, so an animated source shows as a still
                    // image.
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(image.getPath())
                            .apply(options)
                            .into(imageView);
                }
            }
        }
    }

    /**
     * Loads a plain URL the same way as imageGlide's loading branch, with one drawable as both
     * placeholder and error image. An empty uri leaves the view unchanged.
     */
    @BindingAdapter({"imageGlide2"})
    public static void imageGlide2(ImageView imageView, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            //RequestOptions 请求选项
            RequestOptions options = new RequestOptions()
                    //按原尺寸的0.75倍加载
                    .sizeMultiplier(0.75f)
                    //磁盘缓存原始图片和转换后的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.ic_big_img_default)
                    .error(R.drawable.ic_big_img_default);
            //加载前设置 scaleType
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
             Glide.with(imageView.getContext())
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * viewModel must be non-null, since it is dereferenced before any check. A tap opens
     * WebActivity with the model's url under URL_KEY, and the url is read from the view model when
     * the tap happens, not when the view is bound. Without a model or picture the view is hidden.
     */
    @BindingAdapter({"newsImages"})
    public static void newsImagesImages(ImageView imageView, final CarNewsViewModel viewModel) {
        if (viewModel.model != null && !TextUtils.isEmpty(viewModel.model.pic_url)) {
            imageGlide2(imageView, viewModel.model.pic_url);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantsKey.URL_KEY, viewModel.model.url);
                    Nav.act(imageView.getContext(), WebActivity.class, bundle);
                }
            });
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Each URL serves as both the thumbnail and the full image. A new click adapter is built on
     * every bind, and a null or empty list hides the grid.
     */
    @BindingAdapter({"nineGridImages3"})
    public static void nineGridImages3(AssNineGridView gridView, List<String> images) {
        if (images != null && images.size() != 0) {
            List<ImageInfo> imageInfo = new ArrayList<>();


            for (String url : images) {
                ImageInfo info = new ImageInfo();
                info.bigImageUrl = url;
                info.thumbnailUrl = url;
                imageInfo.add(info);
            }

            AssNineGridViewClickAdapter adapter = new AssNineGridViewClickAdapter(gridView.getContext(), imageInfo);
            gridView.setAdapter(adapter);

            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
    }


}
