/*
 * Shows an image file full screen, taking its path from the "data" intent extra and decoding it
 * into an ImageViewTouch added to the layout at runtime. Touches on the layout go to a gesture
 * detector for panning, single taps and double taps, and to a scale detector for pinch zoom. The
 * shared flag mOnScale keeps pan and tap handling off while a pinch runs and for a short time
 * after it. A single tap shows or hides the header, whose right button saves the decoded bitmap to
 * the media store.
 */
package com.jalrarix.newhouse.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.touch.ImageViewTouch;
import com.jalrarix.core.touch.ScaleGestureDetector;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.util.store.IOUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;

import java.io.File;
import java.io.FileInputStream;

public class ImageFullScreenActivity extends BaseCommonActivity {
	private static final boolean DEBUG = false;
	public static final String INTENT_DATA = "data";
	private HeadNavigateView head_view;
	private Bitmap bitmap;
	private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;
	ImageViewTouch imageView;
	private LinearLayout imageViewLayout;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;
	/**
	 * Set by onScaleBegin and cleared by the handler 300 ms after onScaleEnd, so scroll and tap
	 * gestures are ignored during a pinch and just after it.
	 */
	private boolean mOnScale = false;
	private boolean mOnPagerScoll = false;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.im_image_fullscreen);
		mGestureDetector = new GestureDetector(this,
				new MyGestureListener());
	}

	/**
	 * True means the header is hidden; it starts true to match initData hiding the header.
	 */
	private boolean isFullScreen = true;
	private AlphaAnimation showAnimation;
	private AlphaAnimation hideAnimation;

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) this.findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (FileUtil.isSDCARDMounted()) {
						String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");

						String lastPath = CorePreferences
								.getAppTmpSDPath() + "/photo.jpg";

						// Resolves the content URI returned by insertImage to a file path, using
						// lastPath under the app temp folder.
						String newPath = FileUtil.getFileFromUri(ImageFullScreenActivity.this, Uri.parse(url), lastPath);

						// A media scanner broadcast is sent only when the resolved path differs
						// from that temp path.
						if (!lastPath.equals(newPath)) {
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(new File(newPath)));
							sendBroadcast(intent);
						}

						showToast("图片保存成功");
					} else {
						showToast(R.string.no_sd_info);
					}

				} catch (Exception e) {
					e.printStackTrace();
					showToast("图片保存失败");
					return;
				}
			}
		});
		imageViewLayout = (LinearLayout) findViewById(R.id.imageViewLayout);
		imageView= new ImageViewTouch(this);
		
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageViewLayout.addView(imageView);
		String path = getIntent().getStringExtra(INTENT_DATA);
		try {
			// Reads the whole file into memory; a null or missing path throws here and is caught
			// below, leaving the view empty and bitmap null.
			byte[] data = IOUtil.toByteArray(new FileInputStream(path));
			BitmapFactory.Options options= new BitmapFactory.Options();
			// Sampling by 2 halves each dimension and RGB_565 uses 2 bytes per pixel, so a
			// 4000x3000 photo decodes to 2000x1500, about 6 MB, instead of about 48 MB at full
			// size in ARGB_8888.
			options.inSampleSize= 2;
			options.inPreferredConfig= Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			imageView.setImageBitmapResetBase(bitmap, true);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		// The listener goes on the containing layout, so every touch over the image is routed
		// through the detectors set up there.
		setupOnTouchListeners(imageViewLayout);
		showAnimation = new AlphaAnimation(0.0f, (float) 1.0);
		// Fill-after keeps the final alpha once the 500 ms animation ends, so the header stays
		// faded in or out.
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);

		hideAnimation = new AlphaAnimation((float) 1.0, (float) 0.0);
		hideAnimation.setFillAfter(true);
		hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
	}

	@Override
	protected void initData() {
		// Relies on initView having already built hideAnimation.
		head_view.startAnimation(hideAnimation);
		head_view.setVisibility(View.INVISIBLE);
	}

	private void setupOnTouchListeners(View rootView) {
		// The scale detector exists only on SDK 7 and above; the same check guards its use in
		// onTouch.
		if (android.os.Build.VERSION.SDK_INT >= 7) {
			mScaleGestureDetector = new ScaleGestureDetector(this,
					new MyOnScaleGestureListener());
		}
		// Replaces the detector created in preparedCreate with an equivalent new one.
		mGestureDetector = new GestureDetector(this, new MyGestureListener());
		View.OnTouchListener rootListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				try {
					CorePreferences.DEBUG("mOnScale:" + mOnScale
							+ ",mOnPagerScoll:" + mOnPagerScoll);
					// Taps and scrolls reach the gesture detector only while no pinch is active.
					if (!mOnScale && !mOnPagerScoll)
						mGestureDetector.onTouchEvent(event);
					if (android.os.Build.VERSION.SDK_INT >= 7
							&& !mOnPagerScoll) {
						mScaleGestureDetector.onTouchEvent(event);
					}

					if (!mOnScale) {
						Matrix m = imageView.getImageViewMatrix();
						RectF rect;
						if (imageView.mBitmapDisplayed.getBitmap() != null) {
							rect = new RectF(
									0,
									0,
									imageView.mBitmapDisplayed.getBitmap().getWidth(),
									imageView.mBitmapDisplayed.getBitmap().getHeight());
						} else {
							rect = new RectF(
									0,
									0,
									mApplication.getMetrics().widthPixels,
									mApplication.getMetrics().heightPixels
                            );
						}
						m.mapRect(rect);
					}
				} catch (Exception e) {
					CorePreferences.ERROR(e);
				}
				// Returning true consumes every event, so the layout keeps receiving the move and
				// up events of each gesture.
				return true;
			}
		};
		rootView.setOnTouchListener(rootListener);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mOnScale = false;
		}
	};

	/**
	 * 双手缩放事件监听
	 */
	private class MyOnScaleGestureListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		float currentScale;
		float currentMiddleX;
		float currentMiddleY;

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mOnScale = true;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector, float x, float y) {
			// The new scale is the current scale times the detector's factor, for example 2.0
			// times 1.1 gives 2.2. Values above mMaxZoom or below mMinZoom are clamped and applied
			// with zoomToNoCenterValue; other values use zoomToNoCenter about the pinch point.
			currentScale = imageView.getScale() * detector.getScaleFactor();
			currentMiddleX = x;
			currentMiddleY = y;

			CorePreferences
					.DEBUG("currentScale:" + currentScale
							+ ",detector.isInProgress():"
							+ detector.isInProgress());
			if (detector.isInProgress()) {
				if (currentScale > imageView.mMaxZoom) {
					currentScale = imageView.mMaxZoom;
					imageView.zoomToNoCenterValue(currentScale,
							currentMiddleX, currentMiddleY);
				} else if (currentScale < imageView.mMinZoom) {
					currentScale = imageView.mMinZoom;
					imageView.zoomToNoCenterValue(currentScale,
							currentMiddleX, currentMiddleY);
				} else {
					imageView.zoomToNoCenter(currentScale,
							currentMiddleX, currentMiddleY);
				}
			}
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Applies the same clamp to the last computed scale once more, then re-centers the
			// image.
			if (currentScale > imageView.mMaxZoom) {
				currentScale = imageView.mMaxZoom;
				imageView.zoomToNoCenterValue(currentScale, currentMiddleX,
						currentMiddleY);
			} else if (currentScale < imageView.mMinZoom) {
				currentScale = imageView.mMinZoom;
				imageView.zoomToNoCenterValue(currentScale, currentMiddleX,
						currentMiddleY);
			} else {
				imageView.zoomToNoCenter(currentScale, currentMiddleX,
						currentMiddleY);
			}
			imageView.center(true, true);
			CorePreferences.DEBUG("mOnScale.close" + mOnScale);
			// The 300 ms delay keeps mOnScale true while the remaining fingers lift, so that lift
			// is not taken as a scroll or tap.
			handler.sendEmptyMessageDelayed(1, 300);
		}
	}

	/**
	 * onScroll 拖动图片 onSingleTapConfirmed 点击显示/隐藏标题栏
	 * onDoubleTap 双击放大缩小逻辑
	 * 
	 */
	private class MyGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			if (!mOnScale) {
				// The distances are negated because onScroll reports the previous position minus
				// the current one.
				imageView.panBy(-distanceX, -distanceY);
				imageView.center(true, true);
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (isFullScreen) {
				head_view.startAnimation(showAnimation);
				head_view.setVisibility(View.VISIBLE);
				isFullScreen = false;
			} else {
				head_view.startAnimation(hideAnimation);
				head_view.setVisibility(View.INVISIBLE);
				isFullScreen = true;
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// With a base zoom below 1, a double tap switches between scale 1 and scale 3 at the
			// tap point, using 2 as the threshold. Otherwise it uses the midpoint of min and max:
			// with min 1 and max 4 the midpoint is 2.5, so scale 3 zooms to 1 and scale 1.5 zooms
			// to 4 at the tap point.
			if (imageView.mBaseZoom < 1f) {
				if (imageView.getScale() > 2f) {
					imageView.zoomTo(1f);
				} else {
					imageView.zoomToPoint(3f, e.getX(),
							e.getY());
				}
			} else {
				if (imageView.getScale() > (imageView.mMinZoom + imageView.mMaxZoom) / 2f) {
					imageView.zoomTo(imageView.mMinZoom);
				} else {
					imageView.zoomToPoint(imageView.mMaxZoom, e.getX(),
							e.getY());
				}
			}

			return true;
		}
	}
	
}
