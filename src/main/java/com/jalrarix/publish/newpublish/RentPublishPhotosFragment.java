/*
 * Lets the user assemble a list of photos and a video from the incoming arguments, then hands both
 * back as a fragment result. Photos live in imgs and show in mGrid, which also supports drag
 * reordering. A second grid, mGridBack, shows imgs2: a copy of imgs plus an ADD marker that serves
 * as the add button. New photos arrive from the camera or the album, are compressed with ImageZip
 * and uploaded; items still lacking a network URL after the upload are dropped. The video goes
 * through VideoProducer, and uploadVideo turns its upload stages into UI states. onBack checks the
 * video upload state and the photo counts before setResult returns the lists and pops the
 * fragment.
 */
package com.jalrarix.publish.newpublish;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.dialog.TipDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.RecycleGridDragCallback;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.library.ui.views.video.VideoItem;
import com.jalrarix.library.ui.views.video.VideoProducer;
import com.jalrarix.library.ui.views.video.VideoRecordingPlayActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishPhotosRentBinding;
import com.jalrarix.publish.view.RentPublishGuideDialog;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class RentPublishPhotosFragment extends BaseFragment {
    /**
     * Argument key for the minimum photo count read in onBack; a value of NO_MIN_UNLIMITED (0)
     * skips the minimum check and uses the recommendation prompt instead.
     */
    public static final String KEY_MIN_COUNT = "key_min_count";
    public static final String KEY_COUNT_MAX = "key_count_max";
    public static final int NO_MIN_UNLIMITED = 0;

    /**
     * When true, the tip rotation includes the count-recommend tip, and the tip dialog uses the
     * text that embeds recommend_count_low.
     */
    public static final String KEY_SHOW_COUNT_RECOMMEND = "key_show_count_recommend";
    public static final int DEFAUL_RECOMMEND_COUNT = 6;
    /**
     * Used both as argument keys in newInstance and as result keys in setResult, so the caller
     * reads results under the same names it passed in.
     */
    public static final String KEY_URLS = "urls";
    public static final String KEY_VIDEO_URLS = "video_urls";
    /**
     * A status of 1 hides the video section in initViews and skips the "at least one photo" check
     * in onBack.
     */
    public static final String KEY_VIDEO_STATUS = "key_video_status";
    public static final String KEY_RECOMMENT_COUNT_LOW = "recomment_count_low";

    /**
     * Marker appended to imgs2 and matched with equals in the back grid, so it cannot collide with
     * an ImageItem.
     */
    public static final String ADD = "add";

    /**
     * String resource ids cycled by the timer; the entry at index 0 is always fetched with
     * recommend_count_low as a format argument.
     */
    public List<Integer> TIPS = new ArrayList<>();

    FragmentPublishPhotosRentBinding binding;

    ItemTouchHelper mItemTouchHelper;
    CommonAdapter<ImageItem> adapter;
    /**
     * The single photo list shared by the front adapter, the drag callback, AlbumInitHelper's
     * chosen list and the result bundle; it is mutated in place and never replaced after getData.
     */
    ArrayList<ImageItem> imgs;
    ArrayList<VideoItem> videos;
    /**
     * Back-grid data: imgs plus the ADD marker; it is rebuilt only by notifyData, so it must be
     * refreshed after every change to imgs.
     */
    ArrayList imgs2;
    /**
     * Set on long-press and cleared whenever an item is bound; the grid touch listener uses it to
     * ignore the finger-up that ends a drag.
     */
    boolean isDrag;

    SingleSelectPopupwindow selectPopupwindow;
    SingleSelectPopupwindow selectVideoPopupwindow;

    CountDownTimer timer;
    int showTipIndex;
    /**
     * Overwritten in getData from KEY_RECOMMENT_COUNT_LOW; used in the tips, the tip dialog and
     * the onBack prompt.
     */
    int recommend_count_low = DEFAUL_RECOMMEND_COUNT;
    boolean isShowCountRecommend = true;
    private static final int REQUEST_CODE_TAKE = 1;
    /**
     * Serves both the PicCropActivity screen and the album screen, so both results go through the
     * same branch in onActivityResult.
     */
    private static final int REQUEST_CODE_THUNB = 2;
    private static final int MAX_LENGTH = 20;

    /**
     * 照相机的uri
     */
    private static Uri take_image_uri;
    /**
     * String copy of the camera output URI, checked in onActivityResult; as a static field it is
     * shared by every instance of this fragment.
     */
    private static String take_image_uri_save;
    //最大图片数量
    int maxCount = MAX_LENGTH;
    /**
     * Hold the resolved camera file path and the latest compressed path; the background task
     * overwrites mTempFileForCrop for each item.
     */
    private String mTempFileForCapture;
    private String mTempFileForCrop;
    /**
     * Default used when no status argument is given; getData replaces it.
     */
    private int videoStatus = -1;

    // 添加视频部分
    VideoProducer mVideoProducer = null;
    /**
     * Created lazily and shared by the first-run guide and the header's right button, so repeated
     * taps reuse one dialog.
     */
    private RentPublishGuideDialog mRentPublishGuideDialog = null;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish_photos_rent;
    }

    @Override
    protected void findViews() {
        binding = (FragmentPublishPhotosRentBinding) getBinding();
    }

    @Override
    protected void initViews() {

        // Arguments are assumed non-null, as newInstance always sets them; a missing max falls
        // back to MAX_LENGTH (20).
        maxCount = getArguments().getInt(KEY_COUNT_MAX, MAX_LENGTH);
        isShowCountRecommend = getArguments().getBoolean(KEY_SHOW_COUNT_RECOMMEND, true);
        // Clearing first keeps a repeated initViews from appending the same tips twice.
        TIPS.clear();
        if (isShowCountRecommend) {
            TIPS.add(R.string.tip_takephoto1);
            TIPS.add(R.string.tip_takephoto2);
            TIPS.add(R.string.tip_takephoto3);
            TIPS.add(R.string.tip_takephoto4);
            TIPS.add(R.string.tip_takephoto5);
            TIPS.add(R.string.tip_takephoto_rent);
        } else {
            TIPS.add(R.string.tip_takephoto2);
            TIPS.add(R.string.tip_takephoto3);
            TIPS.add(R.string.tip_takephoto4);
            TIPS.add(R.string.tip_takephoto5);
        }

        // A countdown of Integer.MAX_VALUE milliseconds with a 3000 ms interval behaves as an
        // endless three-second ticker; onDestroyView cancels it.
        timer = new CountDownTimer(Integer.MAX_VALUE, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String string;
                // With six tips, showTipIndex 0, 6, 12 shows the first tip formatted with the
                // count, 7 shows TIPS.get(1), and so on in a cycle.
                if (showTipIndex % TIPS.size() == 0) {
                    string = getResources().getString(TIPS.get(0), String.valueOf(recommend_count_low));
                } else {
                    string = getString(TIPS.get(showTipIndex % TIPS.size()));
                }
                binding.mTip.setText("小技巧：" + string);
                showTipIndex++;
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
        // Example: with maxCount 20 and 3 photos, imgs2 holds the 3 photos plus ADD (size 4); at
        // 20 photos no ADD is added, which hides the add cell. This reads imgs, so getData must
        // have filled it first.
        imgs2 = new ArrayList<>();
        imgs2.addAll(imgs);
        if (imgs2.size() < maxCount) {
            imgs2.add(ADD);
        }
        adapter = new CommonAdapter<ImageItem>(getActivity(), R.layout.item_publish_photos_rent, imgs) {

            @Override
            protected void convert(ViewHolder holder, ImageItem imageItem, int position) {
                // Binding resets the drag flag, so a later tap on empty space is not mistaken for
                // the end of a drag.
                isDrag = false;
                // Display source precedence: the network URL first, then the compressed file, then
                // the original file.
                if (!TextUtils.isEmpty(imageItem.getImageNetUrl())) {
                    ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI(imageItem.getImageNetUrl());
                } else if (!TextUtils.isEmpty(imageItem.getImageZipPath())) {
                    ((HouseDraweeView) holder.getView(R.id.m_img)).setImageFile(imageItem.getImageZipPath());
                } else {
                    ((HouseDraweeView) holder.getView(R.id.m_img)).setImageFile(imageItem.getImagePath());
                }
                holder.setVisible(R.id.ll_add, false);
                holder.getConvertView().setOnClickListener(view -> {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent i = new Intent(getActivity(), PicCropActivity.class);
                    // The adapter position is read at click time, so it follows drags.
                    i.putExtra("position", current);
                    // Seeds AlbumInitHelper's chosen list with the current photos, because the
                    // REQUEST_CODE_THUNB result copies that list back into imgs.
                    reBuildChooseList(imgs);
                    startActivityForResult(i, REQUEST_CODE_THUNB);
                });
                holder.setOnClickListener(R.id.m_delete, view -> {
                    // Removes by the click-time adapter position, then notifyData() rebuilds both
                    // grids so positions are renumbered.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    imgs.remove(current);
                    notifyData();
                });
                // A long press starts an ItemTouchHelper drag on this holder and gives 70 ms of
                // haptic feedback; returning true consumes the press so no click follows.
                holder.getConvertView().setOnLongClickListener(v -> {
                    mItemTouchHelper.startDrag(holder);
                    //获取系统震动服务
                    Vibrator vib = (Vibrator) (getContext().getSystemService(Service
                            .VIBRATOR_SERVICE));
                    vib.vibrate(70);//震动70毫秒
                    isDrag = true;
                    return true;
                });
                // The m_first badge marks whichever item is bound at position 0, so after a
                // reorder it follows the new first photo.
                holder.setVisible(R.id.m_first, position == 0);
            }
        };
        // Each slot in this grid gets the same item layout with its image hidden; photo slots are
        // made INVISIBLE and only the ADD slot is visible, at the index just after the last photo.
        binding.mGridBack.setAdapter(new CommonAdapter(getActivity(), R.layout.item_publish_photos_rent, imgs2) {

            @Override
            protected void convert(ViewHolder holder, Object imageItem, int position) {
                ((HouseDraweeView) holder.getView(R.id.m_img)).setVisibility(View.GONE);
                holder.setVisible(R.id.ll_add, true);
                holder.getConvertView().setVisibility(ADD.equals(imageItem) ? View.VISIBLE : View.INVISIBLE);
                holder.setVisible(R.id.m_first, false);
                holder.setVisible(R.id.m_delete, false);

                // Every cell opens the photo picker; the ADD slot is the only visible one.
                holder.getConvertView().setOnClickListener(view -> {
                    selectPopupwindow.showAtButtom(RentPublishPhotosFragment.this);
                });
            }
        });

        // The drag callback receives the same imgs list and front adapter, so reordering acts on
        // the list that setResult later returns.
        RecycleGridDragCallback recycleGridDragCallback = new RecycleGridDragCallback(imgs, adapter);
        mItemTouchHelper = new ItemTouchHelper(recycleGridDragCallback);
        mItemTouchHelper.attachToRecyclerView(binding.mGrid);

        binding.mGrid.setAdapter(adapter);
        ArrayList<String> options = new ArrayList<String>() {
            {
                add("拍照");
                add("相册选择");
            }
        };
        selectPopupwindow = new SingleSelectPopupwindow(getActivity(), options);
        // Only the exact text "拍照" starts the camera; any other selection goes to the album path.
        selectPopupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) text -> {
            if ("拍照".equals(text)) {
                // The camera needs both the camera and storage-read permissions; if either is
                // denied, nothing happens.
                PermissionUtils.getPermissions(RentPublishPhotosFragment.this, 1, isGrant -> {
                    if (!isGrant) {
                        return;
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // setTakePictureUri inserts an empty MediaStore image row for the camera to
                    // write into; if the insert fails, the intent still starts and
                    // onActivityResult bails out on the empty saved URI.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                    intent.putExtra("orientation", 0);
                    // Without a camera app the ActivityNotFoundException is swallowed, and the tap
                    // does nothing.
                    try {
                        startActivityForResult(intent, REQUEST_CODE_TAKE);
                    } catch (ActivityNotFoundException e) {
                    }
                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                PermissionUtils.getPermissions(RentPublishPhotosFragment.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {

                            @Override
                            public void getPermissions(boolean isGrant) {
                                if (isGrant) {
                                    Intent intent = new Intent(getActivity(), AlbumActivity.class);
                                    // Old entries are unselected before the list is cleared and
                                    // refilled with imgs marked selected, so the album opens with
                                    // the current photos pre-checked; currentsize and picturesize
                                    // bound how many more can be picked.
                                    AlbumInitHelper.reBuild();
                                    for (ImageItem image : AlbumInitHelper.getChoosedPicList()) {
                                        image.setSelected(false);
                                    }
                                    AlbumInitHelper.getChoosedPicList().clear();
                                    for (ImageItem image : imgs) {
                                        image.setSelected(true);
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

        ArrayList<String> options2 = new ArrayList<String>() {
            {
                add("拍视频");
                add("相册选择");
            }
        };
        // The producer's callback replaces videos with the picked list, refreshes the preview and
        // starts uploading at once.
        mVideoProducer = new VideoProducer(getActivity(), list -> {
            videos = (ArrayList) list;
            setVideo();
            uploadVideo();
        });
        selectVideoPopupwindow = new SingleSelectPopupwindow(getActivity(), options2);
        selectVideoPopupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) text -> {
            if ("拍视频".equals(text)) {
                PermissionUtils.getPermissions(RentPublishPhotosFragment.this, 1,
                        isGrant -> {
                            if (!isGrant) {
                                return;
                            }
                            mVideoProducer.selectFromCamera();
                        }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO});
            } else {
                PermissionUtils.getPermissions(RentPublishPhotosFragment.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {

                            @Override
                            public void getPermissions(boolean isGrant) {
                                if (isGrant) {
                                    // The current videos are passed in, so the album picker knows
                                    // what is already chosen.
                                    mVideoProducer.selectFromAlbum(videos);
                                }
                            }
                        });
            }
        });
        binding.includeVideo.llNoVideo.setOnClickListener(v -> selectVideoPopupwindow.showAtButtom(RentPublishPhotosFragment.this));
        // Clears the list in place rather than nulling it, so setVideo and onBack see an empty
        // list, and the running upload is cancelled before the UI resets.
        binding.includeVideo.videoDelete.setOnClickListener(v -> {

            if (videos != null) {
                videos.clear();
            }
            mVideoProducer.cancelUpload();
            setVideo();
        });

        // Playback is only offered once the first video has a network URL, that is, after upload
        // stage 3 has stored it.
        binding.includeVideo.rlPlay.setOnClickListener(view -> {
            if (!(CollectionUtil.hasData(videos) && !TextUtils.isEmpty(videos.get(0).getVideoNetUrl()))) {
                return;
            }
            VideoRecordingPlayActivity.start(getActivity(), videos.get(0).getVideoNetUrl(), false);
        });
        setVideo();
        if (videoStatus == 1) {
            binding.includeVideo.getRoot().setVisibility(View.GONE);
        } else {
            binding.includeVideo.getRoot().setVisibility(View.VISIBLE);
        }
        // The guide shows once, on the first visit; the SPUtils flag "showTip" is set right after,
        // so later visits skip it.
        if (!SPUtils.getInstance().getBoolean("showTip", false)) {
            if (mRentPublishGuideDialog == null) {
                mRentPublishGuideDialog = new RentPublishGuideDialog(getActivity());
            }
            mRentPublishGuideDialog.show();
            SPUtils.getInstance().put("showTip", true);
        }
    }

    /**
     * Shows only the first video. Both branches hide the compress loader, progress and retry
     * views, so upload state shown earlier is reset. uploadVideo's callbacks re-show them per
     * stage.
     */
    private void setVideo() {
        if (CollectionUtil.hasData(videos)) {
            binding.includeVideo.videoDelete.setVisibility(View.VISIBLE);
            binding.includeVideo.llNoVideo.setVisibility(View.GONE);
            binding.includeVideo.ivVideo.setVisibility(View.VISIBLE);
            setLoadingCompressVisible(false);
            binding.includeVideo.pvUploading.setVisibility(View.GONE);
            binding.includeVideo.tvRetry.setVisibility(View.GONE);
            if (TextUtils.isEmpty(videos.get(0).getVideoNetUrl())) {
                binding.includeVideo.rlPlay.setVisibility(View.GONE);
            } else {
                binding.includeVideo.rlPlay.setVisibility(View.VISIBLE);
            }
            // A cover starting with "http" is loaded as a remote URI; anything else is treated as
            // a local file path.
            if (videos.get(0).getCoverUrl().startsWith("http")) {
                binding.includeVideo.ivVideo.setImageURI(videos.get(0).getCoverUrl());
            } else {
                binding.includeVideo.ivVideo.setImageFile(videos.get(0).getCoverUrl());
            }
        } else {
            binding.includeVideo.videoDelete.setVisibility(View.GONE);
            binding.includeVideo.llNoVideo.setVisibility(View.VISIBLE);
            binding.includeVideo.ivVideo.setVisibility(View.GONE);
            setLoadingCompressVisible(false);
            binding.includeVideo.pvUploading.setVisibility(View.GONE);
            binding.includeVideo.tvRetry.setVisibility(View.GONE);
            binding.includeVideo.rlPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility and the loader's show/hide animation are switched together; hiding calls hide
     * before GONE.
     */
    private void setLoadingCompressVisible(boolean isShow) {
        if (isShow) {
            binding.includeVideo.loadingCompress.setVisibility(View.VISIBLE);
            binding.includeVideo.loadingCompress.show();
        } else {
            binding.includeVideo.loadingCompress.hide();
            binding.includeVideo.loadingCompress.setVisibility(View.GONE);
        }
    }

    /**
     * Maps VideoProducer's stage codes to UI: 0 shows the compress loader, 1 swaps it for the
     * progress view, 2 updates progress, 3 finishes, and -1 shows a retry button. Other stages are
     * ignored.
     */
    private void uploadVideo() {

        mVideoProducer.upload(videos, (uploadStage, progress, data) -> {
            switch (uploadStage) {
                case 0:
                    setLoadingCompressVisible(true);
                    break;
                case 1:
                    setLoadingCompressVisible(false);
                    binding.includeVideo.pvUploading.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    setLoadingCompressVisible(false);
                    binding.includeVideo.pvUploading.setProgress(progress);
                    break;
                case 3:
                    binding.includeVideo.pvUploading.setComplete();
                    // The zip path is cleared once the upload is done. Example: data "u1,p1" sets
                    // the net URL to u1 and the path to p1; "u1,null" or "u1" sets only the net
                    // URL.
                    videos.get(0).setVideoZipPath("");
                    if (!TextUtils.isEmpty(data)) {
                        String[] dataArr = data.split(",");
                        videos.get(0).setVideoNetUrl(dataArr[0]);
                        if (dataArr.length > 1 && !"null".equals(dataArr[1])) {
                            videos.get(0).setVideoPath(dataArr[1]);
                        }
                    }
                    setVideo();
                    break;
                case -1:
                    setLoadingCompressVisible(false);
                    binding.includeVideo.pvUploading.setVisibility(View.GONE);
                    binding.includeVideo.tvRetry.setVisibility(View.VISIBLE);
                    binding.includeVideo.rlPlay.setVisibility(View.GONE);
                    // A fresh retry listener is installed on each failure; it hides itself and
                    // reruns uploadVideo on the same videos list.
                    binding.includeVideo.tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.includeVideo.tvRetry.setVisibility(View.GONE);
                            uploadVideo();
                        }
                    });
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void addListener() {
        // The back button and the submit button share onBack, so both go through the same upload
        // and count checks.
        binding.headView.getBtn_left().setOnClickListener(view -> onBack());
        binding.headView.getBtn_right().setOnClickListener(view -> {
            if (mRentPublishGuideDialog == null) {
                mRentPublishGuideDialog = new RentPublishGuideDialog(getActivity());
            }
            mRentPublishGuideDialog.show();
        });
        binding.mTip.setOnClickListener(v -> {
            String string;
            // The tip dialog's text depends on isShowCountRecommend, matching the choice of tips
            // in initViews.
            if (isShowCountRecommend) {
                string = getResources().getString(R.string.tip_takephoto_list_rent, String.valueOf(recommend_count_low));
            } else {
                string = getResources().getString(R.string.tip_takephoto_no_count_recommend);
            }
            new TipDialog(getActivity(), string).show();
        });
        // A tap on empty grid space, away from any photo, opens the picker while under
        // maxCount. Returning false lets item clicks and drags still receive the event.
        binding.mGrid.setOnTouchListener((v, event) -> {
            if (!isDrag && event.getAction() == MotionEvent.ACTION_UP
                    && binding.mGrid.findChildViewUnder(event.getX(), event.getY()) == null) {
                if (imgs.size() < maxCount) {
                    selectPopupwindow.showAtButtom(RentPublishPhotosFragment.this);
                }
            }
            return false;
        });
        binding.mSubmit.setOnClickListener(view -> onBack());
    }

    /**
     * Leaving is blocked while the first video has no network URL. Stage -1 or 10 offers a retry
     * or a discard; discarding clears the video and returns the result. Any other stage only shows
     * a wait message.
     */
    private void onBack() {
        if (CollectionUtil.hasData(videos) && TextUtils.isEmpty(videos.get(0).getVideoNetUrl())) {
            if (mVideoProducer.getUploadStage() == -1 ||
                    mVideoProducer.getUploadStage() == 10) {
                new ModalDialog.Builder()
                        .title("提示")
                        .content("您有1个视频上传失败，是否重新上传？")
                        .right("继续上传")
                        .left("取消")
                        .light(ModalDialog.LightType.RIGHT)
                        .leftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                videos.clear();
                                setVideo();
                                setResult();
                            }
                        })
                        .rightClick(view -> {
                            binding.includeVideo.tvRetry.setVisibility(View.GONE);
                            uploadVideo();
                        })
                        .build(getActivity()).show();
            } else {
                ToastUtils.showShort("资源正在上传中，请稍等");
            }
            return;
        }
        // When the video section is active and a video is uploaded, at least one photo is required
        // before returning.
        if (videoStatus != 1 && CollectionUtil.hasData(videos) && !TextUtils.isEmpty(videos.get(0).getVideoNetUrl()) && imgs.size() == 0) {
            ToastUtils.showShort("请至少选择一张图片");
            return;
        }
        // Example with min_count 3 and 2 photos: a dialog says at least three are needed, but
        // "不需要" still returns the result; Integer2Chinese gives an empty word for counts above 9.
        int min_count = getArguments().getInt(KEY_MIN_COUNT, NO_MIN_UNLIMITED);
        if (min_count > 0) {
            if (imgs.size() < min_count) {
                new ModalDialog.Builder().title("您上传了" + imgs.size() + "张照片")
                        .content("照片至少" + Integer2Chinese(min_count) + "张，才能发布成功哦")
                        .left("不需要")
                        .leftClick(view -> setResult())
                        .right("再传几张").light(ModalDialog.LightType.RIGHT)
                        .build(getActivity()).show();
            } else {
                setResult();
            }
        } else {
            // Recommendation path. With the default 6 and 4 photos the user is prompted to add
            // more, and "不需要" returns anyway; 6 or more returns at once.
            if (imgs.size() >= recommend_count_low) {
                setResult();
                return;
            } else {
                new ModalDialog.Builder().title("您上传了" + imgs.size() + "张照片")
                        .content("数据显示，超过" + recommend_count_low + "张照片可以提升电话量哦，需要再加照片吗")
                        .left("不需要")
                        .leftClick(view -> setResult())
                        .right("再传几张").light(ModalDialog.LightType.RIGHT)
                        .build(getActivity()).show();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        onBack();
        return true;
    }

    private void setResult() {
        Bundle bundle = new Bundle();
        // Both lists go back as parcelable lists under the argument keys, then pop closes the
        // fragment.
        bundle.putParcelableArrayList(KEY_URLS, imgs);
        bundle.putParcelableArrayList(KEY_VIDEO_URLS, videos);
        setFragmentResult(Activity.RESULT_OK, bundle);

        pop();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Unselecting the old entries before selecting the new ones matters: an item in both lists
     * ends up selected, which the reverse order would undo.
     */
    final void reBuildChooseList(List<ImageItem> imgs) {
        for (ImageItem image : AlbumInitHelper.getChoosedPicList()) {
            image.setSelected(false);
        }
        for (ImageItem image : imgs) {
            image.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(imgs);
    }

    /**
     * 生成一个拍照的路径
     */
    private Uri setTakePictureUri() {
        // Three entries are put, matching the initial capacity; the insert returns the URI the
        // camera writes to.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DESCRIPTION, getString(R.string.app_name));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        take_image_uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (take_image_uri == null) {
            ToastUtils.showShort("文件无法读取，请稍后重试");
        }
        // The string copy is kept null on failure, so the camera result branch exits early.
        take_image_uri_save = take_image_uri != null ? take_image_uri.toString() : null;
        return take_image_uri;
    }

    /**
     * 根据路径获取SD卡的路径(content => file)
     */
    private static String getRealPath(Activity activity, Uri uri) {
        String res = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            res = uri.getPath();
        }
        return res;
    }

    /**
     * imgs2 is rebuilt from imgs with ADD appended only below maxCount, then both adapters are
     * refreshed.
     */
    final void notifyData() {
        imgs2.clear();
        imgs2.addAll(imgs);
        if (imgs2.size() < maxCount) {
            imgs2.add(ADD);
        }
        adapter.notifyDataSetChanged();
        binding.mGridBack.getAdapter().notifyDataSetChanged();
    }

    /**
     * Uploads the compressed file of every photo lacking a network URL. If there is nothing to
     * upload, only pruning and a refresh run.
     */
    private void uploadImages() {
        if (!CollectionUtil.hasData(imgs)) {
            updateUploadImage();
            return;
        }

        List<File> list = new ArrayList<>();
        for (ImageItem item : imgs) {
            if (TextUtils.isEmpty(item.getImageNetUrl())) {
                list.add(new File(item.getImageZipPath()));
            }
        }
        if (list.size() == 0) {
            updateUploadImage();
        } else {
            // The upload runs asynchronously behind a progress dialog; each emission with result 1
            // pairs a local zip path (msg) with its URL (data).
            Observable.unsafeCreate(new ProgressUploadOnSubscribe(getActivity(), list))
                    .compose(RxAndroidUtils.async())
                    .compose(RxAndroidUtils.dialog(getActivity(), getString(R.string.uploading_pic)))
                    .subscribe(root -> {
                        if (root.getResult() == 1) {
                            String path = root.getMsg();
                            String netPath = root.getData();
                            for (int i = 0; i < imgs.size(); i++) {
                                // Matching is by compressed path, so two items sharing a zip path
                                // both receive the URL.
                                if (path.equals(imgs.get(i).getImageZipPath())) {
                                    imgs.get(i).setImageNetUrl(netPath);
                                }
                            }
                        }
                    }, throwable -> {
                        Toast.makeText(getActivity(), "图片上传失败,请稍后再试", Toast.LENGTH_SHORT).show();
                        // On error or completion, updateUploadImage removes items that still have
                        // no URL, so failed photos disappear from the grid.
                        updateUploadImage();
                    }, () -> {
                        updateUploadImage();
                    });
        }
    }

    private void updateUploadImage() {
        if (CollectionUtil.hasData(imgs)) {
            // Removal goes through the iterator, because removing from imgs inside a for-each
            // would throw ConcurrentModificationException.
            Iterator<ImageItem> iterator = imgs.iterator();
            while (iterator.hasNext()) {
                ImageItem imageItem = iterator.next();
                if (TextUtils.isEmpty(imageItem.getImageNetUrl())) {   //没有图片的URL地址，删除了
                    iterator.remove();
                }
            }
        }
        notifyData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK leave imgs unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE:
                    if (TextUtils.isEmpty(take_image_uri_save)) {
                        return;
                    }
                    // The saved URI is broadcast to the media scanner, then resolved to a file
                    // path for compression.
                    Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent1.setData(Uri.parse(take_image_uri_save));
                    getActivity().sendBroadcast(intent1);
                    mTempFileForCapture = getRealPath(getActivity(), Uri.parse(take_image_uri_save));
                    ImageItem photo = new ImageItem(mTempFileForCapture, true);
                    if (TextUtils.isEmpty(mTempFileForCapture)) {
                        return;
                    }
                    // A FileNotFoundException from compression is only logged, and the photo is
                    // not added.
                    try {
                        mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, getActivity());
                        photo.setImageZipPath(mTempFileForCrop);
                        imgs.add(photo);
                        uploadImages();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                case REQUEST_CODE_THUNB:
                    // The chosen list from the crop or album screen replaces imgs wholesale, and
                    // the grids refresh before compression starts.
                    getPathListFromNew(imgs, AlbumInitHelper.getChoosedPicList());
                    notifyData();
                    // Each photo without a network URL is compressed in the background; a failure
                    // on one item is logged and the loop continues. Cancelling the loading dialog
                    // cancels the task, and uploadImages runs after the background step.
                    new CommonAsyncTask<Boolean>(getActivity(), R.string.loading) {

                        @Override
                        public Boolean onDoInBackgroup() {
                            for (int i = 0; i < imgs.size(); i++) {
                                mTempFileForCrop = "";
                                try {
                                    if (TextUtils.isEmpty(imgs.get(i).getImageNetUrl())) {
                                        mTempFileForCrop = ImageZip.zipPhoto(imgs.get(i).getImagePath(), getActivity());
                                        imgs.get(i).setImageZipPath(mTempFileForCrop);
                                    }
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
                        public void onAfterDoInBackgroup(Boolean b) {
                            uploadImages();
                        }
                    }.execute();
                    break;
            }
        }
    }

    /**
     * Copies the chosen list into the target and clears the selection flags on the copied items.
     */
    private void getPathListFromNew(List imgs1, List imgs2) {
        imgs1.clear();
        imgs1.addAll(imgs2);
        for (Object object : imgs2) {
            ((ImageItem) object).setSelected(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVideoProducer != null) {
            mVideoProducer.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void getData() {
        imgs = getArguments().getParcelableArrayList(KEY_URLS);
        videos = getArguments().getParcelableArrayList(KEY_VIDEO_URLS);
        imgs = imgs == null ? new ArrayList<ImageItem>() : imgs;
        videos = videos == null ? new ArrayList<VideoItem>() : videos;
        recommend_count_low = getArguments().getInt(KEY_RECOMMENT_COUNT_LOW, DEFAUL_RECOMMEND_COUNT);
        videoStatus = getArguments().getInt(KEY_VIDEO_STATUS, -1);
    }

    /**
     * Short form: no minimum, up to MAX_LENGTH photos, and the count recommendation shown.
     */
    public static RentPublishPhotosFragment newInstance(ArrayList<ImageItem> imgs, ArrayList<VideoItem> videos, int recommend_count_low, int videoStatus) {
        return newInstance(imgs, videos, recommend_count_low, NO_MIN_UNLIMITED, MAX_LENGTH, true, videoStatus);
    }

    /**
     * Packs every setting into the arguments that getData and initViews read back; instances
     * should be built here so getArguments is never null.
     */
    public static RentPublishPhotosFragment newInstance(ArrayList<ImageItem> imgs, ArrayList<VideoItem> videos, int recommend_count_low, int min_count, int count_max, boolean isShowCountRecommend, int videoStatus) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_URLS, imgs);
        bundle.putParcelableArrayList(KEY_VIDEO_URLS, videos);
        bundle.putInt(KEY_RECOMMENT_COUNT_LOW, recommend_count_low);
        bundle.putInt(KEY_MIN_COUNT, min_count);
        bundle.putInt(KEY_COUNT_MAX, count_max);
        bundle.putBoolean(KEY_SHOW_COUNT_RECOMMEND, isShowCountRecommend);
        bundle.putInt(KEY_VIDEO_STATUS, videoStatus);
        RentPublishPhotosFragment fragment = new RentPublishPhotosFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps 0–9 to a single Chinese numeral; any other value yields an empty string.
     */
    private String Integer2Chinese(int num) {
        switch (num) {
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

            default:
                return "";
        }
    }
}
