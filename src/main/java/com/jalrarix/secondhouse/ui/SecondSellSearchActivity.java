/*
 * Runs the search screen for second-hand homes for sale, with three sources of search terms: live
 * suggestions fetched as the user types, hot-search tags and one ad fetched once at start, and a
 * per-city keyword history stored as JSON in SharedPreferences. Every pick from any source ends
 * the same way. When the caller asked for a result it sets a result code with extras and finishes;
 * otherwise it navigates to the "/secondhouse/secondlistnew" list route. The history lives in
 * mHistorySearchList, which getHistorySearch creates and the add, clear and remove helpers change
 * and write back to storage. initData therefore builds the history adapter before loading the
 * history.
 */
package com.jalrarix.secondhouse.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TextUtil;
import com.jalrarix.library.ui.views.flowlayout.FlowLayout;
import com.jalrarix.library.ui.views.flowlayout.TagAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.SecondSellHotSearchBean;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.secondhouse.R;
import com.jalrarix.secondhouse.databinding.ActivitySecondSellSearchBinding;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二手房-出售-搜索
 */
public class SecondSellSearchActivity extends BaseCommonActivity {
    /**
     * Returned when the pick is a keyword, and the keyword is carried in EXTRA_KEYWORD.
     */
    public static final int RESULT_CODE_WITH_KEYWORD = 101;
    /**
     * Returned when an area-type hot tag (type "3") is picked, and its ids are carried in
     * EXTRA_DISTRICT_ID and EXTRA_STREET_ID.
     */
    public static final int RESULT_CODE_WITH_HOT_SEARCH = 102;

    public static final String EXTRA_KEYWORD = "extra_keyword";
    public static final String EXTRA_DISTRICT_ID = "extra_district_id";
    public static final String EXTRA_STREET_ID = "extra_street_id";

    public static final int HISTORY_MAX_COUNT = 10;

    ActivitySecondSellSearchBinding binding;
    /**
     * Read from the "needBackResult" extra that jumpIn sets. When true, every pick calls setResult
     * and finishes instead of routing to the list screen.
     */
    private boolean mNeedBackResult = false;
    private CommonAdapter<String> mHistorySearchAdapter;
    /**
     * Newest keyword first. It stays null until getHistorySearch runs, and addHistorySearch and
     * clearHistorySearch depend on it being set.
     */
    private List<String> mHistorySearchList;
    /**
     * Prefix only. Every read and write appends "_" plus the current city, so each city keeps its
     * own history.
     */
    private String SP_SECOND_SELL_LIST_HISTORY_SEARCH_KEY = "sp_second_sell_list_history_search_key";
    /**
     * Lets onResume skip the reload on the first resume, because initData has already loaded the
     * history.
     */
    private boolean isFirstResume = true;
    private TagAdapter hotSearchAdapter;
    private CommonAdapter<AssociateKeyword> mSearchResultAdapter;
    /**
     * Set only by setKeyword after a suggestion lookup succeeds, so the highlight matches the list
     * on screen.
     */
    private String keyword;
    /**
     * The space-separated pieces of keyword, each highlighted separately in suggestion titles.
     */
    private ArrayList<String> keywordList;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The binding kept here is the only way the rest of the class reaches its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_second_sell_search);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On later resumes the history is read again from storage, so the list shows what is
        // stored now for the current city.
        if (!isFirstResume) {
            getHistorySearch();
        }
        isFirstResume = false;
    }

    @Override
    protected void initData() {

        // Defaults to false, so a plain start without the extra routes to the list screen.
        mNeedBackResult = getIntent().getBooleanExtra("needBackResult", false);

        binding.etSearch.addTextChangedListener(mTextWatcher);
        // Handles the keyboard search key. The text is trimmed first, so "  flat " becomes "flat".
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = binding.etSearch.getText().toString().trim();

                // Only non-empty keywords are saved to history. An empty keyword is still returned
                // or routed below.
                if (!TextUtils.isEmpty(keyword)) {
                    addHistorySearch(keyword);
                }
                if (mNeedBackResult) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_KEYWORD, keyword);
                    setResult(RESULT_CODE_WITH_KEYWORD, data);
                    this.finish();
                } else {
                    ARouter.getInstance().build("/secondhouse/secondlistnew")
                            .withString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword",
                                    keyword).withBoolean("from_search", true).navigation();
                }
                // Returning true consumes the search action. Any other action returns false and
                // goes to the default handling.
                KeyboardUtils.hideSoftInput(binding.etSearch);
                return true;
            }
            return false;
        });

        // Suggestion list, filled by doSearch with association results.
        binding.rvSearchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSearchResultAdapter = new CommonAdapter<AssociateKeyword>(this, R.layout.item_second_sell_search, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, AssociateKeyword item, int position) {
                // The area label falls back to the city name when there is no district or street.
                // With both present it reads "District - Street", and with only one present it
                // shows that one alone.
                String area = CityManager.getInstance().getCityName();
                if (item.getDistrictStreet() != null) {
                    if (!TextUtils.isEmpty(item.getDistrictStreet().getDistrictName()) && !TextUtils.isEmpty(item.getDistrictStreet().getStreetName())) {
                        area = item.getDistrictStreet().getDistrictName() + " - " + item.getDistrictStreet().getStreetName();
                    } else if (!TextUtils.isEmpty(item.getDistrictStreet().getDistrictName())) {
                        area = item.getDistrictStreet().getDistrictName();
                    } else if (!TextUtils.isEmpty(item.getDistrictStreet().getStreetName())) {
                        area = item.getDistrictStreet().getStreetName();
                    }
                }

                holder.setText(R.id.tv_area, area);
                holder.setVisible(R.id.tv_search_type, !TextUtils.isEmpty(item.getTypeName()));
                holder.setText(R.id.tv_search_type, item.getTypeName());
                // Shows the for-sale count through the format "约%s套在售", so a count of 12 renders
                // as "约12套在售".
                holder.setText(R.id.tv_sellcount, String.format("约%s套在售", item.getSellCount()));

                String preTag = "";
                if (!TextUtils.isEmpty(item.getMetro_line())) {
                    if (!TextUtils.isEmpty(item.getName())) {
                        preTag = "  " + item.getMetro_line();
                    } else {
                        preTag = item.getMetro_line();
                    }
                }

                // With no stored keyword the title is set as plain text. Otherwise each piece in
                // keywordList is colored in turn on the same span. The loop variable shadows the
                // keyword field.
                if (TextUtils.isEmpty(keyword)) {
                    ((TextView) holder.getView(R.id.tv_title)).setText(item.getName() + preTag);
                } else {
                    SpannableString highLightKeyword = new SpannableString(item.getName() + preTag);
                    if (keywordList != null) {
                        for (String keyword : keywordList) {
                            highLightKeyword = TextUtil.setTextSpanColor(highLightKeyword, keyword, Color.parseColor("#FF8218"));
                        }
                    }
                    ((TextView) holder.getView(R.id.tv_title)).setText(highLightKeyword);
                }
            }
        };
        mSearchResultAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current data, which is the list that doSearch
                // last set.
                AssociateKeyword result = mSearchResultAdapter.getDatas().get(position);
                // Saving moves the name to the top of history even if it was already stored.
                addHistorySearch(result.getName());

                if (mNeedBackResult) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_KEYWORD, result.getName());
                    setResult(RESULT_CODE_WITH_KEYWORD, data);
                    SecondSellSearchActivity.this.finish();
                } else {
                    ARouter.getInstance().build("/secondhouse/secondlistnew")
                            .withString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword",
                                    result.getName()).withBoolean("from_search", true).navigation();
                }
                KeyboardUtils.hideSoftInput(SecondSellSearchActivity.this);
            }

            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        binding.rvSearchList.setAdapter(mSearchResultAdapter);
        // Hidden until a lookup returns data.
        binding.rvSearchList.setVisibility(View.GONE);

        // Setting empty text fires mTextWatcher, which hides this icon and runs doSearch with an
        // empty keyword.
        binding.ivSearchClear.setOnClickListener(v -> binding.etSearch.setText(""));
        binding.tvCancel.setOnClickListener(v -> this.finish());

        // Hot tags and the ad are fetched once per creation and are not refreshed on resume.
        fetchHotSearchData();

        binding.rvHistorySearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHistorySearchAdapter = new CommonAdapter<String>(this, R.layout.item_second_sell_history_search, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String word, int position) {
                holder.setText(R.id.tv_name, word);
                // The per-row delete button removes only that word and leaves the row click for
                // searching.
                holder.setOnClickListener(R.id.view_search_history_item_imageButton, view -> clearItemHistorySearch(word));
            }
        };

        mHistorySearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Picking a history word calls addHistorySearch again, which moves the word to the
                // top rather than duplicating it.
                String keyword = mHistorySearchAdapter.getDatas().get(position);

                addHistorySearch(keyword);

                if (mNeedBackResult) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_KEYWORD, keyword);
                    setResult(RESULT_CODE_WITH_KEYWORD, data);
                    SecondSellSearchActivity.this.finish();
                } else {
                    ARouter.getInstance().build("/secondhouse/secondlistnew")
                            .withString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword",
                                    keyword).withBoolean("from_search", true).navigation();
                }
                KeyboardUtils.hideSoftInput(SecondSellSearchActivity.this);
            }

            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        binding.rvHistorySearch.setAdapter(mHistorySearchAdapter);

        // This must follow the adapter creation above, because getHistorySearch returns early
        // while mHistorySearchList's adapter is null.
        getHistorySearch();

        binding.tvHistoryClear.setOnClickListener(v -> clearHistorySearchDialog());


        //弹出键盘
        binding.etSearch.postDelayed(() -> {
            // The keyboard is shown from a task posted 500 ms later rather than straight away.
            KeyboardUtils.showSoftInput(binding.etSearch);
        }, 500);
    }

    @Override
    protected void initView() {

    }

    /**
     * Loads hot-search tags and the ad. The error callback, a non-success response, null data and
     * the error consumer each hide both the tag block and the ad. Each part is also hidden
     * separately when its own list is empty.
     */
    private void fetchHotSearchData() {
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getSecondSellHotSearchData()
                .compose(
                        RxAndroidUtils.asyncAndError(
                                this,
                                -1,
                                (loadingViewId, errorViewId, errorMsg) -> {
                                    binding.llHotSearch.setVisibility(View.GONE);
                                    binding.adPhoto.setVisibility(View.GONE);
                                }))
                .subscribe(root -> {

                    if (!ApiUtils.isSuccess(root) || root.getData() == null) {
                        binding.llHotSearch.setVisibility(View.GONE);
                        binding.adPhoto.setVisibility(View.GONE);
                        return;
                    }

                    List<SecondSellHotSearchBean.SecondSellHotSearchListBean> tmpList = root.getData().getHotSearch();
                    if (CollectionUtil.hasData(tmpList)) {

                        // Marks type "1" tags for highlighting. Type "3" tags show text2 and all
                        // others show text1. For types ["1","3","2"], highLightPos is [0] and the
                        // labels are text1, text2 and text1 of entries 0, 1 and 2.
                        List<Integer> highLightPos = new ArrayList<>();
                        List<String> stringList = new ArrayList<>();
                        for (int i = 0; i < tmpList.size(); i++) {
                            if ("1".equals(tmpList.get(i).getType())) {
                                highLightPos.add(i);
                            }

                            stringList.add("3".equals(tmpList.get(i).getType()) ? tmpList.get(i).getText2() : tmpList.get(i).getText1());
                        }

                        binding.llHotSearch.setVisibility(View.VISIBLE);
                        // Each tag view is inflated fresh, and its colors depend only on whether
                        // its position was marked above.
                        hotSearchAdapter = new TagAdapter<String>(thisInstance) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) inflater.inflate(R.layout.item_second_sell_hot_search,
                                        binding.idFlowlayout, false);
                                tv.setText(s);
                                if (highLightPos.contains(position)) {
                                    tv.setTextColor(Color.parseColor("#FF671B"));
                                    tv.setBackgroundResource(R.drawable.shape_bg_14ff671b_corner2);
                                } else {
                                    tv.setTextColor(Color.parseColor("#333333"));
                                    tv.setBackgroundResource(R.drawable.shape_f7f9fc_corner2);
                                }

                                return tv;
                            }

                            @Override
                            public boolean setSelected(int position, String s) {
                                return false;
                            }
                        };
                        binding.idFlowlayout.setAdapter(hotSearchAdapter);
                        // stringList is built index by index from tmpList, so the clicked position
                        // indexes tmpList directly. Type "1" opens the link in text2. Type "3"
                        // applies an area filter. Every other type is a keyword search on text1.
                        binding.idFlowlayout.setOnTagClickListener((view, position, parent) -> {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "ssy-rmss", null);
                            SecondSellHotSearchBean.SecondSellHotSearchListBean hotSearch = tmpList.get(position);
                            if ("1".equals(hotSearch.getType())) {
                                // Link tags are not added to history and do not finish this
                                // screen.
                                RouteUtils.routeTo(thisInstance, hotSearch.getText2(), true);
                            } else if ("3".equals(hotSearch.getType())) {

                                // Area tags return the district id and the street id (val1) rather
                                // than a keyword, and are not saved to history.
                                if (mNeedBackResult) {
                                    Intent data = new Intent();
                                    data.putExtra(EXTRA_DISTRICT_ID, hotSearch.getDistrict_id());
                                    data.putExtra(EXTRA_STREET_ID, hotSearch.getVal1());
                                    setResult(RESULT_CODE_WITH_HOT_SEARCH, data);
                                    SecondSellSearchActivity.this.finish();
                                } else {

                                    // Without a caller waiting for a result, the area is passed as
                                    // a serializable parameter map under the keys "weizhi",
                                    // "district" and "streetid".
                                    HashMap<String, String> paramMap = new HashMap<>();
                                    paramMap.put("weizhi", "区域");
                                    paramMap.put("district", hotSearch.getDistrict_id());
                                    paramMap.put("streetid", hotSearch.getVal1());
                                    ARouter.getInstance().build("/secondhouse/secondlistnew")
                                            .withBoolean("from_search", true).withSerializable("paramMap", paramMap).navigation();
                                }
                            } else {
                                // Plain keyword tags behave like a typed search: they are saved to
                                // history, then returned or routed.
                                addHistorySearch(hotSearch.getText1());
                                if (mNeedBackResult) {
                                    Intent data = new Intent();
                                    data.putExtra(EXTRA_KEYWORD, hotSearch.getText1());
                                    setResult(RESULT_CODE_WITH_KEYWORD, data);
                                    SecondSellSearchActivity.this.finish();
                                } else {
                                    ARouter.getInstance().build("/secondhouse/secondlistnew")
                                            .withString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword",
                                                    hotSearch.getText1()).withBoolean("from_search", true).navigation();
                                }
                            }
                            KeyboardUtils.hideSoftInput(SecondSellSearchActivity.this);
                            // Returning true marks the tag click as handled.
                            return true;
                        });

                        // The labels are set after the adapter and click listener are attached,
                        // and notifyDataChanged makes the layout draw them.
                        hotSearchAdapter.setData(stringList);
                        hotSearchAdapter.notifyDataChanged();

                    } else {
                        binding.llHotSearch.setVisibility(View.GONE);
                    }

                    // Only the first ad entry is used, for both the image and the click target.
                    List<SecondSellHotSearchBean.SecondSellAdBean> tmpAd = root.getData().getAd();
                    if (CollectionUtil.hasData(tmpAd)) {
                        binding.adPhoto.setVisibility(View.VISIBLE);

                        binding.adPhoto.setImageUrl(tmpAd.get(0).getImg(), false);
                        binding.adPhoto.setErrorImageResId(R.drawable.bg_default_ad);
                        // Both the error image and the loading image use the same default ad
                        // drawable.
                        binding.adPhoto.setDefaultImageResId(R.drawable.bg_default_ad);

                        binding.adPhoto.setOnClickListener(v -> {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "ssy-gg", null);
                            // The click goes to the first ad's href.
                            RouteUtils.routeTo(this, tmpAd.get(0).getHref(), true);
                        });

                    } else {
                        binding.adPhoto.setVisibility(View.GONE);
                    }
                }, e -> {
                    binding.llHotSearch.setVisibility(View.GONE);
                    binding.adPhoto.setVisibility(View.GONE);
                });

    }

    /**
     * 清空历史搜索的dialog
     */
    private void clearHistorySearchDialog() {
        // Asks before wiping the whole history. Only onNegative clears it, and onPositive does
        // nothing.
        AlertDialog dialog = CustomDialogUtil.showCustomerDialog(this, "", "是否要清空搜索历史？", "取消"
                , "确定", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {

                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        clearHistorySearch();
                    }
                });
        // When a dialog is returned, its message and both buttons are restyled by looking up the
        // library's view ids.
        if (dialog != null) {
            ((TextView) dialog.findViewById(com.jalrarix.library.R.id.content)).setTextColor(getResources().getColor(R.color.color_222222));
            ((TextView) dialog.findViewById(com.jalrarix.library.R.id.content)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            ((TextView) dialog.findViewById(com.jalrarix.library.R.id.content)).setPadding(0, ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15));
            ((Button) dialog.findViewById(com.jalrarix.library.R.id.positiveButton)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((Button) dialog.findViewById(com.jalrarix.library.R.id.positiveButton)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((Button) dialog.findViewById(com.jalrarix.library.R.id.negativeButton)).setTextColor(getResources().getColor(R.color.color_FF8218));
            ((Button) dialog.findViewById(com.jalrarix.library.R.id.negativeButton)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Keeps the history unique, newest first and capped at 10, and saves it after each change.
     * With 10 stored words a..j, adding "c" removes c, leaving 9, so nothing is trimmed and the
     * result is [c,a,b,d..j]. Adding a new "k" instead drops j and puts k first. It needs
     * mHistorySearchList to have been created by getHistorySearch.
     */
    private void addHistorySearch(String keyword) {
        for (int i = 0; i < mHistorySearchList.size(); i++) {
            if (mHistorySearchList.get(i).equals(keyword)) {
                mHistorySearchList.remove(i);
                break;
            }
        }

        // Dropping the oldest entry before inserting keeps the size at 10 at most.
        if ((mHistorySearchList != null) && (mHistorySearchList.size() >= 10)) mHistorySearchList
                .remove(mHistorySearchList.size() - 1);

        mHistorySearchList.add(0, keyword);
        mHistorySearchAdapter.notifyDataSetChanged();

        // Writes the whole list as a JSON array under the city-specific key, replacing the
        // previous value.
        String jsonStr = SoapService.getGson().toJson(mHistorySearchList);
        SPUtils.getInstance().put(SP_SECOND_SELL_LIST_HISTORY_SEARCH_KEY + "_" + CityManager.getInstance().getCity()
                , jsonStr);

        // Shows the history block now that the list has at least one entry.
        setHistoryVisible();

    }

    private void getHistorySearch() {
        // Returns early before the adapter exists, so an early onResume cannot set data on a null
        // adapter.
        if (mHistorySearchAdapter == null) return;

        String jsonStr = SPUtils.getInstance().getString(SP_SECOND_SELL_LIST_HISTORY_SEARCH_KEY + "_" + CityManager.getInstance().getCity());
        // Replaces mHistorySearchList with a new list parsed from storage. The helpers then change
        // this list and notify the adapter it was handed to.
        mHistorySearchList = SoapService.getGson().fromJson(jsonStr, new TypeToken<List<String>>() {
        }.getType());

        // A null parse result becomes an empty list, so later add, remove and clear calls have a
        // list to work on.
        if (mHistorySearchList == null) {
            mHistorySearchList = new ArrayList<String>();
        }

        // Keeps at most the first 10 stored words, which are the newest because new words are
        // inserted at the front.
        if ((mHistorySearchList != null) && (mHistorySearchList.size() >= 10)) mHistorySearchList = mHistorySearchList
                .subList(0, 10);
        mHistorySearchAdapter.setmDatas(mHistorySearchList);

        mHistorySearchAdapter.notifyDataSetChanged();
        setHistoryVisible();
    }

    /**
     * Empties the list in memory, then stores the empty list so the history stays empty after a
     * reload.
     */
    private void clearHistorySearch() {

        mHistorySearchList.clear();
        mHistorySearchAdapter.notifyDataSetChanged();

        String jsonStr = SoapService.getGson().toJson(mHistorySearchList);
        SPUtils.getInstance().put(SP_SECOND_SELL_LIST_HISTORY_SEARCH_KEY + "_" + CityManager.getInstance().getCity()
                , jsonStr);

        setHistoryVisible();
    }

    /**
     * List.remove(Object) drops only the first equal entry. The list is then saved, and the block
     * is hidden if the list is now empty.
     */
    final void clearItemHistorySearch(String itemKeyWords) {
        if (CollectionUtil.hasData(mHistorySearchList)) {
            mHistorySearchList.remove(itemKeyWords);
        }
        mHistorySearchAdapter.notifyDataSetChanged();

        String jsonStr = SoapService.getGson().toJson(mHistorySearchList);
        SPUtils.getInstance().put(SP_SECOND_SELL_LIST_HISTORY_SEARCH_KEY + "_" + CityManager.getInstance().getCity()
                , jsonStr);

        setHistoryVisible();
    }

    /**
     * The whole history block, including its clear button, is shown only while at least one word
     * is stored.
     */
    private void setHistoryVisible() {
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
     * When needBackResult is true, context must be an Activity because of the cast, and it starts
     * this screen with request code 200. The caller then reads RESULT_CODE_WITH_KEYWORD or
     * RESULT_CODE_WITH_HOT_SEARCH. Otherwise a plain start is used and no result is expected.
     */
    public static void jumpIn(Context context, boolean needBackResult) {
        Intent intent = new Intent(context, SecondSellSearchActivity.class);
        intent.putExtra("needBackResult", needBackResult);
        if (needBackResult) {
            ((Activity) context).startActivityForResult(intent, 200);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Splits the keyword on single spaces and drops empty or whitespace-only pieces. For example,
     * "a  b" splits to "a", "" and "b", and only "a" and "b" are kept for highlighting.
     */
    private void setKeyword(String key) {
        this.keyword = key;
        keywordList = new ArrayList<>(3);
        // An empty key leaves keywordList as an empty list, and the adapter's keyword check then
        // shows plain titles.
        if (!TextUtils.isEmpty(key)) {
            String[] keywords = TextUtils.split(key, " ");
            if (keywords != null) {
                for (String keyword : keywords) {
                    if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
                        keywordList.add(keyword);
                    }
                }
            }
        }
    }

    /**
     * Every edit to the search box starts a new suggestion lookup.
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
            // The lookup uses trimmed text, but the clear icon checks the untrimmed text, so
            // whitespace alone still shows the icon.
            doSearch(s.toString().trim());

            if (TextUtils.isEmpty(s.toString())) {
                binding.ivSearchClear.setVisibility(View.GONE);
            } else {
                binding.ivSearchClear.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Hides the suggestion list at once. It is shown again only when the response succeeds and
     * contains data, so failures and empty results leave it hidden. The error callback and the
     * error consumer both do nothing.
     */
    private void doSearch(String keyword) {

        binding.rvSearchList.setVisibility(View.GONE);

        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getSecondSellSearchRelation("getblocklist","sell",keyword)
                .compose(RxAndroidUtils.asyncAndError(this, -1, (l, v, e) -> {
                }))
                .subscribe(root -> {
                    if (ApiUtils.isSuccess(root) && CollectionUtil.hasData(root.getData())) {
                        binding.rvSearchList.setVisibility(View.VISIBLE);
                        // The highlight terms are updated only together with new data, so titles
                        // are colored with the query that produced them.
                        setKeyword(keyword);
                        mSearchResultAdapter.setmDatas(root.getData());
                        mSearchResultAdapter.notifyDataSetChanged();
                    }
                }, e -> {
                });
    }

}
