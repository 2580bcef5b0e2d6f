/*
 * Lets the user build an ordered set of at most five photos and hands it back to the host
 * activity. Two grids use the same item layout: the front grid shows imgs with tap-to-crop, delete
 * and long-press drag. The back grid shows imgs2, a copy of imgs padded with an ADD marker, and
 * its only visible cell opens a popup to take a photo or pick from the album. Camera results are
 * found through MediaStore, compressed with ImageZip and appended; crop and album results replace
 * imgs with AlbumInitHelper's chosen list and compress every entry again in a background task.
 * Every change goes through notifyData, and both the back button and the submit button return imgs
 * under KEY_URLS.
 */
package com.jalrarix.publish.mypublish;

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
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.blankj.utilcode.util.VibrateUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.RecycleGridDragCallback;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentBusinessPhotoBinding;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class BusinessPhotoFragment extends BaseFragment {
    /**
     * Sentinel element for imgs2; the back grid shows the add tile only for the entry equal to
     * this string.
     */
    public final static String ADD = "add";
    public static final String KEY_URLS = "businessPhotos";
    public final static int[] TIPS = new int[]{R.string.tip_idendifi_photo, R.string.tip_takephoto3, R.string.tip_takephoto4, R.string.tip_takephoto5};
    private static final int REQUEST_CODE_TAKE = 1;
    /**
     * 最多放置图片的数目
     */
    private static final int MAX_LENGTH = 5;
    /**
     * Shared by the crop screen and the album picker, so both results go through the same handler
     * that replaces imgs with the album's chosen list.
     */
    private static final int REQUEST_CODE_THUNB = 2;
    /**
     * Static, so the capture target survives across fragment instances in the same process; set by
     * setTakePictureUri and read back in onActivityResult.
     */
    private static Uri take_image_uri;
    private static String take_image_uri_save;
    FragmentBusinessPhotoBinding binding;
    CommonAdapter<ImageItem> adapter;
    ArrayList<ImageItem> imgs;
    /**
     * Raw list mixing ImageItem entries with the ADD string, kept as imgs plus one ADD while there
     * is room; e.g. 3 images give [i0, i1, i2, ADD], 5 images give no ADD.
     */
    ArrayList imgs2;
    /**
     * Set on long press and cleared on every front-grid bind; the grid touch listener reads it so
     * a drag does not open the picker popup.
     */
    boolean isDrag;
    ItemTouchHelper mItemTouchHelper;
    SingleSelectPopupwindow selectPopupwindow;
    // 拍照及压缩后的临时文件路径
    private String mTempFileForCapture, mTempFileForCrop;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_business_photo;
    }

    @Override
    protected void findViews() {
        binding = (FragmentBusinessPhotoBinding) getBinding();
    }

    @Override
    protected void initViews() {
        // initViews reads imgs, so getData must already have set it, or the addAll call fails.
        imgs2 = new ArrayList();
        imgs2.addAll(imgs);
        if (imgs2.size() < MAX_LENGTH) {
            imgs2.add(ADD);
        }
        adapter = new CommonAdapter<ImageItem>(getActivity(), R.layout.item_publish_photos, imgs) {
            @Override
            protected void convert(ViewHolder holder, ImageItem item, final int position) {
                isDrag = false;
                // URLs starting with "http" (which also covers "https") load from the network; any
                // other value, null included, is treated as a local file path.
                if (item.getImageZipPath() != null && item.getImageZipPath().startsWith("http")) {
                    ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI(item.getImageZipPath());
                } else {
                    ((HouseDraweeView) holder.getView(R.id.m_img)).setImageFile(item.getImageZipPath());
                }
                // The position is read from the holder at tap time, so it follows removes and
                // drags.
                holder.getConvertView().setOnClickListener((v) -> {
                    int current = holder.getAdapterPosition();
                    if (current < 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PicCropActivity.class);
                    intent.putExtra("position", current);
                    // Seeds the album helper's chosen list with the current images so that the
                    // crop result, handled like an album result, starts from this list and the
                    // position extra indexes into it.
                    reBuildChooseList(imgs);
                    startActivityForResult(intent, REQUEST_CODE_THUNB);
                });
                holder.setOnClickListener(R.id.m_delete, (v) -> {
                    int current = holder.getAdapterPosition();
                    if (current < 0) {
                        return;
                    }
                    // Removing from imgs alone is not enough; notifyData rebuilds imgs2 so the add
                    // tile shifts into the freed cell.
                    imgs.remove(current);
                    notifyData();
                });
                /**
                 * 长按
                 */
                holder.getConvertView().setOnLongClickListener((v) -> {
                    VibrateUtils.vibrate(70);
                    mItemTouchHelper.startDrag(holder);
                    isDrag = true;
                    return true;
                });

                // The first-item badge is hidden for every cell in both grids.
                holder.setVisible(R.id.m_first, false);
            }
        };
        binding.mGridBack.setAdapter(new CommonAdapter<Object>(getActivity(), R.layout.item_publish_photos, imgs2) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                ((HouseDraweeView) holder.getView(R.id.m_img)).setImageResource(R.drawable.icon_add_publish_pic);
                // INVISIBLE rather than GONE keeps each image slot's cell in the back grid, so the
                // add tile lands in the cell just after the last image in the front grid.
                holder.getConvertView().setVisibility(ADD.equals(item) ? View.VISIBLE : View.INVISIBLE);
                holder.setVisible(R.id.m_first, false);
                holder.setVisible(R.id.m_delete, false);
                holder.getConvertView().setOnClickListener((v) -> {
                    selectPopupwindow.showAtButtom(BusinessPhotoFragment.this);
                });
                // The back list is never empty (it holds ADD when imgs is empty), so binding
                // position 0 refreshes the title on each bind pass.
                if (position == 0) {
                    binding.headView.setTvTitleText(String.format("%d张图片", imgs.size()));
                }
            }
        });
        // Drags start only from the long-press handler in the front adapter, which calls startDrag
        // on this helper.
        mItemTouchHelper = new ItemTouchHelper(new RecycleGridDragCallback(imgs, adapter));
        mItemTouchHelper.attachToRecyclerView(binding.mGrid);
        binding.mGrid.setAdapter(adapter);
        // These two labels are matched by exact text in the listener below, so renaming one here
        // must be mirrored there.
        List<String> options = new ArrayList<String>() {
            {
                add("拍照");
                add("相册选择");
            }
        };
        selectPopupwindow = new SingleSelectPopupwindow(getActivity(), options);
        final BusinessPhotoFragment fragment = this;
        selectPopupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) (v) -> {
            if ("拍照".equals(v)) {
                PermissionUtils.getPermissions(fragment, 1, (granted) -> {
                    if (granted) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app writes the shot into the fresh MediaStore row; the
                        // returned URI may be null when the insert fails.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                        intent.putExtra("orientation", 0);
                        // If no app handles the capture intent, the tap simply does nothing.
                        try {
                            startActivityForResult(intent, REQUEST_CODE_TAKE);
                        } catch (ActivityNotFoundException ex) {
                        }
                    }
                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                PermissionUtils.getPermissions(fragment, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {
                    @Override
                    public void getPermissions(boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(getActivity(), AlbumActivity.class);
                            // The helper's cached selection is rebuilt from imgs so the album
                            // opens with the current photos already ticked, and
                            // currentsize/picturesize let it limit new picks to the room left.
                            AlbumInitHelper.reBuild();
                            List<ImageItem> cacheList = AlbumInitHelper.getChoosedPicList();
                            for (ImageItem imageItem : cacheList) {
                                imageItem.setSelected(false);
                            }
                            cacheList.clear();
                            for (ImageItem imageItem : imgs) {
                                imageItem.setSelected(true);
                            }
                            cacheList.addAll(imgs);
                            intent.putExtra("currentsize", imgs.size());
                            intent.putExtra("picturesize", MAX_LENGTH);
                            startActivityForResult(intent, REQUEST_CODE_THUNB);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void addListener() {
        final BusinessPhotoFragment fragment = this;
        binding.headView.getBtn_left().setOnClickListener((v) -> {
            setResult();
        });
        // Returning false lets the RecyclerView still receive the touch for scrolling and
        // dragging; the popup opens on touches outside a drag while fewer than MAX_LENGTH images
        // are held.
        binding.mGrid.setOnTouchListener((v, event) -> {
            if (!isDrag && imgs.size() < MAX_LENGTH) {
                selectPopupwindow.showAtButtom(fragment);
            }
            return false;
        });
        binding.mSubmit.setOnClickListener((v)->{
            setResult();
        });
    }

    /**
     * Leaving through the header back button also returns the edited list, exactly like the submit
     * button.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEY_URLS, imgs);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * 将给定图片设为相册的已选列表
     */
    final void reBuildChooseList(List<ImageItem> list) {
        List<ImageItem> cacheList = AlbumInitHelper.getChoosedPicList();
        for (ImageItem imageItem : cacheList) {
            imageItem.setSelected(false);
        }
        for (ImageItem imageItem : list) {
            imageItem.setSelected(true);
        }
        cacheList.clear();
        cacheList.addAll(list);
    }

    /**
     * 设定拍照文件路径
     */
    private Uri setTakePictureUri() {
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, getString(R.string.app_name));
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, getString(R.string.app_name));
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // Inserts an empty JPEG row into external images; its content URI string is kept so the
        // result handler can resolve the file path after the camera returns.
        take_image_uri = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        take_image_uri_save = take_image_uri != null ? take_image_uri.toString() : null;

        return take_image_uri;
    }

    private static String getRealPath(Activity activity, Uri fileUrl) {
        try {
            Cursor cursor = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = activity.managedQuery(fileUrl, proj, null, null, null);
            int actual_image_column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(actual_image_column_index);
        } catch (Exception e) {
            return fileUrl.getPath();
        }
    }

    /**
     * The single refresh point: imgs2 is rebuilt from imgs before both adapters are notified, so
     * the two grids and the title count stay in step.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored and leave imgs unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE:
                    // Empty when the MediaStore insert returned null, in which case there is
                    // nothing to load.
                    if (TextUtils.isEmpty(take_image_uri_save)) {
                        return;
                    }
                    // Asks the media scanner to index the new photo so it appears in the album
                    // picker.
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent2.setData(Uri.parse(take_image_uri_save));
                    getActivity().sendBroadcast(intent2);
                    mTempFileForCapture = getRealPath(getActivity(),
                            Uri.parse(take_image_uri_save));
                    ImageItem item = new ImageItem(mTempFileForCapture, true);
                    if (TextUtils.isEmpty(mTempFileForCapture)) {
                        return;
                    }
                    // If compression throws FileNotFoundException the photo is not added to imgs.
                    try {
                        mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, getActivity());
                        item.setImageZipPath(mTempFileForCrop);
                        imgs.add(item);
                        notifyData();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_THUNB:
                    // imgs takes the album's selection as a whole, dropping any image the user
                    // unticked there.
                    getPathListFromNew(imgs, AlbumInitHelper.getChoosedPicList());
                    // Refreshes once with the existing zip paths so the new order shows before the
                    // slow compression finishes.
                    notifyData();
                    (new CommonAsyncTask<Boolean>(getActivity(), R.string.loading) {

                        @Override
                        public Boolean onDoInBackgroup() {
                            // Every image is compressed again off the main thread. When
                            // compression fails for one, its zip path keeps its earlier value, or
                            // its original path when it has none, and the loop goes on.
                            for (int i = 0; i < imgs.size(); i++) {
                                mTempFileForCrop = "";
                                try {
                                    mTempFileForCrop = ImageZip.zipPhoto(imgs.get(i).getImagePath(),
                                            getActivity());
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
                            // Cancelling the loading dialog cancels the task, so
                            // onAfterDoInBackgroup may not run and entries keep the zip paths they
                            // had.
                            this.cancel(true);
                        }

                        @Override
                        public void onAfterDoInBackgroup(Boolean result) {
                            notifyData();
                        }
                    }).execute();
                    break;

            }

        }
    }

    /**
     * Clears list before copying, then unflags the items so a later album launch starts from a
     * fresh selection state.
     */
    private void getPathListFromNew(List<ImageItem> list, List<ImageItem> imglist) {
        list.clear();
        list.addAll(imglist);
        for (ImageItem imageItem : imglist) {
            imageItem.setSelected(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void getData() {
        // A missing argument list becomes an empty list, so imgs is never null after this.
        imgs = getArguments().getParcelableArrayList(KEY_URLS);
        imgs = imgs == null ? new ArrayList<>() : imgs;
    }

    /**
     * The given list travels as a parcelable bundle argument and is read back in getData.
     */
    public static BusinessPhotoFragment newInstance(ArrayList<ImageItem> imgs) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_URLS, imgs);
        BusinessPhotoFragment businessPhotoFragment = new BusinessPhotoFragment();
        businessPhotoFragment.setArguments(bundle);
        return businessPhotoFragment;
    }
}
