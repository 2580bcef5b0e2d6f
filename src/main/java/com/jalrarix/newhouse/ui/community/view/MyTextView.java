/*
 * Shows HTML post content in a TextView, with inline images supplied by
 * PostDetailAdapter.House365ImageGetter from an LRU memory cache. The public setHtmlText stores
 * the source, cache and load listener, and the private setHtmlText rebuilds the spanned text from
 * them. onDraw catches drawing exceptions and rebuilds the text from the stored source, telling an
 * optional OnDrawFailedListener each time.
 */
package com.jalrarix.newhouse.ui.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.newhouse.ui.community.adapter.PostDetailAdapter;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

/**
 * 如果图片没有显示出来，则再setHtml一次,draw 时出现异常,如果图片加载失败则抛出岗,主动刷新
 */
public class MyTextView extends TextView {

    /**
     * Counts caught draw failures over the life of the view. The check allows six rebuilds (counts
     * 0 through 5); after that, failures are only logged.
     */
    private int drawFailedTimes;

    private String sourceText;

    private PostDetailAdapter.ImageLoadFinish loadFinishListener;
    private LRULimitedMemoryCache memoryCache;
    private OnDrawFailedListener     onDrawFailedListener;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            if (drawFailedTimes <= 5) {
                drawFailedTimes++;
                setHtmlText();
                if (onDrawFailedListener != null) {
                    onDrawFailedListener.onDrawFailed(sourceText);
                }else {
                    e.printStackTrace();
                }
            }


        }
    }

    public void setHtmlText(String htmlText,
                            LRULimitedMemoryCache memoryCache,
                            PostDetailAdapter.ImageLoadFinish loadFinishListener) {
        // Null text or a null cache leaves both the view and the stored state unchanged.
        if (htmlText == null || memoryCache == null) return;
        this.sourceText = htmlText;
        this.loadFinishListener = loadFinishListener;
        this.memoryCache = memoryCache;
        setHtmlText();
    }

    private void setHtmlText() {
        if (sourceText != null) {
            try {

                if (!TextUtils.isEmpty(sourceText)) {
                    // Each rebuild parses the stored source again with a new image getter built
                    // over the stored cache and listener.
                    Spanned spanned = Html.fromHtml(sourceText,
                            new PostDetailAdapter.House365ImageGetter(this, memoryCache, loadFinishListener),
                            null);
                    setText(spanned, BufferType.SPANNABLE);
                    // Spans are added to getText(), the text the view now holds, and not to
                    // spanned.
                    PostDetailAdapter.setContentSpan(getContext(), getText());
                    setVisibility(View.VISIBLE);
                } else {
                    // Empty source hides the view, and so does a parse failure caught below.
                    setVisibility(View.GONE);
                }
            } catch (Exception e) {
                    e.printStackTrace();
                setVisibility(View.GONE);
            }

        }
    }

    public OnDrawFailedListener getOnDrawFailedListener() {
        return onDrawFailedListener;
    }

    public void setOnDrawFailedListener(OnDrawFailedListener onDrawFailedListener) {
        this.onDrawFailedListener = onDrawFailedListener;
    }

    public interface OnDrawFailedListener {
        /**
         * 只有设置OnDrawFailedListener 才会接收到异常
         */
        void onDrawFailed(String localFile);
    }


}
