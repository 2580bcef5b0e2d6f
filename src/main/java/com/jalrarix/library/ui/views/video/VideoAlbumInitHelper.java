/*
 * Holds the static state shared by the video picker: the folder list and the list of chosen
 * videos. The getters set this state up lazily through init. getImagesList fills the folder list
 * from VideoAlbumHelper using the application context.
 */
package com.jalrarix.library.ui.views.video;

import com.jalrarix.library.application.HouseTinkerApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumInitHelper {
    private static List<VideoBucket> albumFolderList;
    private static List<VideoItem> choosedPicList;
    /**
     * Empties the selection and clears each item's selected flag. The folder list is loaded only
     * if none exists yet.
     */
    public static void init() {
        if (choosedPicList != null) {
            for (VideoItem item : choosedPicList) {
                item.setSelected(false);
            }
            choosedPicList.clear();
        } else {
            choosedPicList = new ArrayList<VideoItem>();
        }

        if (albumFolderList == null) {
            getImagesList(false);
        }
    }

    public static void reBuild() {
        getImagesList(true);
    }

    /**
     * Asks the helper for a fresh rebuild on every call, and stores the result as the shared
     * folder list.
     */
    public static void getImagesList(boolean refreshBuild) {
        VideoAlbumHelper helper = VideoAlbumHelper.getHelper();
        helper.init(HouseTinkerApplicationLike.getInstance().getApplication());
        albumFolderList = helper.getVideosBucketList(true);
    }

    /**
     * Runs init on first access. If the list is still null afterwards, a new empty list is
     * returned but not stored.
     */
    public static List<VideoBucket> getAlbumFolderList() {
        if (albumFolderList == null) {
            init();
            if (albumFolderList != null) {
                return albumFolderList;
            } else {
                return new ArrayList<VideoBucket>();
            }
        } else {
            return albumFolderList;
        }
    }

    public static List<VideoItem> getChoosedPicList() {
        if (choosedPicList == null) {
            init();
            if (choosedPicList != null) {
                return choosedPicList;
            } else {
                return new ArrayList<VideoItem>();
            }
        } else {
            return choosedPicList;
        }
    }

    /**
     * Clears the selected flag on each chosen item before emptying the list, so grid cells no
     * longer read those items as picked.
     */
    public static void clearChooseList() {
        if (choosedPicList != null && choosedPicList.size() > 0) {
            for (VideoItem item : choosedPicList) {
                item.setSelected(false);
            }
            choosedPicList.clear();
        }
    }
}
