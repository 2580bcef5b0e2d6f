/*
 * Shows a list of image URLs full screen in an AlbumVideoView, with a "current/total" counter and
 * a button that saves the image on screen. The theme constructor inflates the layout and hooks up
 * the album listener. setDataList must run after that: it fills a fresh adapter, jumps to the
 * given index and wires the save button. Swipes report through onChange, which writes mPosition;
 * the counter and the save click both read it, and onFullScreen closes the dialog.
 */
package com.jalrarix.library.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.library.ui.video.AlbumVideoAdapter;
import com.jalrarix.library.ui.video.AlbumVideoView;
import com.jalrarix.newhouse.model.Photo;

import java.util.List;

public class ThumbnailPreviewDialog extends Dialog implements DialogInterface.OnDismissListener {
	private List<String> mImageList;
	/**
	 * Zero-based index of the image on screen. setDataList sets the starting value and the album's
	 * onChange callback updates it.
	 */
	private int mPosition;
	private TextView tv_position;
	private Button downloadButton;
	private Context mContext;

	private AlbumVideoView mAlbumView;
	private AlbumVideoAdapter mAlbumAdapter;

	public ThumbnailPreviewDialog(Context context) {
		this(context, R.style.dialog);
		// The save click and the adapter use mContext; the cancelable constructor leaves them with
		// a null context.
		mContext = context;
	}

	/**
	 * Only this constructor runs init; the one-argument constructor reaches it through
	 * R.style.dialog.
	 */
	public ThumbnailPreviewDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}

	/**
	 * Skips init, so the layout is never set and every view field stays null.
	 */
	protected ThumbnailPreviewDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void init() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.album_fullscreen_new);
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.AnimationFade);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		// Forces the window to the screen's pixel width and the parent's full height, centred at
		// offset zero, so it fills the display whatever width the theme gives it.
		wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		tv_position = (TextView) this.findViewById(R.id.tv_position);
		downloadButton = (Button) this.findViewById(R.id.download_pic);
		mAlbumView = (AlbumVideoView) findViewById(R.id.albumView);
		// A full-screen toggle from the album closes the dialog; a page change stores the new
		// index and refreshes the counter.
		mAlbumView.setAlbumViewListener(new AlbumVideoView.AlumViewListener() {

			@Override
			public void onFullScreen(boolean isFullScreen, int position) {
				dismiss();
			}

			@Override
			public void onChange(int position) {
				mPosition = position;
				updateShowInfo();
			}

		});
	}

	private void updateShowInfo() {
		// Does nothing if setDataList has not run or the dialog was dismissed, since mImageList is
		// then null.
		if (mImageList != null && mImageList.size() > 0) {
			// The counter is one-based and its total comes from the adapter: index 0 of 5 items
			// shows "1/5".
			int pos = mPosition + 1;
			tv_position.setText(String.format("%d/%d", pos,
					mAlbumAdapter.getCount()));
		}
	}

	public void setDataList(final List<String> mImageList, int mPosition) {
		this.mImageList = mImageList;
		this.mPosition = mPosition;
		// The save action is wired only for a non-empty list; a null or empty list hides the
		// button instead.
		if (mImageList != null && !mImageList.isEmpty()) {
			downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// save the image currently shown, not the initially selected one
					String urlS = mImageList.get(ThumbnailPreviewDialog.this.mPosition);
					// The file name carries the current millisecond time, so saves made at
					// different moments get different names.
					String fileName = "newhouse" + System.currentTimeMillis()
							+ ".jpg";
					Photo photo = new Photo(fileName, urlS);
					// The save task only starts when external storage is mounted; otherwise the
					// user sees a toast.
					if (FileUtil.isSDCARDMounted()) {
						new SaveImageAsync(mContext, fileName).execute(photo);
					} else {
						ActivityUtil
								.showToast(mContext, R.string.no_sd_info);
					}
				}
			});
		} else {
			downloadButton.setVisibility(View.GONE);
		}
		// Each call builds a new adapter that replaces the old one; a null list leaves it empty.
		mAlbumAdapter = new AlbumVideoAdapter(mContext);
		if (mImageList != null) {
			mAlbumAdapter.addAll(mImageList);
		}
		mAlbumView.setAdapter(mAlbumAdapter);
		// The position is set before the counter is refreshed, so the text matches the first image
		// shown.
		mAlbumView.setCurrentPosition(mPosition);
		updateShowInfo();

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Once the list is cleared, updateShowInfo stops writing the counter.
		mImageList = null;
	}
}
