package com.jalrarix.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;

import java.util.List;

/**
 * The earlier floors that a comment answers, stacked oldest first and numbered from 1. A long
 * stack shows its first floor and its last ones, with one folded row between them that opens the
 * rest when tapped.
 */
public class FloorView extends LinearLayout {
    /** Stacks longer than this are folded. */
    private static final int FOLD_ABOVE = 5;
    /** Floors shown at the end of a folded stack. */
    private static final int SHOWN_AT_END = 3;

    private ImgTextLiveDetailActivity mContext;
    private List<NewsCommentFloors> mComments;
    private SubFloorFactory mFactory;
    private boolean mUnfolded;

    public FloorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setContext(ImgTextLiveDetailActivity context) {
        mContext = context;
    }

    public void setComments(List<NewsCommentFloors> comments) {
        mComments = comments;
        mUnfolded = false;
    }

    public void setFactory(SubFloorFactory factory) {
        mFactory = factory;
    }

    public void init() {
        removeAllViews();
        if (mComments == null || mFactory == null) {
            return;
        }
        int count = mComments.size();
        boolean fold = !mUnfolded && count > FOLD_ABOVE;
        for (int i = 0; i < count; i++) {
            if (fold && i > 0 && i < count - SHOWN_AT_END) {
                if (i == 1) {
                    View folded = mFactory.buildSubHideFloor(mComments.get(i), this);
                    folded.setOnClickListener(v -> {
                        mUnfolded = true;
                        init();
                    });
                    addView(folded);
                }
                continue;
            }
            addView(mFactory.buildSubFloor(mComments.get(i), this, mContext, i + 1));
        }
    }
}
