/*
 * Shows a title and a description that can be collapsed to a shorter view, with a button to switch
 * between the two. The constructor reads the title, layout type, expandable flag and complaint
 * label from XML attributes. It then inflates one of two layouts: the "new" layout with an
 * icon-only button, or the default one with a text label and a complaint link. setContent puts the
 * same text into the short and long description views. A pre-draw listener then compares their
 * laid-out heights once per content and shows the button only when the long view is taller; isInit
 * and isShowShortText carry that state across calls.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

public class ExpandableTextView extends RelativeLayout {

    private static final boolean DEBUG = true;
    private static final String TAG = "ExpandableTextView";

    private RelativeLayout titleLayout;
    private FrameLayout fl_desc;
    private TextView tv_title;
    private ScrollTextView tv_desc_short;
    private TextView tv_desc_long;
    private View btn_more;
    private ImageView btn_more_ico;
    private TextView btn_more_text;
    private TextView tv_Complain;

    /**
     * Read from attribute index 2, default true; when false, the full text is always shown and the
     * button stays hidden.
     */
    private boolean mIsExpandable;
    private String layoutType;
    private String strTitle;
    private String complainTitle;

    private float title_textsize;
    private int title_color;
    /**
     * True once the pre-draw check has run for the current content; setContent clears it to force
     * a new check.
     */
    private boolean isInit = false;
    /**
     * True while the short view is the one showing.
     */
    private boolean isShowShortText = true;
    private final String TypeNew = "new";
    private ComplainClickListener complainClickListener;

    public interface ComplainClickListener {
        void onComplainClickListener(View v);
    }

    /**
     * Inflates nothing, so every view field stays null.
     */
    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initContent(context);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (null != attributeSet) {
            // Values are read by position in the styleable array: 0 title, 1 layout type, 2
            // expandable flag, 3 complaint label. The array is recycled before the strings are
            // used.
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableTextView);
            CharSequence title = ta.getText(0);
            CharSequence layouttype = ta.getText(1);
            CharSequence complairTitle = ta.getText(3);
            mIsExpandable = ta.getBoolean(2, true);
            ta.recycle();
            if (title != null) {
                this.strTitle = title.toString();
            }
            if (layouttype != null) {
                this.layoutType = layouttype.toString();
            }
            if (complairTitle != null) {
                this.complainTitle = complairTitle.toString();
            }
        }
    }

    private void initContent(Context context) {
        View view;
        // layoutType comes from initAttributes, which the constructor runs first; a missing
        // attribute leaves it null and selects the default layout.
        if (TypeNew.equals(layoutType)) {
            // Inflated without a parent, so the root's own layout attributes are not applied when
            // addView attaches it.
            view = LayoutInflater.from(context).inflate(R.layout.expandable_textview2, null);
            titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.expandable_textview, null);
            // The label and complaint views exist only in the default layout. For the new layout
            // they stay null, and setContent checks btn_more_text for null to choose icon-only
            // handling.
            btn_more_text = (TextView) view.findViewById(R.id.bt_more_text);
            tv_Complain = (TextView) view.findViewById(R.id.tv_Complain);
            tv_Complain.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (DEBUG)
                        Log.d(TAG, "onClick (line 193): ");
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
        if (!TextUtils.isEmpty(complainTitle)) {
            tv_Complain.setText(complainTitle);
        }

        addView(view);

    }

    public void setContent(CharSequence content) {
        // Handles a later call after a check has run. It returns to the short state with the
        // matching label or icon, hides the button and makes both views visible, so the next
        // pre-draw lays out and compares both heights afresh.
        if (isInit) {
            isInit = false;
            if (!isShowShortText) {
                isShowShortText = true;
                if (btn_more_text != null) {
                    toogleMoreButton(btn_more_text);
                } else {
                    btn_more_ico.setImageResource(R.drawable.icon_detailshow);
                }
            }
            btn_more.setVisibility(View.GONE);
            tv_desc_short.setVisibility(View.VISIBLE);
            tv_desc_long.setVisibility(View.VISIBLE);
        }
        // If setting the CharSequence throws, its plain string form is set instead.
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
        ViewTreeObserver vto = fl_desc.getViewTreeObserver();
        // Heights are read before the first draw, when both texts are laid out; isInit makes the
        // decision run once per content, though the listener stays registered.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs only until isInit is set; later pre-draws do nothing until setContent
                // clears it.
                if (!isInit) {
                    if (!mIsExpandable) {
                        btn_more.setVisibility(View.GONE);
                        tv_desc_short.setVisibility(View.GONE);
                        tv_desc_long.setVisibility(View.VISIBLE);
                    } else {
                        // If the long text is no taller, the button keeps its hidden state.
                        if (mesureDescription(tv_desc_short, tv_desc_long)) {
                            btn_more.setVisibility(View.VISIBLE);

                        }
                    }
                    isInit = true;
                }

                // Returning true never cancels the frame.
                return true;
            }

        });

        // setOnClickListener replaces the previous handler, so repeated calls leave only one. Both
        // handlers flip isShowShortText and swap the two views; the new layout swaps the icon
        // directly, the default layout through toogleMoreButton.
        if (TypeNew.equals(layoutType)) {

            btn_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    isShowShortText = !isShowShortText;
                    if (isShowShortText) {
                        tv_desc_short.setVisibility(View.VISIBLE);
                        // Switching back to the short view scrolls it to its top.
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
     * Returns true when the long view is taller, and shows the short one; for example, 120 px
     * short and 300 px long give true. Equal or smaller means nothing is cut off, so only the long
     * view is shown.
     */
    private boolean mesureDescription(TextView short1, TextView long1) {
        final int shortHeight = short1.getHeight();
        final int longHeight = long1.getHeight();
        boolean result = false;
        if (longHeight > shortHeight) {
            result = true;
            short1.scrollTo(0, 0);
            short1.setVisibility(View.VISIBLE);
            long1.setVisibility(View.GONE);
        } else {
            short1.setVisibility(View.GONE);
            long1.setVisibility(View.VISIBLE);
            long1.requestLayout();
        }
        return result;
    }

    /**
     * Decides from the label's current text rather than isShowShortText: moreText becomes lessText
     * with the hide icon, and any other text becomes moreText with the show icon.
     */
    private void toogleMoreButton(TextView tv_num) {
        String currentText = tv_num.getText().toString();

        String moreText = "点击查看详情";
        String lessText = "收起";
        if (moreText.equals(currentText)) {
            tv_num.setText(lessText);
            btn_more_ico.setImageResource(R.drawable.icon_detailhide);
        } else {
            tv_num.setText(moreText);
            btn_more_ico.setImageResource(R.drawable.icon_detailshow);
        }
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    /**
     * Only the complaint link in the default layout calls this listener.
     */
    public void setonComplainClickListener(ComplainClickListener complainClickListener) {
        this.complainClickListener = complainClickListener;
    }
}
