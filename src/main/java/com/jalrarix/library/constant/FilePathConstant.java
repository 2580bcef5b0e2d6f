/*
 * Builds the external-storage folder paths once, when the class loads; the video paths add
 * subfolders under ROOT_PATH without a trailing separator.
 */
package com.jalrarix.library.constant;

import android.os.Environment;

import java.io.File;

public class FilePathConstant {
	/* 根目录 */
	public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "House365" + File.separator;

	public static final String RENT_VIDEO_PATH = ROOT_PATH + "video" + File.separator + "rentHouse";
	public static final String RENT_VIDEO_COMPRESS_PATH = ROOT_PATH + "video" + File.separator + "rentCompress";
}
