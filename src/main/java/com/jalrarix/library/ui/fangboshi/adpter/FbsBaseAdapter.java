/*
 * Base list adapter that gives subclasses a needShowNoMore footer flag and a search keyword, kept
 * both whole and split into space-separated terms.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FbsBaseAdapter<T> extends BaseListAdapter<T> {

    protected List<String> keywordList;
    protected boolean needShowNoMore;
    protected String keyword;

    public FbsBaseAdapter(Context context) {
        super(context);
    }


    public void setNeedShowNoMore(boolean needShowNoMore) {
        this.needShowNoMore = needShowNoMore;
    }

    public boolean isNeedShowNoMore() {
        return needShowNoMore;
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Rebuilt on every call, so terms never pile up. "学区  房价" splits into "学区", "" and "房价",
        // and the blank piece is dropped.
        keywordList = new ArrayList<>(3);
        if (!TextUtils.isEmpty(keyword)) {
            String[] split = TextUtils.split(keyword, " ");
            if (split != null) {
                for (String s : split) {
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.trim()))
                        keywordList.add(s);
                }
            }
        }

    }
}
