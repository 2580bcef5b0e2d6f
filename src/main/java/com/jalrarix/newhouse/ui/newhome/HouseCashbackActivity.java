/*
 * Shows a form prefilled from the launching Intent, collects a coupon number, name, identity
 * number, phone number and up to five photos, and submits them in two background steps. Photos
 * come from the camera or the album screen into houseTypeImageList, whose last entry may be an add
 * placeholder; each picked image is compressed and orientation-fixed into its zip path.
 * commitApplyInfo validates the fields, keeps paths that already start with "http", and uploads
 * local files to collect server paths in outnetPath. CommitTask then sends every field together
 * with the comma-joined paths. The image list and the camera URI string survive activity
 * recreation through the saved instance state.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.ui.PicCropActivity;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumInitHelper;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ChoosePicDialog;
import com.jalrarix.newhouse.ui.publish.selloffer.image.HorizontalListViewPictureAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseCashbackActivity extends BaseCommonActivity {
    /**
     * Extra keys read in initData; the quota extra under INTENT_DATA_CASHBACK_NUMBER decides
     * whether the commit button is enabled.
     */
    public static final String INTENT_DATA_HOUSE_NAME = "house_name";
    public static final String INTENT_DATA_HOUSE_ID = "house_id";
    public static final String INTENT_DATA_HOUSE_TYPE = "house_type";
    public static final String INTENT_DATA_CASHBACK_ID = "house_cashback_id";
    public static final String INTENT_DATA_CASHBACK_MONEY = "house_cashback_money";
    public static final String INTENT_DATA_CASHBACK_NUMBER = "house_cashback_number";
    /**
     * Read with a default of true, so the coupon row is shown and required unless the caller
     * passes false.
     */
    public static final String INTENT_DATA_NEED_TICKET_NUMBER = "need_ticket_number";

    private HeadNavigateView head_view;
    private TextView cashbackHouseTv;
    private TextView cashbackMoneyTv;
    private TextView cashbackNumberTv;

    private EditText ticketEt;
    private EditText nameEt;
    private EditText idNumberEt;
    private EditText phoneNumberEt;

    private Button commit;
    private CheckBox checkClause;

    /**
     * Read from the plain "contextId" extra and passed to the analytics click event of the rules
     * button.
     */
    private String contextId = "";
    private String houseName = "";
    private String houseId = "";
    private String houseType = "";
    private String cashBackId = "";

    /**
     * Copied from the edit texts at each commit and read later by CommitTask on its background
     * thread.
     */
    private String ticketNumber = "";
    private String userName = "";
    private String userPassport = "";
    private String userPhone = "";
    /**
     * Final comma-joined server paths with the trailing comma removed; set just before CommitTask
     * starts.
     */
    private String pictures = "";

    private boolean needTicketNumber;

    private GridView imageUploadView;
    private HorizontalListViewPictureAdapter house_type_image_adapter;

    /**
     * Request codes that onActivityResult uses to tell an album or preview return from a camera
     * return.
     */
    private static final int HOUSE_TYPE_IMAGE_REQ = 0x0d;// 添加户型图
    private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 0x10;// 添加户型图
    /**
     * Images shown in the grid; the last entry may be an add placeholder (isAdd) that is removed
     * before a camera shot or album pick is added. Saved and restored under the key "list".
     */
    private ArrayList<ImageItem> houseTypeImageList;
    private Uri take_image_uri;
    /**
     * String form of the camera output URI; it is written to the saved state so the camera result
     * can still be found after the activity is recreated.
     */
    private String take_image_uri_save;
    private String mTempFileForCapture;
    private String mTempFileForCrop;
    private ChoosePicDialog dialog;
    /**
     * Number of items before the add placeholder, checked against IMAGE_LIMITED before the picker
     * dialog opens.
     */
    private int currentsize = 0;
    private NewHouseApplication application;

    public static final int IMAGE_LIMITED = 5;

    /**
     * Filled in commitApplyInfo; uploadImage replaces each entry with a recompressed file when
     * compression succeeds.
     */
    private List<File> outimage;//需要上传到服务器的图片
    /**
     * Gets existing "http" paths and each path the server returns, each followed by a comma.
     */
    private StringBuffer outnetPath;//用于保存上传到服务器的图片返回的路径
    /**
     * Starts at the full list size and is decremented once per successful upload.
     */
    private int failSize;
    private int countPicture;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.newhouse_cashback);
        // The application is used for the city key in the rules URL and for the API that
        // CommitTask calls.
        application = (NewHouseApplication) getApplication();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        // The left header button only closes the screen.
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        head_view.getBtn_right().setVisibility(View.VISIBLE);
        head_view.getBtn_right().setText("返现规则");
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged under NewHouseDetailActivity's class name rather than this
                // one, tagged with contextId.
                AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "ReturnCash-Detail-01", null, contextId);
                Intent intent = new Intent(HouseCashbackActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_TITLE, "返现规则");
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                // The page URL carries the current city key from the application's cityManager and
                // opens in UrlGetActivity without share and toolbar.
                String url = String.format("http://m.app.example/H5/ten/returnRule.php?city=%s&type=2", application.cityManager.getCityKey());
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                startActivity(intent);
            }
        });


        commit = (Button) findViewById(R.id.cashback_commit);
        checkClause = (CheckBox) findViewById(R.id.cashback_check_clause);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitApplyInfo();
            }
        });

        cashbackHouseTv = (TextView) findViewById(R.id.cashback_house_name);
        cashbackMoneyTv = (TextView) findViewById(R.id.cashback_money);
        cashbackNumberTv = (TextView) findViewById(R.id.cashback_number);

        ticketEt = (EditText) findViewById(R.id.cashback_ticket);
        nameEt = (EditText) findViewById(R.id.cashback_user_name);
        idNumberEt = (EditText) findViewById(R.id.cashback_id_number);
        phoneNumberEt = (EditText) findViewById(R.id.cashback_phone_number);

        imageUploadView = (GridView) findViewById(R.id.upload_image);
        imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(HouseCashbackActivity.this,
                        PicCropActivity.class);
                it.putExtra("position", position);
                // A tap on the last cell while it is the add placeholder opens the picker; a tap
                // on any other cell previews that image in PicCropActivity at that position.
                // Example: list [img, img, add], tap position 2 gives currentsize 2 and, if two
                // real images are counted, the dialog opens.
                if (position == houseTypeImageList.size() - 1 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    currentsize = houseTypeImageList.size() - 1;
                    if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED) {
                        // Five is the most images the album screen may hold.
                        showAddImageDialog(5,
                                HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ,
                                houseTypeImageList);
                    } else {
                        Toast.makeText(HouseCashbackActivity.this,
                                "上传图片总数不能超过5张", 1).show();
                    }
                } else {
                    // The shared chosen list is synced with the current images first, because
                    // PicCropActivity returns under HOUSE_TYPE_IMAGE_REQ and onActivityResult
                    // rebuilds the list from that shared list.
                    reBuildChooseList(houseTypeImageList);
                    startActivityForResult(it, HOUSE_TYPE_IMAGE_REQ);
                }
            }
        });


        // Keeps a list already set, for example one restored from saved state.
        if (houseTypeImageList == null) {
            houseTypeImageList = new ArrayList<ImageItem>();
        }
        house_type_image_adapter = new HorizontalListViewPictureAdapter(
                this, 5);
        house_type_image_adapter.setCommentPublishStyle(61);
        // The list is handed to the adapter here only while empty; later changes are pushed by
        // setList in onActivityResult and onRestoreInstanceState.
        if (houseTypeImageList.isEmpty()) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);


        idNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only ASCII letters and digits are accepted; any other character restores the
                // last accepted value and moves the cursor to its end. Example: "12a" is stored;
                // typing "-" gives "12a-", which fails, so the field is reset to "12a". The reset
                // fires this watcher again, and the restored text matches and is stored. An empty
                // field is skipped, so userPassport keeps its old value until commit re-reads the
                // field.
                if (s != null && s.length() > 0) {
                    try {
                        if (!s.toString().matches("^[0-9a-zA-Z]+$")) {
                            if (null != userPassport) {
                                idNumberEt.setText(userPassport);
                                idNumberEt.setSelection(userPassport.length());
                            } else {
                                idNumberEt.setText("");
                            }
                        } else {
                            userPassport = idNumberEt.getText().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        idNumberEt.setText("");
                        userPassport = "";
                    }

                }
            }
        });

    }

    @Override
    protected void initData() {
        // String extras that were not passed come back as null.
        contextId = getIntent().getStringExtra("contextId");
        houseName = getIntent().getStringExtra(INTENT_DATA_HOUSE_NAME);
        houseId = getIntent().getStringExtra(INTENT_DATA_HOUSE_ID);
        houseType = getIntent().getStringExtra(INTENT_DATA_HOUSE_TYPE);
        cashBackId = getIntent().getStringExtra(INTENT_DATA_CASHBACK_ID);

        cashbackMoneyTv.setText(getIntent().getStringExtra(INTENT_DATA_CASHBACK_MONEY) + "元");

        // Shows or hides the coupon row and its divider together; commitApplyInfo checks the
        // coupon only when this flag is set.
        needTicketNumber = getIntent().getBooleanExtra(INTENT_DATA_NEED_TICKET_NUMBER, true);
        if (needTicketNumber) {
            findViewById(R.id.layout_ticket).setVisibility(View.VISIBLE);
            findViewById(R.id.divider_ticket).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_ticket).setVisibility(View.GONE);
            findViewById(R.id.divider_ticket).setVisibility(View.GONE);
        }

        // The count is shown as given, then parsed to decide the button state.
        String numberStr = getIntent().getStringExtra(INTENT_DATA_CASHBACK_NUMBER);
        cashbackNumberTv.setText(numberStr + "人");
        // A count of zero or less, or a value that does not parse (including a missing extra),
        // disables commit. Example: "3" enables it; "0" or "abc" disables it.
        try {
            int numberInt = Integer.parseInt(numberStr);
            if (numberInt <= 0) {
                commit.setText("名额已用完");
                commit.setEnabled(false);
            } else {
                commit.setText("提交");
                commit.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            commit.setText("名额已用完");
            commit.setEnabled(false);
        }


        cashbackHouseTv.setText(houseName);
    }

    //提交  提交返现申请
    private void commitApplyInfo() {
        // Fields are re-read on every tap, so the values CommitTask sends are the ones on screen
        // at submit time.
        ticketNumber = ticketEt.getText().toString();
        userName = nameEt.getText().toString();
        userPassport = idNumberEt.getText().toString();
        userPhone = phoneNumberEt.getText().toString();

        // Checks run in a fixed order and the first failure shows its toast and stops: clause,
        // coupon (only when required), name, identity number, phone number, then phone length.
        if (!checkClause.isChecked()) {
            Toast.makeText(HouseCashbackActivity.this, "请阅读并同意返现规则与条款", Toast.LENGTH_SHORT).show();
            return;
        }


        if (needTicketNumber) {
            if (TextUtils.isEmpty(ticketNumber)) {
                Toast.makeText(HouseCashbackActivity.this, "请填写优惠券号", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(HouseCashbackActivity.this, "请填写房主姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(userPassport)) {
            Toast.makeText(HouseCashbackActivity.this, "请填写房主身份证号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(userPhone)) {
            Toast.makeText(HouseCashbackActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the length is checked. Example: a 10-digit number is rejected, while 11 or more
        // characters of any kind pass.
        if (userPhone.length() < 11) {
            Toast.makeText(HouseCashbackActivity.this, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Fresh containers on each commit, so repeated taps do not pile up paths from earlier
        // attempts.
        outnetPath = new StringBuffer();
        outimage = new ArrayList<>();
        File file;
        // Items without a zip path are skipped; paths starting with "http" are reused as they are,
        // and the rest become files to upload.
        for (ImageItem item : houseTypeImageList) {
            String path = item.getImageZipPath();
            if (path != null) {
                if (path.startsWith("http")) {
                    outnetPath.append(path).append(",");
                } else {
                    file = new File(path);
                    outimage.add(file);
                }
            }
        }

        // Counted over the whole list with countpic, so the add placeholder does not count toward
        // the one-photo minimum.
        int sumpic = countpic(houseTypeImageList);
        if (sumpic <= 0) {
            Toast.makeText(HouseCashbackActivity.this, "请最少上传1张合同照片！", Toast.LENGTH_SHORT).show();
            return;
        }

        new CommonAsyncTask<Boolean>(this, R.string.loading) {

            @Override
            public Boolean onDoInBackgroup() {
                // countPicture is the full list size, placeholder included; a non-empty list
                // always leads to uploadImage.
                countPicture = houseTypeImageList.size();
                failSize = countPicture;
                boolean isempty;
                if (countPicture > 0) {
                    isempty = uploadImage(outimage, 2) ? true : false;
                } else {
                    Toast.makeText(HouseCashbackActivity.this, "尚未选择图片上传", Toast.LENGTH_SHORT).show();
                    isempty = false;
                }
                return isempty;
            }

            @Override
            protected void onDialogCancel() {
                super.onDialogCancel();
                // Cancelling the loading dialog also cancels the task.
                cancel(true);
            }

            @Override
            public void onAfterDoInBackgroup(Boolean bool) {
                // CommitTask runs only after a successful upload and only when at least one path
                // was collected. The trailing comma is cut, for example "a,b," becomes "a,b".
                if (!bool)
                    return;
                if (!StringUtils.isEmpty(outnetPath)) {
                    if (outnetPath.toString().endsWith(",")) {
                        pictures = outnetPath.toString().substring(0, outnetPath.length() - 1);
                    } else {
                        pictures = outnetPath.toString();
                    }
                    new CommitTask(HouseCashbackActivity.this).execute();
                }
            }

        }.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera URI string and the image list so that a camera return after recreation
        // can be handled.
        if (outState != null) {
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        if (state != null) {
            take_image_uri_save = state.getString("uri");
            // The restored list replaces the current one and the adapter is rebound to it.
            houseTypeImageList = state.getParcelableArrayList("list");
            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera changes nothing; a cancelled album gets back the placeholder it took.
        if (RESULT_OK != resultCode) {
            if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
                house_type_image_adapter.setList(houseTypeImageList);
            }
            return;
        }
        // Camera branch: the new picture is announced to the media scanner, the trailing
        // placeholder is dropped, and the MediaStore URI is resolved to a file path with
        // getRealPath.
        if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
            // 拍照
            if (!TextUtils.isEmpty(take_image_uri_save)) {
                // / 拍照后刷新多媒体
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse(take_image_uri_save));
                sendBroadcast(intent);
                // / 拍照后图片
                if (houseTypeImageList.size() > 0
                        && houseTypeImageList.get(houseTypeImageList.size() - 1)
                        .isAdd()) {
                    houseTypeImageList.remove(houseTypeImageList.size() - 1);
                }
                mTempFileForCapture = getRealPath(
                        HouseCashbackActivity.this,
                        Uri.parse(take_image_uri_save));
                ImageItem imageItem;
                imageItem = new ImageItem(mTempFileForCapture, true);
                // The shot is compressed into the disk cache "images" folder and
                // orientation-fixed. If that throws, the item is still added but has no zip path.
                try {
                    mTempFileForCrop = ImageZip
                            .zipImage(
                                    mTempFileForCapture,
                                    DirUtils.getDiskCacheDir(HouseCashbackActivity.this, "images"));
                    mTempFileForCrop = ImageLoaderUtil.autoFixOrientationZip(
                            mTempFileForCrop,
                            mTempFileForCapture,
                            HouseCashbackActivity.this);
                    imageItem.setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The new shot goes to the end of the list; no placeholder is added back here.
                houseTypeImageList.add(imageItem);
                house_type_image_adapter.setList(houseTypeImageList);
            }
        } else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
            // 图片选择
            getPathListFromNew(houseTypeImageList,
                    AlbumInitHelper.getChoosedPicList());
            new CommonAsyncTask<Boolean>(HouseCashbackActivity.this,
                    R.string.loading) {
                @Override
                public Boolean onDoInBackgroup() {
                    // Every item is recompressed, including ones done before; an item that throws
                    // keeps its previous zip path, because setImageZipPath runs only after both
                    // steps succeed.
                    for (int i = 0; i < houseTypeImageList.size(); i++) {
                        mTempFileForCrop = "";
                        try {
                            String path = houseTypeImageList.get(i)
                                    .getImagePath();
                            mTempFileForCrop = ImageZip.zipImage(
                                    path,
                                    DirUtils.getDiskCacheDir(HouseCashbackActivity.this, "images"));
                            mTempFileForCrop = ImageLoaderUtil
                                    .autoFixOrientationZip(mTempFileForCrop, path,
                                            HouseCashbackActivity.this);
                            houseTypeImageList.get(i).setImageZipPath(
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
                    cancel(true);
                }

                // 修改listview
                @Override
                public void onAfterDoInBackgroup(Boolean result) {
                    // Runs once the task finishes, so the grid shows the updated list.
                    house_type_image_adapter.setList(houseTypeImageList);
                }
            }.execute();
        }
    }

    public int countpic(List<ImageItem> list) {
        // Example: [img, img, placeholder] with the placeholder's path starting with "drawable"
        // gives 2.
        int inImageListSize = 0;
        for (ImageItem n : list) {
            // Placeholder items are recognised by an image path beginning with "drawable"; an
            // item with a null image path is not counted.
            if (n.getImagePath() != null && !n.getImagePath().startsWith("drawable"))
                inImageListSize++;
        }
        return inImageListSize;
    }

    /**
     * 显示添加图片对话框
     */
    private void showAddImageDialog(int maxSize, final int takeRequestCode,
                                    final int albumRequestCode, final List<ImageItem> imagePath) {
        // Needs mounted external storage; otherwise only a toast is shown. The dialog offers
        // camera or album, and each option returns under its own request code.
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
        } else {
            dialog = new ChoosePicDialog(
                    HouseCashbackActivity.this);
            dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {

                @Override
                public void takePicClickListener() {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes into a new MediaStore entry created by setTakePictureUri,
                    // whose string form is kept for onActivityResult.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            setTakePictureUri());
                    intent.putExtra("orientation", 0);
                    // If no camera app handles the intent, nothing happens.
                    try {
                        startActivityForResult(intent, takeRequestCode);
                    } catch (ActivityNotFoundException e) {

                    }
                }

                @Override
                public void cancelClickListener() {

                }

                @Override
                public void albumClickListener() {
                    // Only called after a tap on the last cell, so the list is not empty here. The
                    // trailing placeholder is removed from the passed list itself, which is
                    // houseTypeImageList.
                    if (imagePath.get(imagePath.size() - 1).isAdd()) {
                        imagePath.remove(imagePath.size() - 1);
                    }
                    Intent intent = new Intent(
                            HouseCashbackActivity.this,
                            AlbumActivity.class);
                    // Old shared entries are deselected before the shared list is refilled with
                    // the current images, all marked selected. The album screen gets the current
                    // count and the maximum.
                    for (ImageItem i : AlbumInitHelper
                            .getChoosedPicList())
                        i.setSelected(false);
                    AlbumInitHelper.getChoosedPicList().clear();
                    for (ImageItem i : imagePath)
                        i.setSelected(true);
                    AlbumInitHelper.getChoosedPicList().addAll(
                            imagePath);
                    int size = imagePath.size();
                    intent.putExtra("currentsize", size);
                    intent.putExtra("picturesize", maxSize);
                    startActivityForResult(intent, albumRequestCode);
                }
            });
            dialog.show();
        }
    }

    // 拼凑选择列表
    private void reBuildChooseList(List<ImageItem> list) {
        // Old entries are deselected first so that images no longer in the list are not left
        // marked selected; the shared list then holds exactly the given items.
        for (ImageItem i : AlbumInitHelper.getChoosedPicList()) {
            i.setSelected(false);
        }
        for (ImageItem i : list) {
            i.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(list);
    }

    /**
     * 设置系统相机拍照图片保存的路径
     */
    private Uri setTakePictureUri() {
        // Inserts a JPEG row named after the app into external image storage and returns its URI;
        // both the URI and its string are kept in fields.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME,
                getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DESCRIPTION,
                getString(R.string.app_name));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        take_image_uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        take_image_uri_save = take_image_uri.toString();
        return take_image_uri;
    }

    // 获取新的图片路径列表
    private void getPathListFromNew(List<ImageItem> list,
                                    List<ImageItem> newList) {
        // The list is replaced in place with the new items. Their selection flags are then
        // cleared, and since they are the same objects, the flags in the list are cleared too.
        list.clear();
        list.addAll(newList);
        for (ImageItem i : newList) {
            i.setSelected(false);
        }
    }

    /**
     * Looks up the file-system path in the DATA column of the content URI. A null URI gives null,
     * and a missing column shows an empty toast and also returns null.
     */
    private static String getRealPath(Activity activity, Uri originalUri) {
        String realPath = null;
        if (originalUri != null) {
            String[] proj = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = activity.managedQuery(originalUri, proj, null,
                    null, null);
            try {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                realPath = cursor.getString(column_index);
            } catch (IllegalArgumentException e) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        }
        return realPath;
    }

    /**
     * Each file is compressed and orientation-fixed again before upload; if that throws, the
     * original file is uploaded. The first failure returns false: a null result, a result code
     * other than 1, or an IOException. Each success appends the returned path and a comma to
     * outnetPath. Example: two local files that both upload add "p1,p2," and return true. An empty
     * list returns true at once.
     */
    private boolean uploadImage(List<File> files, int type) {
        String netpath = "";
        int failcount = 0;
        for (int j = 0; j < files.size(); j++) {
            final String path;
            try {
                path = files.get(j).getPath();
                String bitmapPath = ImageZip.zipImage(path, DirUtils.getDiskCacheDir(this, "images"));
                bitmapPath = ImageLoaderUtil.autoFixOrientationZip(bitmapPath, path, this);
                File mFile = new File(bitmapPath);
                files.set(j, mFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CommonResultInfo result = ((NewHouseApplication) mApplication)
                        .getApi().uploadPic(
                                files.get(j));
                if (result == null) {
                    failcount++;
                    ToastUtils.showMessage(this, "图片上传失败,请稍后再试");
                    return false;
                }
                if (result != null && 1 == result.getResult()) {
                    netpath = result.getData();
                    outnetPath.append(netpath).append(",");
                    failSize = failSize - 1;
                } else {
                    ToastUtils.showMessage(this, "图片上传失败");
                    return false;
                }
            } catch (IOException e) {
                failcount++;
                ToastUtils.showMessage(this, "网络不畅,图片上传失败");
                return false;
            }
            if (failcount != 0)
                break;

        }
        return true;
    }

    /**
     * 提交  提交返现申请
     */
    public class CommitTask extends CommonAsyncTask<BaseRoot<String>> {

        public CommitTask(Context context) {
            // The loading dialog uses the text_assessing_house string.
            super(context, R.string.text_assessing_house);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<String> result) {
            // A result code of 1 shows the server message, or the default success text if there is
            // none, and closes the screen. Any other code shows the server message or the failure
            // text. A null result, which includes a caught IOException, shows the failure text and
            // keeps the form open for another try.
            if (result != null) {
                if (1 == result.getResult()) {
                    if (result.getMsg() != null) {
                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.text_cashback_commit_sussess, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    if (result.getMsg() != null) {
                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.text_cashback_commit_failure, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, R.string.text_cashback_commit_failure, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public BaseRoot<String> onDoInBackgroup() throws IOException {
            BaseRoot<String> mResult = null;
            try {
                // Keys are the ones the server call takes. The values come from the outer fields
                // set in commitApplyInfo, and the "picture" value from onAfterDoInBackgroup.
                Map<String, String> params = new HashMap<>();
                params.put("loupanId", houseId);
                params.put("loupanName", houseName);
                params.put("loupanType", houseType);
                params.put("returncashId", cashBackId);

                params.put("promotionNumber", ticketNumber);
                params.put("userName", userName);
                params.put("userPassport", userPassport);
                params.put("userPhone", userPhone);
                params.put("picture", pictures);

                mResult = application.getOkHttpApi().saveReturncashInfo(params);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return mResult;
        }
    }

}
