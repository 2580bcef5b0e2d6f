/*
 * Drives a bottom-anchored dialog listing houses for sale in one XQBlock. The constructor inflates
 * the view once and wires pull-to-refresh, item clicks and the search bar, and setBlock fills the
 * header and starts a search. Every load path ends in getTaskData, which gives a GetHouseListTask
 * a copy of queryMap (the search bar's conditions plus blockid) and the shared adapter and
 * RefreshInfo. The same rootView is moved into each new Dialog, and showBlockDialog opens nothing
 * until a block has been set.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.searchbar.XQDTSearchBar;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.ui.secondhouse.adapter.HouseListAdapter;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.taofang.net.model.XQBlock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XQDTBlockListController {

    private Activity activity;

    /**
     * refreshData sets its refresh flag to true and getMoreData sets it to false before each
     * fetch; the same object goes to every task.
     */
    private RefreshInfo refreshInfoSell;
    /**
     * startSearch replaces this with the search bar's conditions plus blockid, and getTaskData
     * sends a copy of it.
     */
    private Map<String, String> queryMap = new HashMap<>();


    private PullToRefreshListView listViewSell;
    private View nodataLayout;
    private HouseListAdapter adapterSell;
    private String highestPrice, lowestPrice, highestArea, lowestArea;
    private PopupWindow popWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private View rootView;
    private XQDTSearchBar searchBarView;
    private XQDTSearchBarConfig searchBarConfig;
    private XQBlock block;

    public XQDTBlockListController(Activity activity) {
        this.activity = activity;
        // The view tree is built once here and reused by every dialog that showDialog creates.
        initBlockListPopView();
    }

    public void setBlock(XQBlock block) {
        this.block = block;
        // Binding the header also calls startSearch, so every setBlock triggers a house-list load.
        bindBlockInfo();
    }

    private void initBlockListPopView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.xqdt_block_list_view, null);
        searchBarView = (XQDTSearchBar) rootView.findViewById(R.id.xqdt_search_bar_layout);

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
                // Logs the click under the activity's class name, then opens the detail screen
                // with the tapped SecondHouse's id.
                AnalyticsAgent.onCustomClick(activity.getClass().getName(), "xqfdt-fy", null);
                Intent intent = new Intent(activity, SecondSellDetailActivity.class);
                intent.putExtra("id", ((SecondHouse) adapterSell.getItem(position)).getId());
                activity.startActivity(intent);
            }
        });
        nodataLayout = rootView.findViewById(R.id.nodata_layout);

        searchBarConfig = new XQDTSearchBarConfig(activity, searchBarView);
        searchBarConfig.setConfigListener(new XQDTSearchBarConfig.SearchBarConfigListener() {
            @Override
            public void onStartSearch() {
                startSearch();
            }
        });

        refreshInfoSell = new RefreshInfo();
        adapterSell = new HouseListAdapter(activity, "sell");
        listViewSell.setAdapter(adapterSell);
    }

    private void bindBlockInfo() {
        TextView tv_block = (TextView) rootView.findViewById(R.id.tv_block);
        TextView tv_school = (TextView) rootView.findViewById(R.id.tv_school);
        TextView tv_house_num = (TextView) rootView.findViewById(R.id.tv_house_num);
        TextView tv_price = (TextView) rootView.findViewById(R.id.tv_price);

        String blockName = block.getBlockname();
        // Builds the introduction from getXiaoxuexuequ and getZhongxuexuequ and writes it back
        // into block. Both values are joined with 、 inside full-width parentheses, a single value
        // gets parentheses alone, and with neither the introduction is empty.
        if (!TextUtils.isEmpty(block.getXiaoxuexuequ()) && !TextUtils.isEmpty(block.getZhongxuexuequ())) {
            block.setIntroduction(String.format("（%s、%s）", block.getXiaoxuexuequ(), block.getZhongxuexuequ()));
        } else if (!TextUtils.isEmpty(block.getXiaoxuexuequ())) {
            block.setIntroduction(String.format("（%s）", block.getXiaoxuexuequ()));
        } else if (!TextUtils.isEmpty(block.getZhongxuexuequ())) {
            block.setIntroduction(String.format("（%s）", block.getZhongxuexuequ()));
        } else {
            block.setIntroduction("");
        }
        String school = block.getIntroduction();
        // With no introduction, the school line is hidden and the name is never shortened.
        // Otherwise, names longer than 7 characters are cut to 6 plus "…": a 9-character name
        // shows 6 characters and the ellipsis, while a 7-character name stays whole.
        if (TextUtils.isEmpty(school)) {
            tv_school.setVisibility(View.GONE);
        } else {
            tv_school.setText(school);
            if (block.getBlockname().length() > 7)
                blockName = blockName.substring(0, 6) + "…";
        }
        // Count and average price are shown as returned, wrapped in the 套 and 均价…元/㎡ text.
        tv_house_num.setText(String.format("%s套", block.getSellcount()));
        tv_price.setText(String.format("均价%s元/㎡", block.getAverprice()));
        tv_block.setText(blockName);
        startSearch();
    }

    public void getMoreData() {
        refreshInfoSell.refresh = false;
        getTaskData();
    }

    private void refreshData() {
        refreshInfoSell.refresh = true;
        getTaskData();
    }

    private void getTaskData() {
        HashMap<String, String> paramMap = null;
        // Copying keeps each running task's parameters apart from later changes to queryMap.
        if (queryMap != null) {
            paramMap = new HashMap<String, String>(queryMap);
        } else {
            paramMap = new HashMap<String, String>();
        }
        GetHouseListTask getHouseListTask = new GetHouseListTask(activity, "sell",
                listViewSell, refreshInfoSell, adapterSell, paramMap);
        getHouseListTask
                .setHouseListOnFinishListener(new GetHouseListTask.GetHouseListOnFinishListener() {

                    @Override
                    public void OnFinish(List<SecondHouse> v) {
                        // A non-empty result clears the adapter, has ViewUtil.onListDataComplete
                        // load the new items, and hides the no-data view.
                        if (v != null && v.size() > 0) {
                            if (refreshInfoSell != null && listViewSell != null) {
                                adapterSell.clear();
                                ViewUtil.onListDataComplete(activity, v,
                                        refreshInfoSell, adapterSell,
                                        listViewSell);
                                adapterSell.notifyDataSetChanged();
                            }
                            if (nodataLayout != null)
                                nodataLayout.setVisibility(View.GONE);
                        } else {
                            // A null or empty result empties the list and shows the no-data image
                            // and text.
                            adapterSell.clear();
                            adapterSell.notifyDataSetChanged();
                            if (nodataLayout != null) {
                                nodataLayout.setVisibility(View.VISIBLE);
                                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata))
                                        .setImageResource(R.drawable.ico_nodata);
                                ((TextView) nodataLayout.findViewById(R.id.tv_nodata))
                                        .setText(R.string.text_house_nodata);
                            }
                        }
                    }
                });
        getHouseListTask.execute();

    }

    public void setHouseBaseInfo(HouseBaseInfo baseInfo) {
        if (baseInfo != null) {
            searchBarConfig.setSearchConfig(baseInfo);
            searchBarView.setVisibility(View.VISIBLE);
        } else {
            searchBarView.setVisibility(View.GONE);
        }
    }

    private void startSearch() {
        queryMap = searchBarConfig.getSearchCondition();
        // blockid is added after the search bar's conditions so the query stays limited to the
        // current block; block must already be set or this throws.
        queryMap.put("blockid", block.getId());
        adapterSell.setFrom_nearby(false);
        refreshData();
    }

    public void resetSearchCondition(){
        // Clears the search bar and the stored price and area bounds without running a new search.
        searchBarConfig.reset();
        lowestArea = "";
        highestArea = "";
        lowestPrice = "";
        highestPrice = "";
    }

    public void showBlockDialog() {
        if (block != null)
            showDialog();
    }

    public void showDialog() {
        // A view can have only one parent, so rootView is detached from any earlier dialog before
        // it becomes this dialog's content.
        if(rootView.getParent() != null){
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        final Dialog dialog = new Dialog(activity, R.style.bottom_dialog);
        dialog.setContentView(rootView);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //使可以点击边缘空白处退出Dialog
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window sits at the bottom at full screen width and two thirds of the screen height,
        // using integer division: a 1920 px screen gives 1280 px.
        wl.x = 0;
        wl.y = 0;
//Dialog的宽是屏幕的宽
        wl.width = NewHouseApplication.getInstance().getScreenWidth();
//Dialog的高是屏幕高的2/3
        wl.height = NewHouseApplication.getInstance().getScreenHeight() * 2 / 3;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        dialog.show();
        // On cancel (back key or a touch outside), rootView is detached, the search bar is reset
        // and dismissListener is called.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (rootView.getParent() != null)
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                searchBarConfig.reset();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public boolean hidePopupWindow() {
        // Returns true only when it dismissed a popWindow that was showing.
        boolean bool = false;
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            bool = true;
        }
        return bool;
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        // Called from the dialog's cancel handler with onDismiss.
        this.dismissListener = dismissListener;
    }
}
