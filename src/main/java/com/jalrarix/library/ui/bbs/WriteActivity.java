/*
 * Lets the user compose a new forum thread or a reply to an existing thread, with a title, body
 * text, inline emoticons and up to three images. initUI reads the forum, thread and mode from the
 * launching Intent and wires the widgets. Images come from the camera (through onActivityResult)
 * or from BucketListActivity (through a local broadcast). Each image is uploaded as soon as it is
 * chosen and then recorded in mUploadImages, which the thumbnail strip, the exit check and the
 * final post all read. FunctionConf.isDiffCommunity() picks one of two back ends for emoticons,
 * image upload and posting. The same choice must hold for a whole session, because the two back
 * ends store image data in different formats. The receiver registered in preparedCreate must be
 * unregistered in onDestroy.
 */
package com.jalrarix.library.ui.bbs;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.KeyboardEventHelper;
import com.jalrarix.library.ui.bbs.adapter.EmotionGridViewAdapter;
import com.jalrarix.library.ui.bbs.bucket.BucketListActivity;
import com.jalrarix.library.ui.bbs.bucket.SelectedImageInfo;
import com.jalrarix.library.ui.comment.tools.ConvertUtils;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.bbs.emotion.DefaultEmotionProvider;
import com.jalrarix.library.ui.bbs.emotion.HelunEmotionProvider;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BBSUploadImageResult;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.taofang.net.http.BBSUrlService;
import com.jalrarix.taofang.net.http.HeFeiBBSUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import static com.jalrarix.core.constant.CorePreferences.DEBUG;

/**
 * mContext, mBBSUserManager, showToast and dismissLoadingDialog, used below, come from
 * BBSBindBaseActivity.
 */
public class WriteActivity extends BBSBindBaseActivity {

    /**
     * Intent extra keys. EXTRA_FORUM must be present in new-thread mode, where the forum name is
     * read without a null check. EXTRA_THREAD must be present in reply mode, where the thread
     * subject is read the same way.
     */
    public static final String EXTRA_FORUM = "extra_forum";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_THREAD = "extra_thread";

    /**
     * Values for EXTRA_TYPE. initUI treats any value other than EXTRA_VALUE_TYPE_NEW as a reply,
     * and a missing extra defaults to a new thread.
     */
    public static final int EXTRA_VALUE_TYPE_NEW = 1;
    public static final int EXTRA_VALUE_TYPE_REPLY = 2;

    /**
     * Emoticons per pager page. Each grid gets one extra cell for the delete key, so a page has 24
     * cells and the delete key is always at position 23.
     */
    private static final int EMOTION_PAGE_SIZE = 23;

    /**
     * The bucket picker is started with request code 0, so only the camera result is handled in
     * onActivityResult; picked images arrive through mSelectImageFinishReceiver.
     */
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 1;

    /**
     * Enforced by the title's LengthFilter and used as the starting count for the
     * remaining-characters label.
     */
    private static final int MAX_TITLE_LENGTH = 40;

    /**
     * Bundle key for mCapturePath, so the pending photo path survives recreation of the activity
     * while the camera app is in front.
     */
    private static final String STATE_CAPTURE_PATH = "state_capture_path";

    private int mType;

    private ViewGroup mUploadImageLayout;
    private ViewGroup mUploadImageListLayout;
    private EditText mEditContent;

    private BaseInputConnection mEditContentInputConnection;

    private EditText mEditTitle;
    private TextView mTxtTitleRemaining;
    private View mEmotionLayout;
    private ViewPager mEmotionPager;
    private PagerAdapter mEmotionPagerAdapter;
    private PageIndicator mIndicator;
    /**
     * Target file for the camera photo. It is set before the camera starts, restored in
     * preparedCreate after recreation, and read in onActivityResult.
     */
    String mCapturePath;

    /**
     * Built on first use by the add-image button and then reused. The capture and select handlers
     * dismiss it before acting.
     */
    PopupWindow mImageSelectPopupWindow;
    private Forum mForum;
    private com.jalrarix.newhouse.model.Thread mThread;
    private boolean mEmotionPanelVisible = false;

    /**
     * Images that have been uploaded successfully. Each entry already holds its server data and
     * thumbnail URL. The add button refuses a fourth entry, which matches UploadImageTask's limit
     * of three images per call.
     */
    private List<SelectedImageInfo> mUploadImages = new ArrayList<>(3);

    private BaseEmotionProvider mEmotionProvider;

    /**
     * Bound in initUI so that the emoticon panel closes whenever the soft keyboard appears.
     */
    private KeyboardEventHelper mKeyboardEventHelper = new KeyboardEventHelper();

    private InputMethodManager mImm;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Restores the capture path first, so a camera result delivered after process or activity
        // recreation still knows which file to upload.
        super.preparedCreate(savedInstanceState);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (savedInstanceState != null) {
            mCapturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }
        // Registered with the app's local broadcasts, so only broadcasts from this app reach it,
        // on every Android version. It must be unregistered in onDestroy to match this registration.
        IntentFilter selectImageFilter = new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_UP_LOAD_IMAGE");
        // LocalBroadcastManager delivers only intents sent through it inside this process, which
        // is how BucketListActivity hands back its selection.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSelectImageFinishReceiver, selectImageFilter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved unconditionally; if no capture has started, the value is null.
        outState.putString(STATE_CAPTURE_PATH, mCapturePath);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no broadcast reaches a receiver whose views
        // are being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSelectImageFinishReceiver);
        super.onDestroy();
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.bbs_write);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        mForum = (Forum) getIntent().getSerializableExtra(EXTRA_FORUM);
        mThread = (com.jalrarix.newhouse.model.Thread) getIntent().getSerializableExtra(EXTRA_THREAD);
        mType = getIntent().getIntExtra(EXTRA_TYPE, EXTRA_VALUE_TYPE_NEW);

        // The provider fixes the emoticon images and the text codes they map to. It must be
        // initialised before EmotionPagerAdapter is built below, because the adapter's constructor
        // loads the image list from it.
        if (FunctionConf.isDiffCommunity()) {
            mEmotionProvider = new HelunEmotionProvider();
            mEmotionProvider.init(mContext);
        } else {
            mEmotionProvider = new DefaultEmotionProvider();
            mEmotionProvider.init(mContext);
        }

        ((ViewGroup) findViewById(R.id.title_layout)).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        if (mType == EXTRA_VALUE_TYPE_NEW) {
            title.setText(R.string.bbs_write_title);
        } else {
            title.setText(R.string.bbs_write_title_reply);
        }
        ImageButton back = (ImageButton) findViewById(R.id.top_back_btn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAndFinish();
            }
        });

        // In new mode the target line shows the forum name. In reply mode it shows the thread
        // subject, and the title row is collapsed to height 0 because replies carry no title.
        if (mType == EXTRA_VALUE_TYPE_NEW) {
            String targetPrompt = getString(R.string.bbs_write_target_prompt);
            ((TextView) findViewById(R.id.txt_target)).setText(targetPrompt
                    + mForum.getName());
            findViewById(R.id.txt_change_divder).setBackgroundResource(R.color.white);
        } else {
            String targetPrompt = getString(R.string.bbs_write_target_reply_prompt);
            ((TextView) findViewById(R.id.txt_target)).setText(targetPrompt
                    + mThread.getSubject());
            findViewById(R.id.txt_target).setBackgroundResource(R.color.white);
            View vWriteTitle = findViewById(R.id.write_title_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vWriteTitle.getLayoutParams();
            layoutParams.height = 0;
            vWriteTitle.setLayoutParams(layoutParams);

        }

        ((Button) findViewById(R.id.btn_keyboard)).setOnClickListener(mBtnKeyboardOnClickListener);
        ((Button) findViewById(R.id.btn_add_emotion)).setOnClickListener(mBtnAddEmotionOnClickListener);

        mEditContent = (EditText) findViewById(R.id.edit_content);
        // The second argument enables full-editor mode. clickBackButton sends delete key events
        // through this connection so that the emoticon grid's back cell erases text in the body.
        mEditContentInputConnection = new BaseInputConnection(mEditContent, true);

        mEditTitle = (EditText) findViewById(R.id.edit_title);
        mEditTitle.addTextChangedListener(mEditTitleTextWatcher);
        // The LengthFilter cuts typed or pasted text at 40 characters, so the counter below never
        // goes negative.
        mEditTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TITLE_LENGTH)});
        // The image, keyboard and emoticon buttons act on the body only. They are hidden while the
        // title has focus and restored when it loses focus.
        mEditTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        mTxtTitleRemaining = (TextView) findViewById(R.id.txt_title_remaining);
        // Initial counter shows the full 40 before any text is typed.
        mTxtTitleRemaining.setText(getString(R.string.bbs_write_title_text_remain, MAX_TITLE_LENGTH));

        mEmotionLayout = findViewById(R.id.emotion_layout);
        // The adapter builds every emoticon page up front, so mEmotionProvider must already be set
        // at this point.
        mEmotionPagerAdapter = new EmotionPagerAdapter();
        mEmotionPager = (ViewPager) findViewById(R.id.emotion_pager);
        mEmotionPager.setAdapter(mEmotionPagerAdapter);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mEmotionPager);

        Button commit = (Button) findViewById(R.id.btn_commit);
        // The click listener sits on the surrounding layout rather than on the commit Button
        // itself, so taps anywhere in that layout submit.
        findViewById(R.id.linear_btn_commit).setOnClickListener(mBtnCommitOnClickListener);

        ((Button) findViewById(R.id.btn_add_image)).setOnClickListener(mBtnAddImageOnClickListener);

        mUploadImageLayout = (ViewGroup) findViewById(R.id.upload_image_layout);
        mUploadImageListLayout = (ViewGroup) findViewById(R.id.upload_image_list);


        // Only onShow matters: a keyboard opening while the emoticon panel is up closes the panel,
        // so the two never overlap.
        mKeyboardEventHelper.bind(this, new KeyboardEventHelper.OnKeyboardEventListener() {
            @Override
            public void onShow() {
                hideEmotionPanel();
            }

            @Override
            public void onHide() {
            }
        });

        // A new thread starts in the title with the body controls hidden; a reply starts in the
        // body with them shown.
        if (mType == EXTRA_VALUE_TYPE_NEW) {
            mEditTitle.requestFocus();
            hideContentControls();
        } else {
            mEditContent.requestFocus();
            showContentControls();
        }
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unknown request codes, including 0 from the bucket picker, are passed to super.
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_IMAGE:
                DEBUG("Activity result: REQUEST_CODE_CAPTURE_IMAGE, " + resultCode);
                if (resultCode == RESULT_OK) {
                    // The photo is wrapped as a one-item list so it goes through the same upload
                    // path as picked images.
                    List<SelectedImageInfo> selectedImages = new ArrayList<SelectedImageInfo>(1);
                    selectedImages.add(new SelectedImageInfo(mCapturePath));
                    // Same back-end choice as in mSelectImageFinishReceiver. The Helun task is
                    // both the Observable's source and its subscriber, so results return to its
                    // own onNext.
                    if (FunctionConf.isDiffCommunity()) {
                        HelunUploadImageTask uploadImageTask = new HelunUploadImageTask(selectedImages);
                        Observable.unsafeCreate(uploadImageTask)
                                .compose(RxAndroidUtils.<BaseRoot<String>>asyncAndDialog(this, R.string.bbs_write_upload_image_progress))
                                .subscribe(uploadImageTask);
                    } else {
                        new UploadImageTask(this, selectedImages, 0, uploadListener).execute();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the analytics page id from the thread. For example, fid 12 and tid "345" give
     * "12-345". A fid of 0 or an empty tid gives "".
     */
    private String getPageContextId() {
        if (mThread != null && mThread.getFid() != 0 && !TextUtils.isEmpty(mThread.getTid())) {
            return mThread.getFid() + "-" + mThread.getTid();
        } else {
            return "";
        }
    }

    private View.OnClickListener mBtnKeyboardOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // toggleSoftInput flips the keyboard between shown and hidden, whatever its current
            // state.
            mImm.toggleSoftInput(1,
                    0);
        }
    };

    private View.OnClickListener mBtnAddEmotionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the keyboard before opening the panel, so the panel takes the space the
            // keyboard would cover.
            if (!mEmotionPanelVisible) {
                mImm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                showEmotionPanel();
            }
        }
    };

    private View.OnClickListener mBtnCommitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A reply logs under its thread's page id; a new post logs under the forum's fid.
            if (mThread != null) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "htym-fban", null, getPageContextId());
            } else {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "ftym-fban", null, mForum.getFid());
            }
            String title = "";
            // Only new threads require a title; a reply posts with title "", and AddPostTask then
            // leaves the title part null.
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
            // Validation returns early with a toast, so AddPostTask only runs with non-empty
            // content and, in new mode, a non-empty title.
            new AddPostTask(title, content).execute();
        }
    };

    private TextWatcher mEditTitleTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Remaining count is 40 minus the current length. For example, 12 characters typed
            // shows 28.
            int index = MAX_TITLE_LENGTH - mEditTitle.getText().length();
            mTxtTitleRemaining.setText(getString(R.string.bbs_write_title_text_remain, index));
        }
    };


    private View.OnClickListener mBtnAddImageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DEBUG("Start to capture.");
            // Limit of three images, matching the largest count UploadImageTask accepts.
            if (mUploadImages.size() >= 3) {
                Toast.makeText(mContext, R.string.bbs_write_upload_image_max, Toast.LENGTH_SHORT).show();
                return;
            }
            mImm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
            hideEmotionPanel();
            // The popup is built once. It is measured unconstrained so its height can be set from
            // the layout's natural height, and it is as wide as the screen.
            if (mImageSelectPopupWindow == null) {
                View selectTypeLayout = LayoutInflater.from(mContext)
                        .inflate(R.layout.bbs_write_select_image_type, null);
                selectTypeLayout.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                selectTypeLayout.findViewById(R.id.btn_cancel).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mImageSelectPopupWindow.dismiss();
                            }
                        });
                selectTypeLayout
                        .findViewById(R.id.btn_capture)
                        .setOnClickListener(mBtnCaptureImageOnClickListener);
                selectTypeLayout.findViewById(R.id.btn_select).setOnClickListener(
                        mBtnSelectImageOnClickListener);

                mImageSelectPopupWindow = new PopupWindow(mContext);
                mImageSelectPopupWindow.setAnimationStyle(R.style.AnimationFade);
                mImageSelectPopupWindow.setWidth(HouseTinkerApplicationLike.getInstance()
                        .getScreenWidth());
                mImageSelectPopupWindow.setHeight(selectTypeLayout
                        .getMeasuredHeight());
                mImageSelectPopupWindow.setContentView(selectTypeLayout);

                // Focusable and not outside-touchable, so a touch outside the popup does not
                // dismiss it; the cancel button or a choice does.
                mImageSelectPopupWindow.setFocusable(true);
                mImageSelectPopupWindow.setTouchable(true);
                mImageSelectPopupWindow.setBackgroundDrawable(
                        new ColorDrawable(0xb3000000));
                mImageSelectPopupWindow.setOutsideTouchable(false);
            }
            // Guards against stacking a second showAtLocation call on a popup that is already
            // open.
            if (!mImageSelectPopupWindow.isShowing()) {
                mImageSelectPopupWindow.showAtLocation(
                        (View) findViewById(android.R.id.content),
                        Gravity.BOTTOM, 0, 0);
            }
        }
    };

    private View.OnClickListener mDeleteSelectedImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each delete button carries its image as its tag, set in updateUploadThumbs. indexOf
            // then finds the entry by equals.
            SelectedImageInfo image = (SelectedImageInfo) v.getTag();
            DEBUG("Delete image: " + image.getThumbUrl());
            // An image already removed gives -1 and is ignored, so a repeated tap does nothing.
            int index = mUploadImages.indexOf(image);
            if (index >= 0 && index < mUploadImages.size()) {
                DEBUG("Delete image index: " + index);
                mUploadImages.remove(index);
                updateUploadThumbs();
            }
        }
    };

    private View.OnClickListener mBtnCaptureImageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mImageSelectPopupWindow.dismiss();
            // A new random file name for each capture, so photos never overwrite each other in the
            // app's temp directory.
            mCapturePath = CorePreferences.getAppTmpSDPath() + "/" + UUID.randomUUID().toString() + ".jpg";
            // The camera is launched only after the permissions are granted. A denial leaves
            // mCapturePath set, but no result will arrive for it.
            PermissionUtils.getPermissions(WriteActivity.this, REQUEST_CODE_CAPTURE_IMAGE, granted -> {
                if (granted) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    final File file = new File(mCapturePath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WriteActivity.this, getPackageName() + ".fileProvider", file));
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    }
                    startActivityForResult(intent, REQUEST_CODE_CAPTURE_IMAGE);
                }
            }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    };

    private View.OnClickListener mBtnSelectImageOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            mImageSelectPopupWindow.dismiss();
            // Images already uploaded are marked non-deletable before the current list is passed
            // to the picker.
            for (SelectedImageInfo image : mUploadImages) {
                image.setAllowDelete(false);
            }
            Intent intent = new Intent(WriteActivity.this, BucketListActivity.class);
            intent.putExtra("extra_selection_data", (Serializable) mUploadImages);
            // The selection comes back through the local broadcast, not through onActivityResult
            // with code 0.
            startActivityForResult(intent, 0);
        }
    };

    public BroadcastReceiver mSelectImageFinishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            @SuppressWarnings("unchecked")
            List<SelectedImageInfo> images = (List<SelectedImageInfo>) intent
                    .getSerializableExtra("selection_data");
            // A missing or empty selection does nothing.
            if (images != null && !images.isEmpty()) {
                DEBUG("Received select image broadcast.");
                List<SelectedImageInfo> selectedImages = new ArrayList<SelectedImageInfo>(3);
                // Skips images already uploaded (compared by equals), so reopening the picker with
                // the old selection uploads only the new picks.
                for (SelectedImageInfo image : images) {
                    if (!mUploadImages.contains(image)) {
                        selectedImages.add(image);
                    }
                }
                if (selectedImages.isEmpty()) {
                    return;
                }
                if (FunctionConf.isDiffCommunity()) {
                    HelunUploadImageTask uploadImageTask = new HelunUploadImageTask(selectedImages);
                    Observable.unsafeCreate(uploadImageTask)
                            .compose(RxAndroidUtils.<BaseRoot<String>>asyncAndDialog(WriteActivity.this, R.string.bbs_write_upload_image_progress))
                            .subscribe(uploadImageTask);
                } else {
                    new UploadImageTask(WriteActivity.this, selectedImages, 0, uploadListener).execute();
                }
            }
        }
    };

    /**
     * Shows defaultResId until the picture at url has been fetched.
     */
    public void setImage(final ImageView imageView, String url, int defaultResId) {
        // The placeholder is set first, so a recycled view never shows an old bitmap while the new
        // one loads. An empty URL or a null bitmap leaves the placeholder in place.
        imageView.setImageResource(defaultResId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ConvertUtils.getBitmapByPicUrl(url, bitmap -> {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Rebuilds the whole thumbnail strip from mUploadImages each time it is called. The strip's
     * container is hidden when the list is empty.
     */
    private void updateUploadThumbs() {
        mUploadImageListLayout.removeAllViews();
        DEBUG("Updating thumb images.");
        if (mUploadImages != null && !mUploadImages.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (SelectedImageInfo image : mUploadImages) {
                DEBUG("Adding thumb image: " + image.getThumbUrl());
                View thumbLayout = inflater.inflate(R.layout.bbs_write_upload_image_item,
                        mUploadImageListLayout, false);
                setImage((ImageView) thumbLayout.findViewById(R.id.upload_image),
                        image.getThumbUrl(), R.drawable.bg_default_img_photo);
                View btnDelete = thumbLayout.findViewById(R.id.btn_delete_image);
                // The tag links the delete button back to its entry for
                // mDeleteSelectedImageListener.
                btnDelete.setTag(image);
                btnDelete.setOnClickListener(mDeleteSelectedImageListener);
                mUploadImageListLayout.addView(thumbLayout);
            }
            mUploadImageLayout.setVisibility(View.VISIBLE);
        } else {
            mUploadImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs response entries with images by index. Entry i of getData and of getData_small belong
     * to images.get(i), so the server must return them in upload order and no more of them than
     * were sent.
     */
    private UploadImageTask.TaskListener uploadListener = new UploadImageTask.TaskListener() {
        @Override
        public void onSuccess(BBSUploadImageResult result, List<SelectedImageInfo> images) {
            // For example, two images uploaded and two data entries returned: both images get
            // their data and thumbnail and are appended to mUploadImages, then the strip is
            // redrawn once.
            for (int i = 0; i < result.getData().size(); i++) {
                images.get(i).setData(result.getData().get(i));
                images.get(i).setThumbUrl(result.getData_small().get(i));
                mUploadImages.add(images.get(i));
            }
            updateUploadThumbs();
        }

        @Override
        public void onFailed() {
        }
    };

    /**
     * Sends the post built from the title, the content and the server data of every uploaded
     * image. It finishes the activity on success.
     */
    private class AddPostTask {

        private String title;
        private String content;

        AddPostTask(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public void execute() {
            // Collects each image's server data in display order.
            List<String> sImages = new ArrayList<String>(mUploadImages.size());
            for (SelectedImageInfo image : mUploadImages) {
                sImages.add(image.getData());
            }
            String images = "";
            if (!sImages.isEmpty()) {
                // The Helun back end takes the list through JsonUtil.toJsonString. The other back
                // end takes it comma-joined: data "a" and "b" give "a,b". With no images the text
                // is "".
                if (FunctionConf.isDiffCommunity()) {
                    images = JsonUtil.toJsonString(sImages);
                } else {
                    images = TextUtils.join(",", sImages.toArray());
                }
            }
            RequestBody imageBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), images);
            RequestBody uidBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), mBBSUserManager.getUserId());

            // Forum id, thread id, title, content and session key each stay null when their value
            // is empty or absent.
            RequestBody fidBody = null;
            if (mForum != null && !TextUtils.isEmpty(mForum.getFid())) {
                fidBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), mForum.getFid());
            }

            RequestBody tidBody = null;
            if (mThread != null && !TextUtils.isEmpty(mThread.getTid())) {
                tidBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), mThread.getTid());
            }

            RequestBody titleBody = null;
            if (!TextUtils.isEmpty(title)) {
                titleBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), title);
            }

            RequestBody messageBody = null;
            if (!TextUtils.isEmpty(content)) {
                messageBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), content);
            }
            RequestBody sessionBody = null;
            if (!TextUtils.isEmpty(UserProfile.instance().getBBSUser().getUser().getSession_key())) {
                sessionBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), UserProfile.instance().getBBSUser().getUser().getSession_key());
            }

            // Both services get the same argument order; the third and sixth arguments are always
            // null here.
            if (FunctionConf.isDiffCommunity()) {
                RetrofitSingleton.create(HeFeiBBSUrlService.class)
                        .bbsAddPost(imageBody, uidBody, null, fidBody, tidBody,
                                null, titleBody, messageBody,
                                sessionBody)
                        .compose(RxAndroidUtils.asyncAndDialog(WriteActivity.this, R.string.loading))
                        .subscribe(resultList -> {
                            // The Helun service returns a list rather than a BaseRoot, so the
                            // result is rebuilt into a BaseRoot with result 1 or 0 before the
                            // shared completion step.
                            BaseRoot<String> baseRoot = new BaseRoot<String>();
                            try {
                                // The first element carries the result flag, "1" meaning success
                                baseRoot.setResult("1".equals(resultList.get(0)) ? 1 : 0);
                            } catch (JsonParseException | IllegalStateException ex) {
                                baseRoot.setResult(0);
                            }
                            AddPostTask.this.onPostExecute(baseRoot);
                        });
            } else {
                // Here the service already returns a BaseRoot, which is passed on unchanged.
                RetrofitSingleton.create(BBSUrlService.class)
                        .bbsAddPost(imageBody, uidBody, null, fidBody, tidBody,
                                null, titleBody, messageBody,
                                sessionBody)
                        .compose(RxAndroidUtils.<BaseRoot>asyncAndDialog(WriteActivity.this, R.string.loading))
                        .subscribe(new Action1<BaseRoot>() {
                            @Override
                            public void call(BaseRoot baseRoot) {
                                AddPostTask.this.onPostExecute(baseRoot);
                            }
                        });
            }

        }

        private void onPostExecute(BaseRoot<String> baseRoot) {
            dismissLoadingDialog();
            // A null result and any result code other than 1 both show the commit-failed toast and
            // keep the screen open with its text.
            if (baseRoot == null) {
                showToast(R.string.bbs_write_commit_failed);
            } else {
                if (baseRoot.getResult() == 1) {
                    showToast("发布成功");
                    // RESULT_OK tells the caller a post was created before the activity closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(R.string.bbs_write_commit_failed);
                }
            }
        }
    }

    /**
     * Compresses one to three images and uploads them in a single multipart request. It reports
     * the server result through TaskListener.onSuccess only when the result code is 1.
     */
    public static class UploadImageTask {

        private Activity activity;
        private int resId;

        private List<SelectedImageInfo> images;

        private TaskListener listener;

        public UploadImageTask(Activity activity, List<SelectedImageInfo> images, int resId,
                               TaskListener listener) {
            this.activity = activity;
            this.images = images;
            this.resId = resId;
            this.listener = listener;
            // A resId of 0 means "use the default upload progress text".
            if (this.resId == 0) {
                this.resId = R.string.bbs_write_upload_image_progress;
            }
        }

        public void execute() {
            try {
                DEBUG("Uploading " + images.size() + " images.");
                File bigImage = null;
                File middleiamge = null;

                // Compressed copies are written to the app's temp directory.
                String zipPath = CorePreferences.getAppTmpSDPath() + "/";
                DEBUG("Rezize to: " + zipPath);

                // Images beyond the first are compressed here; the first one is always sent as pic1[]
                switch (images.size()) {
                    // With one image, only images.get(0) is compressed, below, after the switch.
                    case 1:
                        break;
                    case 2:
                        DEBUG("Compress image: " + images.get(1));
                        middleiamge = new File(ImageZip.zipImage(images.get(1).getPath(),
                                new File(zipPath)));
                        break;
                    // With three images, images.get(1) becomes pic2[] and images.get(2) becomes
                    // pic3[], next to images.get(0) as pic1[].
                    case 3:
                        DEBUG("Compress image: " + images.get(2));
                        bigImage = new File(ImageZip.zipImage(images.get(2).getPath(), new File(
                                zipPath)));
                        DEBUG("Compress image: " + images.get(1));
                        middleiamge = new File(ImageZip.zipImage(images.get(1).getPath(),
                                new File(zipPath)));

                        break;
                    // A count of 0 or above 3 logs and returns without any request or callback.
                    default:
                        DEBUG("Invalid image count: " + images.size());
                        return;
                }

                File smallImage = null;
                DEBUG("Compress image: " + images.get(0));
                smallImage = new File(ImageZip.zipImage(images.get(0).getPath(),
                        new File(zipPath)));

                RequestBody bigBody = RequestBody.create(
                        okhttp3.MediaType.parse("application/octet-stream"), smallImage);
                MultipartBody.Part smailImagePart = MultipartBody.Part.createFormData("pic1[]",
                        smallImage.getName(), bigBody);

                // pic2[] and pic3[] stay null when there are fewer images, so only the parts that
                // exist are sent.
                MultipartBody.Part middleImagePart = null;
                if (middleiamge != null) {
                    RequestBody middleBody = RequestBody.create(
                            okhttp3.MediaType.parse("application/octet-stream"), middleiamge);
                    middleImagePart = MultipartBody.Part.createFormData("pic2[]",
                            middleiamge.getName(), middleBody);
                }

                MultipartBody.Part bigImagePart = null;
                if (bigImage != null) {
                    RequestBody smallBody = RequestBody.create(
                            okhttp3.MediaType.parse("application/octet-stream"), bigImage);
                    bigImagePart = MultipartBody.Part.createFormData("pic3[]",
                            bigImage.getName(), smallBody);
                }

                // The session key is passed as the first argument, with the three parts in pic1[],
                // pic2[], pic3[] order.
                RetrofitSingleton.create(BBSUrlService.class)
                        .bbsUploadImages(UserProfile.instance().getBBSUser().getUser().getSession_key(), smailImagePart,
                                middleImagePart, bigImagePart)
                        .compose(RxAndroidUtils.<BBSUploadImageResult>asyncAndDialog(activity, activity.getString(resId)))
                        .subscribe(new Action1<BBSUploadImageResult>() {
                            @Override
                            public void call(BBSUploadImageResult bbsUploadImageResult) {
                                // A null result, or a result code other than 1, shows a toast and
                                // skips the listener. The server's message is preferred when it is
                                // non-empty.
                                if (bbsUploadImageResult == null) {
                                    Toast.makeText(activity, R.string.bbs_write_upload_image_failed,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                DEBUG("Result: " + bbsUploadImageResult.getResult());
                                if (bbsUploadImageResult.getResult() != 1) {
                                    if (TextUtils.isEmpty(bbsUploadImageResult.getMsg())) {
                                        Toast.makeText(activity,
                                                R.string.bbs_write_upload_image_failed,
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(activity,
                                                bbsUploadImageResult.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    return;
                                }

                                if (listener != null) {
                                    listener.onSuccess(bbsUploadImageResult, images);
                                }
                            }
                        });
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }

        /**
         * onSuccess receives the same list passed to the constructor, in the same order as the
         * uploaded parts.
         */
        public interface TaskListener {
            void onSuccess(BBSUploadImageResult result, List<SelectedImageInfo> images);

            void onFailed();
        }
    }

    /**
     * Uploads each image in a separate request to the Helun service. It acts as the OnSubscribe
     * that does the uploads and as the Subscriber that receives each result, so one instance is
     * passed to both unsafeCreate and subscribe.
     */
    private class HelunUploadImageTask extends
            Subscriber<BaseRoot<String>> implements Observable.OnSubscribe<BaseRoot<String>> {
        private List<SelectedImageInfo> images;

        public HelunUploadImageTask(List<SelectedImageInfo> images) {
            this.images = images;
        }

        @Override
        public void call(final Subscriber<? super BaseRoot<String>> subscriber) {
            try {
                // Each image is compressed and sent alone under the form field "pic".
                for (final SelectedImageInfo image : images) {
                    DEBUG("Uploading helun image: " + image.getPath());
                    String zipPath = CorePreferences.getAppTmpSDPath() + "/";
                    DEBUG("Rezize to: " + zipPath);

                    File smallImage = new File(ImageZip.zipImage(image.getPath(),
                            new File(zipPath)));
                    RequestBody bigBody = RequestBody.create(
                            okhttp3.MediaType.parse("application/octet-stream"), smallImage);
                    MultipartBody.Part smailImagePart = MultipartBody.Part.createFormData("pic",
                            smallImage.getName(), bigBody);

                    RetrofitSingleton.create(HeFeiBBSUrlService.class)
                            .bbsHelunUploadImages(UserProfile.instance().getBBSUser().getUser().getSession_key(), smailImagePart)
                            .subscribe(new Action1<BaseRoot<String>>() {
                                @Override
                                public void call(BaseRoot<String> root) {
                                    DEBUG("Upload result data: " + root.getData());
                                    // The response data is a JSON object. Its "thumb" member
                                    // becomes the thumbnail URL, and the whole data string becomes
                                    // the image's data.
                                    JsonObject jsonObject = JsonUtil.getJsonObject(root.getData());
                                    String thumb = jsonObject.get("thumb").getAsString();
                                    // An empty thumb leaves the image's data unset, so the match
                                    // in onNext will not add it.
                                    if (!TextUtils.isEmpty(thumb)) {
                                        image.setData(root.getData());
                                        image.setThumbUrl(thumb);
                                    }
                                    // Every response, successful or not, is forwarded. A failed
                                    // request forwards null, which onNext turns into a failure
                                    // toast.
                                    subscriber.onNext(root);
                                }
                            }, throwable -> subscriber.onNext(null));
                }
                // A compression IOException is only printed, and onCompleted is then not sent.
                subscriber.onCompleted();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(BaseRoot<String> root) {
            // Each forwarded result is handled on its own, so some images in a batch can succeed
            // while others show a failure toast.
            if (root == null) {
                Toast.makeText(mContext, R.string.bbs_write_upload_image_failed,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            DEBUG("Result: " + root.getResult());
            if (root.getResult() != 1) {
                if (TextUtils.isEmpty(root.getMsg())) {
                    Toast.makeText(mContext, R.string.bbs_write_upload_image_failed,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, root.getMsg(),
                            Toast.LENGTH_SHORT).show();

                }
                return;
            }

            // Adds only the images whose data matches this response, so each image is appended
            // once even when several images are uploaded in one task.
            for (SelectedImageInfo image : images) {
                if (TextUtils.equals(image.getData(), root.getData()) && !mUploadImages.contains(image)) {
                    mUploadImages.add(image);
                }
            }
            updateUploadThumbs();
        }
    }

    /**
     * The panel is opened by giving it WRAP_CONTENT height and closed by setting its height to 0.
     * The flag makes repeated calls do nothing.
     */
    private void showEmotionPanel() {
        DEBUG("Show emotion panel.");
        if (mEmotionPanelVisible) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mEmotionLayout.setLayoutParams(layoutParams);
        mEmotionPanelVisible = true;
    }

    private void hideEmotionPanel() {
        DEBUG("Hide emotion panel.");
        if (!mEmotionPanelVisible) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        // Height 0 keeps the panel in the layout but takes no space, matching how the reply mode
        // collapses the title row.
        layoutParams.height = 0;
        mEmotionLayout.setLayoutParams(layoutParams);
        mEmotionPanelVisible = false;
    }

    /**
     * Shows or hides, together, the three buttons that act only on the body.
     */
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
     * Appends the emoticon's text code to the body, covered by an ImageSpan of its drawable. The
     * screen shows the picture, while getText().toString() returns the code that is posted.
     */
    private void clickEmotion(int emotionId, String emotionCode) {
        DEBUG("Clicked emotion: " + emotionId + ", " + emotionCode);

        // Bounds are set to the intrinsic size; an ImageSpan needs bounds set to draw the
        // drawable.
        Drawable drawable = mContext.getResources().getDrawable(emotionId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString(emotionCode);

        spannableString.setSpan(imageSpan, 0,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Always appends at the end of the body, not at the cursor.
        mEditContent.append(spannableString);
    }

    private void clickBackButton() {
        DEBUG("Clicked back-key in emotion panel.");
        // Sends only ACTION_DOWN of KEYCODE_DEL through the input connection, so each tap on the
        // back cell removes text as one delete key press.
        mEditContentInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, not auto-repeats. An open emoticon panel is closed and
        // the event consumed; otherwise the unsaved-content check runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mEmotionPanelVisible) {
                hideEmotionPanel();
                return true;
            } else {
                checkAndFinish();
            }
        }
        // Other keys return false and are not handled here.
        return false;
    }

    /**
     * Closes at once when nothing would be lost. Otherwise it asks first, with a message that
     * depends on whether this is a new thread or a reply.
     */
    private void checkAndFinish() {
        String title = "";
        String content = "";
        int messageId = R.string.bbs_write_confirm_exit_new;
        if (mType == EXTRA_VALUE_TYPE_NEW) {
            if (mEditTitle != null) {
                title = mEditTitle.getText().toString();
            }
            messageId = R.string.bbs_write_confirm_exit_new;
        } else {
            messageId = R.string.bbs_write_confirm_exit_reply;
        }
        if (mEditContent != null) {
            content = mEditContent.getText().toString();
        }

        // Uploaded images count as unsaved content even when both text fields are empty.
        if (mUploadImages.isEmpty() && TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            finish();
        } else {
            CustomDialogUtil.showCustomerDialog(mContext, R.string.text_exit_publish_dialog_title, messageId,
                    R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // Only the positive button closes; the negative button leaves the
                            // draft open.
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        }
    }

    /**
     * Builds every emoticon page at construction and keeps them in mViews. instantiateItem and
     * destroyItem only attach and detach those stored views.
     */
    private class EmotionPagerAdapter extends PagerAdapter {
        private List<ViewGroup> mViews = new ArrayList<ViewGroup>();

        private List<Integer> mImageIdList;

        public EmotionPagerAdapter() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mImageIdList = mEmotionProvider.loadImageIdList();
            DEBUG("Emotion images: " + mImageIdList.size());
            // Page count is size / 23 + 1. For example, 50 emoticons give 3 pages: indices 0 to
            // 22, 23 to 45, and 46 to 49. An exact multiple such as 46 also gives 3 pages, the
            // last holding only filler cells and the delete key.
            for (int i = 0; i < mImageIdList.size() / EMOTION_PAGE_SIZE + 1; i++) {
                ViewGroup emotionPage = (ViewGroup) inflater.inflate(R.layout.bbs_emotion_page,
                        null);
                mViews.add(emotionPage);
                createPage(i, emotionPage);
            }
        }

        private void createPage(int page, ViewGroup container) {
            // start is this page's first index into mImageIdList, e.g. 23 for page 1.
            final int start = page * EMOTION_PAGE_SIZE;
            List<Integer> items = new ArrayList<Integer>();
            for (int i = start; i < start + EMOTION_PAGE_SIZE && i < mImageIdList.size(); i++) {
                items.add(mImageIdList.get(i));
            }
            // Empty slots are padded with 0 so the delete key always lands at position 23. For
            // example, 4 emoticons on the last page leave 19 fillers.
            int space = EMOTION_PAGE_SIZE - items.size();
            for (int i = 0; i < space; i++) {
                items.add(0);
            }
            items.add(R.drawable.icon_bbs_back);
            EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mContext);
            adapter.addAll(items);
            GridView gridView = (GridView) container.findViewById(R.id.emotion_grid);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Positions 0 to 22 are emoticon slots and position 23 is the delete key.
                    if (position < EMOTION_PAGE_SIZE) {
                        int index = start + position;
                        // Filler cells map past the end of the list and are ignored.
                        if (index < mImageIdList.size()) {
                            int imageId = mImageIdList.get(index);
                            clickEmotion(imageId, mEmotionProvider.convertImageIdToCode(imageId));
                        }
                    } else {
                        clickBackButton();
                    }
                }
            });
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        /**
         * The stored page view itself is the key object, which isViewFromObject checks by
         * identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page but keeps it in mViews, so it can be re-added later without being
            // rebuilt.
            container.removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
