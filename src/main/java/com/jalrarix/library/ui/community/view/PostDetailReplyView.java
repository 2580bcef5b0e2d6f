/*
 * Provides a slide-up reply panel for a forum thread or floor: an EditText with a soft keyboard, a
 * paged emoticon grid and a picker for up to six images. Picked images are compressed and uploaded
 * first, and the returned URLs gather in urlTotalList. On submit, AddPostTask joins those URLs
 * with commas and sends them with the text and the forum/thread/post ids set by setPostId. A
 * successful reply clears text, images and counter, then notifies the RelayFinishListener. The
 * view's context must be an Activity, because the keyboard helper, the gallery picker and the
 * upload dialog all cast it to one.
 */
package com.jalrarix.library.ui.community.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.tool.KeyboardEventHelper;
import com.jalrarix.library.ui.bbs.adapter.EmotionGridViewAdapter;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.bbs.emotion.DefaultEmotionProvider;
import com.jalrarix.library.ui.bbs.emotion.HelunEmotionProvider;
import com.jalrarix.library.ui.community.AlbumFullScreenPostReplyActivity;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.IHandlerCallBack;
import com.jalrarix.library.ui.views.gallerypick.inter.IPostBigHandlerCallBack;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PostThread;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Every visibility change also moves focus and the soft keyboard, because setVisibility is
 * overridden below, so hiding the panel by any path also closes the keyboard.
 */
public class PostDetailReplyView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "PostDetailReplyView";

    /**
     * Holds the server URLs of every image uploaded for the reply being written; AddPostTask joins
     * it, the counter shows its size, and the full-screen preview receives it.
     */
    List<String> urlTotalList = new ArrayList<>();

    /**
     * Upper limit on images per reply; the image button compares it with selectedImageList.size()
     * to decide how many more may be picked.
     */
    public static final int maxNumber = 6;
    public static final int eachTimeNumber = 6;

    // emotion related status
    private static final int EMOTION_PAGE_SIZE = 23;

    private PagerAdapter mEmotionPagerAdapter;
    private ViewPager mEmotionPager;
    private BaseEmotionProvider mEmotionProvider;
    private Button mAddEmotionBtn;
    /**
     * Used only to send DEL key events from the emoticon back button, so deleting from the panel
     * behaves like the keyboard's backspace.
     */
    private BaseInputConnection mEditContentInputConnection;
    private PageIndicator mIndicator;
    private View mEmotionLayout;
    /**
     * Tracks whether the emoticon layout is expanded; the show/hide methods test it and return
     * early, so repeated calls do nothing.
     */
    private boolean mEmotionPanelVisible = false;
    private KeyboardEventHelper mKeyboardEventHelper = new KeyboardEventHelper();

    private Button mCancelBtn;
    private Button mAddPostBtn;
    private EditText mContentEt;
    private Button mAddImageBtn;
    private Button mSeeBigImageBtn;
    private Button mBgNumberTv;

    private Context mContext;
    private InputMethodManager imm;

    private RelayFinishListener relayFinishListener;

    public PostDetailReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PostDetailReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostDetailReplyView(Context context) {
        super(context);
        init(context);
    }

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    private IPostBigHandlerCallBack iHandlerCallBack2;
    /**
     * Local file paths of images already uploaded for this reply; its size drives the
     * remaining-picks calculation, and it is handed to the gallery config as its selected list.
     */
    private List<String> path = new ArrayList<>();
    private List<String> selectedImageList = new ArrayList<>();

    /**
     * URLs returned by the most recent upload batch; it is copied into urlTotalList only when its
     * size matches the number of photos in that batch.
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * Order matters here: the provider must exist before EmotionPagerAdapter is built, because the
     * adapter loads the image ids in its constructor, and initGallery/initGallery2 must run before
     * init() so the builder receives non-null callbacks.
     */
    protected void init(Context context) {
        inflate(getContext(), R.layout.community_post_detail_reply_view, this);
        findViewById(R.id.mask_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mContext = context;
        // Chooses which emoticon set is loaded; both branches call init on the provider before it
        // is used.
        if (FunctionConf.isDiffCommunity()) {
            mEmotionProvider = new HelunEmotionProvider();
            mEmotionProvider.init(mContext);
        } else {
            mEmotionProvider = new DefaultEmotionProvider();
            mEmotionProvider.init(mContext);
        }
        initGallery();
        initGallery2();
        init();

        mCancelBtn = (Button) findViewById(R.id.btn_key_board_hide);
        mAddPostBtn = (Button) findViewById(R.id.btn_reply_post);
        mContentEt = (EditText) findViewById(R.id.ev_content);

        // Focusing the text box collapses the emoticon panel, so the panel and the keyboard are
        // not both open.
        mEditContentInputConnection = new BaseInputConnection(mContentEt, true);
        mContentEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                CorePreferences.DEBUG("Title focus: " + hasFocus);
                if (hasFocus) {
                    hideEmotionPanel();
                }
            }
        });
        mAddEmotionBtn = (Button) findViewById(R.id.btn_add_emotion);
        mAddImageBtn = (Button) findViewById(R.id.btn_add_image);
        mSeeBigImageBtn = (Button) findViewById(R.id.btn_see_big_image);
        mEmotionLayout = findViewById(R.id.emotion_layout);
        mEmotionPagerAdapter = new EmotionPagerAdapter();
        mEmotionPager = (ViewPager) findViewById(R.id.emotion_pager);
        mEmotionPager.setAdapter(mEmotionPagerAdapter);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mEmotionPager);
        mCancelBtn.setOnClickListener(this);
        mAddPostBtn.setOnClickListener(this);
        mAddEmotionBtn.setOnClickListener(this);
        mAddImageBtn.setOnClickListener(this);
        mSeeBigImageBtn.setOnClickListener(this);
        // Requires an Activity context; when the keyboard appears, the emoticon panel is collapsed
        // for the same reason as the focus listener.
        mKeyboardEventHelper.bind((Activity) mContext, new KeyboardEventHelper.OnKeyboardEventListener() {
            @Override
            public void onShow() {
                hideEmotionPanel();
            }

            @Override
            public void onHide() {

            }
        });

        // Counter and preview button start hidden and appear only after the first successful
        // upload.
        mBgNumberTv = (Button) findViewById(R.id.tv_bg_number);
        mBgNumberTv.setVisibility(GONE);
        mSeeBigImageBtn.setVisibility(GONE);
    }

    /**
     * TranslateAnimation takes deltas, starting offset by getY() plus the height and ending at
     * getY(); with getY() of 0 and a height of 400, the panel slides up from 400 pixels below its
     * place.
     */
    public void showCommentView() {
        setVisibility(View.VISIBLE);
        showKeywordInput();
        startAnimation(new TranslateAnimation(getX(), getX(), getY() + getHeight(), getY()));
    }
    private void hideCommentView() {
        setVisibility(View.GONE);
        hideKeywordInput();
    }
    private void showKeywordInput() {
        mContentEt.requestFocus();
        imm.showSoftInput(mContentEt, 0);
    }
    private void hideKeywordInput() {
        mContentEt.clearFocus();
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void showToast(int msgId) {
        Toast.makeText(mContext, msgId, Toast.LENGTH_SHORT).show();
    }
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends the reply on a background thread and reports the outcome with toasts; on success it
     * also hides the panel, clears all input and calls the listener.
     */
    private class AddPostTask extends BaseAsyncTask<BaseRoot<Object>> {

        private String forumId;
        private String threadId;
        private String postId;
        private String content;

        AddPostTask task;

        public AddPostTask(String forumId, String threadId, String postId, String content, int noticeId) {
            super(mContext, noticeId);
            this.forumId = forumId;
            this.threadId = threadId;
            this.postId = postId;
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
        public BaseRoot<Object> onDoInBackground() throws Exception {
            // Joins urlTotalList with commas and drops the trailing one; for ["a.jpg", "b.jpg"]
            // the loop builds "a.jpg,b.jpg," and the delete leaves "a.jpg,b.jpg". An empty list
            // gives an empty images field.
            StringBuilder sb = new StringBuilder();
            for (String path: urlTotalList){
                sb.append(path);
                sb.append(",");
            }
            if(sb.length() > 0){
                sb.deleteCharAt( sb.length() - 1 );
            }
            PostThread postThread = new PostThread();

            if (TextUtils.isEmpty(sb)) {
                postThread.setImages("");
            } else {
                postThread.setImages(sb.toString());
            }
            postThread.setForumid(forumId);
            postThread.setThreaId(threadId);
            postThread.setPostId(postId);
            postThread.setContent(content);
            // The session key comes from the forum user profile and is sent with the user id; the
            // call throws if there is no logged-in forum user object.
            String session_key = UserProfile.instance().getBBSUser().getUser().getSession_key();
            String userId = UserProfile.instance().getUserId();
            // The request is made synchronously here, forcing a network fetch, and the body is
            // returned as-is, so it may be null and is checked afterwards.
            BaseRoot<Object> baseRoot = RetrofitSingleton.create(CommunityUrlService.class)
                    .postReplyThread(userId, session_key, postThread.getImages(), postThread.getForumid()
                            , postThread.getThreaId(), postThread.getPostId(), postThread.getContent())
                    .execute(CacheControl.FORCE_NETWORK).body();
            return baseRoot;
        }


        @Override
        public void onAfterDoInBackground(BaseRoot<Object> baseRoot) {
            task = null;
            if (exception == null) {
                if (baseRoot == null) {
                    showToast(R.string.post_reply_fail);
                } else if (1 == baseRoot.getResult()) {
                    showToast(R.string.post_reply_success);
                    setVisibility(GONE);
                    //清空数据
                    clearDataAfterReplyPost();
                    if (relayFinishListener != null) {
                        relayFinishListener.onReplyFinish();
                    }
                } else if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                    showToast(baseRoot.getMsg());
                } else {
                    showToast(R.string.post_reply_fail);
                }
            } else {
                // When the call failed, a server message is used only if a body exists; otherwise
                // the generic failure toast is shown.
                if (baseRoot != null && !TextUtils.isEmpty(baseRoot.getMsg())) {
                    showToast(baseRoot.getMsg());
                } else {
                    showToast(R.string.post_reply_fail);
                }
            }
        }
    }

    /**
     * 回复成功后清空选中的图片，文字
     */
    private void clearDataAfterReplyPost() {
        // Resets the text, both image lists and the counter so the next reply starts empty;
        // urlList is left as it is and is overwritten on the next non-empty upload.
        if (mContentEt != null && !TextUtils.isEmpty(mContentEt.getText().toString())) {
            mContentEt.setText("");
        }
        if (selectedImageList != null && !selectedImageList.isEmpty()) {
            selectedImageList.clear();
        }
        if (urlTotalList != null && !urlTotalList.isEmpty()) {
            urlTotalList.clear();
        }
        mBgNumberTv.setVisibility(GONE);
        mSeeBigImageBtn.setVisibility(GONE);
        mBgNumberTv.setText("0");
    }

    /**
     * Returns true when the panel was visible and has now been hidden, so callers can consume the
     * back press; returns false when there was nothing to close.
     */
    public boolean processBackKeyDown() {
        if (getVisibility() == View.VISIBLE) {
            hideCommentView();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_key_board_hide) {
            hideCommentView();
        } else if (vid == R.id.btn_reply_post) {
            submit();
        } else if (vid == R.id.btn_add_emotion) {
            // Opening the emoticon panel first hides the soft keyboard so the grid takes its
            // place; pressing the button again collapses the panel.
            if (mEmotionPanelVisible) {
                hideEmotionPanel();
            } else {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                showEmotionPanel();
            }
        } else if (vid == R.id.btn_add_image) {
            CorePreferences.DEBUG("Start to capture.");

            // bg is the number of picks left: with none selected bg is 6 and maxSize is 6, with 2
            // selected bg is 4 and maxSize is 4, and with 6 selected bg is 0, so a limit toast is
            // shown and the picker does not open.
            int bg = maxNumber - selectedImageList.size();

            // Both bounds together match only bg equal to maxNumber, which means no image has been
            // selected yet.
            if (bg >= maxNumber && bg <= maxNumber) {
                galleryConfig.getBuilder().maxSize(maxNumber).build();
            } else if (bg > 0 && bg < maxNumber) {
                galleryConfig.getBuilder().maxSize(maxNumber - selectedImageList.size()).build();
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.gallery_photo_limited_reply_post), Toast.LENGTH_SHORT).show();
                return;
            }

            galleryConfig.getBuilder()
                    .isOpenCamera(false)
                    .build();

            // Opens the picker on the hosting Activity with the current count and the limits; the
            // keyboard and emoticon panel are closed so the picker is not covered.
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open((Activity) mContext,selectedImageList.size(),maxNumber, eachTimeNumber, 2);

            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            hideEmotionPanel();

        } else if (vid == R.id.btn_see_big_image){
            // Previewing needs at least one image; otherwise a short hint toast is shown.
            if (selectedImageList != null && selectedImageList.isEmpty()) {
                ToastUtils.showShort("您未选择图片，请选择图片后查看大图");
            } else {
                // The cast holds because urlTotalList is created as an ArrayList; the preview is
                // given the uploaded URLs, not the local paths.
                AlbumFullScreenPostReplyActivity.start(mContext, "", 0, (ArrayList<String>) urlTotalList);
            }
        }
    }

    private String postId = "";
    private String threadId = "";
    private String forumId = "";

    /**
     * Stores the ids sent with the next reply; an empty postId means replying to the thread
     * starter, otherwise the hint names the floor, with a fixed fallback name when floorName is
     * empty.
     */
    public void setPostId(String forumId, String threadId, String postId, String floorName) {
        this.postId = postId;
        this.threadId = threadId;
        this.forumId = forumId;
        if (TextUtils.isEmpty(postId)) {
            mContentEt.setHint(R.string.post_reply_poster);
        } else {
            mContentEt.setHint(mContext.getResources().getString(R.string.post_reply_net_friend, TextUtils.isEmpty(floorName) ? "网友" : floorName));
        }
    }

    /**
     * Empty text stops the submit with a prompt; images alone are not enough to send a reply.
     */
    private void submit() {

        String content = mContentEt.getText().toString();

        if (TextUtils.isEmpty(content)) {
            showToast(R.string.please_input_reply_content);
            return;
        }

        new AddPostTask(forumId, threadId, postId, content, R.string.post_adding).execute();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Pairs every visibility change with a keyboard change: VISIBLE focuses the text box and shows
     * the keyboard, while GONE or INVISIBLE clears focus and hides it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            showKeywordInput();
        } else {
            hideKeywordInput();
        }
    }

    /**
     * Inserts the emoticon's code text at the cursor with an image span over it, so the stored
     * text carries the code while the box shows the picture.
     */
    private void clickEmotion(int imageId, String code) {
        CorePreferences.DEBUG("Clicked emotion: " + imageId + ", " + code);
        if (mContentEt != null) {
            SpannableString ss = getDrawableMime(imageId, code);
            insertIntoEditText(mContentEt, ss);
        }
    }

    /**
     * The panel is shown by switching its height from 0 to WRAP_CONTENT, not by changing
     * visibility; the cast requires the layout's parent to be a LinearLayout.
     */
    private void showEmotionPanel() {
        CorePreferences.DEBUG("Show emotion panel.");
        if (mEmotionPanelVisible) {
            return;
        }
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mEmotionLayout.setLayoutParams(p);
        mEmotionPanelVisible = true;
    }

    private void hideEmotionPanel() {
        CorePreferences.DEBUG("Hide emotion panel.");
        if (!mEmotionPanelVisible) {
            return;
        }
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        p.height = 0;
        mEmotionLayout.setLayoutParams(p);
        mEmotionPanelVisible = false;
    }

    /**
     * The span covers the whole code string at the drawable's own size, so a 4-character code such
     * as one spanning 0 to 4 is drawn as one image and deleted as its characters are removed.
     */
    private SpannableString getDrawableMime(int imageId, String mime) {
        Drawable drawable = this.getResources().getDrawable(imageId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//这里设置图片的大小
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        SpannableString spannable = new SpannableString(mime);
        spannable.setSpan(imageSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, not auto-repeats; an open emoticon panel is closed and
        // the event consumed.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mEmotionPanelVisible) {
                hideEmotionPanel();
                return true;
            } else {
                // The result of processBackKeyDown is not returned; this branch reports false even
                // after hiding the panel.
                processBackKeyDown();
            }
        }
        return false;
    }

    /**
     * Inserts at the selection start, re-applies the same Editable, then moves the cursor past the
     * insert; with the cursor at 5 and a 4-character code, it ends at 9.
     */
    private void insertIntoEditText(EditText et, SpannableString ss) {
        Editable et_text = et.getText();
        int start = et.getSelectionStart();
        et_text.insert(start, ss);
        et.setText(et_text);
        et.setSelection(start + ss.length());
    }

    /**
     * Builds every emoticon page at construction and keeps them in mViews, so instantiateItem and
     * destroyItem only attach and detach views that already exist.
     */
    private class EmotionPagerAdapter extends PagerAdapter {

        private List<Integer> mImageIdList;
        private List<ViewGroup> mViews = new ArrayList<ViewGroup>();

        public EmotionPagerAdapter() {
            super();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mImageIdList = mEmotionProvider.loadImageIdList();

            CorePreferences.DEBUG("Emotion images: " + mImageIdList.size());

            // Page count is size / 23 + 1: 50 images give 3 pages, and page 2 starts at 46 with 4
            // images. When the size is an exact multiple of 23, the last page holds only
            // placeholders and the back button.
            for (int i = 0; i < mImageIdList.size() / EMOTION_PAGE_SIZE + 1; i++) {
                ViewGroup v = (ViewGroup) inflater.inflate(R.layout.bbs_emotion_page, null);
                mViews.add(v);
                createPage(i, v);
            }
        }

        /**
         * Each page has 24 cells: up to 23 emoticons, placeholder zeros padding the rest, and the
         * back button as the final cell.
         */
        private void createPage(final int pageNo, ViewGroup v) {
            final int start = pageNo * EMOTION_PAGE_SIZE;
            List<Integer> imageIds = new ArrayList<Integer>();
            for (int i = start; i < start + EMOTION_PAGE_SIZE && i < mImageIdList.size(); i++) {
                imageIds.add(mImageIdList.get(i));
            }

            // Padding with 0 keeps the back button in the same grid position on a short last page;
            // the click handler skips these placeholder cells.
            int emptyCnt = EMOTION_PAGE_SIZE - imageIds.size();
            for (int i = 0; i < emptyCnt; i++) {
                imageIds.add(0);
            }

            // Add backward-spaxe button.
            imageIds.add(R.drawable.icon_bbs_back);

            EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mContext);
            adapter.addAll(imageIds);
            GridView grid = (GridView) v.findViewById(R.id.emotion_grid);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 22 map to emoticons at start + position; indexes past the end
                    // are placeholders and are ignored, while position 23 is the back button.
                    if (position < EMOTION_PAGE_SIZE) {
                        int p = start + position;
                        // Click emotion images.
                        if (p < mImageIdList.size()) {
                            int imageId = mImageIdList.get(p);
                            clickEmotion(imageId, mEmotionProvider.convertImageIdToCode(imageId));
                        }

                    } else {
                        // Click back button.
                        clickBackButton();
                    }
                }
            });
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
            View view = mViews.get(position);
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    // click emotion management backward key.
    private void clickBackButton() {
        CorePreferences.DEBUG("Clicked back-key in emotion panel.");
        // Sends only a key-down DEL through the input connection, which removes the character
        // before the cursor, or a whole emoticon code span as the editor handles it.
        mEditContentInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Called once after a reply is posted successfully, after the panel has been hidden and
     * cleared.
     */
    public interface RelayFinishListener {
        void onReplyFinish();
    }

    public void setRelayFinishListener(RelayFinishListener listener) {
        this.relayFinishListener = listener;
    }

    /**
     * Captures the callback fields at build time, so they must already be assigned; the path and
     * selection lists passed here are this view's own list objects.
     */
    private void init() {
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new FrescoImageLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .iHandlerCallBack2(iHandlerCallBack2)
                .pathList(path)
                .selectedList(selectedImageList)
                .multiSelect(true)
                .multiSelect(true, maxNumber)
                .maxSize(maxNumber)
                .crop(false)
                .crop(false, 1f, 1f, 500, 500)
                .isShowCamera(false)
                .filePath("/Gallery/Pictures")
                .build();
    }

    /**
     * Handles images returned by the picker: they are wrapped as Files, uploaded after a 900 ms
     * delay with a progress dialog, and added to the reply only if the whole batch succeeded.
     */
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(final List<String> photoList) {
                Log.i(TAG, "onSuccess: 返回数据");
                // tempNeedToAddList is reused between batches, so it is emptied before the new
                // paths are added.
                if (tempNeedToAddList != null && !tempNeedToAddList.isEmpty()) {
                    tempNeedToAddList.clear();
                }
                for (int i = 0; i < photoList.size(); i++) {
                    tempNeedToAddList.add(new File(photoList.get(i)));
                }
                mContentEt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new CommonAsyncTask<Boolean>(mContext, R.string.bbs_write_upload_image_progress) {

                            @Override
                            public Boolean onDoInBackgroup() {
                                boolean state = uploadImageMore(tempNeedToAddList);
                                if (state == true) {
                                    return true;
                                }

                                return false;
                            }

                            // Cancelling the progress dialog stops the upload task and also
                            // finishes the hosting Activity.
                            @Override
                            protected void onDialogCancel() {
                                super.onDialogCancel();
                                this.cancel(true);
                                ((Activity) mContext).finish();
                            }

                            @Override
                            public void onAfterDoInBackgroup(Boolean aBoolean) {

                                // Images are kept only when the upload succeeded and returned one
                                // URL per picked photo; with 3 photos and 3 URLs the counter grows
                                // by 3, with 3 photos and 2 URLs nothing is added.
                                int beforeSize = photoList.size();
                                int afterSize = urlList.size();

                                if (aBoolean == true && (beforeSize == afterSize)) {
                                    selectedImageList.addAll(photoList);
                                    urlTotalList.addAll(urlList);

                                    mBgNumberTv.setVisibility(VISIBLE);
                                    mSeeBigImageBtn.setVisibility(VISIBLE);
                                    mBgNumberTv.setText(String.valueOf(urlTotalList.size()));

                                }

                            }

                            // The toast uses the task's own context field rather than mContext.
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
     * Handles a list returned from the full-screen preview: it replaces both the selected list and
     * the URL list with that list, so both hold the same entries afterwards.
     */
    private void initGallery2() {
        iHandlerCallBack2 = new IPostBigHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(final List<String> photoList) {
                Log.i(TAG, "onSuccess: 返回数据");
                if (selectedImageList != null && !selectedImageList.isEmpty()) {
                    selectedImageList.clear();
                }
                if (urlTotalList != null && !urlTotalList.isEmpty()) {
                    urlTotalList.clear();
                }

                // A null or empty result hides the counter and preview button and resets the count
                // to 0, which matches the state after clearDataAfterReplyPost.
                if (photoList != null && !photoList.isEmpty()) {
                    selectedImageList.addAll(photoList);
                    urlTotalList.addAll(photoList);
                    mBgNumberTv.setVisibility(VISIBLE);
                    mSeeBigImageBtn.setVisibility(VISIBLE);
                    mBgNumberTv.setText(String.valueOf(urlTotalList.size()));
                } else {
                    mBgNumberTv.setVisibility(GONE);
                    mSeeBigImageBtn.setVisibility(GONE);
                    mBgNumberTv.setText("0");
                }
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
     * Files of the current upload batch; uploadImageMore swaps each entry for its compressed file
     * in place.
     */
    private List<File> tempNeedToAddList = new ArrayList<>();

    /**
     * Returns true only when the server answers with result 1; a null response, another result
     * code or an IOException returns false, and the first two also show a toast.
     */
    private boolean uploadImageMore(List<File> tempCreateNewImageFile) {

        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (int i = 0; i < tempCreateNewImageFile.size(); i++) {
            try {
                // compress each image and replace the file before building the multipart body
                String compressImg = ImageZip.zipPhoto(tempCreateNewImageFile.get(i).getPath(), mContext);
                // The compressed file replaces the original in the list, so the request body and
                // the part name both use the compressed copy.
                tempCreateNewImageFile.set(i, new File(compressImg));
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), tempCreateNewImageFile.get(i));
                // The key closes the quoted part name and appends a filename, so the first file
                // photo.jpg yields img1";filename="photo.jpg. If compressing a file throws, that
                // file is left out and the rest still upload.
                requestBodyMap.put("img" + (i + 1) + "\";filename=\"" + tempCreateNewImageFile.get(i).getName(), requestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            BaseRoot<List<String>> response = HouseTinkerApplicationLike.getInstance().getOkHttpApi().uploadImgMore(requestBodyMap);
            if (response == null) {
                ToastUtils.showShort("图片上传失败,请稍后再试");
                return false;
            }

            if (1 != response.getResult()) {
                ToastUtils.showShort("图片上传失败");
                return false;
            }

            List<String> tempList = response.getData();

            // urlList is replaced only when the server returns a non-empty list; otherwise it
            // keeps its earlier contents, while the method still returns true.
            if (tempList != null && tempList.size() >0) {

                if (urlList != null && !urlList.isEmpty()) {
                    urlList.clear();
                }
                urlList.addAll(tempList);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

}
