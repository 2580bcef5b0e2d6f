/*
 * Runs a video picker screen: a grid of device videos, a drop-down to switch between folders, and
 * a button showing how many videos are picked. Folder data and the current selection come from the
 * static lists in VideoAlbumInitHelper, and the grid adapter edits that shared selection list
 * directly. Leaving the screen by the system back key or by the button posts a copy of the
 * selection on RxBus as an OnVideoProduct and then finishes. The folder pop-up is built the first
 * time it is opened and reused after that.
 */
package com.jalrarix.library.ui.views.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrarix.core.activity.base.BaseFragmentActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnVideoProduct;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.BackgroundSelectorUtil;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.library.ui.views.image.Topbar;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys. PICTURESIZE gives the pick limit and CURRENTSIZE the number of picks
     * already counted. Each defaults to 1 when the extra is absent.
     */
    public static final String PICTURESIZE = "picturesize";
    public static final String CURRENTSIZE = "currentsize";

    private Topbar topbar;
    private GridView gv_photo;
    private Button btn_hand;
    private CheckedTextView ctv_title;
    private PopupWindow bucketWindow;
    private int maxSize;
    private int currentSize;

    private VideoGridAdapter albumAdapter;
    private ListView lv_bucket;
    private List<VideoItem> allPicList;
    private List<VideoItem> choosedPicList;
    /**
     * Copy of the shared selection taken when the view is built. The grid changes choosedPicList,
     * not this copy.
     */
    private List<VideoItem> preChoosedPicList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // The adapter compares these two values. For example, maxSize 3 with currentSize 1 leaves
        // room for two more picks before it refuses with a toast.
        maxSize = getIntent().getIntExtra(PICTURESIZE, 1);
        currentSize = getIntent().getIntExtra(CURRENTSIZE, 1);
        // initView uses topbar right away, so topbar must be found before initView is called.
        topbar = findViewById(R.id.topbar);
        initView();
    }

    /**
     * The system back key goes through back(), so it hands the selection back the same way the
     * button does.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    protected void initView() {
        preChoosedPicList = new ArrayList<>();
        // This is the shared static list, not a copy. Picks made in the grid stay in
        // VideoAlbumInitHelper after this screen closes, until that list is cleared.
        choosedPicList = VideoAlbumInitHelper.getChoosedPicList();

        preChoosedPicList.addAll(choosedPicList);

        topbar.getRightText().setVisibility(View.GONE);
        ctv_title = topbar.findViewById(R.id.view_title_text);
        ctv_title.setChecked(false);
        Drawable checkeddSelector = BackgroundSelectorUtil.getCheckeddSelector(this, R.drawable.arrow_top_black, R.drawable.arrow_bottom_black);
        checkeddSelector.setBounds(0, 0, Density.of(7), Density.of(7));
        ctv_title.setCompoundDrawables(null, null, checkeddSelector, null);

        ctv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBucketWindow();
            }
        });
        btn_hand = (Button) findViewById(R.id.btn_hand);

        // When any video exists, getVideosBucketList puts the combined bucket first, so the screen
        // opens on all videos.
        if(VideoAlbumInitHelper.getAlbumFolderList().size() > 0){
            allPicList = VideoAlbumInitHelper.getAlbumFolderList().get(0).getVideoList();
            topbar.setTitle(VideoAlbumInitHelper.getAlbumFolderList().get(0).getBucketName());
        }else{
            // When there are no folders, an empty placeholder folder is added to the shared list
            // so the pop-up still has one row. It stays there until the list is rebuilt.
            VideoBucket videoBucket = new VideoBucket();
            videoBucket.setVideoList(new ArrayList<>());
            videoBucket.setBucketName("Camera");
            VideoAlbumInitHelper.getAlbumFolderList().add(videoBucket);
        }

        gv_photo = (GridView) findViewById(R.id.gv_photo);
        albumAdapter = new VideoGridAdapter(this, choosedPicList, currentSize, maxSize);
        // The grid calls this after each pick or un-pick, so the button's count and enabled state
        // stay current.
        albumAdapter.setTextCallback(() -> VideoAlbumActivity.this.notifyButton());
        albumAdapter.setList(allPicList);
        gv_photo.setAdapter(albumAdapter);
        gv_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Runs once here so the button shows selections the shared list already held when the
        // screen opened.
        notifyButton();
        btn_hand.setOnClickListener(view -> VideoAlbumActivity.this.back());

    }

    /**
     * Sends a cloned list so the receiver gets its own list object, separate from the shared one
     * the grid keeps editing. The event is posted before the activity finishes.
     */
    private void back() {
        List<VideoItem> backPara = CopyUtils.cloneList(VideoAlbumInitHelper.getChoosedPicList());
        OnVideoProduct imageGalleryProduct = new OnVideoProduct(backPara);
        RxBus.getDefault().post(imageGalleryProduct);
        finish();
    }

    /**
     * The text is filled with the current count. For example, 2 picks enable the button with 2 in
     * its label, and 0 picks disable it.
     */
    private void notifyButton() {
        btn_hand.setText(getString(R.string.text_hand_number, choosedPicList.size()));
        if (choosedPicList.size() <= 0) {
            btn_hand.setEnabled(false);
        } else {
            btn_hand.setEnabled(true);
        }
    }

    /**
     * Builds the pop-up on first use, then each call toggles it: if it is showing, the call closes
     * it; otherwise it opens it below the title.
     */
    private void showBucketWindow() {
        if (bucketWindow == null) {
            lv_bucket = new ListView(this);
            lv_bucket.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lv_bucket.setBackgroundResource(R.drawable.shape_rec);
            lv_bucket.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_line)));
            lv_bucket.setDividerHeight(1);
            lv_bucket.setSelector(new ColorDrawable(Color.TRANSPARENT));
            VideoBucketAdapter bucketAdapter = new VideoBucketAdapter(this);
            bucketAdapter.setList(VideoAlbumInitHelper.getAlbumFolderList());
            // Row 0 is highlighted to match the folder initView shows first.
            bucketAdapter.setSelectedItem(0);
            lv_bucket.setOnItemClickListener((parent, view1, position, id) -> {
                // Tapping the folder already shown only closes the pop-up. Any other folder swaps
                // both the grid contents and the title.
                if (position != bucketAdapter.getSelectedItem()) {
                    topbar.setTitle(VideoAlbumInitHelper.getAlbumFolderList().get(position).getBucketName());
                    bucketAdapter.setSelectedItem(position);
                    allPicList = VideoAlbumInitHelper.getAlbumFolderList().get(position).getVideoList();
                    albumAdapter.setList(allPicList);
                }
                bucketWindow.dismiss();
            });
            lv_bucket.setAdapter(bucketAdapter);
            // The pop-up is full width and half the screen height.
            bucketWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, Density.getSceenHeight(this) / 2);
            bucketWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A touch outside the pop-up closes it. The dismiss listener below then clears the
            // title's checked state, so the arrow matches however the pop-up was closed.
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
        if (bucketWindow.isShowing()) {
            bucketWindow.dismiss();
        } else {
            // The title is checked before the pop-up opens. onDismiss unchecks it.
            ctv_title.setChecked(true);
            bucketWindow.showAsDropDown(ctv_title);
        }
    }
}
