/*
 * Loads per-section pictures of a housing project, each with its list of buildings, and shows one
 * picture with tappable building markers, a section switcher and a details panel for the selected
 * building. initView wires the listeners, and initData sets up the marker coordinate space and
 * popup menu before it starts GetPicListTask. The task's result goes to bindLouDongPic, then to
 * bindLouDongMarkers, then to setLouDongInfo. The section choice (choosenIndex), the section list
 * and the selected building (choosenDetail, loudongId) are shared fields. The detail and list
 * screens receive copies of this state through Intent extras.
 */
package com.jalrarix.library.ui.newhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.networkimage.markerphotoview.LouDongMarkerView;
import com.jalrarix.library.networkimage.markerphotoview.MarkerFactory;
import com.jalrarix.library.networkimage.markerphotoview.PhotoDraweeMarkerView;
import com.jalrarix.library.networkimage.markerphotoview.PhotoMarkerInfo;
import com.jalrarix.library.ui.newhome.adapter.LouDongTypeAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.search.SearchBarPopMenu;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LouDongHouseType;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import com.jalrarix.taofang.net.model.LouDongPicList;
import com.jalrarix.taofang.net.service.LoudongUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

/**
 * Acts as the popup menu's dismiss listener and also as its item click listener, so onItemClick
 * below handles section picks.
 */
public class LouDongAirscapeActivity extends NewHouseBottomBarActivity implements SearchBarPopMenu.OnMenuDismissListener, AdapterView.OnItemClickListener {
    private int screenWidth;
    private int screenHeight;
    private int maxHeight;
    private SearchBarPopMenu popupMenu;
    private ArrayList<String> menuList;
    private List<LouDongPicInfo> louDongPicInfoList;
    private ArrayAdapter<String> menuAdapter;
    private int menuItemHeight;
    /**
     * Size of the square coordinate space that marker positions are scaled into; both axes of
     * louDongView use it.
     */
    private int ratio = 1000;

    /**
     * Index into both louDongPicInfoList and menuList, which share the same order; reset to 0
     * whenever a new picture list is bound.
     */
    private int choosenIndex;
    /**
     * Building whose details are shown, or null when no building is selected; it gates the detail
     * button and feeds the house-type click handler.
     */
    private LouDongInfo choosenDetail;
    private String loudongId;

    private HeadNavigateViewNew head_view;
    private LinearLayout ll_loudong;
    private TextView tv_loudong;
    private TextView tv_look_detail;

    private TextView louDongName;
    private TextView kaiPanTime;
    private TextView ruZhuTime;
    private TextView danYuan;
    private TextView liftHouseRatio;
    private TextView floor;
    private TextView totalHouseCount;
    private LouDongMarkerView louDongView;

    private View lou_dong_info_hxlist;
    private NoScrollListView louDongHxListView;
    private LouDongTypeAdapter typeAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        setContentView(R.layout.new_house_lou_dong_info);
        StatusBarUtil.setStatusBarColorWithPaddingTop(LouDongAirscapeActivity.this, Color.WHITE);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        ll_loudong = (LinearLayout) findViewById(R.id.ll_loudong);
        tv_loudong = (TextView) findViewById(R.id.tv_loudong);
        tv_look_detail = (TextView) findViewById(R.id.tv_look_detail);
        final LouDongAirscapeActivity self = this;
        // The back button closes this screen through the captured self reference.
        head_view.getBtn_left().setOnClickListener(view -> self.finish());
        ll_loudong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(LouDongAirscapeActivity.class.getName(), "fdxx-ldxzy-qh", null);
                // menuList stays null until a non-empty picture list is bound, so the switcher
                // does nothing before data arrives.
                if (menuList == null || menuList.size() == 0)
                    return;
                popupMenu.showPopupMenu(ll_loudong);
            }
        });
        tv_look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(LouDongAirscapeActivity.class.getName(), "fdxx-ldxzy-hxlbrk", null);
                // Without a selected building there is nothing to open, so the tap only records
                // the analytics event.
                if (choosenDetail == null)
                    return;

                Intent it = new Intent(LouDongAirscapeActivity.this, LouDongHouseListTableViewActivity.class);
                it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house", curHouse);
                // The field is declared as List, so it is copied into an ArrayList to pass a
                // concrete list type as the extra; the receiver gets the sections, the chosen
                // section and the chosen building id.
                ArrayList<LouDongPicInfo> louDongPicInfoList = new ArrayList<>();
                louDongPicInfoList.addAll(LouDongAirscapeActivity.this.louDongPicInfoList);
                it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.lou_dong_list", louDongPicInfoList);
                it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_list", menuList);
                it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_choose", choosenIndex);
                it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_lou_dong_choose", loudongId);
                startActivity(it);
            }
        });
        louDongName = (TextView) findViewById(R.id.lou_dong_name);
        kaiPanTime = (TextView) findViewById(R.id.kai_pan_time);
        ruZhuTime = (TextView) findViewById(R.id.ru_zhu_time);
        danYuan = (TextView) findViewById(R.id.dan_yuan);
        liftHouseRatio = (TextView) findViewById(R.id.lift_house_ratio);
        floor = (TextView) findViewById(R.id.floor);
        totalHouseCount = (TextView) findViewById(R.id.total_house_count);
        louDongView = (LouDongMarkerView) findViewById(R.id.photo_drawee_view);

        louDongView.setOnMarkerClickListener(new PhotoDraweeMarkerView.OnMarkerClickListener<LouDongInfo>() {
            @Override
            public void onMarkerClick(PhotoMarkerInfo<LouDongInfo> markerInfo) {
                AnalyticsAgent.onCustomClick(LouDongAirscapeActivity.class.getName(), "fdxx-ldxzy-ldbq", null);
                setLouDongInfo(markerInfo.getMarkerInfo());
            }
        });

        louDongHxListView = (NoScrollListView) findViewById(R.id.lou_dong_list);
        lou_dong_info_hxlist = findViewById(R.id.lou_dong_info_hxlist);
        typeAdapter = new LouDongTypeAdapter(this);
        typeAdapter.setOnItemClickListener(position -> {
            AnalyticsAgent.onCustomClick(LouDongHouseListActivity.class.getName(), "fdxx-ahxzsy-hxlbx", null);
            Intent it = new Intent(self, LouDongHouseListActivity.class);
            it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house", curHouse);
            ArrayList<LouDongPicInfo> louDongPicInfoList = new ArrayList<>();
            louDongPicInfoList.addAll(self.louDongPicInfoList);
            it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.lou_dong_list", louDongPicInfoList);
            it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_list", menuList);
            it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_choose", choosenIndex);
            // The position indexes choosenDetail's hxlist, because setLouDongInfo fills
            // typeAdapter from that same list before it makes the row visible.
            it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_hu_xing", choosenDetail.getHxlist().get(position).getPic_id());
            it.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_lou_dong_choose", loudongId);
            startActivity(it);
        });
        louDongHxListView.setAdapter(typeAdapter);
        // A tap on a house-type row logs a descriptive content string and opens the flat detail
        // screen for that type's pic_id.
        louDongHxListView.setOnItemClickListener((parent, view, i, arg3) -> {

            AnalyticsAgent.onCustomClick(LouDongAirscapeActivity.this.getClass().getName(), "fdxx-ldxzy-hxlb", null);
            final LouDongHouseType louDongHouseType = typeAdapter.getItem(i);
            Map<String, String> map = new HashMap<>();
            StringBuffer sb = new StringBuffer();
            // Each part is appended only when non-empty, so with values A, 89, H and C the content
            // becomes "A 89㎡ H C". If the first part is empty, the string starts with a space.
            if(!TextUtils.isEmpty(louDongHouseType.getPic_tingshi())) {
                sb.append(louDongHouseType.getPic_tingshi());
            }
            if(!TextUtils.isEmpty(louDongHouseType.getPic_area())) {
                sb.append(" ").append(louDongHouseType.getPic_area()).append("㎡");
            }
            String houseID = null;
            String channelID = null;
            // The house and channel ids come from curHouse only when it is set; otherwise they are
            // left out of the content.
            if (null != curHouse){
                houseID = curHouse.getH_id();
                channelID = curHouse.getH_channel_new();
            }

            if(!TextUtils.isEmpty(houseID)) {
                sb.append(" ").append(houseID);
            }

            if(!TextUtils.isEmpty(channelID)) {
                sb.append(" ").append(channelID);
            }
            map.put("content", sb.toString());
            AnalyticsAgent.onCustomClickMap(LouDongAirscapeActivity.this.getClass().getName(), "fdxx-ahxzsy-hxlbx", map);

            Intent it = new Intent(self, FlatsDetailActivity.class);
            it.putExtra("id", louDongHouseType.getPic_id());
            it.putExtra("house", curHouse);
            startActivity(it);
        });

        initBottomView();

    }

    @SuppressLint("SetTextI18n")
    private void setLouDongInfo(LouDongInfo louDongInfo) {
        // The id and the detail are updated together, so the list screens always receive the block
        // id of the building the panel shows.
        loudongId = louDongInfo != null ? louDongInfo.getBlock_id() : null;
        choosenDetail = louDongInfo;
        // With no building, every label is reset to its bare caption and the house-type list is
        // hidden, so values from an earlier building do not remain.
        if (louDongInfo == null) {
            louDongName.setText("暂无分栋信息");
            kaiPanTime.setText(getString(R.string.lou_dong_zui_xin_kai_pan));
            ruZhuTime.setText(getString(R.string.lou_dong_ru_zhu));
            danYuan.setText(getString(R.string.lou_dong_unit));
            liftHouseRatio.setText(getString(R.string.lou_dong_ti_hu_bi));
            floor.setText(getString(R.string.lou_dong_lou_ceng));
            totalHouseCount.setText(getString(R.string.lou_dong_zong_hu_shu));
            lou_dong_info_hxlist.setVisibility(View.GONE);
        } else {
            louDongName.setText(louDongInfo.getName());
            kaiPanTime.setText(getString(R.string.lou_dong_zui_xin_kai_pan) + louDongInfo.getKaipan_text());
            ruZhuTime.setText(getString(R.string.lou_dong_ru_zhu) + louDongInfo.getRuzhu_text());
            danYuan.setText(getString(R.string.lou_dong_unit) + louDongInfo.getCount_unit() + "个单元");
            liftHouseRatio.setText(getString(R.string.lou_dong_ti_hu_bi) + louDongInfo.getStaircase());
            floor.setText(getString(R.string.lou_dong_lou_ceng) + louDongInfo.getMax_floor() + "层");
            totalHouseCount.setText(getString(R.string.lou_dong_zong_hu_shu) + louDongInfo.getCount_room());
            // The house-type section is shown only for a non-empty hxlist. The adapter is cleared
            // before it is refilled, so rows from the previously selected building are not kept.
            if (louDongInfo.getHxlist() != null && !louDongInfo.getHxlist().isEmpty()) {
                lou_dong_info_hxlist.setVisibility(View.VISIBLE);
                typeAdapter.setHouse(curHouse);
                typeAdapter.setLouDongInfo(louDongInfo);
                typeAdapter.clear();
                typeAdapter.addAll(louDongInfo.getHxlist());
                typeAdapter.notifyDataSetChanged();
            } else {
                lou_dong_info_hxlist.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Markers are placed in a ratio by ratio grid, with the picture scaled to the same grid.
        louDongView.setCoordinateTotalHeight(ratio);
        louDongView.setCoordinateTotalWidth(ratio);

        // Rows are redrawn from choosenIndex each time, so the selected section keeps its tick and
        // main color after the index changes.
        menuAdapter = new ArrayAdapter<String>(this, R.layout.item_loudong_popup_menu) {
            @Override
            public View attachDataToView(int position, String s, View view) {
                TextView textView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                View imgSelected = view.findViewById(R.id.img_selected);
                textView.setText(getItem(position));
                view.setBackgroundColor((LouDongAirscapeActivity.this.getResources().getColor(R.color.search_bar_item_bg_normal)));
                if (position == choosenIndex) {
                    imgSelected.setVisibility(View.VISIBLE);
                    textView.setTextColor(LouDongAirscapeActivity.this.getResources().getColor(R.color.main_color));
                } else {
                    imgSelected.setVisibility(View.GONE);
                    textView.setTextColor(LouDongAirscapeActivity.this.getResources().getColor(R.color.Black));
                }
                return view;
            }
        };
        // The screen width sets the popup's width; the height is clamped later to the item count.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        popupMenu = new SearchBarPopMenu(this);
        // The popup starts at its maximum height; bindLouDongPic shrinks it once the number of
        // sections is known.
        maxHeight = (int) getResources().getDimension(R.dimen.search_bar_popup_menu_max_height);
        menuItemHeight = (int) getResources().getDimension(R.dimen.length40);
        popupMenu.setSize(screenWidth, maxHeight);
        popupMenu.setFirstListVisible(true);
        popupMenu.setSecondListVisible(false);
        popupMenu.setThirdListVisible(false);
        popupMenu.setResetBtnVisible(false);
        popupMenu.setAdapter(menuAdapter, 0);
        popupMenu.setOnMenuDismissListener(this);
        // Only the first list is visible, and this activity handles its item clicks.
        popupMenu.setOnItemClickListener(this, this, this);
        popupMenu.getFirstListView().setFooterDividersEnabled(false);
        popupMenu.getFirstListView().setHeaderDividersEnabled(false);

        // Started last because bindLouDongPic, which runs on its result, uses menuAdapter,
        // popupMenu, maxHeight and menuItemHeight set above.
        new GetPicListTask(this).execute();
    }

    /**
     * Fetches the project's picture list off the main thread while a loading message shows, then
     * binds the result on completion.
     */
    private class GetPicListTask extends CommonAsyncTask<BaseRoot<LouDongPicList>> {

        /**
         * Set only when the request fails, to tell a failure apart from a null or empty response
         * in onAfterDoInBackgroup.
         */
        private Exception exception;

        GetPicListTask(Context ctx) {
            super(ctx, R.string.loading);
        }

        @Override
        public BaseRoot<LouDongPicList> onDoInBackgroup() throws IOException {
            try {
                // FORCE_NETWORK skips the HTTP cache, so the list is always fetched from the
                // server. A null curHouse also throws here and is handled like a network failure.
                return RetrofitSingleton.create(LoudongUrlService.class)
                        .getLouDongPicList(LouDongAirscapeActivity.this.curHouse.getH_id(), LouDongAirscapeActivity.this.curHouse.getH_channel_new())
                        .execute(CacheControl.FORCE_NETWORK).body();
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<LouDongPicList> louDongPicBaseRoot) {
            // Only a caught exception shows the parse error toast; a null body returns silently
            // through the check below.
            if (exception != null) {
                Toast.makeText(LouDongAirscapeActivity.this, R.string.text_http_parse_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing body, data or a missing or empty airscape list leaves the screen unbound.
            // menuList then stays null, and the selector click does nothing.
            if (louDongPicBaseRoot == null || louDongPicBaseRoot.getData() == null || louDongPicBaseRoot.getData().getAirscapelist() == null
                    || louDongPicBaseRoot.getData().getAirscapelist().isEmpty()) {
                return;
            }
            bindLouDongPic(louDongPicBaseRoot.getData().getAirscapelist());
        }
    }

    private void bindLouDongPic(List<LouDongPicInfo> louDongPicInfos) {
        // This list is kept as a reference and is used later by onItemClick and the detail
        // navigation.
        louDongPicInfoList = louDongPicInfos;
        menuList = new ArrayList<>();
        int size = louDongPicInfoList.size();
        choosenIndex = 0;
        for (int i = 0; i < size; i++) {
            menuList.add(louDongPicInfoList.get(i).getName());
            // The last section flagged "1" wins; for flags "0","1","1" choosenIndex ends at 2, and
            // with no flag it stays 0.
            if ("1".equals(louDongPicInfoList.get(i).getDefault_disp())) {
                choosenIndex = i;
            }
        }
        // The caller passes only a non-empty list, so choosenIndex always points at an entry.
        tv_loudong.setText(louDongPicInfoList.get(choosenIndex).getName());
        menuAdapter.clear();
        menuAdapter.addAll(menuList);
        // The height covers each item plus a 1dp divider between items; for 3 items of 120px with
        // a 3px divider it is 3*120 + 2*3 = 366px. The result is then capped at maxHeight.
        int cellHeight = size > 0 ? size * menuItemHeight + (size - 1) * DensityUtil.dip2px(this, 1) : 0;
        if (cellHeight > maxHeight) {
            popupMenu.setSize(screenWidth, maxHeight);
        } else {
            popupMenu.setSize(screenWidth, cellHeight);
        }
        louDongView.setPhotoUrl(louDongPicInfoList.get(choosenIndex).getPic());
        bindLouDongMarkers(louDongPicInfoList.get(choosenIndex).getBlocklist());
        // With a single section there is nothing to switch to, so the switcher row is hidden.
        if (size <= 1) {
            ll_loudong.setVisibility(View.GONE);
        }
    }

    private void bindLouDongMarkers(List<LouDongInfo> louDongInfoList) {
        // A null block list becomes an empty one, which clears all markers and leaves the panel
        // empty.
        if (louDongInfoList == null)
            louDongInfoList = new ArrayList<>();
        List<PhotoMarkerInfo<LouDongInfo>> photoMarkerInfoList = new ArrayList<>(louDongInfoList.size());
        LouDongInfo louDongInfoChecked = null;
        int i = 0, size = louDongInfoList.size();
        // Stops at the first building flagged "1"; i equals size only when none is flagged.
        for (; i < size; i++) {
            if ("1".equals(louDongInfoList.get(i).getDefault_disp()))
                break;
        }
        // no building marked as default: select the first one
        if (i == size && size > 0)
            louDongInfoList.get(0).setDefault_disp("1");
        for (LouDongInfo louDongInfo : louDongInfoList) {
            // A building with a position that is missing or not numeric is skipped as a marker by
            // the catch below. Because checked is tested first, it can still become the building
            // shown in the panel.
            boolean checked = "1".equals(louDongInfo.getDefault_disp());
            if (checked)
                louDongInfoChecked = louDongInfo;
            try {
                // Coordinates are fractions of the picture, and y is flipped: x "0.25" and y "0.4"
                // give xPos 250 and yPos 600 with ratio 1000.
                long xPos = (long) (Double.valueOf(louDongInfo.getX()) * ratio);
                long yPos = (long) ((1.0 - Double.valueOf(louDongInfo.getY())) * ratio);
                PhotoMarkerInfo<LouDongInfo> photoMarkerInfo = new PhotoMarkerInfo.Builder<LouDongInfo>()
                        .positionX(xPos)
                        .positionY(yPos)
                        .drawable(MarkerFactory.createLouDongMarker(getLayoutInflater(), getResources(), louDongInfo.getName(), louDongInfo.getSalestat_str(), checked))
                        .markerInfo(louDongInfo)
                        .build();

                photoMarkerInfo.setChecked(checked);
                photoMarkerInfoList.add(photoMarkerInfo);
            } catch (Exception ignored) {
            }
        }
        louDongView.setMarkerList(photoMarkerInfoList);
        // When several buildings are flagged, the last flagged one is shown; null is shown when
        // the list is empty.
        setLouDongInfo(louDongInfoChecked);
    }


    /**
     * No state needs restoring when the popup closes.
     */
    @Override
    public void onMenuDismiss() {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The popup is closed even when the same section is picked again; that repeat pick changes
        // nothing else.
        popupMenu.dismissPopupMenu();
        if (choosenIndex == i) {
            return;
        }
        choosenIndex = i;
        // The position maps straight to the section because the menu was built from
        // louDongPicInfoList in the same order.
        tv_loudong.setText(louDongPicInfoList.get(choosenIndex).getName());
        List<LouDongInfo> louDongInfoList = louDongPicInfoList.get(choosenIndex).getBlocklist();
        // A section without a block list shows its own picture with no markers and an empty panel.
        bindLouDongMarkers(louDongInfoList);
        louDongView.setPhotoUrl(louDongPicInfoList.get(choosenIndex).getPic());
    }

    @Override
    protected void collectAnalytic() {
        // Fills four fixed analytics keys, 0 to 3, with this screen's event codes.
        analyticArray.put(0, "NewHouse-Detail-16");
        analyticArray.put(1, "xfxq-tfhbman");
        analyticArray.put(2, "xfxq-kftbman");
        analyticArray.put(3, "NewHouse-Detail-15");
    }

}
