// Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker, which no registry serves): a
// vertical wheel of items. It draws the visible items around the selected one (the selected one in
// the middle, larger and in the selected colour); a vertical drag scrolls it item by item, and
// letting go selects the item in the middle and tells the listeners.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the visible items around the selected one as centred text rows, each twice the text size
 * high. A drag moves the selection in whole items counted from where the touch began. Lifting or
 * cancelling the touch reports the item in the middle.
 */
public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List mData = new ArrayList<>();
    private int mSelectedItemPosition;
    private int mVisibleItemCount = 7;
    private boolean mCyclic;
    private boolean mCurved;
    private boolean mAtmospheric;
    private int mItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    private float mItemTextSize;
    private float mDownY;
    private int mDownPosition;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnWheelChangeListener mOnWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList<>() : data;
        if (mSelectedItemPosition >= mData.size()) {
            mSelectedItemPosition = Math.max(0, mData.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /**
     * The animated flag is ignored here: the selection jumps at once, whereas the library scrolls
     * to it.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        mSelectedItemPosition = Math.max(0, Math.min(position, Math.max(0, mData.size() - 1)));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mSelectedItemPosition;
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    public void setAtmospheric(boolean atmospheric) {
        mAtmospheric = atmospheric;
        invalidate();
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
    }

    private float itemHeight() {
        return mItemTextSize * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        mPaint.setTextSize(mItemTextSize);
        for (Object item : mData) {
            widest = Math.max(widest, mPaint.measureText(String.valueOf(item)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * mVisibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mData.size();
        if (size == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int half = mVisibleItemCount / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = mSelectedItemPosition + offset;
            if (mCyclic) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            boolean selected = offset == 0;
            // In this stub, curved only shrinks the text by a tenth per row away from the middle,
            // unlike the library's 3D wheel; for example, a row three out is drawn at 70% size.
            float scale = mCurved ? 1f - Math.abs(offset) * 0.1f : 1f;
            mPaint.setTextSize(mItemTextSize * (selected ? 1.1f : scale));
            mPaint.setColor(selected ? mSelectedItemTextColor : mItemTextColor);
            if (mAtmospheric && !selected) {
                mPaint.setAlpha(Math.max(60, 255 - Math.abs(offset) * 50));
            }
            float y = centerY + offset * itemHeight() - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(mData.get(index)), centerX, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownPosition = mSelectedItemPosition;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                notifyScrollState(SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE: {
                // There is no fling or smooth scroll as in the library: the position follows the
                // finger in whole rows. For example, a 70 px upward drag with 32 px rows rounds
                // 2.19 to 2, moving the selection two items on.
                int steps = Math.round((mDownY - event.getY()) / itemHeight());
                int position = positionAfter(mDownPosition, steps);
                if (position != mSelectedItemPosition) {
                    mSelectedItemPosition = position;
                    if (mOnWheelChangeListener != null) {
                        mOnWheelChangeListener.onWheelScrolled((int) (mDownY - event.getY()));
                    }
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyScrollState(SCROLL_STATE_IDLE);
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(this, mData.get(mSelectedItemPosition), mSelectedItemPosition);
                }
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelSelected(mSelectedItemPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int positionAfter(int start, int steps) {
        int size = mData.size();
        int position = start + steps;
        if (mCyclic) {
            return ((position % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, position));
    }

    private void notifyScrollState(int state) {
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelScrollStateChanged(state);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        default void onWheelScrollStateChanged(int state) {
        }
    }
}
