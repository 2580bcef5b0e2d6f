/*
 * Holds state shared by the FBS list adapters: the flag that subclasses check before showing a
 * no-more-data footer, and the current keyword with its non-blank terms.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FbsBaseAdapter<T> extends BaseListAdapter<T> {
    protected boolean needShowNoMore;
    protected String keyword;
    protected List<String> keywordList;

    public FbsBaseAdapter(Context context) {
        super(context);
    }

    public void setNeedShowNoMore(boolean needShowNoMore) {
        this.needShowNoMore = needShowNoMore;
    }

    public boolean isNeedShowNoMore() {
        return needShowNoMore;
    }

    /**
     * Rebuilds keywordList on every call, and null or empty input leaves it empty. TextUtils.split
     * takes a regex, here one space, so "tax  loan" gives "tax", "" and "loan", and only "tax" and
     * "loan" are kept.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        keywordList = new ArrayList<>(3);
        if (!TextUtils.isEmpty(keyword)) {
            String[] array = TextUtils.split(keyword, " ");
            if (array != null) {
                for (String item : array) {
                    if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(item.trim())) {
                        keywordList.add(item);
                    }
                }
            }
        }
    }


}
