/*
 * Shows text that can collapse to a few lines with an expand toggle. setContent puts the same
 * content into a short view capped at maxLine lines and into a full view. On the first pre-draw it
 * compares their heights: if the full view is taller, the short view and the toggle button show;
 * otherwise the full view shows and the button is hidden. Clicking the button switches between the
 * two views. With packUpEnable the button stays visible to collapse again, with its text and arrow
 * swapped; otherwise it disappears once expanded.
 */
package com.jalrarix.rent.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.library.ui.views.ScrollTextView;
import com.jalrarix.rent.R;

public class ExpandableTextViewRentOfficeHouse extends RelativeLayout {

    private static final String TAG = "ExpandableTextView";
    private static final boolean DEBUG = true;

    private ScrollTextView tv_desc_short;
    private TextView tv_desc_long;
    private TextView btn_more;
    /**
     * Set after the first measurement and never reset, so calling setContent again does not
     * measure again.
     */
    private boolean isInit = false;
    /**
     * Starts true to match the collapsed state that the first measurement shows when the text
     * overflows.
     */
    private boolean isShowShortText = true;
    private int maxLine = 3;
    private FrameLayout fl_desc;
    private boolean packUpEnable = false;

    public ExpandableTextViewRentOfficeHouse(Context context) {
        super(context);
        initContent(context);
    }

    public ExpandableTextViewRentOfficeHouse(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent(context);
    }

    private void initContent(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_rent_office, null);
        fl_desc = contentView.findViewById(R.id.fl_desc);
        tv_desc_short = contentView.findViewById(R.id.tv_desc_short);
        tv_desc_long = contentView.findViewById(R.id.tv_desc_long);
        btn_more = contentView.findViewById(R.id.tv_more);
        tv_desc_short.setMaxLines(maxLine);
        addView(contentView);
    }

    /**
     * Takes effect on measurement only when called before the first pre-draw, since the
     * measurement runs once.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        tv_desc_short.setMaxLines(maxLine);
    }

    public void setContentColor(int color){
        if(tv_desc_short != null){
            tv_desc_short.setTextColor(color);
        }
        if(tv_desc_long != null){
            tv_desc_long.setTextColor(color);
        }

    }

    public void setExpandColor(int color){
        if(btn_more != null){
            btn_more.setTextColor(color);
        }

    }

    /**
     * size is read as sp and applied to both text views, so their heights stay comparable.
     */
    public void setSize(int size){
        if(tv_desc_short != null){
            tv_desc_short.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        }
        if(tv_desc_long != null){
            tv_desc_long.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        }
    }
    /**
     * Sets the line spacing of the text.
     * @param add extra spacing
     * @param mult spacing multiplier
     */
    public void setLineSpacing(float add, float mult) {
        if (tv_desc_short != null) {
            tv_desc_short.setLineSpacing(add, mult);
        }
        if (tv_desc_long != null) {
            tv_desc_long.setLineSpacing(add, mult);
        }
    }

    public void setContent(final CharSequence content) {

        // If setting the CharSequence throws, the plain string is used instead, which drops any
        // styling spans.
        try {
            tv_desc_short.setText(content);
        } catch (Exception e) {
            tv_desc_short.setText(content.toString());
        }

        try {
            tv_desc_long.setText(content);
        } catch (Exception e) {
            tv_desc_long.setText(content.toString());
        }
        // Heights are known only after layout, so the comparison waits for the first pre-draw;
        // returning true lets that frame draw.
        fl_desc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isInit) {
                    return true;
                }
                if (mesureDescription(tv_desc_short, tv_desc_long)) {
                    btn_more.setVisibility(View.VISIBLE);
                } else {
                    btn_more.setVisibility(View.GONE);
                }
                isInit = true;
                return true;
            }
        });
        // The click listener is replaced on each setContent call, so only the latest one acts.
        btn_more.setOnClickListener(v -> {
            isShowShortText = !isShowShortText;
            if (isShowShortText) {
                tv_desc_short.setVisibility(View.VISIBLE);
                // Scrolls the short view back to the top so the collapsed text starts at its first
                // line.
                tv_desc_short.scrollTo(0, 0);
                tv_desc_long.setVisibility(View.GONE);
                // Reached only with packUpEnable: without it the button is hidden after expanding,
                // so there is nothing left to click to collapse.
                if(packUpEnable){
                    btn_more.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_grey2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                    btn_more.setCompoundDrawables(null, null, drawable, null);//画在右边
                }
            } else {
                tv_desc_short.setVisibility(View.GONE);
                tv_desc_long.setVisibility(View.VISIBLE);
                if(packUpEnable){
                    btn_more.setVisibility(View.VISIBLE);
                    btn_more.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_grey);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                    btn_more.setCompoundDrawables(null, null, drawable, null);//画在右边
                }else{
                    btn_more.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setPackUpEnable(boolean packUpFlag){
        packUpEnable = packUpFlag;
    }
    /**
     * Compares the laid-out heights of the capped and full views. For example, a short view of 60
     * px against a full view of 100 px returns true and shows the short view; equal heights return
     * false and show the full text.
     */
    private boolean mesureDescription(TextView view1, TextView view2) {
        int height1 = view1.getHeight();
        int height2 = view2.getHeight();
        if (height2 > height1) {
            view1.scrollTo(0, 0);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            return true;
        } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view2.requestLayout();
            return false;
        }

    }

    public interface OnUnfoldListener{
        void onUnfold(boolean isShowShort);
    }

    private OnUnfoldListener onUnfoldListener;

    public void setOnUnfoldListener(OnUnfoldListener onUnfoldListener) {
        this.onUnfoldListener = onUnfoldListener;
    }

}
