/*
 * Transparent page that asks for camera, storage read and audio recording permissions. It shows
 * one toast if any of them is refused, and then closes itself either way.
 */
package com.jalrarix.library.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.jalrarix.library.R;

/**
 * 透明页：重新发布视频前申请拍摄和读取相册所需的权限，申请完即关闭，回到原页面再次选择即可。
 */
public class TranslucentActivity extends AppCompatActivity {
    private static final String EXTRA_TYPE = "type";
    private static final int REQUEST_PERMISSIONS = 1;

    /**
     * type is kept with the request; 1 is the rent listing video.
     */
    public static void rePublishVideo(Context context, int type) {
        Intent intent = new Intent(context, TranslucentActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an activity from a non-activity context needs the new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asking only on first creation keeps a recreated page, such as after rotation, from
        // asking a second time.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop stops at the first refusal, so the toast shows at most once; an empty result
        // array, as when the request is interrupted, shows none.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.libuiam_video_permission_denied, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        finish();
    }
}
