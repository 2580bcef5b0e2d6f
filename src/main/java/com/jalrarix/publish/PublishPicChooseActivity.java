/*
 * Shows a grid of pictures handed in through the launching intent, lets the user add more from the
 * camera or an album screen, and returns the edited list as the activity result on leaving.
 * preparedCreate reads the list and extras, and initView binds that list to the grid adapter and
 * wires the clicks. A tap on a trailing "add" tile opens a camera-or-album dialog, and any other
 * tap opens a crop screen. Album and crop results are copied back from AlbumInitHelper's shared
 * chosen list and compressed in the background. A camera result adds one compressed photo, and the
 * title counts images without the add tile.
 */
package com.jalrarix.publish;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.ConfirmDialog;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.HorizontalListViewPictureAdapter;
import com.jalrarix.library.ui.views.image.ImageItem;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 */

public class PublishPicChooseActivity extends BaseCommonActivity {
    private static final int ANIMATION_DURATION = 500;
    private GridView hl_type_bedroom;
    /**
     * Intent extra keys; EXTRA_ALBUM_PIC_LIST is used both to receive the starting list and to
     * return the edited list in the result.
     */
    public final static  String EXTRA_ALBUM_PIC_LIST = "extra_album_pic_list";
    public final static  String EXTRA_ALBUM_POS = "extra_album_pos";
    public final static  String EXTRA_ALBUM_DELETEBALE = "extra_album_deletebale";
    public final static  String RESULT_DELETED_LIST = "deleted_list";

    private HorizontalListViewPictureAdapter house_type_image_adapter;
    /**
     * Cap on real images; the add path is refused once the count of items before the add tile
     * reaches this value.
     */
    public static final int IMAGE_LIMITED = 20;
    /**
     * Working list shown by the grid; it may end with an "add" tile whose isAdd() is true, which
     * every count and index below allows for.
     */
    ArrayList<ImageItem> houseTypeImageList;

    /**
     * HOUSE_TYPE_IMAGE_REQ is used for both the album screen and the crop screen, so both results
     * take the same branch in onActivityResult.
     */
    private static final int HOUSE_TYPE_IMAGE_REQ = 13;
    private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;

    /**
     * Uri of the MediaStore row the camera writes into; the string copy is kept in saved state so
     * a camera result can still be handled after the activity is recreated.
     */
    private static Uri take_image_uri = null;
    private static String take_image_uri_save = null;

    private ConfirmDialog oKDialog;
    private String mTempFileForCrop;
    private String mTempFileForCapture;

    private HeadNavigateViewNew mHeadView;
    /**
     * Read from EXTRA_ALBUM_POS, defaulting to 0; isDeleteable is read from
     * EXTRA_ALBUM_DELETEBALE, defaulting to true.
     */
    private int mPosition=0;//打开选择图片界面的position
    private boolean isDeleteable = true;//该图是否可以被删除

    @Override
    protected void initView() {
        mHeadView = findViewById(R.id.head_view);

        // setResult must run before finish for the caller to receive the edited list.
        mHeadView.getBtn_left().setOnClickListener(v -> {
            saveDeletionDataToResult();
            finish();
        });
        oKDialog = new ConfirmDialog(this, false);
        hl_type_bedroom = findViewById(R.id.hl_type_bedroom);

        house_type_image_adapter = new HorizontalListViewPictureAdapter(this, IMAGE_LIMITED);
        house_type_image_adapter.setCommentPublishStyle(110);
        house_type_image_adapter.setType(3);
        house_type_image_adapter.setList(houseTypeImageList);
        hl_type_bedroom.setAdapter(house_type_image_adapter);

        // Keeps the title count in step with every adapter notifyDataSetChanged.
        house_type_image_adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateShowInfo();
            }
        });

        findViewById(R.id.download_pic).setOnClickListener(v -> {
            saveDeletionDataToResult();
            finish();
        });

        // Sets the title once at start, because the observer only fires on later changes.
        updateShowInfo();

        hl_type_bedroom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PublishPicChooseActivity.this, PicCropActivity.class);
                intent.putExtra("position", position);
                if (parent == hl_type_bedroom) {
                    // Only the last cell can be the add tile. For 5 images plus the tile, size is
                    // 6, position 5 opens the dialog since 5 < 20; for 20 images plus the tile, 20
                    // is not below 20, so a toast is shown instead.
                    if (position == houseTypeImageList.size() - 1 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                        if (houseTypeImageList.size() - 1 < IMAGE_LIMITED) {
                            ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList, null, null);
                        } else {
                            Toast.makeText(PublishPicChooseActivity.this, "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                }
                // Any other tap marks the current items as the shared chosen list, then opens the
                // crop screen with the tapped position; its result comes back as
                // HOUSE_TYPE_IMAGE_REQ.
                reBuildChooseList(houseTypeImageList);
                startActivityForResult(intent, HOUSE_TYPE_IMAGE_REQ);
            }
        });
    }


    /**
     * Needs mounted external storage, else shows a toast and returns. The dialog's camera and
     * album choices each ask for permissions first and only continue when they are granted.
     */
    private void ShowAddImageDialog(int maxSize, int takeRequestCode, int albumRequestCode, List<ImageItem> imagePath, List<ImageItem> pickedList, List<ImageItem> otherList) {
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
            return;
        }
        ChoosePicDialog dialog = new ChoosePicDialog(this);
        dialog.setType(1);
        dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {

            @Override
            public void takePicClickListener() {
                // On grant, a fresh MediaStore row is created and passed as EXTRA_OUTPUT so the
                // camera writes the photo there; if no camera app exists, the
                // ActivityNotFoundException is caught and nothing happens.
                PermissionUtils.getPermissions(PublishPicChooseActivity.this,
                        1,
                        isSuccess -> {
                            if (isSuccess) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                                intent.putExtra("orientation", 0);
                                try {
                                    startActivityForResult(intent, takeRequestCode);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        },
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                        );
            }

            @Override
            public void albumClickListener() {
                PermissionUtils.getPermissions(PublishPicChooseActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        new PermissionUtils.GetPermissionsListener() {
                            @Override
                            public void getPermissions(boolean isSuccess) {
                                if (isSuccess) {
                                    // The album must not receive the "add" tile as a chosen
                                    // picture, so it is dropped from a copy of the list.
                                    List<ImageItem> chosen = new ArrayList<>(imagePath);
                                    if (chosen.size() > 0 && chosen.get(chosen.size() - 1).isAdd()) {
                                        chosen.remove(chosen.size() - 1);
                                    }
                                    Intent intent = new Intent(PublishPicChooseActivity.this, AlbumActivity.class);
                                    // Old selections are cleared before the current images are
                                    // marked, so the album opens with exactly the current images
                                    // pre-selected.
                                    AlbumInitHelper.reBuild();
                                    for (ImageItem imageItem : AlbumInitHelper.getChoosedPicList()) {
                                        imageItem.setSelected(false);
                                    }
                                    AlbumInitHelper.getChoosedPicList().clear();
                                    for (ImageItem imageItem : chosen) {
                                        imageItem.setSelected(true);
                                    }
                                    AlbumInitHelper.getChoosedPicList().addAll(chosen);
                                    // This size is taken without the tile, so it equals the number
                                    // of real images.
                                    intent.putExtra("currentsize", chosen.size());
                                    // The album receives the limit and the current count, and can
                                    // use both to cap further picks.
                                    intent.putExtra("picturesize", maxSize);
                                    startActivityForResult(intent, albumRequestCode);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera Uri string and the list so that a pending camera result and the user's
        // edits survive recreation.
        if (outState != null) {
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            take_image_uri_save = savedInstanceState.getString("uri");
            houseTypeImageList = savedInstanceState.getParcelableArrayList("list");
            // Points the adapter at the restored list so the grid shows it rather than the list
            // bound in initView.
            house_type_image_adapter.setList(houseTypeImageList);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Inserts an empty JPEG row into external images, labelled with the app name, and keeps both
     * the Uri and its string form. The return is null when the insert fails.
     */
    final Uri setTakePictureUri() {
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DESCRIPTION, getString(R.string.app_name));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        take_image_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        take_image_uri_save = take_image_uri != null ? take_image_uri.toString() : null;
        return take_image_uri;
    }

    /**
     * Deselecting the old shared items first and then selecting pathList means an item present in
     * both ends up selected. The shared list is then replaced by pathList.
     */
    private void reBuildChooseList(List<ImageItem> pathList) {

        for (ImageItem imageItem : AlbumInitHelper.getChoosedPicList()) {
            imageItem.setSelected(false);
        }

        for (ImageItem imageItem : pathList) {
            imageItem.setSelected(true);
        }

        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(pathList);
    }

    @Override
    protected void initData() {

    }

    /**
     * Looks up the file path in the DATA column of the content Uri. Any exception, such as a
     * missing column or a null cursor, falls back to the Uri's own path.
     */
    private static String getRealPath(Activity activity, Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.choose_pic);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // The grid and updateShowInfo call size() on this list, so callers are expected to pass
        // this extra.
        houseTypeImageList = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_ALBUM_PIC_LIST);
        mPosition = getIntent().getIntExtra(EXTRA_ALBUM_POS, 0);
        isDeleteable = getIntent().getBooleanExtra(EXTRA_ALBUM_DELETEBALE, true);
    }

    /**
     * Reads the list back from the adapter so edits made in the grid are returned. RESULT_OK is
     * set only for a non-empty list; otherwise the result is left unchanged.
     */
    private void saveDeletionDataToResult() {
        houseTypeImageList = (ArrayList<ImageItem>) house_type_image_adapter.getList();
        if (houseTypeImageList != null && houseTypeImageList.size() > 0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_ALBUM_PIC_LIST, houseTypeImageList);
            setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * The count skips a trailing add tile: 4 images plus the tile, size 5, gives "4张图片", and 20
     * images with no tile give "20张图片". An empty list leaves the title unchanged.
     */
    private void updateShowInfo() {
        if (houseTypeImageList.size() > 0) {
            mHeadView.setTvTitleText(String.format("%d张图片", houseTypeImageList.size() - 1));
            if (!houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                mHeadView.setTvTitleText(String.format("%d张图片", houseTypeImageList.size()));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Stores the result before the default handling finishes the activity.
            saveDeletionDataToResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies newList's items into oldList, then clears their selected flags so the next album or
     * crop session starts unselected.
     */
    private void getPathListFromNew(List<ImageItem> oldList, List<ImageItem> newList) {
        oldList.clear();
        oldList.addAll(newList);
        for (ImageItem imageItem : newList) {
            imageItem.setSelected(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CorePreferences.DEBUG("Activity result: " + requestCode + ", " + resultCode + ", " + data);
        switch (requestCode) {

            case HOUSE_TYPE_IMAGE_REQ:
                if (Activity.RESULT_OK == resultCode) {
                    // The album or crop screen leaves its picks in the shared chosen list, which
                    // becomes the new grid list.
                    getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());
                    CommonAsyncTask asyncTask = new CommonAsyncTask<Boolean>(this, R.string.loading) {

                        @Override
                        public Boolean onDoInBackgroup() {
                            for (int i = 0; i < houseTypeImageList.size(); i++) {
                                // The path is reset for each item; when compression throws, that
                                // item keeps its previous zip path and the loop goes on to the
                                // next item.
                                mTempFileForCrop = "";
                                try {
                                    mTempFileForCrop = ImageZip.zipPhoto(houseTypeImageList.get(i).getImagePath(), PublishPicChooseActivity.this);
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
                            // Cancelling the loading dialog also cancels the task.
                            cancel(true);
                        }

                        @Override
                        public void onAfterDoInBackgroup(Boolean result) {
                            // Runs after the background loop and shows the list with its new zip
                            // paths.
                            house_type_image_adapter.setList(houseTypeImageList);
                            house_type_image_adapter.notifyDataSetChanged();
                            updateShowInfo();
                        }

                    };
                    asyncTask.execute();
                }
                break;
            case HOUSE_TAKE_TYPE_IMAGE_REQ:
                if (Activity.RESULT_OK == resultCode) {
                    // An empty saved Uri means no capture target was created, so the result is
                    // ignored.
                    if (TextUtils.isEmpty(take_image_uri_save)) {
                        return;
                    }
                    // Asks the media scanner to index the new photo.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.parse(take_image_uri_save));
                    sendBroadcast(intent);

                    // Drops the trailing add tile before the new photo is appended.
                    if (houseTypeImageList.size() > 0 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                        houseTypeImageList.remove(houseTypeImageList.size() - 1);
                    }

                    // If no file path can be resolved, the method returns without adding the
                    // photo.
                    mTempFileForCapture = getRealPath(this, Uri.parse(take_image_uri_save));
                    ImageItem imageItem = new ImageItem(mTempFileForCapture, true);

                    // 直接获取图片
                    if (!TextUtils.isEmpty(mTempFileForCapture)) {
                        try {
                            // A FileNotFoundException is only logged; the photo is still added,
                            // without a zip path.
                            mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, this);
                            imageItem.setImageZipPath(mTempFileForCrop);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                    houseTypeImageList.add(imageItem);
                    house_type_image_adapter.setList(houseTypeImageList);
                    house_type_image_adapter.notifyDataSetChanged();
                    updateShowInfo();
                }
                break;

        }
    }

}
