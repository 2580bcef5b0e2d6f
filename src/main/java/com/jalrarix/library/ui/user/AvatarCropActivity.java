/*
 * Lets the user crop and rotate a local image inside a square frame and returns the result as a
 * JPEG file path. initView reads the path from the "srcUrl" extra and loads a size-bounded bitmap
 * into the CropImageView. It finishes early if the path is empty or the load fails. onClick runs
 * cancel, crop, rotate and submit against that view. croppedBitmap and originBitmap are kept as
 * fields so a failed crop can fall back to the original and onDestroy can recycle both.
 */
package com.jalrarix.library.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.jalrarix.common.util.BitmapUtil;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.cropper.CropImageView;
import com.galvolia.Luban;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AvatarCropActivity extends BaseCommonActivity implements View.OnClickListener {

    private static final String TAG = "AvatarCropActivity";
    private static final boolean DEBUG = true;

    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    /**
     * The left button passes three of these steps (270 degrees), a quarter turn the other way from
     * rotateRight's single 90, since both buttons go through the same rotateImage call.
     */
    private static final int ROTATE_NINETY_DEGREES = 90;

    private RadioButton rbCrop;
    private RadioButton rotateRight;
    private RadioButton rotateLeft;
    private ImageView ivClose;
    private CropImageView cropImageView;
    private ImageView crop_submit;

    /**
     * Holds the latest getCroppedImage result. It is replaced on each crop or submit and recycled
     * in onDestroy.
     */
    private Bitmap croppedBitmap;
    /**
     * Holds the decoded source image so a failed crop can put it back on screen.
     */
    private Bitmap originBitmap;
    private String imagePath;

    /*
     * The initial aspect ratio is 10/10.
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "preparedCreate()");
        }
        setContentView(R.layout.crop_custom);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
    }

    @Override
    protected void initView() {

        // The caller supplies the source path under "srcUrl". An absent or empty value ends the
        // activity before any view is bound.
        imagePath = getIntent().getStringExtra("srcUrl");

        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }

        rbCrop = (RadioButton) findViewById(R.id.rbCrop);
        rotateRight = (RadioButton) findViewById(R.id.rotateRight);
        rotateLeft = (RadioButton) findViewById(R.id.rotateLeft);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        crop_submit = (ImageView) findViewById(R.id.crop_submit);

        ((HeadNavigateViewNew)findViewById(R.id.head_view)).getBtn_left().setOnClickListener(view -> finish());

        rbCrop.setOnClickListener(this);
        rotateRight.setOnClickListener(this);
        rotateLeft.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        crop_submit.setOnClickListener(this);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // A fixed 1:1 ratio keeps the crop window square however the user drags it.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(1, 1);

        try {
            // 屏幕宽度
            int widthScreen = ScreenUtil.getScreenWidth(this);
            // 屏幕高度
            int heightScreen = ScreenUtil.getScreenHeight(this);

            // Caps each decode bound at 1024, so a 1080 by 2340 screen gives 1024 by 1024 and
            // limits the bitmap's memory.
            widthScreen = widthScreen > 1024 ? 1024 : widthScreen;
            heightScreen = heightScreen > 1024 ? 1024 : heightScreen;

            // Decodes the file that Luban returns for the path, scaled to the bounds above. Any
            // exception here shows a toast and finishes the activity.
            originBitmap = BitmapUtil.bitmapFromFile(Luban.with(this).load(imagePath).get(imagePath).getAbsolutePath(), widthScreen, heightScreen);

            cropImageView.setImageBitmap(originBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "图片加载失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.rbCrop) {
            try {
                // The crop replaces the displayed image, so later rotations and crops start from
                // it. On failure the original bitmap is shown again, which discards any earlier
                // crops.
                croppedBitmap = cropImageView.getCroppedImage();
                cropImageView.setImageBitmap(croppedBitmap);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "图片裁剪出错，请重新裁剪！", Toast.LENGTH_SHORT).show();
                cropImageView.setImageBitmap(originBitmap);
            }
        } else if (id == R.id.rotateLeft) {
            cropImageView.rotateImage(ROTATE_NINETY_DEGREES * 3);
        } else if (id == R.id.rotateRight) {
            cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
        } else if (id == R.id.crop_submit) {
            // Submit crops whatever is currently shown, so tapping rbCrop first is not required.
            croppedBitmap = cropImageView.getCroppedImage();
            Intent intent = new Intent();

            String cropUrl = null;
            // If no bitmap comes back, no result is set and the activity finishes with Android's
            // default RESULT_CANCELED.
            if (croppedBitmap != null) {
                // Naming by the current time in milliseconds under the cache "images" directory
                // writes a new file for each submit.
                File imgFile = new File(DirUtils.getDiskCacheDir(this, "images"), System.currentTimeMillis() + ".jpg");
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(imgFile));
                    // JPEG quality 50 of 100. The path is recorded only when compress reports
                    // success and the buffer has been flushed.
                    if (croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)) {
                        bos.flush();
                        cropUrl = imgFile.getAbsolutePath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The caller reads the saved path from "cropUrl". A failed write returns
                // RESULT_CANCELED with an empty intent.
                if (cropUrl != null) {
                    intent.putExtra("cropUrl", cropUrl);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED, intent);
                }
            }
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each bitmap is null-checked because croppedBitmap stays null if nothing was cropped, and
        // originBitmap if loading failed.
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
        }

        if (originBitmap != null && !originBitmap.isRecycled()) {
            originBitmap.recycle();
        }
    }


}
