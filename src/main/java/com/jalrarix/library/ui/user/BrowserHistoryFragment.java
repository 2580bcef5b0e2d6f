/*
 * Shows the locally stored browsing history for one of three kinds, "newhouse", "sell" or "rent",
 * chosen once through newInstance. onViewStateRestored builds a kind-specific adapter and starts
 * GetHistoryListTask. That task loads HouseInfo records from AppProfile in the background, unwraps
 * them into House or SecondHouse objects and hands them to refreshUI. The raw records
 * (houseInfoList) and the unwrapped list (houseList, mirrored in the adapter) are kept side by
 * side. Deleting an expired item looks up its raw record and removes it through DeleteTask.
 * Tapping an item opens a detail screen that depends on the kind, or offers deletion when the
 * listing has expired.
 */
package com.jalrarix.library.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.secondhouse.adapter.HouseRentAdapter;
import com.jalrarix.library.ui.secondhouse.adapter.HouseSellAdapter;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.TaofangAsyncTask;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BrowserHistoryFragment extends BaseFragment {

    private String type;

    private PullToRefreshListView listView;
    private BaseListAdapter adapter;
    /**
     * Replaced with a fresh instance in onCreateView each time the view is inflated, so paging
     * state does not survive view recreation.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    private View noDataView;
    private TextView noDataText;

    /**
     * Left untyped because it holds House objects for "newhouse" and SecondHouse objects for the
     * other two kinds.
     */
    private List houseList;
    /**
     * Raw records exactly as loaded, including null entries or entries without a house. The
     * converters drop those, so an index here can differ from the same index in houseList.
     */
    private List<HouseInfo> houseInfoList;
    public static final int REQUEST_CODE_DETAIL = 0x65;

    /**
     * Any other value, including null, throws, because each check calls equals on the literal.
     * Example: "office" raises RuntimeException("wrong type").
     */
    public static Fragment newInstance(String type) {
        if (!("newhouse".equals(type) || "sell".equals(type) || "rent".equals(type))) {
            throw new RuntimeException("wrong type");
        }
        Bundle b = new Bundle();
        b.putString("type", type);
        Fragment fragment = new BrowserHistoryFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_refresh, container, false);
        // Inflating the view resets refreshInfo before initView wires the list to it.
        refreshInfo = new RefreshInfo();
        refreshInfo.setAvgpage(100000);
        initView(view);
        return view;
    }



    private void initView(View view) {
        // Requires the arguments Bundle set by newInstance; creating the fragment another way
        // leaves getArguments null here.
        type = getArguments().getString("type");
        noDataView = view.findViewById(R.id.nodata_layout);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
        noDataText.setText(R.string.text_nobrowser_msg);
        ImageView noDataImg = (ImageView) noDataView.findViewById(R.id.iv_nodata);
        noDataImg.setImageResource(R.drawable.ico_nodata);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        // A pull on the header reloads the whole history. The footer handler is empty, so no
        // further pages are ever requested.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                new GetHistoryListTask(getActivity()).execute();
            }

            @Override
            public void onFooterRefresh() {
            }
        });
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            Intent intent = new Intent();
            Class<?> clz = null;
            if (type.equals("newhouse")) {
                House mHouse = (House) adapter.getItem(position);
                // The target activity class comes from the is_zxdf flag. The channel extra prefers
                // the new channel and falls back to the old one when the new one is empty.
                clz = NewHouseRefectorActivity.getIntentClass(mHouse.getIs_zxdf());
                intent.putExtra("h_id", mHouse.getH_id());
                intent.putExtra("channel", TextUtils.isEmpty(mHouse.getH_channel_new()) ? mHouse.getH_channel() : mHouse.getH_channel_new());
            } else {
                SecondHouse secondHouse = (SecondHouse) adapter.getItem(position);
                if (secondHouse == null) {
                    return;
                }
                // The expiry check below applies only to sell and rent items; new-house items
                // always open their detail screen.
                String status = secondHouse.getStatus();

                // 状态为2的房源已失效，弹出提示并可删除该记录
                if (!TextUtils.isEmpty(status) && status.equals("2")) {
                    showDeleteHouseItemDialog(position);
                    return;
                }
                if (type.equals("rent")) {
                    // Office listings go to a routed detail page only when the feature flag is on,
                    // and they return without a request code. Otherwise they use
                    // SecondRentDetailActivity.
                    if ("写字楼".equals(secondHouse.getInfotype()) && FunctionConf.showNewRent()) {
                        ARouter.getInstance().build("/rent/officeDetail").withString("houseId", secondHouse.getId()).navigation();
                        return;
                    }
                    clz = SecondRentDetailActivity.class;
                    intent.putExtra("id", secondHouse.getId());
                } else if (type.equals("sell")) {
                    // Sell items open through the router with request code 101, not
                    // REQUEST_CODE_DETAIL, and never reach the shared launch below.
                    ARouter.getInstance().build("/secondhouse/seconddetail").withString("id",secondHouse.getId()).
                            navigation(getActivity(),101);
                    return;
                }
                // Only the rent path reaches this line; the sell path has already returned.
                intent.putExtra("FROM_BLOCK_LIST", "");
            }
            // Every branch that reaches this line has set clz.
            intent.setClass(getActivity(), clz);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        });
    }

    /**
     * Starts from the raw record at the same position, then searches houseInfoList for the record
     * whose unwrapped House or SecondHouse is the same instance as the adapter item. This finds
     * the right record even when skipped entries shift the positions.
     */
    private void delHistory(int position) {
        // 删除数据
        Object obj = adapter.getItem(position);
        HouseInfo deleteHouseInfo = houseInfoList.get(position);
        if (obj instanceof House) {
            for (HouseInfo houseInfo : houseInfoList) {
                if (houseInfo.getNewHouse() == obj) {
                    deleteHouseInfo = houseInfo;
                    break;
                }
            }
        } else if (obj instanceof SecondHouse) {
            for (HouseInfo houseInfo : houseInfoList) {
                if (houseInfo.getSellOrRent() == obj) {
                    deleteHouseInfo = houseInfo;
                    break;
                }
            }
        }
        // Possible only when no match is found and the raw record at that position is itself null.
        if (deleteHouseInfo == null) {
            return;
        }
        new DeleteTask(getActivity(), deleteHouseInfo, position).execute();
    }

    /**
     * 显示删除失效房源确认框
     */
    private void showDeleteHouseItemDialog(final int position) {
        CustomDialogUtil.showCustomerDialog(getActivity(), R.string.app_title,
                R.string.text_expired_text, R.string.text_login_dialog_confirm,
                R.string.dialog_button_cancel, new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        delHistory(position);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
    }

    /**
     * onDoInBackgroup removes the record from AppProfile for the current kind and always returns
     * result 1. onAfterDoInBackgroup treats 1 or 2 as success and anything else as a failure to
     * report.
     */
    private class DeleteTask extends TaofangAsyncTask<BaseRoot<String>> {

        private HouseInfo houseInfo;
        private int pos;

        public DeleteTask(Context context, HouseInfo houseInfo, int pos) {
            super(context, R.string.text_delete_loading);
            this.houseInfo = houseInfo;
            this.pos = pos;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<String> baseRoot) {
            if (baseRoot == null) {
                ActivityUtil.showToast(context, R.string.text_delete_fail);
            } else {
                if (baseRoot.getResult() == 1 || baseRoot.getResult() == 2) {
                    // Removes the entry at the same position from both the adapter and houseList,
                    // keeping them aligned. houseInfoList is left as it is until the next reload.
                    adapter.remove(pos);
                    adapter.notifyDataSetChanged();
                    houseList.remove(pos);
                    // When the last item is removed, the empty-state view is shown again.
                    if (adapter.getCount() <= 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        noDataText.setText(R.string.text_nobrowser_msg);
                    }
                } else {
                    if (TextUtils.isEmpty(baseRoot.getMsg())) {
                        ActivityUtil.showToast(context, R.string.text_delete_fail);
                    } else {
                        ActivityUtil.showToast(context, baseRoot.getMsg());
                    }
                }
            }
        }

        @Override
        public BaseRoot<String> onDoInBackgroup() throws IOException {
            BaseRoot<String> baseRoot = new BaseRoot<>();
            AppProfile.instance().delBrowseHistory(houseInfo, type);
            baseRoot.setResult(1);
            return baseRoot;
        }
    }

    /**
     * Gets the listView, refreshInfo and adapter from the fragment. It is first executed only
     * after onViewStateRestored has assigned the adapter.
     */
    private class GetHistoryListTask extends
            BaseListAsyncTask<HouseInfo> {

        public GetHistoryListTask(Context context) {
            super(context, listView, refreshInfo, adapter);
        }

        @Override
        protected void onAfterRefresh(List<HouseInfo> tmpData) {
            // Sell and rent records both unwrap through getSellOrRent; only "newhouse" uses
            // getNewHouse.
            switch (type) {
                case "newhouse":
                    houseList = houseInfoToNew(tmpData);
                    break;
                case "sell":
                    houseList = houseInfoToSecond(tmpData);
                    break;
                case "rent":
                    houseList = houseInfoToSecond(tmpData);
                    break;
            }
            // A null or empty converted list clears the adapter and shows the empty view;
            // otherwise refreshUI fills it.
            if (houseList == null || houseList.isEmpty()) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                noDataView.setVisibility(View.VISIBLE);
                noDataText.setText(R.string.text_nobrowser_msg);
            } else {
                if (null != noDataView) {
                    noDataView.setVisibility(View.GONE);
                }
                refreshUI();
            }
        }

        @Override
        public List<HouseInfo> onDoInBackgroup() {
            try {
                // The "newhouse" kind is read from storage under the key "house"; the other two
                // use their own names. Any exception returns null, which the converters turn into
                // an empty list.
                if (type.equals("newhouse")) {
                    houseInfoList = AppProfile.instance().getBrowseHistoryWithCast("house");
                } else if (type.equals("sell")) {
                    houseInfoList = AppProfile.instance().getBrowseHistoryWithCast("sell");
                } else if (type.equals("rent")) {
                    houseInfoList = AppProfile.instance().getBrowseHistoryWithCast("rent");
                }
                return houseInfoList;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    /**
     * Runs after the view is created. On the first call it builds the adapter for the kind,
     * attaches it and loads data. When the view is recreated while the fragment keeps its adapter,
     * it only reattaches the adapter and resets the header, showing the empty view if there are no
     * items, without reloading.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (adapter == null) {
            if ("newhouse".equals(type)) {
                adapter = new NewHouseAdapter(getActivity());
                ((NewHouseAdapter) adapter).setOnItemCheckListener((position, isChecked) -> {
                    // The count check ignores a position past the current item count, e.g.
                    // position 5 with 3 items; otherwise the item's check flag follows the
                    // checkbox.
                    if (adapter != null && adapter.getCount() > position) {
                        House house = (House) adapter.getItem(position);
                        if (house != null)
                            house.setCheck(isChecked);
                    }
                });
            } else if ("sell".equals(type)) {
                adapter = new HouseSellAdapter(getActivity());
                ((HouseSellAdapter) adapter).setOnItemCheckListener((position, isChecked) -> {
                    if (adapter != null && adapter.getCount() > position) {
                        SecondHouse house = (SecondHouse) adapter.getItem(position);
                        if (house != null) house.setCheck(isChecked);

                    }
                });
            } else if ("rent".equals(type)) {
                adapter = new HouseRentAdapter(getActivity());
                ((HouseRentAdapter) adapter).setOnItemCheckListener((position, isChecked) -> {
                    if (adapter != null && adapter.getCount() > position) {
                        SecondHouse house = (SecondHouse) adapter.getItem(position);
                        if (house != null) house.setCheck(isChecked);
                    }
                });
            }

            // The adapter must be attached before the task runs, because the task fills this same
            // adapter.
            listView.setAdapter(adapter);
            new GetHistoryListTask(getActivity()).execute();
        } else {
            listView.setAdapter(adapter);
            listView.getHeaderLayout().reset();
            if (adapter.getCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                if ("newhouse".equals(type)) {
                    noDataText.setText(R.string.text_nobrowser_msg);
                } else if ("sell".equals(type)) {
                    noDataText.setText(R.string.text_nobrowser_msg);
                } else if ("rent".equals(type)) {
                    noDataText.setText(R.string.text_nobrowser_msg);
                }
            }
        }
    }

    /**
     * A null input gives an empty list, and null records or records without a sell or rent house
     * are skipped. Example: three records where one is null give two SecondHouse items.
     */
    private List<SecondHouse> houseInfoToSecond(List<HouseInfo> data) {
        if (data == null) {
            return new ArrayList<>(0);
        }
        List<SecondHouse> secondHouses = new ArrayList<>(data.size());
        for (HouseInfo houseInfo : data) {
            if (houseInfo == null || houseInfo.getSellOrRent() == null) {
                continue;
            }
            secondHouses.add(houseInfo.getSellOrRent());
        }
        return secondHouses;
    }

    /**
     * Same unwrapping as houseInfoToSecond, but through getNewHouse, so records without a new
     * house are dropped.
     */
    private List<House> houseInfoToNew(List<HouseInfo> data) {
        if (data == null) {
            return new ArrayList<>(0);
        }
        List<House> houses = new ArrayList<>(data.size());
        for (HouseInfo houseInfo : data) {
            if (houseInfo == null || houseInfo.getNewHouse() == null) {
                continue;
            }
            houses.add(houseInfo.getNewHouse());
        }
        return houses;
    }

    /**
     * Always clears the adapter first, so a refresh replaces the items instead of adding
     * duplicates. With items it copies houseList in and hides the empty view; otherwise it shows
     * the empty message.
     */
    private void refreshUI() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        if (houseList != null && houseList.size() > 0) {
            adapter.addAll(houseList);
            adapter.notifyDataSetChanged();
            noDataView.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            noDataView.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.text_nobrowser_msg);
        }
    }
}
