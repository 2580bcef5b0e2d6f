/*
 * Builds the emotion table from a fixed list of fifteen drawables, paired by index with an array
 * of codes. init passes the default codes to putAll. putAll rebuilds three views of the same
 * pairs: an ordered id list for the panel, and lookups in each direction. Subclasses reuse the
 * drawables and replace only the codes.
 */
package com.jalrarix.library.ui.bbs.emotion;

import android.content.Context;
import android.util.SparseArray;

import com.jalrarix.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 论坛发帖用的表情，代码为论坛的表情代码。
 */
public class DefaultEmotionProvider extends BaseEmotionProvider {
    /**
     * Returned as is by loadImageIdList, so callers hold the same list that putAll refills.
     */
    private final List<Integer> mImageIdList = new ArrayList<>();
    private final SparseArray<String> mImageIdToCode = new SparseArray<>();
    private final Map<String, Integer> mCodeToImageId = new HashMap<>();

    @Override
    public void init(Context context) {
        String[] codes = {":)", ":o", ":P", ":lol", ":D", ":@", ":(", ":L", ":Q", ":funk:", ":curse:", ":'(", ":dizzy:", ":loveliness:", ":cry:"};
        putAll(codes);
    }

    protected final void putAll(String[] codes) {
        // One drawable per code, in the same order as the comment emotions.
        int[] images = {R.drawable.comment_em00, R.drawable.comment_em01, R.drawable.comment_em02,
                R.drawable.comment_em03, R.drawable.comment_em04, R.drawable.comment_em05,
                R.drawable.comment_em06, R.drawable.comment_em07, R.drawable.comment_em08,
                R.drawable.comment_em09, R.drawable.comment_em10, R.drawable.comment_em11,
                R.drawable.comment_em12, R.drawable.comment_em13, R.drawable.comment_em14};
        // Clearing first means a second init replaces the table instead of appending to it.
        mImageIdList.clear();
        mImageIdToCode.clear();
        mCodeToImageId.clear();
        // Pairing stops at the shorter array, so ten codes would map only the first ten images. If
        // a code repeats, the code-to-id map keeps only its last image.
        for (int i = 0; i < images.length && i < codes.length; i++) {
            mImageIdList.add(images[i]);
            mImageIdToCode.put(images[i], codes[i]);
            mCodeToImageId.put(codes[i], images[i]);
        }
    }

    @Override
    public List<Integer> loadImageIdList() {
        return mImageIdList;
    }

    @Override
    public String convertImageIdToCode(int imageId) {
        // SparseArray returns null for an id that has no code.
        return mImageIdToCode.get(imageId);
    }

    /**
     * 0 when the code is unknown
     */
    @Override
    public int convertCodeToImageId(String code) {
        Integer id = mCodeToImageId.get(code);
        return id == null ? 0 : id;
    }
}
