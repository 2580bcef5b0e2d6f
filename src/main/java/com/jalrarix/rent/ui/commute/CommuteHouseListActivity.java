/*
 * Shows a paged list of rental houses reachable from a chosen company location within a given
 * commute mode and time. One CommuteParam holds the location, coordinates, commute type, duration
 * and every filter choice. It is restored from storage in preparedCreate and then changed by the
 * location listener, the search result, the commute popup and the four filter popups. Each change
 * ends in refresh() or request(), which turns it into the query map for getCommuteList. onPause
 * saves only the location, coordinates, type and duration, so filters start empty on the next
 * visit, and filter clicks do nothing until initConfig has delivered the rent config.
 */
package com.jalrarix.rent.ui.commute;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.ObjectSaveUtil;
import com.jalrarix.library.ui.base.BaseListActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityCommuteHouseListBinding;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;

@Route(path = "/rent/commuteHouseList")
public class CommuteHouseListActivity extends BaseListActivity {
    /**
     * Storage key under which onPause saves, and preparedCreate reads back, the last commute
     * settings.
     */
    private final static String LAST_COMMUTE_PARAM = "last_commute_param";
    ActivityCommuteHouseListBinding binding;

    /**
     * Created on the first showCommutePopup call and reused after that; it edits its own copy of
     * type and duration, not commuteParam.
     */
    private CommutePopup commutePopup;
    /**
     * Shared query state: request reads it through getQueryMap, and the filters, the location
     * listener, the commute popup and the search result all write into it.
     */
    CommuteParam commuteParam;

    private LocationClient locationClient;

    /**
     * Each filter popup is built lazily on the first click of its tab, once mRentConfig is
     * available, and then reused so its selection survives between openings.
     */
    private CommuteFilterPopupPrice filterPopupPrice;
    private CommuteFilterPopupHouseType filterPopupHouseType;
    private CommuteFilterPopupMore filterPopupMore;
    private CommuteFilterPopupOrder filterPopupOrder;

    /**
     * Rent config delivered by initConfig; it stays null until then, and every filter click
     * returns early while it is null.
     */
    private RentHomeConfigBean mRentConfig;


    /**
     * Every popup created so far, each added once inside its null check, so hideAllPopExcept can
     * close the others before one opens.
     */
    private final List<PopupWindow> popupWindowList = new ArrayList<>();
    /**
     * Row delegate created in getAdapter; request updates its end location and transit code after
     * each non-empty page.
     */
    private CommuteHouseItem commuteHouseItem;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_commute_house_list);
        initList();
        initLocationClient();
        addEvent();

        // A missing saved param, or one without a location, leads to the permission request;
        // otherwise the saved company is shown at once and no location fix is needed.
        commuteParam = (CommuteParam) ObjectSaveUtil.readObjectValue(this, LAST_COMMUTE_PARAM);

        if (commuteParam == null) {
            commuteParam = new CommuteParam();
            // First-visit defaults: bus, within 30 minutes.
            commuteParam.setCommuteType(CommuteParam.CommuteType.BUS);
            commuteParam.setDuration(30);
            checkPermission();
        } else {
            String location = commuteParam.getLocation();
            if (TextUtils.isEmpty(location)) {
                checkPermission();
            } else {
                // The restored name is shown without the "(定位)" suffix that a location fix adds.
                showLocation(location);
                refreshJourneyContent(commuteParam);
            }
        }
    }

    /**
     * Configures the location client for bd09ll coordinates with address, description and POI
     * list. The listener writes into commuteParam only while it has no location yet, so a company
     * restored from storage or picked by search is never overwritten by a later fix.
     */
    private void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                String district = bdLocation.getDistrict();
                String street = bdLocation.getStreet();
                // District and street are both required because the location name is their
                // concatenation; a fix lacking either is ignored.
                if (TextUtils.isEmpty(commuteParam.getLocation())
                        && !TextUtils.isEmpty(district)
                        && !TextUtils.isEmpty(street)) {
                    String locationName = district + street;
                    commuteParam.setLat(bdLocation.getLatitude());
                    commuteParam.setLng(bdLocation.getLongitude());
                    commuteParam.setLocation(locationName);
                    // The "(定位)" suffix is added only on screen; commuteParam keeps the plain
                    // district-plus-street name.
                    showLocation(commuteParam.getLocation() + "(定位)");
                    binding.locUnavailable.llLocUnavailable.setVisibility(View.GONE);

                    // Page 1 is sent here, as onResresh sends for the same query.
                    request(1, commuteParam);
                }

            }
        });
        locationClient.setLocOption(option);
    }

    /**
     * On grant it expands the app bar and hides the no-location panel; the client itself is
     * started by startLoc from onResume. On refusal it puts a prompt in the header, opens the
     * commute popup through the pinned header's click, disables the app bar and shows the panel
     * that leads to company search.
     */
    @SuppressLint("CheckResult")
    private void checkPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        binding.appBarLayout.setExpanded(true);
                        binding.locUnavailable.llLocUnavailable.setVisibility(View.GONE);
                    } else {
                        showLocation("请输入你的公司");
                        binding.commutePin.header.performClick();
                        binding.appBarLayout.setEnabled(false);
                        binding.locUnavailable.llLocUnavailable.setVisibility(View.VISIBLE);
                    }

                });
    }

    /**
     * Starts only when both permissions are granted; otherwise the client stays idle and the
     * location must come from search.
     */
    private void startLoc() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.start();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        refreshJourneyContent(commuteParam);
        initPriceFilterView();
        initHouseTypeFilterView();
        initMoreFilterView();
        initOrderFilterView();
    }

    /**
     * Unlike the other three tabs, this one toggles by isShowing rather than by the tab's expanded
     * flag, and choosing an order never marks the tab as filtered.
     */
    private void initOrderFilterView() {
        binding.commuteFilterPin.filterOrder.setOnClickListener(v -> {
            if (mRentConfig == null) {
                return;
            }
            // Closing the other popups first keeps a single drop-down and a single mask on screen.
            hideAllPopExcept(filterPopupOrder);
            if (filterPopupOrder == null) {
                filterPopupOrder = new CommuteFilterPopupOrder(this);
                // mRentConfig is set in initConfig; a click before the config arrives is
                // ignored.
                filterPopupOrder.setData(mRentConfig.getZufangConfig().getTongqin_order_by());
                filterPopupOrder.setOnOrderSelectedListener(order -> {
                    commuteParam.setOrder(order);
                    refresh();
                });
                popupWindowList.add(filterPopupOrder);

            }
            filterPopupOrder.restore();

            if (filterPopupOrder.isShowing()) {
                filterPopupOrder.dismiss();
            } else {
                filterPopupOrder.showAsDropDown(binding.appBarLayout);
                binding.viewMask.setVisibility(View.VISIBLE);
            }
            // Set again on every click, replacing the previous listener; it hides the mask whether
            // the popup closes from a selection, a second click or hideAllPopExcept.
            filterPopupOrder.setOnDismissListener(() -> binding.viewMask.setVisibility(View.GONE));
        });
    }

    private void initMoreFilterView() {
        binding.commuteFilterPin.filterMore.setOnClickListener(v -> {
            if (mRentConfig == null) {
                return;
            }
            hideAllPopExcept(filterPopupMore);
            if (filterPopupMore == null) {
                filterPopupMore = new CommuteFilterPopupMore(this);
                filterPopupMore.setData(
                        mRentConfig.getZufangConfig().getOriginFrom(),
                        mRentConfig.getZufangConfig().getFitment(),
                        mRentConfig.getZufangConfig().getHouse_special()
                );
                filterPopupMore.setOnMoreSelectedListener((origin, fitment, special) -> {

                    commuteParam.setOrigin(origin);
                    commuteParam.setFitment(fitment);
                    commuteParam.setSpecial(special);

                    // The tab is marked filtered when any of the three choices is non-empty.
                    binding.commuteFilterPin.filterMore.setFiltered(!TextUtils.isEmpty(origin)
                            || !TextUtils.isEmpty(fitment)
                            || !TextUtils.isEmpty(special));
                    refresh();
                });
                popupWindowList.add(filterPopupMore);
            }
            filterPopupMore.restore();
            setFilterStatus(filterPopupMore, binding.commuteFilterPin.filterMore);
        });
    }

    private void initHouseTypeFilterView() {
        binding.commuteFilterPin.filterType.setOnClickListener(v -> {
            if (mRentConfig == null) {
                return;
            }
            hideAllPopExcept(filterPopupHouseType);
            if (filterPopupHouseType == null) {
                filterPopupHouseType = new CommuteFilterPopupHouseType(this);
                filterPopupHouseType.setData(
                        mRentConfig.getZufangConfig().getRenttype(),
                        mRentConfig.getZufangConfig().getRoom(),
                        mRentConfig.getZufangConfig().getRoom_type()
                );
                filterPopupHouseType.setOnHouseTypeSelectedListener((rentType, room, roomType) -> {

                    commuteParam.setRentType(rentType);
                    commuteParam.setRoom(room);
                    commuteParam.setRoomType(roomType);

                    // Only rentType decides the mark, so choosing just a room or room type leaves
                    // the tab unmarked.
                    binding.commuteFilterPin.filterType.setFiltered(!TextUtils.isEmpty(rentType));
                    refresh();
                });
                popupWindowList.add(filterPopupHouseType);
            }
            filterPopupHouseType.restore();
            setFilterStatus(filterPopupHouseType, binding.commuteFilterPin.filterType);
        });
    }

    private void initPriceFilterView() {
        binding.commuteFilterPin.filterPrice.setOnClickListener(v -> {
            if (mRentConfig == null) {
                return;
            }
            hideAllPopExcept(filterPopupPrice);
            if (filterPopupPrice == null) {
                filterPopupPrice = new CommuteFilterPopupPrice(this);
                filterPopupPrice.setData(mRentConfig.getZufangConfig().getPrice());
                filterPopupPrice.setOnPriceSelectedListener(new CommuteFilterPopupPrice.OnPriceSelectedListener() {
                    @Override
                    public void presetPriceSelected(String key) {
                        // A preset key and a custom range exclude each other: a preset zeroes
                        // start and end, and a custom range clears the key.
                        commuteParam.setPrice(key);
                        commuteParam.setPriceStart(0);
                        commuteParam.setPriceEnd(0);

                        binding.commuteFilterPin.filterPrice.setFiltered(!TextUtils.isEmpty(key));
                        refresh();
                    }

                    @Override
                    public void customPriceSelected(int start, int end) {
                        commuteParam.setPriceStart(start);
                        commuteParam.setPriceEnd(end);
                        commuteParam.setPrice("");

                        // The full range counts as no filter: 0 to 15000 leaves the tab unmarked,
                        // while 1000 to 15000 or 0 to 8000 marks it.
                        binding.commuteFilterPin.filterPrice.setFiltered(start != 0 || end != 15000);
                        refresh();
                    }
                });
                popupWindowList.add(filterPopupPrice);
            }
            filterPopupPrice.restore();
            setFilterStatus(
                    filterPopupPrice,
                    binding.commuteFilterPin.filterPrice);
        });
    }

    /**
     * Toggles by the tab's expanded flag rather than isShowing. The dismiss listener resets the
     * flag and hides the mask, so closing from elsewhere (mask tap, another tab, or a selection)
     * leaves the tab ready to open on its next click.
     */
    private void setFilterStatus(PopupWindow popupWindow,
                                 CommuteFilterItem commuteFilterItem) {
        if (commuteFilterItem.isExpand()) {
            popupWindow.dismiss();
            commuteFilterItem.setExpand(false);
        } else {
            popupWindow.showAsDropDown(binding.appBarLayout);
            binding.viewMask.setVisibility(View.VISIBLE);
            commuteFilterItem.setExpand(true);
        }
        popupWindow.setOnDismissListener(() -> {
            binding.viewMask.setVisibility(View.GONE);
            commuteFilterItem.setExpand(false);
        });
    }

    private void addEvent() {
        // The app bar starts pinned; request makes it collapsible only when the results overflow
        // the screen.
        setAppBarLayoutScrollable(false);
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int abs = Math.abs(verticalOffset);
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // The toolbar shows only once the bar is fully collapsed and hides only when it is
            // fully expanded; in between it keeps its last state.
            if (abs == 0) {
                binding.toolbar.setVisibility(View.INVISIBLE);
            } else if (abs >= totalScrollRange) {
                binding.toolbar.setVisibility(View.VISIBLE);
            }
        });
        binding.commuteHeader.llModify.setOnClickListener(v -> showCommutePopup());
        binding.commutePin.header.setOnClickListener(v -> {
            binding.appBarLayout.setExpanded(true, true);
            // The bar is expanded first and the popup opened 200 ms later, so it drops from the
            // journey text once that is back on screen.
            binding.appBarLayout.postDelayed(this::showCommutePopup, 200);
        });
        binding.locUnavailable.tvInputCompanyAddress.setOnClickListener(v -> gotoSearch());
        binding.commuteHeader.tvCompanyLoc.setOnClickListener(v -> gotoSearch());
        // Passing null excludes nothing, so tapping the mask closes every popup.
        binding.viewMask.setOnClickListener(v -> hideAllPopExcept(null));
        binding.commuteHeader.ivBack.setOnClickListener(v -> finish());
    }

    /**
     * Each dismiss fires that popup's own dismiss listener, which hides the mask and resets its
     * tab or header state.
     */
    private void hideAllPopExcept(@Nullable PopupWindow popupWindow) {
        for (PopupWindow window : popupWindowList) {
            if (window != popupWindow && window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    }

    /**
     * Toggles the type and duration popup below the journey text. Only a "find house" press with a
     * company location set copies type and duration back, updates the header and reloads. Without
     * a location a toast asks for the company address and the popup stays open.
     */
    private void showCommutePopup() {
        hideAllPopExcept(commutePopup);
        if (commutePopup == null) {
            commutePopup = new CommutePopup(this);
            commutePopup.setCommuteParam(commuteParam);
            commutePopup.setOnChoiceChangedListener(commuteParam -> {

                // The lambda parameter shadows the field: this.commuteParam is the activity's
                // shared state, commuteParam is the popup's copy.
                if (!TextUtils.isEmpty(this.commuteParam.getLocation())) {
                    this.commuteParam.setCommuteType(commuteParam.getCommuteType());
                    this.commuteParam.setDuration(commuteParam.getDuration());
                    refreshJourneyContent(this.commuteParam);

                    showLocation(this.commuteParam.getLocation());
                    commutePopup.dismiss();

                    refresh();
                } else {
                    // Moves the toast to the top, 52 dp down, where it is not covered by the open
                    // popup.
                    ToastUtils.getDefaultMaker().setGravity(Gravity.TOP, 0, ScreenUtil.dip2px(this, 52));
                    ToastUtils.showShort("请输入公司地址");
                }

            });
            commutePopup.setOnDismissListener(() -> {
                binding.viewMask.setVisibility(View.GONE);
                binding.commuteHeader.ivIndicator.setRotation(0);
                binding.commuteHeader.tvAction.setText("修改");
                // Reloading the popup from the activity's param on every dismiss discards choices
                // that were never confirmed.
                commutePopup.setCommuteParam(commuteParam);
            });
            popupWindowList.add(commutePopup);
        }
        if (commutePopup.isShowing()) {
            commutePopup.dismiss();
        } else {
            binding.commuteHeader.ivIndicator.setRotation(180);
            binding.commuteHeader.tvAction.setText("收起");
            commutePopup.showAsDropDown(binding.commuteHeader.tvJourneyContent);
            binding.viewMask.setVisibility(View.VISIBLE);
        }
    }

    private void gotoSearch() {
        hideAllPopExcept(null);
        // Request code 100; onActivityResult looks only at result code 101 and a non-null intent.
        ARouter.getInstance().build("/rent/commuteSearch").navigation(this, 100);
    }

    private void refreshJourneyContent(CommuteParam commuteParam) {
        // For example a type named X with duration 30 gives "X30分钟以内".
        binding.commuteHeader.tvJourneyContent.setText(String.format(Locale.getDefault(), "%s%d分钟以内", commuteParam.getCommuteType().getName(), commuteParam.getDuration()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Filters and order are left out of the saved object, so only the location and commute
        // settings carry over to the next visit.
        CommuteParam tempCommuteParam = new CommuteParam();
        tempCommuteParam.setLocation(commuteParam.getLocation());
        tempCommuteParam.setLat(commuteParam.getLat());
        tempCommuteParam.setLng(commuteParam.getLng());
        tempCommuteParam.setCommuteType(commuteParam.getCommuteType());
        tempCommuteParam.setDuration(commuteParam.getDuration());
        ObjectSaveUtil.saveObjectValue(this, LAST_COMMUTE_PARAM, tempCommuteParam);
    }

    @Override
    protected void initData() {
        initConfig();
    }

    /**
     * Any error closes the activity, because the filters cannot be built without the config. When
     * a location is already known, the first page loads here; otherwise the first load waits for a
     * location fix or a search result.
     */
    private void initConfig() {
        RentConfigUtil.getRentHomeConfig(this, false)
                .subscribe(new Subscriber<RentHomeConfigBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("配置获取失败");
                        finish();
                    }

                    @Override
                    public void onNext(RentHomeConfigBean bean) {
                        if (bean == null) {
                            ToastUtils.showShort("配置获取失败");
                            finish();
                        }
                        mRentConfig = bean;
                        //如果活动定位直接请求，进行刷新
                        if (!TextUtils.isEmpty(commuteParam.getLocation())) {
                            refresh();
                        }
                    }
                });
    }

    @Override
    public ViewGroup getContainerView() {
        return binding.listContainer;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.empty_decorate;
    }

    @Override
    public void onResresh() {
        request(1, commuteParam);
    }

    @Override
    public void onLoadmore(int curPage) {
        request(curPage, commuteParam);
    }

    @Override
    public MultiItemTypeLoadMoreAdapter getAdapter() {
        // The delegate is kept in a field so request can pass it the end location for the rows.
        MultiItemTypeLoadMoreAdapter adapter
                = new MultiItemTypeLoadMoreAdapter<>(this, new ArrayList<>());
        commuteHouseItem = new CommuteHouseItem();
        adapter.addItemViewDelegate(commuteHouseItem);
        return adapter;
    }

    @Override
    public int getPageSize() {
        // Sent as pageSize with every request.
        return 20;
    }

    /**
     * Fills the header and pinned bar. The title's max width is computed in a posted task because
     * the neighbouring views have no width before layout: screen width minus a 38 dp margin and
     * the type, duration and indicator widths. For example, on a 1080 px screen with a 114 px
     * margin and views of 150, 210 and 60 px, the title may use 546 px.
     */
    private void showLocation(String location) {
        binding.commuteHeader.tvCompanyLoc.setText(location);
        binding.commutePin.tvType.setText(String.format("·%s·", commuteParam.getCommuteType().getName()));
        binding.commutePin.tvDuration.setText(String.format(Locale.getDefault(), "%d分钟以内", commuteParam.getDuration()));

        //标题区域宽度动态计算
        binding.commutePin.header.post(() -> {
            int margin = ScreenUtil.dip2px(this, 38);
            int commuteTypeWidth = binding.commutePin.tvType.getWidth();
            int commuteDurationWidth = binding.commutePin.tvDuration.getWidth();
            int commuteIndicatorWidth = binding.commutePin.llIndicator.getWidth();
            binding.commutePin.tvTitle.setMaxWidth(ScreenUtil.getScreenWidth(this) - margin - commuteTypeWidth - commuteDurationWidth - commuteIndicatorWidth);
            binding.commutePin.tvTitle.setText(location);
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code 101 with a "location" extra replaces the place name and coordinates, hides
        // the no-location panel and reloads the list.
        if (resultCode == 101 && data != null) {
            binding.locUnavailable.llLocUnavailable.setVisibility(View.GONE);
            CommuteSearchResult result = (CommuteSearchResult) data.getSerializableExtra("location");
            commuteParam.setLocation(result.getName());
            commuteParam.setLat(result.getLat());
            commuteParam.setLng(result.getLng());
            showLocation(commuteParam.getLocation());
            refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the permission dialog; once a location
        // is set, the listener ignores further fixes.
        startLoc();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the base class tears the activity down.
        locationClient.stop();
        super.onDestroy();
    }

    /**
     * Builds the query from getQueryMap plus curPage and pageSize and passes the page to setData.
     * A null body or null data is handled like an error, which ends in setData(null).
     */
    private void request(int curPage, CommuteParam param) {
        Map<String, String> params = param.getQueryMap();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(getPageSize()));

        RetrofitSingleton.create(NewRentUrlService.class).getCommuteList(params)
                .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                .subscribe(commuteHouseBean -> {
                    if (commuteHouseBean == null || commuteHouseBean.getData() == null) {
                        onRxError(0, false, null);
                    } else {
                        setData(commuteHouseBean.getData());
                        //如果页面已有数据，需要校验列表AppBarLayout是否可折叠
                        if (CollectionUtil.hasData(commuteHouseBean.getData())) {
                            // The row delegate gets the end point, name and transit code from the
                            // same param that built this query.
                            commuteHouseItem.setEndLocation(new LatLng(param.getLat(), param.getLng()));
                            commuteHouseItem.setEndLocationName(param.getLocation());
                            commuteHouseItem.setTransit(param.getCommuteType().getCode());
                            // The bar may collapse only when the rows overflow the space below it,
                            // at an estimated 150 dp per row. For example, 5 rows at 450 px make
                            // 2250 px; against a 2340 px screen with a 600 px bar that leaves 1740
                            // px, so it becomes scrollable. Only the current page's size is
                            // counted.
                            setAppBarLayoutScrollable(commuteHouseBean.getData().size() * ScreenUtil.dip2px(this, 150) > (ScreenUtil.getScreenHeight(this) - binding.appBarLayout.getHeight()));

                        } else {
                            // An empty page hides the no-location panel and pins the app bar.
                            binding.locUnavailable.llLocUnavailable.setVisibility(View.GONE);
                            setAppBarLayoutScrollable(false);
                        }
                    }
                });

    }

    /**
     * Also passed to asyncAndError as the error handler; every failure just clears the list
     * through setData(null).
     */
    public void onRxError(int status, boolean refresh, RxAndroidUtils.RxErrorType rxErrorType) {
        setData(null);
    }

    /**
     * 设置Scroll是否可折叠
     */
    private void setAppBarLayoutScrollable(boolean scrollable) {
        // Scroll flags are read only from the bar's first child: 0 pins it, while SCROLL,
        // EXIT_UNTIL_COLLAPSED and SNAP let it collapse to its minimum height and snap.
        // setLayoutParams is needed to apply the change.
        View mAppBarChildAt = binding.appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        if (scrollable) {
            mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            mAppBarParams.setScrollFlags(0);
        }
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }
}
