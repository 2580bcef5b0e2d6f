/*
 * Runs the screen for reporting a listed house, identified by the "houseid" extra. The user picks
 * one reason from a radio group; one choice reveals a row of detail checkboxes. The user also
 * types a reason and may add up to three photos from the camera or an album. On submit, uploadPic
 * sends the local compressed photos, collects their returned URLs together with photos that
 * already have "http" paths, and then calls sendMessage, which posts the whole form. The photo
 * list houseCerImageList is shared by the grid click handler, the picker dialog, onActivityResult
 * and the upload, and each of them edits it in place.
 */
package com.jalrarix.library.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.HorizontalListViewPictureAdapter;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;


public class SecondReportActivity extends BaseCompatActivity implements View.OnClickListener {
    private TextView commit_message;
    private TextView tv_left;
    private TextView tv_center;
    private TextView tv_right;
    private LinearLayout ll_is_realy_house;
    private RadioGroup report_radio_group;
    private RadioButton house_false;
    private RadioButton price_false;
    private RadioButton img_flase;
    private CheckBox area_false;
    private CheckBox direction_false;
    private CheckBox type_false;
    private CheckBox floor_false;
    private CheckBox expense_false;
    private RadioButton describe_false;
    private ChoosePicDialog dialog;
    private LinearLayout second_level_ly;
    private String houseId;
    private EditText edit_reason;
    private EditText edit_zfb_num;
    private EditText edit_person_tel;
    private NoScrollGridView gridView;
    private HorizontalListViewPictureAdapter house_type_image_adapter;
    /**
     * Comma-joined remote photo URLs, each followed by a comma, such as "a,b,". It is rebuilt on
     * every submit by uploadPic, and sendMessage reads it afterwards, so sendMessage must never
     * run before uploadPic has created it.
     */
    private StringBuffer housetypenetPathCer;
    private List<File> cerimage;
    /**
     * MediaStore row the camera writes into. It is saved in onSaveInstanceState so
     * onActivityResult can still find the photo if the activity is recreated while the camera app
     * is open.
     */
    private Uri take_image_uri;
    private static final int INVOICE_TAKE_CAMERA_REQ = 11;
    private static final int INVOICE_TYPE_IMAGE_REQ = 12;
    private List<ImageItem> houseCerImageList;
    private String mTempFileForCapture;
    private String mTempFileForCrop;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verify_complaint);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onRestoreInstanceState.
        outState.putParcelable("take_image_uri", take_image_uri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        take_image_uri = savedInstanceState.getParcelable("take_image_uri");
    }

    public static final String IS_REAL_HOSE = "is_real_house";

    @Override
    protected void initView() {
        // A missing extra counts as 1, so the rules link and the section shown only for real
        // houses are visible by default; any other value hides both.
        int is_real_house = getIntent().getIntExtra(IS_REAL_HOSE, 1);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_center = (TextView) findViewById(R.id.tv_center);
        tv_center.setText(R.string.second_report);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ll_is_realy_house = findViewById(R.id.ll_is_realy_house);
        if (1 != is_real_house) {
            tv_right.setVisibility(View.GONE);
            ll_is_realy_house.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            ll_is_realy_house.setVisibility(View.VISIBLE);
        }
        tv_right.setText(R.string.second_report_rule);
        tv_right.setTextColor(Color.parseColor("#2d68b8"));
        tv_right.setOnClickListener(this);
        commit_message = (TextView) findViewById(R.id.commit_message);
        commit_message.setOnClickListener(this);
        report_radio_group = findViewById(R.id.report_radio_group);
        house_false = findViewById(R.id.house_false);
        price_false = findViewById(R.id.price_false);
        img_flase = findViewById(R.id.img_flase);
        describe_false = findViewById(R.id.describe_false);
        // The detail checkboxes are shown only while describe_false is the checked radio. Hiding
        // them does not uncheck them, so their checked state survives a switch to another reason.
        report_radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            if (describe_false.isChecked()) {
                second_level_ly.setVisibility(View.VISIBLE);
            } else {
                second_level_ly.setVisibility(View.GONE);
            }
        });

        // 屏幕宽度（像素）
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // 屏幕宽度的一半 - margin
        int margin = DensityUtil.dip2px(this, 29);
        // The left margin set below is width + margin, which adds the subtracted 29dp back. It
        // always comes to half the screen width: on a 1080px wide screen it is 540px, whatever the
        // density.
        width = width / 2 - margin;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) price_false.getLayoutParams();
        // The negative top margin lifts the button by 29dp. This places it on the same row as the
        // option above it, in the right half of the screen.
        params.setMargins(width + margin, -margin, 0, 0);// 通过自定义坐标来放置你的控件
        price_false.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) describe_false.getLayoutParams();
        params1.setMargins(width + margin, -margin, 0, 0);// 通过自定义坐标来放置你的控件
        describe_false.setLayoutParams(params1);

        area_false = findViewById(R.id.area_false);
        area_false.setOnClickListener(this);
        direction_false = findViewById(R.id.direction_false);
        direction_false.setOnClickListener(this);
        type_false = findViewById(R.id.type_false);
        type_false.setOnClickListener(this);
        floor_false = findViewById(R.id.floor_false);
        floor_false.setOnClickListener(this);
        expense_false = findViewById(R.id.expense_false);
        expense_false.setOnClickListener(this);
        second_level_ly = findViewById(R.id.second_level_ly);
        edit_reason = findViewById(R.id.edit_reason);
        edit_person_tel = findViewById(R.id.edit_person_tel);
        edit_zfb_num = findViewById(R.id.edit_zfb_num);
        gridView = findViewById(R.id.upload_image);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Only a click on the last cell, and only when that cell is the add item, opens the
            // picker. Clicks on photos already chosen do nothing here.
            if (position == houseCerImageList.size() - 1 && houseCerImageList.get(houseCerImageList.size() - 1).isAdd()) {
                // Both checks cap the list at three photos. countpic ignores items whose path
                // starts with "drawable", so a placeholder does not count toward the limit.
                if (houseCerImageList.size() - 1 < 3 && countpic(houseCerImageList) < 3) {
                    ShowAddImageDialog2(3, INVOICE_TAKE_CAMERA_REQ, INVOICE_TYPE_IMAGE_REQ, houseCerImageList);
                }
            }

        });
        houseCerImageList = new ArrayList<ImageItem>();

        house_type_image_adapter = new HorizontalListViewPictureAdapter(this, 3);
        house_type_image_adapter.setCommentPublishStyle(78);
        house_type_image_adapter.setType(INVOICE_TAKE_CAMERA_REQ);

        if (houseCerImageList.isEmpty()) {
            // The list object given to the adapter is the same one later edited by
            // onActivityResult and the picker, and each edit is followed by another setList call.
            house_type_image_adapter.setList(houseCerImageList);
        }
        house_type_image_adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();

                int count = house_type_image_adapter.getCount();
                if (count == 1) {
                    params.width = DensityUtil.dip2px(SecondReportActivity.this, 78);
                    params.height = gridView.getHeight();
                    gridView.setLayoutParams(params);
                }
                if (count == 2) {
                    params.width = DensityUtil.dip2px(SecondReportActivity.this, 81) * 2;
                    params.height = gridView.getHeight();
                    gridView.setLayoutParams(params);
                }
                if (count == 3) {
                    params.width = DensityUtil.dip2px(SecondReportActivity.this, 81) * 3;
                    params.height = gridView.getHeight();
                    gridView.setLayoutParams(params);
                }
            }
        });
        gridView.setAdapter(house_type_image_adapter);
    }

    @Override
    protected void initData() {
        houseId = getIntent().getStringExtra("houseid");
    }

    @Override
    public void onClick(View v) {
        // The five detail checkboxes are listed here only to recolour their text: orange (#ff7300)
        // when checked and grey (#999999) when not. The radio choice is handled by the group's own
        // listener.
        if (v.getId() == R.id.tv_left) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            // Opens the report rules page for the current city in the in-app web view, without a
            // toolbar and with back navigation inside the page.
            String url = "https://mtt.realty.example/index.php?m=Home&c=Secondhouse&a=zsrule&city=" + CityManager.getInstance().getCityKey();
            Intent intent = new Intent(this, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, url);

            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
            intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
            startActivity(intent);
        } else if (v.getId() == R.id.area_false) {
            if (area_false.isChecked()) {
                area_false.setTextColor(Color.parseColor("#ff7300"));
            } else {
                area_false.setTextColor(Color.parseColor("#999999"));
            }
        } else if (v.getId() == R.id.floor_false) {
            if (floor_false.isChecked()) {
                floor_false.setTextColor(Color.parseColor("#ff7300"));
            } else {
                floor_false.setTextColor(Color.parseColor("#999999"));
            }
        } else if (v.getId() == R.id.direction_false) {
            if (direction_false.isChecked()) {
                direction_false.setTextColor(Color.parseColor("#ff7300"));
            } else {
                direction_false.setTextColor(Color.parseColor("#999999"));
            }
        } else if (v.getId() == R.id.type_false) {
            if (type_false.isChecked()) {
                type_false.setTextColor(Color.parseColor("#ff7300"));
            } else {
                type_false.setTextColor(Color.parseColor("#999999"));
            }
        } else if (v.getId() == R.id.expense_false) {
            if (expense_false.isChecked()) {
                expense_false.setTextColor(Color.parseColor("#ff7300"));
            } else {
                expense_false.setTextColor(Color.parseColor("#999999"));
            }
        }
        //提交按钮
        else if (v.getId() == R.id.commit_message) {
            //第一个级举报内容的单项选择必填
            if (report_radio_group.getCheckedRadioButtonId() == -1) {
                showToast("请选择举报原因");
                return;
            }
            // Passes when the chosen reason is not describe_false, or when at least one detail box
            // is checked. Example: describe_false with no boxes checked falls to the else branch
            // and shows the "choose a reason" toast again. A non-empty reason text is needed in
            // every case before uploading.
            if (!describe_false.isChecked() || area_false.isChecked()||direction_false.isChecked()||type_false.isChecked()||floor_false.isChecked()||expense_false.isChecked()) {
                if(TextUtils.isEmpty(edit_reason.getText())){
                    showToast("请填写举报理由");
                }else{
                    uploadPic();
                }
            } else {
                showToast("请选择举报原因");
            }


        }
    }

    private void uploadPic() {
        // Both collections are rebuilt on each submit, so a second tap does not carry over URLs
        // from an earlier attempt.
        housetypenetPathCer = new StringBuffer();
        cerimage = new ArrayList<File>();

        for (ImageItem image : houseCerImageList) {
            String imagePath = image.getImageZipPath();
            // Items with no compressed path are left out of the report. Paths starting with "http"
            // already point to a server, so only the rest are uploaded as files.
            if (imagePath != null) {
                if (imagePath.startsWith("http")) {
                    housetypenetPathCer.append(imagePath);
                    housetypenetPathCer.append(",");
                } else {
                    File file = new File(imagePath);
                    cerimage.add(file);
                }
            }
        }
        if (cerimage.size() == 0) {
            sendMessage();
        } else {
            // Keyed by local path so that each upload response, which returns the local path in
            // msg and the remote URL in data, can be matched back to a file sent by this submit.
            HashMap<String, File> fileHashMap = new HashMap<>();

            int length = cerimage.size();
            if (length > 0) {
                for (File file : cerimage) {
                    fileHashMap.put(file.getPath(), file);
                }
            }

            Observable.unsafeCreate(new ProgressUploadOnSubscribe(this, cerimage))
                    .compose(RxAndroidUtils.async())
                    .compose(RxAndroidUtils.dialog(this, getString(R.string.uploading_pic)))
                    .subscribe(baseRoot -> {
                        // A result of 1 marks a single finished file; only those add a URL. A
                        // result of 2 carries only a total and adds nothing.
                        if (baseRoot.getResult() == 1) {
                            String file_path = baseRoot.getMsg();
                            String net_path = baseRoot.getData();
                            if (fileHashMap.containsKey(file_path)) {
                                housetypenetPathCer.append(net_path);
                                housetypenetPathCer.append(",");
                            }
                        } else if (baseRoot.getResult() == 2) {
                            int totle = baseRoot.getTotal();


                        }
                    }, throwable -> {
                        // On an upload error only a toast is shown. sendMessage runs only from the
                        // completion callback, so a failed upload sends no report.
                        Toast.makeText(this, R.string.pic_commit_failed, Toast.LENGTH_SHORT).show();

                    }, () -> sendMessage());
        }
    }

    /**
     * Builds the request fields from the form and posts them. Success is decided by the data type
     * in the response, not by the result code alone.
     */
    private void sendMessage() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("house_id", houseId);
        hashMap.put("user_id", UserProfile.instance().getUserId());
        String selected100Str = "";
        // Maps the checked radio to report_type 0, 1 or 2. Every other choice, which in this
        // layout means describe_false, becomes 3 and also collects the detail checkbox labels.
        if (report_radio_group.getCheckedRadioButtonId() == R.id.house_false) {
            hashMap.put("report_type", "0");
        } else if (report_radio_group.getCheckedRadioButtonId() == R.id.price_false) {
            hashMap.put("report_type", "1");
        } else if (report_radio_group.getCheckedRadioButtonId() == R.id.img_flase) {
            hashMap.put("report_type", "2");
        } else {
            hashMap.put("report_type", "3");

            for (int i = 0; i < second_level_ly.getChildCount(); i++) {
                // Assumes every child of second_level_ly is a CheckBox; any other child type would
                // throw a ClassCastException here.
                CheckBox checkBox = (CheckBox) second_level_ly.getChildAt(i);
                if (checkBox.isChecked()) {
                    selected100Str += checkBox.getText().toString();// 获取选中项的文字
                }
            }

        }
        // Checked labels are joined to the typed reason with no separator. For example, reason "X"
        // with two boxes "A" and "B" checked gives "XAB".
        hashMap.put("report_reason", edit_reason.getText().toString() + selected100Str);
        // Phone, Alipay account and pictures are optional fields, added only when non-empty. With
        // no photos, report_picture is left out entirely.
        if (!TextUtils.isEmpty(edit_person_tel.getText())) {
            hashMap.put("report_house_phone", edit_person_tel.getText().toString());
        }
        if (!TextUtils.isEmpty(edit_zfb_num.getText())) {
            hashMap.put("report_alipay", edit_zfb_num.getText().toString());
        }
        if (!TextUtils.isEmpty(housetypenetPathCer.toString())) {
            hashMap.put("report_picture", housetypenetPathCer.toString());
        }

        // The subscription is tied to the activity lifecycle and ends at ON_DESTROYED, so a
        // response that arrives after the screen closes is not handled.
        RetrofitSingleton.create(SecondUpUrlService.class).sendReportMessage(hashMap)
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.text_commit_loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(baseRoot -> {
                    // A null response is ignored with no message. Only data type 2 counts as
                    // success and closes the screen; type 5 has a fixed message, and other types
                    // show the server text.
                    if (baseRoot != null) {
                        if (baseRoot.getResult() == 1 && baseRoot.getData() != null) {
                            if (baseRoot.getData().getType() == 2) {
                                showToast("举报已提交");
                                finish();
                            } else if (baseRoot.getData().getType() == 5) {
                                showToast("该用户未通过芝麻认证");
                            } else {
                                showToast(baseRoot.getMsg());
                            }
                        } else {
                            // Without a server message, a fixed failure text is shown instead.
                            if (!TextUtils.isEmpty(baseRoot.getMsg()))
                                showToast(baseRoot.getMsg());
                            else
                                showToast("提交失败!");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled album still refreshes the grid in the final branch, because the album picker
        // removed the trailing add item from the list before launching.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INVOICE_TAKE_CAMERA_REQ: {
                    // The photo's file path is read back from the MediaStore row created by
                    // setTakePictureUri. If the lookup fails the path is null and the method
                    // returns without changing the list.
                    mTempFileForCapture = getRealPath(this, take_image_uri);
                    ImageItem image = new ImageItem(mTempFileForCapture, true);
                    if (TextUtils.isEmpty(mTempFileForCapture)) {
                        return;
                    }
                    // Asks the media scanner to index the new photo so it appears in galleries.
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(take_image_uri);
                    sendBroadcast(intent);

                    // The trailing add item is removed before the photo is appended. This keeps
                    // photos in order and lets the adapter's setList rebuild the grid.
                    if (houseCerImageList.size() > 0) {
                        if (houseCerImageList.get(houseCerImageList.size() - 1).isAdd()) {
                            houseCerImageList.remove(houseCerImageList.size() - 1);
                        }
                    }
                    try {
                        mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture,
                                DirUtils.getDiskCacheDir(this, "images"));
                        // The zip path stored on the item is the one returned by zipPhoto. If
                        // either compression call throws, the item is still added, with whatever
                        // zip path it already had.
                        mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, this);
                        image.setImageZipPath(mTempFileForCrop);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    houseCerImageList.add(image);
                    house_type_image_adapter.setList(houseCerImageList);
                }
                break;
                case INVOICE_TYPE_IMAGE_REQ: {

                    // Replaces the whole list with the album's selection, which already includes
                    // the photos passed in as preselected. The refreshed list is then compressed
                    // again below.
                    getPathListFromNew(houseCerImageList,
                            AlbumInitHelper.getChoosedPicList());
                    new CommonAsyncTask<Boolean>(this, R.string.loading) {
                        @Override
                        public Boolean onDoInBackgroup() {
                            // Runs off the main thread and compresses every item, including ones
                            // compressed before. A failure on one item is logged and the loop
                            // moves on.
                            for (int i = 0; i < houseCerImageList.size(); i++) {
                                mTempFileForCrop = "";
                                try {

                                    String imagePath = houseCerImageList.get(i)
                                            .getImagePath();
                                    mTempFileForCrop = ImageZip.zipPhoto(imagePath, SecondReportActivity.this);
                                    houseCerImageList.get(i).setImageZipPath(
                                            mTempFileForCrop);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return true;
                        }

                        @Override
                        protected void onDialogCancel() {
                            super.onDialogCancel();
                            // Cancelling the loading dialog also cancels the background
                            // compression.
                            cancel(true);
                        }

                        @Override
                        public void onAfterDoInBackgroup(Boolean result) {
                            // Runs after the background work and hands the updated list back to
                            // the adapter.
                            house_type_image_adapter.setList(houseCerImageList);
                        }
                    }.execute();
                }
                break;
            }
        } else if (requestCode == INVOICE_TYPE_IMAGE_REQ) {
            house_type_image_adapter.setList(houseCerImageList);
        }
    }

    /**
     * 获取图片地址
     */
    private void getPathListFromNew(List<ImageItem> image_choice,
                                    List<ImageItem> rtnList) {
        // The target is cleared and refilled with the same item objects, so clearing their
        // selected flags also affects the copies now held in image_choice.
        image_choice.clear();
        image_choice.addAll(rtnList);
        for (ImageItem image : rtnList) {
            image.setSelected(false);
        }
    }

    /**
     * 获取图片路径 Uri Path
     */
    private String getRealPath(Activity activity, Uri uri) {
        String img_path;
        try {
            // Reads the file path stored in the MediaStore DATA column for the first row of the
            // uri. Any exception, including a null cursor or a missing column, makes the result
            // null.
            String[] proj = {MediaStore.Images.Media.DATA};

            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();

            img_path = cursor.getString(column_index);
        } catch (Exception e) {
            return null;
        }

        return img_path;
    }

    /**
     * 选择图片
     */
    private void ShowAddImageDialog2(final int maxSize,
                                     final int takeRequestCode, final int albumRequestCode,
                                     final List<ImageItem> imagePath) {

        // Without mounted external storage, a toast is shown and no picker appears.
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
            return;
        }

        dialog = new ChoosePicDialog(this);
        dialog.setType(2);
        dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {

            @Override
            public void takePicClickListener() {
                // The camera is launched only after both CAMERA and READ_EXTERNAL_STORAGE are
                // granted. If no camera app exists, the ActivityNotFoundException is swallowed and
                // nothing happens.
                PermissionUtils.getPermissions(SecondReportActivity.this, 1, REQ_PERMISSION -> {
                    if (REQ_PERMISSION) {
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // setTakePictureUri also stores the new uri in take_image_uri, which
                        // onActivityResult uses to find the photo.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                setTakePictureUri());
                        intent.putExtra("orientation", 0);
                        try {
                            startActivityForResult(intent, takeRequestCode);
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});


            }

            @Override
            public void cancelClickListener() {
            }

            @Override
            public void albumClickListener() {
                PermissionUtils.getPermissions(SecondReportActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {
                    @Override
                    public void getPermissions(boolean granted) {
                        if (granted) {
                            // Drops the trailing add item so that only real photos are passed to
                            // the album as already chosen.
                            if (imagePath.size() > 0 && imagePath.get(imagePath.size() - 1).isAdd()) {
                                imagePath.remove(imagePath.size() - 1);
                            }
                            Intent album_intent = new Intent(
                                    SecondReportActivity.this,
                                    AlbumActivity.class);
                            // 每次加载的是最初状态，要清理前面选中的图片
                            AlbumInitHelper.reBuild();
                            for (ImageItem image : AlbumInitHelper.getChoosedPicList()) {
                                image.setSelected(false);
                            }
                            AlbumInitHelper.getChoosedPicList().clear();
                            for (ImageItem image : imagePath) {
                                image.setSelected(true);
                            }
                            AlbumInitHelper.getChoosedPicList()
                                    .addAll(imagePath);
                            // currentsize is the number of preloaded photos and picturesize is the
                            // limit, which is 3 from the grid click handler.
                            album_intent.putExtra("currentsize",
                                    imagePath.size());

                            album_intent.putExtra("picturesize", maxSize);
                            startActivityForResult(album_intent,
                                    albumRequestCode);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * 创建拍照输出的 Uri
     */
    final Uri setTakePictureUri() {
        // 通过ContentProvider创建照片文件
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME,
                getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DESCRIPTION,
                getString(R.string.app_name));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        take_image_uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return take_image_uri;
    }

    public int countpic(List<ImageItem> imagePath) {

        int count = 0;
        // Counts items whose path does not start with "drawable". Every item must have a non-null
        // image path, or startsWith throws a NullPointerException.
        for (ImageItem url : imagePath) {
            if (!url.getImagePath().startsWith("drawable")) {
                count++;
            }
        }
        return count;
    }


}
