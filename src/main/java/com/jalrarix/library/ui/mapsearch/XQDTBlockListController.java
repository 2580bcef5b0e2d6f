/*
 * Shows a block's houses for sale in a bottom dialog. setBlock fills the header and starts a
 * search at once: the filter map from XQDTSearchBarConfig plus the block id is sent through
 * GetHouseListTask, and the results fill the list. Pull down reloads, the footer loads more, and
 * tapping a row opens the house detail route. One root view is reused by every dialog, so it is
 * detached from its old parent first, and cancelling a dialog resets the filters. setHouseBaseInfo
 * with a non-null value has to run before setBlock, because the search reads the filter tree built
 * there.
 */
package com.jalrarix.library.ui.mapsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.searchbar.XQDTSearchBar;
import com.jalrarix.library.task.GetHouseListTask;
import com.jalrarix.library.ui.secondhouse.adapter.HouseSellAdapter;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.XQBlock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 板块在售房源列表弹窗
 */
public class XQDTBlockListController {
    private Activity activity;
    private View rootView;
    private PopupWindow popWindow;
    private XQDTSearchBar searchBarView;
    private PullToRefreshListView listViewSell;//在售
    private HouseSellAdapter adapterSell;//在售
    private RefreshInfo refreshInfoSell;
    private View nodataLayout;
    /**
     * Starts empty and is replaced in startSearch by the current filter map plus "blockid"; each
     * request copies it.
     */
    private Map<String, String> queryMap = new HashMap<>();
    private PopupWindow.OnDismissListener dismissListener;
    private XQDTSearchBarConfig searchBarConfig;//公用搜索栏
    private XQBlock block;

    private String lowestPrice;
    private String highestPrice;
    private String lowestArea;
    private String highestArea;

    public XQDTBlockListController(Activity activity) {
        this.activity = activity;
        // The view tree is built here, so setHouseBaseInfo and setBlock can fill it right after
        // construction.
        initBlockListPopView();
    }

    public void setBlock(XQBlock block) {
        this.block = block;

        bindBlockInfo();
    }

    //PopWindow，数据展示
    private void initBlockListPopView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.xqdt_block_list_view, null);
        searchBarView = (XQDTSearchBar) rootView.findViewById(R.id.xqdt_search_bar_layout);
        searchBarView.setHeightToBottom(0);
        listViewSell = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        listViewSell.isAddFooterView(true);
        listViewSell.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });

        listViewSell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsAgent.onCustomClick(activity.getClass().getName(), "xqfdt-fy", null);
                // Logs the click under this activity's class name, then opens the detail route
                // with the tapped house's id.
                ARouter.getInstance().build("/secondhouse/seconddetail").withString("id", adapterSell.getItem(position).getId()).navigation();
            }
        });
        nodataLayout = rootView.findViewById(R.id.nodata_layout);

        searchBarConfig = new XQDTSearchBarConfig(activity, searchBarView);
        // Every finished filter choice in the bar comes back here and runs a new search from the
        // first page.
        searchBarConfig.setConfigListener(new XQDTSearchBarConfig.SearchBarConfigListener() {
            @Override
            public void onStartSearch() {
                startSearch();
            }
        });

        // Paging state passed to every task; refreshData and getMoreData set its refresh flag
        // before each request.
        refreshInfoSell = new RefreshInfo();
        adapterSell = new HouseSellAdapter(activity);
        listViewSell.setAdapter(adapterSell);
    }

    //绑定板块信息
    private void bindBlockInfo() {
        TextView tokenView = (TextView) rootView.findViewById(R.id.tv_block);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_school);
        TextView flowerView = (TextView) rootView.findViewById(R.id.tv_house_num);
        TextView gardenView = (TextView) rootView.findViewById(R.id.tv_price);

        String blockname = block.getBlockname();
        // Builds the introduction from getXiaoxuexuequ and getZhongxuexuequ and writes it back
        // into the block. Both present gives "（A、B）", one gives "（A）", and neither gives an empty
        // string, which hides the title view.
        if (!TextUtils.isEmpty(block.getXiaoxuexuequ()) && !TextUtils.isEmpty(block.getZhongxuexuequ())) {
            block.setIntroduction(String.format("（%s、%s）", block.getXiaoxuexuequ(), block.getZhongxuexuequ()));
        } else if (!TextUtils.isEmpty(block.getXiaoxuexuequ())) {
            block.setIntroduction(String.format("（%s）", block.getXiaoxuexuequ()));
        } else if (!TextUtils.isEmpty(block.getZhongxuexuequ())) {
            block.setIntroduction(String.format("（%s）", block.getZhongxuexuequ()));
        } else {
            block.setIntroduction("");
        }

        String schoolSection = block.getIntroduction();
        if (TextUtils.isEmpty(schoolSection)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(schoolSection);
            // The name is shortened only when an introduction is shown. A 9-character name becomes
            // its first 6 characters plus "…".
            if (block.getBlockname().length() > 7) {
                blockname = blockname.substring(0, 6) + "…";
            }
        }

        flowerView.setText(String.format("%s套", block.getSellcount()));
        gardenView.setText(String.format("均价%s元/㎡", block.getAverprice()));

        tokenView.setText(blockname);
        // Each block set through setBlock starts a fresh search with the current filters.
        startSearch(); // 请求列表数据
    }

    /**
     * 获取更多数据
     */
    public void getMoreData() {
        // Clears the refresh flag, marking the request as a next page rather than a reload.
        refreshInfoSell.refresh = false;
        getTaskData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        refreshInfoSell.refresh = true;
        getTaskData();
    }

    private void getTaskData() {
        HashMap<String, String> params;
        // The task gets its own copy, so later changes to queryMap do not alter a request that was
        // already built.
        if (queryMap != null) {
            params = new HashMap<>(queryMap);
        } else {
            params = new HashMap<>();
        }

        GetHouseListTask task = new GetHouseListTask(activity, "sell", listViewSell, refreshInfoSell, adapterSell, params);
        task.setHouseListOnFinishListener(new GetHouseListTask.GetHouseListOnFinishListener() {
            @Override
            public void OnFinish(List<SecondHouse> list) {
                // A non-empty result clears the adapter and passes the list to
                // ViewUtil.onListDataComplete with the paging state. A null or empty result clears
                // the list and shows the no-data layout with its icon and text.
                if (list != null && list.size() > 0) {
                    if (refreshInfoSell != null && listViewSell != null) {
                        adapterSell.clear();
                        ViewUtil.onListDataComplete(activity, list, refreshInfoSell, adapterSell, listViewSell);
                        adapterSell.notifyDataSetChanged();
                    }
                    if (nodataLayout != null) nodataLayout.setVisibility(View.GONE);
                } else {
                    adapterSell.clear();
                    adapterSell.notifyDataSetChanged();
                    if (nodataLayout != null) {
                        nodataLayout.setVisibility(View.VISIBLE);
                        ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                        ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
                    }
                }
            }
        });
        task.execute();
    }

    public void setHouseBaseInfo(HouseBaseInfo houseBaseInfo) {
        // Non-null config rebuilds the filter options and shows the bar; null hides the bar.
        if (houseBaseInfo!=null) {
            searchBarConfig.setSearchConfig(houseBaseInfo);
            searchBarView.setVisibility(View.VISIBLE);
        } else {
            searchBarView.setVisibility(View.GONE);
        }
    }

    private void startSearch() {
        // The map comes from the current selections in the bar, and the block id is then added to
        // it, so every query carries "blockid".
        queryMap = searchBarConfig.getSearchCondition();
        queryMap.put("blockid", block.getId());
        adapterSell.setFrom_nearby(false);
        refreshData();
    }

    public void resetSearchCondition() {
        searchBarConfig.reset();
        // Besides clearing the bar's selections, the four price and area fields are set to empty
        // strings.
        lowestPrice = lowestArea = highestPrice = highestArea = "";
    }

    public void showBlockDialog() {
        if (block == null) {
            return;
        }
        showDialog();
    }

    /**
     * 底部dialog来实现popup
     */
    public void showDialog() {

        // A view can have only one parent, so rootView is removed from the last dialog before
        // setContentView adds it again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // A new Dialog is created on every call and holds the shared rootView.
        Dialog dialog = new Dialog(activity, R.style.bottom_dialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        // Full screen width and two thirds of the height, anchored at the bottom. For example, a
        // 1920-pixel-tall screen gives 1280.
        wl.height = HouseTinkerApplicationLike.getInstance().getScreenHeight() * 2 / 3;
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        dialog.show();

        // When the dialog is cancelled by back or an outside touch, the view is detached, the
        // filters are reset and dismissListener is told.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }

                searchBarConfig.reset();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public boolean hidePopupWindow() {
        // Returns true only when a popup was showing and this call dismissed it.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The listener is called from the dialog's cancel handler.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
