/*
 * Scans the device's video store and groups the results into folders (buckets) for the picker. It
 * is a single shared instance: init stores a context, buildVideosBucketList fills bucketList from
 * a MediaStore query, and getVideosBucketList orders that cache. The returned list is led by a
 * combined bucket holding every video, then a few named folders pinned to the front, then the
 * rest. The cache is rebuilt only when asked to refresh or when it has never been built.
 */
package com.jalrarix.library.ui.views.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class VideoAlbumHelper {
	Context context;
	ContentResolver cr;
	/**
	 * Display name of the combined bucket that getVideosBucketList places first.
	 */
	final static private String GALLERY_NAME_KEY_ALL = "全部";

	private static VideoAlbumHelper instance;

	/**
	 * Keyed by bucket id. The query returns newest videos first and LinkedHashMap keeps insertion
	 * order, so folders are ordered by their newest video.
	 */
	HashMap<String, VideoBucket> bucketList = new LinkedHashMap<String, VideoBucket>();
	List<String> customOrders;

	/**
	 * When true, folders named in customOrders are moved ahead of all the others.
	 */
	boolean fiterPriority = true;
	boolean hasBuildVideosBucketList = false;

	/**
	 * Created lazily on the first call, then the same instance is returned each time.
	 */
	public static VideoAlbumHelper getHelper() {
		if (instance == null) {
			instance = new VideoAlbumHelper();
		}
		return instance;
	}

	/**
	 * The list is reversed because getVideosBucketList pushes each match onto the front in turn.
	 * Reversed, it reads QQ_IMAGES, WEIXIN, SCREENSHOTS, CAMERA, and pushing in that order leaves
	 * CAMERA first.
	 */
	private VideoAlbumHelper() {
		customOrders = new ArrayList<String>();
		customOrders.add("Camera".toUpperCase());
		customOrders.add("Screenshots".toUpperCase());
		customOrders.add("WeiXin".toUpperCase());
		customOrders.add("QQ_Images".toUpperCase());
		Collections.reverse(customOrders);
	}

	/**
	 * 初始化。
	 */
	public void init(Context context) {
		// Only the first context is kept, and later calls do nothing. This must run before any
		// build, because buildVideosBucketList queries through context.
		if (this.context == null) {
			this.context = context;
			cr = context.getContentResolver();
		}
	}

	/**
	 * 得到视频集
	 */
	public List<VideoBucket> getVideosBucketList(boolean refresh) {
		// Rebuilds when refresh is true or when no build has happened yet. Otherwise the cached
		// bucketList is reused.
		if (refresh || (!refresh && !hasBuildVideosBucketList)) {
			bucketList.clear();
			buildVideosBucketList();
		}

		List<VideoBucket> tmpList = new ArrayList<VideoBucket>();

		if (bucketList != null && !bucketList.isEmpty()) {
			Map<String, VideoBucket> temp1 = new HashMap<String, VideoBucket>();
			LinkedList<VideoBucket> temp2 = new LinkedList<VideoBucket>();

			Iterator<Entry<String, VideoBucket>> itr = bucketList.entrySet()
					.iterator();
			VideoBucket bucket;
			while (itr.hasNext()) {
				Entry<String, VideoBucket> entry = itr.next();
				if (entry.getValue() != null) {
					bucket = entry.getValue();
					String bucketName = bucket.getBucketName();
					// Priority folders go into temp1, keyed by the upper-cased name. All others,
					// including folders with an empty name, keep their scan order in temp2.
					if (!fiterPriority || customOrders == null || customOrders.isEmpty()) {
						temp2.add(bucket);
					} else {
						if (!TextUtils.isEmpty(bucketName)) {
							if (customOrders.contains(bucketName.toUpperCase())) {
								// If two folders upper-case to the same priority name, the later
								// one replaces the earlier in temp1, and only that one is listed.
								temp1.put(bucketName.toUpperCase(), bucket);
							} else {
								temp2.add(bucket);
							}
						} else {
							temp2.add(bucket);
						}
					}

				}
			}
			if (fiterPriority && customOrders != null && !customOrders.isEmpty()
					&& !temp1.isEmpty()) {
				// Trace with Camera and WeiXin both present: WEIXIN is pushed to the front, then
				// CAMERA ahead of it, giving Camera, WeiXin, then the other folders.
				for (int i = 0; i < customOrders.size(); i++) {
					if (temp1.get(customOrders.get(i).toUpperCase()) != null) {
						temp2.offerFirst(temp1.get(customOrders.get(i).toUpperCase()));
					}
				}
			}
			int allCount = 0;

			VideoBucket allBucket = new VideoBucket();
			allBucket.setBucketName(GALLERY_NAME_KEY_ALL);
			List<VideoItem> allList = new ArrayList<VideoItem>();
			Iterator<VideoBucket> Bucketitr = temp2.iterator();
			while (Bucketitr.hasNext()) {
				VideoBucket tmp = Bucketitr.next();
				// Empty folders add nothing to the combined bucket but stay in temp2.
				if (tmp.getVideoList() == null || tmp.getVideoList().isEmpty()) {
					continue;
				}
				allList.addAll(tmp.getVideoList());
				allCount += tmp.getCount();
			}
			// If no folder holds any video, an empty list is returned. Otherwise the combined
			// bucket comes first, followed by every folder in temp2.
			if (allCount > 0) {
				allBucket.setCount(allCount);
				allBucket.setVideoList(allList);
				tmpList.add(allBucket);
				tmpList.addAll(temp2);
			}

		}
		return tmpList;
	}

	/**
	 * 得到视频集
	 */
	void buildVideosBucketList() {
		// Queries the external video store for nine MIME types, newest first, and adds each row to
		// its folder in bucketList. Each row raises the folder's count by one.
		Cursor cursor = null;
		String selection = "mime_type=? or mime_type=? or mime_type=? or mime_type=? or "
				+ "mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?";
		String[] selectionArgs = new String[]{"video/mp4", "video/3gpp", "video/avi", "video/rmvb", "video/vob", "video/flv", "video/x-matroska", "video/quicktime", "video/mpeg"};
		String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC ";
		try {
			cursor = context.getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection,
                    selectionArgs, sortOrder);
		} catch (Exception e) {
		    // If the query throws, the cursor stays null, a toast is shown, and no folders are
		    // added. The cache is still marked as built below.
		    ToastUtils.showShort("相册权限被拒绝");
		}

		try {
			if (cursor != null && cursor.moveToFirst()) {
				int photoIDIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
				int photoPathIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
				int bucketDisplayNameIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
				int bucketIdIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);

				int videoDurationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

				do {
					// Get the field values
					String photoID = cursor.getString(photoIDIndex);
					String videoPath = cursor.getString(photoPathIndex);
					String bucketDisplayName = cursor
							.getString(bucketDisplayNameIndex);
					String bucketId = cursor.getString(bucketIdIndex);
					long videoDuration = cursor.getLong(videoDurationIndex);

					// Rows are grouped by BUCKET_ID. The display name is taken from the first row
					// of each folder.
					VideoBucket bucket = bucketList.get(bucketId);
					try {
						// Create a new bucket markers if necessary
						if (bucket == null) {
							bucket = new VideoBucket();
							bucketList.put(bucketId, bucket);
							bucket.setVideoList(new ArrayList<VideoItem>());
							bucket.setBucketName(bucketDisplayName);
						}
						// Increment the video count for the bucket
						bucket.setCount(bucket.getCount() + 1);

						// Add the video to the bucket
						VideoItem videoItem = new VideoItem();
						videoItem.setVideoId(photoID);
						videoItem.setVideoPath(videoPath);
						videoItem.setVideoDuration(videoDuration);
						bucket.addVideo(videoItem);

					} catch (Exception e) {
						// A failure on one row skips only that row. The loop continues with the
						// next one.
						e.printStackTrace();
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Cursor-level failures are reported to Bugly. The finally block closes the cursor in
			// every case.
			CrashReport.postCatchedException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Once set, later non-refresh calls reuse the result, even an empty one, until a refresh
		// is requested.
		hasBuildVideosBucketList = true;
	}
}
