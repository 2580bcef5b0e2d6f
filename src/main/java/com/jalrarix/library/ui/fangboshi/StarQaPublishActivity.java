/*
 * Lets a user write a question of 5 to 200 characters, attach up to four pictures from the album
 * or camera, and post it to the question service. On creation the screen reads its launch extras
 * and starts GetCreditsInfoTask, whose result only decides whether layout_msg is shown. The
 * pictures live in houseTypeImageList: album and crop results replace it, camera results extend
 * it, each file is compressed with ImageZip, and the list is then pushed to the grid adapter.
 * submit() checks the text and sorts the pictures into remote http paths and local files. It
 * uploads the local files through an Rx stream that appends each returned URL to outnetPath, and
 * on completion runs sendQuestionTask, which builds a QuestionForm from outnetPath, the text box,
 * the anonymity box and the user profile.
 */
package com.jalrarix.library.ui.fangboshi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.InputLengthControler;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.PicCropActivity;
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
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CreditsInfo;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.AskResult;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QuestionForm;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

import rx.Observable;

public class StarQaPublishActivity extends BaseCommonActivity {
    /**
     * Request code for both album picks and PicCropActivity; onActivityResult handles both in one
     * branch that rebuilds the list from AlbumInitHelper's chosen list.
     */
    private static final int HOUSE_TYPE_IMAGE_REQ = 13;
    /**
     * Request code for camera capture; its result is located through take_image_uri_save rather
     * than through the returned Intent.
     */
    private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;
    /**
     * Maximum pictures per question; checked against both currentsize and countpic before the
     * album or camera opens, and passed to AlbumActivity and the grid adapter.
     */
    public final static int IMAGE_LIMITED = 4;
    public static final String EXTRA_EXPERTID = "expertid";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_QUESTIONID = "questionid";
    public static final String EXTRA_FBS_TYPE = "fbs_type";
    public static final String EXTRA_FBS_AVATAR = "fbs_avatar";
    public static final String EXTRA_FBS_NAME = "fbs_name";
    /**
     * Absolute path of the file the camera was told to write, set in setTakePictureUri and saved
     * under "uri" across recreation; being static, it is shared by every instance of this screen.
     */
    private static String take_image_uri_save;
    private String mTempFileForCapture;
    private static String mTempFileForCrop;
    private static Uri take_image_uri;
    private EditText comment_edit;
    private CheckBox cb;
    private HeadNavigateViewNew head_view;
    private int failSize = 0;
    /**
     * Real picture count taken when the trailing add tile was tapped (list size minus one); only
     * the grid click updates it, and intentToAlbum and intentToCamera check it together with
     * countpic.
     */
    private int currentsize = 0;
    private GridView imageUploadView;
    private HorizontalListViewPictureAdapter house_type_image_adapter;

    /**
     * Pictures shown in the grid, possibly ending with an item whose isAdd() is true; each entry's
     * zip path is what submit forwards or uploads.
     */
    private ArrayList<ImageItem> houseTypeImageList;
    private Context context;
    private ImageView btn_photo;
    private ImageView btn_camera;
    /**
     * Comma-separated remote picture URLs, e.g. "u1,u2,", filled by submit and by the upload
     * stream; sendQuestionTask strips the trailing comma.
     */
    private StringBuffer outnetPath;
    /**
     * Local compressed files that submit collects for upload.
     */
    private List<File> outimage;
    private int countPicture;
    private ChoosePicDialog dialog;
    private static String pictureFailMsg;
    private String expertid;
    private String type;
    private String questionid;
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};//requestpermission
    private String mFbsType;
    private String mFbsAvatar;
    private String mFbsName;
    /**
     * Message area hidden for type "3", shown or hidden by GetCreditsInfoTask, and hidden again
     * after a successful send.
     */
    private View layout_msg;

    /**
     * Any extra left empty by start or getMFbsIntent was never put, so the matching field here is
     * null.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.star_publish_detail);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);//statusbarstyle
        context = this;
        expertid = getIntent().getStringExtra(EXTRA_EXPERTID);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        questionid = getIntent().getStringExtra(EXTRA_QUESTIONID);
        mFbsType = getIntent().getStringExtra(EXTRA_FBS_TYPE);
        mFbsAvatar = getIntent().getStringExtra(EXTRA_FBS_AVATAR);
        mFbsName = getIntent().getStringExtra(EXTRA_FBS_NAME);
        // The credit lookup only toggles layout_msg, so the form still works if the lookup fails
        // or returns nothing.
        new GetCreditsInfoTask(this).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Opens AlbumActivity preloaded with the current pictures. It drops the trailing add tile,
     * empties AlbumInitHelper's shared chosen list, marks every current item selected and copies
     * the items in, so the album returns the complete new selection. An empty list returns early
     * because the last-element check needs at least one item.
     */
    public void intentToAlbum() {
        if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED) {
            if (houseTypeImageList.isEmpty()) {
                return;
            }
            if (houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                // The add tile must not reach the album: three pictures plus the tile becomes
                // three items, and 3 is sent as currentsize.
                houseTypeImageList.remove(houseTypeImageList.size() - 1);
            }
            Intent album = new Intent(StarQaPublishActivity.this, AlbumActivity.class);
            AlbumInitHelper.reBuild();
            // Items left in the shared chosen list from an earlier visit are unmarked before the
            // clear, so their selected flags don't carry into this session.
            for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
                item.setSelected(false);
            }
            AlbumInitHelper.getChoosedPicList().clear();
            for (ImageItem item : houseTypeImageList) {
                item.setSelected(true);
            }
            AlbumInitHelper.getChoosedPicList().addAll(houseTypeImageList);
            album.putExtra("currentsize", houseTypeImageList.size());
            album.putExtra("picturesize", IMAGE_LIMITED);
            startActivityForResult(album, HOUSE_TYPE_IMAGE_REQ);
        } else {
            Toast.makeText(StarQaPublishActivity.this,
                    "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Wires the header buttons, both picture buttons, the text box with its counter and the
     * picture grid, then shows the expert card only when mFbsType is "1".
     */
    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(view -> onBackPressed());
        head_view.getBtn_right().setOnClickListener(view -> submit());


        btn_photo = (ImageView) findViewById(R.id.btn_photo);
        layout_msg = findViewById(R.id.layout_msg);
        btn_camera = (ImageView) findViewById(R.id.btn_camera);
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera button asks for camera and storage permission here, and
                // intentToCamera asks again before it builds the capture intent.
                PermissionUtils.getPermissions(StarQaPublishActivity.this, 1, granted -> {
                    if (granted) {
                        intentToCamera();
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);


            }
        });
        btn_photo.setOnClickListener(v -> PermissionUtils.getPermissions(StarQaPublishActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, granted -> {

            if (granted) {
                intentToAlbum();
            }

        }));
        comment_edit = (EditText) findViewById(R.id.comment_edit);
        // The length filter and InputLengthControler both use 200, so the hard limit and the
        // visible counter agree.
        comment_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        // Hides the soft keyboard whenever the text box loses focus.
        comment_edit.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        InputLengthControler inputlControler = new InputLengthControler();
        TextView comment_count = (TextView) findViewById(R.id.comment_count);
        inputlControler.config(comment_edit, 200, comment_count);

        cb = (CheckBox) findViewById(R.id.cb_anonymous);
        // Type "3", which sendQuestionTask posts to addQuestionZhuiWen, has no anonymity choice
        // and no layout_msg; GetCreditsInfoTask also checks the type, so it never re-shows the
        // layout.
        if ("3".equals(type)) {
            layout_msg.setVisibility(View.GONE);
            cb.setVisibility(View.GONE);//hide the checkbox
        }

        imageUploadView = (GridView) findViewById(R.id.upload_image);
        // A tap on the trailing add tile opens the choose dialog when under the limit. A tap on a
        // picture first rebuilds the shared selection from the current list, then opens
        // PicCropActivity at that position; its result is handled like an album pick.
        imageUploadView.setOnItemClickListener((adapter, view, position, arg3) -> {
            Intent toCropIntent = new Intent(StarQaPublishActivity.this,
                    PicCropActivity.class);
            toCropIntent.putExtra("position", position);
            if (position == houseTypeImageList.size() - 1
                    && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                // E.g. two pictures plus the tile gives size 3 and currentsize 2, which is below
                // 4, so the dialog opens.
                currentsize = houseTypeImageList.size() - 1;
                if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED) {
                    ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ,
                            houseTypeImageList);
                } else {
                    Toast.makeText(StarQaPublishActivity.this,
                            "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
                }
            } else {
                reBuildChooseList(houseTypeImageList);
                startActivityForResult(toCropIntent, HOUSE_TYPE_IMAGE_REQ);
            }
        });

        // The list is created only while still null, and the adapter receives it here only while
        // it is empty; later contents reach the adapter through setList.
        if (houseTypeImageList == null) {
            houseTypeImageList = new ArrayList<ImageItem>();
        }
        house_type_image_adapter = new HorizontalListViewPictureAdapter(this,
                IMAGE_LIMITED);
        house_type_image_adapter.setType(1);
        if (houseTypeImageList.isEmpty()) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);

        LinearLayout layout_fbs_star = findViewById(R.id.layout_fbs_star);
        HouseDraweeView fbs_img = findViewById(R.id.fbs_img);
        fbs_img.setDefaultImageResId(R.drawable.bz_toux);
        fbs_img.setErrorImageResId(R.drawable.bz_toux);
        TextView fbs_tv = findViewById(R.id.fbs_tv);
        // "1" is the value getMFbsIntent always sets. The avatar falls back to bz_toux when it is
        // missing or fails to load, and a missing name is formatted as an empty string.
        if ("1".equals(mFbsType)) {
            layout_fbs_star.setVisibility(View.VISIBLE);
            fbs_img.setImageUrl(mFbsAvatar);
            if (TextUtils.isEmpty(mFbsName)) {
                mFbsName = "";
            }
            fbs_tv.setText(getResources().getString(R.string.fbs_qa_name, mFbsName));
        } else {
            layout_fbs_star.setVisibility(View.GONE);
        }
    }

    /**
     * Offers to open this app's system settings page so the camera permission can be granted by
     * hand; choosing "not now" does nothing.
     */
    public void settingCameraPermission() {

        CustomDialogUtil.showCustomerDialog(StarQaPublishActivity.this,
                "该操作需要拍照权限，是否现在前去打开？", "设置", "暂不", new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface arg0) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + HouseTinkerApplicationLike.getInstance().getApplication().getPackageName()));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative(DialogInterface arg0) {

                    }
                });
    }

    /**
     * Below the picture limit, asks for camera and storage permission, then starts the system
     * capture activity with EXTRA_OUTPUT pointing at a new cache file. If no camera app exists,
     * the ActivityNotFoundException is caught and nothing happens.
     */
    public void intentToCamera() {
        if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED) {
            PermissionUtils.getPermissions(StarQaPublishActivity.this, 1, granted -> {
                if (granted) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // setTakePictureUri also stores the plain file path in take_image_uri_save.
                    // The result handler reads that path back, because a capture result given
                    // EXTRA_OUTPUT may carry no data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                    intent.putExtra("orientation", 0);
                    try {
                        startActivityForResult(intent, HOUSE_TAKE_TYPE_IMAGE_REQ);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(StarQaPublishActivity.this,
                    "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Validates the text, then sorts each picture's zip path. Paths starting with "http" go
     * straight into outnetPath, and the rest become Files to upload. With no counted pictures the
     * question is sent at once. Otherwise the stream appends each uploaded URL and sends the
     * question only on completion, so outnetPath is complete before sendQuestionTask reads it.
     */
    private void submit() {
        if (preSubmit()) {
            return;
        }

        // Both collections are rebuilt on every submit, so a retry after a failed upload starts
        // with no stale URLs.
        outnetPath = new StringBuffer();
        outimage = new ArrayList<File>();
        for (ImageItem item : houseTypeImageList) {
            String path = item.getImageZipPath();
            // Items with a null zip path are skipped: they are neither uploaded nor listed.
            if (path != null) {
                if (path.startsWith("http")) {
                    outnetPath.append(path).append(",");
                } else {
                    File file = new File(path);
                    outimage.add(file);
                }
            }
        }

        // countpic ignores items whose path starts with "drawable", so a list holding only such
        // items also sends directly.
        if (countpic(houseTypeImageList) == 0
                || houseTypeImageList == null
                || houseTypeImageList.size() <= 0) {
            new sendQuestionTask(this).execute();
        } else {
            // The two compose steps supply the threading and the uploading dialog. A result of 1
            // carries one uploaded URL and a result of 2 only reports progress.
            Observable.unsafeCreate(new ProgressUploadOnSubscribe(StarQaPublishActivity.this, outimage))
                    .compose(RxAndroidUtils.async())
                    .compose(RxAndroidUtils.dialog(StarQaPublishActivity.this, getString(R.string.uploading_pic)))
                    .subscribe(output -> {
                        // 1: one picture uploaded, 2: progress update
                        if (output.getResult() == 1) {
                            output.getMsg();
                            String url = output.getData();
                            outnetPath.append(url).append(",");
                        } else if (output.getResult() == 2) {
                            output.getTotal();
                        }

                    }, e -> {
                        // After an error only a toast is shown and onCompleted never runs, so the
                        // question is not sent until the user submits again.
                        ActivityUtil.showToast(StarQaPublishActivity.this, R.string.upload_pic_failure);
                    }, () -> {
                        new sendQuestionTask(StarQaPublishActivity.this).execute();
                    });
        }
    }

    /**
     * Returns true when submission must stop. Empty text and text under 5 characters show the same
     * toast, so "abcd" (4) stops and "abcde" passes.
     */
    private boolean preSubmit() {
        String comment = comment_edit.getText().toString();
        if (StringUtils.isEmpty(comment)) {
            ToastUtils.showShort( "提问最少5个字哦");
            return true;
        } else if (comment.length() < 5) {
            ToastUtils.showShort( "提问最少5个字哦");
            return true;
        }

        return false;
    }

    /**
     * Once storage permission is granted, makes AlbumInitHelper's shared chosen list equal to the
     * given list, with earlier entries unmarked and every given item marked selected.
     * PicCropActivity and the later album result then see the current pictures. Without permission
     * the shared list stays as it was.
     */
    private void reBuildChooseList(final List<ImageItem> list) {
        PermissionUtils.getPermissions(StarQaPublishActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                new PermissionUtils.GetPermissionsListener() {

                    @Override
                    public void getPermissions(boolean granted) {
                        if (granted) {
                            for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
                                item.setSelected(false);
                            }
                            for (ImageItem item : list) {
                                item.setSelected(true);
                            }
                            AlbumInitHelper.getChoosedPicList().clear();
                            AlbumInitHelper.getChoosedPicList().addAll(list);
                        }
                    }
                });
    }

    /**
     * Camera results append one compressed picture. Album and crop results replace the whole list
     * with AlbumInitHelper's chosen list and recompress every item off the main thread before the
     * grid is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HOUSE_TAKE_TYPE_IMAGE_REQ:
                if (resultCode == Activity.RESULT_OK) {
                    // Without a stored capture path the new photo cannot be located, so the result
                    // is ignored.
                    if (TextUtils.isEmpty(take_image_uri_save)) {
                        return;
                    }
                    // Asks the media scanner to index the new photo so the gallery and the album
                    // screen can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.parse(take_image_uri_save));
                    sendBroadcast(intent);

                    // The add tile is removed first so the new picture is not placed after it.
                    if (houseTypeImageList.size() > 0 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                        houseTypeImageList.remove(houseTypeImageList.size() - 1);
                    }


                    // getRealPath falls back to the URI's own path when the media query fails, and
                    // for a plain file path that is the path itself.
                    mTempFileForCapture = getRealPath(StarQaPublishActivity.this, Uri.parse(take_image_uri_save));
                    ImageItem item = new ImageItem(mTempFileForCapture, true);
                    // If compression throws, the item is still added, but with only its original
                    // path set.
                    try {
                        mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, this);
                        item.setImageZipPath(mTempFileForCrop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    houseTypeImageList.add(item);

                    house_type_image_adapter.setList(houseTypeImageList);
                }
                break;
            case HOUSE_TYPE_IMAGE_REQ:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen list is the full selection, so it replaces the current list
                    // instead of being appended to it.
                    getPathListFromNew(houseTypeImageList,
                            AlbumInitHelper.getChoosedPicList());
                    new CommonAsyncTask<Boolean>(this, R.string.loading) {

                        @Override
                        public Boolean onDoInBackgroup() {
                            // Recompresses every picture, including ones compressed on an earlier
                            // pick; when compression throws, that item keeps its previous zip
                            // path.
                            for (int i = 0; i < houseTypeImageList.size(); i++) {
                                mTempFileForCrop = "";
                                try {
                                    mTempFileForCrop = ImageZip
                                            .zipPhoto(
                                                    houseTypeImageList.get(i)
                                                            .getImagePath(),
                                                    StarQaPublishActivity.this);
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
                            // Cancelling the loading dialog also cancels the background task.
                            cancel(true);
                        }

                        @Override
                        public void onAfterDoInBackgroup(Boolean result) {
                            house_type_image_adapter
                                    .setList(houseTypeImageList);
                        }

                    }.execute();
                } else {
                    // A cancelled pick still refreshes the grid, because intentToAlbum may have
                    // removed the trailing add tile before launching.
                    house_type_image_adapter.setList(houseTypeImageList);
                }
            default:
                break;
        }
    }

    /**
     * Saves the pending capture path and the picture list, so a camera result that arrives after
     * recreation can still be matched and the grid restored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }

    /**
     * Restores both values and rebinds the grid; this relies on initView having already created
     * the adapter and the grid view.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            take_image_uri_save = savedInstanceState.getString("uri");
            houseTypeImageList = savedInstanceState.getParcelableArrayList("list");
            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Leaves at once when there are no counted pictures and no text; otherwise asks for
     * confirmation before the draft is discarded.
     */
    @Override
    public void onBackPressed() {
        String comment = comment_edit.getText().toString();
        if (countpic(houseTypeImageList) <= 0
                && StringUtils.isEmpty(comment)) {
            finish();
        } else {
            CustomDialogUtil.showCustomerDialog(StarQaPublishActivity.this,
                    getResources().getString(
                            R.string.text_exit_publish_dialog_title),
                    getResources().getString(R.string.text_quit_prompt),
                    getResources().getString(R.string.dialog_button_ok),
                    getResources().getString(R.string.dialog_button_cancel),
                    new ConfirmDialogListener() {

                        @Override
                        public void onPositive(DialogInterface arg0) {
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface arg0) {
                        }
                    });
        }
    }

    /**
     * Shows the camera-or-album chooser only when external storage is mounted. Each choice asks
     * for its permissions and then delegates to intentToCamera or intentToAlbum, which apply the
     * picture limit themselves.
     */
    private void ShowAddImageDialog(final int IMAGE_LIMITED,
                                    final int resultCode, final int picCode, final List<ImageItem> list) {
        if (FileUtil.isSDCARDMounted()) {
            dialog = new ChoosePicDialog(StarQaPublishActivity.this);
            dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {

                @Override
                public void takePicClickListener() {
                    PermissionUtils.getPermissions(StarQaPublishActivity.this, 1, granted -> {
                        if (granted) {

                            intentToCamera();
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                @Override
                public void cancelClickListener() {

                }

                @Override
                public void albumClickListener() {

                    PermissionUtils.getPermissions(StarQaPublishActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, granted -> {

                        if (granted) {
                            intentToAlbum();
                        }

                    });

                }
            });

            dialog.show();
        } else {
            ActivityUtil.showToast(StarQaPublishActivity.this, R.string.no_sd_info);
        }
    }

    /**
     * Names the file after the current time in milliseconds, inside the disk cache "images"
     * directory. From Android N a FileProvider content URI is needed to hand the file to the
     * camera app, because file URIs passed across apps are rejected there; older versions use a
     * file URI. The authority must match the provider declared as the package name plus
     * ".fileProvider".
     */
    private Uri setTakePictureUri() {
        File file = new File(DirUtils.getDiskCacheDir(this, "images"), System.currentTimeMillis() + ".jpg");
        take_image_uri_save = file.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            take_image_uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileProvider",
                    file);
        } else {
            take_image_uri = Uri.fromFile(file);
        }
        return take_image_uri;
    }

    /**
     * Counts items whose image path does not start with "drawable", so such entries never count
     * toward IMAGE_LIMITED. Every item must have a non-null image path.
     */
    public int countpic(List<ImageItem> list) {
        int p = 0;
        for (ImageItem item : list) {
            if (!item.getImagePath().startsWith("drawable")) {
                p++;
            }
        }
        return p;
    }

    /**
     * Replaces pathList's contents with list's and unmarks every item. The two arguments must be
     * different objects, since clearing one would otherwise empty both.
     */
    private void getPathListFromNew(List<ImageItem> pathList,
                                    List<ImageItem> list) {
        pathList.clear();
        pathList.addAll(list);
        for (ImageItem item : list) {
            item.setSelected(false);
        }
    }

    /**
     * Reads the DATA column of the URI's first row as a file path. Any failure, such as a null
     * cursor, a missing column or no rows, falls back to the URI's own path. A null URI returns
     * null.
     */
    private static String getRealPath(Activity context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.managedQuery(contentUri, proj, null, null,
                    null);
            try {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(columnIndex);
            } catch (Exception e) {
                return contentUri.getPath();
            }
        }
    }

    /**
     * Fetches the logged-in user's credit tasks and uses the first task's done time to show or
     * hide layout_msg. With no user id it makes no request and returns null, which leaves the UI
     * unchanged.
     */
    class GetCreditsInfoTask extends CommonAsyncTask<CreditsInfo> {
        /**
         * Result code of the response, read in onAfterDoInBackgroup; only 1 leads to a UI change.
         */
        private int result = 0;

        public GetCreditsInfoTask(Context ctx) {
            super(ctx);
        }

        @Override
        public CreditsInfo onDoInBackgroup() throws IOException {
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                try {
                    BaseRoot<CreditsInfo> baseRoot = RetrofitSingleton.create(CreditUrlProtectedService.class)
                            .userCreditTask().execute().body();
                    if (baseRoot != null) {
                        result = baseRoot.getResult();
                        return baseRoot.getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(CreditsInfo data) {
            // A positive done time on the first task hides the layout. Zero or less shows it,
            // except for type "3", where initView has already hidden it.
            if (data != null && result == 1 && data.getCreditList() != null && !data.getCreditList().isEmpty()) {
                long time = data.getCreditList().get(0).getDoneTime();
                if (time > 0) {
                    layout_msg.setVisibility(View.GONE);
                } else {
                    if (!"3".equals(type)) {
                        layout_msg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * HTTP, parse and network errors are ignored, leaving layout_msg as it was.
         */
        @Override
        protected void onHttpRequestError() {

        }

        @Override
        protected void onParseError() {

        }

        @Override
        protected void onNetworkUnavailable() {

        }
    }

    /**
     * Posts the question while showing the sending dialog. It reads outnetPath and the form views,
     * so it must run only after submit has finished collecting picture URLs.
     */
    class sendQuestionTask extends CommonAsyncTask<BaseRoot<AskResult>> {
        private Context ctx;
        CustomProgressDialog dialog;

        public sendQuestionTask(Context ctx) {
            super(ctx);
            this.ctx = ctx;
            dialog = new CustomProgressDialog(ctx, R.style.dialog);
            // Sets the text resource the dialog shows while the question is being sent.
            loadingresid = R.string.text_sending;
            initLoadDialog(loadingresid);
        }

        /**
         * Sets the dialog's text and hands the dialog to the base task as its loading dialog.
         */
        private void initLoadDialog(int loadingresid) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    this.loadingresid = 0;
                }
            }
            if (loadingresid != 0) {
                dialog.setResId(loadingresid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public BaseRoot<AskResult> onDoInBackgroup() throws IOException {
            String comment = comment_edit.getText().toString();
            // A checked box sends ishide "1", otherwise "0"; for type "3" the box is hidden but is
            // still read.
            boolean check = cb.isChecked();
            String ishide = "";

            if (check) {
                ishide = "1";
            } else {
                ishide = "0";
            }

            String pic = "";
            if (!StringUtils.isEmpty(outnetPath)) {
                String picstr = outnetPath.toString();
                // Drops the trailing comma, so "u1,u2," becomes "u1,u2"; an empty buffer leaves
                // pic as "".
                if (picstr.endsWith(",")) {
                    picstr = picstr.substring(0,
                            outnetPath.length() - 1);
                } else {
                    picstr = outnetPath.toString();
                }
                pic = picstr;
            }

            QuestionForm form = new QuestionForm();
            form.setContact(UserProfile.instance().getMobile());
            // The avatar is only set once the profile's user info and its data are loaded.
            if (UserProfile.instance().getUserInfo() != null && UserProfile.instance().getUserInfo().getData() != null) {
                form.setFacepic(UserProfile.instance().getUserInfo().getData().getPassport_avatar());
            }
            form.setPic(pic);
            form.setPassport_uid(UserProfile.instance().getUserId());
            form.setQuestion(comment);
            form.setIshide(ishide);
            form.setUsername(UserProfile.instance().getUserName());
            // Optional ids and the type are set only when non-empty; otherwise the form keeps
            // whatever defaults it has.
            if (!TextUtils.isEmpty(expertid)) {
                form.setExpertid(expertid);
            }
            if (!TextUtils.isEmpty(questionid)) {
                form.setQuestionid(questionid);
            }
            if (!TextUtils.isEmpty(type)) {
                form.setType(type);
            }

            // Type "3" posts to addQuestionZhuiWen and every other type to addQuestion.
            // FORCE_NETWORK skips the HTTP cache, and the call runs synchronously on the
            // background thread, so an IOException propagates to the base task.
            BaseRoot<AskResult> result = ("3".equals(type)
                    ? RetrofitSingleton.create(FbsNewUrlService.class).addQuestionZhuiWen(form)
                    : RetrofitSingleton.create(FbsNewUrlService.class).addQuestion(form))
                    .execute(CacheControl.FORCE_NETWORK).body();
            return result;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<AskResult> result) {
            // Result 1 shows the success dialog, which cannot be dismissed by tapping outside. Any
            // other result shows the server's message if there is one, or a generic failure toast.
            if (result != null) {
                if (1 == result.getResult()) {
                    layout_msg.setVisibility(View.GONE);
                    AlertDialog dialog = CustomDialogUtil.showCustomFbsQaPublishSucDialog(StarQaPublishActivity.this,
                            R.string.fbs_qa_suc_tips, getResources().getString(R.string.fbs_qa_suc_tips_1),
                            R.string.fbs_qa_back, R.string.fbs_qa_records, new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface arg0) {
                                    finish();
                                }

                                @Override
                                public void onNegative(DialogInterface arg0) {
                                    // Opens FbsMyRequestFragment through MockActivity.genIntent,
                                    // then closes this screen.
                                    startActivity(MockActivity.genIntent(FbsMyRequestFragment.class, null));
                                    finish();
                                }
                            });
                    if (dialog != null) {
                        dialog.setCanceledOnTouchOutside(false);//点击外部不允许关闭dialog
                    }
                } else {
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        ToastUtils.showShort(result.getMsg());
                    } else {
                        if (result.getResult() == 1) {
                            ToastUtils.showShort( "提交成功，房博士将尽快为您解答");
                        } else {
                            ToastUtils.showShort( "提交失败");
                        }
                    }
                }

            } else {
                ToastUtils.showShort( "提交失败");
            }
        }
    }

    /**
     * 发起问问
     *
     * @param mContext
     * @param expertid   问问id
     * @param type       类型
     * @param questionid
     */
    public static void start(Context mContext, String expertid, String type, String questionid, String mFbsType, String mFbsAvatar, String mFbsName) {
        // Only non-empty arguments become extras, so preparedCreate reads null for the others.
        Intent mIntent = new Intent(mContext, StarQaPublishActivity.class);
        if (!TextUtils.isEmpty(expertid)) {
            mIntent.putExtra(EXTRA_EXPERTID, expertid);
        }
        if (!TextUtils.isEmpty(type)) {
            mIntent.putExtra(EXTRA_TYPE, type);
        }
        if (!TextUtils.isEmpty(questionid)) {
            mIntent.putExtra(EXTRA_QUESTIONID, questionid);
        }

        if (!TextUtils.isEmpty(mFbsType)) {
            mIntent.putExtra(EXTRA_FBS_TYPE, mFbsType);
        }
        if (!TextUtils.isEmpty(mFbsAvatar)) {
            mIntent.putExtra(EXTRA_FBS_AVATAR, mFbsAvatar);
        }
        if (!TextUtils.isEmpty(mFbsName)) {
            mIntent.putExtra(EXTRA_FBS_NAME, mFbsName);
        }
        mContext.startActivity(mIntent);
    }


    /**
     * Builds the expert-card launch intent without starting it. mFbsType is always "1", so
     * initView shows the avatar and name. No type or question id is set, so the question goes to
     * addQuestion.
     */
    public static Intent getMFbsIntent(Context mContext, String expertid, String mFbsAvatar, String mFbsName) {
        Intent mIntent = new Intent(mContext, StarQaPublishActivity.class);
        if (!TextUtils.isEmpty(expertid)) {
            mIntent.putExtra(EXTRA_EXPERTID, expertid);
        }
        mIntent.putExtra(EXTRA_FBS_TYPE, "1");
        if (!TextUtils.isEmpty(mFbsAvatar)) {
            mIntent.putExtra(EXTRA_FBS_AVATAR, mFbsAvatar);
        }
        if (!TextUtils.isEmpty(mFbsName)) {
            mIntent.putExtra(EXTRA_FBS_NAME, mFbsName);
        }
        return mIntent;
    }

    /**
     * Passes empty expert-card values, which start skips, so the card stays hidden.
     */
    public static void start(Context mContext, String expertid, String type, String questionid) {
        start(mContext, expertid, type, questionid,"","","");
    }

    /**
     * Starts with no extras: type is null, so the anonymity box is shown and the question goes to
     * addQuestion.
     */
    public static void start(Context mContext) {
        Intent mIntent = new Intent(mContext, StarQaPublishActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void initData() {

    }

}
