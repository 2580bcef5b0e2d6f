/*
 * Search screen for rent listings with three sources of terms: suggestions fetched as the user
 * types, hot-search tags from the rent home config, and a search history kept as JSON in
 * preferences. Each pick goes one of two ways, set by the "needBackResult" extra: either the
 * choice is returned to the caller with a result code and the activity finishes, or the rent list
 * route is opened with a FiltrateTransBean. Keyword picks, whether typed, suggested or taken from
 * history, are also moved to the front of the history. A hot-search tag flagged as an activity
 * opens its URL instead. getHistorySearch creates the list that addHistorySearch and
 * clearHistorySearch later change.
 */
package com.jalrarix.rent.ui;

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
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.fragment.SearchRelationFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.flowlayout.FlowLayout;
import com.jalrarix.library.ui.views.flowlayout.TagAdapter;
import com.jalrarix.library.ui.views.flowlayout.TagFlowLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.HotSearchBean;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentSearchBinding;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class RentSearchActivity extends BaseCommonActivity {
    public static final String EXTRA_DISTRICT_ID = "extra_district_id";//区域的code
    public static final String EXTRA_STREET_ID = "extra_street_id";//商圈的code
    public static final String EXTRA_KEYWORD = "extra_keyword";//关键词

    /**
     * Result codes tell the caller which extras to read: 101 carries EXTRA_KEYWORD, 102 carries
     * EXTRA_DISTRICT_ID and EXTRA_STREET_ID.
     */
    public static final int RESULT_CODE_WITH_KEYWORD = 101;//传递关键词
    public static final int RESULT_CODE_WITH_HOT_SEARCH = 102;
    private ActivityRentSearchBinding binding;
    private TagAdapter hotSearchAdapter;
    private CommonAdapter<String> mHistorySearchAdapter;
    private List<String> mHistorySearchList;
    private CommonAdapter<AssociateKeyword> mSearchResultAdapter;
    /**
     * Read from the launching intent in initData; false means picks open the rent list instead of
     * returning a result.
     */
    private boolean mNeedBackResult = false;//是否需要返回结果
    /**
     * Preference key under which the whole history list is stored as one JSON array.
     */
    private String SP_HISTORY_SEARCH_KEY = "sp_history_search_key";

    /**
     * With needBackResult true the context is cast to Activity and started for result with request
     * code 200, so the caller must be an Activity; otherwise a plain start is used.
     */
    public static void jumpIn(Context context, boolean needBackResult) {
        Intent intent = new Intent(context, RentSearchActivity.class);
        intent.putExtra("needBackResult", needBackResult);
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
        // Creates the binding that every later setup step in initData reads.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_search);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        mNeedBackResult = getIntent().getBooleanExtra("needBackResult", false);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.etSearch.addTextChangedListener(mTextWatcher);
        // Only the search action is consumed; returning false for other actions leaves them to the
        // default handling. An empty keyword is kept out of history but is still returned or used
        // for navigation.
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索关键字，隐藏键盘
                String keyword = binding.etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    addHistorySearch(keyword);
                }
                if (mNeedBackResult) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEYWORD, keyword);
                    setResult(RESULT_CODE_WITH_KEYWORD, intent);
                    finish();
                } else {
                    FiltrateTransBean filtrate = new FiltrateTransBean();
                    filtrate.keyWord = keyword;
                    ARouter.getInstance().build("/rent/rentList")
                            .withSerializable("request", filtrate)
                            .navigation();
                }
                KeyboardUtils.hideSoftInput(binding.etSearch);
                return true;
            }
            return false;
        });

        binding.rvSearchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty and is filled by doSearch; each row shows the name and, below it, district
        // and location joined by a space.
        mSearchResultAdapter = new CommonAdapter<AssociateKeyword>(this, R.layout.item_rent_search, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, AssociateKeyword associateKeyword, int position) {
                holder.setText(R.id.tv_title, associateKeyword.getName())
                        .setText(R.id.tv_area, associateKeyword.getDistrict() + " " + associateKeyword.getLocation());
            }
        };
        mSearchResultAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes the adapter's current data, which each successful doSearch
                // replaces.
                AssociateKeyword associateKeyword = mSearchResultAdapter.getDatas().get(position);
                addHistorySearch(associateKeyword.getName());
                if (mNeedBackResult) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEYWORD, associateKeyword.getName());
                    setResult(RESULT_CODE_WITH_KEYWORD, intent);
                    finish();
                } else {
                    FiltrateTransBean filtrate = new FiltrateTransBean();
                    filtrate.keyWord = associateKeyword.getName();
                    ARouter.getInstance().build("/rent/rentList")
                            .withSerializable("request", filtrate)
                            .navigation();
                }
                KeyboardUtils.hideSoftInput(RentSearchActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvSearchList.setAdapter(mSearchResultAdapter);
        // Suggestions stay hidden until doSearch receives at least one keyword.
        binding.rvSearchList.setVisibility(View.GONE);

        binding.ivSearchClear.setOnClickListener(v -> {
            // Setting empty text fires the text watcher, which hides this clear button and runs
            // doSearch with an empty keyword.
            binding.etSearch.setText("");
        });

        binding.tvCancel.setOnClickListener(v -> finish());

        // The hot-search block is hidden when the config is null, has no hot searches, or the
        // request fails.
        RentConfigUtil.getRentHomeConfig(thisInstance, false).subscribe(new Action1<RentHomeConfigBean>() {
            @Override
            public void call(RentHomeConfigBean rentHomeBean) {

                if (rentHomeBean == null) {
                    binding.llHotSearch.setVisibility(View.GONE);
                    return;
                }
                List<HotSearchBean> hotSearch = rentHomeBean.getHotSearch();
                if (CollectionUtil.hasData(hotSearch)) {

                    List<String> hotList = new ArrayList<>();
                    // The loop keeps the last index whose is_activity is 1, so only one tag gets
                    // the activity style; with flags 1, 0, 1 the tag at index 2 is styled. The
                    // click handler checks each item's own flag instead.
                    int finalActivityIndex = -1;
                    for (int i = 0; i < hotSearch.size(); i++) {
                        if (hotSearch.get(i).getIs_activity() == 1) {
                            finalActivityIndex = i;
                        }
                        hotList.add(hotSearch.get(i).getStreet_name());
                    }
                    binding.llHotSearch.setVisibility(View.VISIBLE);

                    // Copied into a final local so the anonymous adapter can capture it.
                    final int activityIndex = finalActivityIndex;
                    hotSearchAdapter = new TagAdapter<String>(thisInstance) {
                        @Override
                        public boolean setSelected(int position, String s) {
                            // Returning false means no tag starts out selected.
                            return false;
                        }

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView textView = (TextView) inflater.inflate(R.layout.item_hot_search, binding.idFlowlayout, false);
                            textView.setText(s);
                            if (position == activityIndex) {
                                textView.setTextColor(Color.parseColor("#FF3333"));
                                textView.setBackgroundResource(R.drawable.shape_hot_search_item_selected);
                            } else {
                                textView.setTextColor(Color.parseColor("#333333"));
                                textView.setBackgroundResource(R.drawable.shape_hot_search_item);
                            }
                            return textView;
                        }
                    };
                    binding.idFlowlayout.setAdapter(hotSearchAdapter);
                    binding.idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // hotList was built from hotSearch in the same order, so a tag
                            // position is also an index into hotSearch.
                            HotSearchBean hotSearchBean = hotSearch.get(position);
                            if (hotSearchBean.getIs_activity() == 1) {//活动
                                RouteUtils.routeTo(thisInstance, hotSearchBean.getUrl(), true);
                                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentSearchActivity", "sswz-gg", null);
                            } else {
                                if (mNeedBackResult) {
                                    Intent intent = new Intent();
                                    //区域和商圈id
                                    intent.putExtra(EXTRA_DISTRICT_ID, hotSearchBean.getDistrictId());
                                    intent.putExtra(EXTRA_STREET_ID, hotSearchBean.getStreetId());
                                    setResult(RESULT_CODE_WITH_HOT_SEARCH, intent);
                                    finish();
                                } else {
                                    FiltrateTransBean filtrate = new FiltrateTransBean();
                                    // Navigates with an area-type position filter made from the
                                    // district and street ids instead of a keyword.
                                    filtrate.weizhiType = FiltrateTransBean.WeiZhiType.QUYU;
                                    filtrate.districtOrRail = hotSearchBean.getDistrictId();
                                    filtrate.lineOrStreet = hotSearchBean.getStreetId();
                                    ARouter.getInstance().build("/rent/rentList")
                                            .withSerializable("request", filtrate)
                                            .navigation();
                                }
                            }
                            KeyboardUtils.hideSoftInput(RentSearchActivity.this);
                            return true;
                        }
                    });

                    // Data is set after the adapter is attached, and notifyDataChanged makes the
                    // layout draw the tags.
                    hotSearchAdapter.setData(hotList);
                    hotSearchAdapter.notifyDataChanged();
                } else {
                    binding.llHotSearch.setVisibility(View.GONE);
                }
            }
        }, throwable -> {
            binding.llHotSearch.setVisibility(View.GONE);
        });


        binding.rvHistorySearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty; getHistorySearch supplies the stored list.
        mHistorySearchAdapter = new CommonAdapter<String>(this, R.layout.item_historu_search, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.tv_name, name);
            }
        };
        mHistorySearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String name = mHistorySearchAdapter.getDatas().get(position);
                // Re-adding the clicked entry moves it to the front of the history before leaving.
                addHistorySearch(name);
                if (mNeedBackResult) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEYWORD, name);
                    setResult(RESULT_CODE_WITH_KEYWORD, intent);
                    finish();
                } else {
                    FiltrateTransBean filtrate = new FiltrateTransBean();
                    filtrate.keyWord = name;
                    ARouter.getInstance().build("/rent/rentList")
                            .withSerializable("request", filtrate)
                            .navigation();
                }

                KeyboardUtils.hideSoftInput(RentSearchActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvHistorySearch.setAdapter(mHistorySearchAdapter);

        // Must follow the adapter's creation, since it hands the loaded list to
        // mHistorySearchAdapter.
        getHistorySearch();

        binding.tvHistoryClear.setOnClickListener(v -> clearHistorySearch());

        // Posting the call delays the keyboard request until half a second after setup instead of
        // showing it while the screen is still being built.
        binding.etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(binding.etSearch);
            }
        }, 500);
    }

    /**
     * 添加历史搜索记录
     */
    private void addHistorySearch(String name) {
        // Removes the first equal entry before inserting at the front, so entries stay unique and
        // newest first: adding "b" to a, b, c gives b, a, c.
        for (int i = 0; i < mHistorySearchList.size(); i++) {
            if (mHistorySearchList.get(i).equals(name)) {
                mHistorySearchList.remove(i);
                break;
            }
        }
        mHistorySearchList.add(0, name);
        mHistorySearchAdapter.notifyDataSetChanged();
        // The whole list is serialized and written on every change, so the stored copy matches
        // what is shown.
        String json = SoapService.getGson().toJson(mHistorySearchList);
        SPUtils.getInstance().put(SP_HISTORY_SEARCH_KEY, json);
        setHistoryVisible();
    }

    /**
     * 获取历史搜索记录
     */
    private void getHistorySearch() {
        String json = SPUtils.getInstance().getString(SP_HISTORY_SEARCH_KEY);
        mHistorySearchList = SoapService.getGson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // A missing or unparsable value that yields null falls back to an empty list, so later
        // calls never see a null list.
        if (mHistorySearchList == null) {
            mHistorySearchList = new ArrayList<>();
        }
        // Later changes are made to mHistorySearchList and followed by notifyDataSetChanged on
        // this adapter.
        mHistorySearchAdapter.setmDatas(mHistorySearchList);
        mHistorySearchAdapter.notifyDataSetChanged();
        setHistoryVisible();
    }

    /**
     * 清除历史搜索
     */
    private void clearHistorySearch() {
        mHistorySearchList.clear();
        mHistorySearchAdapter.notifyDataSetChanged();
        // Storing an empty JSON array rather than removing the key means the next load reads back
        // an empty list.
        String json = SoapService.getGson().toJson(mHistorySearchList);
        SPUtils.getInstance().put(SP_HISTORY_SEARCH_KEY, json);
        setHistoryVisible();
    }

    /**
     * 设置历史记录是否可见
     */
    private void setHistoryVisible() {
        // The history block is shown only while the list has entries, and is checked again after
        // each load, add and clear.
        if (CollectionUtil.hasData(mHistorySearchList)) {
            binding.clHistorySearch.setVisibility(View.VISIBLE);
        } else {
            binding.clHistorySearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Only afterTextChanged acts; it runs on every edit, including text set in code.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A request is made on every change, even when the trimmed text is empty.
            doSearch(s.toString().trim());

            if (!TextUtils.isEmpty(s.toString())) {
                binding.ivSearchClear.setVisibility(View.VISIBLE);
            } else {
                binding.ivSearchClear.setVisibility(View.GONE);
            }
        }
    };

    private void doSearch(String keyword) {
        // Suggestions are hidden before each request and stay hidden when the response is null or
        // has no keywords.
        binding.rvSearchList.setVisibility(View.GONE);

        RetrofitSingleton.create(BaseUrlService.class)
                .getSearchRelation(keyword, SearchRelationFragment.TYPE.esfhouse.toString())
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(new Action1<Search>() {
                    @Override
                    public void call(Search search) {
                        if (search == null || !CollectionUtil.hasData(search.getAssociateKeyword())) {
                            return;
                        } else {
                            // Shows the list and replaces the adapter data with the new keywords,
                            // which the item click reads by position.
                            binding.rvSearchList.setVisibility(View.VISIBLE);
                            mSearchResultAdapter.setmDatas(search.getAssociateKeyword());
                            mSearchResultAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
