/*
 * Registers a fixed set of fifteen comment emoticon drawables, each paired with a bracketed text
 * code, and answers lookups in both directions. init fills one ordered list and two maps through
 * addEmotion. The list keeps registration order. Every lookup depends on init having run first.
 */
package com.jalrarix.library.ui.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentEmotionProvider extends BaseEmotionProvider {
    /**
     * Drawable ids in registration order. loadImageIdList returns this same list object, not a
     * copy.
     */
    private List<Integer> mImageIdList = new ArrayList<>();
    /**
     * Keyed by the int drawable id. A SparseArray avoids boxing the keys.
     */
    private SparseArray<String> mImageIdToCode = new SparseArray<>();
    private Map<String, Integer> mCodeToImageId = new HashMap<>();

    @Override
    public void init(Context context) {
        addEmotion(R.drawable.comment_em00, "[微笑]");
        addEmotion(R.drawable.comment_em01, "[吃惊]");
        addEmotion(R.drawable.comment_em02, "[偷笑]");
        addEmotion(R.drawable.comment_em03, "[卖萌]");
        addEmotion(R.drawable.comment_em04, "[开心]");
        addEmotion(R.drawable.comment_em05, "[生气]");
        addEmotion(R.drawable.comment_em06, "[不开心]");
        addEmotion(R.drawable.comment_em07, "[囧]");
        addEmotion(R.drawable.comment_em08, "[发呆]");
        addEmotion(R.drawable.comment_em09, "[汗]");
        addEmotion(R.drawable.comment_em10, "[愤怒]");
        addEmotion(R.drawable.comment_em11, "[悲伤]");
        addEmotion(R.drawable.comment_em12, "[无奈]");
        addEmotion(R.drawable.comment_em13, "[笑哭]");
        addEmotion(R.drawable.comment_em14, "[大哭]");
    }

    /**
     * Skips a zero id and a null or empty code. A repeated code or id overwrites the map entries
     * but still appends another list entry, so the list can hold more items than the maps.
     */
    private void addEmotion(int imageId, String code) {
        if (imageId != 0 && !TextUtils.isEmpty(code)) {
            mImageIdList.add(imageId);
            mImageIdToCode.put(imageId, code);
            mCodeToImageId.put(code, imageId);
        }
    }

    @Override
    public List<Integer> loadImageIdList() {
        return mImageIdList;
    }

    @Override
    public String convertImageIdToCode(int imageId) {
        // SparseArray.get returns null for an id that was never registered.
        return mImageIdToCode.get(imageId);
    }

    @Override
    public int convertCodeToImageId(String code) {
        return mCodeToImageId.get(code);
    }
}
