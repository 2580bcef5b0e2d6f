/*
 * Collects a feedback report (a category, a contact method with its value, free text and up to
 * five pictures) and posts it to the server. The picture list mLocalImageInfoList is shared with
 * FeedbackChosenImgAdapter, which draws it in a grid. The last entry in that list is an add tile
 * with a negative id. Each picture the user picks or shoots is first uploaded through
 * UploadPicTask, and the returned path is then inserted just before that tile with id 0. The
 * radio-group listeners keep feedType and contactType current. The commit handler validates the
 * inputs, then sends those codes, the text and the comma-joined picture paths in a background
 * call.
 */
package com.jalrarix.newhouse.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.UriUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.LocalImageInfo;
import com.jalrarix.newhouse.task.UploadPicTask;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseCommonActivity implements View.OnClickListener {

    private static final String TAG = "FeedbackActivity";

    private static final boolean DEBUG = false;

    /**
     * Popup offering gallery or camera as picture source, built lazily by showMenu and reused
     * afterwards.
     */
    private PopupWindow mMenuPopupWindow;
    private TextView mContactWayTextView;

    private Button mLocalButton;
    private Button mCameraButton;


    private int mPopXPos = 0;
    private int mPopYPos = 0;

    private MyGridView mImagesGridView;
    private List<ImageView> mIndicatorImageViews = new ArrayList<ImageView>();

    private RadioGroup mSuggestionCategoryGroup;
    private RadioButton mGongNengButton;
    private RadioButton mJieMianButton;
    private RadioButton mCaoZuoButton;
    private RadioButton mYiJianButton;
    private RadioButton mOtherSuggestButton;

    private RadioGroup mContactWayGroup;
    private RadioButton mPhoneButton;
    private RadioButton mEMailButton;
    private RadioButton mQQButton;
    private RadioButton mOtherContactButton;

    /**
     * Draws mLocalImageInfoList and reports add and delete taps back through the listeners set in
     * preparedCreate.
     */
    private FeedbackChosenImgAdapter mAdapter;
    /**
     * Shared with mAdapter as the same list object, so any change here followed by
     * notifyDataSetChanged redraws the grid; the add tile (negative id) stays last and real
     * pictures carry id 0.
     */
    private List<LocalImageInfo> mLocalImageInfoList = new ArrayList<LocalImageInfo>();

    private static final int IMAGE_UPLOAD_ASPECT_X = 7;
    private static final int IMAGE_UPLOAD_ASPECT_Y = 6;

    private static final int IMAGE_UPLOAD_TARGET_WIDTH = 840;
    private static final int IMAGE_UPLOAD_TARGET_HEIGHT = 640;

    /**
     * Request codes that tell results apart in onActivityResult; only CAPTURE, SELECT and
     * ALBUM_VIEW have cases there.
     */
    private static final int REQUEST_CODE_CAPTURE = 1;
    private static final int REQUEST_CODE_SELECT = 2;
    private static final int REQUEST_CODE_CROP = 3;
    private static final int REQUEST_ALBUM_VIEW = 4;

    // 反馈类型 1:功能 2:界面 3:操作 4:意见 5:其他
    private int feedType = 1;
    // 联系方式类型 1:手机号 2:邮箱 3:QQ 4:其他
    private int contactType = 1;

    /**
     * Handles no message types; every message falls into the default branch and is dropped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage()");
            switch (msg.what) {
                default:
                    return;
            }
        }
    };

    /**
     * File the camera app is told to write into; it is saved in onSaveInstanceState so a recreated
     * activity can still read the capture result.
     */
    private String mTempFileForCapture;
    private String mTempFileForCrop;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // A restored state carries the camera output path, so a capture result arriving after the
        // activity was recreated still finds its file.
        if (savedInstanceState != null) {
            mTempFileForCapture = savedInstanceState.getString("temp_file_for_capture");
        }
        /** 增加并设置第一个图片为本地添加图片(处于mImageInfoList的末尾)，后面要动态删除图片就移除 ***/

        for (int i = -1; i < 0; ++i) {
            // The loop runs once, with i = -1, so the list starts with a single entry whose
            // negative id makes the adapter draw it as the add tile and makes the commit step
            // leave it out.
            LocalImageInfo localImageInfo = new LocalImageInfo("/storage/sdcard0/Android/data/com.jalrarix.xinfangbao/cache1419834127241.png");
            localImageInfo.set_id(i);
            localImageInfo.setChecked(false);
            localImageInfo.setThumbnailPath("/storage/sdcard0/DCIM/Camera/IMG20141216152642.jpg");

            if (i == 1) {
                String uri = "http://b.hiphotos.baidu.com/image/w%3D310/sign=224ad7c4fe039245a1b5e70eb795a4a8/aa64034f78f0f7364e476d080855b319ebc41379.jpg";
                localImageInfo.setThumbnailPath(uri);
                localImageInfo.setPath(uri);
            }

            mLocalImageInfoList.add(localImageInfo);
        }

        mAdapter = new FeedbackChosenImgAdapter(this, mLocalImageInfoList);
        //添加FeedBack对应的按钮事件
        mAdapter.setOnAddClickListener(new FeedbackChosenImgAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(LocalImageInfo localImageInfo) {
                // The limit counts the add tile: with five pictures plus the tile the size is 6,
                // so another picture is refused and the toast is shown instead.
                if (mLocalImageInfoList.size() < 6) {
                    CorePreferences.DEBUG("Starting selecting image from album.");
                    Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // The picked image returns in onActivityResult under REQUEST_CODE_SELECT,
                    // where it is uploaded before it joins the list.
                    startActivityForResult(intentAlbum, REQUEST_CODE_SELECT);
                } else {Toast.makeText(FeedbackActivity.this,"最多上传5张图片哦!",Toast.LENGTH_LONG).show();}
            }
        });
        mAdapter.setOnDelClickListener(new FeedbackChosenImgAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(LocalImageInfo localImageInfo) {
                // Removes the entry the adapter passed in; since the adapter holds this same list,
                // the refresh below redraws the grid without it.
                mLocalImageInfoList.remove(localImageInfo);
                mAdapter.notifyDataSetChanged();
            }
        });

        setContentView(R.layout.feedback);

        mContactWayTextView = (TextView) findViewById(R.id.tlt_contact_way);

        mImagesGridView = (MyGridView) findViewById(R.id.grid_images);
        mImagesGridView.setAdapter(mAdapter);
        // Zero specs mean MeasureSpec.UNSPECIFIED, letting the grid report the height it wants,
        // which is then fixed as its layout height.
        mImagesGridView.measure(0, 0);
        mImagesGridView.getLayoutParams().height = mImagesGridView.getMeasuredHeight();
        mSuggestionCategoryGroup = (RadioGroup) findViewById(R.id.radiogroup_suggestion_category);
        mContactWayGroup = (RadioGroup) findViewById(R.id.radiogroup_contact_way);

        mSuggestionCategoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                Log.v(TAG, "Suggestion Category onCheckedChanged() id:" + id);
                for (ImageView imageView : mIndicatorImageViews) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                // Maps the checked button to the feedType code sent with the report; an
                // unrecognised id falls back to 5, the same code as the other button.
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

        mContactWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                Log.v(TAG, "Suggestion onCheckedChanged() id:" + id);

                // Each branch stores the contactType code, relabels the field, switches the
                // keyboard type of etMobile and clears the old value so text typed for one method
                // is not validated as another; etMobile is assigned in initView, so this listener
                // needs initView to have run first.
                if (id == R.id.btn_phone) {
                    contactType = 1;
                    mContactWayTextView.setText("手机号");
                    etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
                    etMobile.setText("");
                } else if (id == R.id.btn_email) {
                    contactType = 2;
                    mContactWayTextView.setText("邮箱");
                    etMobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    etMobile.setText("");
                } else if (id == R.id.btn_qq) {
                    contactType = 3;
                    mContactWayTextView.setText("QQ");
                    etMobile.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
                    etMobile.setText("");
                } else if (id == R.id.btn_contact_other) {
                    contactType = 4;
                    mContactWayTextView.setText("其他");
                    etMobile.setInputType(InputType.TYPE_CLASS_TEXT);
                    etMobile.setText("");
                } else {
                    // An unrecognised id sets code 4 but leaves the label, input type and text as
                    // they were.
                    contactType = 4;
                }
            }
        });
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.setTvTitleText(R.string.text_feedback);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etFeedback = (EditText) findViewById(R.id.et_feedback);

        head_view.getBtn_right().setVisibility(View.VISIBLE);

        // Validates in order (feedback text, then a non-empty contact value, then the format for
        // the chosen method) and returns at the first failure before anything is sent.
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input made only of spaces counts as empty.
                final String feedback = etFeedback.getText().toString().trim();
                final String mobile = etMobile.getText().toString().trim();
                if (StringUtils.isEmpty(feedback)) {
                    showToast(R.string.text_feedback_null);
                    etFeedback.setText("");
                    etFeedback.requestFocus();
                    return;
                } else if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入联系方式!");
                    return;
                } else {
                    // contactType picks the check: 1 needs 11 digits via
                    // RegexUtil.isNumberWithLen, 2 an e-mail and 3 a QQ number; code 4 has no case
                    // and accepts any non-empty text.
                    switch (contactType) {
                        // 1:手机号 2:邮箱 3:QQ 4:其他
                        case 1:
                            if (!RegexUtil.isNumberWithLen(mobile, 11)) {
                                showToast(R.string.text_validate_mobile);
                                etMobile.requestFocus();
                                return;
                            }
                            break;
                        case 2:
                            if (!RegexUtil.isEmail(mobile)) {
                                showToast("请输入正确邮箱格式!");
                                etMobile.requestFocus();
                                return;
                            }
                            break;
                        case 3:
                            if (!RegexUtil.isQQ(mobile)) {
                                showToast("请输入正确QQ格式!");
                                etMobile.requestFocus();
                                return;
                            }
                            break;
                    }

                    // The request runs through CommonAsyncTask; onDoInBackgroup reads feedType,
                    // contactType and the picture list at the moment it runs.
                    new CommonAsyncTask<CommonResultInfo>(FeedbackActivity.this) {

                        @Override
                        public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
                            // Result code 1 means success and closes the screen; a null result,
                            // from a caught IOException or an empty response body, gets the
                            // generic failure text; any other code shows the server's message.
                            if (resultInfo != null && resultInfo.getResult() == 1) {
                                showToast(R.string.text_feedback_send_success);
                                finish();
                            } else if (resultInfo == null) {
                                showToast(R.string.text_failue_work);
                            } else {
                                showToast(resultInfo.getMsg());
                            }
                        }

                        @Override
                        public CommonResultInfo onDoInBackgroup() throws IOException {
                            CommonResultInfo resultInfo = null;
                            StringBuilder builder = new StringBuilder();
                            // 去掉上传图片的最后一项"+"号

                            for (LocalImageInfo localImageInfo : mLocalImageInfoList) {
                                // Negative ids mark the add tile and are skipped; each kept path
                                // gets a trailing comma, so paths a and b give "a,b," and no
                                // pictures give an empty string.
                                if (localImageInfo.get_id() >= 0) {
                                    builder.append(localImageInfo.getPath()).append(",");
                                }
                            }
                            try {
                                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                                // The type codes go as decimal strings; call.execute() blocks
                                // until the response arrives, which is why it sits in the
                                // background step.
                                Call<CommonResultInfo> call = service.sendFeedback(feedback, feedType + "", contactType + "", mobile,builder.toString());
                                resultInfo = call.execute().body();
                            } catch (IOException e) {
                                // An IOException leaves resultInfo null, which
                                // onAfterDoInBackgroup reports as a failure.
                                e.printStackTrace();
                            }

                            return resultInfo;
                        }

                        @Override
                        protected void onNetworkUnavailable() {
                            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
                        }
                    }.execute();
                }
            }
        });
    }

    @Override
    protected void initData() {
        //手机号用户自动填充自己的手机号
        if (!TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
            etMobile.setText(((NewHouseApplication) mApplication).userProfile.getMobile());
        } else {
            etMobile.setText("");
        }
    }

    private EditText etMobile;
    private EditText etFeedback;
    private HeadNavigateView head_view;

    private void showMenu(View parentView) {
        // The popup is built only on the first call; later calls just show the existing one at the
        // top-left of parentView's window.
        if (mMenuPopupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.menu_suggest_add_img, null);
            //相册选择
            mLocalButton = (Button) popView.findViewById(R.id.btn_local);
            //照相
            mCameraButton = (Button) popView.findViewById(R.id.btn_camera);
            View menuMainView = popView.findViewById(R.id.layout_menu_main);

            mLocalButton.setOnClickListener(this);
            mCameraButton.setOnClickListener(this);
            // Taps on the popup's background also go to onClick, which matches neither button id
            // and only dismisses the popup.
            menuMainView.setOnClickListener(this);

            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            // -1 is MATCH_PARENT, so the popup covers the whole window in both directions.
            mMenuPopupWindow = new PopupWindow(popView, -1, -1);
            mMenuPopupWindow.setFocusable(true);
            mMenuPopupWindow.setOutsideTouchable(true);
            // PopupWindow needs a background drawable for outside-touch and back-key dismissal to
            // take effect on older platforms.
            mMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            mPopXPos = windowManager.getDefaultDisplay().getWidth() / 2 - mMenuPopupWindow.getWidth() / 2;
            Log.i("coder", "xPos:" + mPopXPos);
            mPopYPos = windowManager.getDefaultDisplay().getHeight();
        }

        mMenuPopupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in preparedCreate; without it, a recreated activity would lose the
        // path the camera wrote to.
        outState.putString("temp_file_for_capture", mTempFileForCapture);
    }

    /**
     * 创建临时保存图片的路径，返回保存图片的路径名
     *
     * @return 照相生成的文件的文件名
     */
    @SuppressLint("SimpleDateFormat")
    private String makeTempFilePath() {
        //照片路径
        String tempFilePath = CorePreferences.getAppTmpSDPath() + "/photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        int i = 1;

        //假如当前路径已经存在
        while (new File(tempFilePath).exists()) {
            // On a name clash the path gets "_" plus i before .jpg, with the timestamp taken
            // afresh.
            tempFilePath = CorePreferences.getAppTmpSDPath() + "/photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + i + ".jpg";
        }
        return tempFilePath;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.btn_camera) {
            //构建拍照后保存相片的文件路径
            mTempFileForCapture = makeTempFilePath();
            if (mTempFileForCapture == null) {
                Toast.makeText(FeedbackActivity.this, R.string.no_sd_info, Toast.LENGTH_SHORT).show();
            }
            CorePreferences.DEBUG("Starting to capture and save to: " + mTempFileForCapture);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full-size photo into this file;
            // onActivityResult later opens it through mTempFileForCapture.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempFileForCapture)));
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);

        } else if (viewId == R.id.btn_local) {
            CorePreferences.DEBUG("Starting selecting image from album.");
            Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
            intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intentAlbum, REQUEST_CODE_SELECT);
        }

        // Runs after every click handled here, background taps included, so the popup closes
        // whichever item was tapped.
        mMenuPopupWindow.dismiss();
    }


    /**
     * Resolves a content URI to a file path through the MediaStore DATA column; any exception,
     * such as a null cursor or a missing column, falls back to the URI's own path.
     */
    private static String getRealPath(Activity activity, Uri originalUri) {
        String imagePath;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.managedQuery(originalUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
        } catch (Exception e) {
            imagePath = originalUri.getPath();
        }
        return imagePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Camera and gallery results share one path: resolve a local file, check that it
            // exists, upload it, then add the returned path to the grid; a result other than
            // RESULT_OK does nothing.
            case REQUEST_CODE_CAPTURE:
            case REQUEST_CODE_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    CorePreferences.DEBUG("Crop finished. Uploading file: " + mTempFileForCrop);

                    File uploadPictureFile = null;
                    if (requestCode == REQUEST_CODE_SELECT) {
                        // A gallery result without a data URI is ignored.
                        if (data.getData() == null)
                            return;
                        String bitmapPath = UriUtil.getPath(this, data.getData());
                        uploadPictureFile = new File(bitmapPath);
                    } else {
                        uploadPictureFile = new File(mTempFileForCapture);
                    }

                    // A file that is not on disk, for instance a capture path the camera never
                    // wrote, stops here with the storage message and nothing is uploaded.
                    if (!uploadPictureFile.exists()) {
                        Toast.makeText(FeedbackActivity.this, R.string.no_sd_info, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    new UploadPicTask(this, R.string.uploading_pic, uploadPictureFile, new UploadPicTask.UploadPicListener() {
                        @Override
                        public void onSuccess(String imagePath) {
                            CorePreferences.DEBUG("Upload file finished: " + imagePath);

                            LocalImageInfo localImageInfo = new LocalImageInfo(imagePath);
                            // Id 0 marks a real picture: the adapter shows it with a delete badge
                            // and the commit step includes its path.
                            localImageInfo.set_id(0);
                            localImageInfo.setThumbnailPath(imagePath);
                            localImageInfo.setPath(imagePath);

                            int nListSize = mLocalImageInfoList.size();
                            // Inserting at size - 1 keeps the add tile last: [tile] becomes
                            // [picture, tile], and [a, tile] becomes [a, picture, tile].
                            mLocalImageInfoList.add(nListSize - 1, localImageInfo);

                            ActivityUtil.showToast(FeedbackActivity.this, R.string.upload_pic_success);

                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError() {
                            ActivityUtil.showToast(FeedbackActivity.this, R.string.upload_pic_failure);
                        }
                    }).execute();
                }
                break;

            case REQUEST_ALBUM_VIEW:
                if (data != null) {
                    // The returning screen lists the deleted paths in the serializable
                    // deleted_list extra; for each path the first list entry with the same path is
                    // removed.
                    List<String> deletedList = (List<String>) data.getSerializableExtra("deleted_list");
                    if (deletedList != null && deletedList.size() > 0) {
                        CorePreferences.DEBUG("Returning from album view. Deleted: " + deletedList.size());

                        for (String deletedPath : deletedList) {
                            for (LocalImageInfo localImageInfo : mLocalImageInfoList) {
                                if (localImageInfo.getPath() != null && localImageInfo.getPath().equals(deletedPath)) {
                                    mLocalImageInfoList.remove(localImageInfo);
                                    // Leaving the inner loop right after the removal keeps the
                                    // for-each from stepping on over the changed list, which would
                                    // throw ConcurrentModificationException.
                                    break;
                                }
                            }
                        }
                    }
                }
                break;

            default:
                // Any other code, REQUEST_CODE_CROP included, goes to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
