/*
 * Drives a two-list slide-in menu for picking a metro line and then one of its stations from a
 * SearchBarItem tree. setData must run before any list tap, because both tap handlers call clear()
 * on the stored tree. setData checks one line, fills the left list with the lines and fills the
 * right list with that line's stations. Tapping a line swaps the station list, while tapping a
 * station checks it, slides the panel out and hands the whole tree to the finish listener. show
 * and dismiss animate the panel's horizontal offset together with the mask's alpha, and
 * isFilterShow records which of the two ran last.
 */
package com.jalrarix.library.searchbar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.searchbar.adapter.MetroLineAdapter;
import com.jalrarix.library.searchbar.adapter.MetroStationAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;

public class MetroSlideMenu {
    /**
     * Set when the slide-in starts and cleared when the slide-out starts, not when either
     * animation ends.
     */
    private boolean isFilterShow;
    private Context context;
    private RelativeLayout filterContainer;
    private View maskView;
    private View convertView;
    private OnMenuDismissListener listener;

    private MetroLineAdapter metroLineAdapter;
    private MetroStationAdapter metroStationAdapter;
    private RecyclerDividerDecoration dividerDecoration;


    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;

    private SearchBarItem metroSearchData;

    public void setOnMenuDismissListener(OnMenuDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Private, so instances come only from newInstance. maskView must be non-null, because
     * initMenu uses it without a check.
     */
    private MetroSlideMenu(Context context, RelativeLayout filterContainer, View maskView) {

        this.context = context;
        this.filterContainer = filterContainer;
        this.maskView = maskView;
        initMenu();
    }

    private void initMenu() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null container the menu is inflated unattached, so the views below exist while
        // show and dismiss do nothing.
        if (filterContainer != null) {
            filterContainer.removeAllViews();
            convertView = inflater.inflate(R.layout.view_metro_menu, filterContainer);
        } else {
            convertView = inflater.inflate(R.layout.view_metro_menu, null);
        }
        // The mask starts hidden and becomes visible only in startInAnimator, and a tap on it
        // closes the menu.
        maskView.setVisibility(View.GONE);

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView1 = convertView.findViewById(R.id.slide_menu_recycler_view1);
        recyclerView2 = convertView.findViewById(R.id.slide_menu_recycler_view2);
        metroLineAdapter = new MetroLineAdapter(context);
        metroStationAdapter = new MetroStationAdapter(context);
        recyclerView1.setLayoutManager(new CatchLinearLayoutManager(context));
        recyclerView2.setLayoutManager(new CatchLinearLayoutManager(context));

        // 设置分割线
        dividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#fff6f6f6"),
                ScreenUtil.dip2px(HouseTinkerApplicationLike.getInstance().getApplication(), 1f));
        // Only the station list gets the divider, which is 1 dp converted to pixels in a fixed
        // colour.
        recyclerView2.addItemDecoration(dividerDecoration);

        recyclerView1.setAdapter(metroLineAdapter);
        recyclerView2.setAdapter(metroStationAdapter);

        // A line tap resets the whole tree, checks only that line and shows its children as
        // stations. The menu stays open and no listener fires.
        metroLineAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                metroSearchData.clear();
                SearchBarItem item = metroLineAdapter.getItem(position);
                item.setChecked(true);
                metroLineAdapter.notifyDataSetChanged();

                metroStationAdapter.setData(item.getChildren());
                metroStationAdapter.notifyDataSetChanged();


            }
        });

        metroStationAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {

                metroSearchData.clear();
                // After clear(), reverseCheck checks this station and, through its parent, its line
                // again (MapSearchConfig.getMetroData sets the parents through setChildren).
                metroStationAdapter.getItem(position).reverseCheck();
                metroStationAdapter.notifyDataSetChanged();


                // dismiss runs before onFinish, so the finish listener sees the menu already
                // flagged as hidden. Its argument is the root tree, not the tapped station.
                dismiss();

                if (onFinishListener != null) {
                    onFinishListener.onFinish(metroSearchData);
                }

            }
        });


    }

    public void setData(SearchBarItem metroSearchData) {

        // A null tree, or one without a children list, leaves the adapters and the stored tree
        // unchanged.
        if (metroSearchData == null || metroSearchData.getChildren() == null) {
            return;
        }

        this.metroSearchData = metroSearchData;
        SearchBarItem selectStationList = null;

        // The loop has no break, so the last checked line wins: with lines A and C both checked,
        // C's stations are shown.
        for (SearchBarItem item : metroSearchData.getChildren()) {
            if (item.getChecked()) {
                selectStationList = item;
            }
        }

        // With no checked line the first one is chosen, so the children list must hold at least
        // one entry or get(0) throws.
        if (selectStationList == null) {
            selectStationList = metroSearchData.getChildren().get(0);
        }

        selectStationList.setChecked(true);


        metroStationAdapter.setData(selectStationList.getChildren());
        metroStationAdapter.notifyDataSetChanged();


        metroLineAdapter.setData(metroSearchData.getChildren());
        metroLineAdapter.notifyDataSetChanged();


    }

    /**
     * The dismiss listener is called at once, while the 200 ms slide-out is still running, and
     * only when a container exists.
     */
    public void dismiss() {
        if (filterContainer != null) {
            startOutAnimator();
            if (listener != null) {
                listener.onMenuDismiss();
            }
        }
    }

    public void show() {
        if (filterContainer != null) {
            startInAnimator();
        }
    }

    /**
     * Slides the panel from an offset equal to its own width to 0 in 200 ms while the mask alpha
     * rises linearly from 0 to 0.6. At fraction 0.5 the mask alpha is 0.3. If the panel is not
     * laid out yet, getWidth() is 0 and it appears without a visible slide.
     */
    private void startInAnimator() {

        maskView.setVisibility(View.VISIBLE);
        maskView.setAlpha(0f);
        isFilterShow = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(convertView, View.TRANSLATION_X, convertView.getWidth(), 0);
        animator.setDuration(200).setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                maskView.setAlpha(0.6f * animation.getAnimatedFraction());
            }
        });
        animator.start();
    }

    /**
     * Mirrors the slide-in, with the offset going from 0 to the width and the alpha going from 0.6
     * to 0.
     */
    private void startOutAnimator() {
        isFilterShow = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(convertView, View.TRANSLATION_X, 0, convertView.getWidth());
        animator.setDuration(200).setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                maskView.setAlpha(0.6f * (1 - animation.getAnimatedFraction()));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only when the animation ends is the mask set to exactly 0 alpha and GONE, so it
                // stops catching taps.
                maskView.setAlpha(0f);
                maskView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Always false without a container, because show() never starts the animator in that case.
     */
    public boolean isShow() {
        return filterContainer != null && isFilterShow;
    }


    public interface OnMenuDismissListener {
        void onMenuDismiss();
    }

    private OnFinishListener onFinishListener;

    public static MetroSlideMenu newInstance(Context context, RelativeLayout filterContainer, View maskView) {

        return new MetroSlideMenu(context, filterContainer, maskView);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * Receives the root tree after a station has been picked.
     */
    public interface OnFinishListener {
        public void onFinish(SearchBarItem searchBarItem);
    }


}
