/*
 * Builds on the fixed map sheet with a title, a horizontally scrolling filter row, and a list area
 * that also holds a loading spinner and an empty hint. initFilterConfig registers the filter tree
 * for a map type. initSearchMap sets the current query and builds the row, so the config for a
 * type must be registered first or the row stays empty. Picking an option edits searchMap, resets
 * page to 1 and sends a copy to the host. The host shows results through bindAdapter and switches
 * the hints with setRefreshAnime and setNodataLayout.
 */
package com.jalrarix.library.ui.mapsearch.bottomsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.ui.map.MapSearchConfig;
import com.jalrarix.taofang.net.model.HouseProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图找二手房 / 租房时小区的房源列表：标题、筛选条（总价、户型等，来自房源配置）、加载中和无数据提示。
 * 筛选变化时把新的查询条件交给宿主的 MapSheetCallBack.onFilterChange。
 */
public class MapAnchorBottomSheet extends MapFixBottomSheet {
    public interface MapSheetCallBack {
        void onFilterChange(Map<String, String> queryMap);

        void onStateChanged(View bottomSheet, int newState);

        void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    private final TextView titleView;
    private final LinearLayout filterRow;
    private final ProgressBar progressBar;
    private final TextView noDataView;
    private final FrameLayout loadingLayout;
    /**
     * Filter trees keyed by map type, filled by initFilterConfig; map type 13 holds the rent
     * filters and any other type the second-hand ones.
     */
    private final Map<Integer, SearchBarItem> filterConfig = new HashMap<>();
    /**
     * The current query parameters, changed in place by filter choices; the host only ever
     * receives copies.
     */
    private final Map<String, String> searchMap = new HashMap<>();
    /**
     * The map type decides which filter tree buildFilterRow uses; both initSearchMap and
     * bindAdapter set it.
     */
    private int mapType;

    public MapAnchorBottomSheet(Context context) {
        this(context, null);
    }

    public MapAnchorBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        titleView.setPadding(dp(15), 0, dp(15), dp(6));
        // Index 1 puts the title directly under the handle that the parent constructor added at
        // index 0.
        addView(titleView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        HorizontalScrollView filterScroll = new HorizontalScrollView(context);
        filterScroll.setHorizontalScrollBarEnabled(false);
        filterRow = new LinearLayout(context);
        filterRow.setOrientation(HORIZONTAL);
        filterScroll.addView(filterRow);
        // Index 2 places the filter row below the title and above the list area.
        addView(filterScroll, 2, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));

        // The list and the loading and empty hints share one area.
        removeView(recyclerView);
        loadingLayout = new FrameLayout(context);
        loadingLayout.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        loadingLayout.addView(progressBar, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        noDataView = new TextView(context);
        noDataView.setText("暂无房源");
        noDataView.setTextColor(Color.parseColor("#999999"));
        noDataView.setGravity(Gravity.CENTER);
        noDataView.setVisibility(GONE);
        loadingLayout.addView(noDataView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(120)));
        // Height 0 with weight 1 lets the list area take whatever height is left under the handle,
        // the title and the filters.
        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 二手房、租房两个列表共用这个弹层，只有当前类型的那个会被绑定。
     */
    public void initLinearLayoutManager(RecyclerView.Adapter secondAdapter, RecyclerView.Adapter rentAdapter) {
        // This only detaches any adapter; the list stays empty until bindAdapter attaches the
        // adapter for the current type.
        recyclerView.setAdapter(null);
    }

    public void bindAdapter(boolean isFirst, int mapType, RecyclerView.Adapter adapter) {
        this.mapType = mapType;
        // A new adapter is attached, while the same adapter is only told its data changed. Unlike
        // the parent's bindAdapter, this method neither changes the sheet state nor scrolls unless
        // isFirst is true.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (isFirst) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void initFilterConfig(int mapType, HouseProfile houseProfile) {
        // Map type 13 takes the rent filters and every other value takes the second-hand filters;
        // the tree is built from the given house profile.
        SearchBarItem item = mapType == 13 ? MapSearchConfig.getRentFilterData(houseProfile)
                : MapSearchConfig.getSecondFilterData(houseProfile);
        filterConfig.put(mapType, item);
    }

    /**
     * 当前地图的查询条件，筛选在它的基础上修改。
     */
    public void initSearchMap(int mapType, Map<String, String> map) {
        this.mapType = mapType;
        // The query is cleared first so conditions from the previous map or type do not carry
        // over; a null map leaves it empty.
        searchMap.clear();
        if (map != null) {
            searchMap.putAll(map);
        }
        buildFilterRow();
    }

    private void buildFilterRow() {
        filterRow.removeAllViews();
        // With no config for the current type, or no groups in it, the row stays empty after the
        // removeAllViews above.
        SearchBarItem config = filterConfig.get(mapType);
        if (config == null || config.getChildren() == null) {
            return;
        }
        for (final SearchBarItem group : config.getChildren()) {
            // A group with no options or no query parameter name cannot be applied, so it gets no
            // label.
            if (group.getChildren() == null || group.getChildren().isEmpty() || TextUtils.isEmpty(group.getParameter())) {
                continue;
            }
            final TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(dp(12), 0, dp(12), 0);
            label.setTextSize(14);
            showChoice(label, group);
            // label and group are captured per iteration, so each label opens the dialog for its
            // own group.
            label.setOnClickListener(v -> chooseOption(label, group));
            filterRow.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void showChoice(TextView label, SearchBarItem group) {
        // The label shows the name of the option whose value matches the query, or the group name
        // otherwise. For example, parameter "price" with value "2" shows the name of the option
        // whose value is "2". If several options match, the last one wins.
        String value = searchMap.get(group.getParameter());
        String text = group.getName();
        if (!TextUtils.isEmpty(value)) {
            for (SearchBarItem option : group.getChildren()) {
                if (value.equals(option.getValue())) {
                    text = option.getName();
                }
            }
        }
        label.setText(text);
        // Orange marks any set value, even one that matches no option; gray means the condition is
        // not set.
        label.setTextColor(TextUtils.isEmpty(value) ? Color.parseColor("#333333") : Color.parseColor("#FF7500"));
    }

    private void chooseOption(final TextView label, final SearchBarItem group) {
        final List<SearchBarItem> options = group.getChildren();
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(group.getName())
                .setItems(names, (dialog, which) -> {
                    String value = options.get(which).getValue();
                    // An option without a value is the "不限" entry and clears the condition.
                    if (TextUtils.isEmpty(value)) {
                        searchMap.remove(group.getParameter());
                    } else {
                        searchMap.put(group.getParameter(), value);
                    }
                    showChoice(label, group);
                    // Any filter change restarts paging at page 1.
                    searchMap.put("page", "1");
                    // The host is looked up only as the context; when the context does not
                    // implement MapSheetCallBack, the choice changes the label and the query but
                    // nothing is sent.
                    if (getContext() instanceof MapSheetCallBack) {
                        ((MapSheetCallBack) getContext()).onFilterChange(new HashMap<>(searchMap));
                    }
                })
                .show();
    }

    public void setRefreshAnime(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            // Showing the spinner hides the empty hint. Hiding the spinner leaves the empty hint
            // as setNodataLayout last set it.
            noDataView.setVisibility(GONE);
        }
    }

    /**
     * 加载提示距列表顶部的高度（dp）
     */
    public void setRefreshDialogHeight(int heightDp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        // The top margin is half the given height in pixels. For example, 100 at density 3 gives
        // dp(100) = 300 and a margin of 150 px.
        params.topMargin = dp(heightDp) / 2;
        progressBar.setLayoutParams(params);
    }

    public void setNodataLayout(boolean show) {
        noDataView.setVisibility(show ? VISIBLE : GONE);
    }
}
