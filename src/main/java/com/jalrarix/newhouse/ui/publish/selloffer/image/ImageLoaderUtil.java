package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrarix.common.util.DirUtils;
import com.jalrarix.core.image.ImageUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.tool.ImageZip;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;

public class ImageLoaderUtil {
	/**
	 * Built once, on first use, by getDisplayImageOptions and shared by every display call that
	 * does not bring its own options.
	 */
	private static DisplayImageOptions options;
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Eager singleton returned by getInstance; the class has no instance fields, so all callers
	 * share the same loader and options.
	 */
	private static ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil();

	public static ImageLoaderUtil getInstance() {
		return imageLoaderUtil;
	}

	public void displayImage(String uri, ImageView image) {
		if (!TextUtils.isEmpty(uri)) {
			File file = new File(uri);
			if (file.exists()) {
				uri = "file://" + uri;
			}
		}
		imageLoader.displayImage(uri, image, getDisplayImageOptions(), null);
	}
	
	/**
	 * Unlike the two-argument overload, this checks only for a leading "/storage" and not whether
	 * the file exists, so other local paths reach the loader unprefixed.
	 */
	public void displayImage(String uri, ImageView image, ImageLoadingListener imageLoadingListener) {
		if (!TextUtils.isEmpty(uri)) {
			if (uri.startsWith("/storage")) {
				uri = "file://" + uri;
			}
		}
		imageLoader.displayImage(uri, image, getDisplayImageOptions(), imageLoadingListener);
	}

	/**
	 * 按原图的EXIF方向信息旋转压缩图，并保存到磁盘缓存目录
	 * 
	 * @param zipPath
	 * @param orginPath
	 * @return 旋转后图片的路径；无需旋转或出错时返回zipPath
	 */
	public static String autoFixOrientationZip(String zipPath, String orginPath, Context ctx) {

		// Any exception is swallowed and the unrotated zipPath is returned. This includes parseInt
		// on a missing orientation tag and errors while decoding or saving. Only EXIF values for
		// 90, 180 and 270 produce a new file; any other value leaves ori at 0.
		try {
			ExifInterface exif = new ExifInterface(orginPath);
			if (exif != null) {
				// 读取图片中相机方向信息
				String rotate = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
				int rotateInt = Integer.parseInt(rotate);
				int ori = 0;
				switch (rotateInt) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					ori = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					ori = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					ori = 270;
					break;
				}
				Matrix m = new Matrix();
				m.preRotate(ori);
				if (ori != 0) {
					// 重新读取图片矫正

					Bitmap bmZip = ImageZip.getBitmap(zipPath, 2048, 2048);

					// Rotating by 90 or 270 swaps the sides, e.g. a 2048x1536 bitmap becomes
					// 1536x2048. Whatever saveImage returns for the timestamped quality-100 file
					// then replaces zipPath.
					bmZip = Bitmap.createBitmap(bmZip, 0, 0, bmZip.getWidth(), bmZip.getHeight(), m, true);
					// 保存矫正过的图片
					zipPath = ImageUtil.saveImage(bmZip, DirUtils.getDiskCacheDir(ctx, "images").getAbsolutePath() + "/"
							+ System.currentTimeMillis() + ".jpg", 100);
				}
			}
		} catch (Exception e) {
		}
		return zipPath;
	}

	/**
	 * Maps the EXIF orientation at path to 0, 90, 180 or 270. A missing tag defaults to normal and
	 * gives 0, as do mirrored values, and an IOException is printed and also gives 0.
	 */
	public int getBitmapDegree(String path) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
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
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public void displayImage(String uri, ImageView image, ImageLoadingProgressListener imageLoadingProgressListener) {
		if (!TextUtils.isEmpty(uri)) {
			if (uri.startsWith("/storage")) {
				uri = "file://" + uri;
			}
		}
		imageLoader.displayImage(uri, image, getDisplayImageOptions(), null, imageLoadingProgressListener);
	}
	
    /**
     * Options built on every call keep bitmaps in the memory cache and draw them through
     * RoundedBitmapDisplayer with shapeRec as the corner radius.
     */
    public void displayRecImage(String uri, int shapeRec,ImageView image, ImageLoadingProgressListener imageLoadingProgressListener) {
        if (!TextUtils.isEmpty(uri)) {
            if (uri.startsWith("/storage")) {
                uri = "file://" + uri;
            }
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_head)
            .showImageOnLoading(R.drawable.icon_head)
            .showImageOnFail(R.drawable.icon_head)
            .displayer(new RoundedBitmapDisplayer(shapeRec))
            .build();
        imageLoader.displayImage(uri, image, options, null, imageLoadingProgressListener);
    }

	public void displayImage(String uri, ImageView image, DisplayImageOptions options) {
		if (!TextUtils.isEmpty(uri)) {
			if (uri.startsWith("/storage")) {
				uri = "file://" + uri;
			}
		}
		imageLoader.displayImage(uri, image, options, null);
	}

	/**
	 * Synchronized so two first callers cannot both build the options. The shared set skips the
	 * memory cache, decodes in RGB_565 and downsamples by an integer sample factor.
	 */
	public synchronized static DisplayImageOptions getDisplayImageOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageForEmptyUri(R.drawable.icon_head)
					.showImageOnLoading(R.drawable.icon_head).showImageOnFail(R.drawable.icon_head).build();
		}
		return options;
	}

	/**
	 * The cache key includes the size, so a uri cached at 100x100 is not found when asked for at
	 * 200x200. A recycled bitmap is returned as null so callers do not draw it.
	 */
	public Bitmap getMemoryCache(String imageUri, int width, int height) {
		ImageSize targetSize = new ImageSize(width, height); // result Bitmap
																// will be fit
																// to this size
		Bitmap memoryCacheBmp = imageLoader.getMemoryCache()
				.get(MemoryCacheUtils.generateKey(imageUri, targetSize));
		if (memoryCacheBmp != null && memoryCacheBmp.isRecycled()) {
			memoryCacheBmp = null;
		}
		return memoryCacheBmp;
	}

	/**
	 * Stores under the same uri-plus-size key that getMemoryCache reads, so both calls need the
	 * same width and height.
	 */
	public void putMemoryCache(String imageUri, Bitmap bmp, int width, int height) {
		ImageSize targetSize = new ImageSize(width, height); // result Bitmap
																// will be fit
																// to this size

		imageLoader.getMemoryCache().put(MemoryCacheUtils.generateKey(imageUri, targetSize), bmp);

	}

	/**
	 * Loads without an ImageView and hands the result to the listener; no display options are
	 * passed.
	 */
	public void loadImage(String imageUri, int width, int height, ImageLoadingListener imageBaseInfoLoadingListener) {
		ImageSize targetSize = new ImageSize(width, height); // result Bitmap
																// will be fit
																// to this size
		imageLoader.loadImage(imageUri, targetSize, imageBaseInfoLoadingListener);

	}

}
