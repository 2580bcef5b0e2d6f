/*
 * Shows a grid of pictures handed in by the launching intent, lets the user add more by camera or
 * album up to a fixed limit, and opens a viewer for a tapped picture. The list may end with an
 * "add" placeholder item (isAdd), which the counts and the title leave out. Selection is shared
 * through the static chosen list of AlbumInitHelper: it is filled before the album or viewer opens
 * and read back when its result arrives, and then every picture is compressed in the background.
 * Leaving by the back key, the head's left button or the download button returns the adapter's
 * list as the result.
 */
package com.jalrarix.newhouse.ui.publish;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.jalrarix.common.util.DirUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.ui.PicCropActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumInitHelper;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ChoosePicDialog;
import com.jalrarix.newhouse.ui.publish.selloffer.image.HorizontalListViewPictureAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.newhouse.ui.views.ConfirmDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择
 * 
 */
public class PublishPicChooseActivity extends BaseCommonActivity {

	/**
	 * Intent extra keys: the picture list to show, a start position and a deletable flag.
	 */
	public static final String EXTRA_ALBUM_PIC_LIST = "extra_album_pic_list";
	public static final String EXTRA_ALBUM_POS = "extra_album_pos";
	public static final String EXTRA_ALBUM_DELETEBALE = "extra_album_deletebale";
	public static final String RESULT_DELETED_LIST = "deleted_list";

	/** 选择围观图片 **/

	private final static int HOUSE_TYPE_IMAGE_REQ = 13;
	/**
	 * Request code for camera capture; code 13 is shared by the album and the picture viewer, so
	 * both results go through the same branch in onActivityResult.
	 */
	private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;

	/**
	 * Shared with the grid adapter through setList; when its last element is a placeholder, it is
	 * the only one.
	 */
	private ArrayList<ImageItem> houseTypeImageList;

	/**
	 * Maximum number of real pictures, not counting the placeholder.
	 */
	public static final int IMAGE_LIMITED = 20;

	private GridView hl_type_bedroom;
	private HorizontalListViewPictureAdapter house_type_image_adapter;

	private ConfirmDialog oKDialog;

	/**
	 * Static, so they outlive one instance; the URI string is also put in the saved instance state
	 * so the capture result can be found after the activity is recreated.
	 */
	private static Uri take_image_uri;
	private static String take_image_uri_save;

	private HeadNavigateView mHeadView;

	private int mPosition;

	private String mTempFileForCapture;

	private String mTempFileForCrop;
	private boolean isDeleteable = true;

	/**
	 * 通过Uri传递路径
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private static String getRealPath(Activity context, Uri uri) {
		// Looks up the file path in the DATA column of the media store; any exception during the
		// query, such as a null cursor, falls back to the URI's own path.
		String str = "";
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.managedQuery(uri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			str = cursor.getString(column_index);
		} catch (Exception e) {

			str = uri.getPath();
		}
		return str;
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.choose_pic);

		// The caller must supply this list, because updateShowInfo and the click handler call
		// size() on it without a null check.
		houseTypeImageList = (ArrayList<ImageItem>) getIntent()
				.getSerializableExtra(EXTRA_ALBUM_PIC_LIST);
		mPosition = getIntent().getIntExtra(EXTRA_ALBUM_POS, 0);// 跳转到指定位置
		isDeleteable = getIntent().getBooleanExtra(EXTRA_ALBUM_DELETEBALE, true);

	}

	@Override
	protected void initView() {
		mHeadView = (HeadNavigateView) findViewById(R.id.head_view);
		mHeadView.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveDeletionDataToResult();
				finish();
			}
		});

		oKDialog = new ConfirmDialog(this, false);

		hl_type_bedroom = (GridView) findViewById(R.id.hl_type_bedroom);
		int limited = IMAGE_LIMITED;
		house_type_image_adapter = new HorizontalListViewPictureAdapter(this,
				limited);
		house_type_image_adapter.setCommentPublishStyle(110);
		house_type_image_adapter.setType(3);
		house_type_image_adapter.setList(houseTypeImageList);

		hl_type_bedroom.setAdapter(house_type_image_adapter);
		// Keeps the title count in step with every change the adapter reports, including deletions
		// made inside the adapter.
		house_type_image_adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				updateShowInfo();
			}
		});
		Button downloadButton = (Button) findViewById(R.id.download_pic);
		downloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveDeletionDataToResult();
				finish();
			}
		});
		updateShowInfo();

		// listview 添加点击事件
		hl_type_bedroom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 打开大图
				Intent intent = new Intent(PublishPicChooseActivity.this,
						PicCropActivity.class);
				intent.putExtra("position", position);// 当前位置
				// A tap on the last cell opens the add dialog only when that cell is the
				// placeholder; any other tap opens the viewer.
				if (parent == hl_type_bedroom
						&& position == houseTypeImageList.size() - 1
						&& houseTypeImageList.get(houseTypeImageList.size() - 1)
								.isAdd()) {
					// Real picture count without the placeholder: 20 pictures plus the placeholder
					// give size 21 and currentsize 20, which is not below 20, so the toast is
					// shown.
					int currentsize = houseTypeImageList.size() - 1;
					if (currentsize < IMAGE_LIMITED) {
						ShowAddImageDialog(IMAGE_LIMITED,
								HOUSE_TAKE_TYPE_IMAGE_REQ,
								HOUSE_TYPE_IMAGE_REQ,
								houseTypeImageList, null, null);
					} else {
						// 超过最大限制
						Toast.makeText(
								PublishPicChooseActivity.this,
								"上传图片总数不能超过" + IMAGE_LIMITED + "张",
								Toast.LENGTH_LONG).show();
					}
				} else {
					// Puts the current list into the shared chosen list so the viewer works on the
					// same item objects, whose result is read back under HOUSE_TYPE_IMAGE_REQ.
					reBuildChooseList(houseTypeImageList);
					startActivityForResult(intent, HOUSE_TYPE_IMAGE_REQ);
				}

			}

		});
	}

	@SuppressWarnings("rawtypes")
	private void ShowAddImageDialog(final int maxSize, final int takeRequestCode,
			final int albumRequestCode, final List<ImageItem> imagePath,
			final List<ImageItem> outimagePath, final List<ImageItem> typeimagePath) {

		// Without mounted external storage only a toast appears and no dialog opens.
		if (!FileUtil.isSDCARDMounted()) {
			ActivityUtil.showToast(this, R.string.no_sd_info);
		} else {

			ChoosePicDialog dialog = new ChoosePicDialog(this);
			dialog.setType(1);
			dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
				@Override
				public void takePicClickListener() {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// setTakePictureUri first creates an empty media store entry, and the camera
					// writes the photo into that URI.
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							setTakePictureUri());
					intent.putExtra
							("orientation", 0);

					// If no camera app can handle the intent, the exception is swallowed and
					// nothing happens.
					try {
						startActivityForResult(intent, takeRequestCode);
					} catch (ActivityNotFoundException e) {
					}
				}

				@Override
				public void cancelClickListener() {
				}

				@Override
				public void albumClickListener() {

					// The trailing "add" placeholder is left out of a copy so it is not passed to the
					// album as a selected picture.
					final List<ImageItem> chosen = new ArrayList<ImageItem>(imagePath);
					if (chosen.size() > 0) {
						if (chosen.get(chosen.size() - 1).isAdd()) {
							chosen.remove(chosen.size() - 1);
						}
					}

					Intent intent = new Intent(PublishPicChooseActivity.this,
							AlbumActivity.class);
					// 将图片集初始化
					AlbumInitHelper.reBuild();
					// Clears the selected flag on items left from an earlier selection before the
					// shared list is replaced, so only the current pictures show as checked.
					for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
						item.setSelected(false);
					}
					AlbumInitHelper.getChoosedPicList().clear();
					for (ImageItem item : chosen) {
						item.setSelected(true);
					}
					AlbumInitHelper.getChoosedPicList().addAll(chosen);
					int size = 0;
						// This is the size without any placeholder, so it counts
						// real images only.
						size = chosen.size();
					// currentsize is the real picture count and picturesize is the limit.
					intent.putExtra("currentsize", size);
					intent.putExtra("picturesize", maxSize);
					startActivityForResult(intent, albumRequestCode);
				}
			});
			dialog.show();
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the capture URI and the list so a photo result can still be matched after
		// recreation.
		if (outState != null) {
			outState.putString("uri", take_image_uri_save);
			outState.putParcelableArrayList("list", houseTypeImageList);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		if (state != null) {
			take_image_uri_save = state.getString("uri");
			houseTypeImageList = state.getParcelableArrayList("list");
			// Hands the restored list to the adapter, because the adapter still holds the list it
			// got before recreation.
			house_type_image_adapter.setList(houseTypeImageList);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 设置照相机拍照后照片存储路径
	 */
	private Uri setTakePictureUri() {
		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, getString(R.string.app_name));
		values.put(MediaStore.Images.Media.DESCRIPTION, getString(R.string.app_name));
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Creates a JPEG row in the external images collection, and its URI string is kept for
		// onActivityResult.
		take_image_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		take_image_uri_save = take_image_uri.toString();
		return take_image_uri;
	}

	/**
	 * 该方法用于穿透给AlbmActivity一个重新建立的新对象。以用于在AlbumActivity中改变这个list中的元素的状态 从而在相册中打勾。
	 * 实际上改变了相同位置的默认索引(也就是说list1的2位置的默认索引和list2的2号位置的默认索引是一样的)
	 * 
	 * @param list
	 */
	private void reBuildChooseList(List<ImageItem> list) {
		// The same ImageItem objects end up in both lists, so flags the album changes are visible
		// through the caller's list too.
		for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
			item.setSelected(false);
		}
		for (ImageItem item : list) {
			item.setSelected(true);
		}
		AlbumInitHelper.getChoosedPicList().clear();
		AlbumInitHelper.getChoosedPicList().addAll(list);
	}

	private void saveDeletionDataToResult() {
		// The adapter's list is taken as the result because deletions happen in the adapter; a
		// null list sets no result, so the caller keeps its own list.
		houseTypeImageList = (ArrayList<ImageItem>) house_type_image_adapter
				.getList();
		// Only sets the result; each caller finishes the activity itself or lets the back key do
		// it.
		if (houseTypeImageList != null) {
			Intent data = new Intent();
			data.putExtra(EXTRA_ALBUM_PIC_LIST, houseTypeImageList);
			setResult(RESULT_OK, data);
		}
	}

	/**
	 * Shows size minus one when the last item is the placeholder, otherwise the full size: three
	 * items ending in the placeholder give "2张图片". An empty list leaves the title unchanged.
	 */
	private void updateShowInfo() {
		if (houseTypeImageList.size() > 0) {
			mHeadView.setTvTitleText(String.format("%d张图片",
					houseTypeImageList.size() - 1));
			if (!houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
				mHeadView.setTvTitleText(String.format("%d张图片",
						houseTypeImageList.size()));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before the default back handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 如果是返回键
			this.saveDeletionDataToResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 这里把新的list的内容添加到旧的list中
	 * 
	 * @param pathList
	 * @param newList
	 */
	private void getPathListFromNew(List<ImageItem> pathList,
			List<ImageItem> newList) {
		// Replaces the contents of pathList with newList and clears the selected flag on every
		// item taken over.
		pathList.clear();
		pathList.addAll(newList);
		for (ImageItem item : newList) {
			item.setSelected(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		CorePreferences.DEBUG("Activity result: " + requestCode + ", " + resultCode + ", "
				+ data);
		if (Activity.RESULT_OK == resultCode) {// 请求成功
			switch (requestCode) {
			case HOUSE_TYPE_IMAGE_REQ:
				// After an album or viewer result, the list becomes whatever the shared chosen
				// list now holds.
				getPathListFromNew(houseTypeImageList,
						AlbumInitHelper.getChoosedPicList());
				new CommonAsyncTask<Boolean>(this, R.string.loading) {

					@Override
					public Boolean onDoInBackgroup() {
						// Each picture is compressed into the "images" cache directory and its
						// orientation is fixed. A failure is only logged, and that item keeps its
						// previous zip path.
						for(int i = 0; i < houseTypeImageList.size(); i++){
							mTempFileForCrop = "";
				            try {
				            	mTempFileForCrop = ImageZip.zipImage(houseTypeImageList.get(i).getImagePath(), DirUtils.getDiskCacheDir(PublishPicChooseActivity.this, "images"));
				            	mTempFileForCrop = ImageLoaderUtil.autoFixOrientationZip(mTempFileForCrop, houseTypeImageList.get(i).getImagePath(), PublishPicChooseActivity.this);
				                houseTypeImageList.get(i).setImageZipPath(mTempFileForCrop);
				            } catch (Exception e) {
				            	e.printStackTrace();
				            }
						}
				        
						return true;
					}

					@Override
					protected void onDialogCancel() {
						super.onDialogCancel();;
						// Cancelling the loading dialog also cancels the task.
						cancel(true);
					}
					@Override
					public void onAfterDoInBackgroup(Boolean result) {
						// Runs after the background work to refresh the grid and the title with
						// the compressed paths.
						house_type_image_adapter.setList(houseTypeImageList);
						house_type_image_adapter.notifyDataSetChanged();
						updateShowInfo();
					}
					
				}.execute();

				break;
			case HOUSE_TAKE_TYPE_IMAGE_REQ:
				// Asks the media scanner to index the new photo.
				if (!TextUtils.isEmpty(take_image_uri_save)) {
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(Uri.parse(take_image_uri_save));
					PublishPicChooseActivity.this.sendBroadcast(intent);
					// Drops the trailing placeholder; this branch never adds it back.
					if(houseTypeImageList.size()>0){
						if (houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
							houseTypeImageList.remove(houseTypeImageList.size() - 1);
						}
					}
					mTempFileForCapture = getRealPath(this,
							Uri.parse(take_image_uri_save));
					// The item is added only when a real path was resolved; an empty path leaves
					// the list without the placeholder and without a new picture.
					ImageItem item = new ImageItem(mTempFileForCapture, true);

					if (!TextUtils.isEmpty(mTempFileForCapture)) {
						try {
							// If compression throws FileNotFoundException, the item is still added
							// but has no zip path.
							mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture, DirUtils.getDiskCacheDir(PublishPicChooseActivity.this, "images"), 2048, 2048);
							mTempFileForCrop = ImageLoaderUtil.autoFixOrientationZip(mTempFileForCrop, mTempFileForCapture, PublishPicChooseActivity.this);
							item.setImageZipPath(mTempFileForCrop);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						houseTypeImageList.add(item);
						
						house_type_image_adapter
								.setList(houseTypeImageList);
						house_type_image_adapter.notifyDataSetChanged();
						updateShowInfo();
					}
				}
				break;
			}
		}
	}
}
