/*
 * Lets a forum user write either a new thread in a forum or a reply to a thread, then submits it
 * through HttpApi.bbsAddPost. A post has a title (new threads only), text with inline emotion
 * images, and up to three pictures. initUI reads the mode and target from the launching Intent,
 * and must choose the emotion provider before it builds the emotion pager, which reads from it.
 * Camera shots come back through onActivityResult and picker selections through a broadcast. Both
 * go to an upload task chosen by city, and only images the server accepts join mUploadImages,
 * whose server data is sent with the post.
 */
package com.jalrarix.newhouse.ui.bbs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BBSUploadImageResult;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.model.Thread;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.tool.KeyboardEventHelper;
import com.jalrarix.newhouse.ui.bbs.adapter.EmotionGridViewAdapter;
import com.jalrarix.newhouse.ui.bbs.bucket.BucketListActivity;
import com.jalrarix.newhouse.ui.bbs.bucket.SelectedImageInfo;
import com.jalrarix.newhouse.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.newhouse.ui.bbs.emotion.DefaultEmotionProvider;
import com.jalrarix.newhouse.ui.bbs.emotion.HelunEmotionProvider;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.client.ClientProtocolException;

import static com.jalrarix.core.constant.CorePreferences.DEBUG;
import static com.jalrarix.core.constant.CorePreferences.ERROR;

/**
 * Activity for writing a new post or a reply.
 */
public class WriteActivity extends BBSBindBaseActivity {

	/**
	 * Intent extra holding the Forum to post into; new-thread mode shows its name, and the commit
	 * analytics call reads its fid.
	 */
	public static final String EXTRA_FORUM = "extra_forum";
	
	/**
	 * Intent extra holding the Thread being replied to; reply mode shows its subject, and its fid
	 * and tid feed getPageContextId and the post request.
	 */
	public static final String EXTRA_THREAD = "extra_thread";
	
	/**
	 * Intent extra choosing the mode; when it is absent initUI falls back to EXTRA_VALUE_TYPE_NEW.
	 */
	public static final String EXTRA_TYPE = "extra_type";
	
	public static final int EXTRA_VALUE_TYPE_NEW = 1;
	
	public static final int EXTRA_VALUE_TYPE_REPLY = 2;
	
	/**
	 * Request code for the camera; the image picker is started with request code 0, which
	 * onActivityResult passes on to the superclass.
	 */
	private static final int REQUEST_CODE_CAPTURE_IMAGE = 1;

	/**
	 * Enforced on the title by a LengthFilter and shown to the user through the
	 * remaining-characters counter.
	 */
	private static final int MAX_TITLE_LENGTH = 40;
	
	/**
	 * Emotion icons per pager page; each page's grid gets one extra cell, the back (delete) key,
	 * at position EMOTION_PAGE_SIZE.
	 */
	private static final int EMOTION_PAGE_SIZE = 23;
	
	/**
	 * True while the emotion panel's height is WRAP_CONTENT; show and hide only touch the layout
	 * when this flag differs from the wanted state, and onKeyDown reads it to decide whether back
	 * closes the panel.
	 */
	private boolean mEmotionPanelVisible = false;
	
	private View mEmotionLayout;
	private ViewPager mEmotionPager;
	private PageIndicator mIndicator;
	
	private PagerAdapter mEmotionPagerAdapter;
	
	/**
	 * Target file of the latest camera request, set when the capture button is pressed and read
	 * back in onActivityResult.
	 */
	private String mCapturePath;
	
	private TextView mTxtTitleRemaining;
	
	private InputMethodManager mImm;
	
	private EditText mEditTitle;
	private EditText mEditContent;
	/**
	 * Lets clickBackButton send delete key events that act on the content field.
	 */
	private BaseInputConnection mEditContentInputConnection;
	
	private ViewGroup mUploadImageLayout;
	private ViewGroup mUploadImageListLayout;
	
	/**
	 * Images already uploaded and accepted by the server; their data strings go out with the post.
	 * The add-image button refuses new picks once this holds 3.
	 */
	private List<SelectedImageInfo> mUploadImages = new ArrayList<SelectedImageInfo>(3);
	
	private PopupWindow mImageSelectPopupWindow;
	
	private KeyboardEventHelper mKeyboardEventHelper = new KeyboardEventHelper();
	
	private Forum mForum;
	
	private Thread mThread;
	
	/**
	 * EXTRA_VALUE_TYPE_NEW or EXTRA_VALUE_TYPE_REPLY; decides whether the title is shown and
	 * required, and which exit prompt appears.
	 */
	private int mType;
	
	/**
	 * Chosen in initUI from the city; supplies the icon id list and the code text for each icon.
	 */
	private BaseEmotionProvider mEmotionProvider;
	
	@Override
	protected void preparedCreate(Bundle bundle) {
		super.preparedCreate(bundle);
		
		mImm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Registered here and unregistered in onDestroy; it receives the images chosen in
		// BucketListActivity.
		this.registerReceiver(mSelectImageFinishReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_UP_LOAD_IMAGE"));
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(mSelectImageFinishReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void initUI() {
		setContentView(R.layout.bbs_write);
		
		mForum = (Forum)getIntent().getSerializableExtra(EXTRA_FORUM);
		mThread = (Thread)getIntent().getSerializableExtra(EXTRA_THREAD);
		mType = getIntent().getIntExtra(EXTRA_TYPE, EXTRA_VALUE_TYPE_NEW);
		
		// The city picks both the emotion set here and which upload task runs later; this must
		// happen before EmotionPagerAdapter is created below, because its constructor loads icons
		// from mEmotionProvider.
		final String city = mNewHouseApplication.cityManager.getCity();
		if ("hefei".equals(city)) {
			mEmotionProvider = new HelunEmotionProvider();
			mEmotionProvider.init(mContext);
		} else {
			mEmotionProvider = new DefaultEmotionProvider();
			mEmotionProvider.init(mContext);
		}
		
		ViewGroup titleLayout = (ViewGroup)findViewById(R.id.title_layout);
		titleLayout.setVisibility(View.VISIBLE);

		TextView title = (TextView)findViewById(R.id.title);
		if (mType == EXTRA_VALUE_TYPE_NEW) {
			title.setText(R.string.bbs_write_title);
		} else {
			title.setText(R.string.bbs_write_title_reply);
		}
		
		ImageButton top_back_btn = (ImageButton)findViewById(R.id.top_back_btn);
		top_back_btn.setVisibility(View.VISIBLE);
		top_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAndFinish();
			}
		});
		
		// New mode labels the target with the forum name; reply mode labels it with the thread
		// subject and collapses the title input row to height 0, so only the content is edited.
		if (mType == EXTRA_VALUE_TYPE_NEW) {
			String titlePrefix = getString(R.string.bbs_write_target_prompt);
			TextView targetTitle = (TextView)findViewById(R.id.txt_target);
			targetTitle.setText(titlePrefix + mForum.getName());
			
			View changeDivider = findViewById(R.id.txt_change_divder);
			changeDivider.setBackgroundResource(R.color.white);
		} else {
			String titlePrefix = getString(R.string.bbs_write_target_reply_prompt);
			TextView targetTitle = (TextView)findViewById(R.id.txt_target);
			targetTitle.setText(titlePrefix + mThread.getSubject());

			TextView txttarget = (TextView)findViewById(R.id.txt_target);
			txttarget.setBackgroundResource(R.color.white);
			
			View titleLayout1 = findViewById(R.id.write_title_layout);
			RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams)titleLayout1.getLayoutParams();
			param1.height = 0;
			titleLayout1.setLayoutParams(param1);
		}
		
		Button btnKeyboard = (Button)findViewById(R.id.btn_keyboard);
		btnKeyboard.setOnClickListener(mBtnKeyboardOnClickListener);
		
		Button btnAddEmotion = (Button)findViewById(R.id.btn_add_emotion);
		btnAddEmotion.setOnClickListener(mBtnAddEmotionOnClickListener);
		
		mEditContent = (EditText)findViewById(R.id.edit_content);
		mEditContentInputConnection = new BaseInputConnection(mEditContent, true);
		
		mEditTitle = (EditText)findViewById(R.id.edit_title);
		mEditTitle.addTextChangedListener(mEditTitleTextWatcher);
		mEditTitle.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_TITLE_LENGTH) });
		// While the title has focus the emotion panel and the image, keyboard and emotion buttons
		// are hidden; the buttons come back when the title loses focus.
		mEditTitle.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				DEBUG("Title focus: " + hasFocus);
				
				if (hasFocus) {
					hideEmotionPanel();
					hideContentControls();
				} else {
					showContentControls();
				}
			}
		});
		
		mTxtTitleRemaining = (TextView)findViewById(R.id.txt_title_remaining);
		// Starts at the full 40; mEditTitleTextWatcher keeps it current as the user types.
		mTxtTitleRemaining.setText(getString(R.string.bbs_write_title_text_remain, MAX_TITLE_LENGTH));
		
		mEmotionLayout = findViewById(R.id.emotion_layout);
		mEmotionPagerAdapter = new EmotionPagerAdapter();
		mEmotionPager = (ViewPager)findViewById(R.id.emotion_pager);
		mEmotionPager.setAdapter(mEmotionPagerAdapter);
		mIndicator = (PageIndicator)findViewById(R.id.indicator);
		mIndicator.setViewPager(mEmotionPager);
		
		Button button = (Button) findViewById(R.id.btn_commit);
		findViewById(R.id.linear_btn_commit).setOnClickListener(mBtnCommitOnClickListener);
		
		Button btnAddImage = (Button)findViewById(R.id.btn_add_image);
		btnAddImage.setOnClickListener(mBtnAddImageOnClickListener);
		
		mUploadImageLayout = (ViewGroup)findViewById(R.id.upload_image_layout);
		mUploadImageListLayout = (ViewGroup)findViewById(R.id.upload_image_list);
		
		// Opening the soft keyboard closes the emotion panel, so the keyboard and the panel are
		// not shown together.
		mKeyboardEventHelper.bind(this, new KeyboardEventHelper.OnKeyboardEventListener() {
			@Override
			public void onShow() {
				hideEmotionPanel();
			}
			
			@Override
			public void onHide() {
				// Nothing
			}
		});
		
		// Initial focus follows the mode; in new mode the content buttons stay hidden until the
		// title loses focus.
		if (mType == EXTRA_VALUE_TYPE_NEW) {
			mEditTitle.requestFocus();
			hideContentControls();
		} else {
			mEditContent.requestFocus();
			showContentControls();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int result, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_CAPTURE_IMAGE:
			DEBUG("Activity result: REQUEST_CODE_CAPTURE_IMAGE, " + result);
			// Only a successful capture uploads; the photo at mCapturePath is wrapped as a
			// one-item list and goes through the same city-dependent upload task as picker
			// results.
			if (result == Activity.RESULT_OK) {
				List<SelectedImageInfo> images = new ArrayList<SelectedImageInfo>(1);
				images.add(new SelectedImageInfo(mCapturePath));
				final String city = mNewHouseApplication.cityManager.getCity();
				if ("hefei".equals(city)) {
					new HelunUploadImageTask(images).execute();
				} else {
					new UploadImageTask(images).execute();
				}
			}
			break;
			
		default:
			super.onActivityResult(requestCode, result, data);
			break;
		}
	}
	
	/**
	 * Builds the analytics context id "fid-tid" from the reply target, e.g. fid 12 and tid "345"
	 * give "12-345"; without a thread, with a zero fid or with an empty tid it returns "".
	 */
	private String getPageContextId() {
		String contextId = "";
		if (mThread != null) {
			if (mThread.getFid() != 0 && !TextUtils.isEmpty(mThread.getTid())) {
				contextId = mThread.getFid() + "-" + mThread.getTid();
			}
		}
		
		return contextId;
	}
	
	/**
	 * Update uploaded image thumbnails
	 */
	private void updateUploadThumbs() {
		// Rebuilds the thumbnail strip from scratch on every call; each thumbnail's delete button
		// carries its SelectedImageInfo as a tag for mDeleteSelectedImageListener, and with no
		// images the whole upload area is hidden.
		mUploadImageListLayout.removeAllViews();
		DEBUG("Updating thumb images.");
		
		if (mUploadImages == null || mUploadImages.isEmpty()) {
			mUploadImageLayout.setVisibility(View.GONE);
			return;
		}
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (SelectedImageInfo image : mUploadImages) {
			DEBUG("Adding thumb image: " + image.getThumbUrl());
			
			View thumbLayout = inflater.inflate(R.layout.bbs_write_upload_image_item,
					mUploadImageListLayout, false);
			ImageView uploadImage = (ImageView)thumbLayout.findViewById(R.id.upload_image);
			setImage(uploadImage, image.getThumbUrl(), R.drawable.bg_default_img_photo, 1);
			
			View delete = thumbLayout.findViewById(R.id.btn_delete_image);
			delete.setTag(image);
			delete.setOnClickListener(mDeleteSelectedImageListener);
			
			mUploadImageListLayout.addView(thumbLayout);
		}
		mUploadImageLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The panel is shown and hidden by switching its layout height between WRAP_CONTENT and 0, not
	 * by changing its visibility.
	 */
	private void showEmotionPanel() {
		DEBUG("Show emotion panel.");
		if (!mEmotionPanelVisible) {
			RelativeLayout.LayoutParams params =
					(RelativeLayout.LayoutParams)mEmotionLayout.getLayoutParams();
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			mEmotionLayout.setLayoutParams(params);
			
			mEmotionPanelVisible = true;
		}
	}
	
	private void hideEmotionPanel() {
		DEBUG("Hide emotion panel.");
		if (mEmotionPanelVisible) {
			RelativeLayout.LayoutParams params =
					(RelativeLayout.LayoutParams)mEmotionLayout.getLayoutParams();
			params.height = 0;
			mEmotionLayout.setLayoutParams(params);
			
			mEmotionPanelVisible = false;
		}
	}
	
	private void showContentControls() {
		findViewById(R.id.btn_add_image).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_keyboard).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_add_emotion).setVisibility(View.VISIBLE);
	}
	
	private void hideContentControls() {
		findViewById(R.id.btn_add_image).setVisibility(View.GONE);
		findViewById(R.id.btn_keyboard).setVisibility(View.GONE);
		findViewById(R.id.btn_add_emotion).setVisibility(View.GONE);
	}
	
	/**
	 * Appends the emotion's code text with an ImageSpan over it, so the field draws the icon while
	 * getText().toString(), which the commit sends, still holds the code.
	 */
	private void clickEmotion(int resId, String code) {
		DEBUG("Clicked emotion: " + resId + ", " + code);
		
		Resources res = mContext.getResources();
		Drawable d = res.getDrawable(resId);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		SpannableString ss = new SpannableString(code);
		ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mEditContent.append(ss);
	}
	
	private void clickBackButton() {
		DEBUG("Clicked back-key in emotion panel.");
		// The delete key press goes through the input connection, so it edits the content field
		// the way the keyboard's delete key would.
		mEditContentInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}
	
	private OnClickListener mBtnKeyboardOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mImm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	};
	
	private OnClickListener mBtnAddEmotionOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hides the keyboard first so the panel takes its place; if the panel is already
			// visible the click does nothing.
			if (mEmotionPanelVisible == false) {
				mImm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),0);
				
				showEmotionPanel();
			}
		}
	};
	
	private OnClickListener mBtnCommitOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reply posts report the thread context id to analytics, new posts the forum fid.
			if (mThread != null) {
				AnalyticsAgent.onCustomClick(getClass().getName(), "htym-fban", null, getPageContextId());
			} else {
				AnalyticsAgent.onCustomClick(getClass().getName(), "ftym-fban", null, mForum.getFid());
			}
			
			// The title stays "" in reply mode and is only checked in new mode; content is
			// required in both modes.
			String title = "";
			if (mType == EXTRA_VALUE_TYPE_NEW) {
				title = mEditTitle.getText().toString();
				if (TextUtils.isEmpty(title)) {
					Toast.makeText(mContext, R.string.bbs_write_title_empty, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			String content = mEditContent.getText().toString();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(mContext, R.string.bbs_write_content_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			
			new AddPostTask(title, content).execute();
		}
	};
	
	private TextWatcher mEditTitleTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// Counts down from the limit, e.g. a 12-character title shows 28 remaining; the
			// LengthFilter keeps the count from going below 0.
			int remaining = MAX_TITLE_LENGTH - mEditTitle.getText().length();
			mTxtTitleRemaining.setText(getString(R.string.bbs_write_title_text_remain, remaining));
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};
	
	private OnClickListener mBtnAddImageOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			DEBUG("Start to capture.");
			if (mUploadImages.size() >= 3) {
				Toast.makeText(mContext, R.string.bbs_write_upload_image_max, Toast.LENGTH_SHORT).show();
				return;
			}
			
			mImm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),0);
			hideEmotionPanel();
			// The popup is built on first use and reused afterwards; its width is the screen width
			// and its height the measured height of the inflated layout.
			if (mImageSelectPopupWindow == null) {
				View popView = LayoutInflater.from(mContext).inflate(R.layout.bbs_write_select_image_type, null);
				popView.measure(0, 0);
				
				popView.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mImageSelectPopupWindow.dismiss();
					}
				});
				popView.findViewById(R.id.btn_capture).setOnClickListener(mBtnCaptureImageOnClickListener);
				popView.findViewById(R.id.btn_select).setOnClickListener(mBtnSelectImageOnClickListener);
				
				mImageSelectPopupWindow = new PopupWindow(mContext);
				mImageSelectPopupWindow.setAnimationStyle(R.style.AnimationFade);
				mImageSelectPopupWindow.setWidth(mApplication.getScreenWidth());
				mImageSelectPopupWindow.setHeight(popView.getMeasuredHeight());
				mImageSelectPopupWindow.setContentView(popView);
				mImageSelectPopupWindow.setFocusable(true);
				mImageSelectPopupWindow.setTouchable(true);
				mImageSelectPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb3000000));
				mImageSelectPopupWindow.setOutsideTouchable(false);
			}
			
			if (!mImageSelectPopupWindow.isShowing()) {
				mImageSelectPopupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
			}
		}
	};
	
	private OnClickListener mDeleteSelectedImageListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			SelectedImageInfo image = (SelectedImageInfo)v.getTag();
			
			DEBUG("Delete image: " + image.getThumbUrl());
			
			// The index check skips a thumbnail whose image is no longer in the list, where
			// indexOf returns -1.
			int index = mUploadImages.indexOf(image);
			if (index >= 0 && index < mUploadImages.size()) {
				DEBUG("Delete image index: " + index);
				
				mUploadImages.remove(index);
				updateUploadThumbs();
			}
		}
	};
	
	private OnClickListener mBtnCaptureImageOnClickListener = new OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			mImageSelectPopupWindow.dismiss();
			
			// Each capture gets a fresh random file name in the app temp directory, so captures do
			// not overwrite each other.
			mCapturePath = CorePreferences.getAppTmpSDPath() + "/"
					+ UUID.randomUUID().toString() + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File captureFile = new File(mCapturePath);
			if (captureFile != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
			}
			startActivityForResult(intent, REQUEST_CODE_CAPTURE_IMAGE);
		}
		
	};
	
	private OnClickListener mBtnSelectImageOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mImageSelectPopupWindow.dismiss();
			// Marks each image already attached as not deletable before handing the current list
			// to the picker as "extra_selection_data".
			for (SelectedImageInfo image : mUploadImages) {
				image.setAllowDelete(false);	
			}
			
			Intent intent = new Intent(WriteActivity.this, BucketListActivity.class);
			intent.putExtra("extra_selection_data", (Serializable)mUploadImages);
			
			// The picker's selections do not come back through onActivityResult's camera case;
			// they arrive through mSelectImageFinishReceiver.
			startActivityForResult(intent, 0);
		}
	};
	
	public BroadcastReceiver mSelectImageFinishReceiver = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			List<SelectedImageInfo> selections = (List<SelectedImageInfo>)intent.getSerializableExtra("selection_data");
			// Empty selections are ignored; only images not already in mUploadImages (by equals)
			// are uploaded, so images sent back again are not added twice.
			if (selections == null || selections.isEmpty()) {
				return;
			}
			
			DEBUG("Received select image broadcast.");
			List<SelectedImageInfo> newImages = new ArrayList<SelectedImageInfo>(3);
			for (SelectedImageInfo image : selections) {
				if (!mUploadImages.contains(image)) {
					newImages.add(image);
				}
			}
			
			if (!newImages.isEmpty()) {
				final String city = mNewHouseApplication.cityManager.getCity();
				if ("hefei".equals(city)) {
					new HelunUploadImageTask(newImages).execute();
				} else {
					new UploadImageTask(newImages).execute();
				}
			}
		}
	};
	
	/**
	 * Sends the title, the content and the server data of each attached image in one request,
	 * behind a loading dialog.
	 */
	private class AddPostTask extends AsyncTask<Void, Void, CommonResultInfo> {
		
		private String title;
		private String content;
		
		public AddPostTask(String title, String content) {
			this.title = title;
			this.content = content;
		}
		
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}
		
		@Override
		protected CommonResultInfo doInBackground(Void... params) {
			// Any exception leaves the result null, which onPostExecute reports as a failed
			// commit.
			CommonResultInfo resultInfo = null;
			try {
				List<String> imagePaths = new ArrayList<String>(mUploadImages.size());
				for (SelectedImageInfo image : mUploadImages) {
					imagePaths.add(image.getData());
				}
				
				// The forum fid and thread tid are each sent as null when that object was not
				// passed in the Intent.
				resultInfo = ((HttpApi)mNewHouseApplication.getApi()).bbsAddPost(imagePaths, mBBSUserManager.getUserId(), null, mForum == null ? null : mForum.getFid(), 
						mThread == null ? null : mThread.getTid(), null, title, content, mNewHouseApplication.getBBSUserManager().getUser().getSession_key());
			} catch (Exception e) {
				ERROR(e);
			}


			return resultInfo;
		}
		
		@Override
		protected void onPostExecute(CommonResultInfo resultInfo) {
			dismissLoadingDialog();
			
			if (resultInfo == null) {
				showToast(R.string.bbs_write_commit_failed);
				return;
			}
			
			// Result 1 means success, so the activity returns RESULT_OK and closes; any other
			// result keeps the draft open so the user can retry.
			if (resultInfo.getResult() == 1) {
				showToast("发布成功");
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				showToast(R.string.bbs_write_commit_failed);
			}
		}
	}

	/**
	 * Upload used outside "hefei": compresses up to three images and sends them in one request; on
	 * success the server's lists give each image its data and its thumbnail URL.
	 */
	private class UploadImageTask extends CommonAsyncTask<BBSUploadImageResult> {
		private List<SelectedImageInfo> images;
		
		public UploadImageTask(List<SelectedImageInfo> images) {
			super(mContext, R.string.bbs_write_upload_image_progress);
			this.images = images;
		}
		
		@Override
		public void onAfterDoInBackgroup(BBSUploadImageResult r) {
			if (r == null) {
				Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT).show();
			} else {
				DEBUG("Result: " + r.getResult());
				if (r.getResult() != 1) {
					if(TextUtils.isEmpty(r.getMsg())) {
						Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, r.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					// The i-th returned data entry and small thumbnail URL belong to the i-th
					// image of this batch, and only then is that image added to mUploadImages.
					for (int i = 0; i < r.getData().size(); i++) {
						images.get(i).setData(r.getData().get(i));
						images.get(i).setThumbUrl(r.getData_small().get(i));
						mUploadImages.add(images.get(i));
					}
					updateUploadThumbs();
				}
			}
		}

		@Override
		public BBSUploadImageResult onDoInBackgroup() throws IOException {
			try {
				NewHouseApplication application = (NewHouseApplication) mApplication;
				
				// Compress photo to reduce bandwidth.
				File bigImage = null;
				File midImage = null;
				File smallImage = null;
				String cachePath;
				
				DEBUG("Uploading " + images.size() + " images.");
				
				// ImageZip.zipImage writes a compressed copy into the app temp directory and
				// returns its path, which is wrapped as a File for the request.
				cachePath = CorePreferences.getAppTmpSDPath() + "/";
				DEBUG("Rezize to: " + cachePath);
				
				// The cases fall through: with 3 images, case 3 fills smallImage from index 2,
				// case 2 fills midImage from index 1 and case 1 fills bigImage from index 0. With
				// 2 images only midImage and bigImage are set, and 0 or more than 3 returns null,
				// which is shown as an upload failure.
				switch (images.size()) {
				case 3:
					DEBUG("Compress image: " + images.get(2));
					smallImage = new File(ImageZip.zipImage(images.get(2).getPath(), new File(cachePath)));
				case 2:
					DEBUG("Compress image: " + images.get(1));
					midImage = new File(ImageZip.zipImage(images.get(1).getPath(), new File(cachePath)));
				case 1:
					DEBUG("Compress image: " + images.get(0));
					bigImage = new File(ImageZip.zipImage(images.get(0).getPath(), new File(cachePath)));
					break;
				default:
					DEBUG("Invalid image count: " + images.size());
					return null;
				}

				return application.getApi().bbsUploadImages(bigImage, midImage,
						smallImage,
						application.getBBSUserManager().getUser().getSession_key());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	/**
	 * Upload used for "hefei": sends one request per image, in order, and stops at the first
	 * result that is null, has no data or is not 1; that last result decides success for the whole
	 * batch.
	 */
	private class HelunUploadImageTask extends CommonAsyncTask<CommonResultInfo> {
		private List<SelectedImageInfo> images;
		
		public HelunUploadImageTask(List<SelectedImageInfo> images) {
			super(mContext, R.string.bbs_write_upload_image_progress);
			this.images = images;
		}
		
		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			try {
				if (r == null) {
					Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT).show();
				} else {
					DEBUG("Result: " + r.getResult());
					if (r.getResult() != 1) {
						if(TextUtils.isEmpty(r.getMsg())) {
							Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, r.getMsg(), Toast.LENGTH_SHORT).show();
						}
					} else {
						// On success the whole batch is added at once; each image already got its
						// data and thumbnail in onDoInBackgroup.
						mUploadImages.addAll(images);
						updateUploadThumbs();
					}
				}
			} catch (NotFoundException e) {
				Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT).show();
				ERROR("Failed to parse upload result: ", e);
			}
		}
		
		@Override
		public CommonResultInfo onDoInBackgroup() throws IOException {
			CommonResultInfo resultInfo = null;
			
			try {
				NewHouseApplication application = (NewHouseApplication) mApplication;
				
				for (SelectedImageInfo image : images) {
					DEBUG("Uploading helun image: " + image.getPath());
					String cachePath = CorePreferences.getAppTmpSDPath() + "/";
					DEBUG("Rezize to: " + cachePath);
					File bigImage = new File(ImageZip.zipImage(image.getPath(), new File(cachePath)));
					
					resultInfo = application.getApi().bbsHelunUploadImages(bigImage,
							application.getBBSUserManager().getUser().getSession_key());
					if (resultInfo == null || resultInfo.getData() == null || resultInfo.getResult() != 1) {
						break;
					}
					
					DEBUG("Upload result data: " + resultInfo.getData());
					// The returned data is parsed as a JSON object whose "thumb" field is the
					// thumbnail URL; the image keeps the full data string as its post data, and an
					// empty "thumb" leaves the image unchanged.
					JsonObject jsonObj = JsonUtil.getJsonObject(resultInfo.getData());
					String thumb = jsonObj.get("thumb").getAsString();
					if (!TextUtils.isEmpty(thumb)) {
						image.setData(resultInfo.getData());
						image.setThumbUrl(thumb);
					}
				}
			} catch (ClientProtocolException e) {
				// Network, JSON and state errors all null the result, so the UI shows the upload
				// failure toast.
				ERROR("Failed to upload image.", e);
				resultInfo = null;
			} catch (IOException e) {
				ERROR("Failed to upload image.", e);
				resultInfo = null;
			} catch (JsonParseException e) {
				ERROR("Failed to upload image.", e);
				resultInfo = null;
			} catch (IllegalStateException e) {
				ERROR("Failed to upload image.", e);
				resultInfo = null;
			}
			
			return resultInfo;
		}
		
	}
	
	/**
	 * Builds every emotion page up front in the constructor and keeps them in mViews;
	 * instantiateItem and destroyItem only attach and detach these same views.
	 */
	private class EmotionPagerAdapter extends PagerAdapter {
		private List<ViewGroup> mViews = new ArrayList<ViewGroup>();
		private List<Integer> mImageIdList;
		
		public EmotionPagerAdapter() {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			
			mImageIdList = mEmotionProvider.loadImageIdList();
			
			DEBUG("Emotion images: " + mImageIdList.size());
			
			// The page count is size / 23 + 1, e.g. 50 icons give 3 pages holding 23, 23 and 4
			// icons. When the count is an exact multiple, such as 46, the last page holds only
			// padding and the back key.
			for (int i = 0; i < mImageIdList.size() / EMOTION_PAGE_SIZE + 1; ++i) {
				ViewGroup page = (ViewGroup)inflater.inflate(R.layout.bbs_emotion_page, null);
				mViews.add(page);
				
				createPage(i, page);
			}
		}
		
		private void createPage(int page, ViewGroup pageView) {
			final int start = page * EMOTION_PAGE_SIZE;

			List<Integer> data = new ArrayList<Integer>();
			for (int i = start; i < start + EMOTION_PAGE_SIZE && i < mImageIdList.size(); ++i) {
				data.add(mImageIdList.get(i));
			}
			// Short pages are padded with 0 ids so the back key always sits at position 23, e.g.
			// the 4-icon page gets 19 zeros.
			int padding = EMOTION_PAGE_SIZE - data.size();
			
			for (int i = 0; i < padding; ++i) {
				data.add(0);
			}
			
			data.add(R.drawable.icon_bbs_back);
			
			EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mContext);
			adapter.addAll(data);
			
			GridView grid = (GridView)pageView.findViewById(R.id.emotion_grid);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Positions below 23 map to icon start + position, and padding cells fall past
					// the icon list and are ignored; position 23 is the back key.
					if (position < EMOTION_PAGE_SIZE) {
						int index = start + position;
						if (index < mImageIdList.size()) {
							int resid = mImageIdList.get(index);
							clickEmotion(resid, mEmotionProvider.convertImageIdToCode(resid));
						}
					} else {
						clickBackButton();
					}
				}
			});
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}
		
		/**
		 * Adds the prepared page view for the given position to the container.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViews.get(position);
			container.addView(view);
			
			return view;
		}
		
		/**
		 * Removes the page view for the given position from the container.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first back press, with no repeat, is handled: it closes an open emotion panel and
		// consumes the event, and otherwise checkAndFinish decides whether to close.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Override back-button behavior to hide emotion panel
			if (mEmotionPanelVisible) {
				hideEmotionPanel();
				return true;
			} else {
				checkAndFinish();
			}
		}
		
		return false;
	}
	
	/**
	 * Finishes at once when there are no images, no title and no content; otherwise a confirm
	 * dialog with a mode-specific message appears, and only its positive button finishes. The
	 * title only counts in new mode.
	 */
	private void checkAndFinish() {
		String title = "";
		int confirm = 0;
		if (mType == EXTRA_VALUE_TYPE_NEW) {
			if (mEditTitle != null) {
				title = mEditTitle.getText().toString();
			}
			confirm = R.string.bbs_write_confirm_exit_new;
		} else {
			confirm = R.string.bbs_write_confirm_exit_reply;
		}
		String content = "";
		if (mEditContent != null) {
			content = mEditContent.getText().toString();
		}
		
		if (mUploadImages.isEmpty() && TextUtils.isEmpty(title)
				&& TextUtils.isEmpty(content)) {
			finish();
		} else {
			CustomDialogUtil.showCustomerDialog(
					mContext,
					R.string.text_exit_publish_dialog_title,
					confirm,
					R.string.text_apply_submit,
					R.string.text_apply_cancel, new ConfirmDialogListener() {

						@Override
						public void onPositive(DialogInterface dialog) {
							finish();
						}

						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
		}
		
	}

}
