// Replacement of PictureSelector (com.luck.picture.lib) for this build: the picker screen. It
// shows the device's images (MediaStore), newest first, in a grid; a tap picks or unpicks one (its
// number in the pick order shows on it), up to the maximum; "完成" hands the picked images back to
// the calling screen with RESULT_OK. Back cancels.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MAX = "picture_selector_max", EXTRA_MIN = "picture_selector_min",
            EXTRA_SPAN = "picture_selector_span", EXTRA_SELECTED = "picture_selector_selected";
    private final List<String> mPaths = new ArrayList<>();
    private ArrayList<LocalMedia> mPicked;
    private int mMax, mMin;
    private TextView mDone;
    private BaseAdapter mAdapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra(EXTRA_MAX, 9);
        mMin = getIntent().getIntExtra(EXTRA_MIN, 1);
        mPicked = (ArrayList<LocalMedia>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (mPicked == null) mPicked = new ArrayList<>();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        mDone = new TextView(this);
        mDone.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mDone.setPadding(padding, padding, padding, padding);
        mDone.setTextColor(Color.WHITE);
        mDone.setBackgroundColor(0xFF333333);
        mDone.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, mPicked));
            finish();
        });
        GridView grid = new GridView(this);
        grid.setNumColumns(getIntent().getIntExtra(EXTRA_SPAN, 4));
        grid.setHorizontalSpacing(padding / 6);
        grid.setVerticalSpacing(padding / 6);
        grid.setAdapter(mAdapter = new ImageAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(mPaths.get(position)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        refresh();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadImages();
        else finish();
    }

    private void loadImages() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) mPaths.add(cursor.getString(0));
        }
        mAdapter.notifyDataSetChanged();
    }

    private int indexOfPicked(String path) {
        for (int i = 0; i < mPicked.size(); i++) {
            if (path.equals(mPicked.get(i).getPath())) return i;
        }
        return -1;
    }

    private void toggle(String path) {
        int at = indexOfPicked(path);
        if (at >= 0) {
            mPicked.remove(at);
        } else if (mPicked.size() >= mMax) {
            Toast.makeText(this, "最多可以选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Only the path is set on a picked LocalMedia; the real picker also fills in its media
            // type and dimensions, which stay at their defaults here.
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            mPicked.add(media);
        }
        refresh();
    }

    private void refresh() {
        mDone.setText("完成(" + mPicked.size() + "/" + mMax + ")");
        mDone.setEnabled(mPicked.size() >= mMin);
        mDone.setAlpha(mDone.isEnabled() ? 1f : 0.4f);
        mAdapter.notifyDataSetChanged();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SquareRelativeLayout cell = (SquareRelativeLayout) convertView;
            if (cell == null) {
                cell = new SquareRelativeLayout(PictureSelectorActivity.this);
                ImageView image = new ImageView(PictureSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(PictureSelectorActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xFFE53935);
                mark.setGravity(Gravity.CENTER);
                mark.setMinWidth(mDone.getPaddingTop() * 2);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cell.addView(mark, lp);
            }
            String path = mPaths.get(position);
            Glide.with(PictureSelectorActivity.this).load(path).into((ImageView) cell.getChildAt(0));
            int at = indexOfPicked(path);
            TextView mark = (TextView) cell.getChildAt(1);
            mark.setVisibility(at >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(at + 1));
            return cell;
        }
    }
}
