/*
 * ViewFlipper that cycles through one inflated view per data item. The constructor reads the flip
 * interval, the orientation and an optional animation duration from attributes, and loads matching
 * in and out animations. start replaces all children and lets the caller bind each item to its
 * view. It flips only when there is more than one item. Each showNext reports the new child's
 * index to the scroll listener.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.jalrarix.library.R;

import java.util.List;

public class MarqueeView extends ViewFlipper {

    private Context mContext;

    //Attrs
    //全局文本颜色
    private int textColor = Color.WHITE;
    //是否单行
    private boolean singleLine = false;
    private int textSize = 14;
    private static final int TEXT_GRAVITY_LEFT = 0;
    private static final int TEXT_GRAVITY_CENTER = 1;
    private static final int TEXT_GRAVITY_RIGHT = 2;

    private boolean isSetAnimDuration = false;
    private int interval = 3000;
    private int animDuration = 500;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        // The value is passed to setFlipInterval, so it is in milliseconds; it is 3000 when unset.
        interval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        // Presence is tracked separately, so without the attribute each animation keeps the
        // duration from its own resource rather than the 500 ms default.
        isSetAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        singleLine = typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = 12;
        }
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        switch (typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, TEXT_GRAVITY_LEFT)) {
            case TEXT_GRAVITY_LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case TEXT_GRAVITY_CENTER:
                gravity = Gravity.CENTER;
                break;
            case TEXT_GRAVITY_RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        int vertical = typedArray.getInt(R.styleable.MarqueeViewStyle_mvOrientation, 0);
        typedArray.recycle();
        setFlipInterval(interval);

        // Orientation 0 picks the vertical animations; any other value picks the horizontal ones.
        Animation anim = AnimationUtils.loadAnimation(mContext, vertical == 0 ? R.anim.anim_marquee_in_vertical : R.anim.anim_marquee_in_horizontal);
        if (isSetAnimDuration) {
            anim.setDuration(animDuration);
        }
        setInAnimation(anim);
        anim = AnimationUtils.loadAnimation(mContext, vertical == 0 ? R.anim.anim_marquee_out_vertical : R.anim.anim_marquee_out_horizontal);
        if (isSetAnimDuration) {
            anim.setDuration(animDuration);
        }
        setOutAnimation(anim);
    }


    /**
     * 开始轮播
     *
     * @param layoutRes
     * @param data
     * @param listener
     * @param <T>
     */
    public <T> void start(int layoutRes, List<T> data, OnConvertListener<T> listener) {
        // A null or empty list returns before removeAllViews, so the items shown before remain as
        // they were.
        if (data == null || data.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Inflating with a null parent drops the item root's own layout attributes. The
            // listener must be non-null and receives each view after it is added.
            View view = View.inflate(mContext, layoutRes, null);
            addView(view);
            listener.onConvert(view, data.get(i));
        }
        // A single item also stops any flipping left running by an earlier call.
        if (data.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void clear() {
        removeAllViews();
    }

    public interface OnConvertListener<T> {
        void onConvert(View view, T t);
    }

    OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int index);
    }

    @Override
    public void showNext() {
        // ViewFlipper's timer advances by calling showNext, so the listener also fires on
        // automatic flips. With three items it receives 1, 2, then 0 as the flipper wraps.
        super.showNext();
        if (onScrollListener != null) {
            onScrollListener.onScroll(indexOfChild(getCurrentView()));
        }
    }
}
