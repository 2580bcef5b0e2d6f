/*
 * Runs the screen where a user writes a community forum post, either a new thread or a reply, in a
 * rich text editor that mixes text blocks, emotion images and uploaded pictures, with an optional
 * topic, forum and vote. initUI reads the intent extras and an optional saved draft, restores the
 * draft into the editor and wires every button, while the gallery callback built by initGallery
 * uploads picked photos and inserts the returned URLs. Publishing validates the title, content and
 * forum, serializes the blocks and vote to JSON and runs AddPostTask, which posts it and deletes
 * the matching draft. Drafts are kept as one JSON list per user, keyed by the user id plus
 * KEY_DRAFT_LIST, and savePost, the discard path and AddPostTask all rewrite that whole list.
 * selectedImageList, urlList and tempNeedToAddList are shared between the picker, the upload task
 * and the editor inserts, and initGallery must run before init so the gallery config receives a
 * real callback.
 */
package com.jalrarix.library.ui.community;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.newhouse.model.DraftBoxBean;
import com.jalrarix.newhouse.model.EditData;
import com.jalrarix.newhouse.model.EditDataNew;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.library.tool.KeyboardEventHelper;
import com.jalrarix.library.ui.bbs.BBSBindBaseActivity;
import com.jalrarix.library.ui.bbs.adapter.EmotionGridViewAdapter;
import com.jalrarix.library.ui.bbs.bucket.SelectedImageInfo;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.bbs.emotion.DefaultEmotionProvider;
import com.jalrarix.library.ui.bbs.emotion.HelunEmotionProvider;
import com.jalrarix.library.ui.community.view.DataImageView;
import com.jalrarix.library.ui.community.view.RichTextEditor;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.IHandlerCallBack;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.PostContentBean;
import com.jalrarix.taofang.net.model.PostThread;
import com.jalrarix.taofang.net.model.VoteBean;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screen state lives in the fields below and is shared by the click listeners, onActivityResult,
 * the gallery callback and the bodies of the two async tasks, so a field changed in one place is
 * seen by all the others.
 */
public class PostThreadNewActivity extends BBSBindBaseActivity {

    private static final String TAG = "PostThreadNewActivity";

    /**
     * Number of emotion cells on each pager page, not counting the back cell appended after them;
     * the page count, each page's start index and the click position test in EmotionPagerAdapter
     * all depend on it.
     */
    private static final int EMOTION_PAGE_SIZE = 23;

    /**
     * 版块
     */
    public static final String EXTRA_FORUM = "extra_forum";

    /**
     * 添加帖子
     */
    public static final int EXTRA_VALUE_TYPE_NEW = 1;

    /**
     * 回复帖子
     */
    public static final int EXTRA_VALUE_TYPE_REPLY = 2;

    /**
     * Enforced on the title field by an InputFilter.LengthFilter and also used by the
     * remaining-characters label, so the count shown never drops below zero.
     */
    private static final int MAX_TITLE_LENGTH = 30;

    /**
     * 话题ID
     */
    public static final String EXTRA_TOPIC_ID = "extra_topic_id";

    /**
     * 话题
     */
    public static final String EXTRA_TOPIC_TITLE = "extra_topic_title";

    /**
     * Serializable thread being replied to; only the reply branch in initUI and getPageContextId
     * read it.
     */
    public static final String EXTRA_THREAD = "extra_thread";

    /**
     * When this extra is missing the screen opens as a new post, since EXTRA_VALUE_TYPE_NEW is the
     * default in initUI.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Request codes let onActivityResult tell the screens apart; the vote screen uses the literal
     * 10, which must stay distinct from these three values.
     */
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 1;

    private static final int REQUEST_CODE_CHOOSE_TOPIC = 2002;

    private static final int REQUEST_CODE_CHOOSE_FORUM = 2003;

    /**
     * Draft this editor was opened from, or null for a fresh post; its id decides which stored
     * draft savePost replaces and which one the discard and publish paths delete.
     */
    private DraftBoxBean bean;

    /**
     * Empty or null means no topic is attached; savePost and AddPostTask both send an empty string
     * in that case.
     */
    private String mTopicId;

    /**
     * Never null once initUI has run; an empty fid means no forum has been chosen yet, and the
     * publish button refuses to post until one is.
     */
    private Forum mForum;

    private TextView mForumTv;

    private TextView mTopicTv;

    private Button write_btn;
    private ImageView vote_img;
    private TextView tv_vote_title;

    private View mTopicDel;

    /**
     * Thread being answered; null for new posts, which never read it.
     */
    private com.jalrarix.newhouse.model.Thread mThread;

    private int mType;

    private EditText mEditTitle;

    private RelativeLayout layout_vote;

    private RichTextEditor mEditContent;

    /**
     * Mirrors whether the emotion panel currently has a non-zero height; the show and hide methods
     * test it so repeated calls do no layout work, and the back key uses it to decide between
     * closing the panel and leaving.
     */
    private boolean mEmotionPanelVisible = false;

    private InputMethodManager mImm;

    /**
     * Input connection on the editor, created with fullEditor set to true, used only to deliver a
     * DEL key press when the emotion back cell is tapped.
     */
    private BaseInputConnection mEditContentInputConnection;

    private ViewPager mEmotionPager;

    private View mEmotionLayout;

    private PagerAdapter mEmotionPagerAdapter;

    private PageIndicator mIndicator;

    private BaseEmotionProvider mEmotionProvider;

    private TextView mTxtTitleRemaining;

    private ViewGroup mUploadImageLayout;

    private ViewGroup mUploadImageListLayout;

    private List<SelectedImageInfo> mUploadImages = new ArrayList<SelectedImageInfo>(3);

    private String mCapturePath;

    private TextView btn_vote;

    /**
     * Bound in initUI so that a soft keyboard appearing always closes the emotion panel.
     */
    private KeyboardEventHelper mKeyboardEventHelper = new KeyboardEventHelper();

    /**
     * Handed to the gallery config as its path list when init builds it.
     */
    private List<String> path = new ArrayList<>();

    /**
     * One entry per image in the editor, used for its size against maxNumber; it is refilled when
     * a draft is restored, grows after each successful upload and shrinks when an image is closed,
     * and the gallery config holds the same list object.
     */
    private List<String> selectedImageList = new ArrayList<>();

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;

    /**
     * Current vote: it counts as set only with a non-empty title and at least one option, and each
     * option map is expected to carry its text under the key "inputvalue".
     */
    private String mVoteTitle = "";
    private List<Map<String, String>> voteList = new ArrayList<>();
    /**
     * URLs returned by the most recent image upload, matched by index to the photos of that pick
     * before they are inserted.
     */
    private List<String> urlList = new ArrayList<>();


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

        super.preparedCreate(savedInstanceState);
        // Cached here for the keyboard toggle and for hiding the keyboard when the emotion panel
        // or the picker opens.
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void initUI() {

        setContentView(R.layout.activity_post_thread_new);
        // Intent extras are read first, then a draft, when present, overrides the forum, topic and
        // vote below.
        mTopicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);

        mForum = (Forum) getIntent().getSerializableExtra(EXTRA_FORUM);
        //草稿箱列表
        bean = (DraftBoxBean) getIntent().getSerializableExtra(EXTRA_DRAFT_BEAN);
        // The later vote checks all test voteList for null as well as size, so a draft restored
        // without a vote stays vote-free.
        if (bean != null) {
            mForum = bean.getForum();
            mTopicId = bean.getTopicId();
            voteList = bean.getVoteList();
            mVoteTitle = bean.getVoteTitle();
        }

        // Placeholder forum with an empty fid. Publishing checks for the empty fid and asks the
        // user to pick a forum.
        if (null == mForum || TextUtils.isEmpty(mForum.getFid())) {
            mForum = new Forum();
            mForum.setIsfav(0);
            mForum.setName("请选择版块");
            mForum.setFid("");
        }
        mThread = (com.jalrarix.newhouse.model.Thread) getIntent().getSerializableExtra(EXTRA_THREAD);
        // Read before any view setup, since the title text, forum row, initial focus and content
        // controls below all branch on it.
        mType = getIntent().getIntExtra(EXTRA_TYPE, EXTRA_VALUE_TYPE_NEW);

        // The emotion set depends on the current city, and it must be chosen before the pager
        // adapter is built.
        if ("hefei".equals(CityManager.getInstance().getCity())) {
            mEmotionProvider = new HelunEmotionProvider();
            mEmotionProvider.init(mContext);
        } else {
            mEmotionProvider = new DefaultEmotionProvider();
            mEmotionProvider.init(mContext);
        }

        // Init title bar
        ((ViewGroup) findViewById(R.id.title_layout)).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        if (mType == EXTRA_VALUE_TYPE_NEW) {
            title.setText(R.string.bbs_write_title);
        } else {
            title.setText(R.string.bbs_write_title_reply);
        }

        // back event
        ImageButton top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
        top_back_btn.setVisibility(View.VISIBLE);
        // The on-screen back arrow runs the same save-or-discard check as the hardware back key
        // does when the emotion panel is closed.
        top_back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                checkAndFinish();
            }
        });

        // Choose forum
        mForumTv = (TextView) findViewById(R.id.txt_forum);
        // The chosen forum returns through onActivityResult with REQUEST_CODE_CHOOSE_FORUM and is
        // copied into mForum there.
        mForumTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(PostThreadNewActivity.class.getName(), "yzsq-ftym-ggbkan", null);

                Intent intent = new Intent(PostThreadNewActivity.this, ForumChooseActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_FORUM);
            }
        });

        // A new post shows mForum's name here, which is either the real forum or the placeholder
        // set earlier.
        if (mType == EXTRA_VALUE_TYPE_NEW) {
            getString(R.string.bbs_write_target_prompt);
            ((TextView) findViewById(R.id.txt_forum)).setText(mForum.getName());
        } else {
            // Replies show the thread subject in place of a forum, and the title row is collapsed
            // by setting its height to 0.
            String titlePrefix = getString(R.string.bbs_write_target_reply_prompt);
            ((TextView) findViewById(R.id.txt_forum)).setText(titlePrefix + mThread.getSubject());
            findViewById(R.id.txt_forum).setBackgroundResource(R.color.white);
            View titleLayout = findViewById(R.id.write_title_layout);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            lp.height = 0;
            titleLayout.setLayoutParams(lp);
        }

        // Switch back to keyboard
        Button btnKeyboard = (Button) findViewById(R.id.btn_keyboard);
        btnKeyboard.setOnClickListener(mBtnKeyboardOnClickListener);

        Button btnAddEmotion = (Button) findViewById(R.id.btn_add_emotion);
        btnAddEmotion.setOnClickListener(mBtnAddEmotionOnClickListener);

        // Input the content
        mEditContent = (RichTextEditor) findViewById(R.id.edit_content);
        // Created only after mEditContent is found, because the connection is tied to that view.
        mEditContentInputConnection = new BaseInputConnection(mEditContent, true);
        // Draft content is restored before the title field is set up; blocks are only inserted
        // when the stored list is non-empty.
        if (bean != null) {
            List<EditDataNew> editDataNewList = bean.getPostContent();
            if (editDataNewList != null && editDataNewList.size() > 0) {
                getDataNew(editDataNewList);
            }
        }

        // Input the title
        mEditTitle = (EditText) findViewById(R.id.edit_title);
        if (null != bean && !TextUtils.isEmpty(bean.getPostTitle())) {
            // The cursor is placed after the restored title so typing continues at its end.
            mEditTitle.setText(bean.getPostTitle());
            mEditTitle.setSelection(bean.getPostTitle().length());
        }

        mEditTitle.addTextChangedListener(mEditTitleTextWatcher);
        mEditTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TITLE_LENGTH)});
        // While the title has focus the emotion panel closes and the content controls hide; moving
        // focus away brings the controls back.
        mEditTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {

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
        // Starts at the full 30; afterwards the title watcher recomputes the number on every edit.
        mTxtTitleRemaining.setText(getString(R.string.bbs_write_title_text_remain, MAX_TITLE_LENGTH));

        // Topic header view
        mTopicTv = (TextView) findViewById(R.id.topic);
        mTopicDel = findViewById(R.id.del_topic);
        // The topic row is shown only when a topic id exists; the draft's stored topic title is
        // preferred over the title passed in the intent.
        if (!TextUtils.isEmpty(mTopicId)) {
            if (null != bean && !TextUtils.isEmpty(bean.getTopicTitle())) {
                mTopicTv.setText(bean.getTopicTitle());
            } else {
                mTopicTv.setText(getIntent().getStringExtra(EXTRA_TOPIC_TITLE));
            }
            mTopicTv.setVisibility(View.VISIBLE);
            mTopicDel.setVisibility(View.VISIBLE);
        } else {
            mTopicTv.setVisibility(View.GONE);
            mTopicDel.setVisibility(View.GONE);
        }
        mTopicDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing mTopicId to an empty string means later saves store no topic and
                // publishing sends an empty topic id.
                mTopicDel.setVisibility(View.GONE);
                mTopicTv.setVisibility(View.GONE);
                mTopicTv.setText("");
                mTopicId = "";
            }
        });

        // ///////////////////////////////
        // Init emotion pager

        // 使用心情
        mEmotionLayout = findViewById(R.id.emotion_layout);
        // The adapter builds all emotion pages in its constructor, so mEmotionProvider must
        // already be initialised at this point.
        mEmotionPagerAdapter = new EmotionPagerAdapter();
        mEmotionPager = (ViewPager) findViewById(R.id.emotion_pager);
        mEmotionPager.setAdapter(mEmotionPagerAdapter);
        // Emotion pager indicator
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        // The indicator follows the pager's page changes to mark the current emotion page.
        mIndicator.setViewPager(mEmotionPager);

        // ////////////////////////////////////////
        // Topic choose button

        findViewById(R.id.btn_topic).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(PostThreadNewActivity.class.getName(), "yzsq-ftym-xzhtan", null);
                // 选择话题
                Intent intent = new Intent(PostThreadNewActivity.this, TopicChooseActivity.class);
                // The chosen topic returns through onActivityResult, which sets mTopicId and shows
                // the topic row with its delete button.
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_TOPIC);
            }
        });

        mEditContent.setOnDataImageClickListener(new RichTextEditor.OnClickImageListener() {

            @Override
            public void OnClickDataImage(View view) {
                // Keeps the tapped image's parent layout in parentView and looks up its
                // DataImageView inside it.
                parentView = (RelativeLayout) view.getParent();
                DataImageView item = (DataImageView) parentView.findViewById(R.id.edit_imageView);
                item.getAbsolutePath();
                item.getBitmap();
                item.getUrl();
            }
        });

        // set the Image close Listener
        mEditContent.setOnImageClose(new RichTextEditor.onImageClose() {

            @Override
            public void onImageClose() {
                if (selectedImageList != null && selectedImageList.size() > 0) {
                    // Only the count of selected images matters for the cap, so the first entry is
                    // dropped whatever image was closed.
                    selectedImageList.remove(0);
                }
            }
        });

        // Choose images
        Button btnAddImage = (Button) findViewById(R.id.btn_add_image);
        // The picker is opened by mBtnAddImageOnClickListener, which caps how many photos one pick
        // may return.
        btnAddImage.setOnClickListener(mBtnAddImageOnClickListener);
        mUploadImageLayout = (ViewGroup) findViewById(R.id.upload_image_layout);
        mUploadImageListLayout = (ViewGroup) findViewById(R.id.upload_image_list);

        // Register soft keyboard event listener
        mKeyboardEventHelper.bind(this, new KeyboardEventHelper.OnKeyboardEventListener() {

            @Override
            public void onShow() {
                // Always hide emotion panel when keyboard shows
                hideEmotionPanel();
            }

            @Override
            public void onHide() {
                // Do nothing
            }
        });

        // Focus the edit box
        if (mType == EXTRA_VALUE_TYPE_NEW) {
            // New posts start in the title with content controls hidden; replies have no title
            // row, so they start in the content with the controls shown.
            mEditTitle.requestFocus();
            hideContentControls();
        } else {
            mEditContent.requestFocus();
            showContentControls();
        }

        if (AppProfile.instance().isFirstCommunityPost()) {
            // Waits 300 ms so the window and keyboard are ready before the first-time help overlay
            // is shown. The preference is checked again in case it changed in the meantime.
            mEditContent.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (!isFinishing() && AppProfile.instance().isFirstCommunityPost()) {
                        // kill keyboard
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);

                        CommunityUtils.addHelpView(PostThreadNewActivity.this,
                                R.layout.help_layout_community_post);
                        AppProfile.instance().setFirstCommunityPost(false);
                    }
                }
            }, 300);
        }

        btn_vote = (TextView) findViewById(R.id.btn_vote);
        layout_vote = (RelativeLayout) findViewById(R.id.layout_vote);
        // Opens the vote editor with the current title and options; its result comes back with
        // request code 10 and replaces the vote in onActivityResult.
        layout_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PostThreadNewActivity.this, VoteListActivity.class);
                intent.putExtra("vote_title", mVoteTitle);
                intent.putExtra("vote_content", (Serializable) voteList);
                // vote_state 1 opens the vote editor empty, and 2 opens it with an existing vote.
                if (TextUtils.isEmpty(mVoteTitle) || null == voteList || voteList.size() <= 0) {
                    intent.putExtra("vote_state", 1);
                } else {
                    intent.putExtra("vote_state", 2);
                }

                startActivityForResult(intent, 10);

            }
        });

        write_btn = (Button) findViewById(R.id.write_btn);
        write_btn.setVisibility(View.VISIBLE);
        write_btn.setText(getResources().getString(R.string.publish));
        // Publishing validation and upload are handled by mBtnCommitOnClickListener.
        write_btn.setOnClickListener(mBtnCommitOnClickListener);

        // 初始化配置
        initGallery();
        init();

        // Saving a draft does not close the editor; only the exit dialog's positive button saves
        // and then finishes.
        btn_save_post = (Button) findViewById(R.id.btn_save_post);
        btn_save_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(PostThreadNewActivity.class.getName(), "yzsq-ftym-cg", null);

                savePost();

            }
        });

        vote_img = (ImageView) findViewById(R.id.vote_img);
        tv_vote_title = (TextView) findViewById(R.id.tv_vote_title);
        // Same completeness test as onActivityResult: the vote label appears only with a non-empty
        // title and at least one option.
        if (TextUtils.isEmpty(mVoteTitle) || null == voteList || voteList.size() <= 0) {
            vote_img.setVisibility(View.GONE);
            tv_vote_title.setVisibility(View.GONE);
        } else {
            vote_img.setVisibility(View.VISIBLE);
            tv_vote_title.setVisibility(View.VISIBLE);
            tv_vote_title.setText(mVoteTitle);
        }
        // Tapping the visible vote title always opens the editor in state 2, because the label is
        // only shown when a vote exists.
        tv_vote_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PostThreadNewActivity.this, VoteListActivity.class);
                intent.putExtra("vote_title", mVoteTitle);
                intent.putExtra("vote_content", (Serializable) voteList);
                intent.putExtra("vote_state", 2);

                startActivityForResult(intent, 10);

            }
        });
    }

    /**
     * Rebuilds editor content from saved blocks in order: a block with text is inserted as text,
     * otherwise a block with an image URL is inserted as a network image, and blocks with neither
     * are skipped.
     */
    private void getDataNew(List<EditDataNew> dataParentList) {
        if (selectedImageList != null && selectedImageList.size() > 0) {
            selectedImageList.clear();
        }
        // The photo count is set before inserting so the editor knows how many network images it
        // holds.
        mEditContent.setPhotoNum(getNetImageNum(dataParentList));

        int n = dataParentList.size();
        for (int i = 0; i < n; i++) {
            // A block holding both text and an image URL is restored as text only, because the
            // text test comes first.
            if (!TextUtils.isEmpty(dataParentList.get(i).inputStr)) {
                mEditContent.insertText(dataParentList.get(i).inputStr);
            } else if (!TextUtils.isEmpty(dataParentList.get(i).imageUrl)) {

                mEditContent.insertImageByURL(dataParentList.get(i).imageUrl);
                // Keeps selectedImageList in step with the images shown, so the 30-image cap
                // counts restored images.
                selectedImageList.add(dataParentList.get(i).imagePath);
            }
        }
        // A draft that starts with an image leaves a leading editor text box tagged 1, which is
        // removed so the image comes first.
        if (isFirstImage(dataParentList) && mEditContent != null && mEditContent.getAllLayout() != null && mEditContent.getAllLayout().getChildCount() > 0) {
            int length = mEditContent.getAllLayout().getChildCount();
            for (int j = 0; j < length; j++) {
                // Removing during forward iteration shifts later children, but length is fixed;
                // this assumes at most one tagged box.
                if ((mEditContent.getAllLayout().getChildAt(j) instanceof EditText) && (int) mEditContent.getAllLayout().getChildAt(j).getTag() == 1) {
                    mEditContent.getAllLayout().removeView(mEditContent.getAllLayout().getChildAt(j));
                }
            }
        }
    }

    // 仅判断首项是否为图片
    private boolean isFirstImage(List<EditDataNew> dataParentList) {
        boolean isFirstImage = false;
        int n = dataParentList.size();
        // Only index 0 is inspected; an empty list returns false without touching any element.
        if (n > 0 && !TextUtils.isEmpty(dataParentList.get(0).imageUrl)) {
            isFirstImage = true;
        }
        return isFirstImage;
    }

    /**
     * Counts blocks with a non-empty imageUrl; for example text, image, text, image gives 2.
     */
    private int getNetImageNum(List<EditDataNew> dataParentList) {
        int photoNum = 0;
        int size = dataParentList.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(dataParentList.get(i).imageUrl)) {
                photoNum++;
            }
        }
        return photoNum;
    }


    /**
     * maxNumber caps the images in one post at 30, and eachTimeNumber caps one gallery pick at 10.
     */
    public static final int maxNumber = 30;
    public static final int eachTimeNumber = 10;
    /**
     * Files from the latest gallery pick; uploadImageMore swaps each entry for its compressed copy
     * while uploading.
     */
    private List<File> tempNeedToAddList = new ArrayList<>();
    /**
     * Appended to the user id to form the cache key, so each user keeps a separate draft list.
     */
    public static final String KEY_DRAFT_LIST = "key_draft_list";
    private Button btn_save_post;

    // 获取草稿箱列表

    private List<DraftBoxBean> getDraftBoxList() {
        // Starts as an empty list, which is what is returned when reading the cache throws;
        // callers still test the result for null.
        List<DraftBoxBean> list = new ArrayList<>();
        Type type = new TypeToken<List<DraftBoxBean>>() {
        }.getType();
        try {

            list = AppProfile.getCacheJson(UserProfile.instance().getUserId() + KEY_DRAFT_LIST, type);

        } catch (Exception e) {

        }

        return list;
    }


    public static final String EXTRA_DRAFT_BEAN = "extra_draft_bean";

    /**
     * 保存草稿
     */
    private void savePost() {
        // Loads the stored drafts, snapshots the editor, title, topic, forum and vote into a new
        // DraftBoxBean, replaces or appends it by id, then writes the whole list back under the
        // user's key.
        List<DraftBoxBean> allList = getDraftBoxList();

        // Only imagePath, imageUrl and inputStr are copied; on restore getDataNew decides text or
        // image from which of these is non-empty.
        List<EditData> editList = mEditContent.buildEditData();
        List<EditDataNew> list = new ArrayList<EditDataNew>();
        for (EditData it : editList) {
            EditDataNew bean = new EditDataNew();
            bean.imagePath = it.imagePath;
            bean.imageUrl = it.imageUrl;
            bean.inputStr = it.inputStr;
            list.add(bean);
        }

        DraftBoxBean thisBean = new DraftBoxBean();
        if (!TextUtils.isEmpty(mTopicId)) {
            thisBean.setTopicId(mTopicId);
            // The topic title is taken from the visible label, which holds either the restored
            // title or the one chosen in the topic picker.
            thisBean.setTopicTitle(mTopicTv.getText().toString());
        } else {
            thisBean.setTopicId("");
            thisBean.setTopicTitle("");
        }
        if (!TextUtils.isEmpty(mEditTitle.getText().toString())) {
            thisBean.setPostTitle(mEditTitle.getText().toString());
        } else {
            thisBean.setPostTitle("");
        }


        thisBean.setPostContent(list);
        thisBean.setForum(mForum);
        thisBean.setVoteList(voteList);
        thisBean.setVoteTitle(mVoteTitle);
        // Records the save time in milliseconds on each save, so a replaced draft gets the time of
        // its latest save.
        thisBean.setCurrentMillions(System.currentTimeMillis());

        // A draft opened from the list keeps its own id. If that id is no longer stored, it is
        // added again under a new id.
        if (null != bean) {//本地传的草稿
            boolean isFound = false;
            if (null != allList && !allList.isEmpty()) {
                int size = allList.size();
                for (int i = 0; i < size; i++) {
                    if (allList.get(i).getId() == bean.getId()) {
                        thisBean.setId(allList.get(i).getId());
                        allList.set(i, thisBean);//替换
                        isFound = true;
                    }
                }

            }
            if (!isFound) {
                if (null == allList) {
                    allList = new ArrayList<>();
                }
                // With no match the draft is appended with the last id plus one, or 0 in an empty
                // list, and bean takes that id so later saves and deletes target the same entry.
                thisBean.setId(allList.isEmpty() ? 0 : allList.get(allList.size() - 1).getId() + 1);
                allList.add(thisBean);
                bean.setId(thisBean.getId());
            }

        } else {
            if (null != allList && !allList.isEmpty()) {
                boolean isHasSameId = false;
                int southSize = allList.size();
                for (int i = 0; i < southSize; i++) {
                    // A new post saved more than once in one session reuses firstSaveId, so repeat
                    // saves replace the same draft instead of adding copies.
                    if (allList.get(i).getId() == firstSaveId) { //在列表中查找是否已有此条Id
                        thisBean.setId(allList.get(i).getId());
                        allList.set(i, thisBean);  //替换
                        isHasSameId = true;//找到相同id替换
                        break;
                    }
                }
                if (!isHasSameId) {//未找到相同id替换
                    // New ids continue from the last entry's id, so the draft list must stay
                    // ordered by id. For example, ids 0,1,2 give the next draft id 3.
                    int lastId = allList.get(allList.size() - 1).getId();
                    thisBean.setId(lastId + 1);
                    allList.add(thisBean);
                    firstSaveId = lastId + 1;
                }
            } else {
                // An empty or unreadable cache starts a fresh list whose first draft gets id 0.
                allList = new ArrayList<>();
                thisBean.setId(0);
                firstSaveId = 0;
                allList.add(thisBean);
            }

        }
        // The full list is written back on every save, replacing whatever was stored under this
        // user's key.
        AppProfile.addCacheJson(UserProfile.instance().getUserId() + KEY_DRAFT_LIST, allList);
        ToastUtils.showMessage(this,"保存成功");
    }

    /**
     * -1 means this session has not yet saved a new draft, since stored ids start at 0.
     */
    private int firstSaveId = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_IMAGE:
                CorePreferences.DEBUG("Activity result: REQUEST_CODE_CAPTURE_IMAGE, " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<SelectedImageInfo> images = new ArrayList<SelectedImageInfo>(1);
                    images.add(new SelectedImageInfo(mCapturePath));
                }
                break;
            case 10:
                // Results are applied only when the vote screen returned RESULT_OK with data; a
                // cancelled vote screen leaves the current vote unchanged.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // Any result from the vote screen replaces the current vote, including an
                    // empty one that hides the vote label.
                    mVoteTitle =
                            data.getStringExtra("vote_title");
                    voteList = (List<Map<String, String>>) data.getSerializableExtra("vote_content");

                    if (TextUtils.isEmpty(mVoteTitle) || null == voteList || voteList.size() <= 0) {
                        vote_img.setVisibility(View.GONE);
                        tv_vote_title.setVisibility(View.GONE);
                    } else {
                        vote_img.setVisibility(View.VISIBLE);
                        tv_vote_title.setVisibility(View.VISIBLE);
                        tv_vote_title.setText(mVoteTitle);
                    }
                }
                break;
            case REQUEST_CODE_CHOOSE_TOPIC:
                // On RESULT_OK the topic screen must return data, since topic_title and topic_id
                // are read from it without a null check.
                if (resultCode == Activity.RESULT_OK) {
                    String topicTitle = data.getStringExtra("topic_title");
                    mTopicId = data.getStringExtra("topic_id");

                    // Show topic
                    mTopicTv.setText(topicTitle);
                    mTopicTv.setVisibility(View.VISIBLE);
                    mTopicDel.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_CODE_CHOOSE_FORUM:
                if (resultCode == Activity.RESULT_OK) {
                    // The chooser returns a CommunityForum whose forumname and forumid are copied
                    // into name and fid.
                    CommunityForum communityForum = (CommunityForum) data.getSerializableExtra("forum");
                    // Updates the shared mForum object in place, so a draft saved afterwards
                    // records the new forum.
                    mForum.setName(communityForum.getForumname());
                    mForum.setFid(communityForum.getForumid());
                    mForumTv.setText(mForum.getName());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds "fid-tid" from the thread, for example fid 12 and tid "345" give "12-345"; without a
     * thread, with fid 0 or with an empty tid it returns an empty string.
     */
    private String getPageContextId() {

        String contextId = "";
        if (null != mThread && mThread.getFid() != 0 && !TextUtils.isEmpty(mThread.getTid())) {
            contextId = mThread.getFid() + "-" + mThread.getTid();
        }

        return contextId;
    }

    private void showEmotionPanel() {

        CorePreferences.DEBUG("Show emotion panel.");
        // Only acts when the panel is hidden, so a second call does not reset the layout params.
        if (!mEmotionPanelVisible) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
            // The panel is shown or hidden by changing its height between WRAP_CONTENT and 0
            // rather than its visibility.
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mEmotionLayout.setLayoutParams(lp);
            mEmotionPanelVisible = true;
        }
    }

    private void hideEmotionPanel() {

        CorePreferences.DEBUG("Hide emotion panel.");
        if (mEmotionPanelVisible) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
            lp.height = 0;
            mEmotionLayout.setLayoutParams(lp);
            mEmotionPanelVisible = false;
        }
    }

    /**
     * Shows all five content controls; the hide method leaves the topic button visible, so these
     * two are not exact mirrors.
     */
    private void showContentControls() {

        findViewById(R.id.btn_add_image).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_keyboard).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_add_emotion).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_topic).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_vote).setVisibility(View.VISIBLE);

    }

    private void hideContentControls() {

        findViewById(R.id.btn_add_image).setVisibility(View.GONE);
        findViewById(R.id.btn_keyboard).setVisibility(View.GONE);
        findViewById(R.id.btn_add_emotion).setVisibility(View.GONE);
        findViewById(R.id.layout_vote).setVisibility(View.GONE);
        // The topic button stays visible even while the title has focus.
        findViewById(R.id.btn_topic).setVisibility(View.VISIBLE);
    }

    /**
     * Emotions go into whichever edit box in the editor last had focus; when none has, the tap
     * does nothing.
     */
    private void clickEmotion(int resId, String code) {

        CorePreferences.DEBUG("Clicked emotion: " + resId + ", " + code);
        EditText lastFocusEdit = mEditContent.getLastFocusEdit();
        if (lastFocusEdit != null) {
            insertIntoEditText(lastFocusEdit, getDrawableMime(resId, code));
        }
    }

    /**
     * The inserted characters are the emotion code itself, with an ImageSpan drawn over the whole
     * code at the drawable's intrinsic size, so the field's text value holds the code while the
     * picture is display only.
     */
    private SpannableString getDrawableMime(int resId, String code) {

        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        SpannableString ss = new SpannableString(code);
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Inserts at the current cursor and moves the cursor past the insert; for example, a cursor at
     * 5 and a four-character code leave the cursor at 9.
     */
    private void insertIntoEditText(EditText et_addimage, SpannableString ss) {

        Editable et = et_addimage.getText();
        int start = et_addimage.getSelectionStart();
        et.insert(start, ss);
        // Setting the text again makes the inserted ImageSpan render, and the cursor is then moved
        // past the inserted code.
        et_addimage.setText(et);
        et_addimage.setSelection(start + ss.length());
    }

    private void clickBackButton() {

        CorePreferences.DEBUG("Clicked back-key in emotion panel.");
        // The emotion back cell sends a single DEL key press, which deletes one character before
        // the cursor.
        mEditContentInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Held-key repeats are ignored by the check below; only the first back press either closes the
     * panel or runs checkAndFinish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press closes the emotion panel. With the panel closed, it runs the
        // save-draft check instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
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
     * Content counts as empty when the editor holds nothing, or exactly one block with no text and
     * no image. Two or more blocks always count as edited.
     */
    private boolean checkContentIsEdit() {

        boolean isContentEdit = true;
        // For example, a single empty text block counts as untouched, while one block holding the
        // text "hi" counts as edited.
        List<EditData> editDatas = new ArrayList<>();
        if (mEditContent != null) {
            editDatas = mEditContent.buildEditData();
            if (editDatas != null && editDatas.size() > 0) {
                if (editDatas.size() == 1) {
                    //无文字且无图片
                    if (TextUtils.isEmpty(editDatas.get(0).inputStr) && TextUtils.isEmpty(editDatas.get(0).imageUrl)) {
                        isContentEdit = false;
                    } else {
                        isContentEdit = true;
                    }

                }
            } else {
                isContentEdit = false;
            }

        } else {
            isContentEdit = false;
        }
        return isContentEdit;
    }

    /**
     * 检查是否有相应的标题及内容信息
     */
    private void checkAndFinish() {
        // Only new posts have a title to check; in reply mode the title stays empty, so content
        // alone decides whether to prompt.
        String title = "";
        int prompt;
        if (mType == EXTRA_VALUE_TYPE_NEW) {
            // Check title
            if (mEditTitle != null) {
                title = mEditTitle.getText().toString();
            }
            prompt = R.string.save_current_content;
        } else {
            prompt = R.string.save_current_content;
        }

        // Check content
        if (!TextUtils.isEmpty(title) || checkContentIsEdit()) {//有内容
            CustomDialogUtil.showCustomerDialog(mContext, R.string.text_exit_publish_dialog_title, prompt,
                    R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            savePost();
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            // Discarding a draft that came from the list deletes it from storage
                            // as well.
                            if (null != bean) {

                                // Discarding an existing draft removes the stored entry whose id
                                // matches bean and writes the shortened list back before closing.
                                List<DraftBoxBean> allList = getDraftBoxList();
                                int deleteIndex = -1;

                                // If the stored list is empty, this branch neither saves nor
                                // finishes, so the editor stays open.
                                if (null != allList && allList.size() > 0) {
                                    int size = allList.size();
                                    for (int i = 0; i < size; i++) {
                                        if (allList.get(i).getId() == bean.getId()) {
                                            deleteIndex = i;
                                            break;
                                        }
                                    }
                                    if (deleteIndex != -1) {
                                        allList.remove(deleteIndex);
                                    }
                                    AppProfile.addCacheJson(UserProfile.instance().getUserId() + KEY_DRAFT_LIST, allList);
                                    finish();
                                    return;
                                }
                            } else {
                                finish();
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    private View.OnClickListener mBtnKeyboardOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Toggles the soft keyboard, so tapping the button while the keyboard is open closes
            // it.
            mImm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    };

    private View.OnClickListener mBtnAddEmotionOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(PostThreadNewActivity.class.getName(), "yzsq-ftym-bq", null);
            // A second tap on the emotion button closes the panel; opening it first hides the
            // keyboard.
            if (mEmotionPanelVisible) {
                hideEmotionPanel();
            } else {
                // 点击表情按钮，不需要显示键盘
                mImm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);

                showEmotionPanel();
            }
        }
    };

    private View.OnClickListener mBtnAddImageOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(PostThreadNewActivity.class.getName(), "yzsq-ftym-tp", null);
            CorePreferences.DEBUG("Start to capture.");
            // 剩余可选图片数量
            int number = maxNumber - selectedImageList.size();
            // When 10 or more slots remain, one pick is capped at eachTimeNumber (10).
            if (number >= eachTimeNumber && number <= maxNumber) {
                galleryConfig.getBuilder().maxSize(eachTimeNumber).build();
            } else {
                // Reached with 1 to 9 slots left, which go through to the smaller cap below. Zero
                // or fewer slots show the limit toast and stop.
                if (number <= 0 || number >= eachTimeNumber) {
                    Toast.makeText(PostThreadNewActivity.this,
                            getResources().getString(R.string.gallery_photo_limited_write_post), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Caps the pick at the remaining slots, so 22 images in the editor allow 8 more.
                galleryConfig.getBuilder().maxSize(maxNumber - selectedImageList.size()).build();
            }
            galleryConfig.getBuilder().isOpenCamera(false).build();
            // The current count and both caps are passed to the picker along with the config built
            // above.
            GalleryPick.getInstance().setGalleryConfig(galleryConfig)
                    .open(PostThreadNewActivity.this, selectedImageList.size(), eachTimeNumber, maxNumber, 1);
            // getCurrentFocus() must be non-null here, or this line throws.
            mImm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
            hideEmotionPanel();
        }
    };

    private View.OnClickListener mBtnCommitOnClickListener = new View.OnClickListener() {

        // Checks run in a fixed order, title for new posts, then content, then forum, and the
        // first failure shows its toast and stops.
        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(PostThreadNewActivity.class.getName(), "yzsq-ftym-fb", null);
            String title = "";

            if (mType == EXTRA_VALUE_TYPE_NEW) {
                // Check title
                title = mEditTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(mContext, R.string.bbs_write_title_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (!checkContentIsEdit()) {
                Toast.makeText(mContext, R.string.bbs_write_content_empty_new, Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(mForum.getFid())) {
                Toast.makeText(mContext, R.string.bbs_choose_forum, Toast.LENGTH_SHORT).show();
                return;
            }


            // The request body is a JSON object with a "content" array of blocks and a "vote"
            // object.
            Map<String, Object> postMap = new HashMap<>();
            List<PostContentBean> postContentBeans = new ArrayList<>();
            PostContentBean postContentBean;
            if (mEditContent != null) {
                List<EditData> editDatas = mEditContent.buildEditData();
                if (editDatas != null && !editDatas.isEmpty()) {
                    int length = editDatas.size();
                    for (int i = 0; i < length; i++) {
                        postContentBean = new PostContentBean();
                        // Blocks of type "1" are sent as text and everything else as an image URL,
                        // matching the server's "1"/"2" content types.
                        if ("1".equals(editDatas.get(i).type)) {
                            postContentBean.setType("1");
                            postContentBean.setText(editDatas.get(i).inputStr);
                        } else {
                            postContentBean.setType("2");
                            postContentBean.setImage(editDatas.get(i).imageUrl);
                        }
                        postContentBeans.add(postContentBean);
                    }
                }
            }

            PostContentBean array[];
            if (postContentBeans != null && postContentBeans.size() > 0) {
                array = new PostContentBean[postContentBeans.size()];
                array = postContentBeans.toArray(array);
            } else {
                // When there is no content the "content" key still holds an empty array.
                array = new PostContentBean[0];
            }

            postMap.put("content", array);

            VoteBean voteBean = new VoteBean();
            // The vote is sent only with both a title and at least one option. Otherwise an empty
            // VoteBean is still placed under "vote".
            if (!TextUtils.isEmpty(mVoteTitle) && voteList != null && voteList.size() > 0) {
                voteBean.setTitle(mVoteTitle);
                List<String> listItem = new ArrayList<>();
                if (voteList != null && !voteList.isEmpty()) {
                    int length = voteList.size();
                    for (int i = 0; i < length; i++) {
                        // Each option's text is read from the "inputvalue" key of the map returned
                        // by VoteListActivity.
                        listItem.add(voteList.get(i).get("inputvalue"));
                    }
                }
                voteBean.setList(listItem.toArray(new String[listItem.size()]));
            }

            postMap.put("vote", voteBean);

            // Serialized with the Gson instance from SoapService, and the resulting string is
            // passed to AddPostTask as the thread body.
            Gson gson = SoapService.getGson();
            String jsonStringContent = gson.toJson(postMap);


            // The title is empty in reply mode, since it is only read from the field for new
            // posts.
            new AddPostTask(title, jsonStringContent, R.string.post_adding).execute();

        }
    };

    /**
     * Posts the thread and handles the reply: a result of 1 means success, after which it sets
     * RESULT_OK, removes the matching draft, opens the new thread when possible and closes the
     * screen, while any other outcome shows the server message or a generic failure toast.
     */
    private class AddPostTask extends BaseAsyncTask<BaseRoot<CommunityList<CommunityThread, Object>>> {

        private String jsonStringContent;
        private String title;
        AddPostTask task;

        public AddPostTask(String title, String jsonStringContent, int resId) {

            super(PostThreadNewActivity.this, resId);
            this.title = title;
            this.jsonStringContent = jsonStringContent;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // task is a field of this instance and is set to this just below, so it is null on the
            // first run.
            if (task != null)
                task.cancel(true);

            task = this;

        }

        @Override
        public void onAfterDoInBackground(BaseRoot<CommunityList<CommunityThread, Object>> resultInfo) {

            // Cleared before handling the result so the instance no longer refers to itself.
            task = null;

            // exception comes from the base task and is non-null when the background call threw;
            // the server message is still shown when a result exists.
            if (exception == null) {
                if (resultInfo == null) {
                    showToast(R.string.bbs_write_commit_failed);
                } else {
                    if (1 == resultInfo.getResult()) {
                        showToast("发布成功");
                        setResult(Activity.RESULT_OK);

                        //进行草稿操作
                        if (null != bean) {
                            // Removes the published draft by matching bean's id, as the discard
                            // path does.
                            List<DraftBoxBean> allList = getDraftBoxList();
                            int deleteIndex = -1;

                            if (null != allList && allList.size() > 0) {
                                int size = allList.size();
                                for (int i = 0; i < size; i++) {
                                    if (allList.get(i).getId() == bean.getId()) {
                                        deleteIndex = i;
                                        break;
                                    }
                                }
                                if (deleteIndex != -1) {
                                    allList.remove(deleteIndex);
                                }
                                AppProfile.addCacheJson(UserProfile.instance().getUserId() + KEY_DRAFT_LIST, allList);
                            }
                        }
                        // Opens the new thread only when the reply names both a forum id and a
                        // thread id.
                        if (resultInfo.getData() != null && resultInfo.getData().getList() != null && !resultInfo.getData().getList().isEmpty()) {
                            CommunityThread success = resultInfo.getData().getList().get(0);
                            if (success != null && !TextUtils.isEmpty(success.getForumid()) &&
                                    !TextUtils.isEmpty(success.getThreadid())) {

                                CommunityUtils.jumpToPostActivity(PostThreadNewActivity.this, success);
                            }
                        }

                        // The screen closes after a successful post whether or not the new thread
                        // could be opened.
                        finish();
                    } else if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                        showToast(resultInfo.getMsg());
                    } else {
                        showToast(R.string.bbs_write_commit_failed);
                    }
                }
            } else if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getMsg())) {
                showToast(resultInfo.getMsg());
            } else {
                showToast(R.string.bbs_write_commit_failed);
            }
        }

        @Override
        public BaseRoot<CommunityList<CommunityThread, Object>> onDoInBackground() throws Exception {

            //版块id
            PostThread postThread = new PostThread();
            if (null != mForum && !TextUtils.isEmpty(mForum.getFid())) {
                // The publish button already blocks an empty fid, so this normally sends the
                // chosen forum id.
                postThread.setForumid(mForum.getFid());
            } else {
                postThread.setForumid("");
            }
            if (TextUtils.isEmpty(mTopicId)) {//话题id
                postThread.setTopicid("");
            } else {
                postThread.setTopicid(mTopicId);
            }

            postThread.setTitle(title);
            postThread.setJsonStringContent(jsonStringContent);
            return HouseTinkerApplicationLike.getInstance().getOkHttpApi().postThreadNew(postThread);
        }
    }

    private TextWatcher mEditTitleTextWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only the after-change hook updates the label; the other two callbacks are empty.
        public void afterTextChanged(Editable e) {

            // Counts down from MAX_TITLE_LENGTH (30), so 12 typed characters show 18 remaining.
            int remaining = MAX_TITLE_LENGTH - mEditTitle.getText().length();
            mTxtTitleRemaining.setText(getString(R.string.bbs_write_title_text_remain, remaining));
        }
    };

    /**
     * Builds every emotion page at construction and keeps them in mViews; instantiateItem and
     * destroyItem add and remove those same stored views, so identity is enough for
     * isViewFromObject.
     */
    private class EmotionPagerAdapter extends PagerAdapter {

        private List<ViewGroup> mViews = new ArrayList<ViewGroup>();

        /**
         * Drawable ids from the emotion provider in display order; a cell's position maps to an
         * index here, and the provider converts that id back to its code.
         */
        private List<Integer> mImageIdList;

        public EmotionPagerAdapter() {
            super();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mImageIdList = mEmotionProvider.loadImageIdList();
            CorePreferences.DEBUG("Emotion images: " + mImageIdList.size());
            // Builds size/EMOTION_PAGE_SIZE + 1 pages, so 46 images give 3 pages and the last one
            // holds only blank cells. Each page holds 23 emotions plus a back button, 24 cells in
            // all.
            for (int i = 0; i < mImageIdList.size() / EMOTION_PAGE_SIZE + 1; i++) {
                ViewGroup view = (ViewGroup) inflater.inflate(R.layout.bbs_emotion_page, null);
                mViews.add(view);
                createPage(i, view);
            }
        }

        /**
         * For example, with 30 images page 1 starts at 23, takes indices 23 to 29, pads 16 zero
         * cells and appends the back icon, giving 24 cells.
         */
        private void createPage(int page, ViewGroup view) {

            // First image index shown on this page, so page 2 starts at 2 * 23 = 46.
            int start = page * EMOTION_PAGE_SIZE;
            List<Integer> data = new ArrayList<Integer>();
            for (int i = start; i < start + EMOTION_PAGE_SIZE && i < mImageIdList.size(); i++) {
                data.add(mImageIdList.get(i));
            }
            // Fill remaining empty cells
            int add = EMOTION_PAGE_SIZE - data.size();
            for (int i = 0; i < add; i++) {
                data.add(0);
            }
            // Add the back button at the end
            data.add(R.drawable.icon_bbs_back);

            EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mContext);
            adapter.addAll(data);
            GridView grid = (GridView) view.findViewById(R.id.emotion_grid);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                    // Positions 0 to 22 are emotion cells and position 23 is the back button
                    // appended by createPage.
                    if (position < EMOTION_PAGE_SIZE) {
                        position = start + position;
                        // Padding cells past the end of the list hold 0 and are ignored here.
                        if (position < mImageIdList.size()) {
                            int resid = mImageIdList.get(position);
                            clickEmotion(resid, mEmotionProvider.convertImageIdToCode(resid));
                        }
                    } else {
                        // Back button
                        clickBackButton();
                    }
                }
            });
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {

            return view == obj;
        }

        @Override
        public int getCount() {

            return mViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Pages are never recreated; the stored view for the position is reattached to the
            // container.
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
     * Set by the editor's image click listener to the layout holding the tapped image.
     */
    private RelativeLayout parentView;

    /**
     * The per-pick limit of 10 set here is overridden before each opening by the add-image
     * listener, which sets maxSize from the slots still free.
     */
    private void init() {
        // The gallery builder keeps a reference to selectedImageList and path, so the picker sees
        // the current selection. initGallery must run first so the callback is not null.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new FrescoImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .pathList(path)                         // 记录已选的图片
                .selectedList(selectedImageList)
                .multiSelect(true)                      // 是否多选
                .multiSelect(true, 10)   // 配置是否多选的同时 配置多选数量
                .maxSize(10)                            // 配置多选时 的多选数量
                .crop(false)                             // 是否裁剪
                .crop(false, 1, 1, 500, 500)     // 配置裁剪功能的参数
                .isShowCamera(false)                     // 是否显示相机按钮
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();
    }

    private void initGallery() {
        // Only onSuccess does work; the other callbacks just log the picker's lifecycle.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(final List<String> photoList) {

                Log.i(TAG, "onSuccess: 返回数据");
                // The shared list is refilled on every pick, so an upload still running from an
                // earlier pick would see the new files.
                if (null != tempNeedToAddList && !tempNeedToAddList.isEmpty()) {
                    tempNeedToAddList.clear();
                }

                // Each returned path is wrapped as a File for the upload.
                for (int i = 0; i < photoList.size(); i++) {
                    tempNeedToAddList.add(new File(photoList.get(i)));
                }
                // The upload task starts 900 ms after the picker returns, posted through the
                // editor view.
                mEditContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new CommonAsyncTask<Boolean>(PostThreadNewActivity.this, R.string.bbs_write_upload_image_progress) {
                            @Override
                            public Boolean onDoInBackgroup() {
                                // The task result is the upload outcome; urlList is filled as a
                                // side effect and read in the after-hook.
                                return uploadImageMore(tempNeedToAddList) ? true : false;
                            }

                            @Override
                            protected void onDialogCancel() {
                                // Cancelling the upload dialog also closes the whole editor, not
                                // just the upload.
                                super.onDialogCancel();
                                cancel(true);
                                finish();
                            }

                            @Override
                            public void onAfterDoInBackgroup(Boolean success) {
                                // Images are inserted only when the server returned one URL per
                                // chosen photo. URLs are matched to photos by index, so a shorter
                                // reply would misalign them.
                                if (success && photoList.size() == urlList.size()) {
                                    // Goes in reverse so that each insert at the cursor pushes
                                    // earlier ones down, leaving the images in their selection
                                    // order.
                                    for (int i = photoList.size() - 1; i >= 0; i--) {

                                        mEditContent.insertImage(photoList.get(i), urlList.get(i));
                                    }
                                    // The picked paths are added only after a matching upload, so
                                    // failed uploads do not use up slots under the 30-image cap.
                                    selectedImageList.addAll(photoList);
                                }
                            }

                            @Override
                            protected void onNetworkUnavailable() {
                                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            protected void onHttpRequestError() {
                                super.onHttpRequestError();
                            }

                            @Override
                            protected void onParseError() {
                                super.onParseError();
                            }

                            @Override
                            protected void onCancelled() {
                                super.onCancelled();

                            }
                        }.execute();
                    }
                }, 900);

            }

            @Override
            public void onCancel() {
                Log.i(TAG, "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.i(TAG, "onError: 出错");
            }
        };
    }

    /**
     * Compresses each picked file, builds one multipart map with a part per image, sends them in a
     * single request and, on a result of 1, replaces urlList with the returned URLs.
     */
    private boolean uploadImageMore(List<File> lData) {
        Map<String, RequestBody> imgMage = new HashMap<String, RequestBody>();
        for (int j = 0; j < lData.size(); j++) {
            try {
                String path = lData.get(j).getPath();
                // Shrunk and turned upright, like the other publishing screens.
                String bigZipImagepath = ImageZip.zipPhoto(path, PostThreadNewActivity.this);
                File file = new File(bigZipImagepath);
                // Replaces each entry with its compressed, orientation-fixed copy, so the caller's
                // list now points at cache files.
                lData.set(j, file);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), lData.get(j));
                // The part name carries a filename suffix, producing a Content-Disposition like
                // name="img1";filename="x.jpg". Parts are numbered from 1 in selection order.
                imgMage.put("img" + (j + 1) + "\";filename=\"" + lData.get(j).getName(), fileBody);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // All images go up in one call; an IOException here makes the method return false.
            BaseRoot<List<String>> root = HouseTinkerApplicationLike.getInstance().getOkHttpApi().uploadImgMore(imgMage);
            if (root == null) {
                ToastUtils.showMessage(this, "图片上传失败,请稍后再试");
                return false;
            } else if (root == null || 1 != root.getResult()) {
                ToastUtils.showMessage(this, "图片上传失败");
                return false;
            } else {
                // The returned list holds one URL per uploaded image, and the caller compares its
                // size with the picked photo count before inserting.
                List<String> picArrays = root.getData();
                if (null != picArrays && picArrays.size() > 0) {
                    // The URL list holds only the latest batch, and it is replaced only when the
                    // server returns a non-empty list.
                    if (null != urlList && !urlList.isEmpty()) {
                        urlList.clear();
                    }
                    urlList.addAll(picArrays);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
