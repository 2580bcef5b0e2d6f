/*
 * Shows the rooms of one building of a residential listing as a floor-by-unit grid, with a
 * drop-down of sub-areas and a horizontal strip of that area's buildings. The listing, the
 * per-area building lists, the area names, the chosen area index and the chosen building id arrive
 * as Intent extras in initData, which closes the screen if the listing or building lists are
 * missing. Each selection change goes through startSearch, which rebinds the building strip,
 * rebuilds the query and starts a background task that fetches the room list. Every outcome of
 * that task ends in bindTableViewData, which either sizes and fills the grid or clears it and
 * shows the empty-state view.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.databinding.NewHouseLouDongListTableViewBinding;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.search.SearchBarPopMenu;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.tableview.TableViewAdapter;
import com.jalrarix.library.ui.views.tableview.TableViewListener;
import com.jalrarix.library.ui.views.tableview.TableViewModel;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LouDongHouseListTableViewActivity extends BaseCompatActivity implements SearchBarPopMenu.OnMenuDismissListener, AdapterView.OnItemClickListener {
    /**
     * Per-area entries indexed by choosenIndex; each entry's block list feeds the building strip
     * and supplies the default building when the area changes.
     */
    private ArrayList<LouDongPicInfo> louDongPicInfoList;
    /**
     * Block id of the building being shown; sent as the block_id query value and compared with
     * each strip item to mark the selected one.
     */
    private String louDongId;
    /**
     * Its page size is set to Integer.MAX_VALUE in initData, so one request asks for every room of
     * the building.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    /**
     * Replaced by startSearch for each search; the background task then adds the listing, channel
     * and paging values to the same map.
     */
    private Map<String, String> queryMap = new HashMap<>();
    private House house;
    private NewHouseLouDongListTableViewBinding binding;
    /**
     * Area names for the drop-down; with null or a single entry the area row is hidden and no
     * popup is built.
     */
    private ArrayList<String> menulist;
    private SearchBarPopMenu popupMenu;
    private String houseType;
    private String pageName = "";
    /**
     * Index into both menulist and louDongPicInfoList; it defaults to 0 when the extra is absent.
     */
    private int choosenIndex;

    private TableViewModel tableViewModel;
    private TableViewAdapter tableViewAdapter;
    private View nodata_layout;
    private MyAdapter myAdapter;
    /**
     * The same list instance is handed to MyAdapter, so bindAdapter clears and refills it in place
     * and then notifies the adapter.
     */
    private List<LouDongInfo> datas = new ArrayList<>();
    /**
     * Room-grid image URL from the last response; startSearch empties it so the share button
     * cannot send the previous building's image while a new request runs.
     */
    private String mCurrentTableViewPicUrl = "";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = (NewHouseLouDongListTableViewBinding) DataBindingUtil.setContentView(this, R.layout.new_house_lou_dong_list_table_view);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        binding.headView.getTv_center().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.headView.getBtn_left().setOnClickListener(v -> {
            finish();
        });
        // Opens the plain list screen with the same extra keys this screen reads, carrying the
        // current area index and building id, then finishes so the two screens replace each other
        // rather than stack.
        binding.headView.getBtn_right().setOnClickListener(v -> {
            Intent intent = new Intent(this, LouDongHouseListActivity.class);
            intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house", house);
            intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.lou_dong_list", louDongPicInfoList);
            intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_list", menulist);
            intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_choose", choosenIndex);
            intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_lou_dong_choose", louDongId);
            startActivity(intent);
            finish();
        });
        binding.ivShareTableview.setOnClickListener(v -> {
            // An empty URL means no response has supplied an image yet, so a toast is shown and
            // sharing is skipped.
            if (TextUtils.isEmpty(mCurrentTableViewPicUrl)) {
                ToastUtils.showShort("图片地址为空！");
                return;
            }
            CommentShareDispatchActivity.starTableViewCardShare(this, mCurrentTableViewPicUrl);
        });
        initLouDongRecyclerview();
        initializeTableView();
        // The empty-state view is set up once here; bindTableViewData only toggles its visibility.
        nodata_layout = findViewById(R.id.nodata_layout);
        ImageView iv = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
        iv.setImageResource(R.drawable.ico_nodata);
        TextView tv = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
        tv.setText("暂无数据");
    }

    private void initializeTableView() {
        tableViewModel = new TableViewModel();
        tableViewAdapter = new TableViewAdapter(tableViewModel);
        binding.tableview.setIgnoreSelectionColors(true);
        binding.tableview.setAdapter(tableViewAdapter);
        binding.tableview.setTableViewListener(new TableViewListener(binding.tableview));
    }

    private void initLouDongRecyclerview() {
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        layoutManager.setOrientation(CatchLinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter works on the shared datas list, which is empty until bindAdapter fills it
        // for the chosen area.
        myAdapter = new MyAdapter(this, R.layout.item_loudong_house, datas);
        binding.recyclerView.setAdapter(myAdapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        if (getIntent() != null) {
            louDongPicInfoList = (ArrayList<LouDongPicInfo>) getIntent().getSerializableExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.lou_dong_list");
            louDongId = getIntent().getStringExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_lou_dong_choose");
            house = (House) getIntent().getSerializableExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house");
            houseType = getIntent().getStringExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_hu_xing");
            menulist = (ArrayList<String>) getIntent().getSerializableExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_list");
            choosenIndex = getIntent().getIntExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_choose", 0);
        }
        // Only the listing and the per-area list are required; a missing building id or area list
        // is tolerated, and a missing area list simply hides the area row.
        if (house == null || louDongPicInfoList == null) {
            finish();
            return;
        }
        initJieQu();
        // Together with the page value the task sends, this makes each request fetch the whole
        // building at once, e.g. pagesize "2147483647".
        refreshInfo.setAvgpage(Integer.MAX_VALUE);
        startSearch();
    }

    private void bindAdapter() {
        datas.clear();
        // choosenIndex must be a valid index into louDongPicInfoList; an area without a block list
        // leaves the strip empty.
        if (louDongPicInfoList.get(choosenIndex).getBlocklist() != null) {
            datas.addAll(louDongPicInfoList.get(choosenIndex).getBlocklist());
        }
        // Passing the current id before notifying lets convert mark the matching building as
        // selected on this rebind.
        myAdapter.setmCurrentLouDongId(louDongId);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    protected void pageResume() {
        pageName = this.getClass().getName();
        // The shared page counter is post-incremented, so each resumed page gets the next sequence
        // number; the event is keyed by this activity's hash code, which pagePause uses to end it.
        PageEvent pageEvent = new PageEvent(this.hashCode(), pageName, null, BaseApplicationLike.pageNation++);
        AnalyticsAgent.onEventStart(pageEvent);
    }

    @Override
    protected void pagePause() {
        AnalyticsAgent.onEventEnd(this.hashCode());
    }

    private void initJieQu() {
        // With no choice to make, the area row is hidden and popupMenu stays null, so onItemClick
        // can never be reached from here.
        if (menulist == null || menulist.size() <= 1) {
            binding.layoutBlock.setVisibility(View.GONE);
            return;
        }
        // The button shows the menulist name here, while onItemClick later takes the name from
        // louDongPicInfoList at the same index.
        binding.btnLoudongChange.setText(menulist.get(choosenIndex));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_loudong_popup_menu) {
            @Override
            public View attachDataToView(int position, String data, View view) {
                TextView itemTv = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                View bottomLine = view.findViewById(R.id.img_selected);
                final String s = getItem(position);
                itemTv.setText(s);
                view.setBackgroundColor(LouDongHouseListTableViewActivity.this.getResources().getColor(R.color.search_bar_item_bg_normal));
                // The entry at choosenIndex is drawn in the main colour with its marker visible;
                // every other entry is black with the marker hidden.
                if (position == choosenIndex) {
                    bottomLine.setVisibility(View.VISIBLE);
                    itemTv.setTextColor(LouDongHouseListTableViewActivity.this.getResources().getColor(R.color.main_color));
                } else {
                    bottomLine.setVisibility(View.GONE);
                    itemTv.setTextColor(LouDongHouseListTableViewActivity.this.getResources().getColor(R.color.Black));
                }
                return view;
            }
        };
        adapter.addAll(menulist);
        int popMenuHeight = 0;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        popupMenu = new SearchBarPopMenu(this);
        int maxHeight = (int) getResources().getDimension(R.dimen.search_bar_popup_menu_max_height);
        int menuItemHeight = (int) getResources().getDimension(R.dimen.length40);
        // The popup starts at the maximum height, and the size is set again below once the content
        // height is known.
        popupMenu.setSize(width, maxHeight);
        popupMenu.setFirstListVisible(true);
        popupMenu.setSecondListVisible(false);
        popupMenu.setThirdListVisible(false);
        popupMenu.setResetBtnVisible(false);
        popupMenu.setAdapter(adapter, 0);
        popupMenu.setOnMenuDismissListener(this);
        // The same activity is passed for all three list callbacks, so any item click arrives in
        // onItemClick, though only the first list is visible.
        popupMenu.setOnItemClickListener(this, this, this);
        popupMenu.getFirstListView().setFooterDividersEnabled(false);
        popupMenu.getFirstListView().setHeaderDividersEnabled(false);
        // The height is the item rows plus 1dp dividers between them: for 3 areas with 120px rows
        // and 1dp = 3px this gives 3*120 + 2*3 = 366px, which is then capped at the maximum
        // height.
        if (menulist.size() > 0) {
            popMenuHeight = (menulist.size() * menuItemHeight) + (menulist.size() - 1) * DensityUtil.dip2px(this, 1.0f);
        }
        if (popMenuHeight > maxHeight) {
            popupMenu.setSize(width, maxHeight);
        } else {
            popupMenu.setSize(width, popMenuHeight);
        }

        // Tapping the area button anchors the popup under the area row; the checks skip the call
        // when there is no list or no popup.
        binding.btnLoudongChange.setOnClickListener(v -> {
            if (menulist != null && menulist.size() != 0) {
                if (popupMenu != null) {
                    popupMenu.showPopupMenu(binding.layoutBlock);
                }
            }
        });
    }

    private void startSearch() {
        // The strip is rebound first so the newly chosen building is highlighted before the
        // request starts.
        bindAdapter();
        // A fresh map is used, so only block_id and the values the task adds are sent.
        queryMap = new HashMap<>();
        queryMap.put("block_id", louDongId);
        mCurrentTableViewPicUrl = "";
        refresh();
    }

    private void refresh() {
        // Marks the next load as a refresh rather than an append before the task reads
        // refreshInfo.
        refreshInfo.setRefresh(true);
        loadData();
    }

    private void loadMore() {
        refreshInfo.setRefresh(false);
        loadData();
    }


    private void loadData() {
        // A new task is made for each load, since each instance is executed only once; it is
        // created with the loading text, and onDialogCancel handles cancelling that dialog.
        GetHouseRoomListTask task = new GetHouseRoomListTask(this);
        task.execute();
    }

    @Override
    public void onMenuDismiss() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed even when the same area is tapped again, and in that case nothing
        // else changes.
        popupMenu.dismissPopupMenu();
        if (choosenIndex == position) {
            return;
        } else {
            choosenIndex = position;
        }
        binding.btnLoudongChange.setText(louDongPicInfoList.get(choosenIndex).getName());
        // The building id is cleared first; if the new area has no block list it stays empty, and
        // block_id is sent as an empty string.
        louDongId = "";
        List<LouDongInfo> louDongInfoList = louDongPicInfoList.get(choosenIndex).getBlocklist();
        if (louDongInfoList != null) {
            bindDefalultLouDongId(louDongInfoList);
        }
        startSearch();
    }

    /**
     * Picks the building to show for a newly chosen area from the default_disp flags, writing the
     * flag onto the first building when none has it.
     */
    private void bindDefalultLouDongId(List<LouDongInfo> louDongInfoList) {
        if (louDongInfoList == null) {
            louDongInfoList = new ArrayList<>();
        }
        int index = -1;
        // Finds the first building flagged "1"; the index only decides whether a default has to be
        // set.
        for (int i = 0, size = louDongInfoList.size(); i < size; i++) {
            LouDongInfo louDongInfo = louDongInfoList.get(i);
            if ("1".equals(louDongInfo.getDefault_disp())) {
                index = i;
                break;
            }
        }

        // When no building is flagged, the first one is marked "1" on the shared LouDongInfo
        // object, so the flag stays on that object.
        if (index == -1 && louDongInfoList.size() > 0) {
            LouDongInfo louDongInfo = louDongInfoList.get(0);
            louDongInfo.setDefault_disp("1");
        }

        // Every flagged building overwrites louDongId, so the last flagged one wins: with flags
        // [0, 1, 1] the id of the third building is chosen.
        for (LouDongInfo louDongInfo : louDongInfoList) {
            if ("1".equals(louDongInfo.getDefault_disp())) {
                louDongId = louDongInfo.getBlock_id();
            }
        }
    }

    /**
     * Fetches one building's room list off the main thread and routes every outcome, including
     * cancel and network errors, into bindTableViewData.
     */
    private class GetHouseRoomListTask extends CommonAsyncTask<BaseRoot<LouDongRoomList>> {

        GetHouseRoomListTask(Context c) {
            super(c, R.string.loading);
        }

        @Override
        public BaseRoot<LouDongRoomList> onDoInBackgroup() throws IOException {
            // Any exception thrown while building the query or calling the API is caught here, and
            // the null result is treated after the call as a failed request.
            BaseRoot<LouDongRoomList> roomLists = null;
            try {
                // The query map is filled on the background thread, on top of the block_id that
                // startSearch put in.
                queryMap.put("id", house.getH_id());
                queryMap.put("p", house.getH_channel_new());
                queryMap.put("page", String.valueOf(refreshInfo.getPage()));
                queryMap.put("pagesize", String.valueOf(refreshInfo.getAvgpage()));
                roomLists = HouseTinkerApplicationLike.getInstance().getOkHttpApi().getLouDongRoomList(queryMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return roomLists;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<LouDongRoomList> result) {
            // A missing response or missing data clears the grid and shows the request-error toast
            // before returning.
            if (result == null || result.getData() == null) {
                bindTableViewData(null, null, 0);
                ToastUtils.showShort(R.string.text_http_request_error);
                return;
            }
            LouDongRoomList roomLists = result.getData();
            if (roomLists.getRoomlist() == null || roomLists.getRoomlist().isEmpty()) {
                bindTableViewData(null, null, 0);
            } else {
                List<LouDongRoomList.RoomlistEntity> lists = roomLists.getRoomlist();
                // The first room's unit and floor counts size the whole grid, so a null first
                // entry is handled like an empty list.
                LouDongRoomList.RoomlistEntity firstRoom = lists.get(0);
                if (firstRoom == null) {
                    bindTableViewData(null, null, 0);
                } else {
                    // A min_floor that is not an integer, such as null or "B1", falls back to 0 as
                    // the lowest floor number.
                    int minFloor = 0;
                    try {
                        minFloor = Integer.parseInt(result.getData().getMin_floor());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    bindTableViewData(lists, firstRoom, minFloor);
                }
            }
            // This runs after both empty and filled room lists, so the share icon is shown only
            // when the response carries an image URL.
            mCurrentTableViewPicUrl = result.getData().getXiaokong_image();
            if (TextUtils.isEmpty(mCurrentTableViewPicUrl)) {
                binding.ivShareTableview.setVisibility(View.GONE);
            } else {
                binding.ivShareTableview.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            // Cancelling the loading dialog also cancels the task, and onCancelled then clears the
            // grid.
            cancel(true);
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            bindTableViewData(null, null, 0);
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            bindTableViewData(null, null, 0);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            bindTableViewData(null, null, 0);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            bindTableViewData(null, null, 0);
        }
    }

    /**
     * Fills the grid from the room list, or clears it and shows the empty view when the list is
     * null or empty or the first room is null.
     */
    private void bindTableViewData(List<LouDongRoomList.RoomlistEntity> lists, LouDongRoomList.RoomlistEntity firstRoom, int minFloor) {
        if (lists == null || lists.isEmpty() || firstRoom == null) {
            //清空数据
            tableViewModel.setColumnSize("0");
            // Zero rows and columns, with the model given null rooms, make the adapter drop all
            // previous cells and headers.
            tableViewModel.setRowSize("0");
            tableViewModel.setMinFloorName(0);
            tableViewAdapter.setAllItems(tableViewModel.getColumnHeaderListNew(), tableViewModel.getRowHeaderListNew(),
                    tableViewModel.getCellListNew(null, null));
            nodata_layout.setVisibility(View.VISIBLE);
            return;
        }
        // The unit and floor counts from the first room are passed to the model unchanged, as
        // strings.
        tableViewModel.setColumnSize(firstRoom.getCount_unit());
        tableViewModel.setRowSize(firstRoom.getCount_floor());
        tableViewModel.setMinFloorName(minFloor);
        tableViewAdapter.setAllItems(tableViewModel.getColumnHeaderListNew(), tableViewModel.getRowHeaderListNew(),
                tableViewModel.getCellListNew(lists, house));
        // All three header and cell managers are scrolled back to the start so a new building
        // opens at its top-left corner.
        binding.tableview.getColumnHeaderLayoutManager().scrollToPosition(0);
        binding.tableview.getRowHeaderLayoutManager().scrollToPosition(0);
        binding.tableview.getCellLayoutManager().scrollToPosition(0);
        nodata_layout.setVisibility(View.GONE);
    }

    private class MyAdapter extends CommonAdapter<LouDongInfo> {

        /**
         * An empty id means no building is drawn as selected until bindAdapter sets one.
         */
        private String mCurrentLouDongId = "";

        public void setmCurrentLouDongId(String mCurrentLouDongId) {
            this.mCurrentLouDongId = mCurrentLouDongId;
        }

        public MyAdapter(Context context, int layoutId, List<LouDongInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, LouDongInfo louDongInfo, int position) {
            holder.setText(R.id.tv_name, louDongInfo.getName());
            // Only an exact block id match is drawn as selected; an empty current id selects
            // nothing.
            if (!TextUtils.isEmpty(mCurrentLouDongId) && mCurrentLouDongId.equals(louDongInfo.getBlock_id())) {
                holder.getView(R.id.tv_name).setSelected(true);
            } else {
                holder.getView(R.id.tv_name).setSelected(false);
            }
            holder.getView(R.id.tv_name).setOnClickListener(v -> {
                // Tapping the building already selected does nothing; position is the value
                // captured when the item was bound, so it is checked against the current item
                // count before use.
                if (!holder.getView(R.id.tv_name).isSelected() && getDatas() != null && !getDatas().isEmpty()) {
                    if (position >= 0 && position < getItemCount()) {
                        LouDongInfo louDongInfo1 = getDatas().get(position);
                        // Changes the activity's building id and starts a new search, which
                        // rebinds the strip so this building becomes the highlighted one.
                        louDongId = louDongInfo1.getBlock_id();
                        startSearch();
                    }
                }
            });
        }
    }
}
