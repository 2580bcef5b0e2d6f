/*
 * A fragment for building an ordered list of images to publish. Images come in through the
 * arguments, from the camera or from the album picker, and can be deleted, reordered by dragging,
 * or opened in a crop screen. The live list is imgs. It is drawn by one grid (mGrid) that sits
 * over a second grid (mGridBack). The second grid holds imgs2, which copies imgs and adds an ADD
 * marker so an add cell appears after the last image. Every change to imgs must be followed by
 * notifyData so that both grids and the title count stay in step. Back and submit both check the
 * image count against a required minimum or a recommended count, then return imgs as the fragment
 * result.
 */
package com.jalrarix.publish.newpublish;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.dialog.TipDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.RecycleGridDragCallback;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishPhotosBinding;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tip rotation, popup and drag state are instance fields. The last camera URI is static, so it
 * outlives the fragment instance while the camera app runs.
 */
public class PublishPhotosFragment extends BaseFragment {

    /**
     * Key for the image list both in the arguments and in the result bundle built by setResult.
     */
    public final static String KEY_URLS = "urls";
    public final static String KEY_RECOMMENT_COUNT_LOW = "recomment_count_low";
    public final static String KEY_SHOW_COUNT_RECOMMEND = "key_show_count_recommend";//是否显示上传多少照片发布成功的推荐语
    public final static String KEY_MIN_COUNT = "key_min_count";//强制上传多少照片
    public final static String KEY_COUNT_MAX = "key_count_max";
    /**
     * Marker object placed at the end of imgs2. The back grid shows only the cell whose item
     * equals this marker.
     */
    public final static String ADD = "add";
    public final static int DEFAUL_RECOMMEND_COUNT = 6;//默认推荐照片数
    /**
     * A minimum of 0 makes onBack skip the forced-minimum dialog and use the recommended-count
     * check instead.
     */
    public final static int NO_MIN_UNLIMITED = 0;

    /**
     * String resource ids shown in turn in the tip bar. Entry 0 is formatted with
     * recommend_count_low.
     */
    public List<Integer> TIPS = new ArrayList<>();

    private static final int REQUEST_CODE_TAKE = 1;

    SingleSelectPopupwindow selectPopupwindow;

    FragmentPublishPhotosBinding binding;
    CommonAdapter<ImageItem> adapter;
    /**
     * The list that is edited, dragged, shown and returned. It is filled in getData before
     * initViews copies it.
     */
    ArrayList<ImageItem> imgs;
    /**
     * Raw list of imgs plus an optional ADD string, so it holds mixed element types.
     */
    ArrayList imgs2;

    int recommend_count_low = DEFAUL_RECOMMEND_COUNT;
    boolean isShowCountRecommend = true;
    /**
     * Upper limit on images. It hides the add cell and blocks the add popup once reached.
     */
    int maxCount = 20;
    private static final int MAX_LENGTH = 20;

    private String mTempFileForCapture;
    private String mTempFileForCrop;
    /**
     * Static so the camera output URI survives until onActivityResult.
     */
    private static Uri take_image_uri;

    /**
     * Grows by one on each timer tick. Taking it modulo TIPS.size() picks the tip to show.
     */
    int showTipIndex;
    CountDownTimer timer;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish_photos;
    }

    @Override
    protected void findViews() {
        binding = (FragmentPublishPhotosBinding) getBinding();
    }

    @Override
    protected void initViews() {
        // With no arguments set, the defaults are a maximum of 20 and recommendations shown.
        maxCount = getArguments().getInt(KEY_COUNT_MAX, 20);
        isShowCountRecommend = getArguments().getBoolean(KEY_SHOW_COUNT_RECOMMEND, true);
        TIPS.clear();
        // The first tip list has one more entry. With recommendations hidden, the count-formatted
        // tip is left out.
        if (isShowCountRecommend) {
            TIPS.add(R.string.tip_takephoto1);
            TIPS.add(R.string.tip_takephoto2);
            TIPS.add(R.string.tip_takephoto3);
            TIPS.add(R.string.tip_takephoto4);
            TIPS.add(R.string.tip_takephoto5);
        } else {
            TIPS.add(R.string.tip_takephoto2);
            TIPS.add(R.string.tip_takephoto3);
            TIPS.add(R.string.tip_takephoto4);
            TIPS.add(R.string.tip_takephoto5);
        }

        // A total of Integer.MAX_VALUE ms (about 24.8 days) with a 3000 ms interval makes this a
        // repeating 3-second ticker. onDestroyView cancels it.
        timer = new CountDownTimer(Integer.MAX_VALUE, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example with 5 tips: index 5 gives 5 % 5 = 0, so TIPS.get(0) is formatted with
                // the recommended count, such as "6". Index 7 gives 2 and shows the third tip
                // unformatted.
                String text = showTipIndex % TIPS.size() == 0 ? getResources().getString(TIPS.get(0), String.valueOf(recommend_count_low)) : getString(TIPS.get(showTipIndex % TIPS.size()));
                binding.mTip.setText("小技巧：" + text);
                showTipIndex++;
            }

            @Override
            public void onFinish() {

            }
        }.start();

        // Example: 3 images with maxCount 20 give 4 entries, the last being ADD. With 20 images
        // there is no ADD and no add cell.
        imgs2 = new ArrayList();
        imgs2.addAll(imgs);
        if (imgs2.size() < maxCount) {
            imgs2.add(ADD);
        }


        // The adapter wraps imgs itself, so deletions and the drag callback's reordering act
        // directly on the list that is returned.
        adapter = new CommonAdapter<ImageItem>(getActivity(), R.layout.item_publish_photos, imgs) {
            @Override
            protected void convert(ViewHolder holder, ImageItem item, int position) {
                // Each bind clears the drag flag, so the grid touch listener can open the add
                // popup again after a drag ends.
                isDrag = false;

                // Paths starting with "http" load as remote URIs. Anything else, including a null
                // zip path, goes to setImageFile as a local file.
                if (item.getImageZipPath() != null && item.getImageZipPath().startsWith("http")) {
                    ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI(item.getImageZipPath());
                } else {
                    ((HouseDraweeView) holder.getView(R.id.m_img)).setImageFile(item.getImageZipPath());
                }


                holder.getConvertView().setOnClickListener(v -> {
                    // The position is read when tapped, not the bind-time position. A negative
                    // value means the holder is no longer bound, so the tap is ignored.
                    int current = holder.getAdapterPosition();
                    if (current < 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PicCropActivity.class);
                    // The position is read from the holder at tap time, so it follows removes and
                    // drags.
                    intent.putExtra("position", current);
                    // Syncs the shared album selection with imgs before cropping, so the crop
                    // screen and the later result share the same list.
                    reBuildChooseList(imgs);
                    // Request code 2 equals REQUEST_CODE_THUNB, so the crop result is handled like
                    // an album result: the chosen list is copied back into imgs and recompressed.
                    startActivityForResult(intent, 2);
                });
                holder.setOnClickListener(R.id.m_delete, v -> {
                    // The removal is by the holder's current position at tap time.
                    int current = holder.getAdapterPosition();
                    if (current < 0) {
                        return;
                    }
                    imgs.remove(current);
                    // Rebuilds imgs2, so the add cell reappears once the count falls below
                    // maxCount.
                    notifyData();
                });

                // A long press starts the drag, vibrates for 70 ms and sets isDrag, which stops
                // the grid's touch listener from opening the add popup during the drag.
                holder.getConvertView().setOnLongClickListener(v -> {
                    mItemTouchHelper.startDrag(holder);
                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                    isDrag = true;
                    return true;
                });

                // The first-image badge appears only at position 0, so it moves with reordering
                // once the grid is redrawn.
                holder.setVisible(R.id.m_first, position == 0);

            }
        };

        // Every non-ADD cell here is INVISIBLE but still takes up space. That lines the one
        // visible add cell up with the first empty slot under mGrid.
        binding.mGridBack.setAdapter(new CommonAdapter<Object>(getActivity(), R.layout.item_publish_photos, imgs2) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                ((HouseDraweeView) holder.getView(R.id.m_img)).setImageResource(R.drawable.icon_add_publish_pic);
                holder.getConvertView().setVisibility(ADD.equals(item) ? View.VISIBLE : View.INVISIBLE);
                holder.setVisible(R.id.m_first, false);
                holder.setVisible(R.id.m_delete, false);
                holder.getConvertView().setOnClickListener(v -> selectPopupwindow.showAtButtom(PublishPhotosFragment.this));
                // Refreshes the title count whenever the first cell of the back grid is bound.
                if (position == 0) {
                    binding.headView.setTvTitleText(String.format("%d张图片", imgs.size()));
                }
            }
        });

        // The drag callback gets both imgs and the adapter so it can swap items and notify moves.
        mItemTouchHelper = new ItemTouchHelper(new RecycleGridDragCallback(imgs, adapter));
        mItemTouchHelper.attachToRecyclerView(binding.mGrid);
        binding.mGrid.setAdapter(adapter);

        ArrayList<String> options = new ArrayList<String>() {
            {
                add("拍照");
                add("相册选择");
            }
        };
        selectPopupwindow = new SingleSelectPopupwindow(getActivity(), options);

        selectPopupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) option -> {
            // The camera option needs CAMERA and READ_EXTERNAL_STORAGE. Other options go to the
            // album, which needs storage access only.
            if ("拍照".equals(option)) {
                PermissionUtils.getPermissions(this, 1, granted -> {
                    if (granted) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // setTakePictureUri creates the MediaStore entry and records its URI in
                        // the static fields that onActivityResult reads.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                        intent.putExtra("orientation", 0);
                        try {
                            startActivityForResult(intent, REQUEST_CODE_TAKE);

                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

            } else {
                PermissionUtils.getPermissions(PublishPhotosFragment.this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {
                    @Override
                    public void getPermissions(boolean isGet) {
                        if (isGet) {
                            Intent intent = new Intent(getActivity(), AlbumActivity.class);
                            // Clears the selection flags on the album's previous picks, then seeds
                            // the picker with the current images marked selected. The current size
                            // and the maximum let the picker cap the total.
                            AlbumInitHelper.reBuild();
                            for (ImageItem i : AlbumInitHelper.getChoosedPicList()) {
                                i.setSelected(false);
                            }

                            AlbumInitHelper.getChoosedPicList().clear();
                            for (ImageItem item : imgs) {
                                item.setSelected(true);
                            }

                            AlbumInitHelper.getChoosedPicList().addAll(imgs);
                            intent.putExtra("currentsize", imgs.size());
                            intent.putExtra("picturesize", maxCount);

                            startActivityForResult(intent, REQUEST_CODE_THUNB);
                        }
                    }
                });

            }
        });


    }

    private static final int REQUEST_CODE_THUNB = 2;//相册多选上传

    @Override
    protected void addListener() {
        // The header's right button and the tip bar both show the same full tip in a dialog.
        binding.headView.getBtn_left().setOnClickListener(v -> onBack());
        binding.headView.getBtn_right().setOnClickListener(v -> {
            String text;
            if (isShowCountRecommend) {
                text = getResources().getString(R.string.tip_takephoto, String.valueOf(recommend_count_low));
            } else {
                text = getResources().getString(R.string.tip_takephoto_no_count_recommend);
            }

            new TipDialog(getActivity(), text)
                    .show();
        });
        binding.mTip.setOnClickListener(v -> {
            String text;
            if (isShowCountRecommend) {
                text = getResources().getString(R.string.tip_takephoto, String.valueOf(recommend_count_low));
            } else {
                text = getResources().getString(R.string.tip_takephoto_no_count_recommend);
            }
            new TipDialog(getActivity(), text)
                    .show();
        });
        // A touch on the grid, when not dragging and below maxCount, opens the add popup.
        // Returning false leaves the event unconsumed, so it still reaches the rest of the touch
        // handling.
        binding.mGrid.setOnTouchListener((v, event) -> {
            if (!isDrag) {
                if (imgs.size() < maxCount) {
                    selectPopupwindow.showAtButtom(PublishPhotosFragment.this);
                }

            }
            return false;
        });
        // Submit runs the same count checks as back.
        binding.mSubmit.setOnClickListener(v -> onBack());

    }

    private void onBack() {
        // A minimum above 0 takes priority over the recommended count.
        int count_min = getArguments().getInt(KEY_MIN_COUNT, 0);
        if (count_min > 0) {
            if (imgs.size() < count_min) {
                // Example: a minimum of 3 with 2 images shows a dialog that writes the minimum
                // with Integer2Chinese ("三"). Only the left button finishes with the current list.
                new ModalDialog.Builder().title("您上传了" + imgs.size() + "张照片")
                        .content("照片至少" + Integer2Chinese(count_min) + "张，才能发布成功哦")
                        .left("不需要")
                        .leftClick(v -> setResult())
                        .right("再传几张")
                        .light(ModalDialog.LightType.RIGHT)
                        .build(getActivity())
                        .show();
            } else {
                setResult();
            }
        } else {
            // Example: with the default recommendation of 6, 6 images return at once and 5 show
            // the suggestion dialog.
            if (imgs.size() >= recommend_count_low) {
                setResult();
            } else {
                new ModalDialog.Builder().title("您上传了" + imgs.size() + "张照片")
                        .content("数据显示，超过" + recommend_count_low + "张照片可以提升电话量哦，需要再加照片吗")
                        .left("不需要")
                        .leftClick(v -> setResult())
                        .right("再传几张")
                        .light(ModalDialog.LightType.RIGHT)
                        .build(getActivity())
                        .show();
            }
        }

    }

    /**
     * Puts imgs in the result under KEY_URLS with RESULT_OK and pops this fragment. Callers get
     * the edited list, including its order.
     */
    private void setResult() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_URLS, imgs);
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    ItemTouchHelper mItemTouchHelper;

    /**
     * Clears the flags on whatever was chosen before, flags every item of list, then replaces the
     * shared chosen list with list.
     */
    final void reBuildChooseList(List<ImageItem> list) {
        for (ImageItem i : AlbumInitHelper.getChoosedPicList()) {
            i.setSelected(false);
        }
        for (ImageItem i : list) {
            i.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(list);
    }

    private Uri setTakePictureUri() {
        // The entry is a JPEG named and described with the app name. Its URI becomes the camera's
        // EXTRA_OUTPUT.
        ContentValues value = new ContentValues(3);
        value.put(MediaStore.Images.Media.DISPLAY_NAME, getString(R.string.app_name));
        value.put(MediaStore.Images.Media.DESCRIPTION, getString(R.string.app_name));
        value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        take_image_uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
        // If the insert fails, a toast appears and null is still returned and passed to the camera
        // intent.
        if (take_image_uri == null) {
            ToastUtils.showShort("文件无法读取，请稍后重试");

        }
        // The URI is also kept as a string. A null or empty string makes the camera result handler
        // return early.
        take_image_uri_save = take_image_uri != null ? take_image_uri.toString() : null;
        return take_image_uri;
    }

    private static String take_image_uri_save;

    /**
     * Reads the DATA column of the first row for the URI. Any exception, including a null cursor,
     * falls back to the URI's own path.
     */
    private static String getRealPath(Activity cxt, Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = cxt.managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }

    }

    /**
     * Must follow any change to imgs. It rebuilds imgs2 with the ADD marker rule, redraws both
     * grids and updates the title count.
     */
    final void notifyData() {

        imgs2.clear();
        imgs2.addAll(imgs);
        if (imgs2.size() < maxCount) {
            imgs2.add(ADD);
        }
        adapter.notifyDataSetChanged();
        binding.mGridBack.getAdapter().notifyDataSetChanged();
        binding.headView.setTvTitleText(String.format("%d张图片", imgs == null ? 0 : imgs.size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent originData) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE:// 有拍摄功能的代码
                    // Without a recorded camera URI there is no file to add.
                    if (TextUtils.isEmpty(take_image_uri_save)) {
                        return;
                    }
                    // The scan broadcast makes the new photo visible to other media readers before
                    // its file path is looked up.
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent2.setData(Uri.parse(take_image_uri_save));
                    getActivity().sendBroadcast(intent2);
                    mTempFileForCapture = getRealPath(getActivity(), Uri.parse(take_image_uri_save));
                    ImageItem imageItem = new ImageItem(mTempFileForCapture, true);

                    // An empty path stops here, so only photos with a resolved file are compressed
                    // and added.
                    if (TextUtils.isEmpty(mTempFileForCapture)) {
                        return;
                    }
                    try {
                        // Compresses the capture and shows the compressed copy. If the file is
                        // missing, the photo is not added.
                        mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, getActivity());
                        imageItem.setImageZipPath(mTempFileForCrop);
                        imgs.add(imageItem);
                        notifyData();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                case REQUEST_CODE_THUNB:
                    // Replaces imgs with the picker's selection and redraws right away, so new
                    // items appear before compression and local-file paths are used.
                    getPathListFromNew(imgs, AlbumInitHelper.getChoosedPicList());
                    notifyData();
                    // The background loop runs over a copy, so later changes to imgs on the UI
                    // side do not change what is being iterated.
                    final List<ImageItem> snapshot = new ArrayList<>(imgs);
                    CommonAsyncTask<Boolean> task = new CommonAsyncTask<Boolean>(getActivity(), R.string.loading) {

                        @Override
                        public Boolean onDoInBackgroup() {
                            for (ImageItem item : snapshot) {
                                try {
                                    // Each item gets a compressed path. If compression fails, an
                                    // existing zip path is kept, and otherwise the original path
                                    // is used, so the grid still has something to load.
                                    item.setImageZipPath(ImageZip.zipPhoto(item.getImagePath(), getActivity()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (item.getImageZipPath() == null) {
                                        item.setImageZipPath(item.getImagePath());
                                    }
                                }

                            }

                            return true;
                        }

                        @Override
                        protected void onDialogCancel() {
                            super.onDialogCancel();
                            // Cancelling the loading dialog stops the task. imgs has already
                            // been redrawn once, before compression.
                            cancel(true);
                        }

                        @Override
                        public void onAfterDoInBackgroup(Boolean result) {
                            // Redraws after compression so the cells switch to the compressed
                            // files.
                            notifyData();
                        }
                    };
                    task.execute();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the contents of old in place, so adapters and the drag callback that hold it see
     * the change, and then clears every selection flag in newList.
     */
    private void getPathListFromNew(List<ImageItem> old, List<ImageItem> newList) {
        old.clear();
        old.addAll(newList);
        for (ImageItem i : newList) {
            i.setSelected(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the tip ticker so it does not run after the view is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void getData() {
        // A missing list in the arguments becomes an empty list, so later code can rely on imgs
        // being non-null.
        imgs = getArguments().getParcelableArrayList(KEY_URLS);
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        recommend_count_low = getArguments().getInt(KEY_RECOMMENT_COUNT_LOW, DEFAUL_RECOMMEND_COUNT);


    }

    /**
     * Defaults: a recommended count of 6, no minimum, a maximum of 20 and the recommendation
     * shown.
     */
    public static PublishPhotosFragment newInstance(ArrayList<ImageItem> imgs) {

        return newInstance(imgs, DEFAUL_RECOMMEND_COUNT);
    }

    public static PublishPhotosFragment newInstance(ArrayList<ImageItem> imgs, int recomment_count_low) {

        return newInstance(imgs, recomment_count_low, NO_MIN_UNLIMITED, 20, true);
    }

    /**
     * Sets a forced minimum, which makes onBack use the minimum dialog instead of the
     * recommendation check.
     */
    public static PublishPhotosFragment newInstanceWithMinCount(ArrayList<ImageItem> imgs, int count_min, boolean isShowCountRecommend) {

        return newInstance(imgs, DEFAUL_RECOMMEND_COUNT, count_min, 20, isShowCountRecommend);
    }

    /**
     * Every factory ends here, writing all five settings into the arguments that getData and
     * initViews read.
     */
    public static PublishPhotosFragment newInstance(ArrayList<ImageItem> imgs, int recomment_count_low, int count_min, int count_max, boolean isShowCountRecommend) {

        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_URLS, imgs);
        args.putInt(KEY_RECOMMENT_COUNT_LOW, recomment_count_low);
        args.putInt(KEY_MIN_COUNT, count_min);
        args.putInt(KEY_COUNT_MAX, count_max);
        args.putBoolean(KEY_SHOW_COUNT_RECOMMEND, isShowCountRecommend);

        PublishPhotosFragment fragment = new PublishPhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * True from a long press until the next bind. While it is set, touches on the grid do not open
     * the add popup.
     */
    boolean isDrag;

    /**
     * Maps 0 to 9 to single Chinese numerals for the minimum-count dialog. Any other value gives
     * no numeral text.
     */
    private String Integer2Chinese(int integer) {
        switch (integer) {
            case 0:
                return "零";
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
        }
        return "";
    }
}
