/*
 * Lets a user report a second-hand sale listing by choosing one reason, writing an explanation and
 * attaching up to three photos. On start it fetches the list of reasons and separately asks the
 * server whether this user may complain about this house; the form is shown only if the server
 * agrees, otherwise the screen closes. Photos come from the camera or an album picker, are
 * compressed, and are kept in one shared list that backs a horizontal strip. Submitting first
 * uploads any local compressed files, gathers their URLs into a comma-joined string, and only
 * after the upload completes sends the complaint.
 */
package com.jalrarix.secondhouse.ui;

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
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.HorizontalListViewPictureAdapter;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.library.ui.views.image.ListAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.secondhouse.R;
import com.jalrarix.secondhouse.databinding.ActivitySecondSellComplaintBinding;
import com.jalrarix.taofang.net.http.SecondUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SecondComplaintActivity extends BaseCommonActivity {

    /**
     * Listing type sent with both the pre-check and the final submission.
     */
    public static final String HOUSETYPE = "HouseSell";
    private ChoosePicDialog dialog;
    /**
     * Request codes for the camera and album results; each is handled by its own branch in
     * onActivityResult.
     */
    private static final int INVOICE_TAKE_CAMERA_REQ = 11;
    private static final int INVOICE_TYPE_IMAGE_REQ = 12;
    /**
     * Content URI the camera writes into; saved and restored across recreation because the camera
     * app may outlive this activity.
     */
    private Uri take_image_uri;
    /**
     * Shared photo list: the album picker, the camera result, the strip adapter and uploadPic all
     * read or rewrite this same list.
     */
    private List<ImageItem> houseCerImageList;
    private HorizontalListViewPictureAdapter house_type_image_adapter;
    private ActivitySecondSellComplaintBinding binding;
    private MyGridAdapter myGridAdapter;
    private String mTempFileForCapture;
    private String mTempFileForCrop;
    /**
     * Index of the chosen reason in the reason grid; -1 means none chosen, and submission is
     * blocked while it is -1.
     */
    private int checkPosition = -1;//选中单选框位置
    private String houseId;
    /**
     * Comma-joined remote image URLs built by uploadPic; each URL is followed by a trailing comma.
     */
    private StringBuffer housetypenetPathCer;
    /**
     * Local compressed files still to upload, rebuilt on each submit.
     */
    private List<File> cerimage;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_second_sell_complaint);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("take_image_uri", take_image_uri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        take_image_uri = savedInstanceState.getParcelable("take_image_uri");
    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        myGridAdapter = new MyGridAdapter(thisInstance);
        binding.reportGridview.setAdapter(myGridAdapter);

        // Opens the add-photo dialog only when the tapped cell is the trailing "add" tile and
        // fewer than three real photos exist. With two photos plus the add tile, size is 3 and
        // position 2 passes (2 < 3); with three photos plus the tile, size is 4 and 3 < 3 fails.
        binding.uploadImage.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (position == houseCerImageList.size() - 1 && houseCerImageList.get(houseCerImageList.size() - 1).isAdd() && houseCerImageList.size() - 1 < 3 && countpic(houseCerImageList) < 3) {
                ShowAddImageDialog2(3, INVOICE_TAKE_CAMERA_REQ, INVOICE_TYPE_IMAGE_REQ, houseCerImageList);
            }
        });

        // The list is always empty here, so the adapter starts with this same instance and later
        // setList calls keep it in sync.
        houseCerImageList = new ArrayList<>();
        house_type_image_adapter = new HorizontalListViewPictureAdapter(this, 3);
        house_type_image_adapter.setCommentPublishStyle(78);
        house_type_image_adapter.setType(INVOICE_TAKE_CAMERA_REQ);
        if (houseCerImageList.isEmpty()) {
            house_type_image_adapter.setList(houseCerImageList);
        }
        // Resizes the strip to fit its items after every data change: 1 item gives 78dp, 2 give
        // 162dp, 3 give 243dp. Any other count leaves the width unchanged, and the height is kept
        // at its current value.
        house_type_image_adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.uploadImage.getLayoutParams();
                int count = house_type_image_adapter.getCount();
                if (count == 1) {
                    params.width = DensityUtil.dip2px(SecondComplaintActivity.this, 78);
                    params.height = binding.uploadImage.getHeight();
                    binding.uploadImage.setLayoutParams(params);
                }
                if (count == 2) {
                    params.width = DensityUtil.dip2px(SecondComplaintActivity.this, 81) * 2;
                    params.height = binding.uploadImage.getHeight();
                    binding.uploadImage.setLayoutParams(params);
                }
                if (count == 3) {
                    params.width = DensityUtil.dip2px(SecondComplaintActivity.this, 81) * 3;
                    params.height = binding.uploadImage.getHeight();
                    binding.uploadImage.setLayoutParams(params);
                }
            }
        });
        binding.uploadImage.setAdapter(house_type_image_adapter);
        // Validates that a reason is chosen and that the explanation is not empty before
        // uploading; either failure shows a toast and stops.
        binding.commitMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPosition == -1){
                    showToast("请选择举报原因");
                    return;
                }
                if (TextUtils.isEmpty(binding.editReason.getText())){
                    showToast("请填写详细说明");
                    return;
                }
                uploadPic();
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests start together; the reason grid fills from one, while the other decides
        // whether the form may be used at all.
        houseId = getIntent().getStringExtra("houseid");
        fetchHouseComplainReason();
        String userId = UserProfile.instance().getUserId();
        // A logged-out user has no id, so "0" is sent to the pre-check instead.
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String mobile = UserProfile.instance().getMobile();
        submitComplainPre(houseId, mobile, userId);
    }

    /**
     * Asks the server whether this user may complain about this house. Only result 1 with data
     * exactly "1" makes the layout visible; any other answer shows the server message (when a
     * response exists) and closes the screen after one second. Network errors are only printed.
     */
    private void submitComplainPre(String houseId, String mobile, String userId) {
        Observable<BaseRoot<String>> root = RetrofitSingleton.create(SecondUrlService.class)
                .submitComplainPre(HOUSETYPE, houseId, mobile, userId);
        Subscriber<BaseRoot<String>> subscriber = new Subscriber<BaseRoot<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseRoot<String> root) {
                if (root != null && root.getResult() == 1 && "1".equals(root.getData())) {
                    binding.getRoot().setVisibility(View.VISIBLE);
                } else {
                    if (root != null) {
                        Toast.makeText(SecondComplaintActivity.this, root.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    binding.editReason.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000L);
                }
            }
        };
        // Network work runs on the io scheduler and the callback runs on the main thread, which
        // the view and toast calls require.
        root.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取举报原因
     */
    private void fetchHouseComplainReason() {
        final Activity activity = this;
        RetrofitSingleton.create(SecondUrlService.class)
                .gethouseComplainReason()
                .compose(RxAndroidUtils.<BaseRoot<String>>asyncAndDialog(this
                        , getResources().getString(com.jalrarix.library.R.string.text_loading)))
                .subscribe(new Action1<BaseRoot<String>>() {
                    @Override
                    public void call(BaseRoot<String> retJson) {
                        try {
                            switch (retJson.getResult()) {
                                case 1:
                                    JSONObject result = new JSONObject(retJson.getData());
                                    JSONArray arr = result.getJSONArray("reason");
                                    int len = arr.length();
                                    List<String> listData = new ArrayList<String>();
                                    for (int i = 0; i < len; i++) {
                                        listData.add(arr.getString(i));
                                    }
                                    myGridAdapter.setList(listData);
                                    break;
                                case 0:
                                    Toast.makeText(activity, com.jalrarix.library.R.string.complaint_reason_get_fail, Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity, com.jalrarix.library.R.string.complaint_reason_get_fail, Toast.LENGTH_SHORT).show();
                            finish();
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results are handled only on success. For the album, a non-success result still
        // resets the list on the adapter, because the album branch removed the add tile before
        // opening the picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INVOICE_TAKE_CAMERA_REQ:
                    // Resolves the camera URI to a file path; if that fails the path is empty and
                    // the method returns without adding anything.
                    mTempFileForCapture = getRealPath(this, take_image_uri);
                    ImageItem item = new ImageItem(mTempFileForCapture, true);
                    if (TextUtils.isEmpty(mTempFileForCapture))
                        return;

                    /** 通知图库更新 **/
                    Intent media_intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    media_intent.setData(take_image_uri);
                    sendBroadcast(media_intent);

                    // The add tile is dropped before appending so the new photo lands after the
                    // existing ones.
                    if (houseCerImageList.size() > 0
                            && houseCerImageList.get(houseCerImageList.size() - 1).isAdd()) {
                        // 删除最后一个图片（“添加图片”）
                        houseCerImageList.remove(houseCerImageList.size() - 1);
                    }
                    // If compression throws, the item is still added but without a compressed
                    // path, so uploadPic will skip it.
                    try {
                        mTempFileForCrop = com.jalrarix.common.util.ImageZip
                                .zipImage(mTempFileForCapture, DirUtils
                                        .getDiskCacheDir(this, "images"));
                        // The path kept on the item is the one returned by this second call.
                        mTempFileForCrop = com.jalrarix.common.util.ImageZip
                                .zipPhoto(mTempFileForCapture, this);
                        item.setImageZipPath(mTempFileForCrop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    houseCerImageList.add(item);

                    house_type_image_adapter.setList(houseCerImageList);
                    break;
                case INVOICE_TYPE_IMAGE_REQ:
                    // Replaces the whole shared list with the picker's selection, which already
                    // includes the photos passed in when the picker was opened.
                    getPathListFromNew(houseCerImageList, AlbumInitHelper
                            .getChoosedPicList());
                    // Compresses every photo off the main thread with a loading dialog, then
                    // refreshes the strip. A photo whose compression throws keeps whatever
                    // compressed path it had before; cancelling the dialog cancels the task.
                    new CommonAsyncTask<Boolean>(this, com.jalrarix.library.R.string.loading) {
                        @Override
                        public Boolean onDoInBackgroup() {
                            for (int i = 0; i < houseCerImageList.size(); i++) {
                                mTempFileForCrop = "";
                                try {
                                    String realpath = houseCerImageList.get(i).getImagePath();
                                    mTempFileForCrop = com.jalrarix.common.util.ImageZip.zipPhoto(realpath, SecondComplaintActivity.this);
                                    houseCerImageList.get(i).setImageZipPath(mTempFileForCrop);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return true;
                        }

                        @Override
                        protected void onDialogCancel() {
                            super.onDialogCancel();
                            this.cancel(true);
                        }

                        @Override
                        public void onAfterDoInBackgroup(Boolean result) {
                            house_type_image_adapter.setList(houseCerImageList);
                        }
                    }.execute();
                    break;
            }
        } else if (requestCode == INVOICE_TYPE_IMAGE_REQ) {
            house_type_image_adapter.setList(houseCerImageList);
        }
    }

    /**
     * Copies the new selection into the old list in place, so every holder of the old list sees
     * the change. The selected flags are then cleared on the copied items.
     */
    private void getPathListFromNew(List<ImageItem> oldlist,
                                    List<ImageItem> newlist) {
        oldlist.clear();
        oldlist.addAll(newlist);
        for (ImageItem item : newlist) {
            item.setSelected(false);
        }
    }

    /**
     * Creates an empty JPEG entry in external MediaStore and records its URI in the field before
     * returning it, so the result handler can read the photo back from the same URI.
     */
    final Uri setTakePictureUri() {
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, getString(com.jalrarix.library.R.string.app_name));
        values.put(MediaStore.Images.Media.DESCRIPTION, getString(com.jalrarix.library.R.string.app_name));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        take_image_uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return take_image_uri;
    }

    /**
     * Counts the real photos in a list by skipping any item whose image path starts with
     * "drawable". For example, paths "/a.jpg", "/b.jpg" and "drawable..." give 2.
     */
    public int countpic(List<ImageItem> list) {
        int a = 0;
        for (ImageItem items : list) {
            if (!items.getImagePath().startsWith("drawable")) {
                a++;
            }
        }
        return a;
    }


    /**
     * Single-choice list of reasons. The selection lives in the activity's checkPosition, so it
     * survives row recycling.
     */
    private class MyGridAdapter extends ListAdapter<String> {
        public MyGridAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            View view = convertView;
            // New rows are inflated with a holder; recycled rows reuse the holder stored in their
            // tag.
            if (view == null) {
                view = LinearLayout.inflate(context, R.layout.item_complaint, null);
                holder = new ViewHolder();
                holder.iv_check = (ImageView) view.findViewById(R.id.iv_check);
                holder.tv_complaint_reason = (TextView) view.findViewById(R.id.tv_complaint_reason);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String s = list.get(position);
            holder.tv_complaint_reason.setText(s);
            // Each row's icon is redrawn from checkPosition on every bind, so a recycled row never
            // keeps a stale check.
            if (checkPosition == position) {
                holder.iv_check.setImageResource(R.drawable.yixuan_1);
            } else {
                holder.iv_check.setImageResource(R.drawable.weixuan_1);
            }
            // Tapping a row stores its index and redraws all rows, which moves the check from the
            // old row to the new one.
            view.setOnClickListener(v -> {
                checkPosition = position;
                notifyDataSetChanged();
            });
            return view;
        }

        public class ViewHolder {
            TextView tv_complaint_reason;
            ImageView iv_check;
        }
    }

    /**
     * Reads the file path from the DATA column of the first row for the URI. Any exception, such
     * as a null URI or an empty cursor, makes it return null.
     */
    private String getRealPath(Activity mActivity, Uri uri) {
        String thePath;
        try {
            Cursor c = mActivity.managedQuery(uri, new String[]{
                    MediaStore.Images.ImageColumns.DATA}, null, null, null);
            int imageIndex = c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            c.moveToFirst();
            thePath = c.getString(imageIndex);
        } catch (Exception e) {
            thePath = null;
        }
        return thePath;
    }

    /**
     * 添加图片弹出框
     *
     * @param ImageSize
     * @param INVOICE_TAKE_CAMERA_REQ
     * @param INVOICE_TAKE_SDCARD_REQ
     * @param imagePath
     */
    private void ShowAddImageDialog2(final int ImageSize,
                                     final int INVOICE_TAKE_CAMERA_REQ, final int INVOICE_TAKE_SDCARD_REQ,
                                     final List<ImageItem> imagePath) {
        // Without mounted external storage a toast is shown and no dialog opens.
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this,
                    com.jalrarix.library.R.string.no_sd_info);
            return;
        }
        dialog = new ChoosePicDialog(this);
        // The parameters shadow the class constants of the same name; the values passed in decide
        // which request codes the results come back with.
        dialog.setType(2);
        dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {

            @Override
            public void takePicClickListener() {
                // The camera needs both camera and storage read permission. If no camera app
                // exists, the launch failure is ignored.
                PermissionUtils.getPermissions(SecondComplaintActivity.this,
                        1, hasPermission -> {
                            if (hasPermission) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                                intent.putExtra("orientation", 0);
                                try {
                                    startActivityForResult(intent, INVOICE_TAKE_CAMERA_REQ);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        }, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"});
            }

            @Override
            public void albumClickListener() {
                PermissionUtils.getPermissions(SecondComplaintActivity.this, "android.permission.READ_EXTERNAL_STORAGE",
                        new PermissionUtils.GetPermissionsListener() {
                            @Override
                            public void getPermissions(boolean hasPermission) {
                                if (hasPermission) {
                                    // Removes the trailing add tile so that only real photos are
                                    // handed to the picker as the current selection.
                                    if (imagePath.size() > 0
                                            && imagePath.get(
                                            imagePath.size() - 1)
                                            .isAdd())
                                        // 删除最后一个图片（“添加图片”）
                                        imagePath.remove(imagePath
                                                .size() - 1);
                                    Intent mIntent = new Intent(SecondComplaintActivity.this,
                                            AlbumActivity.class);
                                    // Resets the picker's shared state: previous choices are
                                    // unmarked and cleared, then the current photos are marked and
                                    // added. The picker therefore opens showing exactly what is in
                                    // the strip.
                                    AlbumInitHelper.reBuild();
                                    // 之前选择过图片的
                                    for (ImageItem obj : AlbumInitHelper
                                            .getChoosedPicList()) {
                                        obj.setSelected(false);
                                    }
                                    AlbumInitHelper.getChoosedPicList()
                                            .clear();
                                    for (ImageItem obj : imagePath) {
                                        obj.setSelected(true);
                                    }
                                    AlbumInitHelper.getChoosedPicList()
                                            .addAll(imagePath);
                                    // Tells the picker how many photos are already chosen and the
                                    // upper limit (3 here).
                                    mIntent.putExtra("currentsize",
                                            imagePath.size());
                                    mIntent.putExtra("picturesize",
                                            ImageSize);
                                    startActivityForResult(mIntent,
                                            INVOICE_TAKE_SDCARD_REQ);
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
     * Splits photos by compressed path. Paths starting with "http" are already remote and go
     * straight into the URL string; other paths become files to upload, and items with no
     * compressed path are skipped. With no files to upload, the complaint is sent at once.
     */
    private void uploadPic() {
        housetypenetPathCer = new StringBuffer();
        cerimage = new ArrayList<>();

        for (ImageItem item : houseCerImageList) {
            String item1 = item.getImageZipPath();
            if (item1 != null) {
                if (item1.startsWith("http")) {
                    housetypenetPathCer.append(item1).append(",");
                } else {
                    File f = new File(item1);
                    cerimage.add(f);
                }
            }
        }

        if (cerimage.size() == 0)
            sendMessage();
        else {
            // Maps each local path to its file so upload events can be matched to the files that
            // were sent.
            final Map<String, File> maps = new HashMap<>();
            if (cerimage.size() > 0) {
                for (File f : cerimage) {
                    maps.put(f.getPath(), f);
                }
            }
            final Activity activity = this;
            rx.Observable.unsafeCreate(new ProgressUploadOnSubscribe(this,
                    cerimage))
                    .compose(RxAndroidUtils.async())
                    .compose(RxAndroidUtils.dialog(this,
                            getString(com.jalrarix.library.R.string.uploading_pic)))
                    .subscribe(s -> {
                        // Result 1 is a finished upload carrying the local path in msg and the
                        // remote URL in data. With two files and two such events, the string
                        // becomes "u1,u2,".
                        if (s.getResult() == 1) {
                            String filepath = s.getMsg();
                            String url = s.getData();
                            if (maps.containsKey(filepath)) {
                                housetypenetPathCer.append(url).append(",");
                            }
                        } else if (s.getResult() == 2) {
                            s.getTotal();
                        }
                    }, e -> Toast
                            .makeText(
                                    activity,
                                    com.jalrarix.library.R.string.pic_commit_failed,
                                    Toast.LENGTH_SHORT).show(), () -> sendMessage());
        }
    }

    /**
     * Sends the chosen reason text, the trimmed explanation and the comma-joined image URLs, which
     * is an empty string when no images were sent.
     */
    private void sendMessage() {
        String reason = (String) myGridAdapter.getList().get(checkPosition);
        String content = binding.editReason.getText().toString().trim();
        if (housetypenetPathCer == null) {
            housetypenetPathCer = new StringBuffer();
        }
        final Activity activity = this;
        RetrofitSingleton.create(SecondUrlService.class)
                .submitComplain(houseId, reason, content, UserProfile.instance().getMobile(),
                        HOUSETYPE, UserProfile.instance().getUserId(),housetypenetPathCer.toString())
                .compose(RxAndroidUtils.<BaseRoot<Object>>asyncAndDialog(this
                        , getResources().getString(com.jalrarix.library.R.string.line_event_signup_loading)))
                .subscribe(new Action1<BaseRoot<Object>>() {
                    @Override
                    public void call(BaseRoot<Object> retJson) {
                        if (retJson == null) {
                            Toast.makeText(activity, com.jalrarix.library.R.string.complaint_reason_submit_fail, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Success here is 200, unlike the pre-check's 1. The server message is
                        // preferred over the default text, and on success the screen closes after
                        // 500ms so the toast can appear. Result 0 keeps the screen open so the
                        // user can retry; other codes show nothing.
                        switch (retJson.getResult()) {
                            case 200:
                                if (!TextUtils.isEmpty(retJson.getMsg())) {
                                    Toast.makeText(activity, retJson.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, com.jalrarix.library.R.string.complaint_reason_submit_succ, Toast.LENGTH_SHORT).show();
                                }
                                Handler handler = new Handler();
                                handler.postDelayed(() -> activity.finish(),500);
                                break;
                            case 0:
                                if (!TextUtils.isEmpty(retJson.getMsg())) {
                                    Toast.makeText(activity, retJson.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, com.jalrarix.library.R.string.complaint_reason_submit_fail, Toast.LENGTH_SHORT).show();

                                }
                                break;
                        }
                    }
                });
    }
}
