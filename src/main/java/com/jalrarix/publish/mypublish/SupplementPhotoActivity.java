/*
 * Lets a user attach up to five photos to an existing sell or rent listing and resubmit it. The
 * listing id and publish method arrive as intent extras, and initData loads the listing into a
 * PublishForm. Photos come from the camera, which writes to a MediaStore row, or from an album
 * picker that shares a static chosen-list in AlbumInitHelper. Each photo is compressed with
 * ImageZip and held in imgs, which feeds the foreground grid, while imgs2 mirrors it plus an ADD
 * placeholder for a background grid. Submit uploads every compressed file, joins the returned
 * strings into form.credit_image, then posts the form.
 */
package com.jalrarix.publish.mypublish;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.type.PublishMethod;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.dialog.TipDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivitySupplementPhotoBinding;
import com.jalrarix.publish.model.PublishForm;
import com.jalrarix.taofang.net.http.SecondSellUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 补充照片页面
 **/
public class SupplementPhotoActivity extends BaseCompatActivity {

    ActivitySupplementPhotoBinding binding;
    SingleSelectPopupwindow selectPopupwindow;
    CommonAdapter<ImageItem> adapter;
    /**
     * Holds the string form of the URI from the last setTakePictureUri call; because it is static,
     * every instance of this activity sees that same value when the camera result is handled.
     */
    private static String take_image_uri_save;

    /**
     * Photos currently attached, in display order; the foreground adapter binds directly to this
     * list and submit uploads each item's compressed path.
     */
    ArrayList<ImageItem> imgs;
    private static final int REQUEST_CODE_TAKE = 1;
    /**
     * Used both for the album picker and for PicCropActivity; onActivityResult handles both the
     * same way by copying AlbumInitHelper's chosen list back into imgs.
     */
    private static final int REQUEST_CODE_THUNB = 2;
    private static Uri take_image_uri;
    private static final int MAX_LENGTH = 5;

    private String mTempFileForCapture;
    private String mTempFileForCrop;
    private String houseId;
    private PublishMethod method = PublishMethod.UPDATE_SELL_HOUSE;
    PublishForm form;
    CountDownTimer timer;

    /**
     * Tip texts shown in rotation by the timer, one every three seconds.
     */
    public static final int[] TIPS = new int[]{
            R.string.tip_idendifi_photo,
            R.string.tip_takephoto3,
            R.string.tip_takephoto4,
            R.string.tip_takephoto5
    };
    /**
     * Grows on every tick; the modulo in onTick keeps the lookup in range, e.g. the fifth tick
     * uses 4 % 4 = 0 and shows the first tip again.
     */
    int showTipIndex;
    /**
     * Raw list for the background grid: a copy of imgs followed by the ADD marker string while
     * fewer than MAX_LENGTH photos are attached.
     */
    ArrayList imgs2;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_supplement_photo);
        houseId = getIntent().getStringExtra(KEY_ID);
        // Replaces the field's default with the value start() put under KEY_METHOD; it later picks
        // the detail query in initData and the publish endpoint in updateForm.
        method = (PublishMethod) getIntent().getSerializableExtra(KEY_METHOD);
        initViews();
    }

    private void initViews() {
        // A countdown of Integer.MAX_VALUE ms (about 24.8 days) serves as a repeating 3 s ticker;
        // onTick also runs once right after start(), so a tip shows immediately. It is cancelled
        // in onDestroy.
        timer = new CountDownTimer(Integer.MAX_VALUE, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.mTip.setText("小技巧：" + getString(TIPS[showTipIndex % TIPS.length]));
                showTipIndex++;
            }

            @Override
            public void onFinish() {

            }
        }.start();
        imgs = new ArrayList<>();
        imgs2 = new ArrayList();
        // imgs is still empty here, so imgs2 ends up holding only the ADD marker.
        imgs2.addAll(imgs);
        if (imgs2.size() < MAX_LENGTH) {
            imgs2.add(ADD);
        }
        adapter = new CommonAdapter<ImageItem>(this, R.layout.item_publish_photos, imgs) {
            @Override
            protected void convert(ViewHolder holder, ImageItem item, int position) {
                // Paths starting with "http" load as remote images; anything else, including a
                // null path, goes to the local-file loader.
                if (item.getImageZipPath() != null && item.getImageZipPath().startsWith("http")) {
                    holder.<HouseDraweeView>getView(R.id.m_img).setImageURI(item.getImageZipPath());
                } else {
                    holder.<HouseDraweeView>getView(R.id.m_img).setImageFile(item.getImageZipPath());
                }
                // Tapping a photo first syncs the shared chosen list with imgs, so PicCropActivity
                // works on the current set; its result comes back under REQUEST_CODE_THUNB and
                // replaces imgs from that shared list.
                holder.getConvertView().setOnClickListener(view -> {
                    Intent intent = new Intent(SupplementPhotoActivity.this, PicCropActivity.class);
                    intent.putExtra("position", position);
                    reBuildChooseList(imgs);
                    startActivityForResult(intent, REQUEST_CODE_THUNB);

                });
                holder.setOnClickListener(R.id.m_delete, view -> {
                    // The position is the one captured at bind time; notifyData rebinds every
                    // cell, so later deletes use refreshed positions.
                    imgs.remove(position);
                    notifyData();
                });
                holder.setVisible(R.id.m_first, false);
            }
        };
        // The background grid uses the same cell layout; every non-ADD cell is made INVISIBLE
        // rather than GONE, so it keeps its grid slot and the visible add icon sits at index
        // imgs.size().
        binding.mGridBack.setAdapter(new CommonAdapter<Object>(this, R.layout.item_publish_photos, imgs2) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                holder.<HouseDraweeView>getView(R.id.m_img).setImageResource(R.drawable.icon_add_publish_pic);
                holder.getConvertView().setVisibility(ADD.equals(item) ? View.VISIBLE : View.INVISIBLE);
                holder.setVisible(R.id.m_first, false);
                holder.setVisible(R.id.m_delete, false);

                holder.getConvertView().setOnClickListener(view -> selectPopupwindow.showAtBottom(SupplementPhotoActivity.this));
                // The title count is refreshed whenever the first cell is bound, e.g. "2张图片" with
                // two photos.
                if (position == 0) {
                    binding.headView.setTvTitleText(String.format("%d张图片", imgs.size()));
                }
            }
        });
        binding.mGrid.setAdapter(adapter);
        // The two labels set here are the exact strings the select listener compares against: "拍照"
        // runs the camera path, any other choice opens the album.
        ArrayList titles = new ArrayList<String>() {
            {
                add("拍照");
                add("相册选择");
            }
        };
        selectPopupwindow = new SingleSelectPopupwindow(this, titles);
        SupplementPhotoActivity activity = this;
        selectPopupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) s -> {
            if ("拍照".equals(s)) {
                // Asks for camera and storage access together; the capture intent is built only
                // when the callback reports both granted.
                PermissionUtils.getPermissions(activity, 1, (PermissionUtils.GetPermissionsListener) b -> {
                    if (b) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write into the freshly inserted MediaStore
                        // row; onActivityResult reads that row back through take_image_uri_save.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                        intent.putExtra("orientation", 0);
                        try {
                            startActivityForResult(intent, REQUEST_CODE_TAKE);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }, new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                PermissionUtils.getPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE
                        , new PermissionUtils.GetPermissionsListener() {
                            @Override
                            public void getPermissions(boolean b) {
                                if (b) {
                                    Intent intent = new Intent(activity, AlbumActivity.class);
                                    // Resets the shared selection, then marks the current photos
                                    // selected and puts them in the list so the album opens with
                                    // them already chosen; currentsize and picturesize pass the
                                    // current count and the limit of 5.
                                    AlbumInitHelper.reBuild();
                                    for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
                                        item.setSelected(false);
                                    }
                                    AlbumInitHelper.getChoosedPicList().clear();
                                    for (ImageItem imageItem : imgs) {
                                        imageItem.setSelected(true);
                                    }
                                    AlbumInitHelper.getChoosedPicList().addAll(imgs);
                                    intent.putExtra("currentsize", imgs.size());
                                    intent.putExtra("picturesize", MAX_LENGTH);
                                    activity.startActivityForResult(intent, REQUEST_CODE_THUNB);
                                }
                            }
                        });

            }
        });
        // Any touch on the foreground grid opens the picker while fewer than five photos are
        // attached; returning false leaves the event to the grid, so cell clicks still fire.
        binding.mGrid.setOnTouchListener(((view, motionEvent) -> {
            if (activity.imgs.size() < MAX_LENGTH) {
                activity.selectPopupwindow.showAtBottom(activity);

            }
            return false;
        }));
        binding.mSubmit.setOnClickListener(view -> {
            // Submit needs at least one non-null first photo; otherwise a dialog is shown and
            // nothing is uploaded.
            if (imgs == null || imgs.size() == 0 || imgs.get(0) == null) {
                new ModalDialog.Builder().content("请先选择照片").left("我知道了").build(activity).show();
                return;
            }
            List<File> files = new ArrayList<>();
            for (ImageItem item : imgs) {
                // Uploads the compressed path; both result paths in onActivityResult set it before
                // a photo reaches the grid.
                files.add(new File(item.getImageZipPath()));
            }
            //上传队列
            StringBuffer buffer = new StringBuffer();
            // ProgressUploadOnSubscribe emits BaseRoot items while uploading; each result of 1
            // carries a string that is appended with a trailing comma, so two uploads returning a
            // and b give "a,b,".
            Observable.unsafeCreate(new ProgressUploadOnSubscribe(activity, files))
                    .compose(RxAndroidUtils.async())
                    .compose(RxAndroidUtils.dialog(activity, activity.getString(R.string.uploading_pic)))
                    .subscribe(baseRoot -> {
                        if (baseRoot.getResult() == 1) {
                            buffer.append((String) baseRoot.getData());
                            buffer.append(",");
                        } else if (baseRoot.getResult() == 2) {
                            int step = baseRoot.getTotal();
                        }
                    }, throwable -> {
                        // On error the completion callback does not run, so the form is not
                        // submitted.
                        ToastUtils.showShort("图片上传失败,请稍后再试");
                    }, () -> {
                        // Runs only after every upload completes; it relies on form having been
                        // loaded by initData.
                        activity.form.credit_image = buffer.toString();
                        updateForm();
                    });
        });
        binding.headView.getBtn_left().setOnClickListener(view -> finish());
        binding.headView.getBtn_right().setOnClickListener(view -> new TipDialog(activity, getString(R.string.tip_idendifi_takephoto)).show());

        binding.mTip.setOnClickListener(view -> new TipDialog(activity, getString(R.string.tip_idendifi_takephoto)).show());
    }


    @Override
    protected void onDestroy() {
        // Stops the ticker so onTick no longer writes to the binding once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Stamps the method value onto the form, generates a title when it is empty, then posts
     * form.getParams() and reports the outcome in a dialog.
     */
    private void updateForm() {
        form.method = method.getValue();
        if (TextUtils.isEmpty(form.title)) {
            form.createTitle();
        }

        Observable<BaseRoot<PublishHouse>> observable = null;
        // The string "updateRentHouse" sends the form through SecondSellUrlService.publish; every
        // other method value goes through NewRentTFUrlService.sellPublish.
        if ("updateRentHouse".equals(form.method)) {
            observable = RetrofitSingleton.create(SecondSellUrlService.class).publish(form.getParams());
        } else {
            observable = RetrofitSingleton.create(NewRentTFUrlService.class).sellPublish(form.getParams());
        }
        if (observable != null) {
            SupplementPhotoActivity activity = this;
            observable.compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_publishing)))
                    .subscribe(baseRoot -> {
                        // Any result other than 1 shows the server's message and keeps the page
                        // open; a result of 1 shows a success dialog whose button closes the
                        // activity.
                        if (1 != baseRoot.getResult()) {
                            new ModalDialog
                                    .Builder()
                                    .content(baseRoot.getMsg())
                                    .left("我知道了")
                                    .build(activity)
                                    .show();
                        } else {
                            new ModalDialog
                                    .Builder()
                                    .content("提交成功，请等待审核")
                                    .left("我知道了")
                                    .leftClick(v -> {
                                        activity.finish();
                                    })
                                    .build(activity)
                                    .show();
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("method", method == PublishMethod.UPDATE_SELL_HOUSE ? PublishMethod.GET_SELL_INFO.getValue() : PublishMethod.GET_RENT_INFO.getValue());
        map.put("telno", UserProfile.instance().getMobile());
        map.put("id", houseId);
        SupplementPhotoActivity activity = this;
        RetrofitSingleton.create(SecondSellUrlService.class).getPublishDetail(map).compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_get_publish_detail))).subscribe(rep -> {
            if (rep.getResult() == 1 && rep.getData() != null) {
                // A fresh form is built only on result 1 with data; any other reply or a network
                // error shows a toast and closes the page, so submit never runs without a loaded
                // form.
                activity.form = new PublishForm();
                // The id is assigned explicitly, then copyFrom is called with the same detail
                // object.
                activity.form.id = rep.getData().id;
                activity.form.copyFrom(rep.getData());
            } else {
                ToastUtils.showShort(R.string.text_get_publish_detail_fail);
                finish();
            }
        }, throwable -> {
            ToastUtils.showShort(R.string.text_get_publish_detail_fail);
            finish();
        });
    }

    /**
     * Rebuilds imgs2 from imgs and refreshes both grids and the title; e.g. three photos give
     * imgs2 = [p1, p2, p3, ADD] and "3张图片", while five photos add no ADD marker, hiding the add
     * cell.
     */
    final void notifyData() {
        imgs2.clear();
        imgs2.addAll(imgs);
        if (imgs2.size() < MAX_LENGTH) {
            imgs2.add(ADD);
        }
        adapter.notifyDataSetChanged();
        binding.mGridBack.getAdapter().notifyDataSetChanged();
        binding.headView.setTvTitleText(String.format("%d张图片", imgs == null ? 0 : imgs.size()));
    }

    /**
     * Inserts an image row with name, description and JPEG type into external storage and returns
     * its URI; if the insert returns null, the saved string is null too, and the camera result is
     * then skipped.
     */
    private Uri setTakePictureUri() {
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DESCRIPTION, getString(R.string.app_name));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        take_image_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
        take_image_uri_save = take_image_uri != null ? take_image_uri.toString() : null;
        return take_image_uri;
    }

    /**
     * Un-marks whatever the shared list held, marks every item in build, then swaps the list's
     * contents; doing the un-marking first keeps items present in both lists selected.
     */
    final void reBuildChooseList(List<ImageItem> build) {
        for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
            item.setSelected(false);
        }
        for (ImageItem item : build) {
            item.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(build);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE: {
                    // An empty saved URI means the MediaStore insert failed, so there is no photo
                    // to read.
                    if (TextUtils.isEmpty(take_image_uri_save)) {
                        break;
                    }
                    // Broadcasts a media scan for the new image so other gallery apps pick it up.
                    Intent intent = new Intent(
                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.parse(take_image_uri_save));
                    sendBroadcast(intent);
                    // Resolves the content URI to a file path; compression below needs a real
                    // path.
                    mTempFileForCapture = SupplementPhotoActivity.getRealPath(
                            this, Uri.parse(take_image_uri_save));
                    ImageItem imageItem = new ImageItem(mTempFileForCapture, true);
                    if (TextUtils.isEmpty(mTempFileForCapture)) {
                        break;
                    }
                    try {
                        // Compresses the capture and adds it to imgs; if the file cannot be found,
                        // the exception is printed and the photo is not added.
                        mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, this);
                        imageItem.setImageZipPath(mTempFileForCrop);
                        imgs.add(imageItem);
                        notifyData();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case REQUEST_CODE_THUNB: {
                    // imgs takes the shared list's items, and the grids refresh at once and again
                    // after background compression finishes.
                    getPathListFromNew(imgs, AlbumInitHelper.getChoosedPicList());
                    notifyData();
                    new CommonAsyncTask<Boolean>(this, R.string.loading) {

                        @Override
                        public Boolean onDoInBackgroup() {

                            // Compression runs off the main thread. If one image fails, the
                            // exception is swallowed and that item keeps its previous zip path,
                            // or uses its original path when it has none.
                            for (int i = 0; i < imgs.size(); i++) {
                                // Reset on each pass, so a failure on one image does not carry the
                                // previous image's zip path into the field.
                                mTempFileForCrop = "";
                                try {
                                    mTempFileForCrop = ImageZip.zipPhoto(imgs.get(i).getImagePath(), SupplementPhotoActivity.this);
                                    imgs.get(i).setImageZipPath(mTempFileForCrop);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (imgs.get(i).getImageZipPath() == null) {
                                        imgs.get(i).setImageZipPath(imgs.get(i).getImagePath());
                                    }
                                }
                            }
                            return true;
                        }

                        @Override
                        protected void onDialogCancel() {
                            super.onDialogCancel();
                            // Cancelling the loading dialog also cancels the task, interrupting
                            // the compression loop.
                            cancel(true);
                        }

                        @Override
                        public void onAfterDoInBackgroup(Boolean result) {
                            // Refreshes both grids so cells show the newly compressed files.
                            notifyData();
                        }
                    }.execute();
                    break;
                }
            }
        }
    }

    /**
     * imgs ends up holding the same ImageItem objects as the shared list; they are un-marked after
     * copying, so the next picker opening starts from a clean state.
     */
    private void getPathListFromNew(List<ImageItem> imgs, List<ImageItem> choosedPicList) {
        imgs.clear();
        imgs.addAll(choosedPicList);
        for (ImageItem item : choosedPicList) {
            item.setSelected(false);
        }
    }


    /**
     * Reads the DATA column for the URI through managedQuery; any exception on the way, such as a
     * null cursor or a missing column, falls back to the URI's own path.
     */
    private static String getRealPath(Activity context, Uri uri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.managedQuery(uri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return uri.getPath();
        }
    }

    /**
     * Intent extra keys read in preparedCreate and written by start.
     */
    public static final String KEY_METHOD = "method";
    public static final String KEY_ID = "houseId";
    /**
     * Marker string placed at the end of imgs2; the background adapter shows only the cell whose
     * item equals it.
     */
    public static final String ADD = "add";

    /**
     * Launches the page for a listing id and publish method; both are required, as preparedCreate
     * reads them without defaults.
     */
    public static void start(Context context, PublishMethod method, String id) {
        context.startActivity(new Intent(context, SupplementPhotoActivity.class)
                .putExtra(KEY_ID, id)
                .putExtra(KEY_METHOD, method));
    }
}
