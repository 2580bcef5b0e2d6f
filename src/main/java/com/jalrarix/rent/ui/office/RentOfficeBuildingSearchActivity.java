/*
 * Keyword search screen for three kinds of office rental listing, chosen by the searchType extra.
 * Each edit to the search field runs doSearch, which asks one of three remote services for
 * suggestions and fills a single shared suggestion list. Picking a suggestion, a history entry or
 * a hot-search tag, or pressing the keyboard's search action, either hands the choice back to the
 * caller as an activity result or opens the matching list page through ARouter. Search history is
 * a newest-first string list, capped at ten by addHistorySearch, shown in a swipe-to-delete list
 * and saved as JSON in SharedPreferences under a key suffixed per search type. initData must set
 * that key suffix before getHistorySearch reads it, and getHistorySearch must load
 * mHistorySearchList before the other history methods run.
 */
package com.jalrarix.rent.ui.office;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.fragment.SearchRelationFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.BuildingSearchBean;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.newhouse.model.UnionOfficeSearchBean;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentOfficeSearchBinding;
import com.jalrarix.rent.view.recyclerview.SwipeMenuItem;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class RentOfficeBuildingSearchActivity extends BaseCommonActivity {

    /**
     * Result codes passed to setResult when the screen was opened with needBackResult. 101 always
     * carries EXTRA_KEYWORD. 102 comes from a hot-search tag and carries either EXTRA_KEYWORD or
     * the pair EXTRA_DISTRICT_ID and EXTRA_STREET_ID.
     */
    public static final int RESULT_CODE_WITH_KEYWORD = 101;
    public static final int RESULT_CODE_WITH_HOT_SEARCH = 102;

    /**
     * Values for the searchType extra. Each one selects the field hint, the history key suffix,
     * the suggestion service and the ARouter path used on selection.
     */
    public static final int SEARCH_TYPE_OFFICE_LIST = 201;
    public static final int SEARCH_TYPE_BUILDING_LIST = 202;
    public static final int SEARCH_TYPE_UNION_OFFICE_LIST = 203;

    /**
     * Extra names on the result Intent, which the calling activity reads in onActivityResult.
     */
    public static final String EXTRA_KEYWORD = "extra_keyword";
    public static final String EXTRA_DISTRICT_ID = "extra_district_id";
    public static final String EXTRA_STREET_ID = "extra_street_id";

    private ActivityRentOfficeSearchBinding binding;

    private CommonAdapter<AssociateKeyword> mSearchResultAdapter;
    private CommonAdapter<String> mHistorySearchAdapter;
    private CommonAdapter<RentHomeConfigBean.HotSearchOffice> mHotSearchAdapter;

    /**
     * When true, every selection path ends in setResult and finish; when false, it navigates and
     * leaves this screen open.
     */
    private boolean mNeedBackResult = false;

    private int mSearchType = SEARCH_TYPE_OFFICE_LIST;

    /**
     * Not final because initData appends "office", "building" or "union" to it, so each search
     * type keeps its own history, e.g. "sp_history_search_keyoffice".
     */
    private String SP_HISTORY_SEARCH_KEY = "sp_history_search_key";

    /**
     * Null until getHistorySearch runs; addHistorySearch, removeHistorySearch and
     * clearHistorySearch all dereference it.
     */
    private List<String> mHistorySearchList;

    /**
     * Opens the screen. With needBackResult the context is cast to Activity, so passing a
     * non-Activity context throws ClassCastException; the caller then receives request code 200
     * together with one of the RESULT_CODE values.
     */
    public static void jumpIn(Context context, boolean needBackResult, int searchType) {
        Intent intent = new Intent(context, RentOfficeBuildingSearchActivity.class);
        intent.putExtra("needBackResult", needBackResult);
        intent.putExtra("searchType", searchType);
        if (needBackResult) {
            ((Activity) context).startActivityForResult(intent, 200);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The binding is created here, and initData relies on every view reference coming from it,
        // so this must run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_office_search);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        // Missing extras fall back to navigating (false) and the office-list type.
        mNeedBackResult = getIntent().getBooleanExtra("needBackResult", false);
        mSearchType = getIntent().getIntExtra("searchType", SEARCH_TYPE_OFFICE_LIST);
        // The watcher is attached before the rest of the setup, so any text change from here on
        // triggers a suggestion request.
        binding.etSearch.addTextChangedListener(mTextWatcher);
        switch (mSearchType) {
            case SEARCH_TYPE_OFFICE_LIST:
                binding.etSearch.setHint("请输入区域/商圈或者写字楼名称");
                SP_HISTORY_SEARCH_KEY = SP_HISTORY_SEARCH_KEY + "office";
                break;
            case SEARCH_TYPE_BUILDING_LIST:
                binding.etSearch.setHint("请输入写字楼楼盘名");
                SP_HISTORY_SEARCH_KEY = SP_HISTORY_SEARCH_KEY + "building";
                break;
            case SEARCH_TYPE_UNION_OFFICE_LIST:
                binding.etSearch.setHint("请输入联合办公楼盘名称");
                SP_HISTORY_SEARCH_KEY = SP_HISTORY_SEARCH_KEY + "union";
                break;
        }
        // IME_ACTION_SEARCH is the search key on the soft keyboard. Returning true consumes that
        // action; returning false lets other editor actions keep their default handling.
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed text is used even when it is blank, so an empty keyword can still be
                // returned or sent to a list page; only the history step below filters it out.
                String keyword = binding.etSearch.getText().toString().trim();
                if (mNeedBackResult) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEYWORD, keyword);
                    setResult(RESULT_CODE_WITH_KEYWORD, intent);
                    finish();
                } else {
                    FiltrateTransBean requestBean = new FiltrateTransBean();
                    requestBean.keyWord = keyword;
                    if (mSearchType == SEARCH_TYPE_OFFICE_LIST) {
                        ARouter.getInstance().build("/rent/officeList")
                                .withSerializable("request", requestBean)
                                .navigation();
                    } else if (mSearchType == SEARCH_TYPE_BUILDING_LIST) {
                        ARouter.getInstance().build("/rent/buildingList")
                                .withSerializable("request", requestBean)
                                .navigation();
                    } else if (mSearchType == SEARCH_TYPE_UNION_OFFICE_LIST) {
                        ARouter.getInstance().build("/rent/unionOfficeList")
                                .withSerializable("request", requestBean)
                                .navigation();
                    }
                    // Navigation leaves this activity on the back stack, so the suggestion list is
                    // hidden to avoid showing stale results when the user comes back.
                    binding.rvSearchList.setVisibility(View.GONE);
                }
                KeyboardUtils.hideSoftInput(binding.etSearch);
                // Only non-empty keywords enter history, which keeps blank rows out of the
                // persisted list.
                if (!TextUtils.isEmpty(keyword)) {
                    addHistorySearch(keyword);
                }
                return true;
            }
            return false;
        });
        binding.rvSearchList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // The adapter starts with an empty list and is filled by doSearch. The subtitle joins
        // district and location: district "A" with location "B" gives "A B", district only gives
        // "A " with a trailing space, and location only gives "B".
        mSearchResultAdapter = new CommonAdapter<AssociateKeyword>(this, R.layout.item_rent_search, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, AssociateKeyword associateKeyword, int position) {
                holder.setText(R.id.tv_title, associateKeyword.getName());
                String text = "";
                if (!TextUtils.isEmpty(associateKeyword.getDistrict())) {
                    text = associateKeyword.getDistrict() + " ";
                }
                if (!TextUtils.isEmpty(associateKeyword.getLocation())) {
                    text = text + associateKeyword.getLocation();
                }
                holder.setText(R.id.tv_area, text);
            }
        };
        mSearchResultAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes whichever list doSearch last installed, so the row always
                // matches the most recent suggestions.
                AssociateKeyword keyword = mSearchResultAdapter.getDatas().get(position);
                if (mNeedBackResult) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEYWORD, keyword.getName());
                    setResult(RESULT_CODE_WITH_KEYWORD, intent);
                    finish();
                } else {
                    FiltrateTransBean requestBean = new FiltrateTransBean();
                    requestBean.keyWord = keyword.getName();
                    if (mSearchType == SEARCH_TYPE_OFFICE_LIST) {
                        ARouter.getInstance().build("/rent/officeList")
                                .withSerializable("request", requestBean)
                                .navigation();
                    } else if (mSearchType == SEARCH_TYPE_BUILDING_LIST) {
                        ARouter.getInstance().build("/rent/buildingList")
                                .withSerializable("request", requestBean)
                                .navigation();
                    } else if (mSearchType == SEARCH_TYPE_UNION_OFFICE_LIST) {
                        ARouter.getInstance().build("/rent/unionOfficeList")
                                .withSerializable("request", requestBean)
                                .navigation();
                    }
                    binding.rvSearchList.setVisibility(View.GONE);
                }
                KeyboardUtils.hideSoftInput(RentOfficeBuildingSearchActivity.this);
                // Unlike the IME path there is no empty check here; the suggestion name goes
                // straight into history after the result or navigation step.
                addHistorySearch(keyword.getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvSearchList.setAdapter(mSearchResultAdapter);
        // The list stays hidden until doSearch receives a non-empty response.
        binding.rvSearchList.setVisibility(View.GONE);
        binding.ivSearchClear.setOnClickListener(v -> {
            binding.etSearch.setText("");
        });
        binding.tvCancel.setOnClickListener(v -> finish());
        // The hot-search block starts hidden. Only the office type loads it; the other two types
        // keep it hidden below.
        binding.llHotSearch.setVisibility(View.GONE);
        // For the office type, RentConfigUtil supplies the home config. A null config, an empty
        // hot_search_office list and a failed request all leave the section hidden.
        switch (mSearchType) {
            case SEARCH_TYPE_OFFICE_LIST:
                //获取热门搜索数据
                RentConfigUtil.getRentHomeConfig(thisInstance, false).subscribe(new Action1<RentHomeConfigBean>() {
                    @Override
                    public void call(RentHomeConfigBean rentHomeConfigBean) {
                        if (rentHomeConfigBean == null) {
                            binding.llHotSearch.setVisibility(View.GONE);
                            return;
                        }
                        List<RentHomeConfigBean.HotSearchOffice> hotSearch = rentHomeConfigBean.getHot_search_office();
                        if (CollectionUtil.hasData(hotSearch)) {
                            // A flexbox layout in ROW direction with WRAP lets tags of different
                            // widths flow onto new lines instead of forming a single column.
                            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(thisInstance);
                            //方向 主轴为水平方向，起点在左端。
                            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                            //按正常方向换行
                            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                            binding.rvHotSearch.setLayoutManager(flexboxLayoutManager);

                            // The adapter is built on the returned hotSearch list, and the section
                            // becomes visible only after the adapter is set.
                            mHotSearchAdapter = new CommonAdapter<RentHomeConfigBean.HotSearchOffice>(thisInstance, R.layout.item_hot_search_office, hotSearch) {
                                @Override
                                protected void convert(ViewHolder holder, RentHomeConfigBean.HotSearchOffice hotSearchOffice, int position) {
                                    holder.setText(R.id.tv_name, hotSearchOffice.getTitle());
                                }
                            };
                            mHotSearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // The analytics click is logged before any branching, so it is
                                    // recorded even when the tap finishes the activity.
                                    AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeBuildingSearchActivity", "sbfyssy-rmss", null);
                                    RentHomeConfigBean.HotSearchOffice item = mHotSearchAdapter.getDatas().get(position);
                                    // A tag with a non-empty keyword acts like a keyword search.
                                    // Otherwise it carries district and street ids, which go to
                                    // the caller as extras, or into a QUYU location filter on
                                    // FiltrateTransBean. Hot-search taps never touch history.
                                    if (mNeedBackResult) {
                                        if (!TextUtils.isEmpty(item.getKeyword())) {
                                            Intent intent = new Intent();
                                            intent.putExtra(EXTRA_KEYWORD, item.getKeyword());
                                            setResult(RESULT_CODE_WITH_HOT_SEARCH, intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra(EXTRA_DISTRICT_ID, item.getDistrict_id());
                                            intent.putExtra(EXTRA_STREET_ID, item.getStreet_id());
                                            setResult(RESULT_CODE_WITH_HOT_SEARCH, intent);
                                            finish();
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(item.getKeyword())) {
                                            FiltrateTransBean requestBean = new FiltrateTransBean();
                                            requestBean.keyWord = item.getKeyword();
                                            // Only the office route is checked because hot search
                                            // is loaded only for SEARCH_TYPE_OFFICE_LIST.
                                            if (mSearchType == SEARCH_TYPE_OFFICE_LIST) {
                                                ARouter.getInstance().build("/rent/officeList")
                                                        .withSerializable("request", requestBean)
                                                        .navigation();
                                            }
                                        } else {
                                            FiltrateTransBean requestBean = new FiltrateTransBean();
                                            // For a location search, districtOrRail holds the
                                            // district id and lineOrStreet holds the street id,
                                            // with weizhiType set to QUYU.
                                            requestBean.weizhiType = FiltrateTransBean.WeiZhiType.QUYU;
                                            requestBean.districtOrRail = item.getDistrict_id();
                                            requestBean.lineOrStreet = item.getStreet_id();
                                            if (mSearchType == SEARCH_TYPE_OFFICE_LIST) {
                                                ARouter.getInstance().build("/rent/officeList")
                                                        .withSerializable("request", requestBean)
                                                        .navigation();
                                            }
                                        }
                                    }
                                    KeyboardUtils.hideSoftInput(RentOfficeBuildingSearchActivity.this);
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            binding.rvHotSearch.setAdapter(mHotSearchAdapter);
                            binding.llHotSearch.setVisibility(View.VISIBLE);
                        } else {
                            binding.llHotSearch.setVisibility(View.GONE);
                        }
                    }
                }, throwable -> {
                    // The error handler keeps the section hidden; without it a failed config
                    // request would reach the subscriber with no onError handling.
                    binding.llHotSearch.setVisibility(View.GONE);
                });
                break;
            case SEARCH_TYPE_BUILDING_LIST:
            case SEARCH_TYPE_UNION_OFFICE_LIST:
                binding.llHotSearch.setVisibility(View.GONE);
                break;
        }

        binding.rvHistorySearch.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mHistorySearchAdapter = new CommonAdapter<String>(this, R.layout.item_office_search, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_name, s);
            }
        };
        mHistorySearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Calling addHistorySearch with an existing entry moves it to the front of history
                // before the result or navigation step.
                String keyword = mHistorySearchAdapter.getDatas().get(position);
                addHistorySearch(keyword);
                if (mNeedBackResult) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEYWORD, keyword);
                    setResult(RESULT_CODE_WITH_KEYWORD, intent);
                    finish();
                } else {
                    FiltrateTransBean requestBean = new FiltrateTransBean();
                    requestBean.keyWord = keyword;
                    if (mSearchType == SEARCH_TYPE_OFFICE_LIST) {
                        ARouter.getInstance().build("/rent/officeList")
                                .withSerializable("request", requestBean)
                                .navigation();
                    } else if (mSearchType == SEARCH_TYPE_BUILDING_LIST) {
                        ARouter.getInstance().build("/rent/buildingList")
                                .withSerializable("request", requestBean)
                                .navigation();
                    } else if (mSearchType == SEARCH_TYPE_UNION_OFFICE_LIST) {
                        ARouter.getInstance().build("/rent/unionOfficeList")
                                .withSerializable("request", requestBean)
                                .navigation();
                    }
                }
                KeyboardUtils.hideSoftInput(RentOfficeBuildingSearchActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Each history row gets a single right-side menu item: a red delete button 88dp wide and
        // 44dp tall with white text at size 15, with its dp sizes converted by dip2px.
        binding.rvHistorySearch.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(thisInstance);
            deleteItem.setHeight(dip2px(thisInstance, 44));
            deleteItem.setWidth(dip2px(thisInstance, 88));
            deleteItem.setBackgroundColor(Color.parseColor("#FF0000"));
            deleteItem.setTextColor(Color.parseColor("#FFFFFF"));
            deleteItem.setTextSize(15);
            deleteItem.setText("删除");
            swipeRightMenu.addMenuItem(deleteItem);
        });
        binding.rvHistorySearch.setOnItemMenuClickListener((menuBridge, position) -> {
            // The menu is closed before the row is removed, so no swipe state is left on a row
            // that is about to change.
            menuBridge.closeMenu();
            // -1: menu on the right side
            if (menuBridge.getDirection() == -1) {
                // Index 0 is the only item the creator above adds, which is the delete button. The
                // row's string is removed by value through removeHistorySearch.
                if (menuBridge.getPosition() == 0) {
                    removeHistorySearch(mHistorySearchAdapter.getDatas().get(position));
                }
            }
        });
        binding.rvHistorySearch.setAdapter(mHistorySearchAdapter);
        // This runs after the history adapter exists, because getHistorySearch hands the loaded
        // list to mHistorySearchAdapter.
        getHistorySearch();
        binding.tvHistoryClear.setOnClickListener(v -> {
            // Clearing needs confirmation: only the right-hand button calls clearHistorySearch,
            // and the left button just dismisses the dialog.
            new ModalDialog.Builder()
                    .content("是否要清空搜索历史？")
                    .left("取消").light(ModalDialog.LightType.RIGHT)
                    .right("确定")
                    .rightClick(v1 -> clearHistorySearch())
                    .build(thisInstance)
                    .show();
        });
        // Posting to the search field with a 500 ms delay opens the keyboard after initData has
        // returned, rather than during setup.
        binding.etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(binding.etSearch);
            }
        }, 500);
    }

    /**
     * Adds the keyword with move-to-front deduplication. The first equal entry is removed, the
     * keyword is inserted at index 0, and the list is cut to ten. For example, ["a","b","c"] plus
     * "b" gives ["b","a","c"], while a full list of ten plus a new keyword drops the oldest entry.
     * The adapter, the preferences and the empty-state views are then all updated.
     */
    private void addHistorySearch(String keyword) {
        for (int i = 0; i < mHistorySearchList.size(); i++) {
            if (mHistorySearchList.get(i).equals(keyword)) {
                mHistorySearchList.remove(i);
                break;
            }
        }
        mHistorySearchList.add(0, keyword);
        // subList(0, 10) keeps indices 0 to 9, i.e. the ten newest entries.
        if (mHistorySearchList.size() > 10) {
            mHistorySearchList = mHistorySearchList.subList(0, 10);
        }
        mHistorySearchAdapter.setmDatas(mHistorySearchList);
        mHistorySearchAdapter.notifyDataSetChanged();
        // The whole list is serialized with Gson and overwrites the value under the per-type key,
        // so the stored copy always mirrors the list in memory.
        String json = SoapService.getGson().toJson(mHistorySearchList);
        SPUtils.getInstance().put(SP_HISTORY_SEARCH_KEY, json);
        setHistoryVisible();
    }

    /**
     * Removes only the first entry equal to the keyword. If nothing matches, the list is still
     * saved and the views are refreshed unchanged.
     */
    private void removeHistorySearch(String keyword) {
        for (int i = 0; i < mHistorySearchList.size(); i++) {
            if (mHistorySearchList.get(i).equals(keyword)) {
                mHistorySearchList.remove(i);
                break;
            }
        }
        mHistorySearchAdapter.notifyDataSetChanged();
        String json = SoapService.getGson().toJson(mHistorySearchList);
        SPUtils.getInstance().put(SP_HISTORY_SEARCH_KEY, json);
        setHistoryVisible();
    }

    private void getHistorySearch() {
        String history = SPUtils.getInstance().getString(SP_HISTORY_SEARCH_KEY);
        // The TypeToken lets Gson rebuild a List<String> rather than a raw list.
        mHistorySearchList = SoapService.getGson().fromJson(history, new TypeToken<List<String>>() {
        }.getType());
        // When Gson produces null, an empty ArrayList is used, so later add, remove and clear
        // calls always have a list to work on.
        if (mHistorySearchList == null) {
            mHistorySearchList = new ArrayList<>();
        }
        mHistorySearchAdapter.setmDatas(mHistorySearchList);
        mHistorySearchAdapter.notifyDataSetChanged();
        setHistoryVisible();
    }

    /**
     * Empties the list in place and stores it as an empty JSON array, which getHistorySearch later
     * reads back as an empty list.
     */
    private void clearHistorySearch() {
        mHistorySearchList.clear();
        mHistorySearchAdapter.notifyDataSetChanged();
        String json = SoapService.getGson().toJson(mHistorySearchList);
        SPUtils.getInstance().put(SP_HISTORY_SEARCH_KEY, json);
        setHistoryVisible();
    }

    private void setHistoryVisible() {
        // With entries, the empty-state view is hidden and the clear button is shown; with none,
        // it is the other way round.
        if (CollectionUtil.hasData(mHistorySearchList)) {
            binding.llNoHistory.setVisibility(View.GONE);
            binding.tvHistoryClear.setVisibility(View.VISIBLE);
        } else {
            binding.llNoHistory.setVisibility(View.VISIBLE);
            binding.tvHistoryClear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the clear button's setText(""), so clearing the
            // field also hides the suggestion list. The search uses trimmed text, but the icon
            // check below uses the raw text, so "  " shows the clear icon while searching for "".
            doSearch(s.toString().trim());
            if (TextUtils.isEmpty(s.toString())) {
                binding.ivSearchClear.setVisibility(View.GONE);
            } else {
                binding.ivSearchClear.setVisibility(View.VISIBLE);
            }
        }
    };

    private void doSearch(String keyword) {
        // The list is hidden first and reappears only when a response has data. An empty or null
        // response therefore leaves it hidden rather than showing stale rows.
        binding.rvSearchList.setVisibility(View.GONE);
        if (mSearchType == SEARCH_TYPE_OFFICE_LIST) {
            // Office suggestions come from getSearchRelation with the esfhouse type, and its
            // AssociateKeyword items are shown as they arrive.
            RetrofitSingleton.create(BaseUrlService.class).getSearchRelation(keyword, SearchRelationFragment.TYPE.esfhouse.toString())
                    .compose(RxAndroidUtils.<Search>asyncAndError(this))
                    .subscribe(search -> {
                        if (search != null && CollectionUtil.hasData(search.getAssociateKeyword())) {
                            binding.rvSearchList.setVisibility(View.VISIBLE);
                            mSearchResultAdapter.setmDatas(search.getAssociateKeyword());
                            mSearchResultAdapter.notifyDataSetChanged();
                        }
                    });
        } else if (mSearchType == SEARCH_TYPE_BUILDING_LIST) {
            RetrofitSingleton.create(NewRentUrlService.class).getLikeBuildingList(keyword)
                    .compose(RxAndroidUtils.<BaseRootList<BuildingSearchBean>>asyncAndError(this))
                    .subscribe(rentWriteBuilding -> {
                        if (rentWriteBuilding != null && CollectionUtil.hasData(rentWriteBuilding.getData())) {
                            binding.rvSearchList.setVisibility(View.VISIBLE);
                            // Building results are mapped to AssociateKeyword so they can share
                            // the suggestion adapter: blockname becomes the name and area the
                            // district. No location is set, so the subtitle is the area plus a
                            // trailing space.
                            List<AssociateKeyword> list = new ArrayList<>();
                            for (int i = 0; i < rentWriteBuilding.getData().size(); i++) {
                                AssociateKeyword keyword1 = new AssociateKeyword();
                                keyword1.setName(rentWriteBuilding.getData().get(i).getBlockname());
                                keyword1.setDistrict(rentWriteBuilding.getData().get(i).getArea());
                                list.add(keyword1);
                            }
                            mSearchResultAdapter.setmDatas(list);
                            mSearchResultAdapter.notifyDataSetChanged();
                        }
                    });
        } else if (mSearchType == SEARCH_TYPE_UNION_OFFICE_LIST) {
            RetrofitSingleton.create(NewRentUrlService.class).getLikeUnionList(keyword)
                    .compose(RxAndroidUtils.<BaseRootList<UnionOfficeSearchBean>>asyncAndError(this))
                    .subscribe(rentWriteBuilding -> {
                        // Union-office results are mapped the same way as building results, using
                        // getLikeUnionList as the data source.
                        if (rentWriteBuilding != null && CollectionUtil.hasData(rentWriteBuilding.getData())) {
                            binding.rvSearchList.setVisibility(View.VISIBLE);
                            List<AssociateKeyword> list = new ArrayList<>();
                            for (int i = 0; i < rentWriteBuilding.getData().size(); i++) {
                                AssociateKeyword keyword1 = new AssociateKeyword();
                                keyword1.setName(rentWriteBuilding.getData().get(i).getBlockname());
                                keyword1.setDistrict(rentWriteBuilding.getData().get(i).getArea());
                                list.add(keyword1);
                            }
                            mSearchResultAdapter.setmDatas(list);
                            mSearchResultAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * 根据屏幕密度将 dp 转换为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // The density factor is pixels per dp for the current display.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 44dp at density
        // 2.625 gives 115.5, plus 0.5 is 116.0, so the result is 116.
        return (int) (dpValue * scale + 0.5f);
    }
}
