/*
 * Collects a comment on a house and posts it: free text, five category scores, an anonymity flag
 * and up to five pictures taken with the camera or picked from the album. On send, the text and
 * scores are checked first. Image paths are then split into remote http addresses and local files.
 * Local files are uploaded one by one in a background task, and each returned address is appended
 * to outnetPath. Only when every upload succeeds does sendHouseComment post the comma-joined
 * addresses with the rest of the form. The picture list is mirrored into AlbumInitHelper's shared
 * chosen list for the album and preview screens, and it is kept across recreation in the saved
 * state.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.PicCropActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumInitHelper;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ChoosePicDialog;
import com.jalrarix.newhouse.ui.publish.selloffer.image.HorizontalListViewPictureAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.newhouse.ui.views.CommentScoreView;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CommentPublishActivity extends BaseCommonActivity {
    private Context context;
    private LayoutInflater inflater;
    private HeadNavigateView head_view;
    private String houseId;
    private String channel;
    private View nodata_layout;
    private EditText comment_edit;
    private CheckBox cb;
    private GridView imageUploadView;
    private HorizontalListViewPictureAdapter house_type_image_adapter;
    /**
     * Static, so these values are shared by every instance; take_image_uri_save holds the absolute
     * path of the pending camera output and is saved under "uri" so a camera result can still find
     * the file.
     */
    private static Uri take_image_uri;
    private static String take_image_uri_save;
    private static String mTempFileForCrop;
    private static String mTempFileForCapture;
    /**
     * Built in initData; the send button rejects the form while any of these five reports the
     * score "0.0".
     */
    private CommentScoreView csv, csv_Traffic, csv_Infrastructure, csv_Enviroment, csv_place;
    /**
     * May end with a placeholder item whose isAdd() is true; the grid treats a tap on that last
     * cell as a request to add pictures.
     */
    private ArrayList<ImageItem> houseTypeImageList;
    private static final int HOUSE_TYPE_IMAGE_REQ = 13;
    private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;
    public static final int IMAGE_LIMITED = 5;
    /**
     * Comma-terminated list of remote addresses: two addresses A and B give "A,B,", and the
     * trailing comma is stripped before sending.
     */
    private StringBuffer outnetPath;
    /**
     * Local files waiting for upload; uploadImage replaces each entry with its processed copy
     * before uploading it.
     */
    private List<File> outimage;
    private int countPicture;
    /**
     * Starts at the full list size in the upload task and drops by one for each successful upload.
     */
    private int failSize = 0;
    private int currentsize = 0;
    private static String pictureFailMsg;

    private ChoosePicDialog dialog;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.comment_publish_detail);
        context = this;
        // houseId and channel are forwarded unchanged in the comment request; either is null if
        // the caller did not supply it.
        houseId = getIntent().getStringExtra("houseId");
        channel = getIntent().getStringExtra("channel");
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back button finishes without setting a result, so the caller
                // sees no RESULT_OK.
                finish();
            }
        });

        findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = comment_edit.getText().toString();
                // Text is checked before the scores: empty text is rejected, then anything under
                // 15 characters; with the 150-character input filter, valid length is 15 to 150.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showMessage(CommentPublishActivity.this, "评论不能为空");
                } else if (content.length() < 15) {
                    ToastUtils.showMessage(CommentPublishActivity.this, "点评最少15字哦，再多写点嘛");
                } else {
                    // "0.0" is the unrated value; any single unrated category blocks the send.
                    if (csv.getScore().equals("0.0") || csv_place.getScore().equals("0.0") || csv_Traffic.getScore().equals("0.0") || csv_Infrastructure.getScore().equals("0.0")
                            || csv_Enviroment.getScore().equals("0.0")) {

                        ToastUtils.showMessage(CommentPublishActivity.this, "请完成评分");

                    } else {

                        // Fresh buffers on every press keep a retried send from carrying addresses
                        // or files left over from a failed attempt.
                        outnetPath = new StringBuffer();
                        outimage = new ArrayList<File>();
                        for (ImageItem item : houseTypeImageList) {
                            String path = item.getImageZipPath();
                            // Items with no processed path are left out of both the address list
                            // and the upload list.
                            if(path == null){
                                continue ;
                            }
                            // A path starting with "http" is already on the server, so it goes
                            // straight into the address list and is not uploaded again.
                            if (path.startsWith("http")) {
                                outnetPath.append(path).append(",");
                            } else {
                                File file = new File(path);
                                outimage.add(file);
                            }
                        }

                        // countpic counts list entries, not outimage, so it decides only whether
                        // the upload task runs; if it is non-zero but outimage is empty,
                        // uploadImage loops zero times and returns true.
                        int sumpic = countpic(houseTypeImageList);///计算本地图片的数量
                        if (sumpic != 0) {
                            ///有本地图片的上传
                            new CommonAsyncTask<Boolean>(CommentPublishActivity.this, R.string.loading) {
                                @Override
                                public Boolean onDoInBackgroup() {
                                    // countPicture covers the whole list, remote items included,
                                    // so failSize starts above the number of files actually
                                    // uploaded when remote items are present.
                                    countPicture = houseTypeImageList.size();
                                    failSize = countPicture;
                                    if (countPicture > 0) {
                                        return uploadImage(outimage, 2);
                                    } else {
                                        Toast.makeText(CommentPublishActivity.this, "尚未选择图片上传", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                }

                                @Override
                                protected void onDialogCancel() {
                                    super.onDialogCancel();
                                    // Dismissing the loading dialog calls cancel(true) on the
                                    // upload task.
                                    cancel(true);
                                }

                                @Override
                                public void onAfterDoInBackgroup(Boolean result) {
                                    // The comment is sent only when every upload succeeded; on
                                    // failure uploadImage has already shown a toast.
                                    if (result) {
                                        new sendHouseComment(CommentPublishActivity.this).execute();
                                    }
                                }
                            }.execute();
                        } else {
                            ///没有本地图片，直接提交
                            new sendHouseComment(CommentPublishActivity.this).execute();
                        }
                    }
                }
            }
        });

        nodata_layout = findViewById(R.id.nodata_layout);
        comment_edit = (EditText) findViewById(R.id.comment_edit);
        comment_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        cb = (CheckBox) findViewById(R.id.cb_anonymous);


        imageUploadView = (GridView) findViewById(R.id.upload_image);
        imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(CommentPublishActivity.this, PicCropActivity.class);
                intent.putExtra("position", position);
                // Only the trailing placeholder opens the picker; any other cell opens
                // PicCropActivity with its position under the same request code, so its result
                // also rebuilds the list from the shared chosen list.
                if (position == houseTypeImageList.size() - 1 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    // Placeholder excluded: three photos plus placeholder gives size 4, so
                    // currentsize is 3, below 5, and the dialog opens; at five photos a toast
                    // reports the limit instead.
                    currentsize = houseTypeImageList.size() - 1;
                    if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED) {
                        ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                    } else {
                        Toast.makeText(CommentPublishActivity.this, "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The shared chosen list must match the grid before the preview opens, because
                    // the HOUSE_TYPE_IMAGE_REQ result replaces the grid list with it.
                    reBuildChooseList(houseTypeImageList);
                    startActivityForResult(intent, HOUSE_TYPE_IMAGE_REQ);
                }
            }
        });


        // Keeps an existing list rather than replacing it.
        if (houseTypeImageList == null) {
            houseTypeImageList = new ArrayList<ImageItem>();
        }
        house_type_image_adapter = new HorizontalListViewPictureAdapter(this, IMAGE_LIMITED);
        house_type_image_adapter.setCommentPublishStyle();///设置样式
        if (houseTypeImageList.isEmpty()) {
            // The adapter is given the list object itself, and later setList calls pass that same
            // instance after it has been changed in place.
            house_type_image_adapter.setList(houseTypeImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);
    }

    /**
     * Clears the selection flag on the old shared entries, marks the current entries selected,
     * then makes the shared list hold the same item objects as the grid.
     */
    private void reBuildChooseList(List<ImageItem> houseTypeImageList) {
        List<ImageItem> chooseList = AlbumInitHelper.getChoosedPicList();
        for (ImageItem item : chooseList) {
            item.setSelected(false);
        }
        for (ImageItem item : houseTypeImageList) {
            item.setSelected(true);
        }
        chooseList.clear();
        chooseList.addAll(houseTypeImageList);
    }

    /**
     * Processes and uploads each file in order and stops with false at the first failure: a null
     * response, a result other than 1, or an IOException. Addresses from earlier successes stay in
     * outnetPath. An empty list returns true.
     */
    private boolean uploadImage(List<File> imageFiles, int num) {

        for (int j = 0; j < imageFiles.size(); j++) {
            boolean hasFail = false;
            try {
                String path = imageFiles.get(j).getPath();
                path = ImageZip.zipImage(path, DirUtils.getDiskCacheDir(this, "images"));
                path = ImageLoaderUtil.autoFixOrientationZip(path, imageFiles.get(j).getPath(), this);
                File file = new File(path);
                imageFiles.set(j, file);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                CommonResultInfo data = ((NewHouseApplication) mApplication).getApi().uploadPic(imageFiles.get(j));
                if (data == null) {
                    hasFail = true;
                    ToastUtils.showMessage(CommentPublishActivity.this, "图片上传失败,请稍后再试");
                    return false;
                }
                // A result of 1 means success, and getData() is the remote address of the uploaded
                // picture.
                if (data != null && 1 == data.getResult()) {
                    outnetPath.append(data.getData()).append(",");///返回上传的网络地址
                    failSize--;
                } else {
                    ToastUtils.showMessage(CommentPublishActivity.this, "图片上传失败");
                    // The server's failure message is kept in pictureFailMsg.
                    pictureFailMsg = data.getMsg();
                    return false;
                }


            } catch (IOException e) {
                hasFail = true;
                ToastUtils.showMessage(CommentPublishActivity.this, "网络不畅,图片上传失败");
                return false;
            }

            if (hasFail) {
                break;
            }

        }

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New pictures are handled only on RESULT_OK; an album or preview that returns any other
        // code just redraws the current list.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
                // With no recorded capture path, the output file cannot be located, so the result
                // is ignored.
                if (TextUtils.isEmpty(take_image_uri_save)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse(take_image_uri_save));
                // Media scanner broadcast, so the new photo is indexed and appears in the device
                // gallery.
                sendBroadcast(intent);
                // The placeholder is removed before the photo is appended, so the new item does
                // not land after the add cell.
                if (houseTypeImageList.size() > 0 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    houseTypeImageList.remove(houseTypeImageList.size() - 1);
                }
                mTempFileForCapture = getRealPath(CommentPublishActivity.this, Uri.parse(take_image_uri_save));
                ImageItem imageItem = new ImageItem(mTempFileForCapture, true);

                try {
                    // Camera shots pass 2048 and 2048 as extra arguments to zipImage, while album
                    // picks use the two-argument form; the processed path becomes the item's zip
                    // path.
                    mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture, DirUtils.getDiskCacheDir(this, "images"), 2048, 2048);
                    mTempFileForCrop = ImageLoaderUtil.autoFixOrientationZip(mTempFileForCrop, mTempFileForCapture, this);
                    imageItem.setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                houseTypeImageList.add(imageItem);
                house_type_image_adapter.setList(houseTypeImageList);
            }

            if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
                // The grid list is replaced by the album's selection, and every item, even ones
                // processed earlier, is processed again in the background.
                getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());
                new CommonAsyncTask<Boolean>(CommentPublishActivity.this, R.string.loading) {
                    @Override
                    public Boolean onDoInBackgroup() {
                        for (int i = 0; i < houseTypeImageList.size(); i++) {
                            // Reset for each item; if processing throws, setImageZipPath is
                            // skipped and the item keeps whatever zip path it already had.
                            mTempFileForCrop = "";
                            try {
                                String path = houseTypeImageList.get(i).getImagePath();
                                mTempFileForCrop = ImageZip.zipImage(path, DirUtils.getDiskCacheDir(CommentPublishActivity.this, "images"));
                                mTempFileForCrop = ImageLoaderUtil.autoFixOrientationZip(mTempFileForCrop, path, CommentPublishActivity.this);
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
                        // The adapter is refreshed whatever the result, after all items have been
                        // handled.
                        house_type_image_adapter.setList(houseTypeImageList);
                    }
                }.execute();
            }

        } else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saving the capture path and the list lets a camera return after the activity is
            // recreated still find the photo and the earlier picks.
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            take_image_uri_save = savedInstanceState.getString("uri");
            // Restoring replaces the list reference, so the adapter is given the new list and
            // reattached to the grid.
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

    @Override
    protected void initData() {
        // Builds five score rows: price, location, traffic, facilities and environment. Each gets
        // a single-entry map of label to initial "0" and the argument 1.0F, and all share one set
        // of layout params with a 20-pixel top margin.
        LinearLayout comment_score_view = (LinearLayout) findViewById(R.id.comment_score_view);
        Map<String, String> criticalMap = new HashMap<String, String>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 0, 0);
        criticalMap.put("价格", "0");
        csv = new CommentScoreView(this, criticalMap, 1.0F);
        comment_score_view.addView(csv, layoutParams);

        Map<String, String> criticalMap_place = new HashMap<String, String>();
        criticalMap_place.put("地段", "0");
        csv_place = new CommentScoreView(this, criticalMap_place, 1.0F);
        comment_score_view.addView(csv_place, layoutParams);

        Map<String, String> criticalMap_Traffic = new HashMap<String, String>();
        criticalMap_Traffic.put("交通", "0");
        csv_Traffic = new CommentScoreView(this, criticalMap_Traffic, 1.0F);
        comment_score_view.addView(csv_Traffic, layoutParams);

        Map<String, String> criticalMap_Infrastructure = new HashMap<String, String>();
        criticalMap_Infrastructure.put("配套", "0");
        csv_Infrastructure = new CommentScoreView(this, criticalMap_Infrastructure, 1.0F);
        comment_score_view.addView(csv_Infrastructure, layoutParams);

        Map<String, String> criticalMap_Enviroment = new HashMap<String, String>();
        criticalMap_Enviroment.put("环境", "0");
        csv_Enviroment = new CommentScoreView(this, criticalMap_Enviroment, 1.0F);
        comment_score_view.addView(csv_Enviroment, layoutParams);

    }

    /**
     * Shows nothing but a toast when external storage is not mounted, since both picture sources
     * need it.
     */
    private void ShowAddImageDialog(final int maxSize, final int takeRequestCode, final int albumRequestCode, final List<ImageItem> imagePath) {

        // 点击加号弹出对话框
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
        } else {
            dialog = new ChoosePicDialog(CommentPublishActivity.this);
            dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
                @Override
                public void takePicClickListener() {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The output file path is created and stored in the static field before the
                    // camera starts, because the result intent is not read for the location.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            setTakePictureUri());
                    intent.putExtra("orientation", 0); // 竖屏
                    try {
                        startActivityForResult(intent,
                                takeRequestCode);
                    } catch (ActivityNotFoundException e) {
                    }
                }

                @Override
                public void cancelClickListener() {

                }

                @Override
                public void albumClickListener() {
                    // The list cannot be empty here, because this dialog opens only from a tap on
                    // the trailing placeholder.
                    if (imagePath.get(imagePath.size() - 1).isAdd()) {
                        imagePath.remove(imagePath.size() - 1);
                    }
                    Intent intent = new Intent(CommentPublishActivity.this, AlbumActivity.class);
                    List<ImageItem> chooseList = AlbumInitHelper.getChoosedPicList();
                    for (ImageItem item : chooseList) {
                        item.setSelected(false);
                    }
                    chooseList.clear();
                    for (ImageItem imageItem : imagePath) {
                        imageItem.setSelected(true);
                    }
                    chooseList.addAll(imagePath);
                    int currentsize = imagePath.size();
                    // The album receives the picture count without the placeholder and the cap of
                    // five, so it can limit further selection.
                    intent.putExtra("currentsize", currentsize);
                    intent.putExtra("picturesize", maxSize);
                    startActivityForResult(intent,
                            albumRequestCode);
                }
            });
            dialog.show();


        }
    }

    private Uri setTakePictureUri() {
        // A millisecond timestamp names the file inside the cache "images" folder, so each capture
        // gets its own file.
        File save_dir = new File(DirUtils.getDiskCacheDir(this, "images"), System.currentTimeMillis() + ".jpg");
        take_image_uri_save = save_dir.getAbsolutePath();
        take_image_uri = Uri.fromFile(save_dir);
        return take_image_uri;
    }

    /**
     * Counts items whose image path does not start with "drawable"; paths "/a.jpg", "/b.jpg" and
     * "drawable_x" give 2.
     */
    public int countpic(List<ImageItem> imageItems) {
        int nets = 0;
        for (ImageItem items : imageItems) {
            if (!items.getImagePath().startsWith("drawable")) {
                nets++;

            }
        }
        return nets;
    }

    /**
     * 用用户选择后的图片列表替换当前列表
     */
    private void getPathListFromNew(List<ImageItem> imagePath, List<ImageItem> chooseList) {
        // The grid list ends up holding the same objects as the chosen list; clearing their
        // selection flags afterwards therefore affects both lists.
        imagePath.clear();
        imagePath.addAll(chooseList);
        for (ImageItem item : chooseList) {
            item.setSelected(false);
        }
    }

    /**
     * Looks up the media DATA column for the uri and falls back to the uri's own path if the query
     * or column lookup throws; a null uri gives null.
     */
    private static String getRealPath(Activity context, Uri mediaUri) {
        String returnPath = null;
        if (mediaUri != null) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.managedQuery(mediaUri, proj, null, null, null);
            try {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                returnPath = cursor.getString(column_index);
            } catch (Exception e) {
                returnPath = mediaUri.getPath();
            }
        }
        return returnPath;
    }

    /**
     * Posts the finished comment; it reads the text, checkbox and scores from the views when the
     * background work runs, not when the task is created.
     */
    class sendHouseComment extends CommonAsyncTask<BaseRoot<ResultData>> {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        private String commentType, commentId, reportReason;// 评论的种类,评论唯一标识, 举报理由
        private Context ctx;

        public sendHouseComment(Context ctx) {
            super(ctx);

            this.ctx = ctx;
            // Shows the "sending" string in a custom progress dialog instead of the default
            // loading text.
            loadingresid = R.string.text_sending;
            initLoadDialog(loadingresid);

        }

        private void initLoadDialog(int resid) {
            // This checks the outer activity's context, not ctx.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if (resid != 0) {
                dialog.setResId(resid);
                this.setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<ResultData> commentConfigInfo) {
            // The server message is shown either way; only a result of 1 returns RESULT_OK and
            // closes the screen. A null body or network error does nothing, so the user can try
            // again.
            if (commentConfigInfo != null) {
                ToastUtils.showMessage(ctx, commentConfigInfo.getMsg());
                if (commentConfigInfo.getResult() == 1) {
                    CommentPublishActivity.this.setResult(Activity.RESULT_OK);
                    CommentPublishActivity.this.finish();
                }
            }
        }

        @Override
        public BaseRoot<ResultData> onDoInBackgroup() throws IOException {
            String comment = comment_edit.getText().toString();
            String is_anonymous;
            // Anonymity is sent as "1" when checked and "0" otherwise.
            if (cb.isChecked()) {
                is_anonymous = "1";
            } else {
                is_anonymous = "0";
            }
            Map<String, Object> params = new HashMap<String, Object>();
            String rank = csv.getScore();
            String rank_place = csv_place.getScore();
            String rank_trffic = csv_Traffic.getScore();
            String rank_infrastruture = csv_Infrastructure.getScore();
            String rank_environment = csv_Enviroment.getScore();

            // Strips one trailing comma: "A,B," becomes "A,B"; an empty buffer sends "".
            String outpics = "";
            if (!StringUtils.isEmpty(outnetPath)) {
                if (outnetPath.toString().endsWith(",")) {
                    outpics = outnetPath.toString().substring(0, outnetPath.length() - 1);
                } else {
                    outpics = outnetPath.toString();
                }
            }



            BaseRoot<ResultData> data = null;
           try {
               CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
               Call<BaseRoot<ResultData>> reslut =service.sendHouseComment(
                    channel, houseId, comment, is_anonymous, outpics, rank, rank_place, rank_trffic, rank_infrastruture, rank_environment
            );
               // execute() runs the call synchronously on this background thread; an IOException
               // is caught and leads to a null return.
               data=reslut.execute().body();
           }catch (IOException e){
               e.printStackTrace();
           }
            return data;
        }
    }
}
