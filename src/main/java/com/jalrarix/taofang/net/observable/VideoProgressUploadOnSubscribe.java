/*
 * Uploads video files one at a time as multipart posts through the video upload service and
 * reports progress and per-file results to one RxJava 1 subscriber. call blocks the subscribing
 * thread on each request. While the bytes go out, a ProgressRequestBody listener emits throttled
 * progress envelopes, and a result envelope follows each reply. Files are sent as they are, with
 * no compression step, and every constructor ends in the one taking a File array. The first
 * failure ends the stream with onError; otherwise onCompleted follows the loop.
 */
package com.jalrarix.taofang.net.observable;

import android.content.Context;
import android.util.Log;

import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.sdk.net.okhttp.ProgressListener;
import com.jalrarix.sdk.net.okhttp.ProgressRequestBody;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.UploadVideo;
import com.jalrarix.taofang.net.service.UploadVideoUrlService;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class VideoProgressUploadOnSubscribe implements Observable.OnSubscribe<BaseRoot<String>> {
    private static final String TAG = "ProgressUpload";

    private Context context;
    private File[] files;
    private int isFromUser;

    public VideoProgressUploadOnSubscribe(File file) {
        this(null, 0, file);
    }

    public VideoProgressUploadOnSubscribe(Context context, File file) {
        this(context, 0, file);
    }


    public VideoProgressUploadOnSubscribe(int isFromUser, File file) {
        this(null, isFromUser, new File[]{file});
    }

    public VideoProgressUploadOnSubscribe(Context context, int isFromUser, File file) {
        this(context, isFromUser, new File[]{file});
    }

    public VideoProgressUploadOnSubscribe(Context context, List<File> files) {
        this(context, 0, files);
    }


    public VideoProgressUploadOnSubscribe(Context context, File[] files) {
        this(context, 0, files);
    }

    public VideoProgressUploadOnSubscribe(Context context, int isFromUser, List<File> files) {
        this(context, isFromUser, files.toArray(new File[files.size()]));
    }

    public VideoProgressUploadOnSubscribe(Context context, int isFromUser, File[] files) {
        this.context = context;
        this.isFromUser = isFromUser;
        this.files = files;
    }

    @Override
    public void call(final Subscriber<? super BaseRoot<String>> subscriber) {

        for (int i = 0; i < files.length; i++) {
            // A missing file stops the loop rather than being skipped, so later files are not
            // sent, yet onCompleted still fires.
            if (!files[i].exists()) {
                break;
            }
            File fi = files[i];
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), fi);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // The isfromUser part with value 1 is added only when isFromUser is exactly 1.
            if (isFromUser == 1)
                builder.addFormDataPart("isfromUser", String.valueOf(1));
            // The video goes in the form part named "file" under its own file name, typed as
            // octet-stream.
            builder.addFormDataPart("file", files[i].getName(), requestBody);
            MultipartBody requestBody2 = builder.build();
            final int finalI = i;
            ProgressListener progressListener = new ProgressListener() {
                @Override
                public void onProgressChanged(long bytesWritten, long contentLength) {
                    // Spreads the percent over all files. With 4 files and a quarter of the third
                    // (finalI 2) sent, (0.25 + 2) * 100 / 4 = 56 after truncation.
                    int progress = (int) (((float) bytesWritten / (float) contentLength + finalI) * 100 / files.length);
                    Log.d(TAG, "onProgressChanged() " + progress + "% called with: bytesWritten = [" + bytesWritten + "], contentLength = [" + contentLength + "]");
                    long nowTime = System.currentTimeMillis();
                    // A value is emitted only if it is higher than the last one sent; lastTime
                    // starting at 0 lets the first rise out at once.
                    if (progress > lastProgress && nowTime >= lastTime + 100) {
                        lastTime = nowTime;
                        lastProgress = progress;
                        // Result 2 marks a progress envelope, with the percentage held in total.
                        progressResult.setResult(2);
                        progressResult.setTotal(progress);
                        subscriber.onNext(progressResult);
                    }
                }

                // report progress at most once every 100 ms
                long lastTime = 0L;
                int lastProgress = 0;
                // Created once per file and reused for each progress emission, so later updates
                // overwrite what a subscriber kept.
                BaseRoot<String> progressResult = new BaseRoot<>();
            };
            try {
                Response<BaseRoot<UploadVideo>> response = RetrofitSingleton.create(UploadVideoUrlService.class).
                        uploadVideo(new ProgressRequestBody(requestBody2, progressListener)).execute();
                if (response.isSuccessful()) {
                    BaseRoot<UploadVideo> initDataRoot = response.body();
                    BaseRoot<String> returnData = new BaseRoot<>();
                    // msg holds the local path so each result can be matched to its file.
                    returnData.setMsg(files[i].getPath());
                    // data joins url and cover_url with a comma, so "v.mp4" and "c.jpg" give
                    // "v.mp4,c.jpg"; a missing data object gives "".
                    returnData.setData(initDataRoot.getData() == null ? "" : initDataRoot.getData().url + "," + initDataRoot.getData().cover_url);
                    returnData.setResult(initDataRoot.getResult());
                    returnData.setMsg(files[i].getPath());
                    subscriber.onNext(returnData);
                } else {
                    // After onError the loop stops and onCompleted is not called.
                    try {
                        subscriber.onError(new IOException(response.errorBody().string()));
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                    return;
                }
            } catch (IOException e) {
                subscriber.onError(e);
                return;
            }
        }
        subscriber.onCompleted();

    }

    private boolean isVideo(File file) {
        return true;
    }


}
