/*
 * Keeps a horizontally scrolling row of tab TextViews in step with a ViewPager. setViewPager
 * requires an adapter, registers the inner PageListener and calls notifyDataSetChanged, which
 * rebuilds one tab per adapter page title (plus any label from typeList) and restyles the tabs.
 * While the pager scrolls, PageListener stores the page and fraction, scrolls the strip and
 * invalidates, and onDraw slides the indicator between the current tab and the next one. Page
 * selection only recolours the titles. PageListener passes each callback on to the listener from
 * setOnPageChangeListener.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.NewNewsTabListBean;

import java.util.List;

/**
 * A scrollable row of tab titles for a ViewPager, one per page title of its adapter, with an
 * indicator line under the current tab that follows the pager as it scrolls. Tapping a tab turns
 * the pager to it; the selected tab is drawn in the indicator colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private List<NewNewsTabListBean.tab> typeList;

    /**
     * currentPosition and currentPositionOffset follow the scroll and place the indicator;
     * selectedPosition is the selected page whose title is coloured, so the two can differ during
     * a drag.
     */
    private int tabCount;
    private int currentPosition;
    private int selectedPosition;
    private float currentPositionOffset;
    /**
     * Last x passed to scrollTo; a repeat request for the same x is skipped.
     */
    private int lastScrollX;

    private int indicatorColor;
    private int underlineColor;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private int textSize;
    private int textColor;
    private int selectedTextColor;
    /**
     * Pixels of strip left visible before the target tab when scrolling to it; the first tab at
     * rest doesn't subtract it.
     */
    private int scrollOffset;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab row to the strip's width when the tabs together are narrower, which
        // expanded tabs need to share that width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the underline and indicator are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorColor = Color.parseColor("#F2574D");
        underlineColor = Color.parseColor("#1A000000");
        indicatorHeight = dp(2);
        // Plain pixels, not dp, so the underline is one pixel thick on every density.
        underlineHeight = 1;
        tabPadding = dp(12);
        // 15sp converted to pixels, matching the COMPLEX_UNIT_PX unit used when updateTabStyles
        // applies the size.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        textColor = Color.parseColor("#666666");
        scrollOffset = dp(52);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
            indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
            underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
            indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
            underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
            tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
            shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
            textSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTextSize, textSize);
            textColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTextColor, textColor);
            // Without its own attribute, the selected title takes the indicator colour, including
            // an indicator colour set in XML.
            selectedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsSelectedTextColor, indicatorColor);
            a.recycle();
        } else {
            selectedTextColor = indicatorColor;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The tab titles come from the adapter, so a pager without one is rejected.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps pageListener registered only once when the same pager is set twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Per-tab extras for the news tabs: a non-empty label is shown as a small mark after the name. */
    public void setTypeList(List<NewNewsTabListBean.tab> typeList) {
        this.typeList = typeList;
        // Before a pager is set there are no tabs to rebuild; the list is read at the next
        // rebuild.
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        // Tabs are rebuilt from scratch, so titles, labels and shouldExpand are read again here.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // Both positions restart at the pager's current page with no offset, so the indicator and
        // the coloured title agree after a rebuild.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        // Posted because the new tabs have no left positions until the next layout pass.
        post(() -> scrollToChild(currentPosition, 0));
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        String label = null;
        // typeList is matched to tabs by index; a null list, a shorter list or a null entry leaves
        // that tab without a label.
        if (typeList != null && position < typeList.size() && typeList.get(position) != null) {
            label = typeList.get(position).getLabel();
        }
        if (!TextUtils.isEmpty(label)) {
            // The label follows the title directly, and each span covers only the label: title
            // "News" with label "3" gives a raised, 60%-size, indicator-coloured span from 4 to 5.
            SpannableString text = new SpannableString(title + label);
            int start = title.length();
            text.setSpan(new SuperscriptSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new RelativeSizeSpan(0.6f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(indicatorColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tab.setText(text);
        } else {
            tab.setText(title);
        }
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        // Only turns the pager; the title colour changes later through
        // PageListener.onPageSelected.
        tab.setOnClickListener(v -> {
            if (pager != null) {
                pager.setCurrentItem(position);
            }
        });
        // With shouldExpand each tab has zero width and weight 1, so all tabs share the strip's
        // width equally; otherwise each tab is as wide as its text plus padding.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            // Padding is set here rather than in addTab, so setTabPaddingLeftRight also changes
            // existing tabs.
            v.setPadding(tabPadding, 0, tabPadding, 0);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // There is nothing to scroll to before tabs exist or for a position past the last tab.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // The target is the tab's left edge plus the part of its width already scrolled: fraction
        // 0.5 of a 200px tab at left 400 gives 500, minus scrollOffset.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest scrolls to its own left edge without subtracting scrollOffset, so
        // the strip starts at 0.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when currentPosition has no tab.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();
        rectPaint.setColor(underlineColor);
        // Drawn before the indicator so the indicator paints over it.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Blends linearly between the two tabs' edges: at fraction 0.25, a tab spanning 0–100
            // and a next tab spanning 100–250 give a line from 25 to 137.5.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // Inset by tabPadding on each side, so the line spans the tab's text area rather than its
        // padding.
        canvas.drawRect(lineLeft + tabPadding, height - indicatorHeight, lineRight - tabPadding, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The pixel offset is the same fraction of the current tab's width, so the strip
            // scrolls in step with the indicator.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // Once scrolling stops, snaps the strip to the current page with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the title colours change here; the indicator follows onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setTextColorResource(int resId) {
        setTextColor(getResources().getColor(resId));
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean getShouldExpand() {
        return shouldExpand;
    }

    /**
     * Whether the tabs share the strip's width equally; takes effect at notifyDataSetChanged().
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }
}
