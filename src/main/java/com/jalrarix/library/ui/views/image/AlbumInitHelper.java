/*
 * Keeps the album screen's shared static state: the selected images and the folder list from
 * AlbumHelper. Getters create this state on first use through init, so callers need no setup
 * order.
 */
package com.jalrarix.library.ui.views.image;

import com.jalrarix.library.application.HouseTinkerApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class AlbumInitHelper {
	private static List<ImageItem> choosedPicList;
	private static List<ImageBucket> albumFolderList;

	public static void init() {
		// The existing list is emptied in place rather than replaced, so anything holding the same
		// reference sees the reset. Each item's selected flag is cleared first.
		if (choosedPicList != null) {
			for (ImageItem item : choosedPicList) {
				item.setSelected(false);
			}
			choosedPicList.clear();
		} else {
			choosedPicList = new ArrayList<ImageItem>();
		}
		if (albumFolderList == null) {
			getImagesList(false);
		}
	}

	public static void reBuild() {
		getImagesList(true);
	}

	public static void getImagesList(boolean refresh) {
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(HouseTinkerApplicationLike.getInstance().getApplication());
		// The helper is always asked to rescan, and it is initialised with the application
		// context.
		albumFolderList = helper.getImagesBucketList(true);
	}

	public static List<ImageBucket> getAlbumFolderList() {
		if (albumFolderList == null) {
			init();
			if (albumFolderList != null) {
				return albumFolderList;
			} else {
				return new ArrayList<ImageBucket>();
			}
		} else {
			return albumFolderList;
		}
	}

	public static List<ImageItem> getChoosedPicList() {
		if (choosedPicList == null) {
			init();
			if (choosedPicList != null) {
				return choosedPicList;
			} else {
				return new ArrayList<ImageItem>();
			}
		} else {
			return choosedPicList;
		}
	}

	public static void clearChooseList() {
		// Same reset as in init, but it does nothing when the list was never created.
		if(choosedPicList!=null && choosedPicList.size() > 0) {
			for (ImageItem item : choosedPicList) {
				item.setSelected(false);
			}
			choosedPicList.clear();
		}
	}
}
