package com.jalrarix.library.tool;

import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.constant.FilePathConstant;

/**
 * Odd jobs on the app's folder on external storage.
 */
public class MiscManager {

    /**
     * Empties the recorded and compressed videos that the app keeps under its SD-card folder.
     */
    public static void clearSDKDirCache() {
        try {
            FileUtil.delAllFile(FilePathConstant.RENT_VIDEO_PATH);
            FileUtil.delAllFile(FilePathConstant.RENT_VIDEO_COMPRESS_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
