/*
 * Collects a feedback message, a category, a contact way with its value and up to five uploaded
 * images, then sends them in one request. Images come from the camera or a content picker, are
 * compressed and uploaded one at a time, and each returned path is inserted into
 * mLocalImageInfoList ahead of a placeholder item with a negative id, which the shared
 * FeedbackChosenImgAdapter draws as the add button. preparedCreate builds the grid, the category
 * group and the contact popup; initView binds the header, the text fields and the commit button;
 * initData resets the contact way to phone. On commit the text is checked, the contact value is
 * validated by contactType, the paths of items with non-negative ids are joined, and the server
 * result decides whether the screen closes. mTempFileForCapture survives recreation through the
 * saved state bundle.
 */
package com.jalrarix.library.ui.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalrarix.common.util.BitmapZip;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.UriUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LocalImageInfo;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.functions.Action1;

/**
 * Feedback Activity
 */
public class FeedbackActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private final static String TAG = "FeedbackActivity";
	private final static boolean DEBUG = false;

	/**
	 * Camera and picker request codes share one branch of onActivityResult, which uses the code
	 * only to decide where the file comes from; REQUEST_CODE_CAPTURE is also passed as the
	 * permission request code in onClick.
	 */
	private static final int REQUEST_CODE_CAPTURE = 0x01;
	private static final int REQUEST_CODE_SELECT = 0x02;

	/**
	 * Handled in onActivityResult to drop the images whose paths come back in the "deleted_list"
	 * extra.
	 */
	private static final int REQUEST_ALBUM_VIEW = 0x04;
	private EditText etFeedback;
	private EditText etMobile;
	/**
	 * Absolute path the camera writes to; set in onClick, saved in onSaveInstanceState and
	 * restored in preparedCreate so a capture result can still find its file after the activity is
	 * recreated.
	 */
	private String mTempFileForCapture;
	private List<ImageView> mIndicatorImageViews = new ArrayList<ImageView>();
	/**
	 * The adapter holds this same list instance, so adds and removes here appear in the grid once
	 * notifyDataSetChanged runs; the add-button placeholder with a negative id is kept last, and
	 * uploaded images carry id 0.
	 */
	private List<LocalImageInfo> mLocalImageInfoList = new ArrayList<LocalImageInfo>();
	private FeedbackChosenImgAdapter mAdapter;

	private ScrollView scrollView;

	private TextView mChooseView;

	private PopupWindow popupWindow;

	private RadioGroup mSuggestionCategoryGroup;

	private TextView mContactWayTextView;

	private MyGridView mImagesGridView;

	/**
	 * Category sent with the feedback: 1 to 5 from the category radio group, with 5 also used for
	 * any unknown id.
	 */
	private int feedType = 1;
	/**
	 * Contact way: 1 phone, 2 email, 3 QQ, 4 other; it picks the validation rule applied on
	 * commit.
	 */
	private int contactType = 1;

	private HeadNavigateViewNew head_view;
	private String mTempFileForCrop;

	public FeedbackActivity() {
	}

	public FeedbackActivity(String mTempFileForCrop) {
		this.mTempFileForCrop = mTempFileForCrop;
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Restores the camera target path so a pending capture result still resolves to the right
		// file.
		if (savedInstanceState != null) {
			mTempFileForCapture = savedInstanceState.getString("temp_file_for_capture");
		}
		/*
		 * Placeholder item (negative id) that acts as the add button
		 */
		for (int i = -1; i < 0; i++) {
			// The loop runs once, with i = -1, so the list starts with a single placeholder whose
			// negative id makes the adapter draw the add button and keeps it out of the submitted
			// paths.
			LocalImageInfo info = new LocalImageInfo(
					"/storage/sdcard0/Android/data/com.jalrarix.xinfangbao/cache1419834127241.png");
			info.set_id(i);
			info.setChecked(false);
			info.setThumbnailPath("/storage/sdcard0/DCIM/Camera/IMG20141216152642.jpg");
			if (i == 1) {
				info.setThumbnailPath("http://b.hiphotos.baidu.com/image/w%3D310/sign=224ad7c4fe039245a1b5e70eb795a4a8/aa64034f78f0f7364e476d080855b319ebc41379.jpg");
				info.setPath("http://b.hiphotos.baidu.com/image/w%3D310/sign=224ad7c4fe039245a1b5e70eb795a4a8/aa64034f78f0f7364e476d080855b319ebc41379.jpg");
			}
			mLocalImageInfoList.add(info);
		}

		mAdapter = new FeedbackChosenImgAdapter(this, mLocalImageInfoList);
		mAdapter.setOnAddClickListener(new FeedbackChosenImgAdapter.OnAddClickListener() {
			@Override
			public void onAddClick(LocalImageInfo localImageInfo) {
				// The size counts the placeholder, so at most five real images are allowed: with
				// five uploaded the size is 6 and the toast is shown instead, the same count at
				// which the adapter hides the add cell.
				if (mLocalImageInfoList.size() < 6) {
					CorePreferences.DEBUG("Starting selecting image from album.");
					PermissionUtils.getPermissions(
							FeedbackActivity.this,
							Manifest.permission.READ_EXTERNAL_STORAGE,
							new PermissionUtils.GetPermissionsListener() {
								@Override
								public void getPermissions(boolean isAgree) {
									if(isAgree){
										// ACTION_GET_CONTENT with an image type returns a content
										// Uri, which onActivityResult turns into a file path.
										Intent intent = new Intent(
												Intent.ACTION_GET_CONTENT, null);
										intent.setDataAndType(
												MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												"image/*");
										startActivityForResult(intent, REQUEST_CODE_SELECT);
									}
								}
							});

				} else {
					Toast.makeText(FeedbackActivity.this, "最多上传5张图片哦!",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		mAdapter.setOnDelClickListener(new FeedbackChosenImgAdapter.OnDelClickListener() {
			@Override
			public void onDelClick(LocalImageInfo localImageInfo) {
				// Removes the item from the shared list by equals and then redraws the grid.
				mLocalImageInfoList.remove(localImageInfo);
				mAdapter.notifyDataSetChanged();

			}
		});
		setContentView(R.layout.feedback);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
		scrollView = (ScrollView) findViewById(R.id.fb_scroll_view);
		mContactWayTextView = (TextView) findViewById(R.id.tlt_contact_way);
		mImagesGridView = (MyGridView) findViewById(R.id.grid_images);

		mImagesGridView.setAdapter(mAdapter);
		// Measures with unspecified size (0 is the UNSPECIFIED spec) and pins the layout height to
		// the result, so the grid's height inside the ScrollView is fixed when the screen is
		// created.
		mImagesGridView.measure(0, 0);
		mImagesGridView.getLayoutParams().height = mImagesGridView.getMeasuredHeight();

		mSuggestionCategoryGroup = (RadioGroup) findViewById(R.id.radiogroup_suggestion_category);
		mSuggestionCategoryGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int id) {
						Log.v(TAG, "Suggestion Category onCheckedChanged() id:"
								+ id);

						// Update indicators
						for (ImageView v : mIndicatorImageViews) {
							v.setVisibility(View.INVISIBLE);
						}
						// Maps the checked button to feedType 1 to 5; any other id falls back to
						// 5.
						if (id == R.id.btn_gongneng) {
							feedType = 1;
						} else if (id == R.id.btn_jiemian) {
							feedType = 2;
						} else if (id == R.id.btn_caozuo) {
							feedType = 3;
						} else if (id == R.id.btn_yijian) {
							feedType = 4;
						} else if (id == R.id.btn_qita) {
							feedType = 5;
						} else {
							feedType = 5;
						}
					}

				});

		mChooseView = (TextView) findViewById(R.id.choose_contact_way);
		mChooseView.setOnClickListener(this);
		ViewUtils.measureView(mChooseView);
		popupWindow = new PopupWindow(this);
		// The popup takes the measured width of the chooser text so the dropdown lines up under
		// it.
		popupWindow.setWidth(mChooseView.getMeasuredWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.AnimationZoom);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_common));
		popupWindow.setOutsideTouchable(false);
		View view = LayoutInflater.from(FeedbackActivity.this).inflate(
				R.layout.feedback_contact_way, null);
		view.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		popupWindow.setContentView(view);
		RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radiogroup_contact_way);
		// Each option button and the group itself dismiss the popup on click; the checked-change
		// listener below still records the choice.
		radioGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		View.OnClickListener popViewOnclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow != null){
					popupWindow.dismiss();
				}

			}
		};
		view.findViewById(R.id.btn_phone).setOnClickListener(popViewOnclickListener);
		view.findViewById(R.id.btn_email).setOnClickListener(popViewOnclickListener);
		view.findViewById(R.id.btn_qq).setOnClickListener(popViewOnclickListener);
		view.findViewById(R.id.btn_contact_other).setOnClickListener(popViewOnclickListener);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				// etMobile is assigned in initView, so this listener depends on initView having
				// run before a contact way is picked. Each branch sets contactType, both labels
				// and the keyboard type, and clears the field because a value typed for one way is
				// not valid for another.
				if (id == R.id.btn_phone) {
					contactType = 1;
					mContactWayTextView.setText("手机号");
					mChooseView.setText("手机号");
					etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
					etMobile.setText("");
				} else if (id == R.id.btn_email) {
					contactType = 2;
					mContactWayTextView.setText("邮箱");
					mChooseView.setText("邮箱");
					etMobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
					etMobile.setText("");
				} else if (id == R.id.btn_qq) {
					contactType = 3;
					mContactWayTextView.setText("QQ");
					mChooseView.setText("QQ号");
					etMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
					etMobile.setText("");
				} else if (id == R.id.btn_contact_other) {
					contactType = 4;
					mContactWayTextView.setText("其他");
					mChooseView.setText("其他");
					etMobile.setInputType(InputType.TYPE_CLASS_TEXT);
					etMobile.setText("");
				}else{
					contactType = 4;
				}
			}
		});

	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
		head_view.setTvTitleText(R.string.text_feedback);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				
			}
		});
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etFeedback = (EditText) findViewById(R.id.et_feedback);

		head_view.getBtn_right().setVisibility(View.VISIBLE);

		findViewById(R.id.btn_commit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Both inputs are trimmed, so text made only of spaces counts as empty.
						String feedback = etFeedback.getText().toString().trim();
						String mobile = etMobile.getText().toString().trim();

						// Empty feedback clears the field, focuses it and stops before any
						// request.
						if (StringUtils.isEmpty(feedback)) {
							showToast(R.string.text_feedback_null);
							etFeedback.setText("");
							etFeedback.requestFocus();
							return;
						}

						if (StringUtils.isEmpty(mobile)) {
							showToast("请输入联系方式!");
							return;
						}

						// Only phone, email and QQ are checked; contact type 4 accepts any
						// non-empty text. A phone value must pass isNumberWithLen with length 11.
						switch (contactType) {
						case 1:
							if (!RegexUtil.isNumberWithLen(mobile,11)) {
								showToast(R.string.text_validate_mobile);
								etMobile.requestFocus();
								return;
							}
							break;
		                case 2:
			                 if(!RegexUtil.isEmail(mobile)){
				             showToast("请输入正确邮箱格式!");	
				             etMobile.requestFocus();
				             return;
			                 }
			                 break;
			            case 3:
				            if(!RegexUtil.isQQ(mobile)){
				            showToast("请输入正确QQ格式!");
				            etMobile.requestFocus();
				            return;
				        	}
				            break;
						default:
							break;
						}

						// Joins the paths of uploaded items (id >= 0) with a comma after each, so
						// images a and b give "a,b," and no images give an empty string; the
						// placeholder is skipped.
						StringBuilder picsb = new StringBuilder();
						for (LocalImageInfo item : mLocalImageInfoList) {

							if (item.get_id() >= 0) {
								picsb.append(item.getPath()).append(",");
							}

						}
						// Only the feedback text is URL-encoded as UTF-8; if encoding throws, the
						// raw text is sent. The contact value and the paths go out as they are.
						try {
							feedback = URLEncoder.encode(feedback, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// Result 1 is success and closes the screen; any other result or a null
						// root keeps it open so the user can retry. A non-empty server message is
						// shown in place of the default text in both cases.
						RetrofitSingleton.create(BaseUrlService.class)
								.feedBack(feedback, feedType + "", contactType + "", mobile,picsb.toString())
								.compose(RxAndroidUtils.<BaseRoot>asyncAndDialog(FeedbackActivity.this, "意见反馈中..."))
								.subscribe(new Action1<BaseRoot>() {
									@Override
									public void call(BaseRoot root) {

										if (root != null) {
											if (root.getResult() == 1) {
												if(!TextUtils.isEmpty(root.getMsg())){
													showToast(root.getMsg());
												}else{
													showToast(R.string.text_feedback_send_success);
												}
												finish();
											} else {
												if(!TextUtils.isEmpty(root.getMsg())){
													showToast(root.getMsg());
												}else{
													showToast(R.string.text_failue_work);
												}
											}
										} else {
											showToast(R.string.text_failue_work);
										}
									}
								});
					}
				});
	}

	@Override
	protected void initData() {
		// Resets the contact way to phone so contactType, both labels and the input type agree,
		// and prefills the stored mobile only for a logged-in user.
		contactType = 1;
		mContactWayTextView.setText("手机号");
		mChooseView.setText("手机号");
		etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
		if (UserProfile.instance().isLogin()) {
			etMobile.setText(UserProfile.instance().getMobile());
		} else {
			etMobile.setText("");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target path across recreation; preparedCreate reads it back under the
		// same key.
		outState.putString("temp_file_for_capture", mTempFileForCapture);
	}

	@SuppressLint("SimpleDateFormat")
	private String makeTempFilePath() {
		// Names the file by the current second under the app temp directory; if that file exists
		// the name gets a "_1" suffix and is rechecked, so the loop ends only once the name is
		// free, which may mean waiting for the clock to reach the next second.
		String file = CorePreferences.getAppTmpSDPath() + "/photo_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
				+ ".jpg";
		while (new File(file).exists()) {
			file = CorePreferences.getAppTmpSDPath()
					+ "/photo_"
					+ new SimpleDateFormat("yyyyMMdd_HHmmss")
							.format(new Date()) + "_1.jpg";
		}
		return file;
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		if (id == R.id.choose_contact_way) {
			// Scrolls to the bottom first so the dropdown shown below the chooser has room.
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			popupWindow.showAsDropDown(view);
		} else if (id == R.id.btn_camera) {
			mTempFileForCapture = makeTempFilePath();
			if (mTempFileForCapture == null) {
				Toast.makeText(this, R.string.no_sd_info, Toast.LENGTH_SHORT)
						.show();
			}
			CorePreferences.DEBUG("Starting to capture and save to: "
					+ mTempFileForCapture);
			// Asks for camera and storage read permissions; capture starts only when the callback
			// reports them granted.
			PermissionUtils.getPermissions(FeedbackActivity.this, REQUEST_CODE_CAPTURE,new
					PermissionUtils.GetPermissionsListener() {
						@Override
						public void getPermissions(boolean isAgree) {
							if(isAgree){
								Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
									Uri contentUri = FileProvider.getUriForFile(FeedbackActivity.this,
											getPackageName()+".fileProvider",new File(mTempFileForCapture));
									captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
											contentUri);
								}else{
									captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(mTempFileForCapture)));
								}
								startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE);
							}

						}
					},Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);


		} else if (id == R.id.btn_photo) {
			CorePreferences.DEBUG("Starting selecting image from album.");
			PermissionUtils.getPermissions(
					FeedbackActivity.this,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					new PermissionUtils.GetPermissionsListener() {
						@Override
						public void getPermissions(boolean isAgree) {
							if(isAgree){
								Intent intent = new Intent(
										Intent.ACTION_GET_CONTENT, null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								startActivityForResult(intent, REQUEST_CODE_SELECT);
							}
						}
					});

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String path;
		switch (requestCode) {
		case REQUEST_CODE_CAPTURE:
		case REQUEST_CODE_SELECT:
			// A cancelled or failed pick or capture leaves the list unchanged.
			if (resultCode != Activity.RESULT_OK)
				break;

			CorePreferences
					.DEBUG("Crop finished. Uploading file: "+mTempFileForCrop);
			File file = null;

			if (requestCode == REQUEST_CODE_SELECT) {
				// A picker result without data returns without touching the list.
				if (intent.getData() == null)
					return;
				path = UriUtil.getPath(this, intent.getData());
				file = new File(path);
			} else {
				// A capture result carries no path, so the saved target path is used.
				file = new File(mTempFileForCapture);
			}

			if (file == null || !file.exists()) {
				Toast.makeText(this, R.string.no_sd_info, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			/*
			 * Compress the image before uploading
			 */
			String zipedFile;
			try {
				// Compresses into the disk cache directory with a max size of 600 and SIZE
				// priority; an empty result or FileNotFoundException leaves file pointing at the
				// uncompressed image, which is then uploaded.
				zipedFile = ImageZip.zipImage(file.getAbsolutePath(),
						DirUtils.getDiskCacheDir(this),
						ImageZip.limit.setMaxSize(600)
								.setPriority(BitmapZip.Limit.Priority.SIZE));
				if (!TextUtils.isEmpty(zipedFile)) {
					file = new File(zipedFile);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			final File copy = file;
			// The upload is composed through RxAndroidUtils.async and a dialog showing the
			// uploading message; any Throwable goes to the second action and shows the failure
			// toast.
			Observable.unsafeCreate(new ProgressUploadOnSubscribe(copy)).compose(RxAndroidUtils.<BaseRoot<String>>async())
					.compose(RxAndroidUtils.<BaseRoot<String>>dialog(this,getString(R.string.uploading_pic)))
					.subscribe(
							new Action1<BaseRoot<String>>() {
								@Override
								public void call(BaseRoot<String> root) {
									// Result 1 carries the uploaded path in data, result 2 shows
									// nothing, and result 0 shows the server message or a default
									// failure toast.
									if (root.getResult() == 1) {
										String data = root.getData();
										CorePreferences.DEBUG("Upload file finished: "
												+ data);
										LocalImageInfo imageInfo = new LocalImageInfo(
												data);
										// Id 0 marks a real image, so the adapter draws it with a
										// delete icon and the commit step sends its path.
										imageInfo.set_id(0);
										imageInfo.setThumbnailPath(data);
										imageInfo.setPath(data);
										final int adapterCount = mLocalImageInfoList.size();
										// Inserts before the last element so the placeholder stays
										// at the end: with the placeholder and two images the size
										// is 3 and the new image goes to index 2. This relies on
										// the placeholder being present, since an empty list would
										// give index -1.
										mLocalImageInfoList.add(adapterCount - 1, imageInfo);
										ActivityUtil.showToast(FeedbackActivity.this,
												R.string.upload_pic_success);
										mAdapter.notifyDataSetChanged();
									} else if (root.getResult() == 2) {
										root.getTotal();
									} else if (root.getResult() == 0) {
										if(!TextUtils.isEmpty(root.getMsg())){
											Toast.makeText(getApplicationContext(), root.getMsg(), Toast.LENGTH_SHORT).show();
										}else{
											Toast.makeText(getApplicationContext(),R.string.upload_pic_failure, Toast.LENGTH_SHORT).show();
										}
									}
								}
							},
							new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									ActivityUtil.showToast(FeedbackActivity.this,
											R.string.upload_pic_failure);
								}
							});
			break;

		case REQUEST_ALBUM_VIEW:
			if (intent == null)
				break;

			List<String> deletedList = (List<String>) intent
					.getSerializableExtra("deleted_list");

			if (deletedList != null && deletedList.size() > 0) {
				CorePreferences
						.DEBUG("Returning from album view. Deleted: "
								+ deletedList.size());
				// For each deleted path only the first item with an equal path is removed;
				// breaking right after remove stops the for-each before its iterator advances over
				// the changed list.
				for (String item : deletedList) {
					for (LocalImageInfo imageInfo : mLocalImageInfoList) {
						if (imageInfo.getPath() != null
								&& imageInfo.getPath().equals(item)) {
							mLocalImageInfoList.remove(imageInfo);
							break;
						}
					}
				}

			}

			break;
		default:
			// Request codes not handled here are passed to the base class.
			super.onActivityResult(requestCode, resultCode, intent);
			break;
		}
	}

}
