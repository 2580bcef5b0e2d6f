/*
 * A full-width dialog that pages through a list of image URLs, shows a "current/total" counter and
 * can save the visible image. setDataList supplies the list and the start position after
 * construction. The album view's change callback keeps mPosition and the counter in step. Its
 * full-screen callback closes the dialog.
 */
package com.jalrarix.newhouse.ui.views;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.task.SaveImageAsync;
import com.jalrarix.newhouse.ui.video.AlbumVideoAdapter;
import com.jalrarix.newhouse.ui.video.AlbumVideoView;

import java.util.List;

public class ThumbnailPreviewDialog extends Dialog implements DialogInterface.OnDismissListener {
	private AlbumVideoView mAlbumView;
	private AlbumVideoAdapter mAlbumAdapter;
	private List<String> mImageList;
	private int mPosition;
	private Context mContext;
	private TextView tv_position;
	private Button downloadButton;
	/**
	 * Calls the themed constructor, which assigns mContext before init() runs.
	 */
	public ThumbnailPreviewDialog(Context context) {
		this(context, R.style.dialog);
		mContext = context;
	}
	

	protected ThumbnailPreviewDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ThumbnailPreviewDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
		init();
	}

	/**
	 * Builds the layout and window at construction: fade animation, full screen width, parent
	 * height and centered gravity.
	 */
	private void init() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.album_fullscreen_new);
		Window window = getWindow();
		window.setWindowAnimations(R.style.AnimationFade);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = 0;
		params.width = getContext().getResources().getDisplayMetrics().widthPixels;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		tv_position = (TextView)findViewById(R.id.tv_position);
		//下载按钮
		downloadButton = (Button)findViewById(R.id.download_pic);
		mAlbumView = (AlbumVideoView) findViewById(R.id.albumView);
		mAlbumView.setAlbumViewListener(new AlbumVideoView.AlumViewListener() {

			@Override
			public void onFullScreen(boolean isLand, int position) {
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
		// Does nothing when there is no list, as after dismissal has cleared mImageList.
		if (mImageList != null && mImageList.size() > 0) {
			int postext = mPosition + 1;
			// Shows the 1-based position over the adapter count; position 2 of 10 images shows
			// "3/10".
			tv_position.setText(String.format("%d/%d", postext, mAlbumAdapter.getCount()));

		}

	}

	/**
	 * Needs the views found in init. Each call builds a new adapter, so the previous list is
	 * replaced, not extended.
	 */
	public void setDataList(final List<String> mImageList, int mPosition) {
		this.mImageList = mImageList;
		this.mPosition = mPosition;
		// An empty or null list hides the download button and attaches no click listener.
		if(mImageList==null||mImageList.isEmpty()){
			downloadButton.setVisibility(View.GONE);
		}else{
			downloadButton.setOnClickListener(new View.OnClickListener() {//设置下载监听
				
				@Override
				public void onClick(View v) {
					//当前图片url
					String current_picurl = mImageList.get(ThumbnailPreviewDialog.this.mPosition);
					
					long date = System.currentTimeMillis();
					// A millisecond timestamp makes the file name differ between clicks made at
					// different milliseconds.
					String filename = "newhouse"+date+".jpg";
					
					Photo photoItem = new Photo(filename,current_picurl);
					// 如果sd卡存在
					if (FileUtil.isSDCARDMounted()) {
						// 保存图片到本地
						new SaveImageAsync(mContext,filename).execute(new Photo[]{photoItem});
					} else {
						ActivityUtil.showToast(mContext, R.string.no_sd_info);
					}
				}
			});
		}
		mAlbumAdapter = new AlbumVideoAdapter(mContext);
		if (mImageList != null) {
			mAlbumAdapter.addAll(mImageList);
		}
		mAlbumView.setAdapter(mAlbumAdapter);
		mAlbumView.setCurrentPosition(mPosition);
		updateShowInfo();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Clears only the field; the download listener keeps its own reference to the list.
		mImageList = null;
	}

	
}
