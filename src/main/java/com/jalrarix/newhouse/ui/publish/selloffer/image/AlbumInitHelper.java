/*
 * Holds the album state shared by the picker screens in static fields: the bucket list from
 * AlbumHelper and the list of chosen images. init empties the chosen list, clearing each item's
 * selected flag, and loads the buckets only once. reBuild forces a rescan, and the getters call
 * init when their field is still null.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import com.jalrarix.newhouse.application.NewHouseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化相册数据
 *
 */
public class AlbumInitHelper {

    private static List<ImageBucket> albumFolderList;
    private static List<ImageItem> choosedPicList;

    public static void init() {
        if (choosedPicList != null) {
            for (ImageItem item : choosedPicList) {
                item.setSelected(false);
            }
            choosedPicList.clear();
        } else {
            choosedPicList = new ArrayList<ImageItem>();
        }
        if (albumFolderList == null) {
            AlbumHelper helper = AlbumHelper.getHelper();
            helper.init(NewHouseApplication.getInstance());
            albumFolderList = helper.getImagesBucketList(false);
        }
    }

    public static void reBuild() {
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(NewHouseApplication.getInstance());
        albumFolderList = helper.getImagesBucketList(true);
    }

    public static List<ImageBucket> getAlbumFolderList() {
        if (albumFolderList != null) {
            return albumFolderList;
        } else {
            init();
            if (albumFolderList != null) {
                return albumFolderList;
            } else {
                // This fallback list is new and is not stored, so anything added to it is lost.
                return new ArrayList<ImageBucket>();
            }
        }
    }

    public static List<ImageItem> getChoosedPicList() {
        if (choosedPicList != null) {
            return choosedPicList;
        } else {
            init();
            if (choosedPicList != null) {
                return choosedPicList;
            } else {
                return new ArrayList<ImageItem>();
            }
        }
    }

    /**
     * Unlike init, this never creates the list; it only clears the selected flags and empties a
     * list that already exists.
     */
    public static void clearChooseList() {
        if (choosedPicList != null && choosedPicList.size() > 0) {
            for (ImageItem item : choosedPicList) {
                item.setSelected(false);
            }
            choosedPicList.clear();
        }
    }
}
