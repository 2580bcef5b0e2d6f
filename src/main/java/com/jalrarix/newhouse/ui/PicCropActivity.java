/*
 * Loads one picture, lets the user crop and rotate it in a CropImageView, and hands the result
 * back. initView reads the position, srcUrl and type extras and wires the buttons. initData checks
 * there is something to edit and starts GetCachePic: its background step fetches the bitmap and
 * saves it to a file, and its UI step compresses that file, decodes it at screen size and shows
 * it. Without a type, the edit goes into the shared AlbumInitHelper list at position; with a type,
 * the cropped file path is returned in the cropUrl result extra.
 */
package com.jalrarix.newhouse.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.jalrarix.common.util.BitmapUtil;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumInitHelper;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.newhouse.ui.views.cropper.CropImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PicCropActivity extends BaseCommonActivity implements View.OnClickListener {
    private static final String TAG = "PicCropActivity";
    private final static boolean DEBUG = true;
    /**
     * Extra key for the index of the picture to edit in the shared chosen list; the index is 0
     * when no extras are passed.
     */
    public static final String POSITION = "position";

    private HeadNavigateView head_view;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    private static final int ROTATE_NINETY_DEGREES = 90;
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private RadioButton rbCrop, rotateRight, rotateLeft;
    private ImageView ivClose;
    private CropImageView cropImageView;
    /**
     * Bitmap being loaded. GetCachePic sets it on the background thread, then recycles and
     * replaces it on the UI thread with the one decoded from the compressed file.
     */
    private Bitmap bm;
    private String imagePath;
    private Bitmap croppedImage;
    private ImageView crop_submit;

    /**
     * An empty type means the shared chosen-picture list is edited; a non-empty type means a
     * single picture is cropped and its path returned.
     */
    private String type;
    private String srcUrl;

    private int position;
    /**
     * The bitmap first shown after loading; ivClose and a failed crop fall back to it.
     */
    private Bitmap originBitmap;

    private List<ImageItem> preList = new ArrayList<ImageItem>();
    private List<ImageItem> picList = new ArrayList<ImageItem>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        Log.v(TAG, "preparedCreate()");
        setContentView(R.layout.crop_custom);
    }


    @Override
    protected void initView() {
        // Without extras, position stays 0 and srcUrl and type stay null, which sends initData
        // down the shared-list path.
        if (getIntent() != null && getIntent().getExtras() != null) {
            position = getIntent().getExtras().getInt(POSITION);
            srcUrl = getIntent().getExtras().getString("srcUrl");
            type = getIntent().getExtras().getString("type");
        }
        rbCrop = (RadioButton) findViewById(R.id.rbCrop);
        rotateRight = (RadioButton) findViewById(R.id.rotateRight);
        rotateLeft = (RadioButton) findViewById(R.id.rotateLeft);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        crop_submit = (ImageView) findViewById(R.id.crop_submit);

        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rbCrop.setOnClickListener(this);
        rotateRight.setOnClickListener(this);
        rotateLeft.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        crop_submit.setOnClickListener(this);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // The crop window can take any shape rather than keeping a fixed ratio.
        cropImageView.setFixedAspectRatio(false);
    }


    @Override
    protected void initData() {
        // With no type, there is nothing to edit when the shared list is null or empty, so the
        // screen closes at once.
        if (StringUtils.isEmpty(type) && (AlbumInitHelper.getChoosedPicList() == null || AlbumInitHelper.getChoosedPicList().size() <= 0)) {
            finish();
            return;
        }else if(StringUtils.isEmpty(type)){
            // Drops a trailing add-placeholder item so that position only indexes real pictures,
            // then marks every remaining item selected.
            if (AlbumInitHelper.getChoosedPicList().get(AlbumInitHelper.getChoosedPicList().size() - 1).isAdd())
                AlbumInitHelper.getChoosedPicList().remove(AlbumInitHelper.getChoosedPicList().size() - 1);
            for (ImageItem imageItem : AlbumInitHelper.getChoosedPicList()) {
                imageItem.setSelected(true);
            }
        }
        picList = AlbumInitHelper.getChoosedPicList();
        try {
            // The try only covers starting the task; load failures inside it surface later as an
            // empty imagePath.
            new GetCachePic(this, R.string.loading_pic).execute();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "图片加载失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Two-phase loader: onDoInBackgroup resolves the source and sets bm and imagePath, then
     * onAfterDoInBackgroup works with them on the UI side.
     */
    private class GetCachePic extends CommonAsyncTask<Void> {

        public GetCachePic(Context context, int resid) {
            super(context, resid);
        }

        @Override
        public void onAfterDoInBackgroup(Void result) {
            // imagePath stays empty when srcUrl was empty or any step of the background load
            // threw, so an empty path means failure.
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(getApplicationContext(), "图片加载失败，请重试", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The fetched bitmap was only needed to write imagePath, so it is freed before a
                // new one is decoded from the compressed copy.
                bm.recycle();
                try {
                    //压缩图片
                    ImageZip imageZip = ImageZip.getBuild().build();
                    String fileUrl = imageZip.zipImage(imagePath);

                    // The screen width and height are passed as the bounds for decoding the
                    // compressed file.
                    bm = BitmapUtil.bitmapFromFile(fileUrl, ScreenUtil.getScreenWidth(PicCropActivity.this), ScreenUtil.getScreenHeight(PicCropActivity.this));
                    // originBitmap keeps this exact object so that ivClose and failed crops can
                    // show it again.
                    originBitmap = bm;
                    cropImageView.setImageBitmap(bm);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "图片加载失败，请重试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        @Override
        public Void onDoInBackgroup() throws IOException {
            // A non-empty shared list overrides the srcUrl extra with the path of the item at
            // position.
            if (!picList.isEmpty()) {
                srcUrl = picList.get(position).getImagePath();
            }
            try {
                if (!StringUtils.isEmpty(srcUrl)) {


                    if (srcUrl.startsWith("drawable")) {
                        try {
                            int id = Integer.parseInt(srcUrl.substring("drawable://".length()));
                            bm = Picasso.with(getApplicationContext()).load(id).get();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A suffix that is not a valid id falls back to the icon_add drawable.
                            bm = Picasso.with(getApplicationContext()).load(R.drawable.icon_add).get();
                        }
                    } else if (srcUrl.startsWith("http")) {
                        bm = Picasso.with(getApplicationContext()).load(srcUrl).get();
                    } else if (!TextUtils.isEmpty(srcUrl)) {
                        // Removing /thumb/ turns a thumbnail path such as a/thumb/b.jpg into the
                        // full-size a/b.jpg.
                        srcUrl = srcUrl.replaceAll("/thumb/", "/");
                        // The local file is compressed within 2048 by 2048 into the images cache
                        // dir, then its orientation is corrected before Picasso reads it.
                        String fileUrl = com.jalrarix.newhouse.tool.ImageZip.zipImage(srcUrl, DirUtils.getDiskCacheDir(getApplicationContext(), "images"), 2048, 2048);
                        fileUrl = ImageLoaderUtil.autoFixOrientationZip(fileUrl, srcUrl, PicCropActivity.this);
                        // Picasso's get() blocks until the bitmap is ready, which is why this runs
                        // in the background step.
                        bm = Picasso.with(getApplicationContext()).load(new File(fileUrl)).get();
                    }
                    // Saving to a file gives the UI step a path to compress; setting imagePath is
                    // what marks success.
                    imagePath = BitmapUtil.saveImage(PicCropActivity.this, bm).getAbsolutePath();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Shows the bitmap first loaded again, replacing any crop currently on screen.
        if (id == R.id.ivClose) {
            cropImageView.setImageBitmap(originBitmap);
        } else if (id == R.id.rbCrop) {
            try {
                // The crop replaces the displayed image, so repeated crops narrow the picture step
                // by step.
                croppedImage = cropImageView.getCroppedImage();
                cropImageView.setImageBitmap(croppedImage);

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "图片裁剪出错，请重新裁剪！", Toast.LENGTH_SHORT).show();
                cropImageView.setImageBitmap(originBitmap);
            }
        } else if (id == R.id.rotateLeft) {
            // Left rotation is done as three quarter turns clockwise, 3 × 90 = 270 degrees.
            cropImageView.rotateImage(ROTATE_NINETY_DEGREES * 3);

        } else if (id == R.id.rotateRight) {
            cropImageView.rotateImage(ROTATE_NINETY_DEGREES);

        } else if (id == R.id.crop_submit) {
            // Submit takes whatever the crop window covers on the currently shown image.
            croppedImage = cropImageView.getCroppedImage();
            Intent intent = new Intent();

            if (StringUtils.isEmpty(type)) {
                if (croppedImage != null) {
                    File tempCropFile = BitmapUtil.saveImage(this, croppedImage);
                    // The item at position is replaced with one pointing at the saved crop file.
                    picList.set(position, new ImageItem(tempCropFile.getAbsolutePath(), true));
                }
                // Items are copied into preList before the shared list is cleared, so they survive
                // even when picList refers to that same list.
                preList.addAll(picList);
                AlbumInitHelper.getChoosedPicList().clear();
                AlbumInitHelper.getChoosedPicList().addAll(preList);
            } else {
                // In single-picture mode, only the path travels back, in the cropUrl extra.
                if (croppedImage != null) {
                    File mFile = BitmapUtil.saveImage(this, croppedImage);
                    intent.putExtra("cropUrl", mFile.getAbsolutePath());
                }
            }
            // RESULT_OK is sent even when no cropped bitmap was produced; in that case the intent
            // carries no cropUrl.
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
