/*
 * Shows a search page's recent-query history as a list ending in a clear-all row, and, for the
 * all_search_entry type, a flow of recommended tags built from global config flags and a
 * ranked-house request. initHistoryList reads history from AppProfile, renders it through
 * initHistoryView, then asks for recommendations through getFoundData. onViewStateRestored runs
 * this load each time the view is created, and refreshHistoryList runs it after dropping the
 * cached list. searchType, checkSearchType and fromType come from the arguments in onCreate or
 * from setSearchType, and they decide which history is loaded and which rows show. History and
 * hot-tag taps and the sell-want entry report to the host through three optional listener
 * interfaces.
 */
package com.jalrarix.library.ui.fragment.search;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.views.TagFlowLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.taofang.net.http.ReserveCodeUrlService;
import com.jalrarix.taofang.net.model.ToolsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * 搜索历史和搜索推荐
 */
public class SearchEntryHistoryFragment extends Fragment {

    private static final boolean DEBUG = false;
    private static final String TAG = "SearchEntryHistory";
    private LinearLayout layNodata;
    /**
     * Holds the history rows followed by one null entry; that null is what SearchHistoryClearItem
     * matches to draw the clear-all footer.
     */
    private MultiItemTypeAdapter<Object> adapter;
    private HistoryKeyListener keyListener;
    private HotSearchKeyListener hotSearchKeyListener;
    private RecyclerView mListView;
    /**
     * Newest-first history filtered by fromType, at most 10 entries; it is saved to the instance
     * state, and a successful initHistoryList replaces it with a fresh copy.
     */
    private ArrayList<KeyItemArray> mHistoryList;

    private TagFlowLayout tagLayout;
    private LinearLayout layoutHasHotSearch;
    private LinearLayout layoutHasHistory;
    /**
     * Search type tracked when fromType is not 1; setSearchType compares against it to skip
     * repeated reloads, and hasAppNewSearchOrSellSearch(true) reads it.
     */
    private String checkSearchType;
    private LinearLayout llSellFindHouse;
    private HideFragmentListener hideFragmentListener;

    /**
     * Read from the num argument and only written to log messages.
     */
    private int mNum;
    private String searchType;
    /**
     * Entry point served by this page; history items are kept only when their getFrom() equals it,
     * and the value 1 makes setSearchType change searchType instead of checkSearchType.
     */
    private int fromType;

    /**
     * Puts no searchType or fromType, so onCreate falls back to all_search_entry and 0.
     */
    public static SearchEntryHistoryFragment newInstance() {
        SearchEntryHistoryFragment df = new SearchEntryHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("num", 0);
        df.setArguments(args);
        return df;
    }

    /**
     * Bundles the type and entry point that onCreate reads back; num is always 0 from the factory
     * methods.
     */
    public static SearchEntryHistoryFragment newInstance(String searchType, int fromType) {
        SearchEntryHistoryFragment df = new SearchEntryHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("num", 0);
        args.putString("searchType", searchType);
        args.putInt("fromType", fromType);
        df.setArguments(args);
        return df;
    }
    public static SearchEntryHistoryFragment newInstance(String searchType) {
        return newInstance(searchType, 0);
    }


    /**
     * Ignores empty input and a value equal to the current one, so repeated calls do not reload.
     * With fromType 1 the value replaces searchType, which selects the history source; otherwise
     * only checkSearchType changes and the reload still reads by searchType. Example: with
     * fromType 0, two calls with sell_search reload once.
     */
    public void setSearchType(String searchType) {
        if (TextUtils.isEmpty(searchType)) {
            return;
        }
        if (fromType == 1) {
            if (searchType.equals(this.searchType)) {
                return;
            } else {
                this.searchType = searchType;
            }
        } else {
            if (searchType.equals(checkSearchType)) {
                return;
            } else {
                this.checkSearchType = searchType;
            }
        }
        refreshHistoryList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 only when there are no arguments; every factory method passes 0.
        mNum = (getArguments() != null ? getArguments().getInt("num") : 1);
        searchType = (getArguments() != null ? getArguments().getString("searchType", "all_search_entry") : "all_search_entry");
        fromType = getArguments().getInt("fromType", 0);
        Log.i(TAG, "SearchEntryHistory.onCreate()" + mNum);
        // checkSearchType is seeded only for the all_search_entry page with fromType other than 1;
        // no factory puts it, so in that case it starts as new_search, and otherwise it stays null
        // until setSearchType sets it.
        if (hasAppNewSearchOrSellSearch(false)) {
            checkSearchType = (getArguments() != null ? getArguments().getString("checkSearchType", "new_search") : "new_search");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "SearchEntryHistory.onCreateView()" + mNum);
        View rootView = inflater.inflate(R.layout.fragment_search_entry_history, container, false);
        // Returning true consumes every touch on the root, so the events are not passed on to
        // views behind it.
        rootView.setOnTouchListener((v, event) -> true);
        mListView = (RecyclerView) rootView.findViewById(R.id.fragment_search_history_listView);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        layNodata = (LinearLayout) rootView.findViewById(R.id.no_search_data);
        tagLayout = (TagFlowLayout) rootView.findViewById(R.id.layout_flow_tag);
        layoutHasHotSearch = (LinearLayout) rootView.findViewById(R.id.layout_has_hot_search);
        layoutHasHistory = (LinearLayout) rootView.findViewById(R.id.layout_has_history);
        // Any scroll-state change, including the start of a drag, hides the soft keyboard.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mListView.getWindowToken(), 0);
            }
        });

        tagLayout.setOnTagClickListener(tags -> {
            if (hotSearchKeyListener != null) {
                hotSearchKeyListener.onHotSearchKeyword(tags);
            }
        });


        // Rows are routed by item class: KeyItemArray entries use SearchHistoryItem and everything
        // else, here the trailing null, uses SearchHistoryClearItem.
        adapter = new MultiItemTypeAdapter<>(getContext(), new ArrayList<>());
        adapter.addItemViewDelegate(new SearchHistoryClearItem());
        adapter.addItemViewDelegate(new SearchHistoryItem());

        llSellFindHouse = (LinearLayout) rootView.findViewById(R.id.ll_sell_find_house);
        // The sell-want entry is wired up only on the sell_search page when FunctionConf.isNJ() is
        // true; otherwise it keeps the layout's own visibility.
        if ("sell_search".equals(searchType) && FunctionConf.isNJ()) {
            llSellFindHouse.setVisibility(View.VISIBLE);
            llSellFindHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "fylb-qg-sstj", null);
                    if (FunctionConf.isNJ()) {
                        Intent intent = new Intent(getContext(), BridgeActivity.class);
                        intent.putExtra("routeFrom", "i_want_buy_house");
                        intent.putExtra("type", 1);
                        intent.putExtra("active_from", "SecondHouseHelpBuySource_SSCTJ");
                        intent.putExtra("activename", "求购-搜索词推荐位置");
                        // Logged-in users open BridgeActivity directly; others go to the login
                        // route carrying a PendingIntent that wraps the same intent, and
                        // FLAG_CANCEL_CURRENT replaces any earlier pending copy.
                        if (UserProfile.instance().isLogin()) {
                            Objects.requireNonNull(getContext()).startActivity(intent);
                        } else {
                            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            ARouter.getInstance().build("/library/login").withParcelable("pending_intent", pendingIntent).withInt("tologin", 12).navigation();
                        }
                    } else {
                        ARouter.getInstance().build("/publish/publish_sellwant").withString("intent_login_from_scene", "sellHouseUserWantBuy").withString("crm_remark", "求购-搜索词推荐位置").navigation();
                    }
                    // The host is asked to hide this fragment once navigation has started.
                    if (hideFragmentListener != null) {
                        hideFragmentListener.onHideFragment();
                    }
                }
            });
        }
        return rootView;
    }

    /**
     * Runs after onCreateView each time the view is built, and refreshHistoryList also calls it
     * with null, so this is where the history load starts.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mHistoryList = (ArrayList<KeyItemArray>) savedInstanceState.getSerializable("mHistoryList");
        }
        initHistoryList();
    }


    /**
     * Clears the cached list and reloads unless the fragment is detached; the reload writes to the
     * views from onCreateView, so they must already exist.
     */
    public void refreshHistoryList() {
        mHistoryList = null;
        if (!isDetached())
            onViewStateRestored(null);
    }

    /**
     * Missing or empty history hides the history section and shows the no-data view, except on the
     * NJ sell_search page where the sell-want entry is shown instead. Otherwise the adapter data
     * becomes the history plus a trailing null, and setting the adapter again makes the list
     * rebind.
     */
    private void initHistoryView() {
        if (mHistoryList == null || (mHistoryList != null && mHistoryList.size() <= 0)) {
            layoutHasHistory.setVisibility(View.GONE);
            if ("sell_search".equals(searchType) && FunctionConf.isNJ()) {
                layNodata.setVisibility(View.GONE);
            } else {
                layNodata.setVisibility(View.VISIBLE);
            }
        } else {
            layNodata.setVisibility(View.GONE);
            layoutHasHistory.setVisibility(View.VISIBLE);
            if (mHistoryList != null && mHistoryList.size() > 0) {
                layoutHasHistory.setVisibility(View.VISIBLE);
                List<Object> datas = adapter.getDatas();
                datas.clear();
                datas.addAll(mHistoryList);
                datas.add(null);
                mListView.setAdapter(adapter);
            } else {
                layoutHasHistory.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recommendations load only when the global config exists, search_page_conf is 1 and the page
     * is all_search_entry; otherwise the hot section keeps its current visibility.
     */
    private void getFoundData() {
        if (AppProfile.instance() == null
                || AppProfile.instance().getGlobalConfig() == null
                || AppProfile.instance().getGlobalConfig().search_page_conf != 1
                || !"all_search_entry".equals(searchType)) {
            return;
        }
        // RxAndroidUtils.asyncAndError ties the request to this fragment with request code 1 and
        // routes failures to onRxError; a null response reaches initFoundData as null.
        RetrofitSingleton.create(ReserveCodeUrlService.class)
                .getSearchRankHouse()
                .compose(RxAndroidUtils.asyncAndError(
                        this, 1, this::onRxError))
                .subscribe(houseBaseRootList ->
                        initFoundData(houseBaseRootList == null ? null : houseBaseRootList.getData()));
    }

    /**
     * Hides the hot-search section on any failure and does not look at the request code, cache
     * flag or error type.
     */
    public void onRxError(int requestcode, boolean cacheresult, RxAndroidUtils.RxErrorType type) {
        layoutHasHotSearch.setVisibility(View.GONE);
    }

    /**
     * Builds the tags in a fixed order: the enabled tool codes 16, 11 and 5, then the ranked
     * houses, then the optional ad word. Example: help and school flags on, map flag off, two
     * houses and an ad word set give [16, 5, house, house, word].
     */
    private void initFoundData(List<House> hotList) {
        List<Object> datas = new ArrayList<>();
        if (AppProfile.instance().getGlobalConfig().help_search_conf == 1)
            datas.add(16);
        if (AppProfile.instance().getGlobalConfig().map_search_conf == 1)
            datas.add(11);
        if (AppProfile.instance().getGlobalConfig().school_map_conf == 1)
            datas.add(5);
        if (hotList != null && hotList.size() > 0)
            datas.addAll(hotList);
        // The ad word is added only after this check, so with no tools and no houses nothing is
        // shown even if an ad word is configured, and both views keep their current visibility.
        if (datas.size() == 0) return;
        layNodata.setVisibility(View.GONE);
        layoutHasHotSearch.setVisibility(View.VISIBLE);
        if (AppProfile.instance().getGlobalConfig().search_page_word != null
                && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().search_page_word.word)){
            datas.add(AppProfile.instance().getGlobalConfig().search_page_word);
        }
        // Each tag is bound by type: integers get a fixed icon and label and open the tool through
        // MenuUtil, houses open NewHouseRefectorActivity with id and channel, and the ad word
        // opens its link.
        tagLayout.setTags(R.layout.item_search_found, datas, (view, o) -> {
            ImageView img = view.findViewById(R.id.m_img_left);
            TextView tv = view.findViewById(R.id.m_name);
            if (o instanceof Integer) {
                view.setOnClickListener(v -> {
                    MenuUtil.toolsOnClick(getActivity(), new ToolsItem((Integer) o));
                    AnalyticsAgent.onCustomClick(SearchEntryHistoryFragment.class.getName(), "ss-sstj", tv.getText().toString());
                });
                // Codes other than 5, 16 and 11 keep the layout's default icon and text but still
                // get the click handler set above.
                switch ((Integer) o) {
                    case 5:
                        img.setImageResource(R.drawable.icon_search_school);
                        tv.setText("学校地图");
                        break;
                    case 16:
                        img.setImageResource(R.drawable.icon_search_find_house);
                        tv.setText("帮你找房");
                        break;
                    case 11:
                        img.setImageResource(R.drawable.icon_search_map);
                        tv.setText("地图找房");
                        break;
                }
            } else if (o instanceof House) {
                House house = (House) o;
                tv.setText(house.getH_name());
                img.setVisibility(View.GONE);
                view.setOnClickListener(v -> {
                    AnalyticsAgent.onCustomClick(SearchEntryHistoryFragment.class.getName(), "ss-sstj", house.getH_name());
                    Intent intent = new Intent(v.getContext(), NewHouseRefectorActivity.class);
                    intent.putExtra("h_id", house.getH_id());
                    intent.putExtra("channel", house.getH_channel());
                    startActivity(intent);
                });
            }else if (o instanceof GlobalConfig.SearchAdWord){
                GlobalConfig.SearchAdWord word = (GlobalConfig.SearchAdWord) o;
                img.setVisibility(View.GONE);
                tv.setText(word.word);
                view.setOnClickListener(v -> {
                    UrlGetActivity.start(getActivity(), word.link);
                    AnalyticsAgent.onCustomClick(SearchEntryHistoryFragment.class.getName(), "ss-sstj", word.word);
                });
                // Only the ad word gets this background and red text, which sets it apart from the
                // other tags.
                view.setBackgroundResource(R.drawable.bg_fffafa_radius_2);
                tv.setTextColor(Color.parseColor("#FF3A3A"));
            }
        });
    }


    /**
     * 读取历史搜索词
     */
    private void initHistoryList() {
        // A failure while reading or parsing stored history is only logged; the rest of the load
        // is skipped and the views keep what they showed.
        try {
            ArrayList<KeyItemArray> historyList;
            // The combined page reads every type's history; other pages read only their own type.
            if ("all_search_entry".equals(searchType)) {
                historyList = (ArrayList<KeyItemArray>) AppProfile.instance().getAllSearchHistory();
            } else {
                historyList = (ArrayList<KeyItemArray>) AppProfile.instance().getKeySearchHistory(searchType);
            }
            mHistoryList = new ArrayList<>();
            if (historyList != null) {
                int size = historyList.size();
                // Sorts the stored list in place by ascending time, so walking from the end yields
                // the newest entries first.
                Collections.sort(historyList, new Comparator<KeyItemArray>() {
                    @Override
                    public int compare(KeyItemArray o1, KeyItemArray o2) {
                        return Long.compare(o1.getTime(), o2.getTime());
                    }
                });
                // Keeps only entries whose getFrom() matches fromType and stops at 10. Example: 15
                // stored and 12 matching keep the 10 newest matching ones.
                for (int i = size - 1; i >= 0; i--) {
                    KeyItemArray item = historyList.get(i);
                    if (fromType == item.getFrom()) {
                        mHistoryList.add(item);
                    }
                    if (mHistoryList.size() == 10) {
                        break;
                    }
                }
            }
            // History renders before recommendations are requested, so a no-data view shown here
            // can be hidden again by initFoundData.
            initHistoryView();
            getFoundData();
        } catch (ReflectException e1) {
            e1.printStackTrace();
        } catch (JsonParseException e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onViewStateRestored read the list back after the fragment is recreated.
        outState.putSerializable("mHistoryList", mHistoryList);
    }

    /**
     * 是否有好房新搜索或者是好房出售的新搜索页
     */
    public boolean hasAppNewSearchOrSellSearch(boolean hasCheckType) {
        // With hasCheckType the all_search_entry and fromType test still applies, and
        // checkSearchType must also be new_search or sell_search.
        if (hasCheckType) {
            return "all_search_entry".equals(searchType) && fromType != 1 && ("new_search".equals(checkSearchType) || "sell_search".equals(checkSearchType));
        }
        // onCreate calls this with false before checkSearchType is set, so only searchType and
        // fromType decide.
        return "all_search_entry".equals(searchType) && fromType != 1;
    }

    /**
     * The listeners are held directly and can be replaced or cleared at any time; each click
     * handler checks for null before calling one.
     */
    public void setKeyListener(HistoryKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setHotSearchKeyListener(HotSearchKeyListener hotSearchKeyListener) {
        this.hotSearchKeyListener = hotSearchKeyListener;
    }

    public void setHideFragmentListener(HideFragmentListener hideFragmentListener) {
        this.hideFragmentListener = hideFragmentListener;
    }

    /**
     * Footer row that clears all stored history on the all_search_entry page, or only the
     * searchType history elsewhere, then reloads.
     */
    class SearchHistoryClearItem implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.view_search_history_list_footer;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Matches anything that is not a KeyItemArray, which in this adapter is only the
            // trailing null.
            return !(item instanceof KeyItemArray);
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            holder.getConvertView().setOnClickListener(v -> {
                if ("all_search_entry".equals(searchType)) {
                    AppProfile.instance().cleanAllKeySearchHistroy();
                } else {
                    // 清空
                    AppProfile.instance().cleanKeySearchHistroy(searchType);
                }
                // Reloading shows the emptied history, which switches the page to the no-data
                // view.
                initHistoryList();
            });

        }
    }

    class SearchHistoryItem implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.view_search_history_list_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Routes the stored history entries to this delegate.
            return item instanceof KeyItemArray;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            KeyItemArray item = (KeyItemArray) o;
            holder.setText(R.id.view_search_history_item_textView, item.getArray());
            // The type label shows only on the combined page, where entries of several types are
            // mixed.
            if ("all_search_entry".equals(searchType)) {
                holder.setVisible(R.id.view_search_history_type, true);
                holder.setText(R.id.view_search_history_type, item.getTypeName());
            } else {
                holder.setVisible(R.id.view_search_history_type, false);
            }
            holder.getConvertView().setOnClickListener(v -> {
                // The new timestamp is set on the in-memory item before it is handed to the host.
                item.setTime(System.currentTimeMillis());
                if (keyListener != null) {
                    keyListener.onHistoryKeyword(item);
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
            holder.setOnClickListener(R.id.view_search_history_item_imageButton, view -> {
                // Deletes the entry from storage under its own type, then reloads so the row
                // disappears.
                AppProfile.instance().delKeyHistory(item, item.getType());
                initHistoryList();
            });
        }
    }

    /**
     * 隐藏自身的回调
     */
    public interface HideFragmentListener {
        /**
         * Called after the sell-want entry has been tapped and its navigation started.
         */
        void onHideFragment();
    }
    /**
     * 热词的关键字点击回调
     */
    public interface HotSearchKeyListener {
        /**
         * Receives the tag string from the flow layout's click callback.
         */
        void onHotSearchKeyword(String keyword);
    }

    /**
     * 历史记录的关键字点击回调
     */
    public interface HistoryKeyListener {
        /**
         * Receives the tapped history item after its time has been set to the current moment.
         */
        void onHistoryKeyword(KeyItemArray keyItem);
    }
}
