/*
 * Scans the external MediaStore image table for rows whose path ends in .jpg and groups them into
 * ImageBucket objects keyed by bucket id. Each ImageItem gets a thumbnail path from a separate
 * thumbnail query for that image. The singleton needs a Context through init before any scan,
 * because the ContentResolver comes from it. getImagesBucketList scans on first use or when
 * refresh is true, otherwise reuses the cached map, and returns a new list with the camera bucket
 * first. getOriginalImagePath is static and looks up one image's file path by id without using the
 * cache.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumHelper {
    Context context;
    ContentResolver cr;
    List<HashMap<String, String>> albumList = new ArrayList<HashMap<String, String>>();
    /**
     * Buckets keyed by MediaStore bucket id. Only getImagesBucketList clears this map before a
     * rebuild, so calling buildImagesBucketList directly adds counts and items to the existing
     * buckets.
     */
    HashMap<String, ImageBucket> bucketList = new HashMap<String, ImageBucket>();

    private static AlbumHelper instance;

    private AlbumHelper() {
    }

    /**
     * Creates the single instance on the first call; later calls return the same one.
     */
    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
            return instance;
        }
        return instance;
    }

    /**
     * Only the first context is kept; later calls with a different context are ignored.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
            cr = this.context.getContentResolver();
        }
    }

    /**
     * Set after every build attempt, even when the query returned null or threw.
     */
    boolean hasBuildImagesBucketList = false;

    /**
     * 得到图片集
     */
    void buildImagesBucketList() {
        // The selection keeps only rows whose DATA path ends in .jpg, so other image formats never
        // appear in any bucket.
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                MediaStore.Images.Media.DATA + " like '%.jpg'", null, null);

        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    String _id;
                    String image_path;
                    String bucketName;
                    String bucketId;

                    // A missing column throws here, and the outer catch ends the scan with no
                    // buckets added.
                    int _idColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int image_pathColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    int bucketNameColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int bucketIdColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                    do {
                        // 获取图片Id
                        _id = cur.getString(_idColumn);
                        // 获取图片路径
                        image_path = cur.getString(image_pathColumn);
                        //获取图片所属目录名称
                        bucketName = cur.getString(bucketNameColumn);
                        //获取图片所属目录Id
                        bucketId = cur.getString(bucketIdColumn);

                        // Null for the first image of a bucket id, which is the case that creates
                        // the bucket below.
                        ImageBucket bucket = bucketList.get(bucketId);

                        // One thumbnail query per image, matching IMAGE_ID to this image's _id.
                        Cursor curThumb = cr
                                .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                        new String[]{
                                                MediaStore.Images.Thumbnails._ID,
                                                MediaStore.Images.Thumbnails.IMAGE_ID,
                                                MediaStore.Images.Thumbnails.DATA}, MediaStore.Images.Thumbnails.IMAGE_ID + " ="
                                                + _id, null,
                                        null);
                        // A failure on one image skips that image but the scan carries on, and the
                        // thumbnail cursor is closed either way.
                        try {
                            if (bucket == null) {
                                bucket = new ImageBucket();
                                bucketList.put(bucketId, bucket);

                                bucket.setImageList(new ArrayList<ImageItem>());
                                bucket.setBucketName(bucketName);
                            }
                            bucket.setCount(bucket.getCount() + 1);
                            ImageItem item = new ImageItem();
                            item.setImageId(_id);
                            item.setImagePath(image_path);
                            getColumnData(curThumb, item);
                            bucket.addImage(item);
                        } catch (Exception e) {
                        } finally {
                            if (curThumb != null) {
                                curThumb.close();
                            }
                        }
                    } while (cur.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }
        hasBuildImagesBucketList = true;
    }

    /**
     * Walks every thumbnail row and overwrites the zip path each time, so the last row's DATA
     * wins. With no rows, the path is left unset.
     */
    private void getColumnData(Cursor cur, ImageItem image) {
        if (cur != null && cur.moveToFirst()) {
            int index = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                String image_path = cur.getString(index);
                image.setImageZipPath(image_path);
            } while (cur.moveToNext());
        }
    }

    /**
     * 得到图片集
     */

    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // Same as refresh || !hasBuildImagesBucketList: getImagesBucketList(false) scans only
        // before the first build, and true always rescans.
        if (refresh || (!refresh && !hasBuildImagesBucketList)) {
            bucketList.clear();
            buildImagesBucketList();
        }
        // 优先显示相机目录
        List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
        // HashMap order is not defined, so the only fixed order is that a bucket named camera, in
        // any case, goes to index 0. If there are several, the last one met ends up first.
        Iterator<Map.Entry<String, ImageBucket>> itr = bucketList.entrySet()
                .iterator();
        while (itr.hasNext()) {
            Map.Entry<String, ImageBucket> entry = itr.next();
            if ("camera".equalsIgnoreCase(entry.getValue().getBucketName())) {
                tmpList.add(0, entry.getValue());
            } else {
                tmpList.add(entry.getValue());
            }
        }

        return tmpList;
    }

    /**
     * 根据图片Id获取原图路径
     */
    public static String getOriginalImagePath(Context ctx, String imageId) {
        String path = null;
        String[] columns = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA};
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media._ID + "=?", new String[]{imageId}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }

        return path;
    }
}
