/*
 * Uploads files one at a time as multipart form posts and reports progress and per-file results to
 * one RxJava 1 subscriber. call runs on the subscribing thread. For each file it may compress an
 * image, builds the form and wraps it in a ProgressRequestBody whose listener emits throttled
 * progress envelopes. It then runs the request and emits a result envelope built from the reply.
 * Every constructor ends in the one taking a File array, with context null and isFromUser 0 when
 * not given. The first failure ends the stream with onError; otherwise onCompleted follows the
 * loop.
 */
package com.jalrarix.taofang.net.observable;

import android.content.Context;
import android.util.Log;

import com.jalrarix.common.util.ImageZip;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.sdk.net.okhttp.ProgressListener;
import com.jalrarix.sdk.net.okhttp.ProgressRequestBody;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.UploadImg;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class ProgressUploadOnSubscribe implements Observable.OnSubscribe<BaseRoot<String>> {
    private static final String TAG = "ProgressUpload";

    private Context context;
    private File[] files;
    /**
     * Optional per-file tags, copied onto each result's status only when the list is as long as
     * files.
     */
    private List<String> signLists;
    private int isFromUser;

    public ProgressUploadOnSubscribe(File file) {
        this(null, 0, file);
    }

    public ProgressUploadOnSubscribe(Context context, File file) {
        this(context, 0, file);
    }


    public ProgressUploadOnSubscribe(int isFromUser, File file) {
        this(null, isFromUser, new File[]{file});
    }

    public ProgressUploadOnSubscribe(Context context, int isFromUser, File file) {
        this(context, isFromUser, new File[]{file});
    }

    public ProgressUploadOnSubscribe(Context context, List<File> files) {
        this(context, 0, files);
    }

    public ProgressUploadOnSubscribe(Context context, List<File> files, List<String> signLists) {
        this(context, 0, files);
        // An empty sign list is ignored, leaving signLists null.
        if (signLists != null && signLists.size() > 0)
            this.signLists = signLists;
    }

    public ProgressUploadOnSubscribe(Context context, File[] files) {
        this(context, 0, files);
    }

    public ProgressUploadOnSubscribe(Context context, int isFromUser, List<File> files) {
        this(context, isFromUser, files.toArray(new File[files.size()]));
    }

    public ProgressUploadOnSubscribe(Context context, int isFromUser, File[] files) {
        this.context = context;
        this.isFromUser = isFromUser;
        this.files = files;
    }

    @Override
    public void call(final Subscriber<? super BaseRoot<String>> subscriber) {
        // A missing file ends the loop instead of being skipped, so later files are not sent and
        // onCompleted still follows.
        for (int i = 0; i < files.length; i++) {
            if (!files[i].exists()) {
                break;
            }
            File fi = files[i];
            if (context != null && isImage(files[i])) {
                try {
                    // Images are compressed only when a context was given; if compression throws
                    // FileNotFoundException, the original file is sent instead.
                    String zipPath2 = ImageZip.zipPhoto(files[i].getPath(), context);

                    fi = new File(zipPath2);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), fi);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (isFromUser == 1)
                builder.addFormDataPart("isfromUser", String.valueOf(1));
            // The form part named Filedata keeps the original file name even when a compressed
            // copy is sent.
            builder.addFormDataPart("Filedata", files[i].getName(), requestBody);
            MultipartBody requestBody2 = builder.build();
            final int finalI = i;
            ProgressListener progressListener = new ProgressListener() {
                @Override
                public void onProgressChanged(long bytesWritten, long contentLength) {
                    // Overall percent across all files. With 3 files, half of the second file
                    // (finalI 1) gives (0.5 + 1) * 100 / 3 = 50.
                    int progress = (int) (((float) bytesWritten / (float) contentLength + finalI) * 100 / files.length);
                    Log.d(TAG, "onProgressChanged() " + progress + "% called with: bytesWritten = [" + bytesWritten + "], contentLength = [" + contentLength + "]");
                    long nowTime = System.currentTimeMillis();
                    // Only a rising percentage is sent, and lastTime starting at 0 lets the first
                    // rise through at once.
                    if (progress > lastProgress && nowTime >= lastTime + 100) {
                        lastTime = nowTime;
                        lastProgress = progress;
                        // Progress envelopes carry result 2 and put the percentage in total.
                        progressResult.setResult(2);
                        progressResult.setTotal(progress);
                        subscriber.onNext(progressResult);
                    }
                }

                // report progress at most once every 100 ms
                long lastTime = 0L;
                int lastProgress = 0;
                // One envelope is reused for every progress emission of this file, so a kept
                // reference shows the latest value.
                BaseRoot<String> progressResult = new BaseRoot<>();
            };
            try {
                // execute() blocks the subscribing thread until the server answers, and the
                // wrapped body calls the listener as bytes are written.
                Response<BaseRoot<UploadImg>> response = RetrofitSingleton.create(NewRentTFUrlService.class).
                        uploadFile(new ProgressRequestBody(requestBody2, progressListener)).execute();
                if (response.isSuccessful()) {
                    BaseRoot<UploadImg> initDataRoot = response.body();
                    BaseRoot<String> returnData = new BaseRoot<>();
                    returnData.setMsg(files[i].getPath());
                    if (signLists != null && signLists.size() == files.length) {
                        returnData.setStatus(signLists.get(i));
                    }
                    // data is the uploaded image's pic_url, or "" when the response carries no
                    // data. msg holds the local path so each result can be matched to its file.
                    returnData.setData(initDataRoot.getData() == null ? "" : initDataRoot.getData().pic_url);
                    returnData.setResult(initDataRoot.getResult());
                    returnData.setMsg(files[i].getPath());
                    subscriber.onNext(returnData);
                } else {
                    try {
                        // onError ends the upload, so remaining files are skipped and onCompleted
                        // does not fire.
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

    /**
     * The suffix check is case-sensitive and needs no dot, so a name ending in "JPG" is not
     * treated as an image and is sent uncompressed.
     */
    private boolean isImage(File file) {
        boolean result = false;
        String fileName = file.getName();
        if (fileName.endsWith("jpg")
                || fileName.endsWith("gif")
                || fileName.endsWith("jpeg")
                || fileName.endsWith("png")) {
            result = true;
        }
        return result;
    }


}
