/*
 * Builds a filter panel that slides in horizontally over a dimming mask, listing search options in
 * a 12-column RecyclerView grid driven by SlideMenuAdapter. Instances come only from newInstance,
 * whose private constructor inflates the layout, wires the mask and builds the adapter in one
 * pass. Callers then pass the option tree to setData and attach reset, confirm and item listeners.
 * Show and dismiss animate the panel and mask together and track the open state that isShow
 * reports. On confirm, any "from,to" price entry is validated first, and only valid or empty input
 * reaches the caller's listener.
 */
package com.jalrarix.library.searchbar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.adapter.SlideMenuAdapter;

import java.util.Set;

public class SlideMenu {

    /**
     * Set true when the slide-in starts and false when the slide-out starts, not when either
     * animation ends, so isShow flips immediately.
     */
    private boolean isFilterShow;

    private View maskView;
    private View convertView;
    private OnMenuDismissListener listener;

    private int type;

    private final InputMethodManager inputMethodManager;

    private Context context;
    private RelativeLayout filterContainer;

    private LinearLayout resetLayout;
    private Button resetBtn;
    private Button confirmBtn;

    private RecyclerView recyclerView;
    private SlideMenuAdapter slideMenuAdapter;

    /**
     * Option tree last passed to setData; clear and the confirm handler read it and do nothing
     * while it is still null.
     */
    private SearchBarItem searchMenuData;

    /**
     * Resets every selection; the price entry's text is emptied and its node cleared before the
     * whole tree is cleared, then the adapter redraws. With no data yet it returns without
     * touching the adapter.
     */
    public void clear() {
        if (searchMenuData == null) {
            return;
        }
        SearchBarItem customPriceItem = searchMenuData.getItemByParameter("from_price,to_price");
        if (customPriceItem != null && customPriceItem.getChildren() != null && !customPriceItem.getChildren().isEmpty()) {
            SearchBarItem inputPriceItem = customPriceItem.getChildren().get(0);
            inputPriceItem.setValue("");
            customPriceItem.clear();
        }
        searchMenuData.clear();
        slideMenuAdapter.notifyDataSetChanged();
    }

    public interface OnMenuDismissListener {
        void onMenuDismiss();
    }

    public void setOnMenuDismissListener(OnMenuDismissListener listener) {
        this.listener = listener;
    }


    /**
     * The input method manager is fetched before initMenu so the scroll listener it installs can
     * hide the keyboard. maskView must be non-null, since initMenu uses it unconditionally.
     */
    private SlideMenu(Context context, RelativeLayout filterContainer, View maskView, int type) {
        this.context = context;
        this.filterContainer = filterContainer;
        this.maskView = maskView;
        this.type = type;
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initMenu();
    }

    /**
     * With a container, old children are removed and the layout is attached to it; without one,
     * the view is inflated detached and show and dismiss then do nothing.
     */
    private void initMenu() {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
        if (filterContainer != null) {
            filterContainer.removeAllViews();
            convertView = inflater.inflate(R.layout.view_slide_menu, filterContainer);
        } else {
            convertView = inflater.inflate(R.layout.view_slide_menu, null);
        }
        // The mask starts hidden and a tap on it dismisses the panel, so it acts as the
        // tap-outside-to-close area.
        maskView.setVisibility(View.GONE);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        resetLayout = convertView.findViewById(R.id.reset_layout);
        resetBtn = convertView.findViewById(R.id.slide_reset_btn);
        confirmBtn = convertView.findViewById(R.id.slide_confirm_btn);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.slide_menu_recycler_view);
        recyclerView.setAdapter(slideMenuAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hides the keyboard as soon as the user starts dragging the list, for example
                // while a price field is focused.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
            }
        });
        initGridMenu();
    }

    /**
     * Twelve columns let rows hold different counts: view types 0 and 3 fill a row (12), type 4
     * fits two per row (6), and type 2 or any other type fits three per row (4).
     */
    private void initGridMenu() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (slideMenuAdapter.getItemViewType(position) == 0) {
                    return 12;
                } else if (slideMenuAdapter.getItemViewType(position) == 2) {
                    return 4;
                } else if (slideMenuAdapter.getItemViewType(position) == 3) {
                    return 12;
                } else if (slideMenuAdapter.getItemViewType(position) == 4) {
                    return 6;
                } else
                    return 4;
            }
        });
        // The span lookup reads the slideMenuAdapter field at layout time, so the adapter created
        // here is the one it queries.
        slideMenuAdapter = new SlideMenuAdapter(context, this, type);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(slideMenuAdapter);
    }

    /**
     * Hands the tree to the adapter and redraws; when the button flag is set and the root has
     * children, the list also scrolls back to the top.
     */
    public void setData(SearchBarItem searchMenuData, boolean showResetAndConfirmBtn) {
        this.searchMenuData = searchMenuData;
        slideMenuAdapter.setSearchBarItem(searchMenuData);
        slideMenuAdapter.notifyDataSetChanged();
        if (showResetAndConfirmBtn && searchMenuData.getChildren() != null && searchMenuData.getChildren().size() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void setMultiSet(Set<String> multiSet) {
        if (slideMenuAdapter != null) {
            slideMenuAdapter.setMultiSet(multiSet);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setResetVisible(boolean visible) {
        if (visible) {
            resetLayout.setVisibility(View.VISIBLE);
        } else {
            resetLayout.setVisibility(View.GONE);
        }
    }

    public LinearLayout getControlBtnLayout() {
        return resetLayout;
    }

    public void setOnResetListener(View.OnClickListener listener) {
        resetBtn.setOnClickListener(listener);
    }

    /**
     * Wraps the caller's listener so it runs only after the custom price node, looked up by the
     * "from_price,to_price" parameter, passes checkCustomPrice. Without such a node, or with no
     * children under it, the click is forwarded unchanged.
     */
    public void setOnConfirmListener(final View.OnClickListener onConfirmListener) {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchMenuData == null) {
                    return;
                }
                SearchBarItem customPriceItem = searchMenuData.getItemByParameter("from_price,to_price");
                if (customPriceItem == null || customPriceItem.getChildren() == null || customPriceItem.getChildren().isEmpty()) {
                    onConfirmListener.onClick(v);
                    return;
                }

                SearchBarItem inputPriceItem = customPriceItem.getChildren().get(0);
                String lastPriceValue = inputPriceItem.getValue();

                int checkResult = checkCustomPrice(lastPriceValue);
                // A valid range keeps the entry checked, hides the keyboard and forwards. Empty
                // input clears the price node and still forwards. Any error clears the node and
                // shows the returned string resource as a toast without forwarding, so the panel
                // stays open.
                if (checkResult == 0) {
                    inputPriceItem.reverseCheck();
                    hideSoftInputFromWindow();
                    onConfirmListener.onClick(v);
                } else if (-1 == checkResult) {
                    customPriceItem.clear();
                    hideSoftInputFromWindow();
                    onConfirmListener.onClick(v);
                } else {
                    customPriceItem.clear();
                    Toast.makeText(context, checkResult, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Returns 0 if the "from,to" price is valid, -1 if nothing was entered, otherwise an error string resource id
    public int checkCustomPrice(String lastValue) {
        if (TextUtils.isEmpty(lastValue) || lastValue.equals(",")) {//未填写信息
            return -1;
        }
        // Splits at the first comma only. "100,500" gives from "100" and to "500", while "abc" has
        // no comma and counts as nothing entered.
        int separatorPos = lastValue.indexOf(",");
        if (separatorPos == -1) {
            return -1;
        }
        String fromPrice = lastValue.substring(0, separatorPos);
        String toPrice = "";
        // The pre-increment moves past the comma. For "100," the position becomes 4, which equals
        // the length, so toPrice stays empty and the highest-price prompt is returned.
        if (lastValue.length() > ++separatorPos) {
            toPrice = lastValue.substring(separatorPos);
        }
        if (TextUtils.isEmpty(fromPrice)) {
            return R.string.input_lowest_price;
        } else if (TextUtils.isEmpty(toPrice)) {
            return R.string.input_highest_price;
        } else if (TextUtils.isDigitsOnly(fromPrice) && TextUtils.isDigitsOnly(toPrice)) {
            int from;
            int to;
            try {
                from = Integer.parseInt(fromPrice);
                to = Integer.parseInt(toPrice);
            } catch (NumberFormatException e) {
                return R.string.input_positive_integer;
            }
            if (from == 0 || to == 0) {
                return R.string.input_positive_integer;
            } else if (from > to) {
                return R.string.from_less_than_to;
            } else {
                return 0;//check ok!!!
            }
        } else {
            return R.string.input_positive_integer;
        }

    }

    /**
     * Without a container there is nothing to animate, so dismiss and show are no-ops in that
     * case.
     */
    public void dismiss() {
        if (filterContainer != null) {
            startOutAnimator();
        }
    }

    public void show() {
        if (filterContainer != null) {
            startInAnimator();
        }
    }

    /**
     * Slides the panel from its own width offset to 0 over 200 ms while the mask alpha rises with
     * the animated fraction, from 0 up to 0.6.
     */
    private void startInAnimator() {
        maskView.setVisibility(View.VISIBLE);
        maskView.setAlpha(0);
        isFilterShow = true;
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(convertView, View.TRANSLATION_X,
                convertView.getWidth(), 0);
        moveAnim.setDuration(200).setInterpolator(new LinearInterpolator());
        moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                maskView.setAlpha(f * 0.6f);
            }
        });
        moveAnim.start();
    }

    /**
     * Reverses the slide-in, taking the mask alpha from 0.6 down to 0. The mask stays visible, and
     * keeps catching taps, until the animation ends.
     */
    private void startOutAnimator() {
        isFilterShow = false;
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(convertView, View.TRANSLATION_X,
                0, convertView.getWidth());
        moveAnim.setDuration(200).setInterpolator(new LinearInterpolator());
        moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = 1 - animation.getAnimatedFraction();
                maskView.setAlpha(f * 0.6f);
            }
        });
        moveAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is reset and the mask hidden only in onAnimationEnd, so the next slide-in
                // starts from a known state.
                maskView.setAlpha(0);
                maskView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        moveAnim.start();
    }


    /**
     * Keeps the local type and the adapter's type in step.
     */
    public void setType(int type) {
        this.type = type;
        slideMenuAdapter.setType(type);
    }

    public boolean isShow() {
        return filterContainer != null && isFilterShow == true;
    }

    public void hideSoftInputFromWindow() {
        inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
    }

    /**
     * Forwards to the adapter's own range-refresh overload, which takes the changed node and its
     * child count.
     */
    public void notifyItemRangeChanged(SearchBarItem searchBarItem, int childCount) {
        slideMenuAdapter.notifyItemRangeChanged(searchBarItem, childCount);
    }

    public void setOnItemClickListener(SlideMenuAdapter.OnItemClickListener onItemClickListener) {
        slideMenuAdapter.setOnItemClickListener(onItemClickListener);
    }

    public static SlideMenu newInstance(Context context, RelativeLayout filterContainer, View maskView, int type) {
        return new SlideMenu(context, filterContainer, maskView, type);
    }
}
