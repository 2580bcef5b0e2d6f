/*
 * Lets the user crop and rotate the image at the "srcUrl" extra and returns the crop's file path
 * to the caller. initView compresses the image through ImageZip and decodes it no larger than the
 * screen, with each side capped at 1024. The decoded bitmap is kept in originBitmap as the
 * fallback. onClick routes the buttons: crop replaces the shown image, submit saves the current
 * crop and returns it under "cropUrl", and close cancels. Both bitmaps are recycled in onDestroy.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.jalrarix.common.util.BitmapUtil;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.views.cropper.CropImageView;

import java.io.File;

public class AvatarCropActivity extends BaseCommonActivity implements
		View.OnClickListener {
	private static final String TAG = AvatarCropActivity.class.getSimpleName();
	private static final boolean DEBUG = true;

	private static final int ROTATE_NINETY_DEGREES = 90;
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

	private CropImageView cropImageView;
	/**
	 * Last result of getCroppedImage. After a crop it is also the bitmap shown in cropImageView.
	 */
	private Bitmap croppedBitmap;
	/**
	 * Decoded source image, put back into the view when a crop fails.
	 */
	private Bitmap originBitmap;
	private String imagePath;
	private RadioButton rbCrop;
	private RadioButton rotateRight;
	private RadioButton rotateLeft;
	private ImageView ivClose, crop_submit;
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		if (DEBUG)
			Log.v(TAG, "preparedCreate()");
		setContentView(R.layout.crop_custom);
	}

	@Override
	protected void initView() {
		// A missing or empty path ends the activity before any view is bound, so no click handler
		// is attached.
		imagePath = getIntent().getStringExtra("srcUrl");
		if (TextUtils.isEmpty(imagePath)) {
			finish();
		} else {
			rbCrop = (RadioButton) findViewById(R.id.rbCrop);
			rotateRight = (RadioButton) findViewById(R.id.rotateRight);
			rotateLeft = (RadioButton) findViewById(R.id.rotateLeft);
			ivClose = (ImageView) findViewById(R.id.ivClose);
			crop_submit = (ImageView) findViewById(R.id.crop_submit);
			HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
			head_view.getBtn_left().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AvatarCropActivity.this.finish();
						}

					});

			rbCrop.setOnClickListener(this);
			rotateRight.setOnClickListener(this);
			rotateLeft.setOnClickListener(this);
			ivClose.setOnClickListener(this);
			crop_submit.setOnClickListener(this);

			cropImageView = (CropImageView) findViewById(R.id.CropImageView);
			cropImageView.setFixedAspectRatio(false);
			try {
				int x = ScreenUtil.getScreenWidth(this);
				int y = ScreenUtil.getScreenHeight(this);
				// Examples: a 1080x2340 screen gives a 1024x1024 decode bound, and a 720x1280
				// screen gives 720x1024.
				int dx=x>1024?1024:x;
				int dy=y>1024?1024:y;
				ImageZip imageZip = ImageZip.getBuild().build();
				String fileUrl = imageZip.zipImage(imagePath);
				originBitmap = BitmapUtil.bitmapFromFile(fileUrl, dx, dy);
				cropImageView.setImageBitmap(originBitmap);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "图片加载失败，请重试", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivClose) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if (id == R.id.rbCrop) {
			try {
				croppedBitmap = cropImageView.getCroppedImage();
				cropImageView.setImageBitmap(croppedBitmap);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "图片裁剪出错，请重新裁剪！",
						Toast.LENGTH_SHORT).show();
				// Falls back to the first loaded bitmap, which also drops earlier crops from the
				// view.
				cropImageView.setImageBitmap(originBitmap);
			}
		} else if (id == R.id.rotateLeft) {
			// Passes 270 where rotateRight passes 90.
			cropImageView.rotateImage(270);
		} else if (id == R.id.rotateRight) {
			cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
		} else if (id == R.id.crop_submit) {
			// Takes a fresh crop of the current window, so submit works even if rbCrop was never
			// pressed.
			croppedBitmap = cropImageView.getCroppedImage();
			Intent intent = new Intent();
			// With a null crop no result is set before finish, which Android reports as
			// RESULT_CANCELED. A failed save also cancels, with no cropUrl extra.
			if (croppedBitmap != null) {
				File f = BitmapUtil.saveImage(this, croppedBitmap);
				if (f != null) {
					intent.putExtra("cropUrl", f.getAbsolutePath());
					setResult(Activity.RESULT_OK, intent);
				} else {
					setResult(Activity.RESULT_CANCELED, intent);
				}
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != croppedBitmap && !croppedBitmap.isRecycled()) {
			croppedBitmap.recycle();
		}
		if (null != originBitmap && !originBitmap.isRecycled()) {
			originBitmap.recycle();
		}
	}
}
