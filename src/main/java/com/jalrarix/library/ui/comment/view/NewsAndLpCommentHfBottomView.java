/*
 * Provides a slide-up panel for writing a text comment or reply, optionally with one picture, and
 * posting it to a news or LP comment thread. A host first calls setNewsCommentData or
 * setLpCommentData to pick the target and then showCommentView. While the user types, a
 * TextWatcher caps the text at MAX_LENGTH characters and turns bracketed emoticon codes into
 * inline images, and a ViewPager of emoticon grids inserts the same codes. Pictures come from the
 * camera or the album through the NewsCommentHeaderProxy, so the host must pass its results to
 * onActivityResult. submit uploads local pictures on a background task, then sends the comment
 * through GetNewsAndLpCommentSubmitAction, and on success hides the panel, clears it and notifies
 * CommentOperationListener.
 */
package com.jalrarix.library.ui.comment.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.KeyboardEventHelper;
import com.jalrarix.library.ui.bbs.adapter.EmotionGridViewAdapter;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.comment.CommentEmotionProvider;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.task.GetNewsAndLpCommentSubmitAction;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.ExpressionUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

/**
 * 新闻、楼盘评论底部回复区View
 */
public class NewsAndLpCommentHfBottomView extends FrameLayout implements View.OnClickListener {

    /**
     * Static, so a change applies to every instance; it is passed to
     * ExpressionUtil.getExpressionString together with expressionWidthDP and expressionHeightDP,
     * which are converted to pixels with dip2px on each call.
     */
    public static boolean changeExpressionSize = true;//是否改变表情大小
    /**
     * 改变后的表情高度
     */
    public static float expressionHeightDP = 22;
    /**
     * 改变后的表情宽度
     */
    public static float expressionWidthDP = 22;
    /**
     * Counted limit for the text. The EditText filter lets MAX_LENGTH + EXTRA_LENGTH (144 + 10 =
     * 154) characters through, and afterTextChanged trims anything above 144 and shows a toast.
     */
    private final int MAX_LENGTH = 144;
    private int failSize = 0;
    /**
     * Number of entries before a trailing add-marker item; the image button sets it, either to 0
     * or to size - 1.
     */
    private int currentsize = 0;
    /**
     * Comma-terminated list of picture URLs, holding remote paths copied in submit and URLs
     * returned by the upload. It is recreated on each submit and trimmed by getSubmitPicStringUrl.
     */
    private StringBuffer outnetPath;
    /**
     * Local picture files still to upload; uploadImageMore replaces each entry with its compressed
     * file.
     */
    private List<File> outimage;
    private View mEmotionLayout;
    /**
     * Tracks whether emotion_layout currently has height WRAP_CONTENT (true) or 0 (false); show
     * and hide return early when the state already matches.
     */
    private boolean mEmotionPanelVisible = false;
    private ViewPager mEmotionPager;
    private PageIndicator mIndicator;
    private EditText mContentEt;
    private Button mAddPostBtn;
    /**
     * Built with fullEditor = true on the content EditText; clickBackButton sends DEL key events
     * through it, so the grid's delete cell deletes the same way a hardware backspace would.
     */
    private BaseInputConnection mEditContentInputConnection;
    private PagerAdapter mEmotionPagerAdapter;
    private BaseEmotionProvider mEmotionProvider;
    private Context mContext;
    private TextView lengthHintView;
    /**
     * onTextChanged only looks for emoticon codes when at least this many characters arrive at
     * once; the shortest code in REGEX_DEFAULT_EMOJI_CODE, a single character in brackets, is 3
     * characters long.
     */
    private static final int EMOJI_MIN_LENGTH = 3;
    /**
     * Each emotion page shows this many emoticon cells plus one trailing delete cell, 18 grid
     * cells in total.
     */
    private static final int EMOTION_PAGE_SIZE = 17;
    /**
     * 评论标识
     */
    public static final String TYPE_NEWS_COMMENT = "type_news_comment";
    public static final String TYPE_LP_COMMENT = "type_lp_comment";
    public static final String TYPE_COMMENT_REPLY = "type_comment_reply";
    public final static String TYPE_FOOTNAVIGATION_COMMENT = "type_footnavigation_comment";
    public final static String TYPE_FOOTNAVIGATION_COMMENTREPLY = "type_footnavigation_commentreply";
    /**
     * Bound in init only when the context is an Activity; its onShow hides the emotion panel so
     * that the keyboard and the panel are not open at the same time.
     */
    private KeyboardEventHelper mKeyboardEventHelper = new KeyboardEventHelper();
    public static final int CATEGORY_COMMON = 1;
    public static final int CATEGORY_LIVE = 2;
    public static final int CATEGORY_IMAGES = 3;
    public static final int CATEGORY_INTERACTIVE_TOPIC = 4;
    public static final int CATEGORY_TOPIC = 5;
    /**
     * Only setNewsCommentData and setLpCommentData write this, choosing TYPE_NEWS_COMMENT or
     * TYPE_LP_COMMENT. submitComment uses the constructor that takes newsId and type only when the
     * value equals TYPE_NEWS_COMMENT, and every other value goes through the shorter constructor.
     */
    private String commentType = TYPE_NEWS_COMMENT;
    private String newsId = "";
    private String repayid = "";
    /**
     * An empty pid or "0" selects the generic hint in both set...Data methods; any other value is
     * shown as a reply hint naming fromName.
     */
    private String pid = "";
    private String id_2 = "";
    private String channel = "";
    private String analyticsagentCommentType;
    /**
     * Camera and album launches go through this proxy (openCamera, startActivitFromHeader); while
     * it is null, those choices do nothing.
     */
    private NewsCommentHeaderProxy proxy;
    private CommentOperationListener commentOperationListener;

    public void setProxy(NewsCommentHeaderProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Defaults to 1, the same value as CATEGORY_COMMON; setNewsCommentData overwrites it and
     * submitComment passes it only to the news-comment action.
     */
    private int type = 1;

    public NewsAndLpCommentHfBottomView(Context context) {
        super(context);
        init(context);
    }

    public NewsAndLpCommentHfBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsAndLpCommentHfBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Order matters here: mEmotionProvider must be initialised before EmotionPagerAdapter is
     * built, because the adapter's constructor loads the image id list from the provider.
     */
    protected void init(Context context) {
        inflate(getContext(), R.layout.news_coment_reply_view, this);
        // Tapping the mask hides the panel through the overridden setVisibility, which also hides
        // the keyboard.
        findViewById(R.id.mask_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mContext = context;
        mEmotionProvider = new CommentEmotionProvider();
        mEmotionProvider.init(mContext);

        mAddPostBtn = (Button) findViewById(R.id.btn_reply_post);
        mContentEt = (EditText) findViewById(R.id.ev_content);
        // The hard limit sits EXTRA_LENGTH above MAX_LENGTH, so a short overflow reaches
        // afterTextChanged, which trims it back to 144 with a toast instead of the filter silently
        // dropping input.
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_LENGTH + EXTRA_LENGTH)};
        mContentEt.setFilters(filters);
        mEditContentInputConnection = new BaseInputConnection(mContentEt, true);

        // Focusing the text field closes the emotion panel, so the keyboard that opens with focus
        // does not share space with it.
        mContentEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFoucs) {
                CorePreferences.DEBUG("Title focus: " + hasFoucs);
                if (hasFoucs) {
                    hideEmotionPanel();
                }
            }
        });

        Button emotionButton = (Button) findViewById(R.id.btn_add_emotion);
        Button btn_add_image = (Button) findViewById(R.id.btn_add_image);

        mEmotionLayout = findViewById(R.id.emotion_layout);
        mEmotionPagerAdapter = new EmotionPagerAdapter();
        mEmotionPager = (ViewPager) findViewById(R.id.emotion_pager);
        mEmotionPager.setAdapter(mEmotionPagerAdapter);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mEmotionPager);

        mAddPostBtn.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        btn_add_image.setOnClickListener(this);

        // Keyboard show events can only be observed against an Activity window; with any other
        // context the panel is simply left as it is.
        if (mContext instanceof Activity) {
            mKeyboardEventHelper.bind((Activity) mContext, new KeyboardEventHelper.OnKeyboardEventListener() {
                @Override
                public void onShow() {
                    hideEmotionPanel();
                }

                @Override
                public void onHide() {
                    // Nothing to do now.
                }
            });
        }
        lengthHintView = (TextView) findViewById(R.id.comment_count);
        // The counter starts at 0 of MAX_LENGTH and stays hidden or visible according to
        // afterTextChanged.
        lengthHintView.setText(context.getResources().getString(R.string.text_comment_count_hint, 0, MAX_LENGTH));
        mContentEt.addTextChangedListener(textWatcher);
        //设置选择图片
        if (houseTypeImageList == null) {
            houseTypeImageList = new ArrayList<>();
        }
        layout_pic = findViewById(R.id.layout_pic);
        comment_pic = findViewById(R.id.comment_pic);
        // A flat placeholder drawable is shown while the preview loads or when it fails.
        comment_pic.setDefaultImageResId(R.drawable.shape_bg_f6f6f6);
        comment_pic.setErrorImageResId(R.drawable.shape_bg_f6f6f6);
        iv_close_pic = findViewById(R.id.iv_close);
        layout_pic.setVisibility(View.GONE);
        iv_close_pic.setOnClickListener(this);
        layout_comment = findViewById(R.id.layout_comment);
        // Setting a listener, even null, makes the layout clickable, so taps on the panel itself
        // are consumed there rather than passing to what lies beneath.
        layout_comment.setOnClickListener(null);
    }

    /**
     * setVisibility(VISIBLE) also posts a delayed showKeywordInput, so the keyboard is requested
     * twice. The translate animation starts one view height lower than it ends, so the panel
     * slides up into place.
     */
    public void showCommentView() {
        setVisibility(View.VISIBLE);
        showKeywordInput();
        Animation animation = new TranslateAnimation(getX(), getX(), getY() + getHeight(), getY());
        startAnimation(animation);
    }

    /**
     * Hiding goes through setVisibility, which hides the keyboard as well; the explicit call
     * repeats that step.
     */
    private void hideCommentView() {
        setVisibility(View.GONE);
        hideKeywordInput();
    }

    private InputMethodManager imm;

    /**
     * Focus must be requested before showSoftInput, since the input method attaches to the focused
     * view.
     */
    private void showKeywordInput() {
        mContentEt.requestFocus();
        imm.showSoftInput(mContentEt, 0);
    }

    private void hideKeywordInput() {
        mContentEt.clearFocus();
        // Uses this view's window token, which is valid only while the view is attached to a
        // window.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only when a visible panel was hidden, so a caller can tell whether the back
     * press was consumed.
     */
    public boolean processBackKeyDown() {
        boolean handled = false;
        if (getVisibility() == VISIBLE) {
            hideCommentView();
            handled = true;
        }
        return handled;
    }

    /**
     * The cast requires emotion_layout to sit inside a LinearLayout. The panel is shown by growing
     * its height from 0 to WRAP_CONTENT rather than by changing visibility.
     */
    private void showEmotionPanel() {
        CorePreferences.DEBUG("Show emotion panel.");
        if (mEmotionPanelVisible) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        mEmotionLayout.setLayoutParams(layoutParams);

        mEmotionPanelVisible = true;
    }

    private void hideEmotionPanel() {
        CorePreferences.DEBUG("Hide emotion panel.");
        if (!mEmotionPanelVisible) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        layoutParams.height = 0;
        mEmotionLayout.setLayoutParams(layoutParams);

        mEmotionPanelVisible = false;
    }

    /**
     * On a first back press, as opposed to a repeat, an open emotion panel is closed and the event
     * consumed; otherwise the whole panel is closed through processBackKeyDown while the method's
     * result stays false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mEmotionPanelVisible) {
                hideEmotionPanel();
                return true;
            } else {
                processBackKeyDown();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Inserts the chosen emoticon at the cursor as its code text covered by an image span.
     */
    private void clickEmotion(int resId, String emotionCode) {
        CorePreferences.DEBUG("Clicked emotion: " + resId + ", " + emotionCode);
        if (mContentEt != null) {
            insertIntoEditText(mContentEt, getDrawableMime(resId, emotionCode));
        }
    }

    /**
     * The span text is the code itself and the ImageSpan covers its full length at the drawable's
     * intrinsic size. getText().toString() therefore still returns the code, and that code is what
     * gets submitted.
     */
    private SpannableString getDrawableMime(int dr, String name) {
        Drawable drawable = getResources().getDrawable(dr);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A cursor of -1, or at or past the end, appends; e.g. with 5 characters a cursor of 5 appends
     * and a cursor of 2 inserts before the third character.
     */
    private void insertIntoEditText(EditText editText, SpannableString resImage) {
        if (editText == null) return;
        int selection = editText.getSelectionStart();
        Editable edit = editText.getEditableText();
        if (selection < 0 || selection >= edit.length()) {
            edit.append(resImage);
        } else {
            edit.insert(selection, resImage);
        }
    }

    /**
     * Only an ACTION_DOWN DEL event is sent, which removes text before the cursor as a backspace
     * would.
     */
    private void clickBackButton() {
        CorePreferences.DEBUG("Clicked back-key in emotion panel.");
        mEditContentInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on the clicked id: post, emotion toggle, add image and remove picture.
        if (id == R.id.btn_reply_post) {
            submit();
        } else if (id == R.id.btn_add_emotion) {
            if (mEmotionPanelVisible) {
                hideEmotionPanel();
            } else {
                // The keyboard is hidden before the panel grows, so the panel takes the space the
                // keyboard used.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                showEmotionPanel();
            }
        } else if (id == R.id.btn_add_image) {
            CorePreferences.DEBUG("Start to capture.");

            // Only one picture is allowed. An empty list opens the chooser. A list ending in an
            // add-marker opens it only when no other entry exists and countpic finds no real
            // picture. Anything else, e.g. a list holding one chosen picture, shows the limit
            // toast.
            if (houseTypeImageList.isEmpty()) {
                currentsize = 0;
                ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
            } else if (houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                currentsize = houseTypeImageList.size() - 1;
                if (currentsize < 1 && countpic(houseTypeImageList) < 1) {
                    ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                } else {
                    Toast.makeText(mContext, "上传图片总数不能超过1张", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mContext, "上传图片总数不能超过1张", Toast.LENGTH_LONG).show();
            }
            // Runs on every branch, so the album helper's chosen list always mirrors
            // houseTypeImageList with those items marked selected.
            reBuildChooseList(houseTypeImageList);

            // The keyboard is hidden through the window token of the Activity's currently focused
            // view, then the emotion panel is closed as well.
            imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getApplicationWindowToken(), 0);
            hideEmotionPanel();
        } else if (id == R.id.iv_close) {
            // Removing the picture clears the whole list, hides the preview and re-evaluates
            // whether the post button has anything to send.
            if (houseTypeImageList != null && !houseTypeImageList.isEmpty()) {
                houseTypeImageList.clear();
            }
            setCommentPic();
            setmAddPostBtn(mContentEt.getText().toString().trim(), countpic(houseTypeImageList));
        }
    }

    /**
     * Switches the panel to news mode and stores the ids used by the next submit. For example, pid
     * "0" shows the generic comment hint, while pid "12" with an empty fromName shows the reply
     * hint with the default name.
     */
    public void setNewsCommentData(String newsId, String pid, String repayid, String fromName, int type, String analyticsagentCommentType) {
        commentType = TYPE_NEWS_COMMENT;
        this.newsId = newsId;
        this.pid = pid;
        this.repayid = repayid;
        this.type = type;
        this.analyticsagentCommentType = analyticsagentCommentType;
        if (TextUtils.isEmpty(pid) || "0".equals(pid)) {
            mContentEt.setHint(R.string.text_comment_3);
        } else {
            mContentEt.setHint(mContext.getResources().getString(R.string.comment_reply_1, (TextUtils.isEmpty(fromName) ? "365网友" : fromName)));
        }
    }

    /**
     * Convenience overload that stores empty id_2 and channel values.
     */
    public void setLpCommentData(String pid, String repayid, String fromName, String analyticsagentCommentType) {
        setLpCommentData("", "", pid, repayid, fromName, analyticsagentCommentType);
    }

    /**
     * Switches the panel to LP mode; newsId and type keep whatever values they had and are not
     * used on this path.
     */
    public void setLpCommentData(String id_2, String channel, String pid, String repayid, String fromName, String analyticsagentCommentType) {
        commentType = TYPE_LP_COMMENT;
        this.id_2 = id_2;
        this.channel = channel;
        this.pid = pid;
        this.repayid = repayid;
        this.analyticsagentCommentType = analyticsagentCommentType;
        if (TextUtils.isEmpty(pid) || "0".equals(pid)) {
            mContentEt.setHint(R.string.text_comment_3);
        } else {
            mContentEt.setHint(mContext.getResources().getString(R.string.comment_reply_1, (TextUtils.isEmpty(fromName) ? "365网友" : fromName)));
        }
    }

    /**
     * The result is inverted: true means there is nothing to send (empty text and no pictures) and
     * the caller must stop.
     */
    private boolean preSubmit(int countpic, String msg) {
        if (TextUtils.isEmpty(msg) && countpic <= 0) {
            showToast(R.string.text_input_comment_hint);
            return true;
        }
        return false;
    }

    /**
     * Static, so the last server failure message is shared by all instances.
     */
    private static String pictureFailMsg;

    /**
     * Called from the background task, because the upload call below blocks. Each file is
     * compressed, the list entry is replaced with the compressed file, and a part is added under a
     * key such as img1";filename="a.jpg for index 0, so the part name written from the key also
     * carries the file name.
     */
    private boolean uploadImageMore(List<File> outimage, int type) {
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < outimage.size(); i++) {
            try {
                String outpath = ImageZip.zipPhoto(outimage.get(i).getPath(), mContext);
                outimage.set(i, new File(outpath));
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), outimage.get(i));
                params.put("img" + (i + 1) + "\";filename=\"" + outimage.get(i).getName(), requestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Blocking network call; it throws IOException on transport failure, which is handled
            // below.
            BaseRoot<List<String>> httpResult = HouseTinkerApplicationLike.getInstance().getOkHttpApi().uploadImgMore(params);
            // A null result, a result code other than 1 and an IOException all abort the submit
            // with a toast.
            if (httpResult == null) {
                ToastUtils.showShort("图片上传失败,请稍后再试");
                return false;
            } else if (1 != httpResult.getResult()) {
                ToastUtils.showShort("图片上传失败");
                pictureFailMsg = httpResult.getMsg();
                return false;
            } else {
                // On success every returned URL is appended with a trailing comma after any remote
                // URLs that submit already placed in outnetPath.
                List<String> data = httpResult.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0, size = data.size(); i < size; i++) {
                        outnetPath.append(data.get(i)).append(",");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("图片上传失败,请稍后再试");
            return false;
        }
        return true;
    }

    /**
     * 提交逻辑
     */
    private void submit() {
        // Flow: validate, split the picture list into remote URLs and local files, then either
        // upload in the background and submit afterwards, or submit at once when no picture is
        // counted. msg is trimmed here and captured for the delayed submit.
        int countpic = countpic(houseTypeImageList);
        String msg = mContentEt.getText().toString().trim();
        if (preSubmit(countpic, msg)) {
            return;
        }
        // Both collections are rebuilt on every attempt, so a retry never resends the URLs from an
        // earlier one.
        outnetPath = new StringBuffer();
        outimage = new ArrayList<>();
        //判断是图片是否为空
        for (ImageItem imageItem : houseTypeImageList) {
            String path = imageItem.getImageZipPath();
            if (path != null) {
                if (path.startsWith("http")) {
                    outnetPath.append(path).append(",");
                } else {
                    File temp = new File(path);
                    outimage.add(temp);
                }
            }
        }

        // countpic skips drawable placeholders, so a list holding only placeholders submits text
        // alone without starting the upload task.
        if (countpic != 0) {
            new CommonAsyncTask<Boolean>(mContext, R.string.loading) {
                @Override
                public Boolean onDoInBackgroup() {
                    // Uses the raw list size, placeholders included, to decide whether to upload.
                    countPicture = houseTypeImageList.size();
                    failSize = countPicture;
                    boolean result = true;
                    if (countPicture > 0) {
                        result = uploadImageMore(outimage, 2);
                        if (result) {
                            return true;
                        }
                    } else {
                        showToast(R.string.pic_not_selected);
                    }
                    return false;
                }

                @Override
                protected void onDialogCancel() {
                    super.onDialogCancel();
                    cancel(true);
                    if (mContext instanceof Activity)
                        ((Activity) mContext).finish();
                }


                @Override
                public void onAfterDoInBackgroup(Boolean isSuccess) {
                    if (isSuccess) {
                        submitComment(msg, type, "0");
                    }
                }

                @Override
                protected void onNetworkUnavailable() {
                    showToast(R.string.text_no_network);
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
        } else {
            submitComment(msg, type, "0");
        }
    }

    /**
     * Both branches pass the joined picture URLs and the confirm value. The news branch adds
     * newsId and type, while the other branch omits them.
     */
    private void submitComment(String msg, final int type, final String repayConfirm) {
        if (TYPE_NEWS_COMMENT.equals(commentType)) {
            GetNewsAndLpCommentSubmitAction task = new GetNewsAndLpCommentSubmitAction(mContext, newsId, msg, type, pid, repayid, getSubmitPicStringUrl(), repayConfirm, analyticsagentCommentType, new GetNewsAndLpCommentSubmitAction.CommentCallbackListener() {
                @Override
                public void onSuccess() {
                    // After a successful post the panel is hidden first, then its text and picture
                    // are cleared, and only then is the listener told.
                    setVisibility(GONE);
                    clearDataAfterReplyPost();
                    if (commentOperationListener != null) {
                        commentOperationListener.onReplyFinish();
                    }
                }

                @Override
                public void onRepayConfirmDialog(String msg, String repayconfirm) {
                    AlertDialog alertDialog = CustomDialogUtil.showCustomerDialog(mContext, R.string.app_title, msg, R.string.report_on, R.string.dialog_button_cancel, new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            submitComment(mContentEt.getText().toString().trim(), type, repayconfirm);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                        }
                    });
                    if (alertDialog != null) {
                        // The dialog can only be closed through its buttons, and both buttons are
                        // recoloured after it is shown.
                        alertDialog.setCanceledOnTouchOutside(false);
                        ((Button) alertDialog.findViewById(R.id.positiveButton)).setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                        ((Button) alertDialog.findViewById(R.id.negativeButton)).setTextColor(mContext.getResources().getColor(R.color.main_color));
                    }
                }
            });

            // The action object is both the OnSubscribe source and the subscriber, so its own
            // callbacks receive the result; the RxAndroidUtils.async transformer is applied in
            // between.
            Observable.unsafeCreate(task)
                    .compose(RxAndroidUtils.async())
                    .subscribe((Subscriber) task);
        } else {
            // LP branch: the action is built without newsId and type; the callbacks match the news
            // branch.
            GetNewsAndLpCommentSubmitAction task = new GetNewsAndLpCommentSubmitAction(mContext, msg, pid, repayid, getSubmitPicStringUrl(), repayConfirm, analyticsagentCommentType, new GetNewsAndLpCommentSubmitAction.CommentCallbackListener() {
                @Override
                public void onSuccess() {
                    setVisibility(GONE);
                    clearDataAfterReplyPost();
                    if (commentOperationListener != null) {
                        commentOperationListener.onReplyFinish();
                    }
                }

                @Override
                public void onRepayConfirmDialog(String msg, String repayconfirm) {
                    // Same confirmation handling as the news branch: accepting resubmits the
                    // current field text with the server's repayconfirm value.
                    AlertDialog alertDialog = CustomDialogUtil.showCustomerDialog(mContext, R.string.app_title, msg, R.string.report_on, R.string.dialog_button_cancel, new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            submitComment(mContentEt.getText().toString().trim(), type, repayconfirm);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                        }
                    });
                    if (alertDialog != null) {
                        alertDialog.setCanceledOnTouchOutside(false);
                        ((Button) alertDialog.findViewById(R.id.positiveButton)).setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                        ((Button) alertDialog.findViewById(R.id.negativeButton)).setTextColor(mContext.getResources().getColor(R.color.main_color));
                    }
                }
            });

            // Subscribed the same way as in the news branch.
            Observable.unsafeCreate(task)
                    .compose(RxAndroidUtils.async())
                    .subscribe((Subscriber) task);
        }
    }

    /**
     * Joins the picture URLs for the request by dropping the final comma, e.g. "u1,u2," becomes
     * "u1,u2". A null or empty buffer, as before the first submit, yields "".
     */
    private String getSubmitPicStringUrl() {
        if (!TextUtils.isEmpty(outnetPath)) {
            if (outnetPath.toString().endsWith(",")) {
                return outnetPath.toString().substring(0, outnetPath.length() - 1);
            } else {
                return outnetPath.toString();
            }

        } else {
            return "";
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Each show posts showKeywordInput 100 ms later, and each hide or GONE hides the keyboard at
     * once, so the keyboard follows the panel's visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeywordInput();
                }
            }, 100);
        } else {
            hideKeywordInput();
        }
    }

    public void setCommentOperationListener(CommentOperationListener commentOperationListener) {
        this.commentOperationListener = commentOperationListener;
    }

    /**
     * Called only after a successful post, once the panel is hidden and cleared.
     */
    public interface CommentOperationListener {
        void onReplyFinish();
    }

    /**
     * All pages are built up front and kept in mViews. The page count is size / 17 + 1, so 15
     * images give 1 page, while 34 give 3 pages, the last holding only blanks and the delete cell.
     */
    private class EmotionPagerAdapter extends PagerAdapter {

        private List<ViewGroup> mViews = new ArrayList<ViewGroup>();
        private List<Integer> mImageIdList;

        public EmotionPagerAdapter() {
            LayoutInflater inflater = LayoutInflater.from(mContext);

            mImageIdList = mEmotionProvider.loadImageIdList();
            CorePreferences.DEBUG("Emotion images: " + mImageIdList.size());
            int pageSize = mImageIdList.size() / EMOTION_PAGE_SIZE + 1;

            for (int i = 0; i < pageSize; i++) {
                ViewGroup view = (ViewGroup) inflater.inflate(R.layout.comment_emotion_page, null);
                mViews.add(view);
                createPage(i, view);
            }
        }

        /**
         * Page n covers images from n * 17; a short page is padded with 0 ids, and the delete icon
         * always takes grid position 17.
         */
        private void createPage(int page, ViewGroup view) {
            final int start = page * EMOTION_PAGE_SIZE;
            List<Integer> currentImageIdList = new ArrayList<Integer>();
            for (int i = start; i < start + EMOTION_PAGE_SIZE && i < mImageIdList.size(); i++) {
                currentImageIdList.add(mImageIdList.get(i));
            }

            int remainSize = EMOTION_PAGE_SIZE - currentImageIdList.size();
            for (int i = 0; i < remainSize; i++) {
                currentImageIdList.add(0);
            }
            currentImageIdList.add(R.drawable.shanchu);

            EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mContext);
            adapter.addAll(currentImageIdList);

            GridView gridView = (GridView) view.findViewById(R.id.emotion_grid);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 16 map to image start + position and are ignored when they
                    // fall on padding; position 17 is the delete cell.
                    if (position < EMOTION_PAGE_SIZE) {
                        final int pos = start + position;
                        if (pos < mImageIdList.size()) {
                            int resId = mImageIdList.get(pos);
                            clickEmotion(resId, mEmotionProvider.convertImageIdToCode(resId));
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the prebuilt page itself, which is why isViewFromObject can compare by
            // identity.
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view but keeps it in mViews for reuse.
            container.removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Clearing the text fires the text watcher, which hides the counter. With the picture list
     * emptied as well, the final call disables the post button.
     */
    private void clearDataAfterReplyPost() {
        if (mContentEt != null && !TextUtils.isEmpty(mContentEt.getText().toString())) {
            mContentEt.setText("");
        }
        if (houseTypeImageList != null && !houseTypeImageList.isEmpty()) {
            houseTypeImageList.clear();
        }
        setCommentPic();
        setmAddPostBtn(mContentEt.getText().toString().trim(), countpic(houseTypeImageList));
    }

    /**
     * Alternation of 15 bracketed codes with escaped brackets. It is used both to detect codes in
     * typed text and to tell ExpressionUtil which substrings to render as images.
     */
    private final String REGEX_DEFAULT_EMOJI_CODE = "\\[微笑\\]|\\[吃惊\\]|\\[偷笑\\]|\\[卖萌\\]|\\[开心\\]|\\[生气\\]|\\[不开心\\]|\\[囧\\]|\\[发呆\\]|\\[汗\\]|\\[愤怒\\]|\\[悲伤\\]|\\[无奈\\]|\\[笑哭\\]|\\[大哭\\]";

    /**
     * Counts UTF-16 chars, so one code such as a two-character name in brackets counts as 4.
     */
    private int calculateLength(String original) {//计算字符长度，每个字符计1
        char[] array = original.toCharArray();
        int length = 0;
        for (int i = 0; i < array.length; i++) {
            length++;
        }
        return length;
    }

    /**
     * The pattern is compiled on each call and find matches anywhere in the input; null or empty
     * input returns false.
     */
    private boolean containsEmotion(String regex, String input) {//判断是否包含匹配正则表达式的字符（忽略大小写）
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(input).find();
    }

    /**
     * Keeps the text within MAX_LENGTH and renders pasted or typed codes as images. resetText
     * marks the watcher's own setText calls: while it is true, beforeTextChanged records nothing
     * and onTextChanged only clears the flag.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private String inputAfterText;
        private boolean resetText;

        //未编辑前光标位置
        private int cursorPos;
        //光标开始位置
        private int editStart;
        //光标结束位置
        private int editEnd;

        private int editStart1;

        private boolean isGivenToast = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the cursor and the whole text before each user edit; they locate the
            // inserted chars and give the text to restore when an insertion overflows.
            if (!resetText) {
                cursorPos = mContentEt.getSelectionEnd();
                // 记录未编辑前的EditText中的文字
                inputAfterText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                // 新输入内容不少于3个字符且包含表情代码时：
                // 超过最大长度则恢复原来的文字，否则把表情加载到输入框中
                if (count >= EMOJI_MIN_LENGTH) {
                    CharSequence newSequence = null;
                    try {
                        newSequence = s.subSequence(cursorPos, cursorPos + count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    editStart1 = mContentEt.getSelectionStart();
                    if (newSequence != null && containsEmotion(REGEX_DEFAULT_EMOJI_CODE, newSequence.toString())) {
                        // When the insertion pushes the count above 144, the pre-edit text is
                        // restored with its codes rendered and the cursor is moved to the end.
                        // Otherwise the whole current text is re-rendered with images and the
                        // cursor is put back.
                        if (calculateLength(mContentEt.getText().toString()) > MAX_LENGTH) {
                            // Set before setText so that the nested callbacks triggered by it skip
                            // their processing and onTextChanged resets the flag.
                            resetText = true;
                            SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, inputAfterText, REGEX_DEFAULT_EMOJI_CODE, mEmotionProvider, changeExpressionSize, ScreenUtil.dip2px(mContext, expressionWidthDP), ScreenUtil.dip2px(mContext, expressionHeightDP));
                            mContentEt.setText(spannableString);
                            ToastUtils.showShort("您最多可输入" + MAX_LENGTH + "个汉字");
                            Spannable textSpan = mContentEt.getText();
                            if (textSpan != null)
                                Selection.setSelection(textSpan, textSpan.length());
                        } else {
                            resetText = true;
                            //把表情加载到EditText中。
                            SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, mContentEt.getText().toString(), REGEX_DEFAULT_EMOJI_CODE, mEmotionProvider, changeExpressionSize, ScreenUtil.dip2px(mContext, expressionWidthDP), ScreenUtil.dip2px(mContext, expressionHeightDP));
                            mContentEt.setText(spannableString);
                            if (editStart1 >= 0) {
                                mContentEt.setSelection(editStart1);
                            } else {
                                Spannable textSpan = mContentEt.getText();
                                if (textSpan != null)
                                    Selection.setSelection(textSpan, textSpan.length());
                            }
                        }
                    }
                }
            } else {
                resetText = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter is hidden for empty text. Note that the post button receives the
            // untrimmed text here, while preSubmit trims it before allowing a send.
            if (TextUtils.isEmpty(mContentEt.getText().toString())) {
                lengthHintView.setVisibility(View.GONE);
            } else {
                lengthHintView.setVisibility(View.VISIBLE);
            }
            setmAddPostBtn(mContentEt.getText().toString(), countpic(houseTypeImageList));
            int detalLength = mContentEt.getText().toString().length();
            if (detalLength < 0) detalLength = 0;
            // The display is capped at MAX_LENGTH, so 150 characters show as 144 of 144 until
            // trimming brings the text back.
            detalLength = detalLength > MAX_LENGTH ? MAX_LENGTH : detalLength;
            lengthHintView.setText(mContext.getResources().getString(R.string.text_comment_count_hint, detalLength, MAX_LENGTH));
            //光标开始位置
            editStart = mContentEt.getSelectionStart();
            //光标结束位置
            editEnd = mContentEt.getSelectionEnd();
            // The watcher is detached while it edits the text itself, so its own changes do not
            // call back into it; it is re-attached at the end.
            mContentEt.removeTextChangedListener(this);
            // 判断当前长度是否大于最大字数限制
            if (!TextUtils.isEmpty(mContentEt.getText().toString())) {
                // Each pass deletes the char before the selection, plus the selection if there is
                // one. For example, 146 chars with the cursor at the end delete positions 145 and
                // then 144, leaving 144. With the cursor at 0 the pre-edit text is restored
                // instead and the loop ends.
                while (calculateLength(mContentEt.getText().toString()) > MAX_LENGTH) {
                    // Limits the toast to one per afterTextChanged call; the flag is reset at the
                    // end of the call.
                    if (!isGivenToast) {
                        isGivenToast = true;
                        ToastUtils.showShort("您最多可输入" + MAX_LENGTH + "个汉字");
                    }
                    if (editStart > 0 && editEnd >= 0) {
                        s.delete(editStart - 1, editEnd);
                        editStart--;
                        editEnd--;
                        mContentEt.setText(s);
                        mContentEt.setSelection(editStart);
                    } else {
                        resetText = true;
                        SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, inputAfterText, REGEX_DEFAULT_EMOJI_CODE, mEmotionProvider, changeExpressionSize, ScreenUtil.dip2px(mContext, expressionWidthDP), ScreenUtil.dip2px(mContext, expressionHeightDP));
                        mContentEt.setText(spannableString);
                        Spannable textSpan = mContentEt.getText();
                        if (textSpan != null)
                            Selection.setSelection(textSpan, textSpan.length());
                        break;
                    }
                }
                // Trimming and setText may leave codes as plain text, so any code still present is
                // rendered again and the cursor is put back at the trimmed position.
                if (containsEmotion(REGEX_DEFAULT_EMOJI_CODE, mContentEt.getText().toString())) {
                    SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, mContentEt.getText().toString(), REGEX_DEFAULT_EMOJI_CODE, mEmotionProvider, changeExpressionSize, ScreenUtil.dip2px(mContext, expressionWidthDP), ScreenUtil.dip2px(mContext, expressionHeightDP));
                    mContentEt.setText(spannableString);
                    if (editStart >= 0) {
                        mContentEt.setSelection(editStart);
                    } else {
                        Spannable textSpan = mContentEt.getText();
                        if (textSpan != null) {
                            Selection.setSelection(textSpan, textSpan.length());
                        }
                    }
                }
            }
            // 恢复监听器
            mContentEt.addTextChangedListener(this);

            // Reset so that the next overflowing edit shows its own toast.
            isGivenToast = false;
        }
    };

    /**
     * *****************************评论中加入文章图片*****************
     */

    private static final int EXTRA_LENGTH = 10;
    /**
     * Maximum number of pictures; passed to the album as picturesize and checked by the image
     * button.
     */
    public static final int IMAGE_LIMITED = 1;
    private int countPicture;

    public static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 120;//拍照选图
    public static final int HOUSE_TYPE_IMAGE_REQ = 121;//相册选图
    /**
     * These static fields hold the camera output path from setTakePictureUri until
     * onActivityResultTakePic reads it, and are shared by all instances.
     */
    private static Uri take_image_uri;
    private static String take_image_uri_save;//拍照时图片路径
    private static String mTempFileForCapture;//临时存放图片本地路径
    private static String mTempFileForCrop;
    /**
     * The image button keeps this to at most one picture, and setCommentPic previews only entry 0.
     */
    private ArrayList<ImageItem> houseTypeImageList;//选取图片集合以图片本地集合为准，包含网络上的图片

    private RelativeLayout layout_pic;
    private HouseDraweeView comment_pic;
    private ImageView iv_close_pic;
    private LinearLayout layout_comment;
    private ChoosePicDialog choosePicDialog;


    /**
     * 点击拍照之后
     */
    public void onActivityResultTakePic() {
        // Returns at once when no camera path has been prepared. Otherwise the saved absolute path
        // is turned into a Uri for the media scan broadcast and resolved back to a file path. The
        // photo is then compressed and appended as the panel's picture.
        if (TextUtils.isEmpty(take_image_uri_save)) {
            return;
        }
        Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse(take_image_uri_save);
        media.setData(contentUri);
        mContext.sendBroadcast(media);
        mTempFileForCapture = getRealPath((Activity) mContext, contentUri);
        // When compression throws, setImageZipPath is not called; the preview then falls back to
        // the original path.
        ImageItem imageItem = new ImageItem(mTempFileForCapture, true);
        try {

            mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, mContext);
            imageItem.setImageZipPath(mTempFileForCrop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        houseTypeImageList.add(imageItem);
        setCommentPic();
        setmAddPostBtn(mContentEt.getText().toString().trim(), countpic(houseTypeImageList));
    }

    /**
     * The preview prefers the compressed path and falls back to the original one; with an empty
     * list the preview area is hidden.
     */
    private void setCommentPic() {
        if (houseTypeImageList != null && !houseTypeImageList.isEmpty()) {
            layout_pic.setVisibility(VISIBLE);
            ImageItem item = houseTypeImageList.get(0);
            if (TextUtils.isEmpty(item.getImageZipPath())) {
                String path = item.getImagePath();
                comment_pic.setImageFile(path);
            } else {
                String zippath = item.getImageZipPath();
                comment_pic.setImageFile(zippath);
            }
        } else
            layout_pic.setVisibility(GONE);
    }

    /**
     * 选择相册图片之后
     */
    public void onActivityResultAlbumPhoto() {
        // Replaces the picture list with the album helper's chosen items, compresses each one in
        // the background and then refreshes the preview and the post button. A failed compression
        // leaves an empty zip path for that item.
        getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());
        new CommonAsyncTask<Boolean>(mContext, R.string.loading) {
            @Override
            public Boolean onDoInBackgroup() {
                for (int i = 0; i < houseTypeImageList.size(); i++) {
                    mTempFileForCrop = "";
                    try {
                        mTempFileForCrop = ImageZip.zipPhoto(houseTypeImageList.get(i).getImagePath(), mContext);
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
                setCommentPic();
                setmAddPostBtn(mContentEt.getText().toString().trim(), countpic(houseTypeImageList));
            }
        }.execute();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, so a cancelled camera or album leaves the list unchanged. The
        // host must forward its results here, using the request codes defined above.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
                onActivityResultTakePic();
            }
            if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
                onActivityResultAlbumPhoto();
            }
        }
    }

    /**
     * Requires mounted external storage. The camera choice is delegated to proxy.openCamera, while
     * the album choice first asks for read permission when the context is a FragmentActivity.
     */
    private void ShowAddImageDialog(int takenumber, int takeRequestCode, int albumRequestCode, final List<ImageItem> imageItems) {
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(mContext, R.string.no_sd_info);
            return;
        }
        choosePicDialog = new ChoosePicDialog((Activity) mContext);
        choosePicDialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePicClickListener() {
                if (proxy != null) {
                    proxy.openCamera();
                }
            }

            @Override
            public void albumClickListener() {
                if (mContext instanceof FragmentActivity) {
                    PermissionUtils.getPermissions((FragmentActivity) mContext, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {
                        @Override
                        public void getPermissions(boolean granted) {
                            if (granted) {
                                intoAlbum(imageItems, takenumber, albumRequestCode);
                            }
                        }
                    });
                } else {
                    intoAlbum(imageItems, takenumber, albumRequestCode);
                }
            }

            @Override
            public void cancelClickListener() {

            }
        });
        choosePicDialog.show();
    }

    private void intoAlbum(List<ImageItem> imageItems, int takenumber, int albumRequestCode) {
        // Resets every previously chosen album item to unselected, then marks the panel's current
        // items as selected and makes them the helper's chosen list. The album receives the
        // current count and the limit through the extras.
        Intent it = new Intent(mContext, AlbumActivity.class);
        AlbumInitHelper.reBuild();
        List<com.jalrarix.library.ui.views.image.ImageItem> listitem = AlbumInitHelper.getChoosedPicList();
        for (com.jalrarix.library.ui.views.image.ImageItem imageItem : listitem) {
            imageItem.setSelected(false);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        for (com.jalrarix.library.ui.views.image.ImageItem imageItem : imageItems) {
            imageItem.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().addAll(imageItems);
        it.putExtra("currentsize", imageItems.size());
        it.putExtra("picturesize", takenumber);
        if (proxy != null) {
            proxy.startActivitFromHeader(it, albumRequestCode);
        }
    }

    /**
     * 拍照
     */
    public void intentToCamera() {
        // Runs only for a FragmentActivity context and only after both camera and storage
        // permissions are granted. The capture intent's output goes to a fresh file, and the
        // result comes back under HOUSE_TAKE_TYPE_IMAGE_REQ.
        if (mContext instanceof FragmentActivity) {
            PermissionUtils.getPermissions((FragmentActivity) mContext, 1, granted -> {
                if (!granted) {
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //setTakePictureUri()就是配置输出路径的方法
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                intent.putExtra("orientation", 0);
                if (proxy != null) {
                    proxy.startActivitFromHeader(intent, HOUSE_TAKE_TYPE_IMAGE_REQ);
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 配置输出路径
     */
    private Uri setTakePictureUri() {
        // The file is named by the current time in milliseconds inside the images cache directory,
        // and its absolute path is saved for the result handler. On API 24 and above a
        // FileProvider content Uri is used, because file Uris may not be handed to other apps
        // there.
        File file = new File(DirUtils.getDiskCacheDir(mContext, "images"), System.currentTimeMillis() + ".jpg");
        take_image_uri_save = file.getAbsolutePath();
        Uri photoURI = null;
        if (Build.VERSION.SDK_INT >= 24) {
            photoURI = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".fileProvider",
                    file);
            take_image_uri = photoURI;
        } else {
            take_image_uri = Uri.fromFile(file);
        }
        return take_image_uri;
    }


    /**
     * 图片计数，不计入drawable占位图
     */
    public int countpic(List<ImageItem> listImage) {
        // Items whose image path starts with "drawable" are placeholders and are not counted, e.g.
        // a list of one placeholder and a.jpg counts 1.
        int countpic = 0;
        for (ImageItem item : listImage) {
            if (!item.getImagePath().startsWith("drawable")) {
                countpic++;
            }
        }
        return countpic;
    }

    /**
     * 用source替换target的内容，并取消source中图片的选中状态
     */
    private void getPathListFromNew(List<ImageItem> target, List<ImageItem> source) {

        // The target receives the same item objects as the source, not copies, and those items are
        // then marked unselected.
        target.clear();
        target.addAll(source);
        for (ImageItem imageItem : source) {
            imageItem.setSelected(false);
        }
    }

    /**
     * 重新编译选择图片集合
     *
     * @param listImage
     */
    private void reBuildChooseList(List<ImageItem> listImage) {
        // Keeps the album helper's chosen list in step with the panel: everything previously
        // chosen is deselected, then the given items are selected and become the chosen list.
        List<com.jalrarix.library.ui.views.image.ImageItem> listitem = AlbumInitHelper.getChoosedPicList();
        for (com.jalrarix.library.ui.views.image.ImageItem item : listitem) {
            item.setSelected(false);
        }
        for (ImageItem item : listImage) {
            item.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(listImage);
    }

    private void setmAddPostBtn(String posttext, int countpic) {
        // Enabled when there is any text or at least one real picture; whitespace-only text still
        // enables it here, but preSubmit rejects it after trimming when there is no picture.
        if (TextUtils.isEmpty(posttext) && countpic <= 0) {
            mAddPostBtn.setClickable(false);
            mAddPostBtn.setEnabled(false);
        } else {
            mAddPostBtn.setClickable(true);
            mAddPostBtn.setEnabled(true);
        }
    }

    /**
     * 使用uri时用此方法获取绝对路径
     *
     * @param activ
     * @param contentUri
     * @return
     */
    private static String getRealPath(Activity activ, Uri contentUri) {
        // Reads the DATA column of the first cursor row. If the query or the read throws,
        // including when the cursor is null, the Uri's path part is returned instead, which for a
        // Uri parsed from an absolute path is that path.
        if (contentUri == null) return null;

        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activ.managedQuery(contentUri, proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            res = contentUri.getPath();
        }

        return res;
    }
}
