/*
 * Shows text collapsed in a ScrollTextView or expanded in a plain TextView, with an arrow toggle.
 * Unlike the attribute-reading variants, both constructors only inflate and attach the layout, so
 * the expandable flag keeps its default. setContent fills both views, makes both visible and
 * clears isInit so the next pre-draw compares their laid-out heights. The toggle click swaps the
 * visible view and the arrow image.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

public class ExpandableTextViewNewDotted extends RelativeLayout {

    private static final boolean DEBUG = true;

    private static final String TAG = "ExpandableTextViewNewDotted";

    private FrameLayout fl_desc;
    private ScrollTextView tv_desc_short;
    private TextView tv_desc_long;
    private View btn_more;

    /**
     * Never read from attributes here, so it keeps its initial true value.
     */
    private boolean mIsExpandable = true;

    /**
     * Cleared by setContent and set by the first pre-draw after it, so only that pass measures.
     */
    private boolean isInit = false;
    private boolean isShowShortText = true;
    private ImageView btn_more_ico;

    public ExpandableTextViewNewDotted(Context context) {
        super(context);
        initContent(context);
    }

    public ExpandableTextViewNewDotted(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent(context);
    }

    private void initContent(Context context) {
        // Inflated against this layout without attaching, so the root gets layout params for this
        // RelativeLayout before addView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview4, this, false);

        fl_desc = (FrameLayout) contentView.findViewById(R.id.fl_desc);
        tv_desc_short = (ScrollTextView) contentView.findViewById(R.id.tv_desc_short);
        tv_desc_long = (TextView) contentView.findViewById(R.id.tv_desc_long);
        btn_more = contentView.findViewById(R.id.bt_more);
        btn_more_ico = (ImageView) contentView.findViewById(R.id.bt_more_ico);

        addView(contentView);
    }

    public void setContent(CharSequence content) {
        try {
            // If setting the CharSequence throws, the view retries with its plain String form.
            tv_desc_short.setText(content);
        } catch (Exception e) {
            tv_desc_short.setText(content.toString());
        }

        try {
            tv_desc_long.setText(content);
        } catch (Exception e) {
            tv_desc_long.setText(content.toString());
        }

        // Each new text is measured again: both views are shown so the next pre-draw compares their
        // new heights.
        isInit = false;
        tv_desc_short.setVisibility(VISIBLE);
        tv_desc_long.setVisibility(VISIBLE);
        ViewTreeObserver vto = fl_desc.getViewTreeObserver();
        // A listener is added on every call; isInit limits the measuring to the first pre-draw
        // after this call.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!isInit) {
                    if (!mIsExpandable) {
                        btn_more.setVisibility(GONE);
                        tv_desc_short.setVisibility(GONE);
                        tv_desc_long.setVisibility(VISIBLE);
                    } else {
                        // Only an overflow makes the toggle visible; otherwise mesureDescription
                        // has already shown the full text alone.
                        if (mesureDescription(tv_desc_short, tv_desc_long)) {
                            btn_more.setVisibility(VISIBLE);
                        }
                    }
                    isInit = true;
                }
                return true;
            }
        });
        btn_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collapsing also scrolls the ScrollTextView back to its first line; each state
                // sets its own arrow image, arrow_grey2 collapsed and arrow_grey expanded.
                isShowShortText = !isShowShortText;
                if (isShowShortText) {
                    tv_desc_short.setVisibility(VISIBLE);
                    tv_desc_short.scrollTo(0, 0);
                    tv_desc_long.setVisibility(GONE);
                    btn_more_ico.setImageResource(R.drawable.arrow_grey2);
                } else {
                    tv_desc_short.setVisibility(GONE);
                    tv_desc_long.setVisibility(VISIBLE);
                    btn_more_ico.setImageResource(R.drawable.arrow_grey);
                }
            }
        });
    }

    /**
     * Compares laid-out heights from getHeight, so it must run after layout; a taller full text
     * keeps the collapsed view at its top, otherwise only the full view stays visible.
     */
    private boolean mesureDescription(TextView shortView, TextView longView) {
        boolean bl = false;
        int shortHeight = shortView.getHeight();
        int longHeight = longView.getHeight();
        if (longHeight > shortHeight) {
            bl = true;
            shortView.scrollTo(0, 0);
            shortView.setVisibility(VISIBLE);
            longView.setVisibility(GONE);
        } else {
            shortView.setVisibility(GONE);
            longView.setVisibility(VISIBLE);
            longView.requestLayout();
        }
        return bl;
    }
}
