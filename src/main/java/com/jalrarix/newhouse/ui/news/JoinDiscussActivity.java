/*
 * Runs the screen where a user writes a reply to a topic, attaches up to six images from the
 * camera or the album, and can link one building picked from a search screen. The topic id comes
 * from the launching intent, the building's id and channel from a loaded House, and the images
 * live in houseTypeImageList, which may end with an "add" placeholder item. On submit, the text is
 * checked, local images are compressed and sent in one multipart upload, and the returned remote
 * paths are collected comma-joined in outnetPath. sendQuestionTask then posts the text, the joined
 * paths, the building id and the channel, and on success broadcasts an action and closes the
 * screen. Camera output paths sit in static fields and go through the instance state, so they
 * survive recreation.
 */
package com.jalrarix.newhouse.ui.news;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.news.adapter.InteractiveAddPicAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumInitHelper;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ChoosePicDialog;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 参与话题讨论
 */
public class JoinDiscussActivity extends BaseCommonActivity implements
        View.OnClickListener {
    /**
     * Image cap handed to the adapter; the checks in the grid click handler and onClick compare
     * against a literal 6, so they must change together with this value.
     */
    public final static int IMAGE_LIMITED = 6;
    private NewHouseApplication mApp;
    /** TopBar **/
    private Button left_btn;

    /** 楼盘详情 **/
    private RelativeLayout tjlp_layout;// 添加楼盘内容部分
    private ImageButton ibtn_delete;// 添加楼盘内容部分的删除按钮
    /**
     * Views of the building card; ensureUi fills every one of them from a House result.
     */
    private HouseDraweeView h_pic;
    private TextView h_name;
    private TextView h_property_type;
    private TextView h_dist;
    private TextView h_sale_state;
    private TextView h_price;
    private TextView h_discount_info;
    private LinearLayout feature_tag_layout;
    private TextView h_hotwords;

    private ImageView tjlp_image;// 添加楼盘图标

    /** 投稿 **/
    private ImageView submit_image;
    /**
     * Reply text; it is trimmed both for validation in preSubmit and when sent, and the watcher
     * keeps it within MAX_LENGTH.
     */
    private EditText edit_content;

    /**
     * Shows how many characters remain, never below zero.
     */
    private TextView lengthHintView;
    /**
     * Limit compared against calculateLength, which counts chars, so every UTF-16 unit counts as
     * one.
     */
    private final int MAX_LENGTH = 140;

    /**
     * Holds the most recently shown chooser dialog; each call to ShowAddImageDialog replaces it.
     */
    private ChoosePicDialog dialog;

    /** 图片上传 **/
    private ArrayList<ImageItem> houseTypeImageList;
    /**
     * Built in initView with the image cap; it receives the list through setList after every
     * change to houseTypeImageList.
     */
    private InteractiveAddPicAdapter house_type_image_adapter;
    private GridView imageUploadView;
    /**
     * Request codes told apart in onActivityResult; they must differ from REQUEST_LOUPAN_CODE.
     */
    private final static int HOUSE_TYPE_IMAGE_REQ = 13;// 변형평면도ALBUM
    private final static int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;// 사진촬영 변형평면도
    /**
     * Absolute path of the pending camera file, written by setTakePictureUri, saved under "uri" in
     * the instance state and read back when the camera returns.
     */
    private static String take_image_uri_save;// 사진촬영 저장uri
    /**
     * Path resolved from the camera URI through getRealPath.
     */
    private String mTempFileForCapture;
    /**
     * Scratch field that holds the latest compressed path while images are processed.
     */
    private static String mTempFileForCrop;
    /**
     * File URI passed to the camera as its output target.
     */
    private static Uri take_image_uri;// 저장하다.uri
    /**
     * Local files to upload, rebuilt on every submit from items whose zip path is not remote.
     */
    private List<File> outimage;
    /**
     * Set to the list size before uploading; uploadImage decrements it once per successful file.
     */
    private int failSize = 0;
    /**
     * Number of real images, taken as the list size minus the trailing placeholder when one is
     * present.
     */
    private int currentsize = 0;
    /**
     * Linked building id, 0 when none; ensureUi sets it, the delete button clears it, and it is
     * sent with the reply.
     */
    private int news_listid;
    /**
     * Linked building channel, handled the same way as news_listid.
     */
    private int news_channel;
    private Context context;
    /**
     * Topic the reply belongs to; it is 0 when the intent carries no "topicId".
     */
    private int topicId;

    /**
     * Sets the layout; initView looks up views in it, so this must run first.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_join_discuss);
        context = this;
        mApp = (NewHouseApplication) getApplication();
    }

    /**
     * Counts one per char, so the result equals the string's length in UTF-16 units, e.g. "abc"
     * gives 3 and a character outside the Basic Multilingual Plane gives 2.
     */
    private int calculateLength(String etstring) {
        char[] ch = etstring.toCharArray();
        int varlength = 0;
        for (int i = 0; i < ch.length; i++) {
            varlength++;
        }
        return varlength;
    }

    /**
     * Looks up the views and wires the listeners, the length watcher, the image grid and its
     * adapter; submit starts disabled until text is typed.
     */
    @Override
    protected void initView() {
        left_btn = (Button) findViewById(R.id.left_btn);
        left_btn.setOnClickListener(this);
        tjlp_image = (ImageView) findViewById(R.id.tjlp_image);
        tjlp_image.setOnClickListener(this);
        tjlp_layout = (RelativeLayout) findViewById(R.id.tjlp_layout);

        ibtn_delete = (ImageButton) findViewById(R.id.ibtn_delete);
        ibtn_delete.setOnClickListener(this);

        h_pic = (HouseDraweeView) findViewById(R.id.h_pic);
        h_name = (TextView) findViewById(R.id.h_name);
        h_property_type = (TextView) findViewById(R.id.h_property_type);
        h_dist = (TextView) findViewById(R.id.h_dist);
        h_sale_state = (TextView) findViewById(R.id.h_sale_state);
        h_price = (TextView) findViewById(R.id.h_price);
        h_discount_info = (TextView) findViewById(R.id.h_discount_info);
        feature_tag_layout = (LinearLayout) findViewById(R.id.feature_tag_layout);
        h_hotwords = (TextView) findViewById(R.id.house_hot_words);

        submit_image = (ImageView) findViewById(R.id.submit_image);
        tj_image = (ImageView) findViewById(R.id.tj_image);
        tj_image.setOnClickListener(this);
        submit_image.setOnClickListener(this);
        submit_image.setClickable(false);
        submit_image.setEnabled(false);
        submit_image.setImageResource(R.drawable.btn_tj);
        edit_content = (EditText) findViewById(R.id.edit_content);
        // While a finger is down, the parent is asked not to intercept touches so the text box can
        // scroll inside a scrolling container; returning false lets the EditText still handle the
        // event.
        edit_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        edit_content
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // Hides the soft keyboard only when focus is lost.
                        if (!b) {
                            InputMethodManager imm = (InputMethodManager) context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
                        }
                    }
                });
        lengthHintView = (TextView) findViewById(R.id.comment_count);
        // Added after lengthHintView is looked up, because afterTextChanged writes to it.
        edit_content.addTextChangedListener(textWatcher);

        imageUploadView = (GridView) findViewById(R.id.upload_image);
        imageUploadView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Tapping the trailing placeholder opens the image chooser; tapping any other
                    // cell opens the full-screen preview at that position.
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // 点击图片做预览
                        Intent intent = new Intent(JoinDiscussActivity.this, AlbumFullScreenActivity.class);
                        intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", false);
                        intent.putExtra("pos", position);
                        intent.putStringArrayListExtra("piclist",
                                (ArrayList<String>) getPicList(houseTypeImageList));
                        // Example: three photos plus a placeholder give size 4, so tapping
                        // position 3 sets currentsize to 3 and opens the chooser, while positions
                        // 0 to 2 open the preview.
                        if (position == houseTypeImageList.size() - 1
                                && houseTypeImageList.get(
                                houseTypeImageList.size() - 1).isAdd()) {

                            currentsize = houseTypeImageList.size() - 1; // 最后一张为加号位
                            // Both the placeholder-excluded size and the count of non-drawable
                            // items must be under six before more can be added.
                            if (currentsize < 6
                                    && countpic(houseTypeImageList) < 6) {

                                ShowAddImageDialog(6,
                                        HOUSE_TAKE_TYPE_IMAGE_REQ,
                                        HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                            } else {
                                Toast.makeText(JoinDiscussActivity.this,
                                        "上传图片总数不能超过6张", Toast.LENGTH_LONG)
                                        .show();
                            }

                        } else {
                            // Syncs the album's shared selection with this list before the preview
                            // opens.
                            reBuildChooseList(houseTypeImageList);
                            startActivity(intent);
                        }

                    }
                });
        // Keeps a list restored earlier and creates one only when none exists yet.
        if (houseTypeImageList == null) {
            houseTypeImageList = new ArrayList<ImageItem>();
        }
        house_type_image_adapter = new InteractiveAddPicAdapter(
                JoinDiscussActivity.this, IMAGE_LIMITED);
        house_type_image_adapter.setCommentPublishStyle();
        imageUploadView.setAdapter(house_type_image_adapter);
    }

    /**
     * The old shared items are unflagged before the shared list is cleared, so dropped images lose
     * their selected mark; items in both lists end up selected because the second loop runs
     * afterwards.
     */
    private void reBuildChooseList(List<ImageItem> list) {
        for (ImageItem imageItem : AlbumInitHelper.getChoosedPicList()) {
            imageItem.setSelected(false);
        }
        for (ImageItem imageItem : list) {
            imageItem.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(list);
    }

    /**
     * preSubmit returns true on error, so work starts only when the content is present.
     */
    private void submit() {
        if (!preSubmit()) {
            // A fresh buffer on each submit keeps paths from an earlier attempt out of this post.
            outnetPath = new StringBuffer();

            outimage = new ArrayList<File>();
            String path;
            for (ImageItem imageItem : houseTypeImageList) {
                path = imageItem.getImageZipPath();
                // Items without a compressed path, such as the placeholder or an image whose
                // compression failed, are skipped.
                if (path != null) {
                    // Remote paths are reused as they are, each followed by a comma that
                    // sendQuestionTask trims from the end.
                    if (path.startsWith("http")) {
                        outnetPath.append(path).append(",");
                        continue;
                    }
                    File file = new File(path);
                    outimage.add(file);
                }
            }
            // When every item is a drawable placeholder, the upload step is skipped and the reply
            // is posted at once.
            int sumpic = countpic(houseTypeImageList);
            if (sumpic != 0) {
                new CommonAsyncTask<Boolean>(this, R.string.loading) {
                    @Override
                    public Boolean onDoInBackgroup() {
                        // The count includes any placeholder, so it is above zero whenever the
                        // list has items.
                        countPicture = houseTypeImageList.size();
                        failSize = countPicture;
                        if (countPicture > 0) {// 多张
                            // The upload result decides whether the reply is posted.
                            return uploadImageMore(outimage, 2) ? true : false;
                        } else {// 未选择
                            Toast.makeText(
                                    JoinDiscussActivity.this,
                                    JoinDiscussActivity.this.getResources()
                                            .getString(
                                                    R.string.pic_not_selected),
                                    Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }


                    @Override
                    protected void onDialogCancel() {
                        super.onDialogCancel();
                        // Cancelling the loading dialog stops the task and closes the screen.
                        cancel(true);
                        JoinDiscussActivity.this.finish();
                    }

                    @Override
                    public void onAfterDoInBackgroup(Boolean bool) {
                        // The reply is posted only when the upload succeeded; on failure the
                        // screen stays open with its content.
                        if (bool) {
                            new sendQuestionTask(JoinDiscussActivity.this)
                                    .execute();
                        }
                    }

                    protected void onNetworkUnavailable() {
                        Toast.makeText(context, R.string.text_no_network,
                                Toast.LENGTH_LONG).show();
                    }

                    protected void onHttpRequestError() {
                        super.onHttpRequestError();
                    }

                    protected void onParseError() {
                        super.onParseError();
                    }

                    protected void onCancelled() {
                        super.onCancelled();
                    }
                }.execute();
            } else {
                // No images to upload, so outnetPath holds only the remote paths gathered above.
                new sendQuestionTask(JoinDiscussActivity.this).execute();
            }
        }
    }

    private List<String> getPicList(List<ImageItem> imageItemList) {
        List<String> ret = new ArrayList<String>();
        if (imageItemList == null || imageItemList.size() <= 0) {
            return ret;
        }
        int size = imageItemList.size();
        for (int i = 0; i < size; i++) {
            if (!imageItemList.get(i).isAdd()) {
                ret.add("file://" + imageItemList.get(i).getImageZipPath());
            }
        }
        return ret;
    }

    /**
     * Returns true, meaning an error, after a toast when the trimmed text is empty; text of only
     * spaces counts as empty.
     */
    private boolean preSubmit() {
        boolean isError = false;
        String content = edit_content.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showMessage(this, getResources()
                    .getString(R.string.please_input_comment_content));
            isError = true;

        }
        return isError;
    }

    /**
     * Comma-joined remote image paths, filled during submit and read by sendQuestionTask.
     */
    private StringBuffer outnetPath;

    /**
     * Uploads one file per request: each file is compressed, its orientation is corrected, and it
     * is replaced in the list before it is sent.
     */
    private boolean uploadImage(List<File> path, int type) {
        for (int j = 0; j < path.size(); j++) {
            try {
                File f = path.get(j);
                String id = path.get(j).getPath();
                String imageZipPath = ImageZip.zipImage(id,
                        DirUtils.getDiskCacheDir(this, "images"));
                // 修复旋转角读取
                String imageZipPathNoRotation = ImageLoaderUtil
                        .autoFixOrientationZip(imageZipPath, id, this);
                f = new File(imageZipPathNoRotation);
                // The caller's list is changed in place, so afterwards it points at the compressed
                // files.
                path.set(j, f);
            } catch (Exception e) {
                // When compression throws, the original file is uploaded instead.
                e.printStackTrace();
            }
            try {
                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("multipart/form-data"), path.get(j));
                MultipartBody.Part body = MultipartBody.Part.createFormData(
                        "img", path.get(j).getName(), requestFile);
                BaseRoot result = ((NewHouseApplication) mApplication).getOkHttpApi().uploadImg(body);
                if (result == null) {
                    ToastUtils.showMessage(this, "图片上传失败,请稍后再试");
                    return false;
                } else {
                    // A result code of 1 is treated as success, and the returned data is appended
                    // as one remote path.
                    if (result != null && 1 == result.getResult()) {
                        outnetPath.append(result.getData()).append(",");
                    } else {
                        ToastUtils.showMessage(this, "图片上传失败");
                        // The server's message is kept in the static pictureFailMsg after the
                        // toast.
                        pictureFailMsg = result.getMsg();
                        return false;
                    }
                }
                // Counts down once per uploaded file, so after a full run it equals the starting
                // size minus the number of files.
                failSize--;

            } catch (IOException e) {
                ToastUtils.showMessage(this, "图片上传失败,请稍后再试");
                return false;
            }

        }
        return true;
    }

    // 이미지 다중 업로드
    private boolean uploadImageMore(List<File> path, int type) {
        Map<String, RequestBody> requestBodyMap = new HashMap<String, RequestBody>();
        for (int j = 0; j < path.size(); j++) {
            try {
                File f = path.get(j);
                String id = path.get(j).getPath();
                String imageZipPath = ImageZip.zipImage(id,
                        DirUtils.getDiskCacheDir(this, "images"));
                // 修复旋转角读取
                String imageZipPathNoRotation = ImageLoaderUtil
                        .autoFixOrientationZip(imageZipPath, id, this);
                f = new File(imageZipPathNoRotation);
                // The list entry is replaced with the compressed file, so the caller's outimage
                // changes too.
                path.set(j, f);
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("image/*"), path.get(j));
                // The key closes the quoted part name and adds a filename parameter; for j = 0 and
                // "a.jpg" it reads img1";filename="a.jpg.
                requestBodyMap
                        .put("img" + (j + 1) + "\";filename=\"" + path.get(j).getName(),
                                requestBody);
            } catch (Exception e) {
                // A file whose compression throws never reaches the map, and the rest are still
                // sent.
                e.printStackTrace();
            }

        }
        try {
            BaseRoot<List<String>> result = ((NewHouseApplication) mApplication).getOkHttpApi().uploadImgMore(requestBodyMap);
            if (result == null) {
                ToastUtils.showMessage(this, "图片上传失败,请稍后再试");
                return false;
            } else {
                if (result != null && 1 == result.getResult()) {
                    // Paths are appended in the order the server returns them; a null or empty
                    // list appends nothing, yet the method still returns true.
                    List<String> picArrays = result.getData();
                    if (picArrays != null && picArrays.size() > 0) {
                        int length = picArrays.size();
                        for (int j = 0; j < length; j++) {
                            outnetPath.append(picArrays.get(j)).append(",");
                        }
                    }
                } else {
                    ToastUtils.showMessage(this, "图片上传失败");
                    // The server's message is kept for later before the method reports failure.
                    pictureFailMsg = result.getMsg();
                    return false;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showMessage(this, "图片上传失败,请稍后再试");
            return false;
        }
        return true;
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
     * Reads the topic id; without an intent, topicId keeps its default of 0.
     */
    @Override
    protected void initData() {
        if (getIntent() != null) {
            topicId = getIntent().getIntExtra("topicId", 0);
        }
    }

    /**
     * Walks every network interface and returns the first non-loopback address of any family, or
     * null when none exists or listing the interfaces fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                             .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            return null;
        }
        return null;
    }

    /**
     * Offers camera or album; it returns early with a toast when storage is not mounted, and
     * maxSize is passed to the album as "picturesize".
     */
    private void ShowAddImageDialog(final int maxSize, final int takeRequestCode,
                                    final int albumRequestCode,
                                    final List<ImageItem> list) {

        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(JoinDiscussActivity.this, R.string.no_sd_info);
            return;
        }
        dialog = new ChoosePicDialog(this);
        dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePicClickListener() {
                // The camera writes to a new cache file from setTakePictureUri; when no camera app
                // exists, the exception is caught and nothing happens.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                intent.putExtra("orientation", 0);
                try {
                    startActivityForResult(intent,
                            takeRequestCode);
                } catch (ActivityNotFoundException anfe) {

                }
            }

            @Override
            public void cancelClickListener() {

            }

            @Override
            public void albumClickListener() {
                // The trailing placeholder is removed first so it is neither counted in
                // "currentsize" nor marked as chosen; if the album returns without a result,
                // onActivityResult rebinds the list.
                if (!list.isEmpty() && list.get(list.size() - 1).isAdd()) {
                    list.remove(list.size() - 1);
                }

                Intent intent = new Intent(JoinDiscussActivity.this,
                        AlbumActivity.class);
                // Same sync as reBuildChooseList: clear the old flags, flag the current items,
                // then replace the shared list.
                for (ImageItem imageItem : AlbumInitHelper.getChoosedPicList()) {
                    imageItem.setSelected(false);
                }
                AlbumInitHelper.getChoosedPicList().clear();
                for (ImageItem imageItem : list) {
                    imageItem.setSelected(true);
                }
                AlbumInitHelper.getChoosedPicList().addAll(list);

                int currentSize = list.size();
                intent.putExtra("currentsize", currentSize);
                intent.putExtra("picturesize", maxSize);

                startActivityForResult(intent, albumRequestCode);
            }
        });
        dialog.show();
    }

    /**
     * @return 设置拍照图像保存路径
     */
    private Uri setTakePictureUri() { // 创建
        // Names the file after the current time in milliseconds, with a .jpg ending, in the
        // "images" cache folder.
        File temp = new File(DirUtils.getDiskCacheDir(this, "images"),
                System.currentTimeMillis() + ".jpg");

        // The path goes into static state because onActivityResult and onSaveInstanceState both
        // read it.
        take_image_uri_save = temp.getAbsolutePath();
        take_image_uri = Uri.fromFile(temp);

        return take_image_uri;
    }

    /**
     * 계산된 사진
     */
    public int countpic(List<ImageItem> vagueList) {
        // Counts items whose image path does not start with "drawable", which is how the
        // placeholder is left out, e.g. two photos plus a placeholder give 2.
        int inImageListSize = 0;
        for (ImageItem tmpImageItem : vagueList) {
            if (!tmpImageItem.getImagePath().startsWith("drawable")) {
                inImageListSize += 1;
            }
        }
        return inImageListSize;
    }

    private void getPathListFromNew(List<ImageItem> fromList,
                                    List<ImageItem> toList) {
        // Copies the album's chosen items into fromList, then clears their selected flags;
        // fromList ends equal to toList.
        fromList.clear();
        fromList.addAll(toList);
        for (ImageItem imageItem : toList) {
            imageItem.setSelected(false);
        }
    }

    private static String getRealPath(Activity activity, Uri originalUri) {
        // Queries the MediaStore data column for the URI; on any exception, including a null
        // cursor, it falls back to the URI's own path, and a null URI gives null.
        String realPath = null;
        if (originalUri != null) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor managedCursor = activity.managedQuery(originalUri, proj,
                    null, null, null);

            try {
                int column_index = managedCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                managedCursor.moveToFirst();

                realPath = managedCursor.getString(column_index);

            } catch (Exception e) {
                realPath = originalUri.getPath();
            }
        }
        return realPath;
    }

    /**
     * Separate add-image button that opens the same chooser as the grid's placeholder cell.
     */
    private ImageView tj_image;

    /**
     * Handles back, removing the linked building, opening the building search, adding images and
     * submitting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.ibtn_delete:
                // Removing the building hides the card and clears the stored id and channel.
                news_listid = 0;
                news_channel = 0;
                tjlp_layout.setVisibility(View.GONE);
                tjlp_image.setVisibility(View.VISIBLE);
                break;

            // 添加楼盘
            case R.id.tjlp_image:
                AnalyticsAgent.onCustomClick(getClass().getName(), "news-huati-joindiscuss-addloupan", null);
                // The search screen is hosted by MockActivity and answers with an "lpid" extra
                // under REQUEST_LOUPAN_CODE.
                Intent intent = MockActivity.genIntent(InteractiveTopicSearchFragment.class, null);
                startActivityForResult(intent, REQUEST_LOUPAN_CODE);
                break;

            case R.id.tj_image:
                // With an empty list, the chooser opens at once; otherwise it opens only when the
                // last item is the placeholder and fewer than six images are present, and a toast
                // shows in every other case.
                if (houseTypeImageList.isEmpty()) {
                    currentsize = 0;
                    ShowAddImageDialog(6, HOUSE_TAKE_TYPE_IMAGE_REQ,
                            HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                } else if (houseTypeImageList != null
                        && houseTypeImageList.size() > 0) {
                    if (houseTypeImageList.get(houseTypeImageList.size() - 1)
                            .isAdd()) {
                        currentsize = houseTypeImageList.size() - 1; // 最后一张为加号位
                        if (currentsize < 6 && countpic(houseTypeImageList) < 6) {
                            ShowAddImageDialog(6, HOUSE_TAKE_TYPE_IMAGE_REQ,
                                    HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                        } else {
                            Toast.makeText(this, "上传图片总数不能超过6张",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "上传图片总数不能超过6张",
                                Toast.LENGTH_LONG).show();
                    }
                }
                // Runs whichever branch was taken, so the album's shared selection always matches
                // the list afterwards.
                reBuildChooseList(houseTypeImageList);
                break;
            case R.id.submit_image:
                AnalyticsAgent.onCustomClick(getClass().getName(), "news-huati-joindiscuss-submit", null);
                submit();// 投稿
                break;
        }

    }


    /**
     * Request code for the building search; it must differ from the two image codes.
     */
    private final int REQUEST_LOUPAN_CODE = 10;

    /**
     * List size measured at upload time; it includes any placeholder.
     */
    private int countPicture;

    /**
     * 投稿
     */
    class sendQuestionTask extends CommonAsyncTask<BaseRoot> {
        /**
         * Progress dialog bound to the activity context; initLoadDialog sets its text.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context,
                R.style.dialog);
        private Context ctx;

        /**
         * Uses the "sending" message as the loading text.
         */
        public sendQuestionTask(Context ctx) {
            super(ctx);
            this.ctx = ctx;
            loadingresid = R.string.text_sending;
            initLoadDialog(loadingresid);
        }

        /**
         * Sets loadingresid to 0 when the activity is finishing, and attaches the progress dialog
         * whenever the passed resid is nonzero.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot configInfo) {
            // A null result, which is what a caught IOException leaves, shows nothing.
            if (configInfo != null) {
                if (1 == configInfo.getResult()) {
                    ToastUtils.showMessage(ctx, "发表成功");
                    // The 1200 ms delay lets the success toast be seen before the action is
                    // broadcast and the screen closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("com.jalrarix.news.huati");
                            sendBroadcast(intent);
                            finish();
                        }
                    }, 1200);

                } else {
                    ToastUtils.showMessage(ctx, configInfo.getMsg());
                }
            }
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            // The text is read again here, so edits made during the upload are included.
            String content = edit_content.getText().toString().trim();
            String outpics = "";
            // A trailing comma is dropped, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
            if (!StringUtils.isEmpty(outnetPath)) {
                if (outnetPath.toString().endsWith(",")) {
                    outpics = outnetPath.toString().substring(0,
                            outnetPath.length() - 1);
                } else {
                    outpics = outnetPath.toString();
                }
            }
            NewHouseApplication mApplication = (NewHouseApplication) getApplicationContext();
            BaseRoot result = null;
            try {
                // The author is a fixed guest name when there is no user id, otherwise the user
                // name, or the mobile number when the name is empty.
                result = mApplication.getOkHttpApi().addDiscuss(topicId,
                        TextUtils.isEmpty(mApplication.userProfile.getUserId()) ? "365网友"
                                : TextUtils.isEmpty(mApplication.userProfile.getUserName()) ? mApplication
                                .userProfile.getMobile() : mApplication
                                .userProfile.getUserName(),
                        TextUtils.isEmpty(getLocalIpAddress()) ? ""
                                : getLocalIpAddress(),
                        content, outpics, news_listid, news_channel);
            } catch (IOException e) {
                // The error is printed and null is returned, which onAfterDoInBackgroup ignores.
                e.printStackTrace();
            }


            return result;
        }

        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                    .show();
        }

        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }

        protected void onParseError() {
            super.onParseError();
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            // Cancelling the sending dialog closes the screen.
            JoinDiscussActivity.this.finish();
        }
    }

    /**
     * After each edit it toggles submit, updates the remaining count and trims text past
     * MAX_LENGTH; it removes itself while trimming so setText does not call it again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        // Selection bounds captured after the edit; they mark where the trimming loop deletes
        // from.
        private int editStart;

        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit is enabled, with its active image, only while the box has text.
            if (StringUtils.isEmpty(edit_content.getText().toString())) {
                submit_image.setClickable(false);
                submit_image.setEnabled(false);
                submit_image.setImageResource(R.drawable.btn_tj);
            } else {
                submit_image.setClickable(true);
                submit_image.setEnabled(true);
                submit_image.setImageResource(R.drawable.btn_tj2);
            }
            // Remaining characters, clamped at zero, e.g. 150 characters show 0.
            int number = (MAX_LENGTH
                    - edit_content.getText().toString().length());
            if (number < 0) {
                number = 0;
            }
            lengthHintView.setText("剩余" + number + "字");
            editStart = edit_content.getSelectionStart();
            editEnd = edit_content.getSelectionEnd();
            edit_content.removeTextChangedListener(textWatcher);

            if (!StringUtils.isEmpty(edit_content.getText().toString())) {
                // Each pass shows a toast and deletes the char before the cursor; pasting three
                // chars at the end of 139 gives 142, then deletes at 141 and at 140, leaving 140.
                while (calculateLength(edit_content.getText().toString()) > MAX_LENGTH) {
                    ToastUtils.showMessage(JoinDiscussActivity.this, "您最多可输入140个汉字");
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    edit_content.setText(s);
                    edit_content.setSelection(editStart);
                }
            }
            edit_content.addTextChangedListener(textWatcher);
        }
    };

    /**
     * Restores the camera path and the image list and binds them to the adapter again; the static
     * path needs this step because static fields are lost when the process is recreated.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            take_image_uri_save = savedInstanceState.getString("uri");
            houseTypeImageList = savedInstanceState
                    .getParcelableArrayList("list");
            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The list must hold Parcelable items to be stored with putParcelableArrayList.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }

    /**
     * Adds a camera photo, replaces the list with the album's choice, or loads a picked building;
     * an album closed without a result only rebinds the list.
     */
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
                // Without a recorded camera path there is no file to add.
                if (TextUtils.isEmpty(take_image_uri_save))
                    return;

                // Tells the media scanner about the new photo.
                Intent sendBroadIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);// 通知图片媒体库更新图片
                sendBroadIntent.setData(Uri.parse(take_image_uri_save));
                this.sendBroadcast(sendBroadIntent);
                // The placeholder is removed so the new photo is appended as the last real item.
                if (houseTypeImageList.size() > 0
                        && houseTypeImageList.get(houseTypeImageList.size() - 1)
                        .isAdd()) {
                    houseTypeImageList
                            .remove(houseTypeImageList.size() - 1);
                }

                mTempFileForCapture = getRealPath(JoinDiscussActivity.this,
                        Uri.parse(take_image_uri_save));
                // The compressed path is set only when compression succeeds; otherwise the item
                // has no zip path and submit skips it.
                final ImageItem item = new ImageItem(mTempFileForCapture,
                        true);

                try {
                    mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture,
                            DirUtils.getDiskCacheDir(
                                    JoinDiscussActivity.this,
                                    "images"), 2048, 2048);
                    // 修复旋转角读取
                    mTempFileForCrop = ImageLoaderUtil
                            .autoFixOrientationZip(mTempFileForCrop, mTempFileForCapture, this);
                    item.setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                houseTypeImageList.add(item);
                house_type_image_adapter.setList(houseTypeImageList);
            }
            if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
                // The list becomes the album's chosen items, which are then compressed one by one.
                getPathListFromNew(houseTypeImageList,
                        AlbumInitHelper.getChoosedPicList());
                new CommonAsyncTask<Boolean>(JoinDiscussActivity.this,
                        R.string.loading) {
                    @Override
                    public Boolean onDoInBackgroup() {
                        // If compression throws for an item, its zip path is left as it was,
                        // because the setter is never reached.
                        for (int i = 0; i < houseTypeImageList.size(); i++) { // 遍历拿到的path用压缩过的path替换
                            mTempFileForCrop = "";
                            try {
                                String path = houseTypeImageList.get(i)
                                        .getImagePath();
                                mTempFileForCrop = ImageZip.zipImage(
                                        path,
                                        DirUtils.getDiskCacheDir(
                                                JoinDiscussActivity.this,
                                                "images"));
                                // 修复旋转角读取
                                mTempFileForCrop = ImageLoaderUtil
                                        .autoFixOrientationZip(mTempFileForCrop,
                                                path, JoinDiscussActivity.this);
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
                        // Stops the compression task when its dialog is cancelled.
                        cancel(true);
                    }

                    @Override
                    public void onAfterDoInBackgroup(Boolean result) {
                        // Pushes the list with its new compressed paths to the grid.
                        house_type_image_adapter
                                .setList(houseTypeImageList);
                    }
                }.execute();

            }
            // Loads the picked building by id, with no channel.
            if (REQUEST_LOUPAN_CODE == requestCode && data != null) {
                String lp_id = data.getStringExtra("lpid");
                new GetHouseDetail(context, lp_id, null).execute();
            }
        } else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
            // Opening the album removed the placeholder, so the list is rebound even though the
            // album returned no result.
            house_type_image_adapter.setList(houseTypeImageList);
        }
    }

    /**
     * Server message from the most recent failed upload.
     */
    private static String pictureFailMsg;

    /**
     * Shows the add-building icon and hides the card.
     */
    private void setAddLoupanVisible() {
        tjlp_image.setVisibility(View.VISIBLE);
        tjlp_layout.setVisibility(View.GONE);
    }

    /**
     * Shows the building card and hides the add icon.
     */
    private void setLoupanInfoVisible() {
        tjlp_image.setVisibility(View.GONE);
        tjlp_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取楼盘详情
     */
    private class GetHouseDetail extends CommonAsyncTask<House> {

        /**
         * Building id from the search result; when it is empty, no request is made.
         */
        private String lp_id;
        /**
         * Channel sent with the id; onActivityResult passes null.
         */
        private String lp_channel;
        CustomProgressDialog dialog = new CustomProgressDialog(this.context,
                R.style.dialog);

        /**
         * Uses the generic loading text for the dialog.
         */
        public GetHouseDetail(Context context, String lp_id, String lp_channel) {
            super(context);
            this.lp_id = lp_id;
            this.lp_channel = lp_channel;
            loadingresid = R.string.loading;
            initLoadDialog(loadingresid);
        }

        /**
         * Same rule as in sendQuestionTask: loadingresid is zeroed when the activity is finishing,
         * and the dialog is attached whenever the passed resid is nonzero.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }

        @Override
        public void onAfterDoInBackgroup(House result) {
            if (result != null
                    && !TextUtils.isEmpty(result.getH_id())) {
                setLoupanInfoVisible();
                ensureUi(result);
            } else {
                Toast.makeText(JoinDiscussActivity.this, R.string.msg_load_error,
                        Toast.LENGTH_SHORT).show();
                setAddLoupanVisible();
            }
        }

        @Override
        public House onDoInBackgroup() throws IOException {
            // Stays null for an empty id or a swallowed parse or state error, which leads to the
            // load error branch.
            House houseDetail = null;
            if (!TextUtils.isEmpty(lp_id)) {
                try {
                    AppMethods.isVirtual(((NewHouseApplication) mApplication).cityManager.getCity());
                    houseDetail = ((NewHouseApplication) mApplication)
                            .getApi().getHouseInfoById(lp_id, lp_channel);
                } catch (JsonParseException e) {

                } catch (IllegalStateException e) {

                }
            }
            return houseDetail;
        }

        @Override
        protected void onNetworkUnavailable() {
            // Network, HTTP and parse failures each restore the add-building icon.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                    .show();
            setAddLoupanVisible();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            setAddLoupanVisible();

        }

        @Override
        protected void onParseError() {
            Toast.makeText(context, R.string.house_info_load_error,
                    Toast.LENGTH_LONG).show();
            setAddLoupanVisible();
        }
    }

    /**
     * Stores the building id and channel for submission, then fills the card; a non-numeric id or
     * channel makes parseInt throw NumberFormatException.
     */
    private void ensureUi(House result) {
        if (!TextUtils.isEmpty(result.getH_id())) {
            news_listid = Integer.parseInt(result.getH_id()); // 添加楼盘id
        }
        if (!TextUtils.isEmpty(result.getH_channel_new())) {
            news_channel = Integer.parseInt(result.getH_channel_new()); // 添加楼盘channel
        }
        // The image is set only when a URL is present; otherwise the view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(result.getH_pic())) {
            h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
            h_pic.setImageUrl(result.getH_pic());
        }
        if (!TextUtils.isEmpty(result.getH_name())) {
            h_name.setText(result.getH_name());
        }
        if (!TextUtils.isEmpty(result.getH_channel())) {
            h_property_type.setText(result.getH_channel());
        }
        if (!TextUtils.isEmpty(result.getH_dist())) {
            h_dist.setText(result.getH_dist());
        }
        //销售状态
        if (!TextUtils.isEmpty(result.getH_salestat_str())) {
            // The status text is matched against localized strings to choose a background; an
            // unmatched or empty status hides the label.
            String salestae = result.getH_salestat_str();
            h_sale_state.setVisibility(View.VISIBLE);
            if (salestae.equals(context.getResources().getString(R.string.text_newhouse_determined))) {
                setSaleStatus(h_sale_state, R.drawable.item_land, R.string.text_newhouse_determined);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                setSaleStatus(h_sale_state, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                setSaleStatus(h_sale_state, R.drawable.bg_new_shape, R.string.text_newhouse_new);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                setSaleStatus(h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                setSaleStatus(h_sale_state, R.drawable.bg_onsale_shape, R.string.text_newhouse_selling);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                setSaleStatus(h_sale_state, R.drawable.item_land, R.string.text_newhouse_land);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                setSaleStatus(h_sale_state, R.drawable.item_endhouse, R.string.text_newhouse_last);
            } else {
                h_sale_state.setVisibility(View.GONE);
            }
        } else {
            h_sale_state.setVisibility(View.GONE);
        }
        String text_new_house_no_price = context.getResources().getString(R.string.text_new_house_no_price);
        // Prices containing the "no price" text are replaced by that text. Otherwise "㎡" becomes
        // "平" and the part before "万", or failing that "元", is bolded, e.g. "12000元/平" bolds
        // "12000".
        if (result.getH_price() != null && !TextUtils.isEmpty(result.getH_price()) && result.getH_price().indexOf(text_new_house_no_price) == -1) {
            String price = result.getH_price().replace("㎡", "平");
            int index = price.indexOf("万");
            if (index < 0) {
                index = price.indexOf("元");
            }
            SpannableString spanString = new SpannableString(price);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            if (index > 0) {
                spanString.setSpan(span, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //如果是纯数字 全部变粗
            if (TextUtils.isDigitsOnly(spanString)) {
                spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            h_price.setText(spanString);
        } else {
            h_price.setText(R.string.text_new_house_no_price);
        }

        // Only one line shows, in this order of priority: discount info, then hot words, then
        // feature tags.
        if (!TextUtils.isEmpty(result.getH_yhinfo())) {
            h_discount_info.setVisibility(View.VISIBLE);
            feature_tag_layout.setVisibility(View.GONE);
            h_hotwords.setVisibility(View.GONE);
            h_discount_info.setText(result.getH_yhinfo());
        } else if (!TextUtils.isEmpty(result.getH_hotWords())) {
            h_hotwords.setVisibility(View.VISIBLE);
            feature_tag_layout.setVisibility(View.GONE);
            h_discount_info.setVisibility(View.GONE);
            h_hotwords.setText(result.getH_hotWords());
        } else if (!TextUtils.isEmpty(result.getH_chara())) {
            feature_tag_layout.setVisibility(View.VISIBLE);
            h_hotwords.setVisibility(View.GONE);
            h_discount_info.setVisibility(View.GONE);
            // Clears tags from an earlier building before the tags split on "、" are inflated, one
            // view per tag.
            feature_tag_layout.removeAllViews();
            String[] array = TextUtils.split(result.getH_chara(), "、");
            for (String tag : array) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.view_feature_tag, null);
                TextView h_tag = (TextView) inflate.findViewById(R.id.feature_tag_text);
                h_tag.setText(tag);
                feature_tag_layout.addView(inflate);
            }
        } else {
            feature_tag_layout.setVisibility(View.GONE);
            h_hotwords.setVisibility(View.GONE);
            h_discount_info.setVisibility(View.GONE);
        }
        // The id and channel are read when the card is tapped, so the detail screen gets the
        // current values as strings.
        tjlp_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(context, NewHouseDetailActivity.class);
                detailIntent.putExtra("h_id", String.valueOf(news_listid));
                detailIntent.putExtra("channel", String.valueOf(news_channel));
                context.startActivity(detailIntent);
            }
        });
    }

    /**
     * Applies the status background and text with 3dp of horizontal padding on each side.
     */
    private void setSaleStatus(TextView tv, int bgResId, int textResId) {
        tv.setBackgroundResource(bgResId);
        tv.setText(textResId);
        tv.setPadding(ScreenUtil.dip2px(context, 3f), 0, ScreenUtil.dip2px(context, 3f), 0);
    }
}
