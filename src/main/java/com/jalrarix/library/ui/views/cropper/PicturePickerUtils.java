/*
 * Lets the user pick a photo from the album or take one with the camera, then sends it to
 * AvatarCropActivity. The cropped file's path goes to an OnCropFinishedListener. The flow runs
 * through activity results: showPickerDialog starts the album or the camera, and the caller must
 * forward its onActivityResult to processOnActivityResult. That method chains a capture or pick
 * result into the crop screen, and the crop result into the listener. The Activity and Fragment
 * overloads repeat the same steps, so results come back to whichever one started the request.
 */
package com.jalrarix.library.ui.views.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.UriUtil;
import com.jalrarix.library.ui.user.AvatarCropActivity;

import java.io.File;

public class PicturePickerUtils {

	private static final int REQUEST_CODE_CAPTURE = 1004; // 拍照

	private static final int REQUEST_CODE_PICK = 1005; // 选取照片

	private static final int REQUEST_CODE_CROP_CUSTOM = 1006; // 自定义截取图片

	/**
	 * Shared by takePhoto and the capture branch of processOnActivityResult. The camera result
	 * carries no path, so this field is the only record of where the photo was written.
	 */
	private static String mTakePhotoFilePath;

	/**
	 * Receives the path that the crop screen returns under the "cropUrl" extra.
	 */
	public interface OnCropFinishedListener {
		void onCropFinished(String filepath);
	}

	/**
	 * The first button opens the album and the second opens the camera; each one closes the dialog
	 * after starting its request.
	 */
	public static void showPickerDialog(final Activity activity) {
		final PhotoPickerDialog dialog = new PhotoPickerDialog(activity);
		dialog.setOnClickListener(new View.OnClickListener() { // 设置按钮响应事件监听
			@Override
			public void onClick(View v) {
				selectPhoto(activity);
				dialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto(activity);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * The requests are started from the fragment, so the results arrive in the fragment's
	 * onActivityResult, which must call the Fragment overload of processOnActivityResult.
	 */
	public static void showPickerDialog(final Fragment fragment) {
		final PhotoPickerDialog dialog = new PhotoPickerDialog(
				fragment.getActivity());
		dialog.setOnClickListener(new View.OnClickListener() { // 设置按钮响应事件监听
					@Override
					public void onClick(View v) {
						selectPhoto(fragment);
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						takePhoto(fragment);
						dialog.dismiss();
					}
				});

		dialog.show();
	}

	/**
	 * Asks for any image; the picked item's Uri comes back in the result data under
	 * REQUEST_CODE_PICK.
	 */
	private static void selectPhoto(Activity activit) {
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
		intentAlbum.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activit.startActivityForResult(intentAlbum, REQUEST_CODE_PICK);
	}

	private static void selectPhoto(Fragment fragment) {
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
		intentAlbum.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		fragment.startActivityForResult(intentAlbum, REQUEST_CODE_PICK);
	}

	/**
	 * The photo goes to a file in the "images" disk cache directory, named after the current time
	 * in milliseconds. EXTRA_OUTPUT tells the camera to write there, and the path is saved in the
	 * static field before the camera starts.
	 */
	private static String takePhoto(Activity activity) {
		mTakePhotoFilePath = "";
		// 调用相机拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		/* 保存图片至缓存目录 */
		File imageFile = DirUtils.getDiskCacheDir(activity, "images");
		File temp = new File(imageFile, System.currentTimeMillis() + ".jpg");
		/* 将File对象转换为Uri并启动照相程序 */
		mTakePhotoFilePath = temp.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
		activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
		return temp.getAbsolutePath();
	}

	private static String takePhoto(Fragment fragment) {
		mTakePhotoFilePath = "";
		// 调用相机拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		/* 保存图片至缓存目录 */
		File imageFile = DirUtils.getDiskCacheDir(fragment.getActivity(),
				"images");
		File temp = new File(imageFile, System.currentTimeMillis() + ".jpg");
		/* 将File对象转换为Uri并启动照相程序 */
		mTakePhotoFilePath = temp.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
		fragment.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
		return temp.getAbsolutePath();
	}

	/**
	 * Any result other than RESULT_OK, such as a cancel, ends here without a message.
	 */
	public static void processOnActivityResult(Activity activity,
			int requestCode, int resultCode, Intent data, OnCropFinishedListener cropListener) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_CAPTURE:
			// 直接跳到裁剪页面
			if (TextUtils.isEmpty(mTakePhotoFilePath)) {

			} else {
				File srcFile = new File(mTakePhotoFilePath);
				// The size is cut to whole mebibytes by integer division, so a file is refused
				// only from 11 MiB up: 11,534,335 bytes gives 10 and passes, while 11,534,336
				// bytes gives 11 and is refused.
				if ((srcFile.length() / 1024 / 1024) > 10) {
					Toast.makeText(activity, "选择的图片不能超过10M",
							Toast.LENGTH_SHORT).show();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("srcUrl", mTakePhotoFilePath);
					Intent in = new Intent(activity, AvatarCropActivity.class);
					in.putExtras(bundle);
					activity.startActivityForResult(in,
							REQUEST_CODE_CROP_CUSTOM);
				}
			}
			break;
		case REQUEST_CODE_PICK:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					String filePath = UriUtil.getPath(activity, uri);
					// When no file path can be found for the Uri, the case ends silently.
					if (TextUtils.isEmpty(filePath)) {

					} else {
						File srcFile = new File(filePath);
						if ((srcFile.length() / 1024 / 1024) > 10) {
							Toast.makeText(activity, "选择的图片不能超过10M",
									Toast.LENGTH_SHORT).show();
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("srcUrl", UriUtil.getPath(activity,uri));
							Intent in = new Intent(activity,AvatarCropActivity.class);
							in.putExtras(bundle);
							activity.startActivityForResult(in,REQUEST_CODE_CROP_CUSTOM);
						}
					}
				}
			}
			break;
		case REQUEST_CODE_CROP_CUSTOM:
			// The listener is called only when the crop screen returned a "cropUrl" extra.
			if (data != null && data.hasExtra("cropUrl")) {
				String cropPicpath = data.getStringExtra("cropUrl");
				if (cropListener != null) {
					cropListener.onCropFinished(cropPicpath);
				}
			}
			break;
		}
	}

	/**
	 * The same steps as the Activity overload, but the crop screen is started from the fragment,
	 * so its result comes back to the fragment too.
	 */
	public static void processOnActivityResult(Fragment fragment, int requestCode,
			int resultCode, Intent data, OnCropFinishedListener cropListener) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_CAPTURE:
			// 直接跳到裁剪页面
			if (TextUtils.isEmpty(mTakePhotoFilePath)) {

			} else {
				File srcFile = new File(mTakePhotoFilePath);
				if ((srcFile.length() / 1024 / 1024) > 10) {
					Toast.makeText(fragment.getActivity(), "选择的图片不能超过10M",
							Toast.LENGTH_SHORT).show();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("srcUrl", mTakePhotoFilePath);
					Intent in = new Intent(fragment.getActivity(), AvatarCropActivity.class);
					in.putExtras(bundle);
					fragment.startActivityForResult(in,
							REQUEST_CODE_CROP_CUSTOM);
				}
			}
			break;
		case REQUEST_CODE_PICK:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					String filePath = UriUtil.getPath(fragment.getActivity(), uri);
					if (TextUtils.isEmpty(filePath)) {

					} else {
						File srcFile = new File(filePath);
						if ((srcFile.length() / 1024 / 1024) > 10) {
							Toast.makeText(fragment.getActivity(), "选择的图片不能超过10M",
									Toast.LENGTH_SHORT).show();
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("srcUrl", UriUtil.getPath(fragment.getActivity(),uri));
							Intent in = new Intent(fragment.getActivity(),AvatarCropActivity.class);
							in.putExtras(bundle);
							fragment.startActivityForResult(in,REQUEST_CODE_CROP_CUSTOM);
						}
					}
				}
			}
			break;
		case REQUEST_CODE_CROP_CUSTOM:
			if (data != null && data.hasExtra("cropUrl")) {
				String cropPicpath = data.getStringExtra("cropUrl");
				if (cropListener != null) {
					cropListener.onCropFinished(cropPicpath);
				}
			}
			break;
		}
	}
}
