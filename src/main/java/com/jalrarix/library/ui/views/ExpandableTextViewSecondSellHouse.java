/*
 * Shows a title and a description that collapses to a set number of lines and expands through a
 * button, inside a RelativeLayout. The attributes are read first, because the layout type they set
 * decides which of four layouts initContent inflates and which extra views exist: the title row,
 * the complain row and the contact button. setContent then gives the same text to a short and a
 * long text view. It also registers a pre-draw check that compares their heights to decide whether
 * the toggle button is needed. Clicks on the button swap which text view is visible and, depending
 * on the layout type, update the icon, the label or an OnUnfoldListener.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.library.R;

/**
 *
 * 简单的展开收起功能
 */
public class ExpandableTextViewSecondSellHouse extends RelativeLayout {
    private static final String TAG = "ExpandableTextView";

    /* const */
    private static final boolean DEBUG = true;

    private TextView tv_title;
    private TextView tv_desc_long;
    /**
     * Both description views hold the same text. The short one is capped at maxLine lines and the
     * long one shows everything, so only one of them is visible at a time.
     */
    private ScrollTextView tv_desc_short;
    private View btn_more;
    private ImageView btn_more_ico;
    private TextView btn_more_text;
    private FrameLayout fl_desc;
    private ComplainClickListener complainClickListener;
    private TextView tv_Complain;
    private LinearLayout lin_Complain;
    private RelativeLayout titleLayout;
    private String strTitle;
    private String layoutType;
    private String complainTitle;
    /**
     * layoutType is compared against these three values, and any other value, including null when
     * the attribute is absent, selects the default layout.
     */
    private final String TypeNew = "new";//新房
    private final String TypeSecond = "second";//二手房
    private final String TypeThird = "third";//地图找房列表message选择框
    private OnUnfoldListener onUnfoldListener;

    /**
     * When false, the pre-draw check always shows the full text and hides the toggle button.
     */
    private boolean mIsExpandable = true;// textview是否可以折叠伸展

    /**
     * The line cap for the short view, which is 4 when the view is built from code or the
     * attribute is absent.
     */
    private int maxLine;

    /**
     * Set to true after the first pre-draw check and never cleared in this class, so the height
     * check runs once per view even if setContent is called again.
     */
    private boolean isInit = false;
    private TextView tv_contact_im;

    /**
     * True while the collapsed text is showing; each button click flips it.
     */
    private boolean isShowShortText = true;
    /**
     * A value of 0 means "not set" for these sizes and colors, so size 0 or a fully transparent
     * color 0 is never applied.
     */
    int descTextSize, titleTextSize;
    int titleTextColor, descTextColor;

    public ExpandableTextViewSecondSellHouse(Context context) {
        super(context);
        maxLine = 4;
        initContent(context);
    }

    /**
     * initAttributes must run before initContent, because layoutType, maxLine, the title and the
     * styles it reads decide what gets inflated and applied.
     */
    public ExpandableTextViewSecondSellHouse(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initContent(context);

    }


    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            CharSequence title = a.getText(R.styleable.ExpandableTextView_text_title);
            CharSequence layoutTypeStr = a.getText(R.styleable.ExpandableTextView_layout_type);
            CharSequence ComplainTitle = a.getText(R.styleable.ExpandableTextView_complain_title);
            maxLine = a.getInt(R.styleable.ExpandableTextView_max_show_line, 4);
            mIsExpandable = a.getBoolean(R.styleable.ExpandableTextView_is_expandable, true);

            titleTextSize = a.getInteger(R.styleable.ExpandableTextView_title_text_size, 0);
            descTextSize = a.getInteger(R.styleable.ExpandableTextView_desc_text_size, 0);
            titleTextColor = a.getColor(R.styleable.ExpandableTextView_title_text_color, 0);
            descTextColor = a.getColor(R.styleable.ExpandableTextView_desc_text_color, 0);

            if (title != null)
                strTitle = title.toString();
            if (layoutTypeStr != null)
                layoutType = layoutTypeStr.toString();
            if (ComplainTitle != null)
                complainTitle = ComplainTitle.toString();

            a.recycle();
        }
    }


    private void initContent(Context context) {
        View view = null;

        // Each layout carries different optional views: only "new" keeps titleLayout, and only the
        // default layout wires the complain row and the text label of the more button.
        if (TypeNew.equals(layoutType)) {
            view = LayoutInflater.from(context).inflate(R.layout.expandable_textview2, null);
            titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        } else if (TypeThird.equals(layoutType)) {
            view = LayoutInflater.from(context).inflate(R.layout.expandable_textview_secondsell_map_message, null);
        } else if (TypeSecond.equals(layoutType)) {
            view = LayoutInflater.from(context).inflate(R.layout.expandable_textview_secondsell_new, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.expandable_textview_secondsell, null);
            btn_more_text = (TextView) view.findViewById(R.id.bt_more_text);
            tv_Complain = (TextView) view.findViewById(R.id.tv_Complain);
            lin_Complain = (LinearLayout) view.findViewById(R.id.lin_Complain);
            // A complain click is forwarded only if a listener is set; the field is read at click
            // time, so the listener can be set later.
            lin_Complain.setOnClickListener(view12 -> {
                if (DEBUG)
                    Log.d(TAG, "onClick (line 193): ");
                if (complainClickListener != null) {
                    complainClickListener.onComplainClickListener(view12);
                }
            });
        }
        fl_desc = view.findViewById(R.id.fl_desc);
        tv_title = view.findViewById(R.id.tv_title);
        tv_desc_short = view.findViewById(R.id.tv_desc_short);
        tv_desc_long = view.findViewById(R.id.tv_desc_long);
        btn_more = view.findViewById(R.id.bt_more);
        btn_more_ico = view.findViewById(R.id.bt_more_ico);
        // tv_contact_im stays null in layouts without that id, which is why setImClickListener
        // checks it.
        tv_contact_im = view.findViewById(R.id.tv_contact_im);
        // Only the short view gets the line cap; the long view's height is the full text height
        // used in mesureDescription.
        tv_desc_short.setMaxLines(maxLine);
        if (strTitle != null)
            tv_title.setText(strTitle);
        if (!TextUtils.isEmpty(complainTitle)) {
            if (tv_Complain != null)
                tv_Complain.setText(complainTitle);
        }
        if (0 != titleTextColor)
            tv_title.setTextColor(titleTextColor);
        if (0 != descTextColor)
            tv_desc_long.setTextColor(descTextColor);
        if (0 != titleTextSize)
            tv_title.setTextSize(titleTextSize);
        if (0 != descTextSize) {
            tv_desc_long.setTextSize(descTextSize);
            tv_desc_short.setTextSize(descTextSize);
        }
        // Inflated with no parent, so the XML root's layout_ attributes are ignored, and addView
        // gives it default layout params.
        addView(view);
    }

    public void setContent(CharSequence text) {
        // Tries the CharSequence first so spans survive, and falls back to plain text if setText
        // throws.
        try {
            tv_desc_short.setText(text);
        } catch (Exception e) {
            tv_desc_short.setText(text.toString());
        }

        try {
            tv_desc_long.setText(text);
        } catch (Exception e) {
            tv_desc_long.setText(text.toString());
        }

        // Heights are only known after layout, so the decision waits for the pre-draw pass;
        // returning true lets the frame draw. Each call adds another listener, but isInit makes
        // every run after the first return at once.
        fl_desc.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (isInit) {
                return true;
            }

            if (!mIsExpandable) {
                btn_more.setVisibility(GONE);
                tv_desc_short.setVisibility(GONE);
                tv_desc_long.setVisibility(VISIBLE);
            } else {
                // The button is only ever made visible here; when the text fits, it keeps whatever
                // visibility the layout declares.
                if (mesureDescription(tv_desc_short, tv_desc_long)) {
                    btn_more.setVisibility(VISIBLE);
                }
            }

            isInit = true;

            return true;

        });

        if (TypeNew.equals(layoutType) || TypeSecond.equals(layoutType) || TypeThird.equals(layoutType)) {
            btn_more.setOnClickListener(view -> {
                isShowShortText = !isShowShortText;
                if (null != onUnfoldListener) {
                    // Receives true when the full text is now shown, that is, after the toggle.
                    onUnfoldListener.onUnfold(!isShowShortText);
                }
                if (isShowShortText) {
                    tv_desc_short.setVisibility(View.VISIBLE);
                    // Resets the short view to its top, since the ScrollTextView may have been
                    // scrolled.
                    tv_desc_short.scrollTo(0, 0);
                    tv_desc_long.setVisibility(View.GONE);
                    if (TypeSecond.equals(layoutType) || TypeThird.equals(layoutType))
                        btn_more_ico.setImageResource(R.drawable.down);
                    else
                        btn_more_ico.setImageResource(R.drawable.icon_detailshow);
                } else {
                    tv_desc_short.setVisibility(View.GONE);
                    tv_desc_long.setVisibility(View.VISIBLE);
                    if (TypeSecond.equals(layoutType) || TypeThird.equals(layoutType))
                        btn_more_ico.setImageResource(R.drawable.upupup);
                    else
                        btn_more_ico.setImageResource(R.drawable.icon_detailhide);
                }
            });

        } else {
            btn_more.setOnClickListener(view -> {
                isShowShortText = !isShowShortText;
                if (isShowShortText) {
                    tv_desc_short.setVisibility(View.VISIBLE);
                    tv_desc_short.scrollTo(0, 0);
                    tv_desc_long.setVisibility(View.GONE);
                } else {
                    tv_desc_short.setVisibility(View.GONE);
                    tv_desc_long.setVisibility(View.VISIBLE);
                }

                // The default layout updates its label and icon through toogleMoreButton, and
                // onUnfoldListener is not called on this path.
                ExpandableTextViewSecondSellHouse.this.toogleMoreButton(btn_more_text);
            });
        }

    }

    public void setImClickListener(OnClickListener listener, int drawableId, String tvStr) {
        if (tv_contact_im != null) {
            tv_contact_im.setVisibility(View.VISIBLE);
            tv_contact_im.setOnClickListener(listener);
            tv_contact_im.setText(tvStr);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; the icon goes to the left of the text.
            Drawable drawable = getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_contact_im.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Returns true when the full text is taller than the capped one. For example, with maxLine 4
     * and text that wraps to 6 lines, the long height exceeds the short height, so the short view
     * is shown and the long one hidden. Text of 3 lines gives equal heights, so the long view is
     * shown and the result is false.
     */
    private boolean mesureDescription(TextView views, TextView descView) {
        int mesueredHeight = views.getHeight();
        int full_mesueredHeight = descView.getHeight();

        if (full_mesueredHeight > mesueredHeight) {
            views.scrollTo(0, 0);
            views.setVisibility(View.VISIBLE);

            descView.setVisibility(View.GONE);

            return true;
        } else {
            views.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
            // Asks for a new layout pass so the container remeasures now that the long view is
            // visible.
            descView.requestLayout();

            return false;
        }
    }

    private void toogleMoreButton(TextView more_text) {
        String textName = more_text.getText().toString();
        // The state is read from the current label, not from isShowShortText: any text other than
        // the expand label counts as expanded and is set back to that label.
        if ("点击查看详情".equals(textName)) {
            more_text.setText("收起");
            btn_more_ico.setImageResource(R.drawable.icon_detailhide);
        } else {
            more_text.setText("点击查看详情");
            btn_more_ico.setImageResource(R.drawable.icon_detailshow);
        }
    }

    /**
     * Null unless the layout type is "new", the only branch that looks this view up.
     */
    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public interface ComplainClickListener {
        void onComplainClickListener(View v);
    }

    /**
     * Only the default layout has a complain row, so in other layouts this listener is never
     * invoked.
     */
    public void setonComplainClickListener(ComplainClickListener complainClickListener) {
        this.complainClickListener = complainClickListener;
    }


    public interface OnUnfoldListener {
        void onUnfold(boolean isUnfold);
    }

    public void setOnUnfoldListener(OnUnfoldListener onUnfoldListener) {
        this.onUnfoldListener = onUnfoldListener;
    }
}
