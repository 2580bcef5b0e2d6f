/*
 * Shows a building-layout photo for one housing project, with one marker per building, and lets
 * the user switch between phases and open a building's unit list. initData sets up the marker
 * coordinate space, the phase menu and its adapter, then starts GetPicListTask. The task's result
 * goes to bindLouDongPic, which fills the phase menu, sizes the popup and loads the chosen phase's
 * photo and markers. bindLouDongMarkers picks the building that starts checked and passes it to
 * setLouDongInfo, which fills the info panel. setLouDongInfo also stores choosenDetail, which the
 * detail button later forwards to LouDongHouseListActivity.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.networkimage.markerphotoview.LouDongMarkerView;
import com.jalrarix.newhouse.networkimage.markerphotoview.MarkerFactory;
import com.jalrarix.newhouse.networkimage.markerphotoview.PhotoDraweeMarkerView;
import com.jalrarix.newhouse.networkimage.markerphotoview.PhotoMarkerInfo;
import com.jalrarix.newhouse.ui.search.SearchBarPopMenu;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import com.jalrarix.taofang.net.model.LouDongPicList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LouDongAirscapeActivity extends BaseCommonActivity implements
        SearchBarPopMenu.OnMenuDismissListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra key under which the caller passes a serializable House; initView reads it and
     * the background request uses its ids.
     */
    public static final String INTENT_DATA_HOUSE = "com.jalrarix.newhouse.ui.newhome.LouDongAirscapeActivity.house";
    private HeadNavigateView head_view;
    private LouDongMarkerView louDongView;
    private TextView louDongName, kaiPanTime, ruZhuTime, danYuan, liftHouseRatio, floor, totalHouseCount;
    private ArrayAdapter<String> menuAdapter;
    private SearchBarPopMenu popupMenu;
    /**
     * Popup sizing values in pixels; screenHeight is filled in initData but never read here.
     */
    private int screenWidth, menuItemHeight, maxHeight, screenHeight;
    private List<LouDongPicInfo> louDongPicInfoList;
    private House house;
    private List<String> menuList;
    private LouDongInfo choosenDetail;
    /**
     * ratio is the side length of the square coordinate space shared by marker positions and the
     * view; choosenIndex is the selected phase's position in louDongPicInfoList and drives the
     * menu highlight.
     */
    private int ratio = 1000, choosenIndex;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_house_lou_dong_info);
    }

    @Override
    protected void initView() {
        // house stays null if the extra is missing, and it is read later by the background request
        // and the detail intent.
        house = (House) getIntent().getSerializableExtra(INTENT_DATA_HOUSE);
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LouDongAirscapeActivity.this.finish();
            }
        });
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(LouDongAirscapeActivity.class.getName(), "fdxx-ldxzy-qh", null);
                //分期
                if (menuList == null || menuList.size() == 0) {
                    return;
                }
                popupMenu.showPopupMenu(head_view);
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
                // A marker tap shows that building and makes it the one the detail button opens.
                setLouDongInfo(markerInfo.getMarkerInfo());
            }
        });
        findViewById(R.id.lou_dong_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(LouDongAirscapeActivity.class.getName(), "fdxx-ldxzy-hxlbrk", null);
                // choosenDetail is null when the current phase has no usable building, so the tap
                // then does nothing.
                if (choosenDetail != null) {
                    Intent intent = new Intent(LouDongAirscapeActivity.this, LouDongHouseListActivity.class);
                    intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.house", house);
                    intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.lou_dong_detail", choosenDetail);
                    startActivity(intent);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setLouDongInfo(LouDongInfo louDongInfo) {
        choosenDetail = louDongInfo;
        // With no building, each field shows only its label, and the hard-coded name line replaces
        // the building name.
        if (louDongInfo == null) {
            louDongName.setText("暂无分栋信息");
            kaiPanTime.setText(getString(R.string.lou_dong_zui_xin_kai_pan));
            ruZhuTime.setText(getString(R.string.lou_dong_ru_zhu));
            danYuan.setText(getString(R.string.lou_dong_unit));
            liftHouseRatio.setText(getString(R.string.lou_dong_ti_hu_bi));
            floor.setText(getString(R.string.lou_dong_lou_ceng));
            totalHouseCount.setText(getString(R.string.lou_dong_zong_hu_shu));
        } else {
            louDongName.setText(louDongInfo.getName());
            // Each line is a label resource followed by the raw field value; count and floor lines
            // add a unit suffix.
            kaiPanTime.setText(getString(R.string.lou_dong_zui_xin_kai_pan) + louDongInfo.getKaipan_text());
            ruZhuTime.setText(getString(R.string.lou_dong_ru_zhu) + louDongInfo.getRuzhu_text());
            danYuan.setText(getString(R.string.lou_dong_unit) + louDongInfo.getCount_unit() + "个单元");
            liftHouseRatio.setText(getString(R.string.lou_dong_ti_hu_bi) + louDongInfo.getStaircase());
            floor.setText(getString(R.string.lou_dong_lou_ceng) + louDongInfo.getMax_floor() + "层");
            totalHouseCount.setText(getString(R.string.lou_dong_zong_hu_shu) + louDongInfo.getCount_room());
        }
    }

    @Override
    protected void initData() {
        // Both axes use 1000 units, so a fractional server coordinate becomes a position from 0 to
        // 1000 in bindLouDongMarkers.
        louDongView.setCoordinateTotalHeight(ratio);
        louDongView.setCoordinateTotalWidth(ratio);
        menuAdapter = new ArrayAdapter<String>(this, R.layout.item_loudong_popup_menu) {
            @Override
            public View attachDataToView(int position, String item, View view) {
                TextView tv = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                View selected = view.findViewById(R.id.img_selected);
                tv.setText(getItem(position));
                view.setBackgroundColor(getResources().getColor(
                        R.color.search_bar_item_bg_normal));
                // Only the row at choosenIndex gets the check mark and orange text; every row is
                // re-tinted on each bind because list rows are reused.
                if (position == choosenIndex) {
                    selected.setVisibility(View.VISIBLE);
                    tv.setTextColor(getResources().getColor(
                            R.color.orange7_common));
                } else {
                    selected.setVisibility(View.GONE);
                    tv.setTextColor(getResources().getColor(R.color.Black));
                }
                return view;
            }
        };
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        popupMenu = new SearchBarPopMenu(this);
        maxHeight = (int) getResources().getDimension(
                R.dimen.search_bar_popup_menu_max_height);
        menuItemHeight = (int) getResources().getDimension(
                R.dimen.length40);
        // Initial size before data arrives; bindLouDongPic resizes the popup once the number of
        // phases is known.
        popupMenu.setSize(screenWidth, maxHeight);
        popupMenu.setFirstListVisible(true);
        popupMenu.setSecondListVisible(false);
        popupMenu.setThirdListVisible(false);
        popupMenu.setResetBtnVisible(false);
        popupMenu.setAdapter(menuAdapter, 0);
        popupMenu.setOnMenuDismissListener(this);
        popupMenu.setOnItemClickListener(this, this, this);
        popupMenu.getFirstListView().setFooterDividersEnabled(false);
        popupMenu.getFirstListView().setHeaderDividersEnabled(false);
        // Started last because bindLouDongPic, run on the result, needs menuAdapter, popupMenu,
        // menuItemHeight and maxHeight already set.
        new GetPicListTask(this).execute();
    }

    private void bindLouDongPic(List<LouDongPicInfo> data) {
        this.louDongPicInfoList = data;
        menuList = new ArrayList<String>();
        int size = louDongPicInfoList.size();
        // Defaults to the first phase; if several phases are flagged "1", the last flagged one
        // wins, since the loop does not stop.
        choosenIndex = 0;
        for (int i = 0; i < size; i++) {
            menuList.add(louDongPicInfoList.get(i).getName());
            if ("1".equals(louDongPicInfoList.get(i).getDefault_disp())) {
                choosenIndex = i;
            }
        }
        // The adapter is refilled from scratch, so a repeated load does not duplicate rows.
        menuAdapter.clear();
        menuAdapter.addAll(menuList);
        int height = 0;
        if (size > 0) {
            //注意此处，分隔线占1dp
            height = menuItemHeight * size + (size - 1) * DensityUtil.dip2px(this, 1);
        }
        // The popup grows with its content but never past maxHeight, so long lists scroll inside
        // it.
        if (height > maxHeight) {
            popupMenu.setSize(screenWidth, maxHeight);
        } else {
            popupMenu.setSize(screenWidth, height);
        }
        // With no phases, the photo and markers are left unset and the panel keeps its layout
        // text.
        if (size > 0) {
            louDongView.setPhotoUrl(louDongPicInfoList.get(choosenIndex).getPic());
            bindLouDongMarkers(louDongPicInfoList.get(choosenIndex).getBlocklist());
        }
        // The phase switch button is only useful with two or more phases.
        if (size <= 1) {
            head_view.getBtn_right().setVisibility(View.GONE);//如果没有分期或者分期只有一个的话
        }
    }

    private void bindLouDongMarkers(List<LouDongInfo> louDongInfoList) {
        // A missing list is treated as empty, so the view is cleared of old markers and the panel
        // shows its empty state.
        if (louDongInfoList == null) {
            louDongInfoList = new ArrayList<>();
        }
        List<PhotoMarkerInfo<LouDongInfo>> markerList = new ArrayList<>(louDongInfoList.size());
        LouDongInfo defaultInfo = null;
        int size = louDongInfoList.size(), checkedIndex = -1;
        // Finds the first building flagged "1"; this only decides whether a fallback default is
        // needed.
        for (int i = 0; i < size; i++) {
            if ("1".equals(louDongInfoList.get(i).getDefault_disp())) {
                checkedIndex = i;
                break;
            }
        }
        if (checkedIndex == -1) {
            if (size > 0) {
                // Flags the first building on the shared LouDongInfo object itself, so it stays
                // the default when this phase is chosen again.
                louDongInfoList.get(0).setDefault_disp("1");
            }
        }
        for (LouDongInfo louDongInfo : louDongInfoList) {
            int checked;
            // Every flagged building is drawn checked, but defaultInfo ends as the last flagged
            // one, and that is the one the panel shows.
            if ("1".equals(louDongInfo.getDefault_disp())) {
                checked = 1;
                defaultInfo = louDongInfo;
            } else {
                checked = 0;
            }
            try {
                long positionX, positionY;
                // x and y arrive as fractional strings; with x "0.25" and y "0.3", the marker
                // lands at 250 and (1 − 0.3) × 1000 = 700, so the y axis is flipped.
                positionX = (long) (Double.valueOf(louDongInfo.getX()) * ratio);
                positionY = (long) ((1 - Double.valueOf(louDongInfo.getY())) * ratio);
                PhotoMarkerInfo<LouDongInfo> photoMarkerInfo = new PhotoMarkerInfo.Builder<LouDongInfo>()
                        .positionX(positionX)
                        .positionY(positionY)
                        .drawable(MarkerFactory.createLouDongMarker(
                                getLayoutInflater(), getResources(), louDongInfo.getName(), louDongInfo.getSalestat_str(), checked))
                        .markerInfo(louDongInfo)
                        .build();
                // The checked state is set on the info as well as baked into the drawable built
                // just above.
                photoMarkerInfo.setChecked(checked);
                markerList.add(photoMarkerInfo);
            } catch (Exception ignored) {

            }
        }
        louDongView.setMarkerList(markerList);
        // Runs after the markers are set, so the panel and choosenDetail match the phase just
        // bound.
        setLouDongInfo(defaultInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes on every tap, including a tap on the phase already shown.
        popupMenu.dismissPopupMenu();
        // Tapping the current phase keeps the map as it is, so the chosen building is not reset.
        if (choosenIndex != position) {
            choosenIndex = position;
            List<LouDongInfo> louDongInfos = louDongPicInfoList.get(choosenIndex).getBlocklist();
            // A phase with no block list shows its own photo with no markers and an empty panel.
            bindLouDongMarkers(louDongInfos);
            // The photo URL is set after the markers here, while bindLouDongPic sets it before
            // them.
            louDongView.setPhotoUrl(louDongPicInfoList.get(choosenIndex).getPic());
        }
    }

    @Override
    public void onMenuDismiss() {

    }

    /**
     * Loads the phase list off the main thread with a loading message; onAfterDoInBackgroup gets
     * the result back on the UI side.
     */
    private class GetPicListTask extends CommonAsyncTask<BaseRoot<LouDongPicList>> {
        private Exception exception;

        GetPicListTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<LouDongPicList> listBaseRoot) {
            // exception is set only by onDoInBackgroup's catch, so a failed request shows a
            // parse-error toast instead of binding.
            if (exception != null) {
                Toast.makeText(LouDongAirscapeActivity.this, R.string.text_http_parse_error, Toast.LENGTH_SHORT).show();
            } else {
                // A response missing its data or list is dropped without a message, and the screen
                // keeps its empty state.
                if (listBaseRoot != null && listBaseRoot.getData() != null && listBaseRoot.getData().getAirscapelist() != null) {
                    bindLouDongPic(listBaseRoot.getData().getAirscapelist());
                }
            }
        }


        @Override
        public BaseRoot<LouDongPicList> onDoInBackgroup() throws IOException {
            BaseRoot<LouDongPicList> loudongPicList = null;
            try {
                // Any failure is caught here, so null is returned and the reason is kept in
                // exception for onAfterDoInBackgroup.
                loudongPicList = NewHouseApplication.getInstance().getOkHttpApi().getLoudongPicList(house.getH_id(), house.getH_channel_new());
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
            return loudongPicList;
        }


    }
}
