/*
 * Shows a titled block of description text that collapses to a short scrolling view when the full
 * text is taller, with a button to switch between the two views. The constructors read the title
 * and expandable flag, then inflate the layout and hide the title row if no title is set.
 * setContent fills both text views, decides on the first pre-draw pass which one to show, and
 * wires the button to toggle them and swap its icon.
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

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.newhouse.R;

public class ExpandableTextViewSchool extends RelativeLayout{

    private static final String TAG = "ExpandableTextViewSchool";
    private static final boolean DEBUG = true;

    private FrameLayout fl_desc;
    private TextView tv_title;
    private RelativeLayout title_layout;
    private ScrollTextView tv_desc_short;
    private TextView tv_desc_long;
    private View btn_more;
    private ImageView btn_more_ico;

    private String strTitle;
    private boolean mIsExpandable = true;
    /**
     * Set after the first pre-draw decision, so later frames keep whichever view the button chose.
     */
    private boolean isInit = false;

    public ExpandableTextViewSchool(Context context) {
        super(context);
        initContent(context);
    }

    public ExpandableTextViewSchool(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initContent because initContent decides title visibility from
        // strTitle.
        initAttributes(context, attrs);
        initContent(context);
    }

    /**
     * Index 0 is the title and index 1 the expandable flag, defaulting to true; the values are
     * copied out before recycle.
     */
    private void initAttributes(Context context, AttributeSet attributeSet){
        if (attributeSet!=null){
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableTextView);
            CharSequence strTitle = a.getText(0);
            mIsExpandable = a.getBoolean(1, true);
            a.recycle();

            if (strTitle!=null){
                this.strTitle = strTitle.toString();
            }
        }
    }

    private void initContent(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.expandable_textview5, this,false);
        fl_desc = (FrameLayout)view.findViewById(R.id.fl_desc);
        tv_title = (TextView)view.findViewById(R.id.tv_title);
        title_layout = (RelativeLayout)view.findViewById(R.id.title_layout);
        tv_desc_short =(ScrollTextView)view.findViewById(R.id.tv_desc_short);
        tv_desc_long = (TextView)view.findViewById(R.id.tv_desc_long);
        btn_more = view.findViewById(R.id.bt_more);
        btn_more_ico = (ImageView)view.findViewById(R.id.bt_more_ico);

        // A title made only of whitespace also hides the row.
        if(StringUtils.isEmpty(strTitle) || StringUtils.isEmpty(strTitle.trim())){
            title_layout.setVisibility(View.GONE);
        }else{
            title_layout.setVisibility(View.VISIBLE);
            tv_title.setText(strTitle);
        }

        addView(view);
    }

    public void setContent(CharSequence sb){
        // If setting the CharSequence throws, the text is set again as a plain String, which drops
        // any spans.
        try {
            tv_desc_short.setText(sb);
        }catch (Exception e){
            tv_desc_short.setText(sb.toString());
        }

        try {
            tv_desc_long.setText(sb);
        }catch (Exception e){
            tv_desc_long.setText(sb.toString());
        }
        // Heights are known only after layout, so the choice between short and long text waits for
        // the pre-draw pass.
        ViewTreeObserver vto = fl_desc.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(!isInit){
                    if(!mIsExpandable){
                        btn_more.setVisibility(View.GONE);
                        tv_desc_short.setVisibility(View.GONE);
                        tv_desc_long.setVisibility(View.VISIBLE);
                    }else{
                        if(mesureDescription(tv_desc_short, tv_desc_long)){
                            btn_more.setVisibility(View.VISIBLE);
                        }
                    }
                    isInit = true;
                }
                // Returning true lets the frame draw; the listener stays registered but does
                // nothing after the first pass.
                return true;
            }
        });

        btn_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // isShowShortText starts true to match the collapsed state that
                    // mesureDescription sets when it shows the button.
                    isShowShortText = !isShowShortText;
                if(isShowShortText){
                    tv_desc_short.setVisibility(View.VISIBLE);
                    tv_desc_short.scrollTo(0, 0);
                    tv_desc_long.setVisibility(View.GONE);
                    btn_more_ico.setImageResource(R.drawable.icon_detailshow);
                }else{
                    tv_desc_short.setVisibility(View.GONE);
                    tv_desc_long.setVisibility(View.VISIBLE);
                    btn_more_ico.setImageResource(R.drawable.icon_detailhide);
                }
            }
        });
    }

    /**
     * Compares laid-out heights: a short view of 120 px and a long view of 300 px shows the short
     * view and returns true; a long view of 80 px against 120 px shows only the long view and
     * returns false, leaving the button as the layout set it.
     */
    private boolean mesureDescription(TextView tv_desc_short, TextView tv_desc_long){
        boolean needShowMoreBtn = false;
        int firstHeight = tv_desc_short.getHeight();
        int secondHeight = tv_desc_long.getHeight();
        if(secondHeight > firstHeight){
            needShowMoreBtn = true;
            tv_desc_short.scrollTo(0, 0);
            tv_desc_short.setVisibility(View.VISIBLE);
            tv_desc_long.setVisibility(View.GONE);
        }else{
            needShowMoreBtn = false;
            tv_desc_short.setVisibility(View.GONE);
            tv_desc_long.setVisibility(View.VISIBLE);
            tv_desc_long.requestLayout();
        }
        return needShowMoreBtn;
    }

    private boolean isShowShortText = true;
}
