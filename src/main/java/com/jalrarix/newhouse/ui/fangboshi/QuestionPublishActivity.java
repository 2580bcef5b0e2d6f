/*
 * Runs a two-step screen for posting a question. In step one the user enters 5 to 200 characters
 * of text, chooses whether to post anonymously and attaches up to five images. The right header
 * button, labelled "下一步", validates that input, shows the second layout and loads the question
 * types. Relabelled "提交", the same button validates again and submits. The button label is the
 * step state that both header buttons and preSubmit read. Images come from the camera or the
 * album, which shares AlbumInitHelper's chosen list. They are compressed into the "images" disk
 * cache dir, uploaded one by one, and their URLs are joined into outnetPath before
 * sendQuestionTask posts the form.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.tool.InputLengthControler;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.PicCropActivity;
import com.jalrarix.newhouse.ui.fangboshi.adpter.QaType;
import com.jalrarix.newhouse.ui.fangboshi.adpter.QaTypeAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumInitHelper;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ChoosePicDialog;
import com.jalrarix.newhouse.ui.publish.selloffer.image.HorizontalListViewPictureAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.newhouse.ui.views.ExplosionView.Utils;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QuestionForm;
import com.jalrarix.taofang.net.model.TypesData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionPublishActivity extends BaseCommonActivity {
	private static Uri take_image_uri;
	/**
	 * Absolute path of the file the camera writes to, set by setTakePictureUri. It is saved in the
	 * instance state so it survives recreation while the camera runs; a capture result is ignored
	 * when it is empty.
	 */
	private static String take_image_uri_save;
	private NewHouseApplication mApp;
	/**
	 * Largest number of images, passed to the picture adapter and to the album as "picturesize".
	 */
	public static final int IMAGE_LIMITED = 5;
	/**
	 * Request code for both the album and PicCropActivity, whose results are handled the same way.
	 */
	private static final int HOUSE_TYPE_IMAGE_REQ = 13;
	private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;

	private HeadNavigateView head_view;
	private View layout_First;
	private View layout_second;
	private MyGridView gridView;
	private EditText comment_edit;
	private CheckBox cb;
	private GridView imageUploadView;

	private QaTypeAdapter adapter = null;
	private Context context;
	private ChoosePicDialog dialog;
	/**
	 * Images shown in the upload grid. The last entry may be an "add" tile (isAdd), which the
	 * click, camera and album paths check for before changing the list.
	 */
	private ArrayList<ImageItem> houseTypeImageList;

	private HorizontalListViewPictureAdapter house_type_image_adapter;


	/**
	 * Comma-separated remote image URLs, rebuilt on each submit. Paths that already start with
	 * "http" are appended directly and upload results follow; sendQuestionTask strips the trailing
	 * comma.
	 */
	private StringBuffer outnetPath;
	/**
	 * Local files to upload; uploadImage swaps each entry for its compressed copy.
	 */
	private List<File> outimage;
	private static String pictureFailMsg;//最近一次图片上传失败的信息
	/**
	 * Starts at countPicture and drops by one per successful upload.
	 */
	private int failSize = 0; // 上传失败总个数
	private int countPicture;// 图片总数
	private int currentsize = 0; //当前位置
	/**
	 * Scratch holder for the latest compressed path, reused by the camera and album handlers.
	 */
	private static String mTempFileForCrop;
	private String mTempFileForCapture;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.question_publish_detail);
		context = this;
		mApp = (NewHouseApplication) getApplication();
		dataType = 1;
	}

	@Override
	protected void pageResume() {
		pageAnalyticStart();
	}

	/**
	 * 1 while step one is shown, 2 for step two. It selects the analytics page name and event id.
	 */
	private int dataType;
	private void pageAnalyticStart(){
		String name;
		if (dataType==1) {
			name = String.format("%s_step1", this.getClass().getName());

		}else{
			name = String.format("%s_step2", this.getClass().getName());
		}
		// The event id is hashCode minus dataType. With hashCode 1000, step one uses 999 and step
		// two 998, so each step has its own event; pageNation rises on every start.
		PageEvent pageEvent = new PageEvent(this.hashCode()-dataType,
				name,
				null,
				BaseApplication.pageNation++);
		AnalyticsAgent.onEventStart(pageEvent);
	}
	private void pageAnalyticEnd(){
		// Must run with the same dataType as the matching start, or the end targets the other
		// step's id.
		AnalyticsAgent.onEventEnd(this.hashCode()-dataType);
	}

	@Override
	protected void pagePause() {
		pageAnalyticEnd();
	}

	@SuppressWarnings({"deprecation"})
	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		layout_First = findViewById(R.id.layout_First);
		layout_second = findViewById(R.id.layout_second);
		gridView = (MyGridView) findViewById(R.id.gridview_tag);
		head_view.getBtn_right().setPadding(
				Utils.dp2Px(40),
				head_view.getBtn_right().getPaddingTop() + 5,
				Utils.dp2Px(5),
				head_view.getBtn_right().getPaddingBottom() + 5);
		// The back button acts according to the right button's label, which marks the current
		// step.
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (head_view.getBtn_right().getText().toString().equals("下一步")) {
					dataType = 1;
					finish();
				}
				// Back from step two returns to step one. dataType is set to 2 first so the end
				// event closes step two's id, then to 1 to start step one's.
				if (head_view.getBtn_right().getText().toString().equals("提交")) {
					layout_First.setVisibility(View.VISIBLE);
					layout_second.setVisibility(View.GONE);
					head_view.getBtn_right().setText("下一步");
					dataType = 2;
					pageAnalyticEnd();
					dataType = 1;
					pageAnalyticStart();
				}
			}
		});
		head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (head_view.getBtn_right().getText().toString().equals("下一步")) {
					// preSubmit returns true on invalid input, so this branch runs only when the
					// input passed.
					if (!preSubmit()) {
						layout_First.setVisibility(View.GONE);
						layout_second.setVisibility(View.VISIBLE);
						head_view.getBtn_right().setText("提交");
						// Types are fetched each time step two is entered, and each fetch replaces
						// the type adapter and its selection.
						new GetTypeTask(QuestionPublishActivity.this).execute();
						// Same ordering as the back button: end step one's event, then start step
						// two's.
						dataType = 1;
						pageAnalyticEnd();
						dataType = 2;
						pageAnalyticStart();
					}
				} else if (head_view.getBtn_right().getText().toString().equals("提交")) {
					submit();
				}
			}
		});

		comment_edit = (EditText) findViewById(R.id.comment_edit);
		// Caps the question at 200 characters; the counter below is configured with the same
		// limit.
		comment_edit.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(200)//评论最多只能输入200个字
		});

		comment_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Hides the keyboard once the text box loses focus.
				if (!b) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService( Activity.INPUT_METHOD_SERVICE );
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

			}
		});

		InputLengthControler ilc = new InputLengthControler();
		TextView lengthHintView = (TextView) findViewById(R.id.comment_count);
		ilc.config(comment_edit, 200, lengthHintView);  //评论最多只能输入200个字


		cb = (CheckBox) findViewById(R.id.cb_anonymous);




		//晒图布局
		imageUploadView = (GridView) findViewById(R.id.upload_image);

		// Tapping the trailing add tile opens the camera/album chooser. Any other tile opens
		// PicCropActivity, after the album's chosen list is synced with the current images.
		imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Intent intent = new Intent(QuestionPublishActivity.this, PicCropActivity.class);
				intent.putExtra("position", position);
				if (position == houseTypeImageList.size() - 1 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
					currentsize = houseTypeImageList.size() - 1;
					// Both the add tile's index and the count of non-"drawable" paths must be
					// under 5.
					if (currentsize < 5 && countpic(houseTypeImageList) < 5) {
						ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ,
								HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
					} else {
						Toast.makeText(QuestionPublishActivity.this, "上传图片总数不能超过5张", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					// PicCropActivity returns under HOUSE_TYPE_IMAGE_REQ, so its result is read
					// back from AlbumInitHelper's chosen list just like an album result.
					reBuildChooseList(houseTypeImageList);
					startActivityForResult(intent, HOUSE_TYPE_IMAGE_REQ);
				}
			}
		});

		if (houseTypeImageList == null) {
			houseTypeImageList = new ArrayList<ImageItem>();

		}

		house_type_image_adapter = new HorizontalListViewPictureAdapter(this, IMAGE_LIMITED);
		house_type_image_adapter.setCommentPublishStyle();
		if (houseTypeImageList.isEmpty()) {
			house_type_image_adapter.setList(houseTypeImageList);
		}
		imageUploadView.setAdapter(house_type_image_adapter);
	}


	@Override
	protected void initData() {

	}
	/**
	 * Runs only when preSubmit passes. Images with remote paths go straight into outnetPath and
	 * local ones are queued for upload. If countpic finds any images, the upload runs in the
	 * background before the send; otherwise the question is sent at once.
	 */
	private void submit(){
		if (!preSubmit()) {
			outnetPath = new StringBuffer();
			outimage=new ArrayList<File>();
			for(ImageItem item:houseTypeImageList){
				String path=item.getImageZipPath();
				// Items without a compressed path, for example where compression threw, are left
				// out of the post.
				if (path != null) {
					if(path.startsWith("http")){
						outnetPath.append(path).append(",");
					}else{
						File file = new File(path);
						outimage.add(file);
					}
				}
			}
			int sumpic = countpic(houseTypeImageList);
			if (sumpic != 0) {
				new CommonAsyncTask<Boolean>(this, R.string.loading) {
					@Override
					public Boolean onDoInBackgroup() {
						// countPicture is the full list size, add tile included, and failSize
						// starts from it.
						countPicture = houseTypeImageList.size();
						failSize = countPicture;
						if (countPicture > 0) {
							// uploadImage stops at the first failure, and the question is then not
							// sent.
							return uploadImage(outimage, 2) ?
									true : false;
						} else {
							Toast.makeText(QuestionPublishActivity.this, "尚未选择图片上传", Toast.LENGTH_SHORT).show();
							return false;
						}
					}

					@Override
					protected void onDialogCancel() {
						super.onDialogCancel();
						// Cancelling the loading dialog also cancels the upload task.
						cancel(true);
					}

					@Override
					public void onAfterDoInBackgroup(Boolean bool) {
						if(bool){
							new sendQuestionTask(QuestionPublishActivity.this).execute();
						}
					}
				}.execute();
			} else {
				new sendQuestionTask(QuestionPublishActivity.this).execute();
			}

		}
	}


	/**
	 * Returns true when input is invalid. Empty text or fewer than 5 characters fails: "abcd" has
	 * length 4 and fails. A question type is required only once the right button no longer reads
	 * "下一步", that is, in step two.
	 */
	private boolean preSubmit(){
		String content = comment_edit.getText().toString();
		if (StringUtils.isEmpty(content)) {
			ToastUtils.showMessage(QuestionPublishActivity.this,"提问最少5个字哦");
			return true;
		} else if (content.length() < 5) {
			ToastUtils.showMessage(QuestionPublishActivity.this,"提问最少5个字哦");
			return true;
		} else if((adapter == null || adapter.getCheckedHouseTagList().isEmpty())&&!head_view.getBtn_right().getText().equals("下一步")){
			ToastUtils.showMessage(QuestionPublishActivity.this,"请选择问题类型");
			return true;
		}
		return false;
	}

	/**
	 * Loads the question types. An IOException is swallowed and yields null, which ends in the
	 * failure toast.
	 */
	private class GetTypeTask extends CommonAsyncTask<BaseRoot<TypesData>> {

		public GetTypeTask(Context context) {
			super(context);
		}

		@Override
		public BaseRoot<TypesData> onDoInBackgroup() throws IOException {

			BaseRoot<TypesData> root = null;
			try {
				root = mApp.getOkHttpApi().getFBSTypes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return root;
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot<TypesData> typesDataBaseRoot) {
			// The fetch counts as successful only when the result is 1 and data is present.
			if (typesDataBaseRoot != null && 1 == typesDataBaseRoot.getResult()
					&& typesDataBaseRoot.getData() != null) {

				LinkedHashMap<Integer, String> typesMap = typesDataBaseRoot.getData().getTypes();
				List<QaType> types = new ArrayList<QaType>();


				// The LinkedHashMap keeps the server's order. Integer keys become string ids, and
				// the entry whose value is "最新" is dropped.
				Iterator<Map.Entry<Integer,String>> iter = typesMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Integer,String> entry = iter.next();
					int key = entry.getKey();
					String val = entry.getValue();
					QaType type = new QaType();
					type.setId(key + "");
					type.setValue(val);
					if (!"最新".equals(val)) {
						types.add(type);
					}
				}
				adapter = new QaTypeAdapter(context,types);
				gridView.setAdapter(adapter);

			} else {
				Toast.makeText(context,"获取问答百科分类失败",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 图片选重
	 * @param list
	 */
	private void reBuildChooseList(List<ImageItem> list) {
		// Unselects every entry in the album's shared list before clearing it, so entries missing
		// from list are not left flagged. It then marks list's items selected and makes them the
		// new contents.
		List<ImageItem> choosedPicList = AlbumInitHelper.getChoosedPicList();
		// 重置imageItemList
		for (ImageItem imageItem : choosedPicList) {
			imageItem.setSelected(false);
		}
		// 重置imageItemList
		for (ImageItem imageItem : list) {
			imageItem.setSelected(true);
		}

		// 重置selectPictureList
		choosedPicList.clear();
		choosedPicList.addAll(list);
	}

	/**
	 *
	 * @param mImageSelFile 上传图片路径列表
	 * @param uploadtype
	 * @return 全部上传成功时为 true
	 */
	private boolean uploadImage(List<File> mImageSelFile, int uploadtype) {
		// Compresses each file and then uploads it. If compression throws, the original file stays
		// in the list and is uploaded as it is.
		for (int i = 0; i < mImageSelFile.size(); i++) {
			try {
				String path = mImageSelFile.get(i).getPath();
				String zippath = ImageZip.zipImage(path,
						DirUtils.getDiskCacheDir(this, "images"));
				zippath = ImageLoaderUtil.autoFixOrientationZip(zippath, path, this);
				File file = new File(zippath);
				mImageSelFile.set(i, file);
			} catch (Exception e) {
				e.printStackTrace();
			}


			try {
				CommonResultInfo result = ((NewHouseApplication) mApplication).getApi().uploadPic(
						mImageSelFile.get(i));
				// A null result ends the loop at once, so later files are not uploaded. outnetPath
				// may keep part of the URLs, but submit rebuilds it on each run.
				if (result == null) { // 上传失败，网络不给力
					ToastUtils.showMessage(this, "图片上传失败,请稍后再试");
					return false;// 提早失败退出
				} else {
					// On success the server data, the remote URL, is appended to outnetPath.
					if (null != result && 1 == result.getResult()) {// 图片上传成功
						outnetPath.append(result.getData()).append(",");
						failSize--;
					} else {
						ToastUtils.showMessage(this, "图片上传失败");
						// Keeps the server's message from the latest failed upload.
						pictureFailMsg=result.getMsg();
						return false;
					}
				}
			} catch (IOException e) {
				ToastUtils.showMessage(this, "网络不畅,图片上传失败");
				return false;// 提早失败退出
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; a cancelled album gets back the add tile it took away.
		if ( -1 == resultCode) {
			if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
				if (TextUtils.isEmpty(take_image_uri_save)) {
					return;
				}
				// Asks the media scanner to index the new photo file.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.parse(take_image_uri_save));
				sendBroadcast(intent);
				// Removes the add tile, if present, before appending the photo.
				if (houseTypeImageList.size() > 0
						&& houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
					houseTypeImageList.remove(houseTypeImageList.size() - 1);
				}
				// The Uri comes from a plain file path; getRealPath falls back to uri.getPath()
				// when the MediaStore query fails.
				mTempFileForCapture = getRealPath(this,Uri.parse(take_image_uri_save));
				ImageItem item = new ImageItem(mTempFileForCapture, true);

				try {
					// Compresses within 2048x2048 and then fixes orientation. On failure the item
					// has no compressed path, and submit skips it.
					mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture,
							DirUtils.getDiskCacheDir(this, "images"),2048,2048);
					mTempFileForCrop = ImageLoaderUtil.autoFixOrientationZip(mTempFileForCrop, mTempFileForCapture, this);
					item.setImageZipPath(mTempFileForCrop);
				} catch (Exception e) {
					e.printStackTrace();
				}

				houseTypeImageList.add(item);
				house_type_image_adapter.setList(houseTypeImageList);
			}
			// 晒图 返回,压缩
			if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
				// Replaces the grid's list with the album's chosen images, then recompresses every
				// image in the background before refreshing the grid.
				getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());

				new CommonAsyncTask<Boolean>(QuestionPublishActivity.this, R.string.loading) {
					@Override
					public Boolean onDoInBackgroup() {
						for(int i=0;i<houseTypeImageList.size();i++){
							mTempFileForCrop="";
							try {
								String path = houseTypeImageList.get(i).getImagePath();
								mTempFileForCrop = ImageZip.zipImage(path,
										DirUtils.getDiskCacheDir(QuestionPublishActivity.this, "images"));
                                 mTempFileForCrop= ImageLoaderUtil.autoFixOrientationZip(mTempFileForCrop,path,QuestionPublishActivity.this);
								houseTypeImageList.get(i).setImageZipPath(mTempFileForCrop);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						return true;
					}
					@Override
					protected void onDialogCancel() {
						super.onDialogCancel();
						cancel(true);
					}

					@Override
					public void onAfterDoInBackgroup(Boolean result) {
						house_type_image_adapter.setList(houseTypeImageList);
					}
				}.execute();

			}
		} else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
			house_type_image_adapter.setList(houseTypeImageList);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera path and the image list so both survive activity recreation.
		if(outState != null){
			outState.putString("uri",take_image_uri_save);
			outState.putParcelableArrayList("list", houseTypeImageList);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null){
			take_image_uri_save = savedInstanceState.getString("uri");
			// The restored list replaces the current one and the adapter is bound again.
			houseTypeImageList= savedInstanceState.getParcelableArrayList("list");
			house_type_image_adapter.setList(houseTypeImageList);
			imageUploadView.setAdapter(house_type_image_adapter);
			house_type_image_adapter.notifyDataSetChanged();
		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Needs a mounted SD card and only shows a toast without one. The camera option writes to a
	 * new cache file. The album option removes the add tile, marks the current images as chosen
	 * and passes their count and the limit.
	 */
	private void ShowAddImageDialog(final int maxSize, final int takeRequestCode,
									final int albumRequestCode, final List<ImageItem> imagePath) {
		if (!FileUtil.isSDCARDMounted()) { // sd未挂载...
			ActivityUtil.showToast(QuestionPublishActivity.this,
					R.string.no_sd_info);
		} else {
			dialog = new ChoosePicDialog(this);
			dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
				@Override
				public void takePicClickListener() {
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					// "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the full
					// image to this file.
					intent.putExtra("output", setTakePictureUri());
					intent.putExtra("orientation", 0);
					try {
						// With no camera app installed nothing happens.
						startActivityForResult(intent, takeRequestCode);
					} catch (ActivityNotFoundException ex) {
					}
				}

				@Override
				public void cancelClickListener() {
				}

				@Override
				public void albumClickListener() {
					if (imagePath.get(imagePath.size() - 1).isAdd()) { // 如果最后一张是添加图片,删除添加图片
						imagePath.remove(imagePath.size() - 1);
					}
					Intent intent = new Intent(QuestionPublishActivity.this, AlbumActivity.class);
					// 重置imageItemList
					List<ImageItem> choosedPicList = AlbumInitHelper.getChoosedPicList();
					// 重置imageItemList
					for (ImageItem imageItem : choosedPicList) {
						imageItem.setSelected(false);
					}

					// 重置selectPictureList
					AlbumInitHelper.getChoosedPicList().clear();
					for (ImageItem imageItem : imagePath) {
						imageItem.setSelected(true);
					}

					AlbumInitHelper.getChoosedPicList().addAll(imagePath);
					// Counted after the add tile was removed, so this is the number of real
					// images.
					int size = imagePath.size();
					intent.putExtra("currentsize", size);
					intent.putExtra("picturesize", maxSize);
					startActivityForResult(intent, albumRequestCode);
				}
			});
			dialog.show();
		}

	}

	/**
	 * Names the file by the current time in milliseconds inside the "images" cache dir and records
	 * its path for the capture result.
	 */
	private Uri setTakePictureUri() {
		File temp = new File(DirUtils.getDiskCacheDir(this, "images"), System.currentTimeMillis()
				+ ".jpg");
		take_image_uri_save = temp.getAbsolutePath();
		take_image_uri = Uri.fromFile(temp);
		return take_image_uri;
	}

	/**
	 * Counts images whose path does not start with "drawable". Three photos plus a tile with a
	 * "drawable" path gives 3.
	 */
	public int countpic(List<ImageItem> imagelist) {
		int j=0;
		for(ImageItem item:imagelist){
			if (item.getImagePath().startsWith("drawable")) {

			}else{
				j++;
			}
		}
		return j;
	}
	/**
	 * Copies the album's items into mimagePath, then unselects them. The same objects sit in both
	 * lists, so the flag is cleared in both.
	 */
	private void getPathListFromNew(List<ImageItem> mimagePath,
								   List<ImageItem> images) {
		mimagePath.clear();
		mimagePath.addAll(images);
		for (ImageItem imageItem : images) {
			imageItem.setSelected(false);
		}
	}

	/**
	 * Builds a QuestionForm from the text box, the anonymous box, outnetPath and the user profile,
	 * and posts it. The screen closes only when the result is 1.
	 */
	class sendQuestionTask extends CommonAsyncTask<BaseRoot> {

		private Context ctx;

		public sendQuestionTask(Context context) {
			super(context);
			this.ctx = context;
			this.loadingresid = R.string.text_sending;
			initLoadDialog(loadingresid);
		}

		/**
		 * Field initializers run before the constructor body, so this dialog exists when
		 * initLoadDialog is called.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(
				context, R.style.dialog);
		// 创建ProgressDialog,，初始化对话框
		private void initLoadDialog(int resid) {
			if (context instanceof Activity
					&& ((Activity) context).isFinishing()) {
				loadingresid = 0;
			}

			// A loading dialog is attached only for a non-zero resource id.
			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}


		@Override
		public BaseRoot onDoInBackgroup() throws IOException {
			BaseRoot root = null;
			String content = comment_edit.getText().toString();
			String isAnonymous = "0";
			if (cb.isChecked()) { //匿名
				isAnonymous = "1";
			}
			String outpics = "";
			// Drops one trailing comma: "a,b," becomes "a,b".
			if (!StringUtils.isEmpty(outnetPath)) {
				// 去除最后一个逗号
				if (outnetPath.toString().endsWith(",")) {
					outpics = outnetPath.toString().substring(0,
							outnetPath.length() - 1);
				} else {
					outpics = outnetPath.toString();
				}
			}
			final NewHouseApplication mApplication = (NewHouseApplication) getApplicationContext();
			QuestionForm qForm = new QuestionForm();
			qForm.setContact(mApplication.userProfile.getMobile());
			if(mApplication.userProfile.getUserInfo()!=null && mApplication.userProfile.getUserInfo().getData()!=null){
				qForm.setFacepic(mApplication.userProfile.getUserInfo().getData().getPassport_avatar());
			}
			qForm.setPic(outpics);
			qForm.setPassport_uid(mApplication.userProfile.getUserId());
			qForm.setQuestion(content);
			// Uses the first checked type. preSubmit ensures one is checked in step two.
			qForm.setType(adapter.getCheckedHouseTagList().get(0).getId());
			qForm.setIshide(isAnonymous);
			qForm.setUsername(mApplication.userProfile.getUserName());


			try {
				root = mApplication.getOkHttpApi().addQuestion(qForm);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return root;
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot commentConfigInfo) {
			// A null root, from a swallowed IOException, shows nothing. Any other response shows
			// the server message.
			if (commentConfigInfo != null) {
				ToastUtils.showMessage(this.ctx, commentConfigInfo.getMsg());
				if(1 == commentConfigInfo.getResult()){
					finish();
				}
			}
		}
	}

	/**
	 * Reads the MediaStore DATA column for the Uri. Any failure, such as a Uri the query cannot
	 * resolve, falls back to uri.getPath(). A null Uri gives null.
	 */
	private static String getRealPath(Activity con, Uri uri) {
		String realpath = null;
		if (uri != null) {
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor managedCursor = con.managedQuery(uri, proj, null, null,
					null);
			try {
				int column_index = managedCursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				managedCursor.moveToFirst();
				// 拿到了想要的对应关联的URI方式
				realpath = managedCursor.getString(column_index);
			} catch (Exception e) {
				realpath = uri.getPath();
				// 直接拿到的 URI 方式
			}
		}
		return realpath;
	}
}
