/*
 * Manages a subclass's photo grid: imgs holds the chosen photos, and cells mirrors it for the
 * adapter with an add marker appended while below the limit. The add cell opens a camera-or-album
 * menu that asks for permissions first. The camera writes into a new MediaStore entry, the album
 * returns a shared selection list, and both results are compressed and rebuilt into the grid
 * through notifyImages. The photo list and the camera URI are kept across recreation through the
 * saved state bundle.
 */
package com.jalrarix.library.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A page that collects up to getMaxCount() photos (camera or album) in the grid the subclass
 * names, with an add cell while there is room and a delete mark on each photo. uploadImg() uploads
 * them in order and hands the uploaded values, comma separated, to onUploadComplete.
 */
public abstract class BaseTakePhotoActivity extends BaseCompatActivity {
    private static final int REQUEST_CODE_TAKE = 1101;
    private static final int REQUEST_CODE_ALBUM = 1102;
    /**
     * Marker for the add cell, recognised by identity in convert.
     */
    private static final Object ADD = new Object();

    private final List<ImageItem> imgs = new ArrayList<>();
    /**
     * Only notifyImages changes this list in this class: it holds imgs followed by the add marker.
     */
    private final List<Object> cells = new ArrayList<>();
    private CommonAdapter<Object> adapter;
    private SingleSelectPopupwindow selectPopupwindow;
    /**
     * Kept as a string so it can be saved in onSaveInstanceState and read back after recreation.
     */
    private String takeImageUri;

    public abstract RecyclerView getRecycleView();

    public abstract int getMaxCount();

    /** The photos are uploaded; images holds their values, comma separated. */
    public abstract void onUploadComplete(String images);

    /** Called after a photo was added or removed. */
    public void onImageCountChange() {
    }

    /** Whether removing a photo asks first. */
    protected boolean showDeleteEnsure() {
        return true;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = getRecycleView();
        // A layout manager set by the subclass is kept; otherwise a four-column grid is used.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }
        adapter = new CommonAdapter<Object>(this, R.layout.item_publish_photos, cells) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                HouseDraweeView image = holder.getView(R.id.m_img);
                // m_first is hidden on every cell.
                holder.setVisible(R.id.m_first, false);
                if (item == ADD) {
                    image.setImageResource(R.drawable.icon_add_publish_pic);
                    holder.setVisible(R.id.m_delete, false);
                    holder.getConvertView().setOnClickListener(v -> selectPopupwindow.showAtBottom(BaseTakePhotoActivity.this));
                    return;
                }
                ImageItem imageItem = (ImageItem) item;
                image.setImageFile(imageItem.getImageZipPath());
                holder.setVisible(R.id.m_delete, true);
                // Cleared because a recycled add cell would otherwise keep its popup listener.
                holder.getConvertView().setOnClickListener(null);
                holder.setOnClickListener(R.id.m_delete, v -> {
                    if (showDeleteEnsure()) {
                        new ModalDialog.Builder().content("确定删除这张图片吗？").left("取消").right("删除")
                                .rightClick(view -> removeImage(imageItem)).build(BaseTakePhotoActivity.this).show();
                    } else {
                        removeImage(imageItem);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        List<String> titles = new ArrayList<>();
        titles.add("拍照");
        titles.add("相册选择");
        selectPopupwindow = new SingleSelectPopupwindow(this, titles);
        selectPopupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) s -> {
            // The chosen title is matched against the same text used to build the menu. The camera
            // needs camera and storage read permission; the album needs only storage read.
            if ("拍照".equals(s)) {
                PermissionUtils.getPermissions(this, 1, (PermissionUtils.GetPermissionsListener) granted -> {
                    if (granted) {
                        takePicture();
                    }
                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                PermissionUtils.getPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, granted -> {
                    if (granted) {
                        openAlbum();
                    }
                });
            }
        });
        // Shows the add cell before any photo is chosen, as long as getMaxCount() is above 0.
        notifyImages();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("take_image_uri", takeImageUri);
        // Photos are saved as two parallel path lists: original and compressed.
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> zipPaths = new ArrayList<>();
        for (ImageItem item : imgs) {
            paths.add(item.getImagePath());
            zipPaths.add(item.getImageZipPath());
        }
        outState.putStringArrayList("image_paths", paths);
        outState.putStringArrayList("image_zip_paths", zipPaths);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        takeImageUri = savedInstanceState.getString("take_image_uri");
        ArrayList<String> paths = savedInstanceState.getStringArrayList("image_paths");
        ArrayList<String> zipPaths = savedInstanceState.getStringArrayList("image_zip_paths");
        if (paths == null || zipPaths == null) {
            return;
        }
        imgs.clear();
        // Pairs are rebuilt only up to the length of the shorter list.
        for (int i = 0; i < paths.size() && i < zipPaths.size(); i++) {
            ImageItem item = new ImageItem(paths.get(i), true);
            item.setImageZipPath(zipPaths.get(i));
            imgs.add(item);
        }
        // The grid is refreshed only once initView has created the adapter.
        if (adapter != null) {
            notifyImages();
        }
    }

    public int getImgsCount() {
        return imgs.size();
    }

    private void removeImage(ImageItem item) {
        // Removes the first entry equal to the item the cell was bound to.
        imgs.remove(item);
        notifyImages();
    }

    private void notifyImages() {
        cells.clear();
        cells.addAll(imgs);
        // With a limit of 9, eight photos still get the add cell and nine do not.
        if (imgs.size() < getMaxCount()) {
            cells.add(ADD);
        }
        adapter.notifyDataSetChanged();
        // Subclasses hear of every rebuild, including the first one and restores.
        onImageCountChange();
    }

    private void takePicture() {
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The camera is told to write into a new MediaStore entry. If the insert fails, the URI is
        // null and the result is ignored later.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        takeImageUri = uri == null ? null : uri.toString();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, REQUEST_CODE_TAKE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("无法打开相机");
        }
    }

    private void openAlbum() {
        // The shared album selection is cleared of earlier picks and seeded with the current
        // photos, marked selected, so the album opens with them already chosen.
        AlbumInitHelper.reBuild();
        for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
            item.setSelected(false);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        for (ImageItem item : imgs) {
            item.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().addAll(imgs);
        Intent intent = new Intent(this, AlbumActivity.class);
        // The current count and the limit are passed as extras to the album page.
        intent.putExtra("currentsize", imgs.size());
        intent.putExtra("picturesize", getMaxCount());
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A camera result appends one photo; if the path lookup returns empty, the photo is
        // dropped.
        if (requestCode == REQUEST_CODE_TAKE && !TextUtils.isEmpty(takeImageUri)) {
            String path = getRealPath(Uri.parse(takeImageUri));
            if (TextUtils.isEmpty(path)) {
                return;
            }
            ImageItem item = new ImageItem(path, true);
            item.setImageZipPath(zip(path));
            imgs.add(item);
            notifyImages();
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            // An album result replaces the whole list: with a limit of 3 and 5 picks, only the
            // first 3 are kept, and each is compressed.
            imgs.clear();
            for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
                // Selection flags are cleared on every pick, including those past the limit.
                item.setSelected(false);
                if (imgs.size() < getMaxCount()) {
                    item.setImageZipPath(zip(item.getImagePath()));
                    imgs.add(item);
                }
            }
            notifyImages();
        }
    }

    private String zip(String path) {
        try {
            return ImageZip.zipPhoto(path, this);
        } catch (Exception e) {
            // If compressing fails, the original path is used instead.
            return path;
        }
    }

    private String getRealPath(Uri uri) {
        // Asks the content provider for the file path column; if there is no row or any error
        // occurs, the URI's own path is returned.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return uri.getPath();
    }

    /** Uploads the photos in order; the values are joined with commas for onUploadComplete. */
    public void uploadImg() {
        List<File> files = new ArrayList<>();
        for (ImageItem item : imgs) {
            // The compressed file is preferred when its path is set.
            files.add(new File(TextUtils.isEmpty(item.getImageZipPath()) ? item.getImagePath() : item.getImageZipPath()));
        }
        List<String> values = new ArrayList<>();
        Observable.unsafeCreate(new ProgressUploadOnSubscribe(this, files))
                .compose(RxAndroidUtils.async())
                .compose(RxAndroidUtils.dialog(this, "正在上传图片..."))
                .subscribe(baseRoot -> {
                    // Only results of 1 add a value, so values can hold fewer entries than there
                    // were photos. onUploadComplete runs only on completion; an error shows a
                    // toast instead.
                    if (baseRoot.getResult() == 1) {
                        values.add(String.valueOf(baseRoot.getData()));
                    }
                }, throwable -> ToastUtils.showShort("图片上传失败,请稍后再试"),
                        () -> onUploadComplete(TextUtils.join(",", values)));
    }
}
