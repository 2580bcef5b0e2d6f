/*
 * Provides an overlay reply panel for a forum post: a text editor with a paged emoji grid, a
 * picker for up to six images that are compressed and uploaded as soon as they are picked, and a
 * submit action that posts the text with the uploaded image URLs. Showing or hiding the view also
 * shows or hides the soft keyboard, and opening the keyboard or focusing the editor collapses the
 * emoji panel, while opening the panel hides the keyboard. Picked images are tracked in
 * selectedImageList and uploaded URLs in urlTotalList; the picker callback adds to both, the
 * big-image viewer callback replaces both, and a successful reply clears both. The forum, thread
 * and post ids stay empty strings until setPostId is called, and a RelayFinishListener hears of
 * each successful reply.
 */
package com.jalrarix.newhouse.ui.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

import com.jalrarix.common.util.DirUtils;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.tool.KeyboardEventHelper;
import com.jalrarix.newhouse.ui.bbs.adapter.EmotionGridViewAdapter;
import com.jalrarix.newhouse.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.newhouse.ui.bbs.emotion.DefaultEmotionProvider;
import com.jalrarix.newhouse.ui.bbs.emotion.HelunEmotionProvider;
import com.jalrarix.newhouse.ui.community.AlbumFullScreenPostReplyActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.newhouse.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.newhouse.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.ui.views.gallerypick.inter.IHandlerCallBack;
import com.jalrarix.newhouse.ui.views.gallerypick.inter.IPostBigHandlerCallBack;
import com.jalrarix.newhouse.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PostThread;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as its own click listener for the five buttons; taps are dispatched by view id in onClick.
 */
public class PostDetailReplyView extends FrameLayout implements View.OnClickListener {

    private Button mCancelBtn;
    private Button mAddPostBtn;

    private InputMethodManager imm;

    private Context mContext;
    private NewHouseApplication mApplication;

    private EditText mContentEt;
    private BaseInputConnection mEditContentInputConnection;
    private Button mAddEmotionBtn;
    private Button mAddImageBtn;
    private Button mSeeBigImageBtn;
    private View mEmotionLayout;
    private ViewPager mEmotionPager;
    private PageIndicator mIndicator;
    private PagerAdapter mEmotionPagerAdapter;
    /**
     * The panel is shown and hidden by switching its layout height between WRAP_CONTENT and 0, not
     * by changing visibility, so this flag is the only record of whether it is open.
     */
    private boolean mEmotionPanelVisible = false;
    private KeyboardEventHelper mKeyboardEventHelper = new KeyboardEventHelper();
    private BaseEmotionProvider mEmotionProvider;
    /**
     * Uploaded image URLs across all batches; its size is the badge count, and its entries are
     * joined into the reply and handed to the full-screen viewer.
     */
    List<String> urlTotalList = new ArrayList<>();

    private RelayFinishListener relayFinishListener;

    private static final String TAG = "PostDetailReplyView";
    /**
     * Each page grid gets this many emoji cells plus one trailing back icon, 24 items in all.
     */
    private static final int EMOTION_PAGE_SIZE = 23;//去掉退格键后每页表情数量

    /**
     * Handed to the gallery config as its path list.
     */
    private List<String> path = new ArrayList<>();
    /**
     * Its size is what counts against maxNumber when the picker opens again, and it is handed to
     * the gallery config as the already-selected list.
     */
    private List<String> selectedImageList = new ArrayList<>();
    /**
     * URLs returned by the most recent upload, merged into urlTotalList only when the whole batch
     * succeeds.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Files of the batch being uploaded; uploadImageMore overwrites each entry with its compressed
     * file.
     */
    private List<File> tempNeedToAddList = new ArrayList<>();

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    private IPostBigHandlerCallBack iHandlerCallBack2;


    /**
     * maxNumber caps the total images per reply and eachTimeNumber caps one picker session; as
     * both are 6, a fresh reply can pick all six at once.
     */
    public static final int maxNumber = 6;
    public static final int eachTimeNumber = 6;

    /**
     * Sent unchanged in the reply by AddPostTask.
     */
    private String postId = "";
    private String threadId = "";
    private String forumId = "";
    private Button mBgNumberTv;

    public PostDetailReplyView(Context context) {
        super(context);
        init(context);
    }

    public PostDetailReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostDetailReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initGallery and initGallery2 must run before init(), because the config builder receives the
     * callback fields as they stand at that moment. The context is cast to Activity for the
     * keyboard helper, so the view must be created with an Activity context.
     */
    protected void init(Context context) {
        View.inflate(getContext(), R.layout.community_post_detail_reply_view, this);

        // Through the setVisibility override, tapping the mask also drops focus and hides the
        // keyboard.
        findViewById(R.id.mask_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        mContext = context;
        mApplication = (NewHouseApplication) context.getApplicationContext();
        // The emoji set is chosen once per view from the city the application reports; only the
        // value "hefei" selects the Helun provider.
        if ("hefei".equals(mApplication.cityManager.getCity())) {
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
        // A full-editor input connection lets the emoji back cell send delete key events into the
        // editor as if typed.
        mEditContentInputConnection = new BaseInputConnection(mContentEt, true);

        // Focusing the editor collapses the emoji panel so the keyboard and panel do not stack.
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
        mSeeBigImageBtn= (Button) findViewById(R.id.btn_see_big_image);
        mEmotionLayout = (View) findViewById(R.id.emotion_layout);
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

        // Whenever the soft keyboard appears, the emoji panel is collapsed for the same reason.
        mKeyboardEventHelper.bind((Activity) mContext, new KeyboardEventHelper.OnKeyboardEventListener() {
            @Override
            public void onShow() {
                hideEmotionPanel();
            }

            @Override
            public void onHide() {
            }
        });
        // The badge and big-image button stay hidden until an image batch has uploaded.
        mBgNumberTv= (Button) findViewById(R.id.tv_bg_number);
        mBgNumberTv.setVisibility(GONE);
        mSeeBigImageBtn.setVisibility(GONE);

    }

    /**
     * setVisibility(VISIBLE) already requests the keyboard; the animation then moves the view
     * vertically from an offset of getY() plus its height to an offset of getY().
     */
    public void showCommentView() {
        setVisibility(VISIBLE);
        showKeywordInput();
        Animation animation = new TranslateAnimation(getX(), getX(), getY() + getHeight(), getY());
        startAnimation(animation);
    }

    private void hideCommentView() {
        setVisibility(GONE);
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

    public void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true and hides the panel only when it is visible, so an activity can forward its
     * back press here and fall back to its own handling on false.
     */
    public boolean processBackKeyDown() {
        boolean isHandled = false;
        if (getVisibility() == VISIBLE) {
            hideCommentView();
            isHandled = true;
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    private void showEmotionPanel() {
        CorePreferences.DEBUG("Show emotion panel.");
        if (!mEmotionPanelVisible) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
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
     * A first back press collapses an open emoji panel and consumes the event; otherwise
     * processBackKeyDown hides the view if visible, but false is still returned. Repeated key
     * events are ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mEmotionPanelVisible) {
                hideEmotionPanel();
                return true;
            } else {
                processBackKeyDown();
            }
        }
        return false;
    }

    private void clickEmotion(int imageid, String emotionCode) {
        CorePreferences.DEBUG("Clicked emotion: " + imageid + ", " + emotionCode);
        if (mContentEt != null) {
            insertIntoEditText(mContentEt, getDrawableMime(imageid, emotionCode));
        }
    }

    /**
     * The span's text is the emoji code and its display is the drawable at intrinsic size, so the
     * editor's plain text still carries the code that is submitted.
     */
    private SpannableString getDrawableMime(int iValue, String str) {
        Drawable drawable = getResources().getDrawable(iValue);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        // 用图片覆盖整个表情代码文本
        SpannableString ss = new SpannableString(str);
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Inserts at the selection start, sets the text back on the editor, and puts the cursor just
     * past the insert: cursor at 4 with a 5-character code ends at 9.
     */
    private void insertIntoEditText(EditText et_addimage, SpannableString ss) {
        Editable et = et_addimage.getText(); // 先获取Edittext中的内容
        int start = et_addimage.getSelectionStart();
        et.insert(start, ss); // 设置ss要添加的位置

        et_addimage.setText(et); // 把et添加到Edittext中
        et_addimage.setSelection(start + ss.length()); // 光标移到插入内容之后
    }

    /**
     * Only a key-down delete is sent, so the editor reacts as it would to a single pressed
     * backspace.
     */
    private void clickBackButton() {
        CorePreferences.DEBUG("Clicked back-key in emotion panel.");
        // 模拟退格键删除
        mEditContentInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Builds every emoji page up front and keeps them in mViews; instantiateItem and destroyItem
     * only attach and detach these cached views.
     */
    private class EmotionPagerAdapter extends PagerAdapter {
        private List<Integer> mImageIdList;

        private List<ViewGroup> mViews = new ArrayList<ViewGroup>();

        public EmotionPagerAdapter() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup view;
            mImageIdList = mEmotionProvider.loadImageIdList();

            CorePreferences.DEBUG("Emotion images: " + mImageIdList.size());
            // Page count is size / 23 + 1: with 50 emoji that is 3 pages, the last holding items
            // 46 to 49; with exactly 46 the third page holds only padding and the back icon.
            for (int i = 0; i < mImageIdList.size() / EMOTION_PAGE_SIZE + 1; i++) {
                view = (ViewGroup) inflater.inflate(R.layout.bbs_emotion_page, null);
                mViews.add(view);
                createPage(i, view);
            }
        }

        private void createPage(int page, ViewGroup view) {
            final int start = page * EMOTION_PAGE_SIZE;
            List<Integer> data = new ArrayList<Integer>();

            // Copies up to 23 ids from this page's start, then pads with zero ids so the back icon
            // always sits at position 23. For page 2 of 50 emoji: 4 ids, 19 zeros, then the back
            // icon.
            for (int i = start; i < start + EMOTION_PAGE_SIZE && i < mImageIdList.size(); i++) {
                data.add(mImageIdList.get(i));
            }
            int add = EMOTION_PAGE_SIZE - data.size();
            for (int i = 0; i < add; i++) {
                data.add(0);
            }
            data.add(R.drawable.icon_bbs_back);

            EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mContext);
            adapter.addAll(data);
            GridView grid = (GridView) view.findViewById(R.id.emotion_grid);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions below 23 map to index start + position; padding cells give an
                    // index past the list and do nothing, and position 23 is the back icon.
                    if (position < EMOTION_PAGE_SIZE) {
                        final int index = start + position;
                        if (index < mImageIdList.size()) {
                            final int resid = mImageIdList.get(index);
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
     * The pick limit starts at maxNumber here and is changed per session in onClick; the camera is
     * off and cropping is disabled.
     */
    private void init() {
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new FrescoImageLoader(mContext))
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
     * Handles images returned by the picker: the batch replaces tempNeedToAddList and, after a 900
     * ms delay, a task with a progress dialog compresses and uploads it.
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
                final List<String> photoList1= photoList;

                // Clearing first keeps only the newest batch; earlier batches are already recorded
                // in selectedImageList and urlTotalList.
                if (tempNeedToAddList !=null && !tempNeedToAddList.isEmpty()){
                    tempNeedToAddList.clear();
                }
                for (int i = 0; i < photoList1.size(); i++) {
                    tempNeedToAddList.add(new File(photoList1.get(i)));
                }
                mContentEt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new CommonAsyncTask<Boolean>(mContext, R.string.bbs_write_upload_image_progress) {
                            @Override
                            public Boolean onDoInBackgroup() {
                                return uploadImageMore(tempNeedToAddList) ? true : false;
                            }

                            // Cancelling the progress dialog stops the task and also finishes the
                            // hosting activity.
                            @Override
                            protected void onDialogCancel() {
                                super.onDialogCancel();
                                cancel(true);
                                ((Activity) mContext).finish();
                            }

                            @Override
                            public void onAfterDoInBackgroup(Boolean result) {
                                // Both lists grow only when the upload returned true and urlList
                                // holds as many URLs as were picked; e.g. 2 images already
                                // attached plus 3 new ones with 3 URLs back gives a badge of 5.
                                // Otherwise nothing changes.
                                if (result && photoList1.size() == urlList.size()) {
                                    selectedImageList.addAll(photoList1);
                                    urlTotalList.addAll(urlList);
                                    mBgNumberTv.setVisibility(VISIBLE);
                                    mSeeBigImageBtn.setVisibility(VISIBLE);
                                    mBgNumberTv.setText(String.valueOf(urlTotalList.size()));
                                }
                            }

                            @Override
                            protected void onNetworkUnavailable() {
                                Toast.makeText(mContext, R.string.text_no_network, Toast.LENGTH_LONG).show();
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
     * The list returned by the full-screen viewer replaces both selectedImageList and urlTotalList
     * with the same entries; a null or empty list hides the badge and button with count 0, freeing
     * the whole quota.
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
                if(selectedImageList !=null && !selectedImageList.isEmpty()){
                    selectedImageList.clear();
                }
                if(urlTotalList !=null&& !urlTotalList.isEmpty()){
                    urlTotalList.clear();
                }
                if(photoList!=null && !photoList.isEmpty()) {
                    selectedImageList.addAll(photoList);
                    urlTotalList.addAll(photoList);
                    mBgNumberTv.setVisibility(VISIBLE);
                    mSeeBigImageBtn.setVisibility(VISIBLE);
                    mBgNumberTv.setText(String.valueOf(urlTotalList.size()));
                }else{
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
     * Each file is compressed into the disk cache "images" directory, orientation-fixed, and its
     * list entry replaced, then all parts go in one request. A file that throws is skipped, so
     * fewer parts than picked files can be sent.
     */
    private boolean uploadImageMore(List<File> tempTotalList) {
        Map<String, RequestBody> imageList = new HashMap<>();
        for (int j = 0; j < tempTotalList.size(); j++) {
            try {
                String path = tempTotalList.get(j).getPath();
                String zipImage = ImageZip.zipImage(path, DirUtils.getDiskCacheDir(mContext, "images"));
                zipImage = ImageLoaderUtil.autoFixOrientationZip(zipImage, path, mContext);
                File file = new File(zipImage);
                tempTotalList.set(j, file);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), tempTotalList.get(j));
                // Part keys carry a 1-based index followed by a quoted filename clause: the third
                // file a.jpg gives img3";filename="a.jpg.
                imageList.put("img" + (j + 1) + "\";filename=\"" + tempTotalList.get(j).getName(), requestFile);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Returns false on a null response, a result code other than 1, or an IOException, and
            // true otherwise.
            BaseRoot<List<String>> postUploadImages = mApplication.getOkHttpApi().uploadImgMore(imageList);
            if (postUploadImages == null) {
                ToastUtils.showMessage(mContext, "图片上传失败,请稍后再试");
                return false;
            }
            if (postUploadImages != null && 1 == postUploadImages.getResult()) {
                final List<String> picArrays = postUploadImages.getData();
                if (picArrays != null && picArrays.size() > 0) {
                    if (urlList!=null && !urlList.isEmpty()){
                        urlList.clear();
                    }
                    urlList.addAll(picArrays);
                }
            } else {
                ToastUtils.showMessage(mContext, "图片上传失败");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_key_board_hide:
                hideCommentView();
                break;
            case R.id.btn_add_emotion:
                if (mEmotionPanelVisible) {
                    hideEmotionPanel();
                } else {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    showEmotionPanel();
                }
                break;
            case R.id.btn_add_image:
                CorePreferences.DEBUG("Start to capture.");
                // Remaining quota is maxNumber minus images already picked: 0 picked gives a
                // session limit of 6, 2 picked gives 4, and 6 picked shows the limit toast without
                // opening the picker.
                int multiSelectNu=maxNumber-selectedImageList.size();
                // This branch holds only when the quota equals eachTimeNumber.
                if(multiSelectNu>= eachTimeNumber && multiSelectNu<=eachTimeNumber){
                    galleryConfig.getBuilder()
                            .maxSize(eachTimeNumber)
                            .build();
                }else if(multiSelectNu>0 && multiSelectNu<eachTimeNumber){
                    galleryConfig.getBuilder()
                            .maxSize(maxNumber-selectedImageList.size())
                            .build();
                }else{
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.gallery_photo_limited_reply_post),Toast.LENGTH_SHORT).show();
                    break;
                }
                galleryConfig.getBuilder()
                        .isOpenCamera(false)
                        .build();
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open((Activity) mContext,selectedImageList.size(),maxNumber,maxNumber,2);
                // Keyboard and emoji panel are closed before the picker activity covers the view.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                hideEmotionPanel();
                break;
            case R.id.btn_see_big_image:
                // With no images picked the viewer is not opened; otherwise it starts at the first
                // entry of urlTotalList.
                if (selectedImageList != null && selectedImageList.isEmpty()) {
                    ToastUtils.showMessage(mContext, "您未选择图片，请选择图片后查看大图");
                } else {
                    Intent intent = new Intent(mContext, AlbumFullScreenPostReplyActivity.class);
                    intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", true);
                    intent.putExtra("pos", 0);
                    intent.putStringArrayListExtra("piclist", (ArrayList<String>) urlTotalList);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.btn_reply_post:
                submit();
                break;
        }
    }

    /**
     * An empty postId sets the hint for replying to the thread starter; otherwise the hint names
     * the floor, with the literal 网友 when floorStr is empty. floorStr is used only for the hint.
     */
    public void setPostId(String forumId, String threadId, String postId, String floorStr) {
        this.postId = postId;
        this.threadId = threadId;
        this.forumId = forumId;
        if (TextUtils.isEmpty(postId)) {
            mContentEt.setHint(R.string.post_reply_poster);
        } else {
            mContentEt.setHint(mContext.getResources().getString(R.string.post_reply_net_friend, TextUtils.isEmpty(floorStr) ? "网友" : floorStr));
        }
    }

    /**
     * Text is required, so images alone are not submitted; each tap starts a new AddPostTask with
     * a progress message.
     */
    private void submit() {
        String content = mContentEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.please_input_reply_content);
        } else {
            new AddPostTask(forumId, threadId, postId, content, R.string.post_adding).execute();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Every visibility change drives the keyboard: VISIBLE focuses the editor and shows it, any
     * other value drops focus and hides it.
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
     * Copies the ids and text when created, so a later setPostId call does not alter a reply
     * already running.
     */
    private class AddPostTask extends BaseAsyncTask<BaseRoot<Object>> {
        private String forumId;
        private String threadId;
        private String postId;
        private String content;
        AddPostTask task;

        public AddPostTask(String forumId, String threadId, String postId, String content, int showMsgResId) {
            super(mContext, showMsgResId);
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

        /**
         * Success needs no exception and a result code of 1; then the panel hides, text and images
         * are cleared and the listener is notified. Otherwise the server message is shown when
         * present, else a generic failure.
         */
        @Override
        public void onAfterDoInBackground(BaseRoot<Object> resultInfo) {
            task = null;
            if (exception == null) {
                if (resultInfo == null) {
                    showToast(R.string.post_reply_fail);
                    return;
                }
                if (1 == resultInfo.getResult()) {
                    showToast(R.string.post_reply_success);
                    setVisibility(View.GONE);
                    clearDataAfterReplyPost();
                    if (relayFinishListener != null) {
                        relayFinishListener.onReplyFinish();
                    }
                } else if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                    showToast(resultInfo.getMsg());
                } else {
                    showToast(R.string.post_reply_fail);
                }
            } else {
                if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getMsg())) {
                    showToast(resultInfo.getMsg());
                } else {
                    showToast(R.string.post_reply_fail);
                }
            }
        }

        /**
         * Joins urlTotalList with commas and drops the trailing one: [a, b] gives "a,b", and no
         * images gives an empty string.
         */
        @Override
        public BaseRoot<Object> onDoInBackground() throws Exception {
            StringBuilder images = new StringBuilder();
            for (String s : urlTotalList) {
                images.append(s).append(",");
            }
            if (images.length() > 0) {
                images.deleteCharAt(images.length() - 1);
            }
            PostThread postThread = new PostThread();
            if (TextUtils.isEmpty(images)) {
                postThread.setImages("");
            } else {
                postThread.setImages(images.toString());
            }
            postThread.setForumid(forumId);
            postThread.setThreaId(threadId);
            postThread.setPostId(postId);
            postThread.setContent(content);
            return mApplication.getOkHttpApi().postReplyThread(postThread);
        }
    }

    public void setRelayFinishListener(RelayFinishListener relayFinishListener) {
        this.relayFinishListener = relayFinishListener;
    }

    /**
     * Called once per successful reply, after local state has been cleared.
     */
    public interface RelayFinishListener {
        void onReplyFinish();
    }
    /**
     * Resets the editor text, both image lists, the badge and the big-image button;
     * tempNeedToAddList and urlList are left as they are.
     */
    private void clearDataAfterReplyPost() {
        if (null != mContentEt && !TextUtils.isEmpty(mContentEt.getText().toString())) {
            mContentEt.setText("");
        }

        if (selectedImageList != null && !selectedImageList.isEmpty()) {
            selectedImageList.clear();
        }
        if (urlTotalList !=null && !urlTotalList.isEmpty()){
            urlTotalList.clear();
        }
        mBgNumberTv.setVisibility(GONE);
        mSeeBigImageBtn.setVisibility(GONE);

        mBgNumberTv.setText("0");
    }
}
