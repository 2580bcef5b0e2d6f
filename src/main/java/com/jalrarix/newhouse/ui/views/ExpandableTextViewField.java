/*
 * Displays a labeled body of text either collapsed to a line limit or in full, with a toggle
 * control and, in one layout, an underlined link that opens a URL screen. The constructors read
 * the XML attributes first, then inflate one of two layouts chosen by the style value and apply
 * the collapsed line limit. setContent fills both text views and wires the toggle, and setLink
 * records the link data. Each onMeasure attaches the layout on first use, then measures the full
 * text at the collapsed width to decide whether the toggle and the link are shown.
 */
package com.jalrarix.newhouse.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.newhouse.ui.UrlGetActivity;

public class ExpandableTextViewField extends RelativeLayout {
    private static final String TAG = "ExpandableTextViewField";
    /**
     * Gates the Log.d calls in mesureDescription and onMeasure.
     */
    private boolean DEBUG = false;

    private View contentView;

    private boolean isInit = false;
    /**
     * True while the collapsed view is shown; each toggle click flips it, and mesureDescription
     * reads it to decide link visibility.
     */
    private boolean isShowShortText = true;
    /**
     * contentView is attached lazily in onMeasure; this flag stops a second addView, which would
     * throw because the view already has a parent.
     */
    private boolean isAddView = false;

    private TextView tv_detail_field_label;
    private TextView tv_desc_short;
    private TextView tv_desc_long;
    private View btn_more;
    private FrameLayout fl_desc;

    /**
     * Line limit of the collapsed view: 2 when built from code, but 4 when inflated from XML
     * without the attribute.
     */
    private int shortNum = 2;

    /**
     * 2 selects the layout with a text toggle; any other value selects the arrow layout that
     * carries the link view.
     */
    private int expandStyle = 1;

    private TextView btn_more_text;
    private ImageView btn_more_ico;

    private String strLabel;
    private Context context;
    private TextView txt_link;
    private SaleInfo saleInfo;
    /**
     * Remembers the last setSelect value so a toggle click can reapply selectability to the view
     * it just revealed.
     */
    private boolean mIsSelect = true;


    /**
     * This constructor has no attributes to read, so the view is built with the field defaults.
     */
    public ExpandableTextViewField(Context context) {
        super(context);
        initContent(context);
    }

    public ExpandableTextViewField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initContent(context);
    }

    /**
     * Must run before initContent, which picks the layout from expandStyle and applies shortNum;
     * styleable indexes 0, 1 and 2 hold the label, line limit and style.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewField);
            CharSequence tSLabel = a.getText(0);
            shortNum = a.getInt(1, 4);
            expandStyle = a.getInt(2, 1);

            a.recycle();
            if (tSLabel != null) {
                strLabel = tSLabel.toString();
            }
        }
    }

    private void initContent(Context context) {

        this.context = context;
        if (expandStyle == 2) {
            // Inflated without a parent, so the layout is not part of this view until the first
            // onMeasure adds it.
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_field, null);
            // Only one of btn_more_text and txt_link is looked up, so the other stays null in this
            // style.
            btn_more_text = (TextView) contentView.findViewById(R.id.bt_more_text);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_field_arrow, null);
            txt_link = (TextView) contentView.findViewById(R.id.txt_link);
        }

        fl_desc = (FrameLayout) contentView.findViewById(R.id.fl_desc);
        tv_detail_field_label = (TextView) contentView.findViewById(R.id.tv_detail_field_label);
        tv_desc_short = (TextView) contentView.findViewById(R.id.tv_desc_short);
        tv_desc_long = (TextView) contentView.findViewById(R.id.tv_desc_long);
        btn_more = contentView.findViewById(R.id.bt_more);
        btn_more_ico = (ImageView) contentView.findViewById(R.id.bt_more_ico);
        if (strLabel != null) {
            tv_detail_field_label.setText(strLabel);
        }
        // Only the collapsed view is limited; the long view keeps the full text for comparison in
        // mesureDescription.
        tv_desc_short.setMaxLines(shortNum);
    }

    public CharSequence getContent() {
        return tv_desc_long.getText();
    }

    /**
     * If setting the CharSequence throws, each view retries with its plain String form; both views
     * always hold the same text.
     */
    public void setContent(CharSequence content) {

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

        // Replaces any listener from an earlier setContent call, so repeated calls leave one
        // handler.
        btn_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowShortText = !isShowShortText;
                if (isShowShortText) {
                    tv_desc_short.setVisibility(VISIBLE);
                    tv_desc_long.setVisibility(GONE);

                } else {
                    tv_desc_short.setVisibility(GONE);
                    tv_desc_long.setVisibility(VISIBLE);

                }

                // setTextSelectable skips hidden views, so selectability is reapplied here to the
                // view that has just become visible.
                if (mIsSelect) {
                    setSelect(true);
                }

                tv_desc_short.clearAnimation();
                tv_desc_long.clearAnimation();

                // Style 2 swaps the button text and icon together; the arrow style only swaps the
                // icon according to the new state.
                if (expandStyle == 2) {
                    toogleMoreButton(btn_more_text);
                } else {
                    if (isShowShortText) {
                        btn_more_ico.setImageResource(R.drawable.icon_detailshow);

                    } else {
                        btn_more_ico.setImageResource(R.drawable.icon_detailhide);
                    }
                }
                // Forces onMeasure to run again so the link visibility tracks the new expanded or
                // collapsed state.
                requestLayout();
            }
        });

        // Makes the currently visible text selectable; the requestLayout then lets onMeasure
        // decide whether the toggle is needed.
        setSelect(true);
        requestLayout();
    }

    public void setLink(final SaleInfo saleInfo) {
        this.saleInfo = saleInfo;
        // With no links the link view is hidden; txt_link is only found by the arrow layout, so
        // this is meant for that style.
        if (saleInfo.getLinks() == null || saleInfo.getLinks().isEmpty()) {
            txt_link.setVisibility(GONE);
        } else {
            txt_link.setText(saleInfo.getLinks().get(0).getTitle());
            txt_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            txt_link.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    // The URL is read from the first link when clicked, not when setLink runs.
                    intent.putExtra(UrlGetActivity.INTENT_URL, saleInfo.getLinks().get(0).getLink());
                    context.startActivity(intent);
                }
            });
            txt_link.setVisibility(VISIBLE);
        }
    }

    /**
     * Affects only views visible at call time; turning selection off also makes the collapsed text
     * end with an ellipsis.
     */
    public void setSelect(boolean isSelect) {
        mIsSelect = isSelect;

        setTextSelectable(tv_desc_short, isSelect);
        setTextSelectable(tv_desc_long, isSelect);

        if (!isSelect) {
            tv_desc_short.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
    }

    /**
     * Measures the long view at exactly the collapsed view's width and unlimited height, so its
     * height is the full text height under the same wrapping.
     */
    private void mesureDescription(TextView shortView, TextView longView) {
        int shortWidth = shortView.getMeasuredWidth();
        if (DEBUG)
            Log.d(TAG, "getMeasuredWidth:" + shortWidth);
        // Before the first layout pass the width is 0 and nothing is decided.
        if (shortWidth > 0) {
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int w = View.MeasureSpec.makeMeasureSpec(shortWidth, View.MeasureSpec.EXACTLY);
            longView.measure(w, h);
            int longHeight = longView.getMeasuredHeight();
            int shortHeight = shortView.getMeasuredHeight();
            if (DEBUG)
                Log.d(TAG, "longMeasureHeight:" + longHeight);
            if (DEBUG)
                Log.d(TAG, "shortMeasureHeight:" + shortHeight);
            // With a 2-line limit and text that wraps to 5 lines the long view is taller, so the
            // toggle appears; text of 2 lines or fewer hides it.
            if (longHeight > shortHeight) {
                btn_more.setVisibility(VISIBLE);
            } else {
                btn_more.setVisibility(GONE);
            }

            // With links, overflowing text shows the link only when expanded; text that fits
            // always shows it.
            if (saleInfo != null && saleInfo.getLinks() != null && !saleInfo.getLinks().isEmpty()) {
                if (longHeight > shortHeight) {
                    if (!isShowShortText) {
                        txt_link.setVisibility(VISIBLE);
                    } else {
                        txt_link.setVisibility(GONE);
                    }
                } else {
                    txt_link.setVisibility(VISIBLE);
                }
            } else {
                if (txt_link != null)
                    txt_link.setVisibility(GONE);
            }
        }
    }


    public void setTextColor() {
        // Fixed grey color and 13 scaled pixels, the unit setTextSize(float) uses.
        tv_desc_short.setTextColor(Color.parseColor("#404040"));
        tv_desc_short.setTextSize(13);
        tv_desc_long.setTextSize(13);
        tv_desc_long.setTextColor(Color.parseColor("#404040"));
    }

    /**
     * The next state is chosen from the button's current text, so any text other than moreText,
     * including empty, becomes moreText with the down icon.
     */
    private void toogleMoreButton(TextView btn) {
        String text = "";
        if (btn.getText() != null) {
            text = btn.getText().toString();
        }
        String moreText = "点击查看详情";
        String lessText = "收起";

        if (moreText.equals(text)) {
            btn.setText(lessText);
            btn_more_ico.setImageResource(R.drawable.ico_up_unfold);
        } else {
            btn.setText(moreText);
            btn_more_ico.setImageResource(R.drawable.ico_down_fold);
        }
    }


    public TextView getDetailFieldLabel() {
        return tv_detail_field_label;
    }

    /**
     * Overrides the collapsed line limit; the toggle decision follows at the next measure.
     */
    public void setShortMaxLines(int max) {
        tv_desc_short.setMaxLines(max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // The layout is added here rather than in the constructor.
        if (!isAddView) {
            addView(contentView);
            isAddView = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so the collapsed view already has its measured width and
        // height.
        mesureDescription(tv_desc_short, tv_desc_long);
        if (DEBUG)
            Log.d(TAG, "this getMeasuredHeight:" + getMeasuredHeight());
    }

    @TargetApi(11)
    private void setTextSelectable(TextView tv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (tv != null && tv.getVisibility() == View.VISIBLE)
                tv.setTextIsSelectable(true);
        }
    }

    @TargetApi(11)
    private void setTextSelectable(TextView tv, boolean bl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (tv != null && tv.getVisibility() == View.VISIBLE)
                tv.setTextIsSelectable(bl);
        }
    }

    /**
     * Exposes the toggle view, whose visibility mesureDescription resets on every measure.
     */
    public View getMoreLayout() {
        return btn_more;
    }

}
