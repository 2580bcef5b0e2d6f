/*
 * Collects a rebate application for one order: the user fills in name, ID number, phone and
 * contract number, attaches up to five contract photos from the camera or an album, and submits.
 * Photos live in houseTypeImageList, which the grid adapter shows, and the camera and album
 * results compress each image into a zip path that commit later reads. On submit, http zip paths
 * are kept as they are and local files are uploaded through an Rx observable, with each returned
 * URL joining a comma-separated buffer. When the uploads complete, RebateTask sends the signed
 * request. The album and crop screens share the selection through AlbumInitHelper's chosen list,
 * which this screen rebuilds before launching either.
 */
package com.jalrarix.library.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.cropper.PicturePickerUtils;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.HorizontalListViewPictureAdapter;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.taofang.net.model.ApplyRebate;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MyOrder;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.OnlineBuyHouseUrlService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

import rx.Observable;
import rx.functions.Action1;

public final class ApplyRebateActivity extends BaseCommonActivity implements View.OnClickListener {

    private static final String TAG = ApplyRebateActivity.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * Intent extra keys a caller uses to pass the order ID, the house name and the rebate amount
     * as strings.
     */
    public static final String INTENT_ORDER_ID = "order_id";
    public static final String INTENT_HOUSE_NAME = "house_name";
    public static final String INTENT_REBATE_MONEY = "rebate_money";

    /**
     * Request codes for onActivityResult: the first for a camera capture, the second shared by the
     * album screen and the crop screen.
     */
    private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 0x10;
    private static final int HOUSE_TYPE_IMAGE_REQ = 0x0d;

    /**
     * Most photos allowed; used for the add-tile check in the grid click handler, passed to the
     * adapter, and sent to the album as its picturesize limit.
     */
    public static final int IMAGE_LIMITED = 5;

    private int countPicture;
    /**
     * Number of real photos at the moment the add tile was tapped, taken as the list size minus
     * the tile.
     */
    private int currentsize;

    /**
     * Device path of the last captured photo and path of the last compressed copy; both are
     * overwritten for each image.
     */
    private String mTempFileForCapture;
    private String mTempFileForCrop;
    private String orderId;
    private String houseName;
    private String rebateMoney;
    private TextView houseNameTV;
    private TextView rebateMoneyTV;
    private EditText userNameET;
    private EditText idNumET;
    private EditText phoneNumET;
    private EditText contractNumET;
    private GridView imageUploadView;
    private CheckBox checkbox;
    /**
     * Comma-separated remote image URLs built during commit, from items that are already remote
     * and from each upload response; recreated on every commit.
     */
    private StringBuffer outnetPath;
    /**
     * Local compressed files queued for upload in the current commit.
     */
    private ArrayList<File> outimage;
    /**
     * Set true by RebateTask after a successful submit; static, so it outlives this activity.
     */
    public static boolean needRefresh;

    /**
     * Photos shown in the grid, possibly ending with an add tile (isAdd); saved and restored
     * across recreation.
     */
    private ArrayList<ImageItem> houseTypeImageList;
    private HorizontalListViewPictureAdapter house_type_image_adapter;
    private ChoosePicDialog dialog;
    /**
     * URI given to the camera as EXTRA_OUTPUT; take_image_uri_save holds the absolute path of the
     * same file, and that path is what later code reads.
     */
    private Uri take_image_uri;
    private String take_image_uri_save;
    /**
     * Last toast from showToast, kept so a visible one can be cancelled before the next.
     */
    private Toast toast;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.apply_rebate_fragment);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        orderId = getIntent().getStringExtra(INTENT_ORDER_ID);
        houseName = getIntent().getStringExtra(INTENT_HOUSE_NAME);
        rebateMoney = getIntent().getStringExtra(INTENT_REBATE_MONEY);
        // The submit request uses the order ID as its trade number, so without it the activity
        // finishes.
        if (orderId == null) {
            finish();
        }
    }

    @Override
    protected void initView() {
        //返回
        ((HeadNavigateViewNew) findViewById(R.id.head_view)).getBtn_left().setOnClickListener(v -> ApplyRebateActivity.this.finish());
        houseNameTV = (TextView) findViewById(R.id.house_name);
        rebateMoneyTV = (TextView) findViewById(R.id.rebate_money);
        houseNameTV.setText(houseName);
        // Shows the rebate amount with a currency suffix, e.g. 200 becomes "200元"; a missing extra
        // shows "null元".
        rebateMoneyTV.setText(String.format("%s元", rebateMoney));
        userNameET = (EditText) findViewById(R.id.user_name);
        idNumET = (EditText) findViewById(R.id.id_num);
        phoneNumET = (EditText) findViewById(R.id.phone_num);
        contractNumET = (EditText) findViewById(R.id.contract_num);
        imageUploadView = (GridView) findViewById(R.id.contract_photo);
        imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(ApplyRebateActivity.this, PicCropActivity.class);
                it.putExtra("position", position);
                // Tapping the last cell when it is the add tile opens the photo source dialog, but
                // only while fewer than IMAGE_LIMITED photos exist by both list size and countpic.
                // For example, four photos plus the tile give currentsize 4, so the dialog opens;
                // five photos are refused with a toast.
                if (position == houseTypeImageList.size() - 1 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    currentsize = houseTypeImageList.size() - 1;
                    if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED) {
                        ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                    } else {
                        Toast.makeText(ApplyRebateActivity.this, "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                // Any other cell opens the crop screen at that position. The shared chosen list is
                // first reset to exactly this grid's items so that screen sees the current set,
                // and its result comes back under the album request code.
                reBuildChooseList(houseTypeImageList);
                startActivityForResult(it, HOUSE_TYPE_IMAGE_REQ);
            }
        });

        // On first creation the list is made empty and handed to the adapter; a restored list
        // reaches the adapter through onRestoreInstanceState instead.
        if (null == houseTypeImageList) {
            houseTypeImageList = new ArrayList<ImageItem>();
        }
        house_type_image_adapter = new HorizontalListViewPictureAdapter(ApplyRebateActivity.this, IMAGE_LIMITED);
        house_type_image_adapter.setCommentPublishStyle(Gravity.TOP);
        if (houseTypeImageList.isEmpty()) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        findViewById(R.id.btn_commit).setOnClickListener(this);

        findViewById(R.id.rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules at once when the cached global config carries a rule URL.
                // Otherwise it fetches the config on the thread pool and opens the rules on
                // success; errors are ignored, so the tap then does nothing.
                if (AppProfile.instance().getGlobalConfig() != null
                        && AppProfile.instance().getGlobalConfig().getZxdf_conf() != null
                        && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getZxdf_conf().getRulerurl())) {
                    enterRules();
                } else {
                    GetGlobalConfigTask task = new GetGlobalConfigTask(ApplyRebateActivity.this);
                    task.setListener(new GetGlobalConfigTask.onSuccessListener() {
                        @Override
                        public void OnSuccess(GlobalConfig globalConfig) {
                            enterRules();
                        }

                        @Override
                        public void OnError(GlobalConfig globalConfig) {
                        }
                    });
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });
    }

    /**
     * Opens the rebate rules page in UrlGetActivity without share or toolbar, reading the rebate
     * rule URL from the cached global config; an empty URL opens nothing.
     */
    private void enterRules() {
        String rebateRulerUrl = AppProfile.instance().getGlobalConfig().getZxdf_conf().getRebateRulerUrl();
        if (!TextUtils.isEmpty(rebateRulerUrl)) {
            Intent i = new Intent(this, UrlGetActivity.class);
            i.putExtra(UrlGetActivity.INTENT_TITLE, "返利规则");
            i.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            i.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
            i.putExtra(UrlGetActivity.INTENT_URL, rebateRulerUrl);
            startActivity(i);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The commit button submits; a click on the photo grid view itself goes to the picture
        // picker dialog.
        if (R.id.btn_commit == id) {
            commit();
        } else if (R.id.contract_photo == id) {
            PicturePickerUtils.showPickerDialog(ApplyRebateActivity.this);
        }
    }

    private void commit() {
        String userName = userNameET.getText().toString();
        String idNum = idNumET.getText().toString();
        String phoneNum = phoneNumET.getText().toString();
        String contractNum = contractNumET.getText().toString();

        // Checks the form in order, starting with the agreement checkbox, and stops at the first
        // failure with a toast.
        if (!checkbox.isChecked()) {
            Toast.makeText(this, "请阅读并同意返利规则与条款", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            showToast("请输入身份证号");
            return;
        }
        // Any phone input shorter than 11 characters fails here with the format message, including
        // empty input.
        if (phoneNum.length() < 11) {
            showToast("手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(contractNum)) {
            showToast("请输入合同编号");
            return;
        }

        // Splits the photos by compressed path. Http paths are already remote and go straight into
        // outnetPath, and the others become local files to upload. Items with a null compressed
        // path, such as a new photo whose compression failed, are skipped.
        outnetPath = new StringBuffer();
        outimage = new ArrayList<File>();
        File file = null;
        for (ImageItem s : houseTypeImageList) {
            String imageZipPath = s.getImageZipPath();
            if (imageZipPath != null) {
                if (imageZipPath.startsWith("http")) {
                    outnetPath.append(imageZipPath).append(",");
                } else {
                    file = new File(imageZipPath);
                    outimage.add(file);
                }
            }
        }
        //上传图片个数
        if (countpic(houseTypeImageList) != 0 && houseTypeImageList != null && houseTypeImageList.size() > 0) {

            // Uploads the local files off the main thread behind a progress dialog. Each emission
            // with result 1 appends its returned URL to outnetPath. An error shows a failure toast
            // and nothing is submitted; completion joins the URLs and starts RebateTask.
            Observable.unsafeCreate(new ProgressUploadOnSubscribe(this, outimage))
                    .compose(RxAndroidUtils.async())
                    .compose(RxAndroidUtils.dialog(this, getString(R.string.uploading_pic)))
                    .subscribe(new Action1<BaseRoot<String>>() {
                        @Override
                        public void call(BaseRoot<String> submitResultModelBaseRoot) {
                            if (submitResultModelBaseRoot.getResult() == 1) {
                                submitResultModelBaseRoot.getMsg();
                                String data = submitResultModelBaseRoot.getData();
                                outnetPath.append(data).append(",");
                            } else if (submitResultModelBaseRoot.getResult() == 2) {
                                submitResultModelBaseRoot.getTotal();
                            }
                        }
                    }, (throwable) -> ActivityUtil.showToast(ApplyRebateActivity.this, R.string.upload_pic_failure), () -> {
                        String contractImageUrl = "";
                        // Drops the trailing comma, e.g. "u1,u2," becomes "u1,u2"; with no URLs
                        // the string stays empty.
                        if (!TextUtils.isEmpty(outnetPath)) {
                            if (outnetPath.toString().endsWith(",")) {
                                contractImageUrl = outnetPath.toString().substring(0, outnetPath.length() - 1);
                            } else {
                                contractImageUrl = outnetPath.toString();
                            }
                        }
                        new RebateTask(ApplyRebateActivity.this, orderId, userName, idNum, phoneNum, contractImageUrl, contractNum).execute();
                    });
        } else {
            Toast.makeText(this, "请上传合同照片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putString("uri", take_image_uri_save);
            savedInstanceState.putParcelableArrayList("list", houseTypeImageList);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path and list and rebinds the grid adapter to the restored list.
        if (savedInstanceState != null) {
            take_image_uri_save = savedInstanceState.getString("uri");
            houseTypeImageList = savedInstanceState.getParcelableArrayList("list");

            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled album gets back the add tile it took away.
        if (RESULT_OK == resultCode) {
            // Camera result: the photo was written to the path in take_image_uri_save, so with no
            // saved path there is nothing to add.
            if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
                if (TextUtils.isEmpty(take_image_uri_save)) {
                    return;
                }
                // Broadcasts a media scan for the new file so it shows up in the device gallery.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse(take_image_uri_save);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                // Removes a trailing add tile before appending the new photo; the adapter is then
                // handed the list again.
                if (houseTypeImageList.size() > 0 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd())
                    houseTypeImageList.remove(houseTypeImageList.size() - 1);
                // Resolves the file path, compresses a copy, and stores its path as the zip path.
                // Compression errors are only printed, which leaves the item without a zip path,
                // so commit skips it.
                mTempFileForCapture = getRealPath(this, Uri.parse(take_image_uri_save));
                ImageItem item = new ImageItem(mTempFileForCapture, true);
                try {
                    mTempFileForCrop = ImageZip.zipPhoto(
                            mTempFileForCapture, this);
                    item.setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                houseTypeImageList.add(item);
                house_type_image_adapter.setList(houseTypeImageList);
            } else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
                // Album or crop result: the grid list is replaced by the shared chosen list. Every
                // item is then recompressed in the background behind a cancellable loading dialog,
                // and the adapter is refreshed when that is done.
                getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());
                new CommonAsyncTask<Boolean>(ApplyRebateActivity.this, R.string.loading) {
                    @Override
                    public Boolean onDoInBackgroup() {

                        for (int i = 0; i < houseTypeImageList.size(); i++) {
                            // Reset on each pass so a failed compression does not carry the
                            // previous image's path; the item keeps whatever zip path it already
                            // had.
                            mTempFileForCrop = "";
                            try {
                                mTempFileForCrop = ImageZip.zipPhoto(
                                        houseTypeImageList.get(i).getImagePath(), ApplyRebateActivity.this);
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
                    public void onAfterDoInBackgroup(Boolean resultObj) {
                        house_type_image_adapter.setList(houseTypeImageList);
                    }

                }.execute();
            }

        } else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
    }

    /**
     * Looks up the DATA column for the URI through managedQuery and returns the first row's path.
     * Any failure, including a null cursor or an empty result, falls back to the URI's own path; a
     * null URI returns null.
     */
    private static String getRealPath(Activity mContext, Uri mUri) {
        if (mUri == null) {
            return null;
        }
        String[] projs = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.managedQuery(mUri, projs, null, null, null);
        try {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return mUri.getPath();
        }
    }

    /**
     * Replaces sourceList's contents with desList's items and clears their selected flags; the
     * same item objects end up in both lists.
     */
    private void getPathListFromNew(List<ImageItem> sourceList,
                                    List<ImageItem> desList) {
        sourceList.clear();
        sourceList.addAll(desList);
        for (ImageItem item : desList) {
            item.setSelected(false);
        }
    }

    /**
     * Counts items whose image path does not start with "drawable", so such entries do not count
     * toward the limit; e.g. three photos plus one such entry give 3.
     */
    public int countpic(List<ImageItem> stringList) {
        int count = 0;
        for (ImageItem picture : stringList) {
            if (!picture.getImagePath().startsWith("drawable")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shows the camera, album or cancel chooser for the given list; nothing opens without mounted
     * external storage. The camera choice asks for camera and storage permissions, the album
     * choice for storage, and each launches only when granted.
     */
    private void ShowAddImageDialog(final int maxSize, final int takeRequestCode,
                                    final int albumRequestCode, final List<ImageItem> imagePath) {
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
            return;
        }

        dialog = new ChoosePicDialog(this);
        dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {

            @Override
            public void takePicClickListener() {

                PermissionUtils.getPermissions(ApplyRebateActivity.this, 1, granted -> {

                    if (granted) {
                        Intent takePicIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // setTakePictureUri also records the target path in take_image_uri_save,
                        // which the camera result reads; a missing camera app is silently ignored.
                        takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                        takePicIntent.putExtra("orientation", 0);

                        try {
                            startActivityForResult(takePicIntent, takeRequestCode);
                        } catch (ActivityNotFoundException e) {
                        }

                    }

                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});

            }

            @Override
            public void albumClickListener() {

                PermissionUtils.getPermissions(ApplyRebateActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {

                    @Override
                    public void getPermissions(boolean granted) {

                        if (granted) {
                            // Before the album opens, the trailing add tile is dropped and the
                            // shared chosen list is reset to these items, all marked selected, so
                            // the album starts from the current set.
                            if (imagePath.get(imagePath.size() - 1).isAdd())
                                imagePath.remove(imagePath.size() - 1);
                            Intent it = new Intent(ApplyRebateActivity.this,
                                    AlbumActivity.class);
                            for (ImageItem item : AlbumInitHelper.getChoosedPicList())
                                item.setSelected(false);
                            AlbumInitHelper.getChoosedPicList().clear();
                            for (ImageItem item : imagePath) {
                                item.setSelected(true);
                            }
                            AlbumInitHelper.getChoosedPicList().addAll(imagePath);
                            it.putExtra("currentsize", imagePath.size());
                            it.putExtra("picturesize", maxSize);
                            startActivityForResult(it, albumRequestCode);
                        }

                    }

                });
            }

            @Override
            public void cancelClickListener() {
            }

        });
        dialog.show();
    }

    /**
     * Creates a target file under the disk cache images directory, named by the current time, e.g.
     * 1234.jpg at 1234 ms. From Android 7 a FileProvider content URI with authority packageName +
     * ".fileProvider" is used, because file URIs cannot be shared with other apps there; older
     * versions use a file URI.
     */
    final Uri setTakePictureUri() {
        File outDir = new File(DirUtils.getDiskCacheDir(this,
                "images"), System.currentTimeMillis() + ".jpg");
        take_image_uri_save = outDir.getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            take_image_uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", outDir);
        } else {
            take_image_uri = Uri.fromFile(outDir);
        }
        return take_image_uri;
    }


    /**
     * Unselects whatever the shared chosen list held, marks every item of list selected, and makes
     * the shared list hold exactly those items.
     */
    private void reBuildChooseList(List<ImageItem> list) {
        for (ImageItem item : AlbumInitHelper.getChoosedPicList())
            item.setSelected(false);
        for (ImageItem item : list) {
            item.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(list);

    }

    @Override
    public void showToast(String text) {
        if (toast != null && toast.getView().isShown()) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Sends the rebate application with a progress dialog. The fields are captured at
     * construction, so later form edits do not affect a running task.
     */
    private static final class RebateTask extends CommonAsyncTask<BaseRoot<Object>> {

        private String orderId;
        private String userName;
        private String idNum;
        private String phoneNum;
        private String contractImageUrl;
        private String contractNumber;

        public RebateTask(Context context, String orderId, String userName, String idNum, String phoneNum, String contractImageUrl, String contractNumber) {
            super(context, R.string.text_commit_loading);

            this.orderId = orderId;
            this.userName = userName;
            this.idNum = idNum;
            this.phoneNum = phoneNum;
            this.contractImageUrl = contractImageUrl;
            this.contractNumber = contractNumber;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<Object> resultObj) {
            // Result 1 means success. The static refresh flag is set and the calling activity is
            // closed. Other results only show the server message, and a null result shows nothing.
            if (resultObj == null) {
                return;
            }
            if (resultObj.getResult() == 1) {
                Toast.makeText(context, resultObj.getMsg(), Toast.LENGTH_SHORT).show();

                needRefresh = true;
                ((BaseCommonActivity) context).finish();
            } else {
                Toast.makeText(context, resultObj.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public BaseRoot<Object> onDoInBackgroup() throws IOException {
            try {
                MyOrder.CommonParams params = new MyOrder.CommonParams();
                // The common request params are signed with the MD5 of their digest string; the
                // body carries its own upper-case MD5 sign over its fields.
                params.setSignature(MD5Util.GetMD5Code(params.getDigestParams()));

                ApplyRebate applyRebate = new ApplyRebate();
                applyRebate.setOut_trade_no(orderId);
                // The user ID comes from the logged-in profile, not from the form.
                applyRebate.setUserid(UserProfile.instance().getUserId());
                applyRebate.setUsername(userName);
                applyRebate.setIDcard(idNum);
                applyRebate.setPhone(phoneNum);
                applyRebate.setContract_img(contractImageUrl);
                applyRebate.setContract_no(contractNumber);
                applyRebate.setSign(MD5Util.GetMD5Code(applyRebate.getDigestParams()).toUpperCase());

                // Runs the call synchronously on the worker thread, forcing the network and
                // skipping any cache, and returns the parsed body.
                return RetrofitSingleton
                        .create(OnlineBuyHouseUrlService.class)
                        .applyRebate(applyRebate, params.toMap())
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
            } catch (IOException e) {
                // I/O failures are printed and end in a null result.
                e.printStackTrace();
            }
            return null;
        }
    }
}
