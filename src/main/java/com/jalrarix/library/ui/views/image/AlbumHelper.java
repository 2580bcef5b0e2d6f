/*
 * Scans the media store for external images and groups them into buckets by folder ID, with a
 * combined bucket in front. A single lazily created instance holds a ContentResolver from the
 * first Context passed to init. It also holds an insertion-ordered map of buckets that is filled
 * once and reused. Callers must call init before getImagesBucketList, which queries through the
 * resolver.
 */
package com.jalrarix.library.ui.views.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumHelper {
    private static final String GALLERY_NAME_KEY_ALL = "全部";
    Context context;
    ContentResolver cr;

    private static AlbumHelper instance;

    /**
     * Keyed by media-store bucket ID and kept in insertion order. The query is newest-first, so
     * folders are ordered by their most recent image.
     */
    HashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>(); // 保持插入顺序

    /**
     * Set after every build attempt, even one whose query failed, so later non-refresh calls reuse
     * the map without querying again.
     */
    boolean hasBuildImagesBucketList = false;	// 标记图片目录数据已经构建

    private AlbumHelper() {
    }

    /**
     * Lazy singleton, and init keeps only the first Context it receives, ignoring any later ones.
     */
    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
            cr = this.context.getContentResolver();
        }
    }

    /**
     * 得到图片集
     *
     */
    void buildImagesBucketList() {
        // 构造图片索引
        String[] projectionALL = { MediaStore.Images.Media._ID,// 图片ID
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,// 图片路径
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME// 指定目录名
        };

        // 得到一个游标
        Cursor cursor = null;

        // 查询SD卡上的所有图片
        try {
            // If the query throws, for example when storage permission is denied, a toast is shown
            // and cursor stays null, so no buckets are built.
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionALL, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (Exception e) {
            ToastUtils.showShort("相册权限被拒绝");
        }
        if (cursor != null) {
            try {
                // getColumnIndexOrThrow throws when a column is missing, and the outer catch
                // handles that. An empty cursor simply builds nothing.
                if (cursor.moveToFirst()) {
                    // 获取指定列的索引
                    int photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int photoNameIndex = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                    do {
                        String mBucketID;// 图片所在目录ID
                        String _id;
                        String mPath;
                        String bucketName;

                        _id = cursor.getString(photoIDIndex); // 获取图片ID
                        mPath = cursor.getString(photoPathIndex); // 获取图片路径
                        bucketName = cursor.getString(photoNameIndex); // 获取图片所在目录名
                        mBucketID = cursor.getString(bucketIdIndex); // 获取图片所在目录ID

                        // Rows are grouped by bucket ID rather than name, so two folders with the
                        // same display name stay separate.
                        ImageBucket mImageBucketItem = bucketList.get(mBucketID);
                        // A failing row is logged and skipped, and the loop moves on to the next
                        // row.
                        try {
                            // 如果列表中没有该目录名
                            if (mImageBucketItem == null) {
                                // 数据结构中增加该目录名
                                mImageBucketItem = new ImageBucket();
                                bucketList.put(mBucketID, mImageBucketItem);
                                // 图片列表
                                mImageBucketItem.setImageList(new ArrayList<ImageItem>());
                                mImageBucketItem.setBucketName(bucketName);
                            }

                            // Count rises with each addImage, so a built bucket's count equals its
                            // list size.
                            mImageBucketItem.setCount(mImageBucketItem.getCount() + 1);
                            // 图片
                            ImageItem imgItem = new ImageItem();
                            imgItem.setImageId(_id);
                            imgItem.setImagePath(mPath);
                            mImageBucketItem.addImage(imgItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Errors outside the per-row handler are reported through CrashReport, and finally
                // closes the cursor on every path.
                CrashReport.postCatchedException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        hasBuildImagesBucketList = true;
    }

    /**
     * 得到图片集
     *
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // Clearing first stops folders that vanished from the store from surviving a refresh.
        if (refresh || !hasBuildImagesBucketList) {
            bucketList.clear();
            buildImagesBucketList();
        }

        // A new list is returned on each call, but it holds the same bucket objects as the map.
        List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
        if (bucketList != null && !bucketList.isEmpty()) {
            // 整合"所有图像"

            ImageBucket mImageBucketAll = new ImageBucket();
            mImageBucketAll.setBucketName(GALLERY_NAME_KEY_ALL);
            List<ImageItem> allImageItem = new ArrayList<ImageItem>();
            int counterAll = 0; // "全部"计数

            Map.Entry<String, ImageBucket> iteratorBucket = null;
            Iterator iterator = bucketList.entrySet().iterator();
            while (iterator.hasNext() && (iteratorBucket = (Map.Entry<String, ImageBucket>) iterator.next()) != null) {

                if (iteratorBucket != null) {
                    ImageBucket mBucket = iteratorBucket.getValue();
                    // Buckets with no images are left out of both the result and the combined
                    // bucket.
                    if (mBucket != null && mBucket.getImageList() != null && !mBucket.getImageList().isEmpty()) {
                        allImageItem.addAll(mBucket.getImageList());
                        counterAll += mBucket.getCount();
                        tmpList.add(mBucket);
                    }
                }
            }
            // Example: folder A has 3 images and B has 2, giving [全部(5), A, B]. The combined list
            // is A's images followed by B's. With no images the result is empty and has no
            // combined entry.
            if (counterAll > 0) {
                mImageBucketAll.setCount(counterAll);
                mImageBucketAll.setImageList(allImageItem);
                tmpList.add(0, mImageBucketAll); // 注意始终放在最前面
            }
        }
        return tmpList;
    }

}
