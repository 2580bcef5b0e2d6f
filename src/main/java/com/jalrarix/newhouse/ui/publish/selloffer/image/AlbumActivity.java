/*
 * Shows a grid of device images for picking, backed by the static lists in AlbumInitHelper. The
 * grid adapter receives the shared chosen list, and that same list is returned as the result extra
 * "data" when the user presses back or the hand-in button. Tapping the title opens a drop-down of
 * image buckets, and choosing another bucket swaps the grid's list and the title. The preview
 * action opens ImageEditViewFlowActivity and, on an OK result, passes that result on and closes.
 * Callers pass PICTURESIZE and CURRENTSIZE, and each defaults to 1 when missing.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrarix.newhouse.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends FragmentActivity {

    private Topbar topbar;
    private GridView gv_photo;
    private ImageGridAdapter albumAdapter;
    private int maxSize;
    private PopupWindow bucketWindow;
    private CheckedTextView ctv_title;
    private ListView lv_bucket;
    private Button btn_hand;
    /**
     * Image list of the bucket shown in the grid; it is replaced when another bucket is picked in
     * the popup.
     */
    private List<ImageItem> allPicList;
    /**
     * Same object as AlbumInitHelper's chosen list, so changes made through the adapter are seen
     * by notifyButton and sent in the result extras.
     */
    private List<ImageItem> choosedPicList;
    public static final String PICTURESIZE = "picturesize";
    public static final String CURRENTSIZE = "currentsize";
    private int currentSize;
    /**
     * Separate copy of the chosen items taken when the view is built, so picks made later do not
     * change it.
     */
    private List<ImageItem> preChoosedPicList;
    private static final int PREVIEW_REQ = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album);
        // Both values go to ImageGridAdapter; maxSize is the selection limit, and a missing extra
        // gives 1.
        maxSize = getIntent().getIntExtra(PICTURESIZE, 1);
        currentSize = getIntent().getIntExtra(CURRENTSIZE, 1);

        // The topbar must be found before initView, because initView uses it right away.
        topbar = (Topbar) findViewById(R.id.topbar);
        initView();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Back still reports RESULT_OK with the shared chosen list, so picks made on this screen
        // are kept and not thrown away.
        data.putExtra("data", (Serializable) AlbumInitHelper.getChoosedPicList());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    protected void initView() {
        preChoosedPicList = new ArrayList<>();
        choosedPicList = AlbumInitHelper.getChoosedPicList();
        // Copies the current picks into the snapshot list instead of keeping a second reference to
        // the shared list.
        preChoosedPicList.addAll(choosedPicList);
        topbar.setRightText(R.string.preview);
        ctv_title = (CheckedTextView) topbar.findViewById(R.id.view_title_text);
        ctv_title.setChecked(false);
        // The checked state shows the top arrow and the unchecked state the bottom arrow, so the
        // arrow follows the popup through ctv_title's checked flag. setCompoundDrawables draws
        // using the drawable's bounds, so the bounds must be set first.
        Drawable d = BackgroundSelectorUtil.getCheckeddSelector(this,
                R.drawable.arrow_top_white, R.drawable.arrow_bottom_white);
        d.setBounds(0, 0, Density.of(15),
                Density.of(7));
        ctv_title.setCompoundDrawables(null, null, d, null);
        ctv_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBucketWindow();
            }
        });
        topbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlbumActivity.this, ImageEditViewFlowActivity.class);
                startActivityForResult(intent, PREVIEW_REQ);
            }
        });
        btn_hand = (Button) findViewById(R.id.btn_hand);
        // With at least one bucket, the first one fills the grid and the title; AlbumHelper puts a
        // bucket named camera first. With none, an empty bucket named Camera is appended to the
        // shared folder list so the popup still has an entry.
        if (AlbumInitHelper.getAlbumFolderList().size() > 0) {
            allPicList = AlbumInitHelper.getAlbumFolderList().get(0).getImageList();
            topbar.setTitle(AlbumInitHelper.getAlbumFolderList().get(0).getBucketName());
        } else {
            ImageBucket bucket = new ImageBucket();
            bucket.setImageList(new ArrayList<ImageItem>());
            bucket.setBucketName("Camera");//暂时没有图片 虚拟个目录
            AlbumInitHelper.getAlbumFolderList().add(bucket);
        }
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        albumAdapter = new ImageGridAdapter(AlbumActivity.this,
                choosedPicList, currentSize, maxSize);
        // Each selection change in the grid refreshes the count label and the enabled state of the
        // buttons.
        albumAdapter.setTextCallback(new ImageGridAdapter.ImgChooseCallback() {
            @Override
            public void selectedChangedListener() {
                notifyButton();
            }
        });
        albumAdapter.setList(allPicList);
        gv_photo.setAdapter(albumAdapter);
        gv_photo.setSelector(new ColorDrawable(0));// 设置点击时背景
        // Sets the buttons from the picks that already exist before the user touches anything.
        notifyButton();

        // The grid has no width until its first layout, so the cell height is worked out here, and
        // the listener removes itself so this runs only once. For example, a width of 1080 with
        // offsets adding up to 36 gives (1080 - 36) / 3 = 348.
        gv_photo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                gv_photo.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                // *************************默认三列
                albumAdapter.setItemHeight(
                        (gv_photo.getWidth() - Density.of(9) - Density.of(3)) / 3);
                // Invalidating the data makes the grid rebuild its cells with the new item height.
                albumAdapter.notifyDataSetInvalidated();
            }
        });

        // Returns the same result as a back press, then closes.
        btn_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("data", (Serializable) AlbumInitHelper.getChoosedPicList());
                setResult(RESULT_OK, data);
                finish();

            }
        });

    }

    /**
     * Shows the pick count through text_hand_number. With no picks, the preview text turns gray
     * and both preview and hand-in are disabled; with one or more picks, both are enabled and the
     * text is white.
     */
    private void notifyButton() {
        btn_hand.setText(getString(R.string.text_hand_number, choosedPicList.size()));
        if (choosedPicList.size() <= 0) {
            topbar.getRightText().setTextColor(getResources().getColor(R.color.gray));
            topbar.getRightText().setEnabled(false);
            btn_hand.setEnabled(false);
        } else {
            topbar.getRightText().setTextColor(getResources().getColor(R.color.white));
            topbar.getRightText().setEnabled(true);
            btn_hand.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from preview is handled: its intent becomes this activity's result.
        // Any other result code leaves the album open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
            albumAdapter.notifyDataSetChanged();
            notifyButton();
        }
    }

    /**
     * The popup is built once, on the first tap, and reused after that; later taps open or close
     * it.
     */
    private void showBucketWindow() {
        if (bucketWindow == null) {
            lv_bucket = new ListView(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lv_bucket.setLayoutParams(lp);
            lv_bucket.setBackgroundResource(R.drawable.shape_rec);
            lv_bucket.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_line)));
            lv_bucket.setDividerHeight(1);
            lv_bucket.setSelector(new ColorDrawable(0));// 设置背景
            final ImageBucketAdapter adapter = new ImageBucketAdapter(
                    AlbumActivity.this);
            adapter.setList(AlbumInitHelper.getAlbumFolderList());
            // Marks index 0 because the grid starts on the first bucket.
            adapter.setSelectedItem(0);
            lv_bucket
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // Tapping the bucket already shown only closes the popup.
                            if (position != adapter.getSelectedItem()) {
                                topbar.setTitle(AlbumInitHelper.getAlbumFolderList().get(position)
                                        .getBucketName());
                                adapter.setSelectedItem(position);
                                allPicList = AlbumInitHelper.getAlbumFolderList().get(position)
                                        .getImageList();
                                albumAdapter.setList(allPicList);
                            }
                            bucketWindow.dismiss();
                        }
                    });
            lv_bucket.setAdapter(adapter);
            // Full width and half of the height that Density.getSceenHeight returns.
            bucketWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, Density.getSceenHeight(this) / 2);
            // A background drawable on the PopupWindow lets outside touches and back dismiss it.
            bucketWindow.setBackgroundDrawable(new ColorDrawable(0));
            bucketWindow.setOutsideTouchable(true);
            bucketWindow.setFocusable(true);
            bucketWindow.setContentView(lv_bucket);
            // Any dismissal, including an outside tap, unchecks the title so the arrow points down
            // again.
            bucketWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    ctv_title.setChecked(false);
                }
            });
        }
        // Each tap on the title opens or closes the popup.
        if (bucketWindow.isShowing()) {
            bucketWindow.dismiss();
        } else {
            ctv_title.setChecked(true);
            bucketWindow.showAsDropDown(ctv_title);
        }

    }
}
