/*
 * Shows the device's images in a grid, one folder at a time, and lets the user pick some of them.
 * Folder data and the selected list come from AlbumInitHelper's static state. ImageGridAdapter
 * writes selections straight into that shared list and calls notifyButton after each change.
 * Tapping the title opens a popup of folders, and picking a row swaps the grid's contents. The
 * send button and the back key both return the shared selection as the "data" extra with
 * RESULT_OK.
 */
package com.jalrarix.library.ui.views.image;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrarix.core.activity.base.BaseFragmentActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseFragmentActivity {
    /**
     * Intent extra key for the picture limit. onCreate reads it with a default of 1 and passes it
     * to the grid adapter as maxSize.
     */
    public static final String PICTURESIZE = "picturesize";
    /**
     * Intent extra key read into currentSize, also defaulting to 1, and handed to the adapter
     * together with maxSize.
     */
    public static final String CURRENTSIZE = "currentsize";
    //显示文件夹的ListView
    private ListView lv_bucket;
    //显示文件夹ListView的PopWindow
    private PopupWindow bucketWindow;
    /**
     * Its checked state picks the title arrow. It is set while the folder popup is showing and
     * cleared by the popup's dismiss listener.
     */
    private CheckedTextView ctv_title;
    // 发送按钮
    private Button btn_hand;
    //标题Bar
    private Topbar topbar;
    private GridView gv_photo;
    private ImageGridAdapter albumAdapter;

    //每个文件夹中的图片信息
    private List<ImageItem> allPicList;
    //当前选择的图片
    private List<ImageItem> choosedPicList;
    //进入之前已经选择的图片
    private List<ImageItem> preChoosedPicList;


    private int maxSize;
    private int currentSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, 0xffffffff);
        maxSize = getIntent().getIntExtra(PICTURESIZE, 1);
        currentSize = getIntent().getIntExtra(CURRENTSIZE, 1);
        topbar = (Topbar) findViewById(R.id.topbar);
        initView();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back also reports RESULT_OK with the current shared selection, so the caller gets the
        // same result as from the send button.
        intent.putExtra("data", (Serializable) AlbumInitHelper.getChoosedPicList());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    protected void initView() {
        // Snapshot of the selection on entry. choosedPicList is the shared static list itself, so
        // grid changes land directly in AlbumInitHelper.
        preChoosedPicList = new ArrayList<>();
        choosedPicList = AlbumInitHelper.getChoosedPicList();
        preChoosedPicList.addAll(choosedPicList);
        topbar.getRightText().setVisibility(View.GONE);
        ctv_title = (CheckedTextView) topbar.findViewById(R.id.view_title_text);
        ctv_title.setChecked(false);
        // Checked shows arrow_top_black and unchecked shows arrow_bottom_black. Bounds are set by
        // hand because setCompoundDrawables uses the drawable's own bounds.
        Drawable padDrawable = BackgroundSelectorUtil.getCheckeddSelector(AlbumActivity.this, R.drawable.arrow_top_black, R.drawable.arrow_bottom_black);
        padDrawable.setBounds(0, 0, Density.of(7), Density.of(7));
        ctv_title.setCompoundDrawables(null, null, padDrawable, null);
        ctv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBucketWindow();
            }
        });


        btn_hand = (Button) findViewById(R.id.btn_hand);
        // When images exist, index 0 is AlbumHelper's combined "all" bucket. Otherwise a "Camera"
        // bucket with an empty list is appended to the shared folder list, allPicList stays null
        // and the title is not set.
        if (AlbumInitHelper.getAlbumFolderList().size() > 0) {
            allPicList = AlbumInitHelper.getAlbumFolderList().get(0).getImageList();
            topbar.setTitle(AlbumInitHelper.getAlbumFolderList().get(0).getBucketName());
        } else {
            ImageBucket imageBucket = new ImageBucket();
            imageBucket.setImageList(new ArrayList<ImageItem>());
            imageBucket.setBucketName("Camera");
            AlbumInitHelper.getAlbumFolderList().add(imageBucket);
        }
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        albumAdapter = new ImageGridAdapter(AlbumActivity.this, choosedPicList, currentSize, maxSize);
        // The adapter fires this after selection changes, so the button count and enabled state
        // follow the shared list.
        albumAdapter.setTextCallback(() -> notifyButton());
        albumAdapter.setList(allPicList);
        gv_photo.setAdapter(albumAdapter);
        gv_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
        notifyButton();
        btn_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) AlbumInitHelper.getChoosedPicList());
                setResult(RESULT_OK, intent);
                finish();
            }
        });


    }


    private void notifyButton() {
        // For example, 0 chosen gives a disabled button and 2 chosen enables it, with the count
        // formatted into text_hand_number.
        btn_hand.setText(getString(R.string.text_hand_number, choosedPicList.size()));
        if (choosedPicList.size() <= 0) {
            btn_hand.setEnabled(false);
        } else {
            btn_hand.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from an activity started from here is forwarded unchanged to this
        // activity's caller, and the album closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
            albumAdapter.notifyDataSetChanged();
            notifyButton();
        }
    }

    /**
     * 选择标题
     */
    private void showBucketWindow() {
        // The popup and its list are built on the first tap and reused afterwards. Row 0 starts
        // selected, matching the folder initView shows.
        if (bucketWindow == null) {
            lv_bucket = new ListView(AlbumActivity.this);
            lv_bucket.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lv_bucket.setBackgroundResource(R.drawable.shape_rec);
            lv_bucket.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_line)));
            lv_bucket.setDividerHeight(1);
            lv_bucket.setSelector(new ColorDrawable(Color.TRANSPARENT));
            final ImageBucketAdapter adapter = new ImageBucketAdapter(AlbumActivity.this);
            adapter.setList(AlbumInitHelper.getAlbumFolderList());
            adapter.setSelectedItem(0);
            lv_bucket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the current folder only closes the popup. Any other row changes the
                    // title and loads that folder's image list into the grid.
                    if (position != adapter.getSelectedItem()) {
                        topbar.setTitle(AlbumInitHelper.getAlbumFolderList().get(position).getBucketName());
                        adapter.setSelectedItem(position);
                        allPicList = AlbumInitHelper.getAlbumFolderList().get(position).getImageList();
                        albumAdapter.setList(allPicList);
                    }
                    bucketWindow.dismiss();
                }
            });
            lv_bucket.setAdapter(adapter);
            // Full width and half the screen height, dropping down under the title.
            bucketWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, Density.getSceenHeight(AlbumActivity.this) / 2);
            bucketWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            bucketWindow.setOutsideTouchable(true);
            bucketWindow.setFocusable(true);
            bucketWindow.setContentView(lv_bucket);
            bucketWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ctv_title.setChecked(false);
                }
            });
        }
        // A second tap on the title closes an open popup, and the dismiss listener then unchecks
        // the title.
        if (bucketWindow.isShowing()) {
            bucketWindow.dismiss();
        } else {
            ctv_title.setChecked(true);
            bucketWindow.showAsDropDown(ctv_title);
        }
    }
}
