/*
 * Shows a full-screen pager of image URLs passed in the launching intent, starting at a given
 * index, and lets the user save the current image or, when allowed, delete images from the list.
 * preparedCreate reads the intent extras, and initView depends on those fields to build the
 * header, download button, adapter and album view. The header title shows "current/total" and is
 * refreshed on every page change or deletion. Deleted URLs collect in mDeletedList and are
 * returned as the activity result when leaving by the header's left button, the back key, or
 * deleting the last image.
 */
package com.jalrarix.library.ui.views.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.video.AlbumVideoAdapter;
import com.jalrarix.library.ui.video.AlbumVideoView;
import com.jalrarix.newhouse.model.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishAlbumActivity extends BaseCommonActivity {
    /**
     * Result extra key under which the caller receives the deleted URLs.
     */
    public static final String RESULT_DELETED_LIST = "deleted_list";
    private static final int ANIMATION_DURATION = 500;
    public static final String EXTRA_ALBUM_DELETEBALE = "extra_album_deletebale";
    public final static String EXTRA_ALBUM_PIC_LIST = "extra_album_pic_list";
    public final static String EXTRA_ALBUM_POS = "extra_album_pos";

    /**
     * URLs removed in this session, in deletion order; the list is sent back as the result.
     */
    private List<String> mDeletedList = new ArrayList<String>();

    private HeadNavigateViewNew mHeadView;
    private AlbumVideoView mAlbumView;
    private AlbumVideoAdapter mAlbumAdapter;
    private View mHeadViewLayout;

    private List<String> mImageList;
    private int mPosition;
    private AlphaAnimation mShowAnimation, mHideAnimation;

    /**
     * Defaults to true both here and in the intent lookup, so the delete button shows unless the
     * caller passes false.
     */
    private boolean isDeleteable = true;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.album_fullscreen);
        // First init the dataset
        mImageList = getIntent().getStringArrayListExtra(EXTRA_ALBUM_PIC_LIST);
        // A missing extra opens the first image.
        mPosition = getIntent().getIntExtra(EXTRA_ALBUM_POS, 0);
        isDeleteable = getIntent().getBooleanExtra(EXTRA_ALBUM_DELETEBALE, true);
    }

    @Override
    protected void initView() {
        mHeadView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        mHeadView.getBtn_left().setOnClickListener(view -> {
            saveDeletionDataToResult();
            finish();
        });
        if (isDeleteable) {
            mHeadView.getBtn_right().setVisibility(View.VISIBLE);
            mHeadView.getBtn_right().setText("删除");
            mHeadView.getBtn_right().setOnClickListener(mOnDeleteListener);
        }else {
            mHeadView.getBtn_right().setVisibility(View.GONE);
        }
        Button downloadPic = (Button) findViewById(R.id.download_pic);
        // The download button is hidden when no image list was passed or it is empty.
        if (null != mImageList && !mImageList.isEmpty()) {
            downloadPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mPosition is kept in step with the shown page by onChange, so the image
                    // saved is the one on screen.
                    String url = mImageList.get(mPosition);
                    // The millisecond timestamp gives repeated saves distinct file names.
                    String fileName = "newhouse" + System.currentTimeMillis() + ".jpg";
                    Photo photo = new Photo(fileName, url);
                    // Saving is attempted only when external storage is mounted; otherwise a toast
                    // is shown.
                    if (FileUtil.isSDCARDMounted()) {
                        new SaveImageAsync(PublishAlbumActivity.this, fileName).execute(photo);
                    } else {
                        showToast(R.string.no_sd_info);
                    }
                }
            });
        } else {
            downloadPic.setVisibility(View.GONE);
        }
        // initial Adapter
        mAlbumAdapter = new AlbumVideoAdapter(this);
        mAlbumAdapter.addAll(mImageList);

        mAlbumView = (AlbumVideoView) findViewById(R.id.albumView);
        mAlbumView.setAdapter(mAlbumAdapter);
        mAlbumView.setCurrentPosition(mPosition);
        mAlbumView.setAlbumViewListener(new AlbumVideoView.AlumViewListener() {
            @Override
            public void onFullScreen(boolean isFullScreen, int currentItem) {
                if (isFullScreen) {
                    // Calling setVisibility after starting the animation keeps the layout's
                    // visibility in line with the alpha the fill-after animation leaves it at.
                    mHeadViewLayout.startAnimation(mHideAnimation);
                    mHeadViewLayout.setVisibility(View.INVISIBLE);
                } else {
                    mHeadViewLayout.startAnimation(mShowAnimation);
                    mHeadViewLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChange(int currentItem) {
                // Page changes update the shared index used by download, delete and the title.
                mPosition = currentItem;
                updateShowInfo();
            }

        });

        //Create show/hide animation.
        mShowAnimation = new AlphaAnimation(0, 1);
        // Fill-after keeps the final alpha once the animation ends, so the header does not snap
        // back to its previous look.
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setDuration(ANIMATION_DURATION);

        mHideAnimation = new AlphaAnimation(1, 0);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setDuration(ANIMATION_DURATION);

        mHeadViewLayout = findViewById(R.id.head_view_layout);
        // The header starts faded out and invisible; it returns only when onFullScreen reports
        // false.
        mHeadViewLayout.startAnimation(mHideAnimation);
        mHeadViewLayout.setVisibility(View.INVISIBLE);
        // Sets the initial title, e.g. opening at index 2 of 5 images shows "3/5".
        updateShowInfo();
    }

    @Override
    protected void initData() {
    }

    /**
     * Title is the 1-based position over the adapter count; nothing is set when the list is empty.
     */
    private void updateShowInfo() {
        if (mImageList.size() > 0) {
            mHeadView.setTvTitleText(String.format("%d/%d", mPosition + 1, mAlbumAdapter.getCount()));
        }
    }

    /**
     * Records and removes the current URL, finishes with the result if none remain, otherwise
     * clamps the index and rebuilds the pager. Example: 3 images, deleting at index 2 leaves 2,
     * the index is clamped to 1 and the title becomes "2/2".
     */
    private View.OnClickListener mOnDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CorePreferences.DEBUG("Delete image at: " + mPosition);
            mDeletedList.add(mImageList.get(mPosition));
            mImageList.remove(mPosition);
            if (mImageList.size() == 0) {
                saveDeletionDataToResult();
                finish();
                return;
            }
            if (mPosition > mImageList.size() - 1) {
                mPosition = mImageList.size() - 1;
            }
            // The adapter is refilled from the shortened list and set again so the deleted page
            // disappears, then the clamped index is restored.
            mAlbumAdapter.clear();
            mAlbumAdapter.addAll(mImageList);
            mAlbumView.setAdapter(mAlbumAdapter);
            mAlbumView.setCurrentPosition(mPosition);
            updateShowInfo();
        }
    };

    /**
     * A result is set only when something was deleted; otherwise the activity's result stays at
     * its default.
     */
    private void saveDeletionDataToResult() {
        if (mDeletedList != null && mDeletedList.size() > 0) {
            Intent data = new Intent();
            data.putExtra(RESULT_DELETED_LIST, (Serializable) mDeletedList);
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result must be set before the default back handling finishes the activity, or the
        // caller would not receive it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDeletionDataToResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
