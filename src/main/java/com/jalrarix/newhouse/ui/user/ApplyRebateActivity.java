/*
 * Runs a form for applying for a purchase rebate on the order whose id arrives in the intent,
 * collecting the applicant's name, ID number, phone, contract number and up to five contract
 * photos taken by camera or picked from the album. Picked photos are compressed and
 * orientation-fixed as they return in onActivityResult, and the item list is kept in step with the
 * album helper's static chosen list before and after each album or preview trip. On commit the
 * fields are validated, then a background task compresses and uploads each local photo one at a
 * time, collecting the returned URLs comma-separated in outnetPath. A second task, RebateTask,
 * posts the form with those URLs, and on acceptance sets needRefresh and closes the screen.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.DirUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.GlobalProfile;
import com.jalrarix.newhouse.task.GetGlobalProfileTask;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.ui.PicCropActivity;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumInitHelper;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ChoosePicDialog;
import com.jalrarix.newhouse.ui.publish.selloffer.image.HorizontalListViewPictureAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.newhouse.ui.views.cropper.PicturePickerUtils;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.model.OnlineBuyRoot;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ApplyRebateActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Intent extra keys the caller must fill; only the order id is required, because
     * preparedCreate closes the screen without it.
     */
    public static final String INTENT_ORDER_ID = "order_id";
    public static final String INTENT_HOUSE_NAME = "house_name";
    public static final String INTENT_REBATE_MONEY = "rebate_money";

    /**
     * Set to true by RebateTask when the server accepts the application; being static, it outlives
     * this activity so another screen can read it.
     */
    public static boolean needRefresh = false;

    private static final boolean DEBUG = false;
    private static final String TAG = ApplyRebateActivity.class.getSimpleName();

    /**
     * 拍照获取到图片请求
     */
    private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;
    /**
     * 相册获取到图片请求
     */
    private static final int HOUSE_TYPE_IMAGE_REQ = 13;

    /**
     * Absolute path of the file the camera was told to write to, set by setTakePictureUri just
     * before launching the camera, kept across recreation under "uri" and read back when the
     * capture result arrives.
     */
    private String take_image_uri_save;
    private String mTempFileForCapture;
    private String mTempFileForCrop;
    /**
     * Holds the server message of the last rejected photo upload; uploadImage writes it.
     */
    private String pictureFailMsg;

    //要发布的图片
    private ArrayList<ImageItem> houseTypeImageList;
    //发布楼盘的所有网络路径
    private StringBuffer outnetPath;
    private ChoosePicDialog dialog;

    private Uri take_image_uri;
    private HorizontalListViewPictureAdapter house_type_image_adapter;
    private GridView imageUploadView;
    /**
     * Local photo files still to be uploaded, filled in commit and replaced item by item with
     * recompressed files in uploadImage.
     */
    private ArrayList<File> outimage;

    /**
     * Cap on contract photos, shared by the adapter, the add-tile check and the album screen's
     * "picturesize" extra.
     */
    public static final int IMAGE_LIMITED = 5;
    /**
     * Number of grid items before the trailing add tile, computed when the add tile is tapped.
     */
    private int currentsize;
    /**
     * Starts at the full list size before uploading and drops by one for each photo the server
     * accepts.
     */
    private int failSize;
    private Toast toast;
    private int countPicture;

    private String orderId;
    private String houseName;
    private String rebateMoney;
    private TextView houseNameTV;
    private TextView rebateMoneyTV;
    private EditText userNameET;
    private EditText idNumET;
    private EditText phoneNumET;
    private EditText contractNumET;

    private CheckBox checkbox;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.apply_rebate_fragment);

        orderId = getIntent().getStringExtra(INTENT_ORDER_ID);
        houseName = getIntent().getStringExtra(INTENT_HOUSE_NAME);
        rebateMoney = getIntent().getStringExtra(INTENT_REBATE_MONEY);
        // Without an order id there is nothing to apply the rebate to, so the screen closes at
        // once.
        if (orderId == null) {
            finish();
            return;
        }
    }

    @Override
    protected void initView() {
        HeadNavigateView headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        houseNameTV = (TextView) findViewById(R.id.house_name);
        rebateMoneyTV = (TextView) findViewById(R.id.rebate_money);
        houseNameTV.setText(houseName);
        // Appends the yuan sign to the amount, so an extra of "200" shows as "200元".
        rebateMoneyTV.setText(String.format("%s元", rebateMoney));

        userNameET = (EditText) findViewById(R.id.user_name);
        idNumET = (EditText) findViewById(R.id.id_num);
        phoneNumET = (EditText) findViewById(R.id.phone_num);
        contractNumET = (EditText) findViewById(R.id.contract_num);
        imageUploadView = (GridView) findViewById(R.id.contract_photo);


        imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(ApplyRebateActivity.this, PicCropActivity.class);
                in.putExtra("position", position);
                // The last cell is the add tile when its item reports isAdd(); for example, three
                // photos plus the tile give size 4, so tapping position 3 sets currentsize to 3,
                // and since 3 is below 5 the camera or album dialog opens.
                if (position == houseTypeImageList.size() - 1 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    currentsize = houseTypeImageList.size() - 1;
                    if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED) {
                        ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                    } else {
                        Toast.makeText(ApplyRebateActivity.this, "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Any photo cell opens the preview screen at that position after the chosen
                    // list is made to match this grid; its result comes back under the album
                    // request code, so onActivityResult handles it like an album return.
                    reBuildChooseList(houseTypeImageList);
                    startActivityForResult(in, HOUSE_TYPE_IMAGE_REQ);
                }
            }
        });

        // initView runs before onRestoreInstanceState, so on first use the list is still null here
        // and starts empty.
        if (houseTypeImageList == null) {
            houseTypeImageList = new ArrayList();
        }
        house_type_image_adapter = new HorizontalListViewPictureAdapter(this, IMAGE_LIMITED);
        house_type_image_adapter.setCommentPublishStyle(Gravity.TOP);
        if (houseTypeImageList.isEmpty()) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);


        checkbox = (CheckBox) findViewById(R.id.checkbox);
        Button commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        // Opens the rules page directly when the cached global profile already holds a rule URL;
        // otherwise it fetches the profile first and opens the page only on success, doing nothing
        // on error.
        findViewById(R.id.rule).setOnClickListener(v -> {
            if (!(NewHouseApplication.getInstance().globalProfile == null || NewHouseApplication
                    .getInstance().globalProfile.getZxdf_conf() == null || TextUtils.isEmpty(NewHouseApplication
                    .getInstance().globalProfile.getZxdf_conf().getRulerurl()))) {
                enterRules();
            } else {
                GetGlobalProfileTask task = new GetGlobalProfileTask(this);
                task.setListener(new GetGlobalProfileTask.onSuccessListener() {
                    @Override
                    public void OnSuccess(GlobalProfile globalProfile) {
                        enterRules();
                    }

                    @Override
                    public void OnError(GlobalProfile globalProfile) {

                    }
                });
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        });
    }

    /**
     * Opens the rebate rules URL from the global profile in the web screen without share or
     * toolbar; if that URL is empty nothing happens.
     */
    private void enterRules() {
        String ruleUrl = NewHouseApplication.getInstance().globalProfile
                .getZxdf_conf().getRebateRulerUrl();
        if (!TextUtils.isEmpty(ruleUrl)) {
            Intent intent = new Intent(ApplyRebateActivity.this,
                    UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_TITLE, "返利规则");
            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
            intent.putExtra(UrlGetActivity.INTENT_URL, ruleUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_commit == id) {
            commit();
        } else if (R.id.contract_photo == id) {
            PicturePickerUtils.showPickerDialog(this);
        }
    }

    private void commit() {
        final String userName = userNameET.getText().toString();
        final String idNum = idNumET.getText().toString();
        final String phoneNum = phoneNumET.getText().toString();
        final String contractNum = contractNumET.getText().toString();
        // Checks run in this order and stop at the first failure, so only one message shows at a
        // time; the agreement box comes first.
        if (!checkbox.isChecked()) {
            Toast.makeText(this, "请阅读并同意返利规则与条款", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return;

        } else if (TextUtils.isEmpty(idNum)) {
            showToast("请输入身份证号");
            return;

        } else if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
            return;
        } else if (phoneNum.length() < 11) {
            showToast("手机号码格式不正确");
            return;
        } else if (TextUtils.isEmpty(contractNum)) {
            showToast("请输入合同编号");
            return;
        }

        // Both collections are recreated on each commit so that URLs and files from an earlier
        // failed attempt are not sent twice.
        this.outnetPath = new StringBuffer();
        this.outimage = new ArrayList();
        // Photos whose compressed path already starts with "http" are on the server and go
        // straight into the URL list; other compressed paths are queued as local files for upload;
        // items with no compressed path are skipped.
        for (ImageItem imageItem : houseTypeImageList) {
            String path = imageItem.getImageZipPath();
            if (path != null) {
                if (path.startsWith("http")) {
                    outnetPath.append(path).append(",");
                } else {
                    File file = new File(path);
                    outimage.add(file);
                }
            }
        }

        // Counts every item whose image path does not start with "drawable"; if none remain, the
        // user must add a contract photo before anything is sent.
        int sumpic = countpic(houseTypeImageList);
        if (sumpic == 0) {
            Toast.makeText(this, "请上传合同照片", Toast.LENGTH_SHORT).show();
            return;
        }
        new CommonAsyncTask<Boolean>(this, R.string.loading) {

            @Override
            public Boolean onDoInBackgroup() {
                // The count is the whole item list, not just the queued files, so a non-empty list
                // always runs uploadImage even when every photo is already remote and nothing is
                // queued.
                countPicture = houseTypeImageList.size();
                failSize = countPicture;
                return countPicture > 0 ? uploadImage(outimage) : false;
            }

            // Dismissing the loading dialog also cancels the background upload.
            protected void onDialogCancel() {
                super.onDialogCancel();
                cancel(true);
            }

            @Override
            public void onAfterDoInBackgroup(Boolean result) {
                // A false result means an upload failed and uploadImage has already shown a toast,
                // so no application is sent.
                if (result) {
                    String outpics = "";
                    if (!TextUtils.isEmpty(outnetPath)) {
                        // Drops the trailing comma left by the append pattern, so "a,b," becomes
                        // "a,b" before it is sent as the contract image field.
                        if (outnetPath.toString().endsWith(",")) {
                            outpics = outnetPath.toString().substring(0, outnetPath.length() - 1);
                        } else {
                            outpics = outnetPath.toString();
                        }
                    }
                    new RebateTask(ApplyRebateActivity.this, orderId, userName, idNum, phoneNum, outpics, contractNum).execute();
                }
            }
        }.execute();

    }

    @Override
    public void onPause() {
        super.onPause();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Keeps the pending camera path and the photo list so that a capture or album result
            // arriving after the activity is recreated still finds them.
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            take_image_uri_save = savedInstanceState.getString("uri");
            // Rebinds the restored list to the adapter that initView built, so the grid shows the
            // photos chosen before recreation.
            houseTypeImageList = savedInstanceState.getParcelableArrayList("list");
            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {

            // For a camera result, the media scanner is told about the new file so other apps can
            // see it, the trailing add tile is removed, and the photo is appended as a new item.
            if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
                //拍照后的初始化补充
                if (!TextUtils.isEmpty(take_image_uri_save)) {
                    Intent media_scan_scan_file = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    media_scan_scan_file.setData(Uri.parse(take_image_uri_save));
                    this.sendBroadcast(media_scan_scan_file);
                    if (houseTypeImageList.size() > 0 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                        houseTypeImageList.remove(houseTypeImageList.size() - 1);
                    }
                    // The saved path is a file URI, so the media-store lookup may fail;
                    // getRealPath then falls back to the URI path.
                    mTempFileForCapture = getRealPath(ApplyRebateActivity.this, Uri.parse(take_image_uri_save));
                    ImageItem imageItem = new ImageItem(mTempFileForCapture, true);
                    try {
                        // If compression or the orientation fix throws, the item is still added
                        // but keeps whatever compressed path it had, which decides whether commit
                        // uploads it.
                        mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture, DirUtils.getDiskCacheDir(this, "images"), 2048, 2048);
                        mTempFileForCrop = ImageLoaderUtil.autoFixOrientationZip(mTempFileForCrop, mTempFileForCapture, this);
                        imageItem.setImageZipPath(mTempFileForCrop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    houseTypeImageList.add(imageItem);
                    house_type_image_adapter.setList(houseTypeImageList);
                }
            } else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
                // The album or preview screen's chosen list replaces this list wholesale, then
                // each item is compressed again in the background, and the grid is refreshed when
                // that finishes.
                getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());
                new CommonAsyncTask<Boolean>(this, R.string.loading) {

                    @Override
                    public Boolean onDoInBackgroup() {
                        for (int i = 0; i < houseTypeImageList.size(); i++) {
                            //设置路径
                            mTempFileForCrop = "";
                            try {
                                String path = houseTypeImageList.get(i).getImagePath();
                                mTempFileForCrop = ImageZip.zipImage(path, DirUtils.getDiskCacheDir(ApplyRebateActivity.this, "images"));
                                mTempFileForCrop = ImageLoaderUtil.autoFixOrientationZip(mTempFileForCrop, path, ApplyRebateActivity.this);
                                houseTypeImageList.get(i).setImageZipPath(mTempFileForCrop);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        return true;
                    }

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
            // Even when the album or preview is cancelled the adapter is rebound, since the album
            // path removed the add tile from this list before launching.
            house_type_image_adapter.setList(houseTypeImageList);
        }
    }

    /**
     * 接收选中第一个图片后返回到界面后查找选择的图片的真实路径
     */
    private static String getRealPath(Activity ctx, Uri uri) {
        // Looks up the DATA column for the URI; if the cursor is null, empty or lacks the column,
        // the resulting exception is caught and the URI's own path is returned instead, and a null
        // URI yields null.
        String res = null;
        if (uri != null) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = ctx.managedQuery(uri, proj, null, null, null);
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                res = cursor.getString(column_index);
            } catch (Exception e) {
                res = uri.getPath();
            }
        }
        return res;
    }

    /**
     * 将新选择的图片添加到原来旧的列表中并且清空新的界面的选择状态
     *
     * @param oldList
     * @param newList
     */
    private void getPathListFromNew(List<ImageItem> oldList, List<ImageItem> newList) {
        // The old list is emptied and refilled with the new items, which are then marked
        // unselected so the next album visit starts clean.
        oldList.clear();
        oldList.addAll(newList);
        for (ImageItem item : newList) {
            item.setSelected(false);
        }
    }

    /**
     * 统计list中真实图片的数量
     */
    public int countpic(List<ImageItem> list) {
        // For example, two photos plus an add tile whose path starts with "drawable" count as 2.
        int size = 0;
        for (ImageItem item : list) {
            if (!(item.getImagePath().startsWith("drawable"))) {
                size++;
            }
        }
        return size;
    }

    /**
     * 显示添加图片弹出框
     */
    private void ShowAddImageDialog(final int maxSize, final int takeRequestCode, final int albumRequestCode, final List<ImageItem> imagePath) {
        // With no mounted storage the camera output file cannot be created, so only a message is
        // shown.
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
            return;
        }
        dialog = new ChoosePicDialog(this);
        dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePicClickListener() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to the cache file named by setTakePictureUri, which also
                // records the path needed when the result returns; if no camera app exists the
                // launch is silently skipped.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                intent.putExtra("orientation", 0);
                try {
                    startActivityForResult(intent, takeRequestCode);
                } catch (ActivityNotFoundException exception) {
                }
            }

            @Override
            public void cancelClickListener() {

            }

            @Override
            public void albumClickListener() {
                // Before opening the album, the add tile is removed and the static chosen list is
                // reset to exactly the current photos, marked selected, so the album shows them as
                // already picked; "currentsize" passes how many there are.
                if (imagePath.get(imagePath.size() - 1).isAdd()) {
                    imagePath.remove(imagePath.size() - 1);
                }
                Intent intent = new Intent(ApplyRebateActivity.this, AlbumActivity.class);
                for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
                    item.setSelected(false);
                }
                AlbumInitHelper.getChoosedPicList().clear();
                for (ImageItem item : imagePath) {
                    item.setSelected(true);
                }
                AlbumInitHelper.getChoosedPicList().addAll(imagePath);
                int size = imagePath.size();
                intent.putExtra("currentsize", size);
                intent.putExtra("picturesize", maxSize);
                startActivityForResult(intent, albumRequestCode);
            }
        });
        dialog.show();
    }

    /**
     * 设置拍照上传图片路径
     */
    private Uri setTakePictureUri() {
        // The file is named after the current time in milliseconds, so each capture gets its own
        // file in the cache "images" directory.
        File file = new File(DirUtils.getDiskCacheDir(this, "images"), System.currentTimeMillis() + ".jpg");
        take_image_uri_save = file.getAbsolutePath();
        take_image_uri = Uri.fromFile(file);
        return take_image_uri;
    }

    /**
     * 重新构建相册可点击图片List
     */
    private void reBuildChooseList(List<ImageItem> newlist) {
        // Old chosen items are unselected before the new ones are marked selected and copied in,
        // so selection flags reflect only this grid's photos.
        for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
            item.setSelected(false);
        }
        for (ImageItem item : newlist) {
            item.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(newlist);
    }

    /**
     * 上传首次发布图片
     */
    private boolean uploadImage(List<File> list) {
        // Runs off the main thread and stops at the first failure; it returns true when every file
        // was accepted or the list was empty.
        boolean isSuccess = true;

        for (int i = 0; i < list.size(); i++) {

            try {
                // Each file is compressed and orientation-fixed again before upload and swapped
                // into the list; if that throws, the original file is uploaded instead.
                String path = list.get(i).getPath();
                String zipFile = ImageZip.zipImage(path, DirUtils.getDiskCacheDir(this, "images"));
                zipFile = ImageLoaderUtil.autoFixOrientationZip(zipFile, path, this);
                File file = new File(zipFile);
                list.set(i, file);
            } catch (Exception e) {
                e.printStackTrace();
            }


            int failCount = 0;
            CommonResultInfo data = null;
            try {
                //上传单张图片
                data = ((NewHouseApplication) mApplication).getApi().uploadPic(list.get(i));
                if (data == null) {
                    failCount++;
                    ToastUtils.showMessage(this, "图片上传失败,请稍后再试");
                    isSuccess = false;
                    break;
                } else {
                    // The server marks success with result 1; the returned data is taken as the
                    // photo URL and appended with a trailing comma.
                    if (1 != data.getResult()) {
                        ToastUtils.showMessage(this, "图片上传失败");
                        pictureFailMsg = data.getMsg();
                        isSuccess = false;
                        break;
                    } else {
                        outnetPath.append(data.getData()).append(",");
                        failSize--;
                    }
                }

            } catch (IOException e) {
                failCount++;
                ToastUtils.showMessage(this, "网络不畅,图片上传失败");
                isSuccess = false;
                break;
            }
            if (failCount != 0) {
                break;
            }

        }
        return isSuccess;
    }

    @Override
    public void showToast(String msg) {
        // A visible earlier toast is cancelled first so rapid validation messages replace each
        // other instead of queueing.
        if (null != toast && toast.getView().isShown()) {
            toast.cancel();
        }
        toast = Toast.makeText(ApplyRebateActivity.this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Static nested task that carries the form values and posts the rebate application with the
     * current user's id, using the context it was given to show results and close the activity.
     */
    private static final class RebateTask extends CommonAsyncTask<OnlineBuyRoot<Object>> {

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
        public void onAfterDoInBackgroup(OnlineBuyRoot<Object> result) {
            // A result of "1" means the rebate was accepted. The static needRefresh flag tells
            // another screen to reload, and this activity closes. Any other result only shows the
            // server message, and a null result shows nothing.
            if (result == null) {
                return;
            }
            if ("1".equals(result.getResult())) {
                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                needRefresh = true;
                ((BaseCommonActivity) context).finish();
            } else {
                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public OnlineBuyRoot<Object> onDoInBackgroup() throws IOException {
            // An IOException is caught and logged, leaving the result null, so
            // onAfterDoInBackgroup returns without any message.
            OnlineBuyRoot<Object> data = null;
            try {
                NewHouseApplication application = NewHouseApplication.getInstance();
                data = application.getOkHttpApi().applyRebate(orderId, application.userProfile.getUserId(), userName, idNum, phoneNum, contractImageUrl, contractNumber);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }
    }
}
