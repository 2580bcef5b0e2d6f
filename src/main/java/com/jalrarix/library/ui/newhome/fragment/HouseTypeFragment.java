/*
 * Shows a house's floor-plan photos in a pull-to-refresh list, filtered by a row of room-type
 * buttons and a vertical group of sale-status radio buttons. refreshData builds both filters from
 * the House's h_hx_nav list, preselects the first room type, then calls initView, which installs
 * the list adapter and listeners and triggers fetchData. Picking a room type in onClickRoomButton
 * rebuilds the sale-status buttons, sets subtype and refetches; checking a sale status updates
 * salestat and refetches. The fields type_list, curHxNav, salestat, subtype and checkPosition
 * carry the filter state between these calls, and isNew chooses between two adapters and two
 * request categories. Once refreshFitmentContrl has run, every rebuild of the radio group appends
 * a decoration-case button that opens another screen instead of filtering.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.decorate.DecorateListFragment;
import com.jalrarix.library.ui.newhome.adapter.NewHouseFlatsAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseFlatsListAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.DecorateAll;
import com.jalrarix.taofang.net.model.HxNav;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:户型  细化类：看图---户型
 */

public class HouseTypeFragment extends BaseHouseFragment implements RxReqErrorListener {

    /**
     * Takes no arguments; the house data arrives later through refreshData.
     */
    public static HouseTypeFragment create() {
        return new HouseTypeFragment();
    }

    /**
     * Jumps the inner ListView back to row 0; the null check covers calls made before onCreateView
     * has bound the list.
     */
    @Override
    public void moveTop() {//重置到顶部
        if (mFlatsListView != null) {
            mFlatsListView.getActureListView().setSelection(0);
        }
    }

    /**
     * Request code passed to asyncWithError together with this fragment as the RxReqErrorListener,
     * so request failures reach onRxError.
     */
    private static final int NET_HOUSE_TYPE = 3106; // 获取户型

    /*************** Base *****************/

    public boolean isNew = true;//是否是新房列表

    /*************** New *****************/

    private PullToRefreshListView mFlatsListView;//新房列表view
    /**
     * Adapter used when isNew is true; initView replaces it with a new instance on every call, so
     * fetched rows are dropped and reloaded.
     */
    private NewHouseFlatsListAdapter mFlatsAdapter;//新房列表适配器
    /**
     * Refresh state handed to ViewUtil.onListDataComplete; setNoData reads its refresh flag to
     * decide whether to stamp a refresh time.
     */
    private RefreshInfo mListRefresh = new RefreshInfo();
    /**
     * Both placers live inside the footer added in onCreateView; this one is toggled by
     * operateBottomAd, the next one by refreshBottomPlacer.
     */
    private View bottom_ad_placer;// 占位控件 底部广告位左下角距离
    private View bottom_lay_placer;// 占位控件 底部栏的距离

    /**
     * Updated in onScroll and read by showOrHideTopBtn; 0 means the list is at its top.
     */
    private int firstVisibleItemPos; //第一个Item的位置

    /***************  Old *****************/

    private NewHouseFlatsAdapter mFlatsOldAdapter;//新房老数据枚举列表

    /*************** 户型筛选 *****************/

    public View room_type_layout;            //房间数量模块
    /**
     * Set inside the change listener to the newly checked sale-status button; its text is matched
     * against curHxNav's status names to pick salestat.
     */
    public RadioButton radioButton;         //当前选中的销售状态按钮
    public RadioGroup radioGroup;
    public View divide2, radio_btn_line;
    public View noDataView;
    private TextView tv_nodata;

    private TextView room1;
    private TextView room2;
    private TextView room3;
    private TextView room4;
    private TextView room5;        //第五个户型或“更多”按钮
    private View room1_view;
    private View room2_view;
    private View room3_view;
    private View room4_view;

    private View room5_view;

    /**
     * Dropdown of room types beyond the first four; its row p corresponds to type_list index p +
     * 4.
     */
    private ListView listview;    //更多户型下拉列表
    /**
     * Created only when type_list has five or more entries, otherwise null, which is why
     * onClickRoomButton checks it before notifying.
     */
    private MyAdapter adapter;


    /**
     * Null when the current room type has no sale statuses; otherwise set to the first status on
     * each rebuild. fetchData sends it only when non-empty.
     */
    private String salestat;        //销售状态参数
    /**
     * Set only in onClickRoomButton from the chosen type's pictype, so the first request after
     * refreshData carries whatever value it already had, null on first use.
     */
    private String subtype;         //房型

    /**
     * Index inside radioGroup of the currently checked status button; reset to 0 on each rebuild
     * and used by the change listener to ignore a re-check of the same button.
     */
    private int checkPosition = 0;

    /**
     * Room-type entries from houseData; the first four map to room1–room4 and the rest go either
     * to room5 or to the dropdown.
     */
    private List<HxNav> type_list;
    private List<HxNav.SalestatBean> saleStatList;

    /**
     * Room type whose sale statuses are currently shown; the change listener looks up salestat in
     * its list.
     */
    private HxNav curHxNav;

    /**
     * Binds the views and attaches the scroll listener; scrollMove must run after mFlatsListView
     * is assigned, since it does nothing while that field is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_type, container, false);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        mFlatsListView = (PullToRefreshListView) view.findViewById(R.id.flats_genal_list);
        mFlatsListView.getActureListView().setSelection(0);
        scrollMove();
        //房间户型模块
        room_type_layout = view.findViewById(R.id.include_view);
        divide2 = view.findViewById(R.id.divide2);
        radio_btn_line = view.findViewById(R.id.radio_btn_line);
        noDataView = view.findViewById(R.id.nodata_layout);//添加了一个通用暂无数据布局
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);

        listview = (ListView) view.findViewById(R.id.listview);
        room1 = (TextView) view.findViewById(R.id.room1);
        room2 = (TextView) view.findViewById(R.id.room2);
        room3 = (TextView) view.findViewById(R.id.room3);
        room4 = (TextView) view.findViewById(R.id.room4);
        room5 = (TextView) view.findViewById(R.id.room5);
        room5_view = view.findViewById(R.id.room5_view);
        room1_view = view.findViewById(R.id.room1_view);
        room2_view = view.findViewById(R.id.room2_view);
        room3_view = view.findViewById(R.id.room3_view);
        room4_view = view.findViewById(R.id.room4_view);

        // The placeholder is inflated without a parent and added as a list footer, so its spacer
        // views scroll with the rows and pad the end of the list.
        View room_type_include_placer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_house_type_fragment_placeholder, null);
        mFlatsListView.getActureListView().addFooterView(room_type_include_placer);

        bottom_ad_placer = room_type_include_placer.findViewById(R.id.bottom_ad_placer);
        bottom_lay_placer = room_type_include_placer.findViewById(R.id.bottom_lay_placer);

        return view;
    }

    @Override
    public void refreshData(House house) {
        super.refreshData(house);
        // Works from houseData after the base class has handled the House: a non-empty h_hx list
        // selects the new layout with filters, otherwise the old album layout with every filter
        // view hidden.
        if (houseData != null) {
            refreshBottomPlacer(houseData);
            // When h_hx is non-empty but h_hx_nav is null or empty, isNew is still true yet none
            // of the filter views are changed here.
            if (houseData.getH_hx() != null && !houseData.getH_hx().isEmpty()) {
                isNew = true;
                type_list = houseData.getH_hx_nav();
                if (type_list != null && type_list.size() > 0) {
                    room_type_layout.setVisibility(View.VISIBLE);
                    divide2.setVisibility(View.VISIBLE);

                    // Sale-status buttons are built from the first room type because room1 is the
                    // one preselected below.
                    saleStatList = type_list.get(0).getSalestat();
                    if (saleStatList == null) {
                        salestat = null;
                        radioGroup.setVisibility(View.GONE);
                        radio_btn_line.setVisibility(View.GONE);
                    } else {
                        radioGroup.setVisibility(View.VISIBLE);
                        radio_btn_line.setVisibility(View.VISIBLE);
                        // Old buttons are removed and the listener is detached first, so the
                        // check() call on the first new button does not run the change listener
                        // and start a fetch; initView attaches it again afterwards.
                        radioGroup.removeAllViews();
                        checkPosition = 0;
                        radioGroup.setOnCheckedChangeListener(null);
                        for (int i = 0; i < saleStatList.size(); i++) {
                            RadioButton radioButton = new RadioButton(getActivity());
                            radioButton.setText(saleStatList.get(i).getName());
                            // The transparent button drawable hides the radio circle, leaving the
                            // background drawable to show which button is checked.
                            radioButton.setButtonDrawable(android.R.drawable.screen_background_dark_transparent);
                            radioButton.setGravity(Gravity.CENTER);

                            // The first button gets its own checked background (the _one variant)
                            // and the checked text colour; every other button starts in the
                            // unchecked style.
                            if (i == 0) {
                                radioButton.setBackgroundResource(R.drawable.bg_fragment_type_radiobtn_check_one);
                            } else {
                                radioButton.setBackgroundResource(R.drawable.bg_fragment_type_radiobtn_uncheck);
                            }

                            if (i == 0) {
                                radioButton.setTextColor(ContextCompat.getColorStateList(getContext().getApplicationContext(), R.color.radio_text));

                            } else {
                                radioButton.setTextColor(ContextCompat.getColorStateList(getContext().getApplicationContext(), R.color.text_gray_color));
                            }

                            // Each status button is full width and 45dp tall; the global layout
                            // callback below relies on that fixed height.
                            radioGroup.addView(radioButton, RadioGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getActivity(), 45));

                            if (i == 0) {
                                radioGroup.check(radioButton.getId()); // 设置第一个为默认选中
                            }

                        }

                        // removeAllViews also dropped any decoration-case button, so it is
                        // appended again here if refreshFitmentContrl has already enabled it.
                        addFItmentContrlButton();

                        salestat = saleStatList.get(0).getSalestat();
                        // Runs once after the next layout pass: the vertical line's height is the
                        // group height minus 45dp per status button, bottom-aligned. Example: a
                        // 400px group with three statuses at 90px each (45dp at density 2) gives a
                        // 130px line below the buttons.
                        radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                removeOnGlobalLayoutListener(radioGroup, this);
                                //动态计算竖线的高度
                                int height = radioGroup.getHeight() - ScreenUtil.dip2px(getActivity(), 45) * saleStatList.size();
                                int width = ScreenUtil.dip2px(getActivity(), 0.5f);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                                layoutParams.gravity = Gravity.BOTTOM;
                                // The negative half-dp left margin pulls the 0.5dp-wide line back
                                // onto the group's edge instead of beside it.
                                layoutParams.setMargins(-ScreenUtil.dip2px(getActivity(), 0.5f), 0, 0, 0);
                                radio_btn_line.setLayoutParams(layoutParams);
                            }
                        });


                    }
                    // Marking the first type checked makes a later onClickRoomButton(0) return
                    // early until another type has been picked.
                    room1.setSelected(true);
                    type_list.get(0).setChecked(true);
                    curHxNav = type_list.get(0);
                    initButton(type_list);
                    // The dropdown holds the entries from index 4 onward. Example: with seven
                    // types it lists indices 4, 5 and 6. With exactly five it is filled, but room5
                    // then shows the fifth type directly.
                    if (type_list.size() >= 5) {
                        adapter = new MyAdapter(getActivity(), R.layout.room_listview_item);
                        listview.setAdapter(adapter);
                        adapter.addAll(type_list.subList(4, type_list.size()));
                        adapter.notifyDataSetChanged();
                    }
                }

            } else {
                // Old layout: no room-type or sale-status filtering; fetchData then uses category
                // hx without subtype or salestat.
                isNew = false;
                room_type_layout.setVisibility(View.GONE);
                divide2.setVisibility(View.GONE);
                radio_btn_line.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
            }
        }
        // Runs on every refreshData in both layouts, so each refresh creates a new adapter and
        // issues a new request.
        initView();
    }


    /**
     * Set by refreshFitmentContrl; nothing in this class sets it back to false.
     */
    private boolean isShowFitmentContrl;

    @Override
    public void refreshFitmentContrl(DecorateAll all) {
        isShowFitmentContrl = true;
        addFItmentContrlButton();
    }

    /**
     * Fixed view id that marks the decoration-case button, so it is added at most once and the
     * change listener can skip it.
     */
    private static final int FITMENT_CONTRL = 99999;

    /**
     * Appends only when the flag is set, the group has at least one status button, and the last
     * child is not already this button.
     */
    private void addFItmentContrlButton() {
        if (isShowFitmentContrl) {
            int childCount = radioGroup.getChildCount();
            if (childCount < 1)
                return;

            View childAt = radioGroup.getChildAt(childCount - 1);
            if (FITMENT_CONTRL == childAt.getId())
                return;

            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setId(FITMENT_CONTRL);
            radioButton.setText("装修案例");
            radioButton.setButtonDrawable(android.R.drawable.screen_background_dark_transparent);
            radioButton.setGravity(Gravity.CENTER);

            radioButton.setBackgroundResource(R.drawable.bg_fragment_type_radiobtn_uncheck);

            radioButton.setTextColor(ContextCompat.getColorStateList(getContext().getApplicationContext(), R.color.text_gray_color));

            radioGroup.addView(radioButton, RadioGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getActivity(), 45));

            // A click opens DecorateListFragment for hId and channel in ContainerActivity; the
            // change listener returns early for this id, so salestat, checkPosition and the list
            // keep their values.
            radioButton.setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-hxlbzxal", null);
                ContainerActivity.start(getActivity(), DecorateListFragment.newInstance(hId, channel));
            });
        }
    }

    /**
     * The listener-removal method was renamed in API 16 (Jelly Bean); older devices need the
     * deprecated name.
     */
    private void removeOnGlobalLayoutListener(LinearLayout layout, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * 按钮文字形如：四居(52)
     */
    private void initButton(final List<HxNav> list) {
        // Fills the buttons in order, one per type, and returns as soon as the list runs out.
        // room1 is always used, room2–room4 are made visible as they are reached, and room5_view
        // appears only with five or more types.
        if (list == null || list.isEmpty())
            return;

        room1.setText(String.format(list.get(0).getName() + "(%s)", list.get(0).getNum()));
        // Each of the first four handlers selects its type and closes the dropdown. With more than
        // five types, it also resets room5 to "更多" with the down arrow, since room5 may still be
        // showing a type picked from the dropdown.
        room1_view.setOnClickListener(v -> {
            onClickRoomButton(0);
            listview.setVisibility(View.GONE);
            if (list.size() > 5) {
                room5.setText("更多");
                if (room5_view.isSelected()) {
                    room5_view.setSelected(false);
                    room5.setSelected(false);
                }
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
            }
        });
        if (list.size() < 2)
            return;
        room2.setText(String.format(list.get(1).getName() + "(%s)", list.get(1).getNum()));
        room2_view.setOnClickListener(v -> {
            onClickRoomButton(1);
            listview.setVisibility(View.GONE);
            if (list.size() > 5) {
                room5.setText("更多");
                if (room5_view.isSelected()) {
                    room5_view.setSelected(false);
                    room5.setSelected(false);
                }
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
            }
        });
        room2.setVisibility(View.VISIBLE);
        if (list.size() < 3)
            return;
        room3.setText(String.format(list.get(2).getName() + "(%s)", list.get(2).getNum()));
        room3_view.setOnClickListener(v -> {
            onClickRoomButton(2);
            listview.setVisibility(View.GONE);
            if (list.size() > 5) {
                room5.setText("更多");
                if (room5_view.isSelected()) {
                    room5_view.setSelected(false);
                    room5.setSelected(false);
                }
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
            }
        });
        room3.setVisibility(View.VISIBLE);
        if (list.size() < 4)
            return;
        room4.setText(String.format(list.get(3).getName() + "(%s)", list.get(3).getNum()));
        room4_view.setOnClickListener(v -> {
            onClickRoomButton(3);
            listview.setVisibility(View.GONE);
            if (list.size() > 5) {
                room5.setText("更多");
                if (room5_view.isSelected()) {
                    room5_view.setSelected(false);
                    room5.setSelected(false);
                }
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
            }
        });
        room4.setVisibility(View.VISIBLE);
        if (list.size() < 5)
            return;

        room5_view.setVisibility(View.VISIBLE);
        // With more than five types, room5 becomes the "更多" toggle for the dropdown, and the sixth
        // and later types are reached only through it.
        if (list.size() > 5) {
            room5.setText("更多");
            room5_view.setOnClickListener(v -> {
                // When the dropdown closes, a label still reading "更多" means no dropdown type is
                // active, so room5 goes back to unselected. Otherwise it stays selected and gets
                // the orange down arrow. Opening the dropdown shows the up arrow.
                if (listview.getVisibility() == View.VISIBLE) {
                    listview.setVisibility(View.GONE);
                    if (room5.getText().toString().equals("更多")) {
                        room5.setSelected(false);
                        room5_view.setSelected(false);
                        room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
                    } else {
                        room5.setSelected(true);
                        room5_view.setSelected(true);
                        room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_org_down, 0);
                    }
                } else {
                    listview.setVisibility(View.VISIBLE);
                    room5.setSelected(true);
                    room5_view.setSelected(true);
                    room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_up, 0);
                }
            });
            listview.setOnItemClickListener((parent, view, position, id) -> {
                // Adds 4 because the dropdown starts at type_list index 4. Example: tapping
                // dropdown row 2 selects type 6, and room5's label becomes that type's
                // "name(num)".
                position = position + 4;
                onClickRoomButton(position);
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_org_down, 0);
                listview.setVisibility(View.GONE);
                room5.setText(String.format(list.get(position).getName() + "(%s)", list.get(position).getNum()));
            });
        } else {
            // Exactly five types: room5 is a plain button for index 4, with no arrow and no
            // dropdown.
            room5.setText(String.format(list.get(4).getName() + "(%s)", list.get(4).getNum()));
            room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            room5_view.setOnClickListener(v -> {
                onClickRoomButton(4);
            });
        }
    }

    /**
     * The analytics event is logged on every call, but the rest runs only when type n is not
     * already checked. Indices 0–3 highlight room1–room4, and any higher index highlights room5.
     */
    public void onClickRoomButton(int n) {
        AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "hxlby-hxsx", null, contextId);

        // Only one HxNav keeps checked == true; MyAdapter rows read this flag to show the dropdown
        // selection.
        HxNav hxNav = type_list.get(n);
        if (!hxNav.isChecked()) {
            for (HxNav hxNav1 : type_list) {
                hxNav1.setChecked(false);
            }
            hxNav.setChecked(true);
            switch (n) {
                case 0:
                    room1.setSelected(true);
                    room2.setSelected(false);
                    room3.setSelected(false);
                    room4.setSelected(false);
                    room5.setSelected(false);
                    room5_view.setSelected(false);
                    break;
                case 1:
                    room1.setSelected(false);
                    room2.setSelected(true);
                    room3.setSelected(false);
                    room4.setSelected(false);
                    room5.setSelected(false);
                    room5_view.setSelected(false);
                    break;
                case 2:
                    room1.setSelected(false);
                    room2.setSelected(false);
                    room3.setSelected(true);
                    room4.setSelected(false);
                    room5.setSelected(false);
                    room5_view.setSelected(false);
                    break;
                case 3:
                    room1.setSelected(false);
                    room2.setSelected(false);
                    room3.setSelected(false);
                    room4.setSelected(true);
                    room5.setSelected(false);
                    room5_view.setSelected(false);
                    break;
                default:
                    room1.setSelected(false);
                    room2.setSelected(false);
                    room3.setSelected(false);
                    room4.setSelected(false);
                    room5.setSelected(true);
                    room5_view.setSelected(true);
                    break;
            }
            // Redraws the dropdown rows so their selected state follows the new checked flags.
            if (adapter != null)
                adapter.notifyDataSetChanged();
            curHxNav = hxNav;

            // A type without sale statuses clears salestat and hides the group, so the next
            // request carries no status filter.
            if (hxNav.getSalestat() == null) {
                salestat = null;
                radioGroup.setVisibility(View.GONE);
            } else {
                radioGroup.setVisibility(View.VISIBLE);
                // Rebuilds the status buttons exactly as refreshData does, with the listener
                // detached so that checking the first button does not trigger a second fetch.
                radioGroup.removeAllViews();
                checkPosition = 0;
                radioGroup.setOnCheckedChangeListener(null);

                for (int i = 0; i < hxNav.getSalestat().size(); i++) {
                    RadioButton radioButton = new RadioButton(getActivity());
                    radioButton.setText(hxNav.getSalestat().get(i).getName());
                    radioButton.setButtonDrawable(android.R.drawable.screen_background_dark_transparent);
                    radioButton.setGravity(Gravity.CENTER);

                    if (i == 0) {
                        radioButton.setBackgroundResource(R.drawable.bg_fragment_type_radiobtn_check_one);
                    } else {
                        radioButton.setBackgroundResource(R.drawable.bg_fragment_type_radiobtn_uncheck);
                    }

                    if (i == 0) {
                        radioButton.setTextColor(ContextCompat.getColorStateList(getContext().getApplicationContext(), R.color.radio_text));

                    } else {
                        radioButton.setTextColor(ContextCompat.getColorStateList(getContext().getApplicationContext(), R.color.text_gray_color));
                    }

                    radioGroup.addView(radioButton, RadioGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getActivity(), 45));

                    if (i == 0) {
                        radioGroup.check(radioButton.getId()); // 设置第一个为默认选中
                    }

                }
                addFItmentContrlButton();

                // The listener is attached only after the buttons are built and the first one is
                // checked; this avoids a fetch for that default check.
                setOnchangeListener();
                // Defaults to the first status so the fetch below matches the visibly checked
                // button.
                salestat = hxNav.getSalestat().get(0).getSalestat();
                radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        removeOnGlobalLayoutListener(radioGroup, this);
                        //动态计算竖线的高度
                        int height = radioGroup.getHeight() - ScreenUtil.dip2px(getActivity(), 45) * hxNav.getSalestat().size();
                        int width = ScreenUtil.dip2px(getActivity(), 0.5f);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        layoutParams.gravity = Gravity.BOTTOM;
                        layoutParams.setMargins(-ScreenUtil.dip2px(getActivity(), 0.5f), 0, 0, 0);
                        radio_btn_line.setLayoutParams(layoutParams);
                    }
                });
            }
            // The new room type's pictype becomes the subtype filter, and the list is reloaded
            // with both filters.
            subtype = hxNav.getPictype();
            fetchData();
        }
    }

    /**
     * Installs a fresh adapter for the current layout. A pull on the header refetches; a pull on
     * the footer only ends the refresh, because nothing here loads more pages.
     */
    private void initView() {
        if (isNew) {
            mFlatsAdapter = new NewHouseFlatsListAdapter(getActivity());
            mFlatsListView.setAdapter(mFlatsAdapter);
        } else {
            mFlatsOldAdapter = new NewHouseFlatsAdapter(getActivity());
            mFlatsListView.setAdapter(mFlatsOldAdapter);
        }

        mFlatsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                fetchData();
            }

            @Override
            public void onFooterRefresh() {
                mFlatsListView.onRefreshComplete();
            }
        });

        mFlatsListView.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "hxlby-hxlbx", null, contextId);
            if (isNew) {
                // Clicks whose position is outside the adapter's rows are ignored.
                if (mFlatsAdapter != null && position >= 0 && position < mFlatsAdapter.getCount()) {
                    Photo photo = mFlatsAdapter.getItem(position);

                    Map<String, String> map = new HashMap<>();
                    // Builds a space-joined analytics string from layout, area, hId and channel,
                    // skipping empty parts. Example: layout "3室2厅", area "89㎡", hId "123" and an
                    // empty channel give "3室2厅 89㎡ 123".
                    StringBuffer content = new StringBuffer("");
                    if (!TextUtils.isEmpty(photo.getP_layout())) {
                        content.append(photo.getP_layout());
                    }
                    if (!TextUtils.isEmpty(photo.getP_area())) {
                        content.append(" ");
                        content.append(photo.getP_area());
                    }
                    if (!TextUtils.isEmpty(hId)) {
                        content.append(" ");
                        content.append(hId);
                    }
                    if (!TextUtils.isEmpty(channel)) {
                        content.append(" ");
                        content.append(channel);
                    }

                    map.put("content", content.toString());

                    AnalyticsAgent.onCustomClickMap(getActivity().getClass().getName(), "hxlby-hxlbx", map);
                    if (fragmentInteractLisener != null) {
                        Map<String, String> param = new HashMap<>();
                        param.put("id", photo.getP_id());
                        // Hands the photo id to the host through intentTo with request code 1001
                        // instead of starting an activity here.
                        fragmentInteractLisener.intentTo(1001, param, true);
                    }
                }
            } else {
                if (mFlatsOldAdapter != null && position >= 0 && position < mFlatsOldAdapter.getCount()) {
                    // The old layout opens the full-screen album at the tapped position, using the
                    // url and description lists built during fetchData.
                    Intent intent = new Intent(getActivity(), AlbumFullScreenActivity.class);
                    intent.putExtra("pos", position);
                    intent.putStringArrayListExtra("piclist", imgList);
                    intent.putStringArrayListExtra("desclist", descList);
                    startActivity(intent);
                }
            }


        });
        // Attaches the sale-status listener after refreshData's build, which ran with the listener
        // detached.
        setOnchangeListener();


        fetchData();
    }

    /**
     * Ignores the decoration-case button and a re-check of the button at checkPosition. Otherwise
     * it restyles every button, records the new position, picks salestat and refetches.
     */
    private void setOnchangeListener() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton tempRadionButton = (RadioButton) radioGroup.getChildAt(checkPosition);
            if (FITMENT_CONTRL == checkedId) {
                return;
            }
            if (checkedId == tempRadionButton.getId())
                return;


            // 获取当前选中的按钮
            radioButton = (RadioButton) getActivity().findViewById(radioGroup.getCheckedRadioButtonId());
            int childCount = radioGroup.getChildCount();

            // The checked button at index 0 keeps the _one background and any other checked index
            // uses the plain checked background; all other buttons get the unchecked style.
            for (int i = 0; i < childCount; i++) {
                RadioButton childAt = (RadioButton) radioGroup.getChildAt(i);
                if (checkedId == childAt.getId()) {
                    checkPosition = i;
                    if (i == 0) {
                        childAt.setBackgroundResource(R.drawable.bg_fragment_type_radiobtn_check_one);
                    } else {
                        childAt.setBackgroundResource(R.drawable.bg_fragment_type_radiobtn_check);
                    }
                    childAt.setTextColor(ContextCompat.getColorStateList(getContext().getApplicationContext(), R.color.radio_text));

                } else {

                    childAt.setBackgroundResource(R.drawable.bg_fragment_type_radiobtn_uncheck);
                    childAt.setTextColor(ContextCompat.getColorStateList(getContext().getApplicationContext(), R.color.text_gray_color));
                }
            }

            // salestat is matched by display name; the last matching status wins, and if no name
            // matches, salestat keeps its previous value.
            for (HxNav.SalestatBean model : curHxNav.getSalestat()) {
                if (model.getName().equals(radioButton.getText().toString())) {
                    salestat = model.getSalestat();
                }
            }
            fetchData();
        });
    }


    /**
     * Empties whichever adapter the current layout uses, shows the shared no-data view with
     * message rid, and ends the pull-to-refresh.
     */
    public void setNoData(int rid) {
        if (isNew) {
            mFlatsAdapter.clear();
            mFlatsAdapter.notifyDataSetChanged();
        } else {
            mFlatsOldAdapter.clear();
            mFlatsOldAdapter.notifyDataSetChanged();
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            tv_nodata.setText(rid);
        }

        // When mListRefresh.refresh is set, the refresh ends with the current time in seconds,
        // formatted by TimeUtil.
        if (mListRefresh.refresh) {
            mFlatsListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
        } else {
            mFlatsListView.onRefreshComplete();
        }

    }

    /**
     * Every request error, whatever its code or type, ends in the network no-data message.
     */
    @Override
    public void onRxError(int what, boolean processed, RxAndroidUtils.RxErrorType type) {
        setNoData(R.string.text_search_no_data_type_net);
    }

    /**
     * 拉取户型数据
     */

    private ArrayList<String> imgList = new ArrayList<String>();
    /**
     * Filled in fetchData's map step in parallel with imgList: entry i is the photo's name, two
     * newlines, then its tag or nothing.
     */
    private ArrayList<String> descList = new ArrayList<String>();


    /**
     * The new layout sends id, category hx2, and optionally p, subtype and salestat; the old
     * layout sends id, category hx and optionally p. Errors are routed through asyncWithError to
     * onRxError.
     */
    private void fetchData() {
        ViewUtil.setComplete(null);
        Map<String, String> params = new HashMap<>();
        if (isNew) {
            params.put("id", hId);
            params.put("ctg", "hx2");
            if (!TextUtils.isEmpty(channel))
                params.put("p", channel);

            if (!TextUtils.isEmpty(subtype))
                params.put("subtype", subtype);
            if (!TextUtils.isEmpty(salestat)) {
                params.put("salestat", salestat);
            }
        } else {
            params.put("id", hId);
            params.put("ctg", "hx");
            if (!TextUtils.isEmpty(channel))
                params.put("p", channel);
        }
        RetrofitSingleton.create(BaseUrlService.class).getHouseAlbumById(params)
                .map(album -> {
                    List<Photo> photos = null;
                    // Only the first album's photos are used; a null or empty response makes
                    // photos null, which the subscriber treats as no data.
                    if (album != null && album.size() > 0) {
                        if (album.get(0) != null)
                            photos = album.get(0).getA_photos();
                        if (photos != null && photos.size() > 0) {
                            for (int i = 0; i < photos.size(); i++) {
                                imgList.add(photos.get(i).getP_url());
                                descList.add(photos.get(i).getP_name() +
                                        "\n" + "\n" +
                                        (TextUtils.isEmpty(photos.get(i).getP_tag()) ? "" : photos.get(i).getP_tag()));
                            }
                        }
                    }
                    return photos;
                })
                .compose(asyncWithError(NET_HOUSE_TYPE, this))
                .compose(LifecycleBinder.subscribeUtilEvent(HouseTypeFragment.this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(photos -> {
                    // Non-empty photos in the new layout go to the list through
                    // ViewUtil.onListDataComplete. The old layout passes an empty list and then
                    // shows the no-data message, so photos reach it only through the full-screen
                    // album.
                    if (photos != null && photos.size() > 0) {
                        if (mListRefresh != null && mFlatsListView != null) {
                            if (noDataView != null)
                                noDataView.setVisibility(View.GONE);
                            if (isNew) {//判断是否是新的户型列表
                                ViewUtil.onListDataComplete(getActivity(), photos, mListRefresh, mFlatsAdapter, mFlatsListView);
                            } else {
                                ViewUtil.onListDataComplete(getActivity(), new ArrayList<Photo>(), mListRefresh, mFlatsOldAdapter, mFlatsListView);
                                setNoData(R.string.text_search_no_data_type);
                            }
                        }
                    } else {
                        setNoData(R.string.text_search_no_data_type);
                    }

                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    /**
     * The bottom-bar spacer is shown only when the house has a non-empty phone number; a null
     * house leaves it unchanged.
     */
    private void refreshBottomPlacer(House house) {
        if (house != null) {
            String tel = house.getH_tel();
            if (!TextUtils.isEmpty(tel)) {
                bottom_lay_placer.setVisibility(View.VISIBLE);
            } else {
                bottom_lay_placer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives a View visibility constant from the host and applies it to the ad spacer in the
     * list footer.
     */
    @Override
    public void operateBottomAd(int visibility) {
        if (bottom_ad_placer != null) {//占位空间显示隐藏
            bottom_ad_placer.setVisibility(visibility);
        }
    }

    /**
     * smoothScrollToPosition exists from API 8 (Froyo); older devices jump with setSelection
     * instead.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void setListViewPos(ListView lv, int idx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            lv.smoothScrollToPosition(idx);
        } else {
            lv.setSelection(idx);
        }
    }

    /**
     * Driven by the last onScroll value: the top button is hidden at row 0 and shown otherwise.
     */
    @Override
    protected int showOrHideTopBtn() {
        return firstVisibleItemPos == 0 ? View.GONE : View.VISIBLE;
    }


    /**
     * onScroll records the first visible row and tells the host whether to show the top button. A
     * touch scroll clears focus, stops the timer and hides the bottom bar, a fling does the same
     * without clearing focus, and going idle starts the timer again.
     */
    private void scrollMove() {
        if (mFlatsListView != null) {
            mFlatsListView.getActureListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int i, int i1) {
                    firstVisibleItemPos = firstVisibleItem;
                    if (fragmentInteractLisener != null)
                        fragmentInteractLisener.dispathToTop(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸滑动
                            View view = getActivity().getCurrentFocus();
                            if (null != view) {
                                view.clearFocus();
                            }
                            stopTimer();
                            if (fragmentInteractLisener != null)
                                fragmentInteractLisener.dispathBottomLay(View.GONE);
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://空闲中
                            startTimer();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING://惯性滑动
                            stopTimer();
                            if (fragmentInteractLisener != null)
                                fragmentInteractLisener.dispathBottomLay(View.GONE);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Dropdown rows show "name(num)", and their selected state follows each HxNav's checked flag,
     * which onClickRoomButton sets before notifying.
     */
    class MyAdapter extends ArrayAdapter<HxNav> {

        public MyAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View attachDataToView(int position, HxNav data, View view) {
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(String.format(data.getName() + "(%s)", data.getNum()));
            if (data.isChecked()) {
                title.setSelected(true);
            } else {
                title.setSelected(false);
            }
            return view;
        }
    }
}
