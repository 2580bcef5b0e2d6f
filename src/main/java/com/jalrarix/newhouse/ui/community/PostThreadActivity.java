/*
 * Lets a user compose a new forum thread or a reply. The parts are a title (new threads only,
 * capped at 40 characters), body text with inline emotion images, uploaded images, a chosen forum
 * and an optional topic. initUI reads the intent extras and wires every control. Images upload as
 * soon as they are captured or picked, through one of two upload tasks chosen by city, and only
 * successful uploads enter mUploadImages. The commit button validates the fields and runs
 * AddPostTask, which joins the uploaded image data, posts the thread and finishes with RESULT_OK
 * on success. The image broadcast receiver is registered in preparedCreate and unregistered in
 * onDestroy.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BBSUploadImageResult;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.tool.KeyboardEventHelper;
import com.jalrarix.newhouse.ui.bbs.BBSBindBaseActivity;
import com.jalrarix.newhouse.ui.bbs.adapter.EmotionGridViewAdapter;
import com.jalrarix.newhouse.ui.bbs.bucket.BucketListActivity;
import com.jalrarix.newhouse.ui.bbs.bucket.SelectedImageInfo;
import com.jalrarix.newhouse.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.newhouse.ui.bbs.emotion.DefaultEmotionProvider;
import com.jalrarix.newhouse.ui.bbs.emotion.HelunEmotionProvider;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.PostThread;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.client.ClientProtocolException;

/**
 * Its preparedCreate and initUI hooks are overrides from the BBSBindBaseActivity chain; initUI
 * sets up every view field used below.
 */
public class PostThreadActivity extends BBSBindBaseActivity {

	/**
	 * Intent extra keys: EXTRA_TYPE picks new thread versus reply, EXTRA_FORUM carries a Forum,
	 * EXTRA_THREAD carries the thread being replied to, and the two topic keys preselect a topic.
	 */
	public static final String EXTRA_TYPE = "extra_type";
	public static final String EXTRA_FORUM = "extra_forum";
	public static final String EXTRA_THREAD = "extra_thread";
	public static final String EXTRA_TOPIC_ID = "extra_topic_id";
	public static final String EXTRA_TOPIC_TITLE = "extra_topic_title";

	/**
	 * Values for EXTRA_TYPE; a missing extra reads as new, because initUI defaults to
	 * EXTRA_VALUE_TYPE_NEW.
	 */
	public static final int EXTRA_VALUE_TYPE_NEW = 1;
	public static final int EXTRA_VALUE_TYPE_REPLY = 2;

	/**
	 * Enforced by a LengthFilter on the title field and used to count the remaining characters
	 * shown beside it.
	 */
	private static final int MAX_TITLE_LENGTH = 40;

	/**
	 * Request codes for onActivityResult; the image picker is started with code 0, which has no
	 * case there and goes to the default branch.
	 */
	private static final int REQUEST_CODE_CAPTURE_IMAGE = 1;
	private static final int REQUEST_CODE_CHOOSE_TOPIC = 2002;
	private static final int REQUEST_CODE_CHOOSE_FORUM = 2003;

	/**
	 * Used by the keyboard, add-emotion and add-image buttons to show or hide the soft keyboard.
	 */
	private InputMethodManager mImm;

	private View mEmotionLayout;
	private ViewPager mEmotionPager;
	private PageIndicator mIndicator;
	private PagerAdapter mEmotionPagerAdapter;
	/**
	 * The panel is shown or hidden by setting its height to WRAP_CONTENT or 0, not by visibility;
	 * this flag mirrors that state so show and hide only touch the layout when the state changes.
	 */
	private boolean mEmotionPanelVisible = false;
	private View mTopicDel;

	private EditText mEditTitle;
	private EditText mEditContent;
	private BaseInputConnection mEditContentInputConnection;
	private TextView mTxtTitleRemaining;
	private TextView mForumTv;
	private TextView mTopicTv;
	private ViewGroup mUploadImageListLayout;
	private ViewGroup mUploadImageLayout;

	private int mType;
	private Forum mForum;
	private String mTopicId;
	/**
	 * Written fully qualified because a bare Thread would resolve to java.lang.Thread.
	 */
	private com.jalrarix.newhouse.model.Thread mThread;

	/**
	 * Absolute path handed to the camera as its output file and read back in onActivityResult when
	 * the capture returns RESULT_OK.
	 */
	private String mCapturePath;

	/**
	 * Images whose upload succeeded, in display order; their getData values are what AddPostTask
	 * sends.
	 */
	private List<SelectedImageInfo> mUploadImages = new ArrayList<SelectedImageInfo>(3);
	private KeyboardEventHelper mKeyboardEventHelper = new KeyboardEventHelper();

	private PopupWindow mImageSelectPopupWindow;

	/**
	 * Emotion cells per pager page; every page gets one more cell for the back key, so each grid
	 * holds 24 cells.
	 */
	private static final int EMOTION_PAGE_SIZE = 23;
	/**
	 * Set in initUI before EmotionPagerAdapter is built, because that adapter's constructor loads
	 * its image id list from this provider.
	 */
	private BaseEmotionProvider mEmotionProvider;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		super.preparedCreate(savedInstanceState);
		mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Paired with the unregisterReceiver call in onDestroy; the receiver starts uploads when a
		// broadcast with this action carries selected images.
		registerReceiver(mSelectImageFinishReceiver, new IntentFilter(
				"com.jalrarix.newhouse.intent.action.INTENT_ACTION_UP_LOAD_IMAGE"));
	}

	@Override
	protected void onDestroy() {

		// Unregister receiver.
		unregisterReceiver(mSelectImageFinishReceiver);

		super.onDestroy();
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_post_thread);

		mTopicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
		mForum = (Forum) getIntent().getSerializableExtra(EXTRA_FORUM);
		// A missing forum, or one with an empty fid, becomes a placeholder with an empty fid; the
		// commit button refuses to post until the forum chooser fills in a fid.
		if (mForum == null || TextUtils.isEmpty(mForum.getFid())) {
			mForum = new Forum();
			mForum.setIsfav(0);
			mForum.setName("请选择版块");
			mForum.setFid("");
		}

		mThread = (com.jalrarix.newhouse.model.Thread) getIntent().getSerializableExtra(EXTRA_THREAD);
		mType = getIntent().getIntExtra(EXTRA_TYPE, EXTRA_VALUE_TYPE_NEW);

		// The same city check also picks the upload task for captured and picked images, so
		// emotion set and upload API change together.
		if ("hefei".equals(mNewHouseApplication.cityManager.getCity())) {
			mEmotionProvider = new HelunEmotionProvider();
			mEmotionProvider.init(mContext);
		} else {
			mEmotionProvider = new DefaultEmotionProvider();
			mEmotionProvider.init(mContext);
		}

		((ViewGroup) findViewById(R.id.title_layout)).setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(R.id.title);
		if (mType == EXTRA_VALUE_TYPE_NEW)
			title.setText(R.string.bbs_write_title);
		else
			title.setText(R.string.bbs_write_title_reply);

		ImageButton top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_back_btn.setVisibility(View.VISIBLE);
		top_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAndFinish();
			}
		});

		mForumTv = (TextView) findViewById(R.id.txt_forum);
		mForumTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 圈子-发帖页选择版块的点击统计
				AnalyticsAgent.onCustomClick(PostThreadActivity.class.getName(), "yzsq-ftym-ggbkan", null);

				Intent intent = new Intent(PostThreadActivity.this, ForumChooseActivity.class);
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_FORUM);
			}
		});
		if (mType == EXTRA_VALUE_TYPE_NEW) {

			getString(R.string.bbs_write_target_prompt);
			((TextView) findViewById(R.id.txt_forum)).setText(mForum.getName());

		} else {
			// Reply mode reads mThread.getSubject here, so EXTRA_THREAD must be present; the title
			// row is collapsed to zero height and the title stays empty on commit.
			String prompt = getString(R.string.bbs_write_target_reply_prompt);
			((TextView) findViewById(R.id.txt_forum)).setText(prompt + mThread.getSubject());
			findViewById(R.id.txt_forum).setBackgroundResource(R.color.white);

			View titleLayout = findViewById(R.id.write_title_layout);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
			lp.height = 0;
			titleLayout.setLayoutParams(lp);
		}
		Button btnKeyboard = (Button) findViewById(R.id.btn_keyboard);
		btnKeyboard.setOnClickListener(mBtnKeyboardOnClickListener);

		Button btnAddEmotion = (Button) findViewById(R.id.btn_add_emotion);
		btnAddEmotion.setOnClickListener(mBtnAddEmotionOnClickListener);

		mEditContent = (EditText) findViewById(R.id.edit_content);
		// Created with fullEditor true on the body field so that key events sent through it edit
		// that field; clickBackButton relies on it.
		mEditContentInputConnection = new BaseInputConnection(mEditContent, true);

		mEditTitle = (EditText) findViewById(R.id.edit_title);
		mEditTitle.addTextChangedListener(mEditTitleTextWatcher);
		mEditTitle.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_TITLE_LENGTH) });
		// Focusing the title hides the emotion panel and the body-only controls; losing focus
		// brings the controls back.
		mEditTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				CorePreferences.DEBUG("Title focus: " + hasFocus);
				if (hasFocus) {
					hideEmotionPanel();
					hideContentControls();
				} else {
					showContentControls();
				}
			}
		});

		mTxtTitleRemaining = (TextView) findViewById(R.id.txt_title_remaining);
		// Starts at the full 40; mEditTitleTextWatcher recomputes it after every edit.
		mTxtTitleRemaining.setText(getString(R.string.bbs_write_title_text_remain, MAX_TITLE_LENGTH));

		mTopicTv = ((TextView) findViewById(R.id.topic));
		mTopicDel = findViewById(R.id.del_topic);

		// A topic passed in through the intent is shown with its delete button; without one both
		// views stay hidden.
		if (!TextUtils.isEmpty(mTopicId)) {
			mTopicTv.setText(getIntent().getStringExtra(EXTRA_TOPIC_TITLE));
			mTopicTv.setVisibility(View.VISIBLE);
			mTopicDel.setVisibility(View.VISIBLE);
		} else {
			mTopicTv.setVisibility(View.GONE);
			mTopicDel.setVisibility(View.GONE);
		}

		// Clearing the topic nulls mTopicId, so AddPostTask sends an empty topic id.
		mTopicDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mTopicDel.setVisibility(View.GONE);
				mTopicTv.setVisibility(View.GONE);
				mTopicTv.setText("");
				mTopicId = null;
			}
		});

		// The adapter builds all emotion pages in its constructor, which needs mEmotionProvider
		// from above.
		mEmotionLayout = findViewById(R.id.emotion_layout);
		mEmotionPagerAdapter = new EmotionPagerAdapter();
		mEmotionPager = (ViewPager) findViewById(R.id.emotion_pager);
		mEmotionPager.setAdapter(mEmotionPagerAdapter);

		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mEmotionPager);

		findViewById(R.id.btn_commit).setOnClickListener(mBtnCommitOnClickListener);

		findViewById(R.id.btn_topic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 圈子-发帖页选择话题的点击统计
				AnalyticsAgent.onCustomClick(PostThreadActivity.class.getName(), "yzsq-ftym-xzhtan", null);

				Intent intent = new Intent(PostThreadActivity.this, TopicChooseActivity.class);

				startActivityForResult(intent, REQUEST_CODE_CHOOSE_TOPIC);
			}
		});

		Button btnAddImage = (Button) findViewById(R.id.btn_add_image);
		btnAddImage.setOnClickListener(mBtnAddImageOnClickListener);
		mUploadImageLayout = (ViewGroup) findViewById(R.id.upload_image_layout);
		mUploadImageListLayout = (ViewGroup) findViewById(R.id.upload_image_list);

		// Showing the soft keyboard closes the emotion panel; the add-emotion button does the
		// reverse by hiding the keyboard before showing the panel.
		mKeyboardEventHelper.bind(this, new KeyboardEventHelper.OnKeyboardEventListener() {
			@Override
			public void onShow() {
				hideEmotionPanel();
			}

			@Override
			public void onHide() {

			}
		});

		// New threads start in the title with body controls hidden; replies start in the body with
		// them shown.
		if (mType == EXTRA_VALUE_TYPE_NEW) {
			mEditTitle.requestFocus();
			hideContentControls();
		} else {
			mEditContent.requestFocus();
			showContentControls();
		}

		// Shows the help overlay only on the first post. After 300 ms the flag and isFinishing are
		// checked again, since the screen may have closed meanwhile. The flag is then cleared so
		// the overlay appears once.
		if (mNewHouseApplication.appProfile.isFirstCommunityPost()) {
			mEditContent.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing() && mNewHouseApplication.appProfile.isFirstCommunityPost()) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);

						CommunityUtils.addHelpView(PostThreadActivity.this, R.layout.help_layout_community_post);
						mNewHouseApplication.appProfile.setFirstCommunityPost(false);
					}
				}
			}, 300);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQUEST_CODE_CAPTURE_IMAGE:
			CorePreferences.DEBUG("Activity result: REQUEST_CODE_CAPTURE_IMAGE, " + resultCode);
			if (resultCode == RESULT_OK) {

				// A capture yields a single image, uploaded at once; it joins mUploadImages only
				// if the upload succeeds.
				List<SelectedImageInfo> uploadImages = new ArrayList<SelectedImageInfo>(1);
				uploadImages.add(new SelectedImageInfo(mCapturePath));

				if ("hefei".equals(mNewHouseApplication.cityManager.getCity())) {
					new HelunUploadImageTask(uploadImages).execute();
				} else {
					new UploadImageTask(uploadImages).execute();
				}

			}
			break;
		case REQUEST_CODE_CHOOSE_TOPIC:
			if (resultCode == RESULT_OK) {
				// The topic chooser returns its title and id under these keys; the id is kept for
				// AddPostTask.
				String topicTitle = data.getStringExtra("topic_title");
				mTopicId = data.getStringExtra("topic_id");

				mTopicTv.setText(topicTitle);
				mTopicTv.setVisibility(View.VISIBLE);
				mTopicDel.setVisibility(View.VISIBLE);
			}
			break;
		case REQUEST_CODE_CHOOSE_FORUM:
			if (resultCode == RESULT_OK) {
				// The chosen CommunityForum's name and id are copied into the existing mForum,
				// replacing the placeholder's empty fid.
				CommunityForum communityForum = (CommunityForum) data.getSerializableExtra("forum");
				mForum.setName(communityForum.getForumname());
				mForum.setFid(communityForum.getForumid());
				mForumTv.setText(mForum.getName());
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * 获取回复贴的fluxdata
	 */
	private String getPageContextId() {
		// Gives "fid-tid" only when a reply thread has a nonzero fid and a non-empty tid,
		// otherwise an empty string; fid 12 and tid "345" give "12-345".
		String pageContextid = "";
		if (mThread != null) {
			int fid = mThread.getFid();
			String tid = mThread.getTid();
			if (fid != 0 && !TextUtils.isEmpty(tid)) {
				pageContextid = "" + fid + "-" + tid;
			}
		}
		return pageContextid;
	}

	/**
	 * Rebuilds the whole thumbnail row from mUploadImages, so it runs after every change to that
	 * list. Each delete button is tagged with its SelectedImageInfo for
	 * mDeleteSelectedImageListener, and an empty list hides the row.
	 */
	private void updateUploadThumbs() {
		mUploadImageListLayout.removeAllViews();

		CorePreferences.DEBUG("Updating thumb images.");
		if (mUploadImages != null && !mUploadImages.isEmpty()) {

			LayoutInflater inflater = LayoutInflater.from(mContext);
			for (SelectedImageInfo image : mUploadImages) {
				CorePreferences.DEBUG("Adding thumb image: " + image.getThumbUrl());

				View view = inflater.inflate(R.layout.community_upload_image_item, mUploadImageListLayout, false);
				HouseDraweeView uploadImage = (HouseDraweeView) view.findViewById(R.id.upload_image);
				uploadImage.setImageUrl(image.getThumbUrl());

				View delete = view.findViewById(R.id.btn_delete_image);
				delete.setTag(image);
				delete.setOnClickListener(mDeleteSelectedImageListener);

				mUploadImageListLayout.addView(view);
			}
			mUploadImageLayout.setVisibility(View.VISIBLE);
		} else {
			mUploadImageLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Only the add-emotion button calls this, after hiding the keyboard; it does nothing when the
	 * panel is already open.
	 */
	private void showEmotionPanel() {
		CorePreferences.DEBUG("Show emotion panel.");
		if (!mEmotionPanelVisible) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
			lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			mEmotionLayout.setLayoutParams(lp);
			mEmotionPanelVisible = true;
		}
	}

	/**
	 * Called on title focus, keyboard show, back key and add-image; does nothing when the panel is
	 * already hidden.
	 */
	private void hideEmotionPanel() {
		CorePreferences.DEBUG("Hide emotion panel.");
		if (mEmotionPanelVisible) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
			lp.height = 0;
			mEmotionLayout.setLayoutParams(lp);
			mEmotionPanelVisible = false;
		}
	}

	private void showContentControls() {
		findViewById(R.id.btn_add_image).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_keyboard).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_add_emotion).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_topic).setVisibility(View.VISIBLE);
	}

	private void hideContentControls() {
		findViewById(R.id.btn_add_image).setVisibility(View.GONE);
		findViewById(R.id.btn_keyboard).setVisibility(View.GONE);
		findViewById(R.id.btn_add_emotion).setVisibility(View.GONE);
		findViewById(R.id.btn_topic).setVisibility(View.VISIBLE);
	}

	/**
	 * The inserted text is the emotion code itself with an ImageSpan over it, so the field shows
	 * the image while getText().toString() at commit yields the code. It is appended at the end of
	 * the body, not at the cursor.
	 */
	private void clickEmotion(int imageResId, String emotionCode) {
		CorePreferences.DEBUG("Clicked emotion: " + imageResId + ", " + emotionCode);

		// Retrieve the emotion image.
		Drawable drawable = mContext.getResources().getDrawable(imageResId);
		// An ImageSpan draws its drawable within the drawable's bounds, so the intrinsic size is
		// set here.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

		// Insert image in content.
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		SpannableString ss = new SpannableString(emotionCode);
		ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mEditContent.append(ss);
	}

	private void clickBackButton() {
		CorePreferences.DEBUG("Clicked back-key in emotion panel.");

		// Make 'backspace's to delete emotion.
		mEditContentInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press (repeat count 0) is handled: an open emotion panel is closed
		// and the key consumed, otherwise checkAndFinish decides whether to leave.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mEmotionPanelVisible) {
				hideEmotionPanel();
				return true;
			}
			checkAndFinish();
		}
		return false;
	}

	/**
	 * Leaves at once when nothing was entered, meaning no uploaded images and an empty title and
	 * body. Reply mode never reads the title and uses its own prompt. Otherwise a confirm dialog
	 * finishes only on the positive button.
	 */
	private void checkAndFinish() {
		String title = "", content = "";
		int prompt;
		if (mType == EXTRA_VALUE_TYPE_NEW) {
			if (mEditTitle != null)
				title = mEditTitle.getText().toString();
			prompt = R.string.bbs_write_confirm_exit_new;
		} else {
			prompt = R.string.bbs_write_confirm_exit_reply;
		}
		if (mEditContent != null)
			content = mEditContent.getText().toString();

		if (mUploadImages.isEmpty() && TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
			finish();
		} else {
			CustomDialogUtil.showCustomerDialog(mContext, R.string.text_exit_publish_dialog_title, prompt,
					R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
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

	private View.OnClickListener mBtnKeyboardOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Toggles rather than shows, so pressing again while the keyboard is up hides it.
			mImm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	};

	private View.OnClickListener mBtnAddEmotionOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Acts only while the panel is closed; the keyboard is hidden first so the panel takes
			// its place.
			if (!mEmotionPanelVisible) {
				mImm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
				showEmotionPanel();
			}
		}
	};

	private View.OnClickListener mBtnCommitOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Replies log their page context id and new threads the forum id; logging happens
			// before validation, so rejected attempts are counted too.
			if (mThread != null) {
				// 回帖的发布帖子点击
				AnalyticsAgent.onCustomClick(getClass().getName(), "htym-fban", null, getPageContextId());
			} else {
				AnalyticsAgent.onCustomClick(getClass().getName(), "ftym-fban", null, mForum.getFid());
			}

			// Checks run in order: title (new threads only), body, then forum id, and the first
			// failure shows a toast and stops. TextUtils.isEmpty only checks for null or zero
			// length.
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

			if (TextUtils.isEmpty(mForum.getFid())) {
				Toast.makeText(mContext, R.string.bbs_choose_forum, Toast.LENGTH_SHORT).show();
			} else {
				new AddPostTask(title, content).execute();
			}
		}

	};

	public BroadcastReceiver mSelectImageFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Images already in mUploadImages are dropped by the list's contains check, so only
			// new picks are uploaded; nothing starts when none remain.
			List<SelectedImageInfo> images = (List<SelectedImageInfo>) intent
					.getSerializableExtra("selection_data");
			if (images != null && !images.isEmpty()) {
				CorePreferences.DEBUG("Received select image broadcast.");
				ArrayList<SelectedImageInfo> toUpload = new ArrayList<SelectedImageInfo>(3);
				for (SelectedImageInfo image : images) {
					if (!mUploadImages.contains(image)) {
						toUpload.add(image);
					}
				}

				if (!toUpload.isEmpty()) {

					if ("hefei".equals(mNewHouseApplication.cityManager.getCity())) {
						new HelunUploadImageTask(toUpload).execute();
					} else {
						new UploadImageTask(toUpload).execute();
					}

				}
			}
		}
	};

	private TextWatcher mEditTitleTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// With 12 characters typed this shows 28; the LengthFilter stops typing past 40, so
			// the count stays at zero or above.
			int remaining = MAX_TITLE_LENGTH - mEditTitle.getText().length();
			mTxtTitleRemaining.setText(getString(R.string.bbs_write_title_text_remain, remaining));
		}
	};

	private View.OnClickListener mBtnAddImageOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			CorePreferences.DEBUG("Start to capture.");

			// The limit counts only completed uploads in mUploadImages.
			if (mUploadImages.size() >= 3) {
				Toast.makeText(mContext, R.string.bbs_write_upload_image_max, Toast.LENGTH_SHORT).show();
				return;
			}

			// Hide the keyboard and the emotion panel.
			mImm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
			hideEmotionPanel();

			// The popup is built once and reused. measure(0, 0) measures without constraints, so
			// its measured height sizes the window to the content, while the width spans the
			// screen.
			if (mImageSelectPopupWindow == null) {
				View popView = LayoutInflater.from(mContext).inflate(R.layout.bbs_write_select_image_type, null);
				popView.measure(0, 0);

				popView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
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

			// Anchored at the bottom of the root content view; a second tap while it is showing
			// does nothing.
			if (!mImageSelectPopupWindow.isShowing()) {
				mImageSelectPopupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
			}
		}
	};

	private View.OnClickListener mBtnCaptureImageOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mImageSelectPopupWindow.dismiss();

			// A fresh random file name under the app temp directory for each capture means an
			// earlier capture is not overwritten.
			mCapturePath = CorePreferences.getAppTmpSDPath() + "/" + UUID.randomUUID().toString() + ".jpg";

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(mCapturePath);
			if (file != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			}
			startActivityForResult(intent, REQUEST_CODE_CAPTURE_IMAGE);
		}
	};

	private View.OnClickListener mDeleteSelectedImageListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag was set in updateUploadThumbs; the index check means an image no longer in
			// the list is ignored.
			SelectedImageInfo image = (SelectedImageInfo) view.getTag();
			CorePreferences.DEBUG("Delete image: " + image.getThumbUrl());
			int index = mUploadImages.indexOf(image);
			if (index >= 0 && index < mUploadImages.size()) {
				CorePreferences.DEBUG("Delete image index: " + index);
				mUploadImages.remove(index);
				updateUploadThumbs();
			}
		}
	};

	private View.OnClickListener mBtnSelectImageOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			mImageSelectPopupWindow.dismiss();

			// Images already uploaded cannot be deleted in the picker.
			for (SelectedImageInfo image : mUploadImages) {
				image.setAllowDelete(false);
			}

			Intent intent = new Intent(PostThreadActivity.this, BucketListActivity.class);
			// The list itself is put as the extra, with the allowDelete flags just set on its
			// items.
			intent.putExtra("extra_selection_data", (Serializable) mUploadImages);

			startActivityForResult(intent, 0);
		}
	};

	/**
	 * Every page view is built up front and kept in mViews; instantiateItem and destroyItem only
	 * attach and detach those views, so the pages are never rebuilt while swiping.
	 */
	private class EmotionPagerAdapter extends PagerAdapter {

		private List<ViewGroup> mViews = new ArrayList<ViewGroup>();
		private List<Integer> mImageIdList;

		public EmotionPagerAdapter() {

			LayoutInflater inflater = LayoutInflater.from(mContext);

			mImageIdList = mEmotionProvider.loadImageIdList();
			CorePreferences.DEBUG("Emotion images: " + mImageIdList.size());

			// Page count is size / 23 + 1: 50 ids give 3 pages, 0 ids give 1 page of blanks, and
			// 46 ids give 3 pages whose last holds only blanks and the back cell.
			for (int i = 0; i < mImageIdList.size() / EMOTION_PAGE_SIZE + 1; i++) {
				ViewGroup view = (ViewGroup) inflater.inflate(R.layout.bbs_emotion_page, null);
				mViews.add(view);

				createPage(i, view);
			}
		}

		private void createPage(int page, ViewGroup view) {

			// Page 2 starts at index 46, and its click handler adds this same offset to the grid
			// position.
			final int start = page * EMOTION_PAGE_SIZE;
			List<Integer> data = new ArrayList<Integer>();
			for (int i = start; i < start + EMOTION_PAGE_SIZE && i < mImageIdList.size(); i++) {
				data.add(mImageIdList.get(i));
			}

			// 为最后一页补齐空白项
			int blankCount = EMOTION_PAGE_SIZE - data.size();
			for (int i = 0; i < blankCount; ++i) {
				data.add(0);
			}

			// Add 'back-button'.
			data.add(R.drawable.icon_bbs_back);

			EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mContext);
			adapter.addAll(data);
			GridView grid = (GridView) view.findViewById(R.id.emotion_grid);
			grid.setAdapter(adapter);

			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions 0 to 22 map to start + position, and a blank past the end of the
					// id list does nothing; position 23 is the back cell.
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
			// instantiateItem returns the page view itself, so identity is the match.
			return view == object;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}
	}

	/**
	 * 发帖时图片的上传，赫伦的接口不一样
	 */
	private class HelunUploadImageTask extends CommonAsyncTask<CommonResultInfo> {

		/**
		 * Images in this batch; they join mUploadImages only if the final result is 1.
		 */
		private List<SelectedImageInfo> images;

		public HelunUploadImageTask(List<SelectedImageInfo> images) {
			super(PostThreadActivity.this.mContext, R.string.bbs_write_upload_image_progress);
			this.images = images;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			try {
				// A null result stands for a caught exception or a missing response. Result 1 adds
				// every image of the batch; any other result shows the server message, or a
				// generic toast when that is empty.
				if (r == null) {
					Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT).show();

				} else {
					CorePreferences.DEBUG("Result: " + r.getResult());
					if (r.getResult() == 1) {
						mUploadImages.addAll(images);
						updateUploadThumbs();
					} else {
						if (TextUtils.isEmpty(r.getMsg())) {
							Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(mContext, r.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (Resources.NotFoundException e) {
				Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT).show();
				CorePreferences.ERROR("Failed to parse upload result: ", e);
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws IOException {
			CommonResultInfo resultInfo = null;

			try {

				NewHouseApplication ap = (NewHouseApplication) mApplication;

				// Upload the image one by one.
				for (SelectedImageInfo image : images) {
					// Each file goes in its own request. The loop stops at the first null,
					// dataless or non-1 result, and that result is returned, so a failure after
					// earlier successes leaves the whole batch out of mUploadImages.
					CorePreferences.DEBUG("Uploading helun image: " + image.getPath());

					String dst = CorePreferences.getAppTmpSDPath() + "/";
					CorePreferences.DEBUG("Rezize to: " + dst);
					// A compressed copy is written into the temp directory and that copy is
					// uploaded with the BBS user's session key.
					String zipImgPath = ImageZip.zipImage(image.getPath(), new File(dst));
					File imagefile1 = new File(zipImgPath);
					resultInfo = ap.getApi()
							.bbsHelunUploadImages(imagefile1, ap.getBBSUserManager().getUser().getSession_key());
					if (resultInfo == null || resultInfo.getData() == null
							|| resultInfo.getResult() != 1) {
						break;
					} else {
						CorePreferences.DEBUG("Upload result data: " + resultInfo.getData());

						// The thumb is read from the returned JSON data. The image keeps the raw
						// data string for AddPostTask and the thumb for display, but only when the
						// thumb is non-empty.
						String thumb = JsonUtil.getJsonObject(resultInfo.getData()).get("thumb").getAsString();
						if (!TextUtils.isEmpty(thumb)) {
							image.setData(resultInfo.getData());
							image.setThumbUrl(thumb);
						}
					}

				}

			} catch (ClientProtocolException e) {
				// Every caught failure, including JSON parsing and reading the thumb, returns null
				// so the generic failure toast is shown.
				CorePreferences.ERROR("Failed to upload image.", e);
				resultInfo = null;
			} catch (IOException e) {
				CorePreferences.ERROR("Failed to upload image.", e);
				resultInfo = null;
			} catch (JsonParseException e) {
				CorePreferences.ERROR("Failed to upload image.", e);
				resultInfo = null;
			} catch (IllegalStateException e) {
				CorePreferences.ERROR("Failed to upload image.", e);
				resultInfo = null;
			}

			return resultInfo;
		}
	}

	/**
	 * Sends a batch of up to three images in one request, each compressed first, and returns the
	 * server's lists of data and small-image entries.
	 */
	private class UploadImageTask extends CommonAsyncTask<BBSUploadImageResult> {

		private List<SelectedImageInfo> images;

		public UploadImageTask(List<SelectedImageInfo> images) {
			super(PostThreadActivity.this.mContext, R.string.bbs_write_upload_image_progress);
			this.images = images;
		}

		@Override
		public void onAfterDoInBackgroup(final BBSUploadImageResult r) {

			if (r == null) {
				Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT).show();
			} else {
				CorePreferences.DEBUG("Result: " + r.getResult());

				if (r.getResult() == 1) {
					// Pairs the i-th data and small-image entry with the i-th image of this batch
					// and appends it; two images with two entries are added in that order.
					for (int i = 0; i < r.getData().size(); i++) {
						images.get(i).setData((String) r.getData().get(i));
						images.get(i).setThumbUrl((String) r.getData_small().get(i));

						mUploadImages.add(images.get(i));
					}
					updateUploadThumbs();
				} else {

					if (TextUtils.isEmpty(r.getMsg())) {
						Toast.makeText(mContext, R.string.bbs_write_upload_image_failed, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, r.getMsg(), Toast.LENGTH_SHORT).show();
					}

				}
			}
		}

		@Override
		public BBSUploadImageResult onDoInBackgroup() throws IOException {
			BBSUploadImageResult resultInfo;

			try {

				NewHouseApplication ap = (NewHouseApplication) mApplication;

				File imagefile1 = null, imagefile2 = null, imagefile3 = null;

				BBSUploadImageResult uploadResult;
				CorePreferences.DEBUG("Uploading " + images.size() + " images.");

				String dst = CorePreferences.getAppTmpSDPath() + "/";
				CorePreferences.DEBUG("Rezize to: " + dst);

				// The cases fall through: three images compress index 2, then 1, then 0, and one
				// call sends all three files. With two images imagefile3 stays null; with one,
				// imagefile2 and imagefile3 do. Any other count returns null.
				switch (images.size()) {
				case 3:
					CorePreferences.DEBUG("Compress image: " + images.get(2));
					String zipImgPath3 = ImageZip.zipImage(images.get(2).getPath(), new File(dst));
					imagefile3 = new File(zipImgPath3);
				case 2:
					CorePreferences.DEBUG("Compress image: " + images.get(1));
					String zipImgPath2 = ImageZip.zipImage(images.get(1).getPath(), new File(dst));
					imagefile2 = new File(zipImgPath2);
				case 1:
					CorePreferences.DEBUG("Compress image: " + images.get(0));
					String zipImgPath1 = ImageZip.zipImage(images.get(0).getPath(), new File(dst));
					imagefile1 = new File(zipImgPath1);
					uploadResult = ap.getApi().bbsUploadImages(imagefile1, imagefile2, imagefile3,
							ap.getBBSUserManager().getUser().getSession_key());
					resultInfo = uploadResult;

					break;
				default:
					CorePreferences.DEBUG("Invalid image count: " + images.size());
					resultInfo = null;
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				resultInfo = null;
			} catch (IOException e) {
				e.printStackTrace();
				resultInfo = null;
			}

			return resultInfo;
		}
	}

	private class AddPostTask extends BaseAsyncTask<BaseRoot<Object>> {
		AddPostTask task;

		private String title;
		private String content;

		/**
		 * For replies the title arrives as an empty string.
		 */
		public AddPostTask(String title, String content) {
			super(PostThreadActivity.this);
			this.title = title;
			this.content = content;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (task != null) {
				task.cancel(true);
			}
			task = this;
		}

		@Override
		public void onAfterDoInBackground(BaseRoot<Object> resultInfo) {
			task = null;
			// Success needs no exception and a result of 1; then RESULT_OK is set and the screen
			// finishes. Every other path shows the commit-failed toast.
			if (exception == null) {
				if (resultInfo == null) {
					PostThreadActivity.this.showToast(R.string.bbs_write_commit_failed);
				} else if (1 == resultInfo.getResult()) {
					PostThreadActivity.this.showToast("发布成功");
					setResult(RESULT_OK);
					finish();
				} else {
					PostThreadActivity.this.showToast(R.string.bbs_write_commit_failed);
				}
			} else {
				PostThreadActivity.this.showToast(R.string.bbs_write_commit_failed);
			}
		}

		@Override
		public BaseRoot<Object> onDoInBackground() throws Exception {
			// Joins each uploaded image's data with commas and trims the trailing comma: data "a"
			// and "b" give "a,b", and no images give an empty string.
			StringBuilder imagesStringUrl = new StringBuilder();
			for (SelectedImageInfo imageInfo : mUploadImages) {

				imagesStringUrl.append(imageInfo.getData()).append(",");
			}
			if (imagesStringUrl.length() > 0) {
				imagesStringUrl.deleteCharAt(imagesStringUrl.length() - 1);
			}

			PostThread postThread = new PostThread();
			// Empty forum and topic ids are sent as empty strings rather than null.
			if (mForum == null || TextUtils.isEmpty(mForum.getFid())) {
				postThread.setForumid("");
			} else {
				postThread.setForumid(mForum.getFid());
			}
			if (TextUtils.isEmpty(mTopicId)) {
				postThread.setTopicid("");
			} else {
				postThread.setTopicid(mTopicId);
			}

			if (TextUtils.isEmpty(imagesStringUrl)) {
				postThread.setImages("");
			} else {
				postThread.setImages(imagesStringUrl.toString());
			}
			postThread.setTitle(title);
			postThread.setContent(content);

			// Posted through the application's OkHttp API; the returned root's result field
			// decides success in onAfterDoInBackground.
			return mNewHouseApplication.getOkHttpApi().postThread(postThread);
		}
	}
}
