/*
 * Shows a description block that collapses to a short scrolling view when the full text is taller,
 * in one of two layouts chosen by the layoutType attribute. The value "new" selects a layout whose
 * title row callers can reach. Any other value, or none, selects a layout with a text label on the
 * more button and a complain row whose clicks go to a listener set by the caller. setContent fills
 * both text views, picks short or long on the first pre-draw pass, and sets a button listener that
 * toggles the views; the non-"new" listener also swaps the button label and icon through
 * toogleMoreButton.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

public class ExpandableTextViewSecondSellHouse extends RelativeLayout {

    private static final String TAG = "ExpandableTextView";
    private static final boolean DEBUG = true;
    private FrameLayout fl_desc;
    private TextView tv_title;
    private RelativeLayout titleLayout;
    private ScrollTextView tv_desc_short;
    private TextView tv_desc_long;
    private View btn_more;
    private TextView btn_more_text;
    private ImageView btn_more_ico;
    private LinearLayout lin_Complain;
    private TextView tv_Complain;
    private String strTitle;
    private String layoutType;
    private String complainTitle;
    /**
     * Compared with layoutType; a missing attribute leaves layoutType null, which selects the
     * non-"new" layout.
     */
    private final String TypeNew = "new";
    private boolean mIsExpandable = true;
    private boolean isInit = false;
    private float title_textsize;
    private int title_color;

    public ExpandableTextViewSecondSellHouse(Context context) {
        super(context);
        initContent(context);
    }

    public ExpandableTextViewSecondSellHouse(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initContent because the layout choice, the title and the
        // complain text all depend on them.
        initAttributes(context, attrs);
        initContent(context);
    }

    /**
     * Reads index 0 as the title, 1 as the layout type, 2 as the expandable flag (default true)
     * and 3 as the complain title, copying each out before recycle.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableTextView);
            CharSequence strTitle = a.getText(0);
            CharSequence layoutType = a.getText(1);
            CharSequence complainTitle = a.getText(3);
            mIsExpandable = a.getBoolean(2, true);
            a.recycle();

            if (strTitle != null) {
                this.strTitle = strTitle.toString();
            }

            if (layoutType != null) {
                this.layoutType = layoutType.toString();
            }

            if (complainTitle != null) {
                this.complainTitle = complainTitle.toString();
            }
        }
    }

    private void initContent(Context context) {
        View view = null;

        if (TypeNew.equals(layoutType)) {
            // With a null parent, the layout_ attributes on the inflated root are not applied;
            // addView below gives it default params.
            view = LayoutInflater.from(context).inflate(R.layout.expandable_textview2, null);
            // titleLayout is found only in the "new" layout, so getTitleLayout returns null for
            // the other one.
            titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.expandable_textview_secondsell, null);
            // These views are looked up only in the non-"new" layout; the "new" branch leaves them
            // null.
            btn_more_text = (TextView) view.findViewById(R.id.bt_more_text);
            tv_Complain = (TextView) view.findViewById(R.id.tv_Complain);
            lin_Complain = (LinearLayout) view.findViewById(R.id.lin_Complain);

            //点击投诉
            lin_Complain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick (line 193): ");
                    // Clicks are dropped while no listener is set.
                    if (complainClickListener != null) {
                        complainClickListener.onComplainClickListener(v);
                    }
                }
            });
        }
        fl_desc = (FrameLayout) view.findViewById(R.id.fl_desc);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_desc_short = (ScrollTextView) view.findViewById(R.id.tv_desc_short);
        tv_desc_long = (TextView) view.findViewById(R.id.tv_desc_long);
        btn_more = view.findViewById(R.id.bt_more);
        btn_more_ico = (ImageView) view.findViewById(R.id.bt_more_ico);

        if (strTitle != null) {
            tv_title.setText(strTitle);
        }

        // The complain text replaces the layout's default only when the attribute is non-empty.
        if (!TextUtils.isEmpty(complainTitle)) {
            tv_Complain.setText(complainTitle);
        }

        addView(view);
    }

    /**
     * Must run after construction; both views get the same text, and each call adds another
     * pre-draw listener and replaces the button's click listener.
     */
    public void setContent(CharSequence sb) {
        try {
            tv_desc_short.setText(sb);
        } catch (Exception e) {
            tv_desc_short.setText(sb.toString());
        }

        try {
            tv_desc_long.setText(sb);
        } catch (Exception e) {
            tv_desc_long.setText(sb.toString());
        }
        ViewTreeObserver vto = fl_desc.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // isInit makes the decision once; later frames keep the view the button chose.
                if (!isInit) {
                    if (!mIsExpandable) {
                        btn_more.setVisibility(View.GONE);
                        tv_desc_short.setVisibility(View.GONE);
                        tv_desc_long.setVisibility(View.VISIBLE);
                    } else {
                        if (mesureDescription(tv_desc_short, tv_desc_long)) {
                            btn_more.setVisibility(View.VISIBLE);
                        }
                    }
                    isInit = true;
                }

                return true;
            }
        });
        // The "new" branch never looks up btn_more_text, so its listener swaps only the icon.
        if (TypeNew.equals(layoutType)) {
            btn_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isShowShortText starts true, matching the short view that mesureDescription
                    // shows when it reveals the button.
                    isShowShortText = !isShowShortText;
                    if (isShowShortText) {

                        tv_desc_short.setVisibility(View.VISIBLE);
                        tv_desc_short.scrollTo(0, 0);
                        tv_desc_long.setVisibility(View.GONE);
                        btn_more_ico.setImageResource(R.drawable.icon_detailshow);
                    } else {
                        tv_desc_short.setVisibility(View.GONE);
                        tv_desc_long.setVisibility(View.VISIBLE);
                        btn_more_ico.setImageResource(R.drawable.icon_detailhide);
                    }
                }
            });
        } else {
            btn_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowShortText = !isShowShortText;

                    if (isShowShortText) {
                        tv_desc_short.setVisibility(View.VISIBLE);
                        tv_desc_short.scrollTo(0, 0);
                        tv_desc_long.setVisibility(View.GONE);
                    } else {
                        tv_desc_short.setVisibility(View.GONE);
                        tv_desc_long.setVisibility(View.VISIBLE);
                    }

                    toogleMoreButton(btn_more_text);
                }
            });
        }

    }

    /**
     * Compares laid-out heights: a long view of 300 px over a short view of 120 px shows the short
     * view and returns true; otherwise, for example at 120 and 120, only the long view shows and
     * the method returns false, leaving the button as the layout set it.
     */
    private boolean mesureDescription(TextView tv_desc_short, TextView tv_desc_long) {
        boolean needShowMoreBtn = false;
        int firstHeight = tv_desc_short.getHeight();
        int secondHeight = tv_desc_long.getHeight();
        if (secondHeight > firstHeight) {
            needShowMoreBtn = true;
            tv_desc_short.scrollTo(0, 0);
            tv_desc_short.setVisibility(View.VISIBLE);
            tv_desc_long.setVisibility(View.GONE);
        } else {
            needShowMoreBtn = false;
            tv_desc_short.setVisibility(View.GONE);
            tv_desc_long.setVisibility(View.VISIBLE);
            tv_desc_long.requestLayout();
        }
        return needShowMoreBtn;
    }

    /**
     * Chooses by the label shown, not by isShowShortText: from the more label, a click sets the
     * less label and the hide icon to match the long text just revealed, and any other label is
     * reset to the more label with the show icon.
     */
    private void toogleMoreButton(TextView btn_more_text) {
        String text = btn_more_text.getText().toString();

        String more = "点击查看详情";
        String less = "收起";

        if (more.equals(text)) {
            btn_more_text.setText(less);
            btn_more_ico.setImageResource(R.drawable.icon_detailhide);
        } else {
            btn_more_text.setText(more);
            btn_more_ico.setImageResource(R.drawable.icon_detailshow);
        }
    }

    private boolean isShowShortText = true;

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    private ComplainClickListener complainClickListener;

    /**
     * Stores the listener for complain clicks; passing null stops the callbacks.
     */
    public void setonComplainClickListener(ComplainClickListener listener) {
        complainClickListener = listener;
    }

    /**
     * Callback for taps on the complain row, given the tapped view.
     */
    public interface ComplainClickListener {

        public void onComplainClickListener(View view);

    }
}
