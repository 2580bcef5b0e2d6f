/*
 * A bottom bar that stays hidden until a caller picks one of two panels. One panel forwards taps
 * to onClickLpCommentListener, and the other, a news comment entry, forwards taps to
 * onClickNewsCommentListener. Showing either panel makes the bar visible and hides the other
 * panel.
 */
package com.jalrarix.library.ui.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalrarix.library.R;

public class NewsAndLpCommentBottomView extends FrameLayout implements View.OnClickListener {

    private Context context;

    private RelativeLayout mGoToLpCommentRl;
    private RelativeLayout mOpenCommentView;

    public NewsAndLpCommentBottomView(Context context) {
        super(context);
        initialize(context);
    }

    public NewsAndLpCommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public NewsAndLpCommentBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        inflate(getContext(), R.layout.comment_news_lp_bottom_view, this);
        this.context = context;
        mGoToLpCommentRl = findViewById(R.id.rl_lp_comment);
        mOpenCommentView = findViewById(R.id.rl_open_comment_view);
        // The whole bar starts GONE, so nothing appears until one of the show methods runs.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {

    }

    //显示去楼盘评论
    public void showGotoLpComment(final onClickLpCommentListener onClickLpCommentListener) {
        // Acts only while this panel is GONE. Repeating the call while the panel is shown neither
        // re-shows it nor replaces the click listener, so the listener passed first stays in
        // effect.
        if (mGoToLpCommentRl != null && mGoToLpCommentRl.getVisibility() == View.GONE) {
            setVisibility(VISIBLE);
            mGoToLpCommentRl.setVisibility(VISIBLE);
            mOpenCommentView.setVisibility(GONE);
            mGoToLpCommentRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, the panel is still shown but taps do nothing.
                    if (onClickLpCommentListener != null) {
                        onClickLpCommentListener.goToLpComment();
                    }
                }
            });
        }
    }

    //显示资讯评论输入框
    public void showNewsCommentView(final onClickNewsCommentListener onClickNewsCommentListener) {
        // The news panel has the same guard. Calling this after showGotoLpComment switches panels,
        // because that call left this panel GONE.
        if (mOpenCommentView != null && mOpenCommentView.getVisibility() == View.GONE) {
            setVisibility(VISIBLE);
            mOpenCommentView.setVisibility(VISIBLE);
            mGoToLpCommentRl.setVisibility(GONE);
            mOpenCommentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickNewsCommentListener != null) {
                        onClickNewsCommentListener.showCommentView();
                    }
                }
            });
        }

    }


    public interface onClickLpCommentListener {
        void goToLpComment();
    }

    public interface onClickNewsCommentListener {
        void showCommentView();
    }

    /**
     * Exposes the panels so callers can read or change their state directly.
     */
    public RelativeLayout getmGoToLpCommentRl() {
        return mGoToLpCommentRl;
    }

    public RelativeLayout getmOpenCommentView() {
        return mOpenCommentView;
    }
}
