/*
 * Shows a labelled block of text that starts collapsed to a few lines and expands when the more
 * button is tapped, with an optional underlined link and, for one layout, a horizontal list of
 * sale pictures. The expand style read from XML decides which layout is inflated, and so which
 * child views exist, which is why initAttributes must run before initContent. setContent puts the
 * same text in a line-capped short TextView and a full long TextView and wires the toggle.
 * onMeasure then attaches the inflated content once, measures the full text at the short view's
 * width, and shows the more button only when the full text is taller. The isShowShortText flag
 * links the toggle, the icons and the link visibility.
 */
package com.jalrarix.library.ui.views;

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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.adapter.NewhouseSaleInfoAdapter;
import com.jalrarix.newhouse.model.SaleInfo;

public class ExpandableTextViewField extends RelativeLayout {
    private static final String TAG = "ExpandableTextViewField";
    private boolean DEBUG = false;
    /**
     * True while the collapsed view is showing; each tap on the more button flips it, and
     * mesureDescription reads it to decide whether the link shows.
     */
    private boolean isShowShortText = true;

    private View contentView;
    private TextView tv_desc_short;
    private TextView tv_desc_long;
    /* 标题 */
    private TextView tv_detail_field_label;
    private View btn_more;
    private ImageView btn_more_ico;
    private TextView btn_more_text;

    private String strLabel;
    private Context context;
    /**
     * Guards onMeasure so the inflated content is added as a child only on the first measure pass.
     */
    private boolean isAddView = false;
    private int labelTextSize = 14;
    private int detailTextSize = 13;
    /**
     * Line cap of the collapsed text. The XML attribute defaults to 4, but the single-argument
     * constructor never reads attributes and keeps 2.
     */
    private int shortNum = 2;
    /**
     * Chooses the layout in initContent: 2, 3, 4 and 5 each have their own layout, and any other
     * value falls back to the default arrow layout.
     */
    private int expandStyle = 1;
    private SaleInfo saleInfo;
    private TextView txt_link;
    private View line_view;
    /**
     * Last value passed to setSelect; the toggle reapplies selection only while this is true.
     */
    private boolean mIsSelect = true;
    private boolean isShowLine = true;
    /**
     * When set, setContent sends taps on either text view to onClickDescListener and starts both
     * views unselectable.
     */
    private boolean isDescClick;
    /**
     * Set only for expand style 4 and null otherwise; setRecyclerAdapter checks for this.
     */
    private RecyclerView rv_sale_info;

    /**
     * Sent with each more-button tap, but only when analyPageId is non-empty; filled by
     * setMoreAnalyInfo.
     */
    private String analyPageId;
    private String analyObjectId;
    private String contentId;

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
     * Copies the XML attributes into fields before initContent uses them; with null attrs every
     * field keeps its initializer. Sizes are read as plain integers and later applied in sp, so 14
     * becomes 14sp.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewField);
            CharSequence s = a.getText(R.styleable.ExpandableTextViewField_detail_field_label);
            shortNum = a.getInt(R.styleable.ExpandableTextViewField_detail_field_short_num, 4);
            expandStyle = a.getInt(R.styleable.ExpandableTextViewField_detail_field_expand_style, 1);
            isShowLine = a.getBoolean(R.styleable.ExpandableTextViewField_is_show_line_2, true);
            isDescClick = a.getBoolean(R.styleable.ExpandableTextViewField_is_desc_click, false);
            /* 标题大小 */
            labelTextSize = a.getInt(R.styleable.ExpandableTextViewField_label_text_size, 14);
            /* 内容大小 */
            detailTextSize = a.getInt(R.styleable.ExpandableTextViewField_detail_text_size, 13);
            a.recycle();
            if (s != null) {
                strLabel = s.toString();
            }
        }
    }

    private void initContent(Context context) {
        this.context = context;
        // Style 2 uses the text-button layout with no link or divider, so txt_link and line_view
        // stay null. Every other style has a link and a divider, and only style 4 adds the picture
        // list.
        if (expandStyle == 2) {
            // Inflated without a parent, so the root's layout params from XML are not applied; the
            // view becomes a child later, in onMeasure.
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_field, null);
            btn_more_text = (TextView) contentView.findViewById(R.id.bt_more_text);
        } else if (expandStyle == 3) {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_field_arrow_1, null);
            txt_link = (TextView) contentView.findViewById(R.id.txt_link);
            line_view = contentView.findViewById(R.id.line_view);
        } else if (expandStyle == 4) {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_field_arrow_4, null);
            txt_link = (TextView) contentView.findViewById(R.id.txt_link);
            line_view = contentView.findViewById(R.id.line_view);
            rv_sale_info = (RecyclerView) contentView.findViewById(R.id.rv_sale_info);
            // The picture list scrolls sideways with nested scrolling off, so it does not take
            // part in an enclosing scroller's nested scrolling.
            CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_sale_info.setLayoutManager(linearLayoutManager);
            rv_sale_info.setNestedScrollingEnabled(false);
        } else if (expandStyle == 5) {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_field_arrow_5, null);
            txt_link = (TextView) contentView.findViewById(R.id.txt_link);
            line_view = contentView.findViewById(R.id.line_view);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_field_arrow, null);
            txt_link = (TextView) contentView.findViewById(R.id.txt_link);
            line_view = contentView.findViewById(R.id.line_view);
        }
        // These ids are looked up in every layout, and the code below uses them without null
        // checks.
        tv_detail_field_label = (TextView) contentView.findViewById(R.id.tv_detail_field_label);
        tv_desc_short = (TextView) contentView.findViewById(R.id.tv_desc_short);
        tv_desc_long = (TextView) contentView.findViewById(R.id.tv_desc_long);
        btn_more = contentView.findViewById(R.id.bt_more);
        btn_more_ico = (ImageView) contentView.findViewById(R.id.bt_more_ico);

        tv_detail_field_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
        if (strLabel != null) {
            tv_detail_field_label.setText(strLabel);
        }
        // The line cap is what can make the short view shorter than the long one, and that height
        // difference is what mesureDescription compares.
        tv_desc_short.setMaxLines(shortNum);
        tv_desc_short.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailTextSize);
        tv_desc_long.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailTextSize);
    }

    public CharSequence getContent() {
        return tv_desc_long.getText();
    }

    /**
     * Fills both text views, applies the divider and click options and wires the more button. Each
     * call replaces the earlier click listeners and resets selectability.
     */
    public void setContent(CharSequence content) {
        // If setting the CharSequence as given throws, it is set again as a plain String.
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

        // line_view exists only for styles other than 2, so there is no line to hide with style 2.
        if (!isShowLine && line_view != null) {
            line_view.setVisibility(GONE);
        }
        if (isDescClick) {
            tv_desc_short.setOnClickListener(v -> {
                if (onClickDescListener != null) {
                    onClickDescListener.onClickDesc();
                }
            });
            tv_desc_long.setOnClickListener(v -> {
                if (onClickDescListener != null) {
                    onClickDescListener.onClickDesc();
                }
            });
        }
        // Each tap swaps the collapsed and full views, updates the icon for the style, and asks
        // for layout so onMeasure runs mesureDescription again with the new state.
        btn_more.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(analyPageId)) {
                AnalyticsAgent.onCustomClick(analyPageId, analyObjectId, null, contentId);
            }
            isShowShortText = !isShowShortText;
            if (isShowShortText) {
                tv_desc_short.setVisibility(VISIBLE);
                tv_desc_long.setVisibility(GONE);
            } else {
                tv_desc_short.setVisibility(GONE);
                tv_desc_long.setVisibility(VISIBLE);
            }
            // setTextSelectable only touches visible views, so selection is reapplied after the
            // swap to reach the view just shown.
            if (mIsSelect) {
                setSelect(true);
            }
            tv_desc_short.clearAnimation();
            tv_desc_long.clearAnimation();
            // Style 2 changes the button text and icon together; styles 4 and 5 use one down/up
            // icon pair, and the rest use another.
            if (expandStyle == 2) {
                toogleMoreButton(btn_more_text);
            } else if (expandStyle == 4 || expandStyle == 5) {
                if (isShowShortText) {
                    btn_more_ico.setImageResource(R.drawable.icon_newhouse_down);
                } else {
                    btn_more_ico.setImageResource(R.drawable.icon_newhouse_up);
                }
            } else {
                if (isShowShortText) {
                    btn_more_ico.setImageResource(R.drawable.icon_detailshow);
                } else {
                    btn_more_ico.setImageResource(R.drawable.icon_detailhide);
                }
            }
            requestLayout();
        });

        // Clickable descriptions start unselectable so taps reach their listeners; mIsSelect then
        // stays false, and later toggles leave them unselectable.
        if (isDescClick) {
            setSelect(false);
        } else {
            setSelect(true);
        }
        requestLayout();
    }

    /**
     * Shows the first link's title underlined and opens its URL in UrlGetActivity on tap. The link
     * is hidden when the list is null or empty or the first title is empty. The saleInfo is kept
     * so mesureDescription can hide the link while a long text is collapsed.
     */
    public void setLink(SaleInfo saleInfo) {
        this.saleInfo = saleInfo;
        if (saleInfo.getLinks() != null && !saleInfo.getLinks().isEmpty()) {
            if (!TextUtils.isEmpty(saleInfo.getLinks().get(0).getTitle())) {
                txt_link.setText(saleInfo.getLinks().get(0).getTitle());
                // setFlags replaces all paint flags with the underline flag alone.
                txt_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                txt_link.setOnClickListener(v -> {
                    Intent intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    // The URL is read at tap time, from the same first entry whose title is shown.
                    intent.putExtra(UrlGetActivity.INTENT_URL, saleInfo.getLinks().get(0).getLink());
                    context.startActivity(intent);
                });
                txt_link.setVisibility(VISIBLE);
            } else {
                txt_link.setVisibility(GONE);
            }
        } else {
            txt_link.setVisibility(GONE);
        }
    }

    /**
     * Does nothing unless the list view exists (style 4). It hides the list when saleInfo or its
     * picture list is null or empty; otherwise it binds a new adapter on each call.
     */
    public void setRecyclerAdapter(SaleInfo saleInfo) {
        if (rv_sale_info == null) {
            return;
        }
        if (saleInfo == null || saleInfo.getPic_info_detail() == null || saleInfo.getPic_info_detail().isEmpty()) {
            rv_sale_info.setVisibility(GONE);
            return;
        }
        rv_sale_info.setVisibility(VISIBLE);
        NewhouseSaleInfoAdapter saleInfoAdapter = new NewhouseSaleInfoAdapter(context);
        rv_sale_info.setAdapter(saleInfoAdapter);
        // Data goes in after the adapter is attached; the adapter is then notified, and
        // buildPhotoUrlsAndNames runs on the data just set.
        saleInfoAdapter.setmDatas(saleInfo.getPic_info_detail());
        saleInfoAdapter.notifyDataSetChanged();
        saleInfoAdapter.buildPhotoUrlsAndNames();
    }

    /**
     * Stores the flag and applies it only to whichever text view is visible now, leaving the
     * hidden one as it was. Turning selection off also sets end ellipsizing on the collapsed view.
     */
    public void setSelect(boolean isSelectable) {
        mIsSelect = isSelectable;
        setTextSelectable(tv_desc_short, isSelectable);
        setTextSelectable(tv_desc_long, isSelectable);
        if (!isSelectable) {
            tv_desc_short.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
    }

    /**
     * Runs after the normal measure pass. It measures the full text at the short view's width with
     * unbounded height, then shows the more button only if the full text is taller. With a cap of
     * 4 lines and text that wraps to 6, the long height is larger and the button shows; with 3
     * lines the heights match and it is hidden. A zero width leaves everything unchanged.
     */
    private void mesureDescription(TextView tvShort, TextView tvLong) {
        int width = tvShort.getMeasuredWidth();
        if (DEBUG) Log.d(TAG, "getMeasuredWidth:" + width);
        if (width > 0) {
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

            tvLong.measure(widthMeasureSpec, heightSpec);
            int longMeasureHeight = tvLong.getMeasuredHeight();
            int shortMeasureHeight = tvShort.getMeasuredHeight();
            if (DEBUG) Log.d(TAG, "longMeasureHeight:" + longMeasureHeight);
            if (DEBUG) Log.d(TAG, "shortMeasureHeight:" + shortMeasureHeight);
            if (longMeasureHeight > shortMeasureHeight) {
                btn_more.setVisibility(VISIBLE);
            } else {
                btn_more.setVisibility(GONE);
            }
            // With a link, the link is hidden while a longer text is collapsed and shown
            // otherwise. Without a link it is hidden; the null check covers style 2, which has no
            // link view.
            if (saleInfo != null && saleInfo.getLinks() != null && !saleInfo.getLinks().isEmpty()) {
                if (longMeasureHeight > shortMeasureHeight) {
                    if (!isShowShortText) {
                        txt_link.setVisibility(VISIBLE);
                    } else {
                        txt_link.setVisibility(GONE);
                    }
                } else {
                    txt_link.setVisibility(VISIBLE);
                }
            } else {
                if (txt_link != null) {
                    txt_link.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Sets both text views to one fixed color at 13; setTextSize with a single argument uses sp.
     */
    public void setTextColor() {
        tv_desc_short.setTextColor(Color.parseColor("#404040"));
        tv_desc_short.setTextSize(13);
        tv_desc_long.setTextSize(13);
        tv_desc_long.setTextColor(Color.parseColor("#404040"));
    }

    /**
     * If the label equals the first string, it switches to the other string and the up icon. Any
     * other text, including empty, resets the label to the first string with the down icon.
     */
    private void toogleMoreButton(TextView textView) {
        CharSequence currentText = textView.getText();
        String str = "";
        if (currentText != null) {
            str = currentText.toString();
        }
        if ("点击查看详情".equals(str)) {
            textView.setText("收起");
            btn_more_ico.setImageResource(R.drawable.ico_up_unfold);
        } else {
            textView.setText("点击查看详情");
            btn_more_ico.setImageResource(R.drawable.ico_down_fold);
        }
    }

    public TextView getDetailFieldLabel() {
        return tv_detail_field_label;
    }

    /**
     * Replaces the collapsed line cap; the more button is re-evaluated on the next measure.
     */
    public void setShortMaxLines(int line) {
        tv_desc_short.setMaxLines(line);
    }

    public TextView getTv_desc_short() {
        return tv_desc_short;
    }

    public TextView getTv_desc_long() {
        return tv_desc_long;
    }

    public interface OnClickDescListener {
        void onClickDesc();
    }

    private OnClickDescListener onClickDescListener;

    public void setOnClickDescListener(OnClickDescListener onClickDescListener) {
        this.onClickDescListener = onClickDescListener;
    }

    /**
     * Attaches the content on the first measure rather than in the constructor. RelativeLayout
     * then measures it, so the short view has a width before mesureDescription reads it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isAddView) {
            addView(contentView);
            isAddView = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mesureDescription(tv_desc_short, tv_desc_long);
        if (DEBUG) Log.d(TAG, "this getMeasuredHeight:" + getMeasuredHeight());
    }

    @TargetApi(11)
    private void setTextSelectable(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && textView != null && textView.getVisibility() == View.VISIBLE) {
            textView.setTextIsSelectable(true);
        }
    }

    /**
     * Views that are not visible are skipped; setTextIsSelectable needs API 11, hence the version
     * check.
     */
    @TargetApi(11)
    private void setTextSelectable(TextView textView, boolean isSelectable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && textView != null && textView.getVisibility() == View.VISIBLE) {
            textView.setTextIsSelectable(isSelectable);
        }
    }

    /**
     * mesureDescription overwrites this button's visibility on every measure, so visibility set by
     * a caller does not persist.
     */
    public View getMoreLayout() {
        return btn_more;
    }

    /**
     * Stores the ids sent with each more-button tap; a null or empty page id stops the event from
     * being sent.
     */
    public void setMoreAnalyInfo(String analyPageId, String analyObjectId, String contentId) {
        this.analyPageId = analyPageId;
        this.analyObjectId = analyObjectId;
        this.contentId = contentId;
    }
}
