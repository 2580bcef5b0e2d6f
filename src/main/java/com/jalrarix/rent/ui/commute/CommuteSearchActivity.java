/*
 * Lets the user pick a commute destination from three sources (places near the current location,
 * map suggestions for typed text, and up to five recent picks) and returns the pick to the calling
 * screen. The location listener fills the current address and then starts a nearby office-building
 * search around that fix. Every pick goes through addHistorySearch, which saves the list as JSON
 * in shared preferences, and through locationSelected, which sets the result and closes the
 * screen. The three list adapters are built in initView, and later callbacks and initData depend
 * on them existing.
 */
package com.jalrarix.rent.ui.commute;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityCommuteSearchBinding;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索
 */
@Route(path = "/rent/commuteSearch")
public class CommuteSearchActivity extends BaseCommonActivity {

    /**
     * Shared-preferences key holding the history list as a JSON array of CommuteSearchResult.
     */
    private static final String COMMUTE_SEARCH_HISTORY = "commute_search_history";
    ActivityCommuteSearchBinding binding;
    private LocationClient locationClient;
    /**
     * Last location fix; null until onReceiveLocation runs, and searchNearby and the
     * current-address click both read it.
     */
    LatLng latLng;
    /**
     * Most-recent-first history, capped at five entries by addHistorySearch and replaced wholesale
     * by getHistorySearch.
     */
    private List<CommuteSearchResult> searchHistoryList = new ArrayList<>();

    private CommonAdapter<CommuteSearchResult> searchHistoryAdapter;
    private CommonAdapter<SuggestionResult.SuggestionInfo> keywordSearchAdapter;
    private CommonAdapter<PoiInfo> nearbyAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_commute_search);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        // Asking for permission only updates the hint row; locating itself starts in onResume
        // through startLoc.
        checkPermission();
        initLocationClient();
    }

    private void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        // Address and street details are needed because onReceiveLocation treats an empty district
        // or street as a failed fix.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Coordinates are stored before the address check, so latLng is set even when the
                // text shows the failure message.
                latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                String district = bdLocation.getDistrict();
                String street = bdLocation.getStreet();
                if (TextUtils.isEmpty(district) || TextUtils.isEmpty(street)) {
                    binding.tvLoc.setText("无法获取定位信息");
                    binding.tvGrantLocPermission.setVisibility(View.VISIBLE);
                    return;
                }
                binding.tvGrantLocPermission.setVisibility(View.GONE);
                // District and street are joined with no separator to form both the shown text and
                // the stored result name.
                String trim = district + street;
                binding.tvLoc.setText(trim);
                // Handler is replaced on each fix, so a click always uses the latest text and
                // coordinates. finish() inside locationSelected only schedules closing, so the
                // history is still saved afterwards.
                binding.tvLoc.setOnClickListener(v -> {
                    CommuteSearchResult commuteSearchResult = new CommuteSearchResult(trim, latLng.latitude, latLng.longitude);
                    locationSelected(commuteSearchResult);
                    addHistorySearch(commuteSearchResult);
                });
                // Each successful fix starts a fresh nearby search centred on the new latLng.
                searchNearby();
            }
        });
        locationClient.setLocOption(option);
    }

    @Override
    protected void initView() {
        binding.tvCancel.setOnClickListener(v -> {
            finish();
        });
        binding.tvGrantLocPermission.setOnClickListener(v -> {
            AppUtils.launchAppDetailsSettings();
        });
        binding.layoutSearchHistory.ivDelete.setOnClickListener(v -> {
            (new ModalDialog.Builder())
                    .content("是否要清空搜索历史？")
                    .left("取消")
                    .light(ModalDialog.LightType.RIGHT)
                    .right("确定")
                    .rightClick(contentView -> {
                        clearHistorySearch();
                    })
                    .build(thisInstance)
                    .show();
        });
        binding.ivClear.setOnClickListener(v -> {
            binding.etAddress.setText("");

        });
        binding.etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed text, so input of only spaces counts as empty and clears the
                // dropdown instead of searching.
                String keyword = binding.etAddress.getEditableText().toString().trim();
                if (keyword.length() > 0) {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    // A suggestion request is sent on every edit; results come back asynchronously
                    // and each one replaces the dropdown contents.
                    searchByKeyword(keyword);
                } else {
                    binding.rvDropdown.setVisibility(View.GONE);
                    binding.ivClear.setVisibility(View.GONE);
                    // Emptying the adapter stops stale suggestions from showing when the dropdown
                    // is made visible again.
                    keywordSearchAdapter.setmDatas(new ArrayList<>());
                    keywordSearchAdapter.notifyDataSetChanged();
                    binding.rvDropdown.setVisibility(View.GONE);
                }
            }
        });
        // These build the adapters that the text watcher, location listener and initData use, so
        // they must run before any of those callbacks.
        showSearchHistory();
        showNearby();
        showSearchDropdownList();
    }

    @Override
    protected void initData() {
        // Needs searchHistoryAdapter, which showSearchHistory creates in initView.
        getHistorySearch();
    }

    private void showSearchHistory() {
        searchHistoryAdapter = new CommonAdapter<CommuteSearchResult>(this, R.layout.layout_commute_search_history_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, CommuteSearchResult commuteSearchResult, int position) {
                holder.setText(R.id.tv_title, commuteSearchResult.getName());
            }
        };
        searchHistoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped entry is moved to the front of the history before the screen closes.
                CommuteSearchResult commuteSearchResult = searchHistoryAdapter.getDatas().get(position);
                addHistorySearch(commuteSearchResult);
                locationSelected(commuteSearchResult);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.layoutSearchHistory.rvSearchHistory.setAdapter(searchHistoryAdapter);
    }

    /**
     * Hands the pick back under the "location" extra with result code 101, then hides the keyboard
     * and closes the screen.
     */
    final void locationSelected(CommuteSearchResult commuteSearchResult) {
        Intent intent = new Intent();
        intent.putExtra("location", commuteSearchResult);
        setResult(101, intent);
        KeyboardUtils.hideSoftInput(CommuteSearchActivity.this);
        finish();
    }

    /**
     * Deduplicates by name, puts the pick first, caps at five, then refreshes the list, saves it
     * and updates visibility. Example: with [A,B,C,D,E], picking C gives [C,A,B,D,E]; picking a
     * new F gives [F,A,B,C,D,E], trimmed to [F,A,B,C,D].
     */
    final void addHistorySearch(CommuteSearchResult commuteSearchResult) {
        for (int i = 0; i < searchHistoryList.size(); i++) {
            // Only the first entry with the same name is removed; coordinates are not compared.
            if (TextUtils.equals(searchHistoryList.get(i).getName(), commuteSearchResult.getName())) {
                searchHistoryList.remove(i);
                break;
            }
        }
        searchHistoryList.add(0, commuteSearchResult);
        if (searchHistoryList.size() > 5) {
            searchHistoryList = searchHistoryList.subList(0, 5);
        }
        searchHistoryAdapter.setmDatas(searchHistoryList);
        searchHistoryAdapter.notifyDataSetChanged();
        String str = SoapService.getGson().toJson(searchHistoryList);
        SPUtils.getInstance().put(COMMUTE_SEARCH_HISTORY, str);
        setHistoryVisible();
    }

    private void clearHistorySearch() {
        // The list is cleared in place, so the adapter still holds the same list object and needs
        // no setmDatas call.
        searchHistoryList.clear();
        searchHistoryAdapter.notifyDataSetChanged();
        // An empty JSON array is saved, so the next load finds no entries.
        String str = SoapService.getGson().toJson(searchHistoryList);
        SPUtils.getInstance().put(COMMUTE_SEARCH_HISTORY, str);
        setHistoryVisible();
    }

    private void setHistoryVisible() {
        if (CollectionUtil.hasData(searchHistoryList)) {
            binding.layoutSearchHistory.layoutHistory.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSearchHistory.layoutHistory.setVisibility(View.GONE);
        }
    }

    private void getHistorySearch() {
        SPUtils spUtils = SPUtils.getInstance();
        // When nothing is stored, the read string is empty; Gson parsing then gives null, which
        // the check below turns into an empty list.
        String json = spUtils.getString(COMMUTE_SEARCH_HISTORY);
        searchHistoryList = SoapService.getGson().fromJson(json, new TypeToken<List<CommuteSearchResult>>() {
        }.getType());
        if (searchHistoryList == null) {
            searchHistoryList = new ArrayList<>();
        }
        searchHistoryAdapter.setmDatas(searchHistoryList);
        searchHistoryAdapter.notifyDataSetChanged();
        setHistoryVisible();
    }

    @SuppressLint("CheckResult")
    private void checkPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(aBoolean -> {
                    // Emits one combined result that is true only when both location permissions
                    // are granted.
                    if (aBoolean) {
                        binding.tvGrantLocPermission.setVisibility(View.GONE);
                    } else {
                        binding.tvLoc.setText("无法获取定位信息");
                        binding.tvGrantLocPermission.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Starts locating only when both permissions are held; otherwise the screen keeps its failure
     * text and no fix arrives.
     */
    private void startLoc() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationClient.start();
    }

    final void searchNearby() {
        // A new search object is made for each request and destroyed in its own result callback,
        // after the list is updated.
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Any error or null result hides the whole nearby section, even if it showed
                // results before.
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    binding.layoutNearby.nearby.setVisibility(View.VISIBLE);
                    List<PoiInfo> allPoi = poiResult.getAllPoi();
                    if (allPoi != null) {
                        // At most the first ten places are shown.
                        nearbyAdapter.setmDatas(allPoi.size() > 10 ? allPoi.subList(0, 10) : allPoi);
                        nearbyAdapter.notifyDataSetChanged();
                    }
                } else {
                    binding.layoutNearby.nearby.setVisibility(View.GONE);
                }
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        // Searches within a 1000-metre radius of the latest fix using a fixed keyword.
        option.keyword("写字楼").location(latLng).radius(1000);
        poiSearch.searchNearby(option);
    }

    private void showNearby() {
        nearbyAdapter = new CommonAdapter<PoiInfo>(this, R.layout.layout_commute_search_history_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, PoiInfo commuteSearchResult, int position) {
                holder.setText(R.id.tv_title, commuteSearchResult.name);
            }
        };
        nearbyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                PoiInfo poiInfo = nearbyAdapter.getDatas().get(position);
                // Only name and coordinates of the place are kept in the history entry.
                CommuteSearchResult commuteSearchResult = new CommuteSearchResult(poiInfo.name, poiInfo.location.latitude, poiInfo.location.longitude);
                addHistorySearch(commuteSearchResult);
                locationSelected(commuteSearchResult);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.layoutNearby.rvNearby.setAdapter(nearbyAdapter);
    }

    private void searchByKeyword(String keyWord) {
        SuggestionSearch suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(suggestionResult -> {
            // Failed or null responses are ignored, so the dropdown keeps its previous contents
            // and visibility.
            if (suggestionResult != null && suggestionResult.error == SearchResult.ERRORNO.NO_ERROR) {
                keywordSearchAdapter.setmDatas(suggestionResult.getAllSuggestions());
                keywordSearchAdapter.notifyDataSetChanged();
                binding.rvDropdown.setVisibility(View.VISIBLE);
            }
        });
        SuggestionSearchOption option = new SuggestionSearchOption();
        // Suggestions are limited to a single fixed city through citylimit(true).
        option.city("南京");
        option.citylimit(true);
        option.keyword(keyWord);
        suggestionSearch.requestSuggestion(option);
    }

    private void showSearchDropdownList() {
        keywordSearchAdapter = new CommonAdapter<SuggestionResult.SuggestionInfo>(this, R.layout.commute_search_dropdown_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, SuggestionResult.SuggestionInfo info, int i) {
                holder.setText(R.id.name, info.key);
                holder.setText(R.id.address, info.district);
            }
        };
        keywordSearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SuggestionResult.SuggestionInfo suggestionInfo = keywordSearchAdapter.getDatas().get(position);
                // Suggestions without coordinates cannot become a result, so tapping them does
                // nothing.
                if (suggestionInfo.pt == null) {
                    return;
                }
                CommuteSearchResult commuteSearchResult = new CommuteSearchResult(suggestionInfo.key, suggestionInfo.pt.latitude, suggestionInfo.pt.longitude);
                addHistorySearch(commuteSearchResult);
                locationSelected(commuteSearchResult);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvDropdown.setAdapter(keywordSearchAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, which lets a permission granted in system settings take effect
        // after the user returns.
        startLoc();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startLoc in onResume; stopping in onStop ends location updates while the
        // screen is hidden.
        locationClient.stop();
    }
}
