/*
 * Opens the album picker, recorder and player screens for videos, and relays OnVideoProduct events
 * from the RxBus to the caller's listener. It also compresses the first video of a list and
 * uploads it, reporting each stage. upload() checks the network, the file and the output
 * directory, then reuses or produces a half-size H.264 copy through FFmpeg. _upload() sends that
 * copy and maps the server responses to stages. Every stage passes through _onUploadProgress,
 * which records uploadStage; on failure or completion it reports IDLE and calls cancelUpload to
 * drop the listener, the upload subscription and the FFmpeg subscriber.
 */
package com.jalrarix.library.ui.views.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.constant.FilePathConstant;
import com.jalrarix.library.event.OnVideoProduct;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.observable.VideoProgressUploadOnSubscribe;
import com.lanberen.nimlibrary.util.RxBus;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：视频采集
 */

public class VideoProducer {

    /**
     * 当前上传阶段
     */
    private int uploadStage = OnUploadProgressListener.STAGE_IDLE;
    /**
     * Cleared at every terminal stage. _upload returns early when it is null, so a cancel during
     * compression keeps the upload from starting.
     */
    private OnUploadProgressListener uploadListener;
    private Subscription uploadSubscription;
    private Activity mActivity;
    private RxFFmpegSubscriber rxFFmpegSubscriber;
    /**
     * Holds only the RxBus subscription made in the constructor; onDestroy disposes it.
     */
    protected CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Stage codes passed to onUploadProgress. A normal run goes COMPRESSING, COMPRESS_COMPLETED,
     * any number of UPLOADING reports, then COMPLETED or FAILED. Each terminal stage is followed
     * at once by IDLE.
     */
    public interface OnUploadProgressListener {
        /**
         * 正在压缩
         */
        int STAGE_COMPRESSING = 0;
        /**
         * 压缩完成/上传前
         */
        int STAGE_COMPRESS_COMPLETED = 1;
        /**
         * 正在上传
         */
        int STAGE_UPLOADING = 2;
        /**
         * 上传完成/视频处理完成
         */
        int STAGE_COMPLETED = 3;
        /**
         * 上传失败
         */
        int STAGE_FAILED = -1;
        /**
         * 无
         */
        int STAGE_IDLE = 10;

        /**
         * progress is 0 except for UPLOADING, where it carries the response's total. fileUrl is
         * empty except for COMPLETED, where it is the response data.
         */
        void onUploadProgress(int stage, int progress, String fileUrl);
    }
    public VideoProducer(Activity activity, final OnVideoProductListener listener) {
        this.mActivity = activity;
        // Only a null event or a null listener is skipped; an event whose items are null is still
        // forwarded. After an error is logged the subscription ends, so later events are not
        // delivered.
        disposable.add(RxBus.getDefault().toObservable(OnVideoProduct.class).subscribe(t->{
            if(t != null && listener != null){
                listener.onProduct(t.items);
            }
        }, throwable -> {
            Log.d("VideoProducer", throwable.getMessage());
        }));
    }


    public void onDestroy() {
        if(disposable != null){
            disposable.dispose();
        }
    }

    /**
     * Resets the shared chosen list before opening the picker. Earlier choices are deselected and
     * removed, then the passed items are marked selected and added, so the picker opens with
     * exactly the caller's selection. A missing list becomes an empty one, which gives a
     * currentsize extra of 0.
     */
    public void selectFromAlbum(List<VideoItem> items) {
        if (mActivity == null)
            return;
        Intent imgIntent = new Intent(mActivity, VideoAlbumActivity.class);
        VideoAlbumInitHelper.reBuild();
        List<VideoItem> videoItems = VideoAlbumInitHelper.getChoosedPicList();
        for (VideoItem item : videoItems) {
            item.setSelected(false);
        }
        videoItems.clear();
        if (CollectionUtil.hasData(items)) {
            for (VideoItem videoItem : items) {
                videoItem.setSelected(true);
            }
        } else {
            items = new ArrayList<>();
        }

        VideoAlbumInitHelper.getChoosedPicList().addAll(items);
        imgIntent.putExtra("currentsize", items.size());
        imgIntent.putExtra("picturesize", 1);
        mActivity.startActivity(imgIntent);
    }

    public void selectFromCamera() {
        if (mActivity == null)
            return;
        mActivity.startActivity(new Intent(mActivity, VideoRecordingActivity.class));
    }

    public void play(String path) {
        if (mActivity == null)
            return;
        VideoRecordingPlayActivity.start(mActivity, path, false);
    }

    public int getUploadStage() {
        return uploadStage;
    }

    public void upload(List<VideoItem> videoItems, OnUploadProgressListener uploadListener) {
        this.uploadListener = uploadListener;

        // With no items, returns without any callback and leaves the stage unchanged.
        if(!CollectionUtil.hasData(videoItems)){
            return;
        }
        if (NetWorkUtil.isUnavailable(mActivity)) {
            ToastUtils.showShort("请检查网络设置！");
            _onUploadProgress(OnUploadProgressListener.STAGE_FAILED, 0, "");
            this.uploadListener = null;
            return;
        }
        // Only the first item is compressed and uploaded.
        File file = new File(videoItems.get(0).getVideoPath());
        if (!file.exists()) {
            _onUploadProgress(OnUploadProgressListener.STAGE_FAILED, 0, "");
            this.uploadListener = null;
            return;
        }

        //收到视频经过压缩，进行视频压缩
        final String compressName = file.getName().replace(".mp4", "") + "_compress.mp4";
        // For a source named clip.mp4 the names are clip_compress.mp4 and clip_compressing.mp4.
        // Every ".mp4" in the name is removed, not just the suffix.
        final String desPath = FilePathConstant.RENT_VIDEO_COMPRESS_PATH + File.separator + compressName;

        final String compressingName = file.getName().replace(".mp4", "") + "_compressing.mp4";
        // FFmpeg writes to this temporary name so that a half-written file never sits at desPath.
        // Below, the mere existence of desPath is taken as a finished compression.
        final String desCompressingPath = FilePathConstant.RENT_VIDEO_COMPRESS_PATH + File.separator + compressingName;

        if(!FileUtils.createOrExistsDir(FilePathConstant.RENT_VIDEO_COMPRESS_PATH)){
            _onUploadProgress(OnUploadProgressListener.STAGE_FAILED, 0, "");
            this.uploadListener = null;
            return;
        }

        _onUploadProgress(OnUploadProgressListener.STAGE_COMPRESSING, 0, "");
        // A compressed copy left from an earlier run is uploaded directly and FFmpeg is skipped.
        if (FileUtils.isFileExists(desPath)) {
            videoItems.get(0).setVideoZipPath(desPath);
            _upload(desPath);
            //进行视频压缩
        } else {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(file.getPath());
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Width and height are parsed as integers and each is halved with integer division.
            // For 1920x1080 the bitrate argument is 960 * 540 * 2 = 1036800.
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // 尺寸减半，码率按缩放后像素数计算；先写入临时文件，完成后再重命名
            String[] cmd = new String[]{"ffmpeg", "-y", "-i", file.getPath(), "-vf", "scale=iw/2:ih/2", "-vcodec", "libx264", "-b", String.valueOf((Integer.parseInt(width) / 2) * (Integer.parseInt(height) / 2) * 2), desCompressingPath};
            // On finish the temp file is renamed to compressName in the same directory, and only a
            // successful rename goes on to upload. Cancel, error and a failed rename all report
            // FAILED. Progress callbacks are ignored, so the listener sees no change while FFmpeg
            // runs.
            rxFFmpegSubscriber = new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    if(FileUtils.rename(new File(desCompressingPath), compressName)){
                        videoItems.get(0).setVideoZipPath(desPath);
                        _upload(desPath);
                    }else {
                        _onUploadProgress(OnUploadProgressListener.STAGE_FAILED, 0, "");
                        VideoProducer.this.uploadListener = null;
                    }
                }

                @Override
                public void onProgress(int progress, long progressTime) {

                }

                @Override
                public void onCancel() {
                    _onUploadProgress(OnUploadProgressListener.STAGE_FAILED, 0, "");
                    VideoProducer.this.uploadListener = null;
                }

                @Override
                public void onError(String message) {
                    _onUploadProgress(OnUploadProgressListener.STAGE_FAILED, 0, "");
                    VideoProducer.this.uploadListener = null;
                }
            };
            // The subscriber is kept in a field so cancelUpload can dispose it while compression
            // is running.
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(cmd)
                    .subscribe(rxFFmpegSubscriber);
        }
    }

    private void _upload(String uploadPath) {
        if (uploadListener == null) {
            return;
        }
        // Reported before the request starts, whether the file was just compressed or reused from
        // an earlier run.
        _onUploadProgress(OnUploadProgressListener.STAGE_COMPRESS_COMPLETED, 0, "");

        //上传压缩好的视频
        File file = new File(uploadPath);

        // Results are handled by code. A result of 1 reports COMPLETED with the returned data and
        // deletes everything in the compression directory, including the cached copy. A result of
        // 2 reports UPLOADING with getTotal as progress, and 0 reports FAILED. Other codes are
        // ignored, and a stream error also reports FAILED.
        uploadSubscription = Observable.unsafeCreate(new VideoProgressUploadOnSubscribe(mActivity, file))
                .compose(RxAndroidUtils.<BaseRoot<String>>async())
                .subscribe(new Subscriber<BaseRoot<String>>() {

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        _onUploadProgress(OnUploadProgressListener.STAGE_FAILED, 0, "");
                        uploadListener = null;
                    }

                    @Override
                    public void onNext(BaseRoot<String> root) {
                        if(root.getResult() == 1){
                            root.getMsg();
                            _onUploadProgress(OnUploadProgressListener.STAGE_COMPLETED, 0, root.getData());
                            uploadListener = null;
                            FileUtils.deleteAllInDir(FilePathConstant.RENT_VIDEO_COMPRESS_PATH);
                        }else if(root.getResult() == 2){
                            _onUploadProgress(OnUploadProgressListener.STAGE_UPLOADING, root.getTotal(), "");
                        }else if(root.getResult() == 0){
                            _onUploadProgress(OnUploadProgressListener.STAGE_FAILED, 0, "");
                        }
                    }
                });
    }

    /**
     * For FAILED or COMPLETED the listener first receives that stage. The recursive call then
     * stores IDLE and notifies the listener again before cancelUpload clears it, so getUploadStage
     * never stays at either terminal stage. The recursion stops because IDLE is not terminal.
     */
    private void _onUploadProgress(int stage, int progress, String fileUrl) {
        uploadStage = stage;
        if (uploadListener != null) {
            uploadListener.onUploadProgress(stage, progress, fileUrl);
        }
        if(stage == OnUploadProgressListener.STAGE_FAILED || stage == OnUploadProgressListener.STAGE_COMPLETED){
            _onUploadProgress(OnUploadProgressListener.STAGE_IDLE, 0, "");
            cancelUpload();
        }
    }

    /**
     * Drops the listener first, so no callback that arrives later reaches anyone. Then it
     * unsubscribes the upload if still active and disposes the FFmpeg subscriber.
     */
    public void cancelUpload() {
        if (uploadListener != null) {
            uploadListener = null;
        }
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        if(rxFFmpegSubscriber != null){
            rxFFmpegSubscriber.dispose();
        }

    }

    /**
     * Receives the items of each OnVideoProduct event until onDestroy is called.
     */
    public interface OnVideoProductListener {
        void onProduct(List<VideoItem> items);
    }
}
