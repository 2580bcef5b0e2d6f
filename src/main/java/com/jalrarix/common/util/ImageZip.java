/*
 * Produces a JPEG copy of an image file in a cache directory, first turning photos upright by
 * their EXIF orientation. Each static entry point builds a private ImageZip and sets its Limit. It
 * then either rotates the bitmap itself or calls the instance zipImage, which re-encodes only when
 * the parent's isNeedZip says so. Both paths end in saveBitmapToFile, which writes the file and
 * recycles the bitmap it was given.
 */
package com.jalrarix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于压缩图片，或者旋转被扭曲了的图片头像
 */
public class ImageZip extends BitmapZip {

    /**
     * When true, each save logs its quality at verbose level.
     */
    private final static boolean DEBUG = true;
    private final static String TAG = "ImageZip";
    private File cacheDir;
    /**
     * Default for the overloads that take no Limit; getQuality also reads this static field for
     * every instance.
     */
    public static Limit limit = Limit.getLimit();

    public static void setDefaultLimit(Limit newLimit) {
        limit = newLimit;
    }

    public static String zipImage(String imagePath, File cacheDir, Limit limit) throws FileNotFoundException {

        ImageZip imageZip = new ImageZip(imagePath, cacheDir);
        imageZip.setLimit(limit);
        return imageZip.zipImage();
    }

    public static String zipImage(String imagePath, File cacheDir) throws FileNotFoundException {

        return zipImage(imagePath, cacheDir, limit);
    }

    /**
     * Maps EXIF orientation to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270; any other or missing tag, and any read failure, gives 0.
     */
    public static int getPhotoDegree(String imagePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    public static String zipPhoto(String imagePath, Context context, Limit limit) throws FileNotFoundException {
        int degree = getPhotoDegree(imagePath);
        Matrix matrix = new Matrix();
        matrix.preRotate(degree);
        // A rotated photo is always re-encoded, without asking isNeedZip, and this path returns
        // null if saving fails instead of falling back to the original path.
        if (degree != 0) {
            ImageZip imageZip = new ImageZip(imagePath, context.getExternalCacheDir());
            imageZip.setLimit(limit);
            Bitmap bitmap = imageZip.getBitmap();
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
            // With a non-zero degree createBitmap returns a new bitmap, so the source can be
            // recycled; a 90 degree turn makes a 400x300 bitmap 300x400.
            bitmap.recycle();
            return imageZip.saveBitmapToFile(bmp);
        } else {
            return zipImage(imagePath, context.getExternalCacheDir(), limit);
        }
    }

    public static String zipPhoto(String imagePath, Context context) throws FileNotFoundException {

        return zipPhoto(imagePath, context, limit);
    }

    private ImageZip(String imagePath, File cacheDir) {
        super(imagePath);
        this.cacheDir = cacheDir;
    }

    /**
     * 根据规则校验 <br>
     * 需要压缩->压缩返回 <br>
     * 不需要压缩->返回原图片路径
     *
     * @return
     * @throws FileNotFoundException
     */
    public String zipImage() throws FileNotFoundException {
        // A null save result falls through, so the caller still gets the original pathName.
        if (isNeedZip()) {
            // 根据原图获取Bitmap
            Bitmap bitmap = getBitmap();
            String bmpFilePath = saveBitmapToFile(bitmap);
            if (bmpFilePath != null) {
                return bmpFilePath;
            }
        }
        return pathName;
    }

    /*
     * 保存压缩后的图片
     */
    @Nullable
    private String saveBitmapToFile(Bitmap bitmap) {
        String bmpFilePath = null;
        // 优化后的图片保存路径
        File file = new File(pathName);
        String bmpName = file.getName();
        int lastIndexOfDot = bmpName.lastIndexOf('.');
        // '.jpg' becomes the current millis plus '.jpg', 'aa.a.png' becomes 'aa.a.jpg' and 'aa'
        // becomes 'aa.jpg'; sources that share a base name overwrite the same cache file.
        if (lastIndexOfDot == 0) {// .jpg
            bmpName = System.currentTimeMillis() + ".jpg";
        } else if (lastIndexOfDot > 0) {// aa.jpg | aa.a.jpg
            bmpName = bmpName.substring(0, lastIndexOfDot) + ".jpg";
        } else {// aa
            bmpName = bmpName + ".jpg";
        }


        FileOutputStream bos = null;
        try {

            // 根据放入的压缩文件路径及其文件名
            file = new File(cacheDir, bmpName);
            bos = new FileOutputStream(file);

            // 压缩
            int quality = getQuality();
            if (DEBUG) {
                Log.v(TAG, "zipImage(imagePath) quality = " + quality);
            }
            // Output is always JPEG whatever the source format, which matches the forced .jpg
            // name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();

            // 压缩后图片文件
            bmpFilePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
            // Recycled whether or not the write succeeded, so the caller gives up the bitmap by
            // calling this.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return bmpFilePath;
    }

    private int getQuality() {
        int quality = 0;
        // SIZE and any other priority give 90; QUALITY gives 100.
        switch (limit.priority) {
            case SIZE:
                quality = 90;
                break;
            case QUALITY:
                quality = 100;
                break;
            default:
                quality = 90;
                break;
        }
        return quality;
    }

}
