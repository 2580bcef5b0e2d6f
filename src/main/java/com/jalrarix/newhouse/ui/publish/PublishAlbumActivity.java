/*
 * Full-screen gallery of image URLs passed in by the caller, opened at a given index. The header
 * bar fades out and back in as the gallery reports full-screen changes, and its title shows the
 * current page out of the total. When deletion is enabled, the right header button removes the
 * current image and collects its URL. The list of removed URLs goes back to the caller as the
 * result when the user leaves by the left button or the back key, or deletes the last image. A
 * download button saves the current image in a background task when an SD card is mounted.
 */
package com.jalrarix.newhouse.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.task.SaveImageAsync;
import com.jalrarix.newhouse.ui.video.AlbumVideoAdapter;
import com.jalrarix.newhouse.ui.video.AlbumVideoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishAlbumActivity extends BaseCommonActivity {

	/**
	 * Intent key for the string array list of image URLs to show.
	 */
	public static final String EXTRA_ALBUM_PIC_LIST = "extra_album_pic_list";

	/**
	 * Intent key for the index to open at; it defaults to 0 when absent.
	 */
	public static final String EXTRA_ALBUM_POS = "extra_album_pos";

	/**
	 * Intent key for whether the delete button is shown; it defaults to true when absent.
	 */
	public static final String EXTRA_ALBUM_DELETEBALE = "extra_album_deletebale";

	/**
	 * Result key under which the removed URLs are returned as a Serializable list.
	 */
	public static final String RESULT_DELETED_LIST = "deleted_list";

	private static final int ANIMATION_DURATION = 500;

	private AlbumVideoView mAlbumView;

	private AlbumVideoAdapter mAlbumAdapter;

	private List<String> mImageList;

	private HeadNavigateView mHeadView;

	private View mHeadViewLayout;

	private int mPosition;

	private AlphaAnimation mShowAnimation;

	private AlphaAnimation mHideAnimation;

	/**
	 * URLs removed during this session, in the order they were deleted; reported back through
	 * saveDeletionDataToResult.
	 */
	private List<String> mDeletedList = new ArrayList<String>();

	private boolean isDeleteable = true;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.album_fullscreen);

		// This can be null when the extra is missing, in which case the download button is hidden
		// below.
		mImageList = getIntent().getStringArrayListExtra(EXTRA_ALBUM_PIC_LIST);
		mPosition = getIntent().getIntExtra(EXTRA_ALBUM_POS, 0);
		isDeleteable = getIntent().getBooleanExtra(EXTRA_ALBUM_DELETEBALE, true);

	}

	@Override
	protected void initView() {
		mHeadView = (HeadNavigateView) findViewById(R.id.head_view);
		mHeadView.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				saveDeletionDataToResult();

				PublishAlbumActivity.this.finish();
			}
		});
		if (isDeleteable) {
			mHeadView.getBtn_right().setVisibility(View.VISIBLE);
			mHeadView.getBtn_right().setText("删除");
			mHeadView.getBtn_right().setOnClickListener(mOnDeleteListener);
		} else {
			mHeadView.getBtn_right().setVisibility(View.GONE);
		}

		Button downloadButton = (Button) findViewById(R.id.download_pic);
		if (mImageList != null && !mImageList.isEmpty()) {
			downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mPosition is kept current by onChange and by deletions, so this picks the
					// page being shown.
					String current_picurl = mImageList.get(mPosition);
					long date = System.currentTimeMillis();
					// The millisecond timestamp gives distinct file names to saves made at
					// different moments.
					String filename = "newhouse" + date + ".jpg";
					Photo photoItem = new Photo(filename, current_picurl);
					if (FileUtil.isSDCARDMounted()) {
						new SaveImageAsync(PublishAlbumActivity.this, filename).execute(photoItem);
					} else {
						showToast(R.string.no_sd_info);
					}
				}
			});
		} else {
			downloadButton.setVisibility(View.GONE);
		}

		mAlbumAdapter = new AlbumVideoAdapter(this);
		// The adapter holds its own copy of the URLs, so the delete handler refills it after
		// changing mImageList.
		mAlbumAdapter.addAll(mImageList);
		mAlbumView = (AlbumVideoView) findViewById(R.id.albumView);
		mAlbumView.setAdapter(mAlbumAdapter);
		mAlbumView.setCurrentPosition(mPosition);
		mAlbumView.setAlbumViewListener(new AlbumVideoView.AlumViewListener() {

			@Override
			public void onFullScreen(boolean view, int position) {
				// true means the gallery entered full screen, so the header hides; false shows it
				// again.
				if (view) {
					mHeadViewLayout.startAnimation(mHideAnimation);
					mHeadViewLayout.setVisibility(View.INVISIBLE);
				} else {
					mHeadViewLayout.startAnimation(mShowAnimation);
					mHeadViewLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onChange(int position) {
				mPosition = position;
				updateShowInfo();
			}
		});

		// setFillAfter keeps the final alpha after each animation, so the header stays hidden or
		// shown. These are built before any callback can use them.
		mShowAnimation = new AlphaAnimation(0, 1);
		mShowAnimation.setFillAfter(true);
		mShowAnimation.setDuration(ANIMATION_DURATION);
		mHideAnimation = new AlphaAnimation(1, 0);
		mHideAnimation.setFillAfter(true);
		mHideAnimation.setDuration(ANIMATION_DURATION);

		mHeadViewLayout = findViewById(R.id.head_view_layout);
		// The header starts hidden, so the gallery opens in full-screen look.
		mHeadViewLayout.startAnimation(mHideAnimation);
		mHeadViewLayout.setVisibility(View.INVISIBLE);

		updateShowInfo();
	}

	@Override
	protected void initData() {

	}

	/**
	 * The title is 1-based: index 0 of 5 images reads "1/5". On an empty list the title is left
	 * unchanged.
	 */
	private void updateShowInfo() {
		if (mImageList.size() > 0) {
			int postext = mPosition + 1;
			mHeadView.setTvTitleText(String.format("%d/%d", postext, mAlbumAdapter.getCount()));
		}
	}

	private View.OnClickListener mOnDeleteListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CorePreferences.DEBUG("Delete image at: " + mPosition);
			// The URL is recorded before removal because remove shifts the later items down.
			mDeletedList.add(mImageList.get(mPosition));
			mImageList.remove(mPosition);

			if (mImageList.size() == 0) {
				saveDeletionDataToResult();

				PublishAlbumActivity.this.finish();
			} else {
				// This clamps after deleting the last item: removing index 3 of 4 leaves 3 items,
				// so the position becomes 2.
				if (mPosition > mImageList.size() - 1) {
					mPosition = mImageList.size() - 1;
				}
				// The adapter is refilled and reattached so the gallery rebuilds its pages without
				// the removed image.
				mAlbumAdapter.clear();
				mAlbumAdapter.addAll(mImageList);
				mAlbumView.setAdapter(mAlbumAdapter);

				mAlbumView.setCurrentPosition(mPosition);
				updateShowInfo();
			}
		}

	};

	/**
	 * A result is set only if something was deleted; otherwise the caller gets the default result.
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
		// The result is stored before the default back handling finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveDeletionDataToResult();
		}
		return super.onKeyDown(keyCode, event);
	}

}
