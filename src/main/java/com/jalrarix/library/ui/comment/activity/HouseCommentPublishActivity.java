/*
 * Runs the screen where a user writes a review of a property: free text with inline emotion
 * images, five category scores, and up to six pictures taken with the camera or picked from an
 * album. initView wires the editor, emotion pager, image grid and submit button, and initData adds
 * the five score views. The submit handler reads those score views, so both setup steps must have
 * run before it is tapped. Pictures live in houseTypeImageList and are compressed once they
 * arrive. On submit, local files are uploaded first and their returned addresses are collected in
 * outnetPath, then submitLpComment sends everything as one comma-joined string.
 */
package com.jalrarix.library.ui.comment.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.library.R;
import com.jalrarix.library.tool.KeyboardEventHelper;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.bbs.adapter.EmotionGridViewAdapter;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.comment.CommentEmotionProvider;
import com.jalrarix.library.ui.comment.task.GetNewsAndLpCommentSubmitAction;
import com.jalrarix.library.ui.comment.view.HouseCommentScoreView;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.HorizontalListViewPictureAdapter;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class HouseCommentPublishActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Request code for album results and for PicCropActivity results. It is also handed to the
     * picture adapter as its type.
     */
    private static final int HOUSE_TYPE_IMAGE_REQ = 13;
    /**
     * Request code for camera captures. onActivityResult uses it to pick up the file named by
     * take_image_uri_save.
     */
    private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;
    /**
     * Static, so these paths are shared by every instance and outlive a recreated activity in the
     * same process. take_image_uri_save is also put in the saved state.
     */
    private static Uri take_image_uri;
    private static String take_image_uri_save;
    private static String mTempFileForCapture;
    private static String mTempFileForCrop;
    /**
     * Cap on pictures per review. It sets the adapter's size and the album's "picturesize" extra,
     * and each add path checks it.
     */
    public static final int IMAGE_LIMITED = 6;
    /**
     * Pictures chosen so far. The last entry may be an "add" cell, for which isAdd() is true;
     * callers look only at the last entry for it and strip it before appending real pictures.
     */
    ArrayList<ImageItem> houseTypeImageList;
    private Button mSubmitCommentBtn;
    private Context context;
    private String houseId;
    private String channel;
    private ChoosePicDialog choosePicDialog;
    /**
     * Number of real pictures in front of the trailing "add" cell. It is set just before the limit
     * check when opening the add dialog.
     */
    private int currentsize = 0;

    /**
     * Created in initData, so each is null until then. getScore() returns "0.0" while a category
     * has not been rated.
     */
    HouseCommentScoreView csv;
    HouseCommentScoreView csv_place;
    HouseCommentScoreView csv_Traffic;
    HouseCommentScoreView csv_Infrastructure;
    HouseCommentScoreView csv_Enviroment;

    private InputMethodManager mImm;
    EditText comment_edit;
    private GridView imageUploadView;
    private HorizontalListViewPictureAdapter house_type_image_adapter;
    private View mEmotionLayout;
    private ViewPager mEmotionPager;
    private PagerAdapter mEmotionPagerAdapter;
    /**
     * True while the emotion panel has WRAP_CONTENT height, false while its height is 0.
     * showEmotionPanel and hideEmotionPanel return early when it already matches.
     */
    private boolean mEmotionPanelVisible = false;
    private KeyboardEventHelper mKeyboardEventHelper = new KeyboardEventHelper();
    /**
     * Input connection bound to comment_edit. The emotion panel's delete cell uses it to send a
     * backspace key event.
     */
    private BaseInputConnection mEditContentInputConnection;
    private BaseEmotionProvider mEmotionProvider;
    /**
     * Emotion icons per pager page. Each grid also gets one extra delete cell, so a page has 18
     * cells.
     */
    private static final int EMOTION_PAGE_SIZE = 17;
    private PageIndicator mIndicator;
    /**
     * Rebuilt on every submit tap. outimage holds local files still to upload. outnetPath gathers
     * remote picture addresses, each followed by a comma, which getSubmitPicStringUrl trims.
     */
    List<File> outimage;
    StringBuffer outnetPath;

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.house_comment_publish_activity);
        context = HouseCommentPublishActivity.this;
        mImm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both extras are forwarded unchanged to GetNewsAndLpCommentSubmitAction. A missing extra
        // arrives as null.
        houseId = getIntent().getStringExtra("houseId");
        channel = getIntent().getStringExtra("channel");
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, -1);
        // Slides in from the bottom; getFinishAnim plays the matching slide out.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_fix);
    }

    @Override
    protected void initView() {
        // The provider must be initialised before EmotionPagerAdapter is built, because the
        // adapter's constructor loads the image id list from it.
        mEmotionProvider = new CommentEmotionProvider();
        mEmotionProvider.init(context);

        findViewById(R.id.btn_add_emotion).setOnClickListener(mBtnAddEmotionOnClickListener);

        mEmotionLayout = findViewById(R.id.emotion_layout);
        mEmotionPagerAdapter = new EmotionPagerAdapter();
        mEmotionPager = (ViewPager) findViewById(R.id.emotion_pager);
        mEmotionPager.setAdapter(mEmotionPagerAdapter);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mEmotionPager);

        // Hides the emotion panel whenever the soft keyboard appears, so the two never cover the
        // screen at once.
        mKeyboardEventHelper.bind(this, new KeyboardEventHelper.OnKeyboardEventListener() {
            @Override
            public void onShow() {
                hideEmotionPanel();
            }

            @Override
            public void onHide() {
            }
        });

        mSubmitCommentBtn = (Button) findViewById(R.id.btn_submit_comment);

        HeadNavigateViewNew headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headNavigateViewNew.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stays disabled until the text watcher sees non-blank text.
        mSubmitCommentBtn.setEnabled(false);
        mSubmitCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text, fewer than 15 characters, then any unrated
                // score. For example, 14 characters shows the "write more" toast and returns
                // before the scores are read. The length here counts untrimmed text.
                final String comment = comment_edit.getText().toString();
                if (StringUtils.isEmpty(comment)) {
                    ToastUtils.showShort("评论不能为空");
                } else {
                    if (comment.length() < 15){
                        ToastUtils.showShort("点评最少15字哦，再多写点嘛");
                        return ;
                    }else {
                        final String priceScore = csv.getScore();
                        final String placeScore = csv_place.getScore();
                        final String trafficScore = csv_Traffic.getScore();
                        final String infrastructureScore = csv_Infrastructure.getScore();
                        final String environmentScore = csv_Enviroment.getScore();
                        // Submission needs all five scores to differ from "0.0". One unrated
                        // category is enough to show the "finish rating" toast instead.
                        if (!("0.0".equals(priceScore) || "0.0".equals(placeScore) || "0.0".equals(trafficScore) || "0.0".equals(infrastructureScore) || "0.0".equals(environmentScore))) {

                            // Recreated on each tap so a second attempt does not reuse addresses
                            // or files from the first.
                            outnetPath = new StringBuffer();
                            outimage = new ArrayList<>();
                            // Items whose zip path starts with "http" are already remote and go
                            // straight into outnetPath. Other zip paths become files to upload.
                            // Items with no zip path, such as a picture whose compression threw,
                            // are left out.
                            for (ImageItem imageItem : houseTypeImageList) {
                                String imagePath = imageItem.getImageZipPath();
                                if (imagePath != null) {
                                    if (imagePath.startsWith("http")) {
                                        outnetPath.append(imagePath).append(",");
                                    } else {
                                        File file = new File(imagePath);
                                        outimage.add(file);
                                    }
                                }
                            }

                            // With no real pictures, the review is sent right away with an empty
                            // picture string and repayConfirm "0".
                            if (countpic(houseTypeImageList) == 0) {
                                submitLpComment(comment, priceScore, placeScore, trafficScore, infrastructureScore, environmentScore, "0");
                            } else {
                                if (houseTypeImageList.size() > 0) {
                                    // Uploads outimage off the main thread behind a progress
                                    // dialog. Each emission with result 1 appends the returned
                                    // data to outnetPath. The review is sent only in the
                                    // completion callback. An error shows a toast and sends
                                    // nothing, so the user has to tap submit again.
                                    Observable.unsafeCreate(new ProgressUploadOnSubscribe(HouseCommentPublishActivity.this, outimage))
                                            .compose(RxAndroidUtils.async())
                                            .compose(RxAndroidUtils.dialog(HouseCommentPublishActivity.this, getString(R.string.uploading_pic)))
                                            .subscribe(result -> {
                                                        if (result.getResult() == 1) {
                                                            String msg = result.getMsg();
                                                            String data = result.getData();
                                                            outnetPath.append(data).append(",");
                                                        } else if (result.getResult() == 2) {
                                                            long total = result.getTotal();
                                                        }
                                                    },
                                                    error -> {
                                                        ActivityUtil.showToast(HouseCommentPublishActivity.this, R.string.upload_pic_failure);
                                                    },
                                                    () -> {
                                                        submitLpComment(comment, priceScore, placeScore, trafficScore, infrastructureScore, environmentScore, "0");
                                                    });
                                } else
                                    Toast.makeText(HouseCommentPublishActivity.this, "尚未选择图片上传", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ToastUtils.showShort("请完成评分");
                            return;
                        }
                    }
                }
            }
        });

        comment_edit = (EditText) findViewById(R.id.comment_edit);
        // Caps the text at 150 characters; the submit check requires at least 15.
        comment_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        mEditContentInputConnection = new BaseInputConnection(comment_edit, true);
        comment_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Stops the parent from taking the gesture while the finger is down, so a long
                // comment scrolls inside the field. The block is released on ACTION_UP. Returning
                // false lets EditText still handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        comment_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Closes the keyboard once the field loses focus.
                if (hasFocus == false) {
                    mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        comment_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimmed first, so text made only of whitespace leaves the button disabled.
                setSubmitCommentBtn(comment_edit.getText().toString().trim());
            }
        });
        imageUploadView = (GridView) findViewById(R.id.upload_image);
        imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HouseCommentPublishActivity.this, PicCropActivity.class);
                intent.putExtra("position", position);
                // Tapping the trailing "add" cell opens the picker if the limit allows. For
                // example, 3 pictures plus the add cell give size 4; tapping position 3 sets
                // currentsize to 3, and since 3 < 6 the dialog opens. Any other cell opens
                // PicCropActivity at that position.
                if (position == houseTypeImageList.size() - 1 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    currentsize = houseTypeImageList.size() - 1;
                    if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED)
                        ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                    else
                        Toast.makeText(HouseCommentPublishActivity.this, "上传图片总数不能超过6张", Toast.LENGTH_LONG).show();
                    return;
                }
                // Seeds the shared chosen-picture list with the current pictures before the crop
                // screen opens. Its result comes back under HOUSE_TYPE_IMAGE_REQ.
                reBuildChooseList(houseTypeImageList);
                startActivityForResult(intent, HOUSE_TYPE_IMAGE_REQ);
                hideSoftInput();
                hideEmotionPanel();
            }
        });
        // Keeps a list that is already present and creates one only when it is null.
        if (houseTypeImageList == null)
            houseTypeImageList = new ArrayList<ImageItem>();

        house_type_image_adapter = new HorizontalListViewPictureAdapter(this, IMAGE_LIMITED);
        house_type_image_adapter.setCommentPublishStyle(77);
        house_type_image_adapter.setType(HOUSE_TYPE_IMAGE_REQ);
        if (houseTypeImageList.isEmpty()) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);
        findViewById(R.id.btn_tjtp).setOnClickListener(this);
    }

    /**
     * 发表楼盘点评
     */
    final void submitLpComment(final String text,
                               final String priceScore,
                               final String placeScore,
                               final String trafficScore,
                               final String infrastructureScore,
                               final String environmentScore,
                               final String repayConfirm) {

        // Sends the house id, channel, text, joined picture addresses and the five scores. On
        // success the activity returns RESULT_OK and closes. If the server asks for confirmation,
        // a dialog is shown; confirming resubmits the same data with the confirmation value the
        // server supplied in place of "0", and cancelling leaves the screen open.
        GetNewsAndLpCommentSubmitAction action = new GetNewsAndLpCommentSubmitAction(HouseCommentPublishActivity.this, houseId, channel,
                text, getSubmitPicStringUrl(), priceScore, placeScore, trafficScore, infrastructureScore, environmentScore,
                repayConfirm, new GetNewsAndLpCommentSubmitAction.CommentCallbackListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onRepayConfirmDialog(String msg, final String repayconfirm) {
                final AlertDialog alertDialog = CustomDialogUtil.showCustomerDialog(HouseCommentPublishActivity.this,
                        R.string.app_title, msg, R.string.report_on, R.string.dialog_button_cancel, new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                submitLpComment(text, priceScore, placeScore, trafficScore, infrastructureScore, environmentScore, repayconfirm);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                // The dialog cannot be dismissed by tapping outside it, so the user must choose a
                // button. The button colours are then reset through their view ids.
                if (alertDialog != null) {
                    alertDialog.setCanceledOnTouchOutside(false);
                    Button positiveButton = (Button) alertDialog.findViewById(R.id.positiveButton);
                    positiveButton.setTextColor(getResources().getColor(R.color.text_black_color));
                    Button negativeButton = (Button) alertDialog.findViewById(R.id.negativeButton);
                    negativeButton.setTextColor(getResources().getColor(R.color.main_color));
                }
            }

        });
        // The action is both the source and the subscriber of this observable. The work runs
        // asynchronously behind a "sending" dialog.
        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndDialog(this, R.string.text_sending))
                .subscribe(action);
    }

    private String getSubmitPicStringUrl() {
        // Joins the collected addresses without a trailing comma. For example, "a,b," becomes
        // "a,b". A null or empty buffer gives "".
        return !TextUtils.isEmpty(outnetPath) ? (outnetPath.toString().endsWith(",") ? outnetPath.toString().substring(0, outnetPath.length() - 1) : outnetPath.toString()) : "";
    }

    //Image
    private void reBuildChooseList(List<ImageItem> list) {
        // Clears the selected flag on the previous selection, marks every current item selected,
        // then replaces the shared chosen list with them. This way the album and crop screens
        // start from what this screen shows.
        for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
            item.setSelected(false);
        }
        for (ImageItem item : list) {
            item.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(list);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result under HOUSE_TYPE_IMAGE_REQ only refreshes the adapter from the unchanged
        // list.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
                // Without the path saved by setTakePictureUri there is no file to add.
                if (TextUtils.isEmpty(take_image_uri_save))
                    return;

                // Asks the media scanner to index the new photo so it appears in the gallery.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri scannerUri = Uri.parse(take_image_uri_save);
                scannerIntent.setData(scannerUri);
                HouseCommentPublishActivity.this.sendBroadcast(scannerIntent);

                // Drops a trailing "add" cell before the new photo is appended.
                if (houseTypeImageList.size() > 0 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    houseTypeImageList.remove(houseTypeImageList.size() - 1);
                }
                // Resolves a file path for the photo through getRealPath.
                mTempFileForCapture = getRealPath(HouseCommentPublishActivity.this, Uri.parse(take_image_uri_save));
                ImageItem item = new ImageItem(mTempFileForCapture, true);
                // Compression runs on the main thread here. If it throws, the item keeps no zip
                // path and is skipped when the review is submitted.
                try {
                    mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, HouseCommentPublishActivity.this);
                    item.setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                houseTypeImageList.add(item);
                house_type_image_adapter.setList(houseTypeImageList);
            }
            if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
                // Replaces the list with whatever the album or crop screen left in the shared
                // chosen list. The background task then compresses every item behind a loading
                // dialog. Cancelling the dialog cancels the task.
                getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());
                new CommonAsyncTask<Boolean>(this, R.string.loading) {
                    @Override
                    public Boolean onDoInBackgroup() {
                        for (int i = 0; i < houseTypeImageList.size(); i++) {
                            mTempFileForCrop = "";
                            try {
                                mTempFileForCrop = ImageZip.zipPhoto(houseTypeImageList.get(i).getImagePath(), HouseCommentPublishActivity.this);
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


    /**
     * 屏幕旋转时保存数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            // Keeps the pending capture path and the picture list, so a camera result that arrives
            // after the activity is recreated can still find its file.
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }

    /**
     * 屏幕旋转时，从保存点恢复数据
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            take_image_uri_save = savedInstanceState.getString("uri");
            // Replaces the list created in initView and rebinds the grid to it.
            houseTypeImageList = savedInstanceState.getParcelableArrayList("list");
            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
        }
    }


    /**
     * 添加了ActivityInfo 配置时触发的回调函数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

        LinearLayout comment_score_view = (LinearLayout) findViewById(R.id.comment_score_view);

        Map<String, String> csvMap = new HashMap<String, String>();
        // One LayoutParams instance with a 20dp top margin is shared by all five score views.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, ScreenUtil.dip2px(this, 20), 0, 0);

        // Each score view gets a single-entry map of category label to "0". The categories, in
        // order, are price, location, traffic, amenities and environment.
        csvMap.put("价格", "0");
        csv = new HouseCommentScoreView(this, csvMap, 1, 1);
        comment_score_view.addView(csv, linearParams);

        Map<String, String> csv1Map = new HashMap<String, String>();
        csv1Map.put("地段", "0");
        csv_place = new HouseCommentScoreView(this, csv1Map, 1, 1);
        comment_score_view.addView(csv_place, linearParams);

        Map<String, String> csv2Map = new HashMap<String, String>();
        csv2Map.put("交通", "0");
        csv_Traffic = new HouseCommentScoreView(this, csv2Map, 1, 1);
        comment_score_view.addView(csv_Traffic, linearParams);

        Map<String, String> csv3Map = new HashMap<String, String>();
        csv3Map.put("配套", "0");
        csv_Infrastructure = new HouseCommentScoreView(this, csv3Map, 1, 1);
        comment_score_view.addView(csv_Infrastructure, linearParams);

        Map<String, String> csv4Map = new HashMap<String, String>();
        csv4Map.put("环境", "0");
        csv_Enviroment = new HouseCommentScoreView(this, csv4Map, 1, 1);
        comment_score_view.addView(csv_Enviroment, linearParams);
    }

    /**
     * Every caller passes IMAGE_LIMITED as restNum. Without mounted external storage, only a toast
     * is shown.
     */
    private void ShowAddImageDialog(final int restNum, final int cameraRequestCode, final int albumRequestCode, final List<ImageItem> list) {

        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(HouseCommentPublishActivity.this, R.string.no_sd_info);
            return;
        }
        choosePicDialog = new ChoosePicDialog(this);
        choosePicDialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePicClickListener() {

                // The camera needs both camera and storage-read permission. intentToCamera runs
                // only when both are granted.
                PermissionUtils.getPermissions(HouseCommentPublishActivity.this, 1, granted -> {
                    if (granted) {
                        intentToCamera();
                    }
                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
            }

            @Override
            public void albumClickListener() {
                PermissionUtils.getPermissions(HouseCommentPublishActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {
                    @Override
                    public void getPermissions(boolean isGet) {
                        if (isGet) {
                            // Removes the trailing "add" cell so the album receives only real
                            // pictures.
                            if (!list.isEmpty() && list.get(list.size() - 1).isAdd()) {
                                list.remove(list.size() - 1);
                            }
                            Intent intent = new Intent(HouseCommentPublishActivity.this, AlbumActivity.class);

                            // Resets the album helper, then seeds its chosen list with the current
                            // pictures marked as selected. currentsize and the limit are passed so
                            // the album can enforce the cap.
                            AlbumInitHelper.reBuild();
                            for (ImageItem image : AlbumInitHelper.getChoosedPicList()) {
                                image.setSelected(false);
                            }
                            AlbumInitHelper.getChoosedPicList().clear();
                            for (ImageItem image : list) {
                                image.setSelected(true);
                            }
                            AlbumInitHelper.getChoosedPicList().addAll(list);
                            intent.putExtra("currentsize", list.size());
                            intent.putExtra("picturesize", restNum);
                            startActivityForResult(intent, albumRequestCode);
                        }
                    }
                });
            }

            @Override
            public void cancelClickListener() {
            }
        });
        choosePicDialog.show();
    }

    private Uri setTakePictureUri() {
        // The file is named after the current time in milliseconds, inside the cache "images"
        // directory. Its absolute path is kept for onActivityResult.
        File uploadDir = new File(DirUtils.getDiskCacheDir(this, "images"), System.currentTimeMillis() + ".jpg");
        take_image_uri_save = uploadDir.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= 24) {
            take_image_uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", uploadDir);
        } else {
            take_image_uri = Uri.fromFile(uploadDir);
        }
        return take_image_uri;
    }

    /**
     * Counts items whose image path does not start with "drawable". For example, paths "/a.jpg",
     * "/b.jpg" and "drawable_add" give 2. Every item needs a non-null image path.
     */
    public int countpic(List<ImageItem> list) {
        int count = 0;
        for (ImageItem item : list) {
            if (!item.getImagePath().startsWith("drawable")) {
                count++;
            }
        }
        return count;
    }

    private void getPathListFromNew(List<ImageItem> list, List<ImageItem> list2) {
        // The two lists must be different objects, or clear() would empty both. Because the items
        // themselves are shared, they end up in the list with their selected flags cleared.
        list.clear();
        list.addAll(list2);
        for (ImageItem item : list2) {
            item.setSelected(false);
        }
    }

    /**
     * Reads the MediaStore DATA column for the URI. If the query or its read throws, it falls back
     * to the URI's own path. A null URI gives null.
     */
    private static String getRealPath(Activity context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.managedQuery(uri, proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return uri.getPath();
        }

    }

    private void hideSoftInput() {
        try {
            if (mImm == null) {
                mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Uses the focused view's window token when there is one, otherwise the comment
            // field's. Any exception is printed and ignored.
            if (this.getCurrentFocus() != null) {
                mImm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), 0);
            } else {
                if (comment_edit == null) {
                    comment_edit = (EditText) findViewById(R.id.edit_content);
                }
                mImm.hideSoftInputFromWindow(comment_edit.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmotionPanel() {
        CorePreferences.DEBUG("Show emotion panel.");

        if (mEmotionPanelVisible) {
            return;
        }

        // The panel is shown and hidden by switching its height between WRAP_CONTENT and 0; its
        // visibility is never changed.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mEmotionLayout.setLayoutParams(params);

        mEmotionPanelVisible = true;
    }

    private void hideEmotionPanel() {
        CorePreferences.DEBUG("Hide emotion panel.");

        if (!mEmotionPanelVisible) {
            return;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        params.height = 0;
        mEmotionLayout.setLayoutParams(params);

        mEmotionPanelVisible = false;
    }

    /**
     * Toggles the panel. The keyboard is hidden before the panel opens so both are not on screen
     * together.
     */
    private View.OnClickListener mBtnAddEmotionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mEmotionPanelVisible) {
                hideEmotionPanel();
            } else {
                hideSoftInput();
                showEmotionPanel();
            }
        }
    };

    private void clickEmotion(int imageId, String imageCode) {
        CorePreferences.DEBUG("Clicked emotion: " + imageId + ", " + imageCode);
        if (comment_edit != null) {
            insertIntoEditText(comment_edit, getDrawableMime(imageId, imageCode));
        }
    }

    /**
     * The span's text is the emotion code, covered end to end by an ImageSpan. The field therefore
     * draws the picture, while getText().toString() still yields the code that gets submitted.
     */
    private SpannableString getDrawableMime(int id, String text) { //把每一个表情消息封装成SpannableString
        Drawable drawable = getResources().getDrawable(id);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void insertIntoEditText(EditText editText, SpannableString ss) {

        if (editText == null) {
            return;
        }
        Editable et = editText.getEditableText();
        int start = editText.getSelectionStart();
        // A cursor that is missing (-1) or at the end appends the span; otherwise the span is
        // inserted at the cursor.
        if (start < 0 || start >= et.length()) {
            et.append(ss);
        } else {
            et.insert(start, ss);
        }
    }

    private void clickBackButton() {
        CorePreferences.DEBUG("Clicked back-key in emotion panel.");
        // Sends only a key-down event for delete, which removes the character before the cursor
        // just as keyboard backspace would.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        mEditContentInputConnection.sendKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open emotion panel and is consumed; otherwise the
        // activity finishes. All other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mEmotionPanelVisible) {
                hideEmotionPanel();
                return true;
            } else {
                finish();
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {

        // An empty list opens the picker straight away. A trailing "add" cell goes through the
        // same limit check as the grid. A list without an "add" cell shows the limit toast. In
        // every case the shared chosen list is then resynced and the keyboard and panel are
        // hidden.
        if (v.getId() == R.id.btn_tjtp) {
            if (houseTypeImageList.isEmpty()) {
                currentsize = 0;
                ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
            } else if (houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                currentsize = houseTypeImageList.size() - 1;
                if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED)
                    ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                else
                    Toast.makeText(HouseCommentPublishActivity.this, "上传图片总数不能超过6张", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(HouseCommentPublishActivity.this, "上传图片总数不能超过6张", Toast.LENGTH_LONG).show();
            }
            reBuildChooseList(houseTypeImageList);
            hideSoftInput();
            hideEmotionPanel();
        }
    }

    private void setSubmitCommentBtn(String comment) {
        // Clickable and enabled are always switched together, driven by the trimmed text.
        if (TextUtils.isEmpty(comment)) {
            mSubmitCommentBtn.setClickable(false);
            mSubmitCommentBtn.setEnabled(false);
        } else {
            mSubmitCommentBtn.setClickable(true);
            mSubmitCommentBtn.setEnabled(true);
        }
    }

    final void intentToCamera() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 拍照结果保存到指定的uri
        setTakePictureUri();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, take_image_uri);
        cameraIntent.putExtra("orientation", 0);
        try {
            // With no app able to take pictures, the exception is swallowed and nothing visible
            // happens.
            startActivityForResult(cameraIntent, HOUSE_TAKE_TYPE_IMAGE_REQ);
        } catch (ActivityNotFoundException e) {
        } // ignore.

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 18 is handled here; a grant for it starts the camera.
        if (requestCode == 18) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intentToCamera();
            } else {
                Toast.makeText(this, "拍照权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public AnimBean getFinishAnim() {
        // Slides the screen out to the bottom, mirroring the entry animation set in
        // preparedCreate.
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_bottom);
    }

    /**
     * Builds every emotion page up front and reuses the same page views as the user swipes.
     */
    private class EmotionPagerAdapter extends PagerAdapter {
        private List<ViewGroup> mViews = new ArrayList<ViewGroup>();
        private List<Integer> mImageIdList;

        public EmotionPagerAdapter() {

            LayoutInflater inflater = LayoutInflater.from(context);

            mImageIdList = mEmotionProvider.loadImageIdList();
            CorePreferences.DEBUG("Emotion images: " + mImageIdList.size());

            // Page count is size / 17 + 1. For example, 40 ids give 2 + 1 = 3 pages holding 17, 17
            // and 6 icons.
            for (int i = 0; i < (mImageIdList.size() / EMOTION_PAGE_SIZE + 1); ++i) {

                ViewGroup emotionPage = (ViewGroup) inflater.inflate(R.layout.comment_emotion_page, null);
                mViews.add(emotionPage);

                createPage(i, emotionPage);
            }
        }

        private void createPage(final int page, ViewGroup emotionPage) {

            // Takes up to 17 ids starting at page * 17, so the third page of 40 ids covers indexes
            // 34 to 39.
            final int start = page * EMOTION_PAGE_SIZE;
            List<Integer> imageIdList = new ArrayList<Integer>();

            for (int i = start; i < start + EMOTION_PAGE_SIZE && i < mImageIdList.size(); ++i) {
                imageIdList.add(mImageIdList.get(i));
            }

            // Pads short pages with id 0 so the delete icon always sits at grid position 17. A
            // page with 6 icons gets 11 zeros.
            int delta = EMOTION_PAGE_SIZE - imageIdList.size();
            for (int i = 0; i < delta; ++i) {
                imageIdList.add(0);
            }
            //每页最后一格显示为删除按钮图片
            imageIdList.add(R.drawable.shanchu);
            EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(context);
            adapter.addAll(imageIdList);

            GridView grid = (GridView) emotionPage.findViewById(R.id.emotion_grid);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 16 map to start + position. Padding cells fall past the end
                    // of the id list and are ignored. Position 17 is the delete cell.
                    if (position < EMOTION_PAGE_SIZE) {
                        int index = start + position;
                        if (index < mImageIdList.size()) {
                            int imageId = mImageIdList.get(index);
                            String imageCode = mEmotionProvider.convertImageIdToCode(imageId);
                            clickEmotion(imageId, imageCode);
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
            // Adds the prebuilt page for this position. destroyItem removes the same view, and
            // isViewFromObject compares by identity because the view itself is the key.
            ViewGroup view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
