/*
 * Specializes FindHouseSearchBar for a bar whose only handled tab is the location layout. A tap on
 * it sets the bar index to 0, records the tapped layout and forwards its inner TextView to the
 * superclass onClick, while taps on other views forward nothing. The three createAdapter methods
 * bind list rows and give a row the main colour when its item is the very instance stored as
 * chosen for that list, with extra rules for 'unlimited' entries. initView, run from
 * onFinishInflate, enables the colour change for the tab label and shows the pop menu's control
 * buttons. setBarText writes a chosen name back onto the location tab.
 */
package com.jalrarix.library.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;

public class NewHouseFindHouseSearchBar extends FindHouseSearchBar {

    /**
     * Index of the tab being edited, which the adapters read while binding rows. Within this class
     * only onClick assigns it, setting 0 for the location layout.
     */
    private int currentBarIndex;

    private NewHouseFindHouseSearchBar(Context context) {
        super(context);
    }

    public NewHouseFindHouseSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHouseFindHouseSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * null, "" and any name that SearchBarUtils.isUnlimited accepts all count as hidden, so
     * setBarText leaves the tab text unchanged for them.
     */
    public static boolean isHideCheckedText(String text) {
        return text == null || text.equals("") || SearchBarUtils.isUnlimited(text);
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_find_house_menu_item_list) {
            @Override
            public View attachDataToView(final int position, final SearchBarItem data, final
            View convertView) {
                // The select marker is hidden in every first-list row.
                View select = convertView.findViewById(R.id.select);
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                select.setVisibility(View.GONE);
                TextView tv = (TextView) convertView.findViewById(R.id
                        .item_popup_menu_list_text);
                tv.setText(data.getName());
                tv.setTextColor(context.getResources().getColor(R.color.color_212121));
                if (currentBarIndex == 0) {
                    // This is a reference comparison, so only the exact instance in chosenItem for
                    // list 0 is highlighted, not an equal copy. Every branch sets a white
                    // background, so only the text colour varies.
                    if (chosenItem.get(0) == data) {
                        convertView.setBackgroundColor(getResources().getColor(R.color.White));
                        tv.setTextColor(context.getResources().getColor(R.color.main_color));
                    } else {
                        convertView.setBackgroundColor(getResources().getColor(R.color.White));
                    }
                    // When the chosen item's name is empty, the 'unlimited' row is highlighted
                    // too, so a cleared choice still shows a selection.
                    if (SearchBarUtils.isUnlimited(data.getName()) && TextUtils.isEmpty
                                    (chosenItem.get(0).getName())) {
                        convertView.setBackgroundColor(getResources().getColor(R.color.White));
                        tv.setTextColor(context.getResources().getColor(R.color.main_color));
                    }

                    // Fresh LayoutParams are built on each bind, pinning the text to the left and
                    // centring it vertically with a 20 dp left margin.
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.leftMargin = DensityUtil.dip2px(context, 20);
                    tv.setLayoutParams(params);
                }
                return convertView;

            }
        };
    }


    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_find_house_menu_item_list) {
            @Override
            public View attachDataToView(final int position, final SearchBarItem data,
                                            final View convertView) {

                TextView tv = (TextView) convertView.findViewById(R.id
                        .item_popup_menu_list_text);
                // The default colour is set first, so the main colour appears only when one of the
                // conditions below matches.
                tv.setTextColor(context.getResources().getColor(R.color.color_212121));
                tv.setText(data.getName());

                // This uses the same identity check against chosenItem.get(1). The fallback
                // highlights 'unlimited' rows only when the chosen name is empty and
                // currentBarIndex is 3.
                if (chosenItem.get(1) == data) {
                    tv.setTextColor(context.getResources().getColor(R.color.main_color));
                } else if (TextUtils.isEmpty(chosenItem.get(1).getName()) && currentBarIndex ==
                        3 && SearchBarUtils.isUnlimited(data.getName())) {
                    tv.setTextColor(context.getResources().getColor(R.color.main_color));
                }

                convertView.setBackgroundColor(getResources().getColor(R.color.White));

                return convertView;
            }
        };
    }


    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_find_house_menu_item_list) {
            @Override
            public View attachDataToView(final int position, final SearchBarItem data,
                                            final View convertView) {

                TextView tv = (TextView) convertView.findViewById(R.id
                        .item_popup_menu_list_text);

                tv.setTextColor(context.getResources().getColor(R.color.color_212121));
                convertView.setBackgroundColor(getResources().getColor(R.color.White));
                tv.setText(data.getName());

                if (chosenItem.get(2) == data) {
                    tv.setTextColor(context.getResources().getColor(R.color.main_color));

                } else if (TextUtils.isEmpty(chosenItem.get(2).getName()) && currentBarIndex ==
                        3 && SearchBarUtils.isUnlimited(data.getName())) {
                    tv.setTextColor(context.getResources().getColor(R.color.main_color));
                    // In the fallback case, binding also calls clickThirdListView with a null
                    // parent, the row view and its position, so showing the row acts as a click on
                    // it.
                    NewHouseFindHouseSearchBar.this.clickThirdListView(null, convertView, position);
                }

                return convertView;
            }
        };
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initView runs only after the superclass has finished inflating, so the views it looks up
        // already exist.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // With this flag on, setBarText uses the main colour and the orange arrow.
        changeTextColor = true;

        findViewById(R.id.rl_location_layout).setOnClickListener(this);

        popMenu.getControlBtnLayout().setVisibility(View.VISIBLE);

    }


    @Override
    protected boolean onInterceptResetClick() {
        return super.onInterceptResetClick();
    }
    @Override
    protected boolean onInterceptConfirmClick() {
        return super.onInterceptConfirmClick();
    }

    @Override
    protected boolean isClickCurrentIndex(View v, MotionEvent ev) {
        // Hit-tests against the layout recorded by the last onClick, which is null after a
        // dismissal or after a tap on any other view.
        return isEventInView(ev, currentLayout);
    }

    @Override
    protected void onFirstListItemClick(SearchBarItem data, int position) {

    }

    private View currentLayout;


    @Override
    public void onClick(View v) {
        TextView currentView = null;

        // Recorded before the id check, then cleared again for any view other than the location
        // layout.
        currentLayout = v;
        if (v.getId() == R.id.rl_location_layout) {
            currentBarIndex = 0;
            currentView = (TextView) v.findViewById(R.id.tv_location);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R
                    .color.White));
        } else {
            currentLayout = null;
        }


        if (currentView != null) {
            // The superclass receives the inner TextView, not the tapped layout.
            super.onClick(currentView);
        }
    }


    @Override
    public void onMenuDismiss() {
        super.onMenuDismiss();

        // Forgets the tapped layout and hides the keyboard once the menu closes.
        currentLayout = null;

        hideSoftInput(getWindowToken());

    }


    /**
     * Only index 0 maps to a view (tv_location), so other indexes and hidden texts change nothing.
     * The left drawable stays the location icon, while the text colour and the right arrow follow
     * changeTextColor.
     */
    public void setBarText(int textBarIndex, String text) {

        if (isHideCheckedText(text)) {
            return;
        }
        TextView textView = null;
        if (textBarIndex == 0) {
            textView = (TextView) findViewById(R.id.tv_location);
            textView.setText(text);
        }


        if (textView != null) {

            if (changeTextColor) {
                textView.setTextColor(getResources().getColor(R.color.main_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .icon_find_house_location, 0, R.drawable
                        .icon_find_house_arrow_right_orange, 0);
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_212121));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .icon_find_house_location, 0, R.drawable
                        .icon_find_house_arrow_right_gray, 0);
            }
        }
    }
}
