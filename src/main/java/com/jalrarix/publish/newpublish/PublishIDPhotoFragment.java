/*
 * Lets the user collect photos in three grids, backed by imgs1, imgs2 and imgs3 and capped at 5, 5
 * and 20 images, then hands the three lists back as a fragment result. Each grid is a
 * CommonAdapter over its own list, and each list keeps one trailing add placeholder while it is
 * under its cap. Tapping a placeholder records the grid in sign and shows a camera/album popup,
 * and tapping a photo opens PicCropActivity. Every picker result comes back to onActivityResult,
 * which picks the list by sign, compresses images through ImageZip and calls notifyData to put the
 * placeholder back at the end. The album and crop screens share the current selection through
 * AlbumInitHelper's chosen list, and back or submit strips the placeholders before returning the
 * lists under the keys newInstance reads.
 */
package com.jalrarix.publish.newpublish;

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

import androidx.recyclerview.widget.ItemTouchHelper;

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
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishIdPhotoBinding;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class PublishIDPhotoFragment extends BaseFragment {

    public final static String ADD = "add";
    /**
     * Request codes for the two startActivityForResult paths; code 2 is shared by the album picker
     * and the crop screen, so both results run through the same branch.
     */
    private static final int REQUEST_CODE_TAKE = 1;
    private static final int REQUEST_CODE_THUNB = 2;
    /**
     * The same three keys are used for the arguments read in getData and the result bundle built
     * in setResult.
     */
    public static final String KEY_URLS_HOUSE = "house_certificate";
    public static final String KEY_URLS_OWNER = "owner_certificate";
    public static final String KEY_URLS_ELSE = "else_certificate";
    /**
     * Static, so shared by every instance. setTakePictureUri writes both fields, and the camera
     * result reads only the string copy, returning early when it is null or empty.
     */
    private static Uri take_image_uri;
    private static String take_image_uri_save;
    /**
     * Set by each grid's add, image or delete handler, to 1, 2 or 3. It routes later results to imgs1,
     * imgs2 or imgs3.
     */
    int sign;// 标识添加图片时所点击的是哪个控件

    private FragmentPublishIdPhotoBinding binding;
    /**
     * Local file path resolved for the last camera shot.
     */
    private String mTempFileForCapture;
    /**
     * Last output of ImageZip.zipPhoto, written by the camera result and by each pass of the
     * background loop.
     */
    private String mTempFileForCrop;
    /**
     * Popup offering camera or album; its listener acts on whichever grid sign names at the moment
     * of selection.
     */
    SingleSelectPopupwindow selectPopupwindow;
    private CommonAdapter<ImageItem> adapter1;
    private CommonAdapter<ImageItem> adapter2;
    private CommonAdapter<ImageItem> adapter3;
    ItemTouchHelper mItemTouchHelper;
    /**
     * Each list is the adapter's own data. The code changes them in place (remove, add, clear plus
     * addAll) rather than replacing them, so notifyDataSetChanged shows the changes.
     */
    ArrayList<ImageItem> imgs1;
    ArrayList<ImageItem> imgs2;
    ArrayList<ImageItem> imgs3;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish_id_photo;
    }

    @Override
    protected void findViews() {
        binding = (FragmentPublishIdPhotoBinding) getBinding();
    }

    @Override
    protected void initViews() {
        binding.stv1.setSpannableText(new SpannableTextView.SpannableItem("房屋证件"));
        binding.stv1.appendSpannable(new SpannableTextView.SpannableItem("（需上传有姓名和具体地址的那一页）", R.color.gray_999999, 16));
        binding.stv2.setSpannableText(new SpannableTextView.SpannableItem("房主身份证"));
        binding.stv2.appendSpannable(new SpannableTextView.SpannableItem("（需露出姓名和照片）", R.color.gray_999999, 16));
        binding.stv3.setSpannableText(new SpannableTextView.SpannableItem("其他类型证件"));
        binding.stv3.appendSpannable(new SpannableTextView.SpannableItem("（委托协议、营业执照、结婚证、公证书等）", R.color.gray_999999, 16));

        // Both the header back button and submit return the current lists through setResult.
        binding.headView.getBtn_left().setOnClickListener(v -> PublishIDPhotoFragment.this.setResult());
        binding.mSubmit.setOnClickListener(v -> PublishIDPhotoFragment.this.setResult());

        // The listener below compares against the same camera literal, so the two strings must
        // stay equal or every choice takes the album branch.
        ArrayList<String> array = new ArrayList<String>() {
            {
                add("拍照");
                add("相册选择");
            }
        };
        selectPopupwindow = new SingleSelectPopupwindow(getActivity(), array);
        selectPopupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) source -> {
            if ("拍照".equals(source)) {
                // Camera needs both CAMERA and storage read. EXTRA_OUTPUT makes the camera write
                // the full image into the MediaStore row setTakePictureUri creates, which is why
                // the result handler reads the saved URI and not the returned data.
                PermissionUtils.getPermissions(PublishIDPhotoFragment.this, 1, granted -> {
                    if (granted) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                        intent.putExtra("orientation", 0);
                        try {
                            startActivityForResult(intent, REQUEST_CODE_TAKE);
                        } catch (ActivityNotFoundException anf) {
                        }
                    }
                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                PermissionUtils.getPermissions(PublishIDPhotoFragment.this, Manifest.permission.READ_EXTERNAL_STORAGE, granted -> {
                    if (granted) {
                        Intent intent = new Intent(getActivity(), AlbumActivity.class);
                        // Resets the shared chosen list to exactly this grid's photos, with
                        // matching selected flags. Flags on earlier entries are cleared first, and
                        // placeholders are skipped.
                        AlbumInitHelper.reBuild();
                        for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
                            item.setSelected(false);
                        }
                        AlbumInitHelper.getChoosedPicList().clear();
                        ArrayList<ImageItem> list = sign == 1 ? imgs1 : sign == 2 ? imgs2 : imgs3;
                        for (ImageItem item : list) {
                            if (!item.isAdd())
                                item.setSelected(true);
                        }
                        for (int i = 0; i < list.size(); i++) {
                            if (!list.get(i).isAdd())
                                AlbumInitHelper.getChoosedPicList().add(list.get(i));
                        }
                        // currentsize is the list size less one for the placeholder, so two photos
                        // plus the add tile pass 2. picturesize is the same cap notifyData
                        // applies: 5, 5 or 20.
                        intent.putExtra("currentsize", list.size() - 1);
                        intent.putExtra("picturesize", sign == 1 || sign == 2 ? 5 : 20);
                        startActivityForResult(intent, REQUEST_CODE_THUNB);
                    }
                });
            }
        });
        // imgs1 must already be filled by getData when this runs, because the adapter binds to
        // that list object.
        adapter1 = new CommonAdapter<ImageItem>(getActivity(), R.layout.item_publish_photos, imgs1) {
            @Override
            protected void convert(ViewHolder viewHolder, ImageItem item, final int position) {
                // The placeholder shows the add icon with no delete or first badge. A tap sets
                // sign before showing the popup, so the picker result goes to this grid.
                if (item.isAdd()) {//添加按钮
                    ((HouseDraweeView) viewHolder.getView(R.id.m_img)).setImageResource(R.drawable.icon_add_publish_pic);
                    viewHolder.getConvertView().setVisibility(View.VISIBLE);
                    viewHolder.setVisible(R.id.m_first, false);
                    viewHolder.setVisible(R.id.m_delete, false);
                    viewHolder.getConvertView().setOnClickListener(v -> {
                        sign = 1;
                        selectPopupwindow.showAtButtom(PublishIDPhotoFragment.this);
                    });
                } else {
                    viewHolder.setVisible(R.id.m_delete, true);
                    viewHolder.setVisible(R.id.m_first, false);
                    // Zip paths starting with http are loaded as URLs; anything else, including
                    // null, is passed to setImageFile as a local file path.
                    if (item.getImageZipPath() != null && item.getImageZipPath().startsWith("http"))
                        ((HouseDraweeView) viewHolder.getView(R.id.m_img)).setImageURI(item.getImageZipPath());
                    else
                        ((HouseDraweeView) viewHolder.getView(R.id.m_img)).setImageFile(item.getImageZipPath());
                    // Opens the crop screen at this index. reBuildChooseList first loads imgs1
                    // into the chosen list, and the result returns through the same
                    // REQUEST_CODE_THUNB branch as the album.
                    viewHolder.getConvertView().setOnClickListener(view -> {
                        Intent intent = new Intent(PublishIDPhotoFragment.this.getActivity(), PicCropActivity.class);
                        intent.putExtra("position", position);
                        sign = 1;
                        reBuildChooseList(imgs1);
                        startActivityForResult(intent, REQUEST_CODE_THUNB);
                    });
                    // Removes by the position captured at bind time. notifyData then re-runs
                    // setData, which appends a placeholder once the list drops under 5, so five
                    // photos minus one leaves four plus the add tile.
                    viewHolder.setOnClickListener(R.id.m_delete, v -> {
                        imgs1.remove(position);
                        sign = 1;
                        notifyData();
                    });
                }

            }
        };
        binding.mGrid1.setAdapter(adapter1);
        // Same binding as adapter1, for imgs2 with sign 2 and a cap of 5.
        adapter2 = new CommonAdapter<ImageItem>(getActivity(), R.layout.item_publish_photos, imgs2) {
            @Override
            protected void convert(ViewHolder viewHolder, ImageItem item, final int position) {
                if (item.isAdd()) {//添加按钮
                    ((HouseDraweeView) viewHolder.getView(R.id.m_img)).setImageResource(R.drawable.icon_add_publish_pic);
                    viewHolder.getConvertView().setVisibility(View.VISIBLE);
                    viewHolder.setVisible(R.id.m_first, false);
                    viewHolder.setVisible(R.id.m_delete, false);
                    viewHolder.getConvertView().setOnClickListener(v -> {
                        sign = 2;
                        selectPopupwindow.showAtButtom(PublishIDPhotoFragment.this);
                    });
                } else {
                    viewHolder.setVisible(R.id.m_delete, true);
                    viewHolder.setVisible(R.id.m_first, false);
                    if (item.getImageZipPath() != null && item.getImageZipPath().startsWith("http"))
                        ((HouseDraweeView) viewHolder.getView(R.id.m_img)).setImageURI(item.getImageZipPath());
                    else
                        ((HouseDraweeView) viewHolder.getView(R.id.m_img)).setImageFile(item.getImageZipPath());
                    viewHolder.getConvertView().setOnClickListener(view -> {
                        Intent intent = new Intent(PublishIDPhotoFragment.this.getActivity(), PicCropActivity.class);
                        intent.putExtra("position", position);
                        sign = 2;
                        reBuildChooseList(imgs2);
                        startActivityForResult(intent, REQUEST_CODE_THUNB);
                    });
                    viewHolder.setOnClickListener(R.id.m_delete, v -> {
                        imgs2.remove(position);
                        sign = 2;
                        notifyData();
                    });
                }

            }
        };
        binding.mGrid2.setAdapter(adapter2);
        // Same binding as adapter1, for imgs3 with sign 3; its cap in setData is 20.
        adapter3 = new CommonAdapter<ImageItem>(getActivity(), R.layout.item_publish_photos, imgs3) {
            @Override
            protected void convert(ViewHolder viewHolder, ImageItem item, final int position) {
                if (item.isAdd()) {//添加按钮
                    ((HouseDraweeView) viewHolder.getView(R.id.m_img)).setImageResource(R.drawable.icon_add_publish_pic);
                    viewHolder.getConvertView().setVisibility(View.VISIBLE);
                    viewHolder.setVisible(R.id.m_first, false);
                    viewHolder.setVisible(R.id.m_delete, false);
                    viewHolder.getConvertView().setOnClickListener(v -> {
                        sign = 3;
                        selectPopupwindow.showAtButtom(PublishIDPhotoFragment.this);
                    });
                } else {
                    viewHolder.setVisible(R.id.m_delete, true);
                    viewHolder.setVisible(R.id.m_first, false);
                    if (item.getImageZipPath() != null && item.getImageZipPath().startsWith("http"))
                        ((HouseDraweeView) viewHolder.getView(R.id.m_img)).setImageURI(item.getImageZipPath());
                    else
                        ((HouseDraweeView) viewHolder.getView(R.id.m_img)).setImageFile(item.getImageZipPath());
                    viewHolder.getConvertView().setOnClickListener(view -> {
                        Intent intent = new Intent(PublishIDPhotoFragment.this.getActivity(), PicCropActivity.class);
                        intent.putExtra("position", position);
                        sign = 3;
                        reBuildChooseList(imgs3);
                        startActivityForResult(intent, REQUEST_CODE_THUNB);
                    });
                    viewHolder.setOnClickListener(R.id.m_delete, v -> {
                        imgs3.remove(position);
                        sign = 3;
                        notifyData();
                    });
                }

            }
        };
        binding.mGrid3.setAdapter(adapter3);
    }

    //添加或删除图片后重新绑定数据
    final void notifyData() {
        // Any other sign, such as the initial 0, matches no case and leaves every grid unchanged.
        switch (sign) {
            case 1:
                setData(imgs1, 5, adapter1);
                break;
            case 2:
                setData(imgs2, 5, adapter2);
                break;
            case 3:
                setData(imgs3, 20, adapter3);
                break;
        }
    }

    //添加或删除图片后重新绑定数据
    private void setData(ArrayList<ImageItem> list, int maxSize, CommonAdapter<ImageItem> adapter) {
        // Drops every placeholder, stepping i back after each removal so the entry that shifts
        // into slot i is checked too. It then appends one new placeholder only below maxSize, so
        // [a, add, c] with cap 5 becomes [a, c] and then [a, c, add]. Five photos get no
        // placeholder.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isAdd()) {
                list.remove(i);
                i--;
            }
        }
        if (list.size() < maxSize) {
            ImageItem addItem = new ImageItem(true);
            list.add(addItem);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void getData() {
        // A missing argument becomes an empty list. A placeholder is appended when the list is
        // empty, or when it is under the cap and does not already end with one, so a full list of
        // 5 gets none.
        imgs1 = getArguments().getParcelableArrayList(KEY_URLS_HOUSE);
        imgs1 = imgs1 == null ? new ArrayList<>() : imgs1;
        if (imgs1.size() == 0 || (imgs1.size() < 5 && !imgs1.get(imgs1.size() - 1).isAdd())) {
            imgs1.add(new ImageItem(true));
        }

        imgs2 = getArguments().getParcelableArrayList(KEY_URLS_OWNER);
        imgs2 = imgs2 == null ? new ArrayList<>() : imgs2;
        if (imgs2.size() == 0 || (imgs2.size() < 5 && !imgs2.get(imgs2.size() - 1).isAdd())) {
            imgs2.add(new ImageItem(true));
        }

        imgs3 = getArguments().getParcelableArrayList(KEY_URLS_ELSE);
        imgs3 = imgs3 == null ? new ArrayList<>() : imgs3;
        if (imgs3.size() == 0 || (imgs3.size() < 20 && !imgs3.get(imgs3.size() - 1).isAdd())) {
            imgs3.add(new ImageItem(true));
        }
    }

    //拍摄照片
    private Uri setTakePictureUri() {
        // Inserts a JPEG row into external images, named and described with the app name. Insert
        // may return null; the saved string is then null too, and the camera result is ignored.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DESCRIPTION, getString(R.string.app_name));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        take_image_uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        take_image_uri_save = take_image_uri == null ? null : take_image_uri.toString();
        return take_image_uri;
    }

    public static PublishIDPhotoFragment newInstance(ArrayList<ImageItem> imgs1, ArrayList<ImageItem> imgs2, ArrayList<ImageItem> imgs3) {
        // Lists are stored under the same three keys setResult returns, so a previous result
        // bundle's lists can be passed straight back in.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_URLS_HOUSE, imgs1);
        bundle.putParcelableArrayList(KEY_URLS_OWNER, imgs2);
        bundle.putParcelableArrayList(KEY_URLS_ELSE, imgs3);
        PublishIDPhotoFragment fragment = new PublishIDPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //重新构建图片选择栏
    final void reBuildChooseList(List<ImageItem> sourceList) {
        // Copies every entry of sourceList, placeholder included, and marks each one selected.
        // setData later drops any placeholder that comes back through the chosen list.
        for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
            item.setSelected(false);
        }
        for (ImageItem item : sourceList) {
            item.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(sourceList);
    }

    private void setResult() {
        // Strips placeholders from all three lists in place, using the same step-back loop as
        // setData, so the result holds only photos. An empty grid returns an empty list, not null.
        for (int i = 0; i < imgs1.size(); i++) {
            if (imgs1.get(i).isAdd()) {
                imgs1.remove(i);
                i--;
            }
        }
        for (int i = 0; i < imgs2.size(); i++) {
            if (imgs2.get(i).isAdd()) {
                imgs2.remove(i);
                i--;
            }
        }
        for (int i = 0; i < imgs3.size(); i++) {
            if (imgs3.get(i).isAdd()) {
                imgs3.remove(i);
                i--;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_URLS_HOUSE, imgs1);
        bundle.putParcelableArrayList(KEY_URLS_OWNER, imgs2);
        bundle.putParcelableArrayList(KEY_URLS_ELSE, imgs3);
        // The result is posted before pop closes this fragment.
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
    }

    private void getPathListFromNew(List<ImageItem> list, List<ImageItem> sourceList) {
        // Replaces list's contents in place with sourceList, keeping the adapter's reference, then
        // clears the selected flags on the copied items.
        list.clear();
        list.addAll(sourceList);
        for (ImageItem img : sourceList) {
            img.setSelected(false);
        }
    }

    private static String getRealPath(Activity activity, Uri uri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Looks up the DATA file path for a media URI. Any exception, such as a null cursor or
            // a missing column, falls back to the URI's own path component.
            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(actual_image_column_index);
        } catch (Exception e) {
            return uri.getPath();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE: {
                    if (TextUtils.isEmpty(take_image_uri_save)) {
                        return;
                    }
                    //拍摄完成后扫描照片文件
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan broadcast uses the content URI string saved by setTakePictureUri.
                    mediaScanIntent.setData(Uri.parse(take_image_uri_save));
                    getActivity().sendBroadcast(mediaScanIntent);
                    mTempFileForCapture = getRealPath(getActivity(), Uri.parse(take_image_uri_save));
                    ImageItem item = new ImageItem(mTempFileForCapture, true);
                    // The item is built before this check, but an empty path returns without
                    // adding it to any list.
                    if (TextUtils.isEmpty(mTempFileForCapture)) {
                        return;
                    } else {
                        try {
                            // The compressed file becomes the zip path the grid displays. If
                            // zipPhoto throws FileNotFoundException, the photo is logged and not
                            // added.
                            mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, getActivity());
                            item.setImageZipPath(mTempFileForCrop);
                            ArrayList<ImageItem> ary = sign == 1 ? imgs1 : sign == 2 ? imgs2 : imgs3;
                            // The new photo lands after the placeholder, so [a, add] becomes [a,
                            // add, c]. notifyData's setData then moves the placeholder to the end,
                            // giving [a, c, add].
                            ary.add(item);
                            notifyData();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case REQUEST_CODE_THUNB: {
                    // Serves both album and crop results. The grid's list is replaced by the
                    // chosen list, then every item is recompressed in the background.
                    ArrayList<ImageItem> tempList = sign == 1 ? imgs1 : sign == 2 ? imgs2 : imgs3;
                    getPathListFromNew(tempList, AlbumInitHelper.getChoosedPicList());
                    new CommonAsyncTask<Boolean>(getActivity(), R.string.loading) {
                        @Override
                        public Boolean onDoInBackgroup() {
                            // A failure on one image is logged, and the loop moves on. That item
                            // keeps whatever zip path it had before, or its original path when it
                            // has none, and mTempFileForCrop is left as "" for that pass.
                            for (int i = 0; i < tempList.size(); i++) {
                                mTempFileForCrop = "";
                                try {
                                    mTempFileForCrop = ImageZip.zipPhoto(tempList.get(i).getImagePath(), PublishIDPhotoFragment.this.getActivity());
                                    tempList.get(i).setImageZipPath(mTempFileForCrop);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (tempList.get(i).getImageZipPath() == null) {
                                        tempList.get(i).setImageZipPath(tempList.get(i).getImagePath());
                                    }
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
                            // Restores the placeholder and refreshes the grid that sign names once
                            // compression finishes.
                            notifyData();
                        }
                    }.execute();
                }
                break;
                default:
                    break;
            }
        }
    }
}
