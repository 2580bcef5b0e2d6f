/*
 * Shows text collapsed in a ScrollTextView or expanded in a plain TextView, with a toggle whose
 * label and blue arrow flip on each click. The layout is attached in initContent, and the
 * constructor with attributes reads the expandable flag first. setContent puts the text in both
 * views, makes both visible and clears isInit. The next pre-draw then compares their laid-out
 * heights to pick the visible view and show or hide the toggle. When expansion is turned off in
 * XML, the full text is always shown without a toggle.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

/**
 * Collapsible text using a ScrollTextView for the short state. Whether the toggle is needed is
 * decided from laid-out heights on the first pre-draw after each setContent.
 */
public class ExpandableTextViewNew extends RelativeLayout {

    private static final boolean DEBUG = true;

    private static final String TAG = "ExpandableTextViewNew";

    private FrameLayout fl_desc;
    private ScrollTextView tv_desc_short;
    private TextView tv_desc_long;
    private View btn_more;

    /**
     * Read from styleable index 0, default true; false forces the full text and hides the toggle.
     */
    private boolean mIsExpandable = true;

    /**
     * Cleared by setContent and set by the first pre-draw after it, so only that pass measures.
     */
    private boolean isInit = false;
    /**
     * Not reset by setContent; only toggle clicks change it.
     */
    private boolean isShowShortText = true;
    private ImageView btn_more_ico;
    private TextView btn_more_text;

    public ExpandableTextViewNew(Context context) {
        super(context);
        initContent(context);
    }

    public ExpandableTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initContent(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewNew);
            mIsExpandable = a.getBoolean(0, true);
            a.recycle();
        }
    }

    private void initContent(Context context) {
        // Inflated without a parent and attached at once, so the views exist before any setContent
        // call.
        View contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview3, null);

        fl_desc = (FrameLayout) contentView.findViewById(R.id.fl_desc);
        tv_desc_short = (ScrollTextView) contentView.findViewById(R.id.tv_desc_short);
        tv_desc_long = (TextView) contentView.findViewById(R.id.tv_desc_long);
        btn_more = contentView.findViewById(R.id.bt_more);
        btn_more_ico = (ImageView) contentView.findViewById(R.id.bt_more_ico);
        btn_more_text = (TextView) contentView.findViewById(R.id.bt_more_text);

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
        // A new listener is registered on every call and never removed; isInit makes only the first
        // pre-draw after each call measure.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Both views were made visible in setContent, so their heights here reflect the
                // new text.
                if (!isInit) {
                    if (!mIsExpandable) {
                        btn_more.setVisibility(GONE);
                        tv_desc_short.setVisibility(GONE);
                        tv_desc_long.setVisibility(VISIBLE);
                    } else {
                        // True only when the full text is taller than the collapsed view, meaning
                        // the toggle is needed.
                        if (mesureDescription(tv_desc_short, tv_desc_long)) {
                            btn_more.setVisibility(VISIBLE);
                        } else {
                            btn_more.setVisibility(GONE);
                            tv_desc_short.setVisibility(GONE);
                            tv_desc_long.setVisibility(VISIBLE);
                        }
                    }
                    isInit = true;
                }
                // Returning true lets the frame draw with the new visibilities.
                return true;
            }
        });
        btn_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips between states; collapsing scrolls the ScrollTextView back to its first
                // line so it starts at the top.
                isShowShortText = !isShowShortText;
                if (isShowShortText) {
                    tv_desc_short.setVisibility(VISIBLE);
                    tv_desc_short.scrollTo(0, 0);
                    tv_desc_long.setVisibility(GONE);
                } else {
                    tv_desc_short.setVisibility(GONE);
                    tv_desc_long.setVisibility(VISIBLE);

                }
                toogleMoreButton(btn_more_text);
            }
        });
    }

    /**
     * Uses laid-out heights from getHeight, not measured ones, so it must run after layout, as the
     * pre-draw does.
     */
    private boolean mesureDescription(TextView shortView, TextView longView) {
        boolean bl = false;
        int shortHeight = shortView.getHeight();
        int longHeight = longView.getHeight();
        // For example a collapsed height of 60 and a full height of 180 keeps the collapsed view
        // shown; equal heights show the full view alone.
        if (longHeight > shortHeight) {
            bl = true;
            shortView.scrollTo(0, 0);
            shortView.setVisibility(VISIBLE);
            longView.setVisibility(GONE);
        } else {
            shortView.setVisibility(GONE);
            longView.setVisibility(VISIBLE);
            // Relayout lets the long view take its place once the collapsed view is gone.
            longView.requestLayout();
        }
        return bl;
    }

    private void toogleMoreButton(TextView btn) {
        // Chooses the next state from the current label: moreText becomes lessText with the up
        // arrow, anything else becomes moreText with the down arrow.
        String text = btn.getText().toString();
        String moreText = "展开";
        String lessText = "收起";

        if (moreText.equals(text)) {
            btn.setText(lessText);
            btn_more_ico.setImageResource(R.drawable.icon_up_blue);
        } else {
            btn.setText(moreText);
            btn_more_ico.setImageResource(R.drawable.icon_down_blue);
        }
    }
}
