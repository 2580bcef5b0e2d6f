/*
 * A RelativeLayout that shows a title and a description, first collapsed to a few lines and then
 * expandable with a "more" button. The XML attributes read in initAttributes choose one of several
 * layouts, along with text sizes, the line limit and line spacing. initContent has to run after
 * them because it reads those fields. setContent puts the same text into a line-limited short view
 * and an unlimited long view, and on the next pre-draw compares their heights to decide whether
 * the button appears. Each click flips isShowShortText and swaps which of the two views is
 * visible.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;

public class ExpandableTextView extends RelativeLayout {
    private static final String TAG = ExpandableTextView.class.getSimpleName();
    /**
     * Being true, it turns on the log on complain clicks and the plain-string retry in setContent
     * when setting the given text throws.
     */
    private static final boolean DEBUG = true;

    private FrameLayout fl_desc;
    private TextView tv_Complain;

    private ScrollTextView tv_desc_short;
    private TextView tv_desc_long;
    private TextView btn_more_text;
    private TextView tv_title;
    private View btn_more;
    private ImageView btn_more_ico;
    private View line_view;
    private RelativeLayout titleLayout;
    private String strTitle;
    private String layoutType;
    private String complainTitle;

    /**
     * Compared with layoutType from the layout_type attribute; any other value, including none,
     * selects the default layout with the complain text and the text-labelled more button.
     */
    private final String TYPE_NEW = "new";
    private final String TYPE_NEW_ONE = "new1";
    private final String TYPE_NEW_TWO = "new2";
    private final String TYPE_NEW_THREE = "new3";
    private final String TYPE_NEW_FOUR = "new4";
    private final String TYPE_NEW_FIVE = "new5";
    private final String TYPE_NEW_SIX = "new6";

    /**
     * When false, the pre-draw step hides the button and the short view and shows only the long
     * text, whatever its length.
     */
    private boolean mIsExpandable = true;

    /**
     * Set once the first pre-draw after setContent has measured, and cleared by the next
     * setContent so the new text is measured again.
     */
    private boolean isInit = false;
    /**
     * True while collapsed; each click on the more button flips it.
     */
    private boolean isShowShortText = true;
    private boolean isShowLine = true;

    /**
     * Title and description sizes are in sp, short_show_line is the short view's max lines, and
     * lineSpace is in dp, converted to pixels in initContent; attributes override these defaults.
     */
    private int labelTextSize = 14;
    private int detailTextSize = 13;
    private int short_show_line = 4;
    private float lineSpace = 4;
    private ComplainClickListener complainClickListener;

    public interface ComplainClickListener {
        public void onComplainClickListener(View v);
    }

    /**
     * Without attributes, this constructor builds the content with the default values.
     */
    public ExpandableTextView(Context context) {
        // Without attributes layoutType stays null, so initContent inflates the default layout.
        super(context);
        initContent(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
        initContent(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // 这里将自定义属性的名字封装到了数组attr中,这样就可以在styles中方便的自定义中自定义属性的值,尽完美的使用起来
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

            CharSequence title = a.getText(R.styleable.ExpandableTextView_text_title);
            CharSequence type = a.getText(R.styleable.ExpandableTextView_layout_type);
            CharSequence TextComplain = a.getText(R.styleable.ExpandableTextView_complain_title);
            mIsExpandable = a.getBoolean(R.styleable.ExpandableTextView_is_expandable, true);
            isShowLine = a.getBoolean(R.styleable.ExpandableTextView_is_show_line, true);
            // These are read with getInt, so sizes and spacing come in as whole numbers; lineSpace
            // keeps that integer in a float.
            labelTextSize = a.getInt(R.styleable.ExpandableTextView_title_text_size, 14);
            detailTextSize = a.getInt(R.styleable.ExpandableTextView_desc_text_size, 13);
            short_show_line = a.getInt(R.styleable.ExpandableTextView_max_show_line, 4);
            lineSpace = a.getInt(R.styleable.ExpandableTextView_line_space, 4);
            // 用完之后回收TypedArray
            a.recycle();
            if (title != null)
                strTitle = title.toString();
            if (type != null)
                layoutType = type.toString();
            if (TextComplain != null)
                complainTitle = TextComplain.toString();
        }
    }

    /**
     * Only the typed layouts set titleLayout and line_view, and only the default layout sets
     * btn_more_text and tv_Complain, so the fields of the other branch stay null.
     */
    private void initContent(Context context) {
        View contentView = null;
        if (TYPE_NEW.equals(layoutType)) {
            // Inflated without a parent, so the root's XML layout parameters are not applied;
            // addView at the end gives it this layout's default parameters.
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview2, null);
            titleLayout = (RelativeLayout) contentView.findViewById(R.id.title_layout);
            line_view = contentView.findViewById(R.id.line_view);
        } else if (TYPE_NEW_TWO.equals(layoutType)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview7, null);
            titleLayout = (RelativeLayout) contentView.findViewById(R.id.title_layout);
            line_view = contentView.findViewById(R.id.line_view);
        } else if (TYPE_NEW_ONE.equals(layoutType)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview6, null);
            titleLayout = (RelativeLayout) contentView.findViewById(R.id.title_layout);
            line_view = contentView.findViewById(R.id.line_view);
        } else if (TYPE_NEW_THREE.equals(layoutType)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview8, null);
            titleLayout = (RelativeLayout) contentView.findViewById(R.id.title_layout);
            line_view = contentView.findViewById(R.id.line_view);
        } else if (TYPE_NEW_FOUR.equals(layoutType)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview9, null);
            titleLayout = (RelativeLayout) contentView.findViewById(R.id.title_layout);
            line_view = contentView.findViewById(R.id.line_view);
        } else if (TYPE_NEW_FIVE.equals(layoutType)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview10, null);
            titleLayout = (RelativeLayout) contentView.findViewById(R.id.title_layout);
            line_view = contentView.findViewById(R.id.line_view);
        } else if (TYPE_NEW_SIX.equals(layoutType)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview11, null);
            titleLayout = (RelativeLayout) contentView.findViewById(R.id.title_layout);
            line_view = contentView.findViewById(R.id.line_view);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview, null);
            btn_more_text = (TextView) contentView.findViewById(R.id.bt_more_text);
            tv_Complain = (TextView) contentView.findViewById(R.id.tv_Complain);
            // Forwards the click to the listener from setonComplainClickListener; with none set
            // the click only logs.
            tv_Complain.setOnClickListener(v -> {
                if (DEBUG) {
                    Log.d(TAG, "onClick (line 193): ");
                }
                if (complainClickListener != null) {
                    complainClickListener.onComplainClickListener(v);
                }
            });
        }

        // Every layout is looked up for these ids; if tv_title, tv_desc_short or tv_desc_long is
        // missing, the size calls below throw a NullPointerException.
        fl_desc = (FrameLayout) contentView.findViewById(R.id.fl_desc);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
        tv_desc_short = (ScrollTextView) contentView.findViewById(R.id.tv_desc_short);
        tv_desc_long = (TextView) contentView.findViewById(R.id.tv_desc_long);
        tv_desc_short.setMaxLines(short_show_line);
        tv_desc_short.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailTextSize);
        // The dp value becomes extra pixels added between lines, and the multiplier 1 keeps the
        // normal line height; with the default 4 the extra gap is 4dp scaled by the screen
        // density.
        tv_desc_short.setLineSpacing(ScreenUtil.dip2px(context, lineSpace), 1);
        tv_desc_long.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailTextSize);
        tv_desc_long.setLineSpacing(ScreenUtil.dip2px(context, lineSpace), 1);
        // 展开后的长文本可以滚动
        if (TYPE_NEW_FOUR.equals(layoutType)) {
            tv_desc_long.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        if (TYPE_NEW_ONE.equals(layoutType) || TYPE_NEW_SIX.equals(layoutType)) {
            // These two ScrollTextView flags are set only for the new1 and new6 layouts, before
            // any text is given.
            tv_desc_short.setStale(false);
            tv_desc_short.setProgrammaticChange(true);
        }
        // 控制点击查看详情的按钮
        btn_more = contentView.findViewById(R.id.bt_more);
        // Looked up in every layout; the default layout's toogleMoreButton also changes this icon.
        btn_more_ico = (ImageView) contentView.findViewById(R.id.bt_more_ico);
        if (strTitle != null)
            tv_title.setText(strTitle);
        // Set only when the attribute is non-empty and only in the default layout, the one where
        // tv_Complain exists.
        if (!TextUtils.isEmpty(complainTitle) && tv_Complain != null)
            tv_Complain.setText(complainTitle);
        addView(contentView);

    }

    public void setContent(CharSequence content) {
        // A new text is measured afresh: the view goes back to the collapsed state and the more
        // button is hidden until the measuring shows the text is taller than the short view.
        if (isInit) {
            isInit = false;
            if (!isShowShortText) {
                // If the text was expanded, clicking through the current listener collapses it and
                // flips isShowShortText back to true before the button is hidden; on the first
                // call isInit is false and this block is skipped.
                btn_more.callOnClick();
            }
            btn_more.setVisibility(GONE);
            tv_desc_short.setVisibility(VISIBLE);
            // Both are made visible so that each is laid out with the new text before the pre-draw
            // step reads their heights.
            tv_desc_long.setVisibility(VISIBLE);
        }
        try {
            // If setting the given text throws, it is retried as a plain String, which only
            // happens because DEBUG is true.
            tv_desc_short.setText(content);
        } catch (Exception e) {
            if (DEBUG)
                tv_desc_short.setText(content.toString());
        }
        try {
            tv_desc_long.setText(content);
        } catch (Exception e) {
            if (DEBUG)
                tv_desc_long.setText(content.toString());
        }
        // The pre-draw listener is added on every setContent call and never removed, so it keeps
        // firing each frame; isInit makes the measuring run only on the first draw after each
        // setContent.
        fl_desc.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (isInit) {
                return true;
            }
            if (!mIsExpandable) {
                btn_more.setVisibility(GONE);
                tv_desc_short.setVisibility(GONE);
                tv_desc_long.setVisibility(VISIBLE);
            } else {
                // The short view is capped at short_show_line lines and the long one is not, so a
                // 6-line text with the default cap of 4 makes the long view taller and the button
                // shown; otherwise the button stays as setContent or the layout left it.
                if (mesureDescription(tv_desc_short, tv_desc_long)) {
                    btn_more.setVisibility(VISIBLE);
                }
            }
            isInit = true;
            return true;
        });

        // Hidden only when is_show_line is false and the layout has a line view, which only the
        // typed layouts look up.
        if (!isShowLine && line_view != null) {
            line_view.setVisibility(GONE);
        }
        // All seven typed layouts get an icon-only toggle, and the default layout gets a label
        // toggle; the listener is replaced on every setContent call.
        if (TYPE_NEW.equals(layoutType) || TYPE_NEW_ONE.equals(layoutType) || TYPE_NEW_TWO.equals(layoutType) || TYPE_NEW_THREE.equals(layoutType) || TYPE_NEW_FOUR.equals(layoutType)
                || TYPE_NEW_FIVE.equals(layoutType) || TYPE_NEW_SIX.equals(layoutType)) {
            btn_more.setOnClickListener(v -> {
                isShowShortText = !isShowShortText;
                if (isShowShortText) {
                    tv_desc_short.setVisibility(VISIBLE);
                    tv_desc_short.scrollTo(0, 0);
                    tv_desc_long.setVisibility(GONE);
                    // Icons depend on the layout: new3, new4, and new5 with new6 have their own
                    // pairs, while new, new1 and new2 share the detail show and hide icons.
                    if (TYPE_NEW_THREE.equals(layoutType)) {
                        btn_more_ico.setImageResource(R.drawable.down);

                    } else if (TYPE_NEW_FOUR.equals(layoutType)) {
                        btn_more_ico.setImageResource(R.drawable.jiantou1);
                    } else if (TYPE_NEW_FIVE.equals(layoutType) || TYPE_NEW_SIX.equals(layoutType)) {
                        btn_more_ico.setImageResource(R.drawable.icon_newhouse_down);
                    } else {
                        btn_more_ico.setImageResource(R.drawable.icon_detailshow);
                    }
                } else {
                    tv_desc_short.setVisibility(GONE);
                    tv_desc_long.setVisibility(VISIBLE);
                    if (TYPE_NEW_THREE.equals(layoutType)) {
                        btn_more_ico.setImageResource(R.drawable.upupup);
                    } else if (TYPE_NEW_FOUR.equals(layoutType)) {
                        btn_more_ico.setImageResource(R.drawable.jiantoushang);
                    } else if (TYPE_NEW_FIVE.equals(layoutType) || TYPE_NEW_SIX.equals(layoutType)) {
                        btn_more_ico.setImageResource(R.drawable.icon_newhouse_up);
                    } else {
                        btn_more_ico.setImageResource(R.drawable.icon_detailhide);
                    }
                }
            });
        } else {
            // Both branches call toogleMoreButton, which picks the new label from the current
            // label text rather than from isShowShortText.
            btn_more.setOnClickListener(v -> {
                isShowShortText = !isShowShortText;
                if (isShowShortText) {
                    tv_desc_short.setVisibility(VISIBLE);
                    tv_desc_short.scrollTo(0, 0);
                    tv_desc_long.setVisibility(GONE);
                    toogleMoreButton(btn_more_text);
                } else {
                    tv_desc_short.setVisibility(GONE);
                    tv_desc_long.setVisibility(VISIBLE);
                    toogleMoreButton(btn_more_text);
                }
            });
        }
    }

    /**
     * Reads the laid-out heights: if the long view is taller, the short view is shown scrolled to
     * its top and true is returned; equal or smaller heights show only the long view and request a
     * new layout so it takes its full size.
     */
    private boolean mesureDescription(TextView short_view, TextView long_view) {

        boolean isExceed;

        int short_height = short_view.getHeight();
        int long_height = long_view.getHeight();

        if (long_height > short_height) {
            isExceed = true;
            short_view.scrollTo(0, 0);
            short_view.setVisibility(VISIBLE);
            long_view.setVisibility(GONE);
        } else {
            isExceed = false;
            short_view.setVisibility(GONE);
            long_view.setVisibility(VISIBLE);
            long_view.requestLayout();
        }

        return isExceed;
    }

    private void toogleMoreButton(TextView btn_more) {
        // If the label is the expand text it becomes the collapse text with the hide icon; any
        // other label goes back to the expand text with the show icon.
        if ("点击查看详情".equals(btn_more.getText().toString())) {
            btn_more.setText("收起");
            btn_more_ico.setImageResource(R.drawable.icon_detailhide);
        } else {
            btn_more.setText("点击查看详情");
            btn_more_ico.setImageResource(R.drawable.icon_detailshow);
        }
    }

    /**
     * Null for the default layout, which never looks up title_layout.
     */
    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public void setonComplainClickListener(ComplainClickListener onComplainClickListener) {
        this.complainClickListener = onComplainClickListener;
    }

    /**
     * A click listener set on this from outside is replaced by the next setContent call.
     */
    public View getBtn_more() {
        return btn_more;
    }

}
