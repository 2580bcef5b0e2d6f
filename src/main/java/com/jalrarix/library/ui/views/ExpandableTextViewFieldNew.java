/*
 * Provides the same collapsible text block as ExpandableTextViewField in a reduced form: expand
 * style 2 gets its own layout, and every other value uses one arrow layout. There are no
 * text-size, divider, description-click, analytics or picture-list options. initAttributes and
 * then initContent choose and inflate the layout, and setContent fills the collapsed and full text
 * views and wires the toggle. onMeasure attaches the content once and shows the more button only
 * when the full text is taller than the collapsed one. setLink adds a link that mesureDescription
 * keeps visible only while the text is expanded or fits.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.newhouse.model.SaleInfo;

public class ExpandableTextViewFieldNew extends RelativeLayout {
    private static final String TAG = "ExpandableTextViewField";
    private boolean DEBUG = false;
    private boolean isInit = false;
    /**
     * True while the collapsed view shows; flipped by each more-button tap and read by
     * mesureDescription for link visibility.
     */
    private boolean isShowShortText = true;

    private View contentView;
    private TextView tv_desc_short;
    private TextView tv_desc_long;
    private FrameLayout fl_desc;
    /* 标题 */
    private TextView tv_detail_field_label;
    private View btn_more;
    private ImageView btn_more_ico;
    private TextView btn_more_text;

    private String strLabel;
    private Context context;
    /**
     * Ensures onMeasure adds the inflated content as a child only once.
     */
    private boolean isAddView = false;
    /**
     * Collapsed line cap: 2 without attributes, 4 when attributes are given but the cap is not
     * set.
     */
    private int shortNum = 2;
    private int expandStyle = 1;
    private SaleInfo saleInfo;
    private TextView txt_link;
    /**
     * Last setSelect value; the toggle reapplies selection only while it is true.
     */
    private boolean mIsSelect = true;

    /**
     * Without attributes, this constructor builds the content with the default values.
     */
    public ExpandableTextViewFieldNew(Context context) {
        super(context);
        initContent(context);
    }

    public ExpandableTextViewFieldNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initContent(context);
    }

    /**
     * Reads the same styleable as ExpandableTextViewField, but only the label, the line cap and
     * the expand style.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewField);
            CharSequence s = a.getText(R.styleable.ExpandableTextViewField_detail_field_label);

            shortNum = a.getInt(R.styleable.ExpandableTextViewField_detail_field_short_num,4);
            expandStyle = a.getInt(R.styleable.ExpandableTextViewField_detail_field_expand_style,1);
            a.recycle();
            if(s!=null){
                strLabel = s.toString();
            }
        }
    }

    /**
     * txt_link exists only for styles other than 2, so setLink does nothing with style 2.
     */
    private void initContent(Context context) {
        // Any value other than 2, including 3 to 5, inflates the arrow-new layout, which has a
        // link view.
        this.context = context;
        if(expandStyle == 2){
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_field, null);
            btn_more_text = (TextView)contentView.findViewById(R.id.bt_more_text);
        }else {
            contentView = LayoutInflater.from(context).inflate(R.layout.expandable_textview_field_arrow_new, null);
            txt_link = (TextView) contentView.findViewById(R.id.txt_link);
        }
        fl_desc = (FrameLayout)contentView.findViewById(R.id.fl_desc);
        tv_detail_field_label = (TextView)contentView.findViewById(R.id.tv_detail_field_label);
        tv_desc_short = (TextView)contentView.findViewById(R.id.tv_desc_short);
        tv_desc_long = (TextView)contentView.findViewById(R.id.tv_desc_long);
        btn_more = contentView.findViewById(R.id.bt_more);
        btn_more_ico = (ImageView)contentView.findViewById(R.id.bt_more_ico);

        if(strLabel!=null){
            tv_detail_field_label.setText(strLabel);
        }
        // The cap makes the short view shorter than the full one when the text is long, which is
        // what mesureDescription compares.
        tv_desc_short.setMaxLines(shortNum);
    }

    public CharSequence getContent() {
        return tv_desc_long.getText();
    }

    /**
     * Fills both text views and wires the toggle; unlike the other class, the text always starts
     * selectable and no analytics event is sent.
     */
    public void setContent(CharSequence content) {
        // If setting the CharSequence as given throws, it is set again as a plain String.
        try{
            tv_desc_short.setText(content);
        }catch (Exception e){
            tv_desc_short.setText(content.toString());
        }
        try{
            tv_desc_long.setText(content);
        }catch (Exception e){
            tv_desc_long.setText(content.toString());
        }

        btn_more.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                // Swaps the collapsed and full views, then requestLayout below makes onMeasure
                // re-run mesureDescription in the new state.
                isShowShortText = !isShowShortText;
                if(isShowShortText){
                    tv_desc_short.setVisibility(VISIBLE);
                    tv_desc_long.setVisibility(GONE);
                }else{
                    tv_desc_short.setVisibility(GONE);
                    tv_desc_long.setVisibility(VISIBLE);
                }
                // Selection only reaches visible views, so it is reapplied to the view just shown.
                if(mIsSelect){
                    setSelect(true);
                }
                tv_desc_short.clearAnimation();
                tv_desc_long.clearAnimation();
                // Style 2 changes the button text and icon; every other style uses the down/up
                // icon pair.
                if(expandStyle == 2){
                    toogleMoreButton(btn_more_text);
                }else {
                    if (isShowShortText) {
                        btn_more_ico.setImageResource(R.drawable.icon_newhouse_down);
                    } else {
                        btn_more_ico.setImageResource(R.drawable.icon_newhouse_up);
                    }
                }
                requestLayout();
            }
        });
        setSelect(true);
        requestLayout();
    }

    /**
     * Returns early for style 2. Unlike ExpandableTextViewField, it shows the link whenever the
     * list is non-empty, even if the title is empty.
     */
    public void setLink(SaleInfo saleInfo){
        if(txt_link == null){
            return;
        }
        this.saleInfo = saleInfo;
        if(saleInfo.getLinks() != null && !saleInfo.getLinks().isEmpty()){
            txt_link.setText(saleInfo.getLinks().get(0).getTitle());
            txt_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            txt_link.setVisibility(VISIBLE);
            txt_link.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    intent.putExtra(UrlGetActivity.INTENT_URL, saleInfo.getLinks().get(0).getLink());
                    context.startActivity(intent);
                }
            });
        }else{
            txt_link.setVisibility(GONE);
        }
    }

    /**
     * Applies selectability only to the currently visible text view; turning it off also
     * ellipsizes the collapsed view at the end.
     */
    public void setSelect(boolean isSelectable){
        mIsSelect = isSelectable;
        setTextSelectable(tv_desc_short,isSelectable);
        setTextSelectable(tv_desc_long,isSelectable);
        if(!isSelectable){
            tv_desc_short.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
    }


    /**
     * Measures the full text at the short view's width with unbounded height; the more button
     * shows only if that is taller. With cap 4 and 6 wrapped lines it shows, and with 3 lines it
     * is hidden. A zero width changes nothing.
     */
    private void mesureDescription(TextView tvShort,TextView tvLong) {
        int width = tvShort.getMeasuredWidth();
        if(DEBUG)Log.d(TAG, "getMeasuredWidth:" + width);
        if (width > 0) {
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

            tvLong.measure(widthMeasureSpec, heightSpec);
            int longMeasureHeight = tvLong.getMeasuredHeight();
            int shortMeasureHeight = tvShort.getMeasuredHeight();
            if(DEBUG)Log.d(TAG, "longMeasureHeight:" + longMeasureHeight);
            if(DEBUG)Log.d(TAG, "shortMeasureHeight:" + shortMeasureHeight);
            if (longMeasureHeight > shortMeasureHeight) {
                btn_more.setVisibility(VISIBLE);
            } else {
                btn_more.setVisibility(GONE);
            }
            // With a link, a longer text hides it while collapsed; otherwise it shows. Without a
            // link it is hidden, with the null check covering style 2.
            if (saleInfo != null && saleInfo.getLinks() != null && !saleInfo.getLinks().isEmpty()){
                if (longMeasureHeight > shortMeasureHeight) {
                    if(!isShowShortText){
                        txt_link.setVisibility(VISIBLE);
                    }else{
                        txt_link.setVisibility(GONE);
                    }
                } else {
                    txt_link.setVisibility(VISIBLE);
                }
            }else {
                if (txt_link != null) {
                    txt_link.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Sets both text views to one fixed color at 13sp.
     */
    public void setTextColor(){
        tv_desc_short.setTextColor(Color.parseColor("#404040"));
        tv_desc_short.setTextSize(13);
        tv_desc_long.setTextSize(13);
        tv_desc_long.setTextColor(Color.parseColor("#404040"));
    }

    /**
     * If the label equals the first string, it switches to the other string and the up icon; any
     * other label resets to the first string and the down icon.
     */
    private void toogleMoreButton(TextView textView) {
        CharSequence currentText = textView.getText();
        String str = "";
        if(currentText!=null){
            str = currentText.toString();
        }
        if("点击查看详情".equals(str)){
            textView.setText("收起");
            btn_more_ico.setImageResource(R.drawable.ico_up_unfold);
        }else{
            textView.setText("点击查看详情");
            btn_more_ico.setImageResource(R.drawable.ico_down_fold);
        }
    }

    public TextView getDetailFieldLabel() {
        return tv_detail_field_label;
    }

    public void setShortMaxLines(int line){
        tv_desc_short.setMaxLines(line);
    }

    /**
     * Adds the content on the first measure, lets RelativeLayout size it, then compares the
     * heights of the two text views.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!isAddView){
            addView(contentView);
            isAddView = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mesureDescription(tv_desc_short,tv_desc_long);
        if(DEBUG)Log.d(TAG,"this getMeasuredHeight:" + getMeasuredHeight());
    }

    @TargetApi(11)
    private void setTextSelectable(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (textView != null && textView.getVisibility() == View.VISIBLE) {
                textView.setTextIsSelectable(true);
            }
        }
    }

    /**
     * Skips views that are not visible; setTextIsSelectable needs API 11.
     */
    @TargetApi(11)
    private void setTextSelectable(TextView textView, boolean isSelectable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (textView != null && textView.getVisibility() == View.VISIBLE) {
                textView.setTextIsSelectable(isSelectable);
            }
        }
    }
    /**
     * Its visibility is rewritten by mesureDescription on every measure.
     */
    public View getMoreLayout(){
        return btn_more;
    }
}
