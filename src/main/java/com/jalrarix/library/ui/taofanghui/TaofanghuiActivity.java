/*
 * Shows a paged, pull-to-refresh list of discounted new-house listings for the current city,
 * filtered by district and sorted by discount, with a header button that switches the adapter
 * between two layouts. initData starts GetDistrictTask, which fills the district menu from the
 * network and then asks for the first page; onResume also reloads whenever isNeedRefresh is set.
 * Both filters share one popup and one menu adapter, and menuIndex records which filter is open so
 * clicks, highlighting and icon resets act on the right selection. Every load goes through
 * refreshData or getMoreData, which set mRefreshInfo.refresh and start a fresh
 * GetTaofanghuiListTask that turns the current selections into query parameters. Errors and empty
 * pages clear the list and show the no-data layout instead.
 */
package com.jalrarix.library.ui.taofanghui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.search.SearchBarPopMenu;
import com.jalrarix.library.ui.taofanghui.adapter.TaofanghuiAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.TaoFangHui;
import com.jalrarix.newhouse.model.TaoFangHuiDistrict;
import com.jalrarix.taofang.net.http.TaofanghuiUrlProtectedService;
import com.jalrarix.taofang.net.http.TaofanghuiUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

public class TaofanghuiActivity extends BaseCommonActivity implements View.OnClickListener, SearchBarPopMenu.OnMenuDismissListener, AdapterView.OnItemClickListener {
    /**
     * Set in preparedCreate and after opening a listing; onResume reloads once and clears it, so
     * coming back from a detail screen refreshes the list.
     */
    private boolean isNeedRefresh;
    /**
     * Lets onAfterRefresh report the page render time only for the first completed load.
     */
    private boolean isFirst = true;
    private View nodataLayout, divider;
    SearchBarPopMenu popupMenu;
    private View maskingView;
    /**
     * 0 while the district menu is open, 1 for the sort menu; set in onClick before the popup
     * shows and read by the menu adapter, onItemClick and onMenuDismiss.
     */
    private int menuIndex;
    private TextView vDistrict, vSort, vTotalText;
    /**
     * Keys are the labels shown in the menus and values are the ids sent to the server; insertion
     * order is kept so the label lists built from keySet line up with menu positions.
     */
    private LinkedHashMap<String, String> districtMap, sortMap;
    /**
     * Menu labels in display order; a menu position is used directly as the chosen index, and
     * index 0 is the unrestricted entry in both lists.
     */
    private List<String> districtList, sortList;
    private ArrayAdapter<String> menuAdapter;
    /**
     * Indices into districtList and sortList, starting at 0, which maps to an empty id so no
     * filter or ordering parameter is sent.
     */
    private int chosedDistrict, chosedSort;
    private int screenWidth, screenHeight;
    /**
     * maxHeight caps the popup; menuItemHeight is the per-row height used to size it for the open
     * menu.
     */
    private int maxHeight, menuItemHeight;
    private PullToRefreshListView vListView;

    private RefreshInfo mRefreshInfo;
    private TaofanghuiAdapter mListAdapter;

    /**
     * Parsed from the server's total and reset to 0 when the total is empty, not a number, or the
     * list is cleared.
     */
    private int totalCount;
    /**
     * Layout mode handed to the adapter; flipped by the right header button.
     */
    private boolean mIsList;

    /**
     * Millisecond timestamps as strings, passed to the page-render analytics call.
     */
    private String rStartTime, rEndTime;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        // Captured before the layout is inflated, so the reported render time covers inflation and
        // the first load.
        rStartTime = System.currentTimeMillis() + "";
        setContentView(R.layout.activity_taofanghui);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        mIsList = true;
        isNeedRefresh = true;
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        nodataLayout = findViewById(R.id.nodata_layout);
        maskingView = findViewById(R.id.black_alpha_view);
        maskingView.setVisibility(View.GONE);

        // The screen width becomes the popup width; the popup height is recomputed in onClick for
        // each menu.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        popupMenu = new SearchBarPopMenu(this);
        maxHeight = (int) getResources().getDimension(R.dimen.search_bar_popup_menu_max_height);
        menuItemHeight = (int) getResources().getDimension(R.dimen.length40);

        popupMenu.setSize(screenWidth, maxHeight);
        // Only the first of the popup's three lists is used, and its reset button is hidden.
        popupMenu.setFirstListVisible(true);
        popupMenu.setSecondListVisible(false);
        popupMenu.setThirdListVisible(false);
        popupMenu.setResetBtnVisible(false);

        divider = findViewById(R.id.activity_taofanghui_divider);
        vDistrict = (TextView) findViewById(R.id.activity_taofanghui_district_text);
        vSort = (TextView) findViewById(R.id.activity_taofanghui_sort_text);
        vDistrict.setOnClickListener(this);
        vSort.setOnClickListener(this);
        vTotalText = (TextView) findViewById(R.id.activity_taofanghui_total_text);
        vTotalText.setVisibility(View.GONE);

        vListView = findViewById(R.id.list);

        headNavigateViewNew.getBtn_left().setOnClickListener(v -> finish());
        // Swaps the header icon and tells the adapter the new mode; the same items are redrawn
        // without a new request.
        headNavigateViewNew.getBtn_right().setOnClickListener(v -> {
            mIsList = !mIsList;
            if (mIsList) {
                headNavigateViewNew.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_pic, 0);
            } else {
                headNavigateViewNew.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_more, 0);
            }
            mListAdapter.setList(mIsList);
            mListAdapter.notifyDataSetChanged();
        });
        // Sets the starting icon to match mIsList, which preparedCreate sets to true.
        if (mIsList)
            headNavigateViewNew.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_pic, 0);
        else
            headNavigateViewNew.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_more, 0);


        // Pulling down reloads through refreshData; pulling up asks for the next page through
        // getMoreData.
        vListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });

        mListAdapter = new TaofanghuiAdapter(this, mIsList);
        mRefreshInfo = new RefreshInfo();
        // Page size 20, sent as the pageSize query parameter.
        mRefreshInfo.setAvgpage(20);

        vListView.setAdapter(mListAdapter);

        // Opens the detail screen with the item's house id and channel, and marks the list for a
        // reload when this screen resumes.
        vListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String h_id = mListAdapter.getItem(position).getNewHouseId();
                Intent intent = NewHouseRefectorActivity.getActivityIntent(TaofanghuiActivity.this, null);
                intent.putExtra("h_id", h_id);
                intent.putExtra("channel", mListAdapter.getItem(position).getChannel());
                startActivity(intent);
                setIsNeedRefresh(true);
            }
        });
    }

    @Override
    protected void initData() {
        districtMap = new LinkedHashMap<>();
        sortMap = new LinkedHashMap<>();

        // Labels with their orderBy values; the unrestricted entry maps to an empty string, which
        // GetTaofanghuiListTask skips so no orderBy is sent.
        sortMap.put("不限", "");
        sortMap.put("优惠由高到低", "desc");
        sortMap.put("优惠由低到高", "asc");

        // One adapter serves both menus; the row whose position equals the chosen index of the
        // open menu gets the highlight color, all others the normal color.
        menuAdapter = new ArrayAdapter<String>(this, R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, String bean, View contentView) {
                TextView textView = (TextView) contentView.findViewById(R.id.item_popup_menu_list_text);
                textView.setText(getItem(position));
                contentView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                int chosedIndex = 0;
                if (menuIndex == 0)
                    chosedIndex = chosedDistrict;
                if (menuIndex == 1)
                    chosedIndex = chosedSort;
                if (position == chosedIndex)
                    textView.setTextColor(getResources().getColor(R.color.search_bar_text_color_chosed));
                else
                    textView.setTextColor(getResources().getColor(R.color.search_bar_text_color_normal));
                return contentView;
            }
        };

        // When this task finishes it rebuilds districtList and calls refreshData, so the district
        // filter is in place before that load.
        new GetDistrictTask(this).execute();

        // Until the district task replaces it, this empty list makes the district button return
        // early in onClick.
        districtList = new ArrayList<>();
        sortList = new ArrayList<>();
        // Built from keySet, so position 0 is the unrestricted entry, 1 the descending order and 2
        // the ascending one, matching the put order above.
        for (String key : sortMap.keySet()) {
            sortList.add(key);
        }
        popupMenu.setAdapter(menuAdapter, 0);
        popupMenu.setOnMenuDismissListener(this);
        popupMenu.setOnItemClickListener(this, this, this);
    }


    public void setIsNeedRefresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    @Override
    public void onMenuDismiss() {
        maskingView.setVisibility(View.GONE);
        switch (menuIndex) {
            case 0:
                vDistrict.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_show, 0);
                break;
            case 1:
                vSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_show, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupMenu.dismissPopupMenu();
        boolean refresh = false;
        switch (menuIndex) {
            case 0:
                vDistrict.setText(districtList.get(position));
                if (chosedDistrict != position) {
                    refresh = true;
                    chosedDistrict = position;
                }
                break;
            case 1:
                vSort.setText(sortList.get(position));
                if (chosedSort != position) {
                    refresh = true;
                    chosedSort = position;
                }
                break;
            default:
                refresh = true;
                break;
        }
        if (refresh)
            refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after use so later resumes don't reload unless a list item is tapped
        // again.
        if (isNeedRefresh) {
            refreshData();
            isNeedRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The district menu opens only after districts have loaded; each row counts as
        // menuItemHeight plus a fortieth of it, e.g. a 120px row gives 120 + 3 = 123px, so three
        // rows need 369px, capped at maxHeight.
        if (id == R.id.activity_taofanghui_district_text) {
            if (districtList == null || districtList.isEmpty())
                return;
            menuIndex = 0;
            vDistrict.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
            menuAdapter.clear();
            menuAdapter.addAll(districtList);
            int height = districtList.size() * (menuItemHeight + menuItemHeight / 40);

            if (height > maxHeight)
                popupMenu.setSize(screenWidth, maxHeight);
            else
                popupMenu.setSize(screenWidth, height);
            maskingView.setVisibility(View.VISIBLE);
            popupMenu.showPopupMenu(divider);
        } else if (id == R.id.activity_taofanghui_sort_text) {
            // sortMap always gets three entries in initData, so this guard only matters if that
            // setup is skipped.
            if (sortMap.size() == 0)
                return;
            menuIndex = 1;
            vSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
            menuAdapter.clear();
            menuAdapter.addAll(sortList);
            int height = sortList.size() * (menuItemHeight + menuItemHeight / 40);

            if (height > maxHeight)
                popupMenu.setSize(screenWidth, maxHeight);
            else
                popupMenu.setSize(screenWidth, height);
            maskingView.setVisibility(View.VISIBLE);
            popupMenu.showPopupMenu(divider);
        }
    }

    /**
     * Loads the city's district list behind a loading dialog and feeds the district menu.
     */
    private class GetDistrictTask extends CommonAsyncTask<List<TaoFangHuiDistrict>> {

        public GetDistrictTask(Context cxt) {
            super(cxt, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(List<TaoFangHuiDistrict> list) {
            // Rebuilt on every run with the unrestricted entry at index 0; a null result leaves
            // only that entry and returns without loading the list.
            districtMap.clear();
            districtList = new ArrayList<>();
            districtList.add("不限");
            if (list == null)
                return;
            for (TaoFangHuiDistrict bean : list) {
                String districtName = bean.getDistrictName();
                String districtId = bean.getDistrictId();
                // Entries missing a name or id are dropped; a repeated name keeps its first
                // position but takes the last id, since LinkedHashMap keeps insertion order on
                // re-put.
                if (TextUtils.isEmpty(districtName) || TextUtils.isEmpty(districtId))
                    continue;
                districtMap.put(districtName, districtId);
            }
            for (String key : districtMap.keySet()) {
                districtList.add(key);
            }
            // Starts the list load now that district ids can be resolved.
            refreshData();
        }

        @Override
        public List<TaoFangHuiDistrict> onDoInBackgroup() throws IOException {
            // Returns null when cancelled, when the request throws an IOException (logged), or
            // when the body or its data is missing.
            if (!isCancelled()) {
                try {
                    BaseRoot<ResultData<TaoFangHuiDistrict>> result = RetrofitSingleton.create(TaofanghuiUrlService.class).getTaofanghuiDistricts().execute().body();

                    if (result != null) {
                        ResultData<TaoFangHuiDistrict> data = result.getData();
                        if (data != null) {
                            return data.getList();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            cancel(true);
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            // Each failure callback clears the list and shows a matching icon and message in the
            // no-data layout.
            setNoDataView(R.drawable.ico_no_net, R.string.text_no_network_pull_down_refresh);
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            setNoDataView(R.drawable.ico_no_net, R.string.text_http_request_error);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            setNoDataView(R.drawable.ico_no_net, R.string.text_http_parse_error);
        }
    }

    /**
     * Turns the server total into a colored label: "12" gives "共12个优惠房源" with the number at
     * positions 1 to 3 in orange and the rest gray; an empty or non-numeric value hides the label
     * and sets the count to 0.
     */
    private void setCount(String count){
        if (TextUtils.isEmpty(count)) {
            totalCount = 0;
            if (vTotalText != null)
                vTotalText.setVisibility(View.GONE);
            return;
        }
        try {
            totalCount = Integer.parseInt(count);
            // Built from the parsed int, so "012" is shown as "12" and the span lengths match the
            // text displayed.
            String countStr = totalCount + "";
            String allAmount = "共" + countStr + "个优惠房源";
            SpannableString spannableString = new SpannableString(allAmount);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray3_common)), 0, "共".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange4_common)), "共".length(), "共".length() + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray3_common)), "共".length() + countStr.length(), allAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (vTotalText != null) {
                vTotalText.setText(spannableString);
                vTotalText.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            totalCount = 0;
            if (vTotalText != null)
                vTotalText.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one page of listings using the current district, sort, city, page and user.
     */
    private class GetTaofanghuiListTask extends BaseListAsyncTask<TaoFangHui> {

        public GetTaofanghuiListTask(Context cxt, PullToRefreshListView listView, RefreshInfo info, BaseListAdapter<TaoFangHui> listAdapter) {
            super(cxt, listView, info, listAdapter);
        }

        @Override
        public List<TaoFangHui> onDoInBackgroup() throws IOException {
            // Resolves the chosen labels to ids; the size checks keep the index inside the lists,
            // and an empty id means the filter is left out.
            String districtId = "";
            if (districtList != null && districtList.size() > chosedDistrict)
                districtId = districtMap.get(districtList.get(chosedDistrict));
            String sortId = "";
            if (sortList != null && sortList.size() > chosedSort)
                sortId = sortMap.get(sortList.get(chosedSort));

            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("cityId", CityManager.getInstance().getCityKey());
            queryParams.put("page", mRefreshInfo.page + "");
            queryParams.put("pageSize", mRefreshInfo.getAvgpage() + "");
            if (!TextUtils.isEmpty(districtId))
                queryParams.put("areaId", districtId);
            if (!TextUtils.isEmpty(sortId))
                queryParams.put("orderBy", sortId);
            String userId = UserProfile.instance().getUserId();
            if (!TextUtils.isEmpty(userId))
                queryParams.put("userId", userId);

            // Runs on the background thread and forces a network fetch past any HTTP cache; the
            // total is posted to the UI thread because setCount touches views.
            BaseRoot<ResultData<TaoFangHui>> result = RetrofitSingleton.create(TaofanghuiUrlProtectedService.class).getTaofanghuiList(queryParams).execute(CacheControl.FORCE_NETWORK).body();
            if (result != null && result.getData() != null) {
                final String count = result.getData().getTotal();
                TaofanghuiActivity.this.runOnUiThread(() -> setCount(count));

                // stamp every item with the time this page was fetched
                final long millis = System.currentTimeMillis();
                if (result.getData().getList() != null)
                    for (TaoFangHui taoFangHui : result.getData().getList()) {
                        taoFangHui.setRefreshTime(millis);
                    }
                return result.getData().getList();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<TaoFangHui> result) {
            super.onAfterRefresh(result);
            // A non-empty page hides the placeholder; an empty one shows a city-wide message when
            // no district is chosen and a generic no-results message otherwise.
            if (result != null && result.size() > 0) {
                if (nodataLayout != null)
                    nodataLayout.setVisibility(View.GONE);
            } else {
                if (chosedDistrict == 0)
                    setNoDataView(R.drawable.ico_nodata, "当前城市暂无淘房汇楼盘");
                else
                    setNoDataView(R.drawable.ico_nodata, R.string.text_house_nodata);
            }
            // Reports the time from creation to the first completed load, once.
            if (isFirst) {
                rEndTime = System.currentTimeMillis() + "";
                AnalyticsAgent.onPageRender(TaofanghuiActivity.class.getName(), rStartTime, rEndTime);
                isFirst = false;
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            // Same placeholders as the district task, so either request failing looks the same to
            // the user.
            setNoDataView(R.drawable.ico_no_net, R.string.text_no_network_pull_down_refresh);
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            setNoDataView(R.drawable.ico_no_net, R.string.text_http_request_error);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            setNoDataView(R.drawable.ico_no_net, R.string.text_http_parse_error);
        }
    }

    /**
     * A reload sets refresh before starting the task; getMoreData clears it so the task treats the
     * result as the next page.
     */
    private void refreshData() {
        mRefreshInfo.refresh = true;
        doTask();
    }

    private void getMoreData() {
        mRefreshInfo.refresh = false;
        doTask();
    }

    private void doTask() {
        // A new task per load, since an async task instance is executed only once.
        new GetTaofanghuiListTask(this, vListView, mRefreshInfo, mListAdapter).execute();
    }

    /**
     * Clears the list and total before showing the placeholder; does nothing when the layout isn't
     * there.
     */
    private void setNoDataView(int drawableRes, int stringRes) {
        if (nodataLayout != null) {
            clearData();
            nodataLayout.setVisibility(View.VISIBLE);
            ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(drawableRes);
            ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(stringRes);
        }
    }

    /**
     * Same as the resource overload but takes literal text, used for the city-wide empty message.
     */
    private void setNoDataView(int drawableRes, String text) {
        if (nodataLayout != null) {
            clearData();
            nodataLayout.setVisibility(View.VISIBLE);
            ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(drawableRes);
            ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(text);
        }
    }

    private void clearData() {
        // Resets the count, hides the total label and empties the adapter so no old rows show
        // behind the placeholder.
        totalCount = 0;
        vTotalText.setVisibility(View.GONE);
        mListAdapter.clear();
        mListAdapter.notifyDataSetChanged();
    }
}
