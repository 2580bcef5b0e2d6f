/*
 * Lets the user pick up to three photos from the device's image store and returns the selection by
 * local broadcast. Images chosen earlier arrive in the launching intent and seed mSelected in
 * preparedCreate. initView builds the grid and the done button, and initData fills mImages from a
 * media query, newest first. Grid taps toggle entries in mSelected, and the adapter redraws each
 * cell's check box from whether mSelected contains that path. initData calls notifyDataSetChanged
 * on mAdapter, so initView must run before it.
 */
package com.jalrarix.library.ui.bbs.bucket;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从手机相册选图（最多 3 张，含已选的）。"extra_selection_data" 为已选图片；确定后以广播
 * INTENT_ACTION_UP_LOAD_IMAGE 的 "selection_data" 交回全部选中图片。
 */
public class BucketListActivity extends BaseCommonActivity {
    /**
     * Action of the local broadcast sent when the user confirms. A receiver must register for this
     * exact action string to get the selection.
     */
    public static final String ACTION_SELECT_FINISH = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_UP_LOAD_IMAGE";
    public static final String EXTRA_SELECTION_DATA = "extra_selection_data";
    public static final String SELECTION_DATA = "selection_data";
    /**
     * Cap on the whole selection, counting images carried over from the caller.
     */
    private static final int MAX_COUNT = 3;

    /**
     * Paths of on-disk images in query order; a grid position indexes straight into this list.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Current selection, compared by path through SelectedImageInfo.equals. It is declared as
     * ArrayList so it can go into the result intent as a Serializable extra.
     */
    private final ArrayList<SelectedImageInfo> mSelected = new ArrayList<>();
    private ImageAdapter mAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.libuiam_bucket_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // The caller's entries are added to mSelected as objects, so they keep their data,
        // thumbUrl and allowDelete values.
        @SuppressWarnings("unchecked")
        List<SelectedImageInfo> selected = (List<SelectedImageInfo>) getIntent().getSerializableExtra(EXTRA_SELECTION_DATA);
        if (selected != null) {
            mSelected.addAll(selected);
        }
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew head = findViewById(R.id.head_view);
        head.setTvTitleText(R.string.libuiam_bucket_title);
        head.getBtn_left().setOnClickListener(v -> finish());
        head.getBtn_right().setVisibility(View.VISIBLE);
        head.getBtn_right().setText(R.string.libuiam_bucket_done);
        // Done broadcasts the whole selection, old and new, then finishes with RESULT_OK. The
        // result itself carries no data, so listeners must read the broadcast.
        head.getBtn_right().setOnClickListener(v -> {
            Intent intent = new Intent(ACTION_SELECT_FINISH);
            intent.setPackage(getPackageName());
            intent.putExtra(SELECTION_DATA, mSelected);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            setResult(RESULT_OK);
            finish();
        });
        GridView grid = findViewById(R.id.bucket_grid);
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        // A tapped image that is already selected is removed unless its allowDelete flag is false.
        // A new image is added only while fewer than three are selected. Example: with two locked
        // carried-over images and one new image selected, tapping a locked one does nothing, and
        // tapping a fourth image shows the max toast.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            SelectedImageInfo info = new SelectedImageInfo(mImages.get(position));
            int index = mSelected.indexOf(info);
            if (index >= 0) {
                // Images chosen on the posting screen before are kept.
                if (mSelected.get(index).isAllowDelete()) {
                    mSelected.remove(index);
                }
            } else if (mSelected.size() >= MAX_COUNT) {
                Toast.makeText(this, R.string.bbs_write_upload_image_max, Toast.LENGTH_SHORT).show();
            } else {
                mSelected.add(info);
            }
            // Redraws the visible cells so their check boxes follow the new selection.
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        // Only the file path column is read. Rows whose path is null or whose file no longer
        // exists are skipped, so the grid lists only images still on disk.
        String[] projection = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor. The query can return null, and that case is
        // checked below.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        mImages.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.no_sd_info, Toast.LENGTH_SHORT).show();
        }
        // Runs in every case, including after a failed query.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Grid adapter over mImages; the item id is simply the position.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are built in code and recycled. Size is computed only when a cell is created,
            // so a recycled cell keeps its first size.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                // Each cell takes a third of the grid width; for example, a 1080 px wide grid
                // gives 360 px squares. Before layout the width is 0 and a fixed 240 px is used
                // instead.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                cell = new FrameLayout(BucketListActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(size, size));
                ImageView image = new ImageView(BucketListActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(size, size));
                CheckBox check = new CheckBox(BucketListActivity.this);
                // The check box only displays state; making it non-clickable and non-focusable
                // leaves taps to the grid's item click listener.
                check.setClickable(false);
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.RIGHT));
            }
            // Children are read back by index, 0 for the image and 1 for the check box, matching
            // the order of the addView calls above.
            String path = mImages.get(position);
            ((ImageView) cell.getChildAt(0)).setImageURI(Uri.fromFile(new File(path)));
            ((CheckBox) cell.getChildAt(1)).setChecked(mSelected.contains(new SelectedImageInfo(path)));
            return cell;
        }
    }
}
