/*
 * Drives a keyword search bar together with a popup panel that shows either recent searches or
 * live suggestions. Each text change with non-blank text starts a suggestion request chosen by
 * searchKeyType: 10 is a block trend lookup, 4 a forum lookup and 9 a news lookup. Each reply
 * becomes a KeyCacheListAdapter whose first row repeats the typed text; tapping that row runs a
 * plain keyword search, while tapping another row opens its detail screen. Searches are stored per
 * searchType through AppProfile and are read back into the history list whenever the text becomes
 * empty. preparedCreate must be called after construction and before the user interacts, because
 * it obtains the input method manager and installs every listener.
 */
package com.jalrarix.library.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.DefineArrayAdapter;
import com.jalrarix.library.adapter.KeyCacheListAdapter;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.bbs.AllForumActivity;
import com.jalrarix.library.ui.bbs.ForumSearchResultActivity;
import com.jalrarix.library.ui.bbs.ThreadlistActivity;
import com.jalrarix.library.ui.bbs.ThreadsActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.secondsell.trend.SellTrendDetailActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class KeyWordSearchTool<T> {

    private static final String TAG = "KeyWordSearch";

    /*** 综合搜索 */
    public final static int COMBINATION_SEARCH = 0;
    /*** 部分搜索 */
    public final static int PART_SEARCH = 1;

    /*** 其他信息 */
    private Map<String, Object> extra;

    private Context context;
    /**
     * Selects behaviour throughout: 4 is forum, 9 is news and 10 is second-hand block trend. Any
     * other value keeps the layout's default hint, fetches no suggestions and starts no activity
     * when a search is submitted.
     */
    private int searchKeyType;
    /**
     * The key under which AppProfile stores and returns history; the values "new_search" and
     * "community_search" also change how history rows are built.
     */
    private String searchType;
    /**
     * Stays null until preparedCreate runs; hideKeywordInput and showKeywordInput both use it.
     */
    private InputMethodManager imm;
    private DefineArrayAdapter<String> history_adapter;
    private View search_bar;
    private EditText anchor;
    private View ico_close;
    private Button btn_cancel;
    private Button btn_capture;
    private View popSearch;
    private View key_back;
    private ListView key_list;
    private Button btn_clean_history;
    private View search_bar_layout;
    private View history_layout;
    private View nodata_layout;
    private Bundle bundle;

    /**
     * Holds the four placeholder messages that setNoKeyNetData may put into the suggestion list. A
     * tap on row 0 whose name equals one of them is ignored instead of searched.
     */
    public List<String> localStr = new ArrayList();

    public final String HOUSE_NODATA;
    public final String BLOCK_NODATA;

    public final String FORUM_NODATA;
    public final String NONET;

    private NoScrollListView history_list;

    /**
     * Optional. When it is set, searches for types 9 and 10 are handed to it instead of starting
     * an activity; without it, those types start nothing.
     */
    private SearchListener searchListener;

    /**
     * Callback used for search types 9 and 10; the intent it receives carries the keyword under
     * "keywords" and has no target class.
     */
    public interface SearchListener {
        /**
         * 联想后点击
         * @param intent
         */
        void doSearch(Intent intent);

    }

    /**
     * Looks up every child view by id from the two roots, so both layouts must contain those ids,
     * and sets the empty-history message. It installs no listeners and does not touch the
     * keyboard; preparedCreate does that.
     */
    public KeyWordSearchTool(Context context, View search_bar, View popSearch, String searchType,
                             int searchKeyType) {
        this.context = context;
        this.searchKeyType = searchKeyType;
        this.searchType = searchType;
        this.search_bar = search_bar;
        this.popSearch = popSearch;
        search_bar_layout = search_bar.findViewById(R.id.search_bar_layout);
        anchor = (EditText) search_bar.findViewById(R.id.keyword_text);
        ico_close = search_bar.findViewById(R.id.ico_close);
        btn_cancel = (Button) search_bar.findViewById(R.id.btn_cancel);
        btn_capture = (Button) search_bar.findViewById(R.id.btn_capture);
        key_back = popSearch.findViewById(R.id.key_back);
        key_list = (ListView) popSearch.findViewById(R.id.key_list);
        history_list = (NoScrollListView) popSearch.findViewById(R.id.history_list);
        history_layout = popSearch.findViewById(R.id.history_layout);
        btn_clean_history = (Button) popSearch.findViewById(R.id.btn_clean_history);
        nodata_layout = popSearch.findViewById(R.id.nodata_layout);
        TextView text_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
        text_nodata.setText(R.string.text_search_nohistory);

        Resources res = context.getResources();
        HOUSE_NODATA = res.getString(R.string.text_keyword_nodata);
        BLOCK_NODATA = res.getString(R.string.text_block_nodata);
        FORUM_NODATA = res.getString(R.string.text_community_keysearch_nodata);
        NONET = res.getString(R.string.text_keysearch_nodata);

        // The position-0 check in the key list click handler compares against these exact strings.
        localStr.add(HOUSE_NODATA);
        localStr.add(BLOCK_NODATA);
        localStr.add(FORUM_NODATA);
        localStr.add(NONET);
    }

    /**
     * Same as the five-argument constructor, plus the callback that searchListener(...) uses for
     * types 9 and 10.
     */
    public KeyWordSearchTool(Context context, View search_bar, View popSearch, String searchType,
                             int searchKeyType, SearchListener searchListener) {
        this(context, search_bar, popSearch, searchType, searchKeyType);
        this.searchListener = searchListener;
    }

    /**
     * Order matters. initData must install the TextWatcher and imm must be set before onResume
     * clears the text, because that change fires the watcher, which calls setHistortyListData and
     * through it hideKeywordInput or showKeywordInput.
     */
    public void preparedCreate() {
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        initData();
        this.onResume();
    }

    private void hideKeywordInput() {
        // Focus moves off the EditText to key_back first, so the field no longer holds focus once
        // the keyboard is hidden.
        key_back.requestFocus();
        imm.hideSoftInputFromWindow(anchor.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeywordInput() {
        anchor.requestFocus();
        imm.showSoftInput(anchor, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void initData() {
        // Types 4, 9 and 10 get their own hint and start with both buttons hidden; any other type
        // keeps the layout's hint and button visibility.
        switch (searchKeyType) {

            case 4:
                anchor.setHint(R.string.text_community_keysearch_hint);
                btn_cancel.setVisibility(View.GONE);
                btn_capture.setVisibility(View.GONE);
                break;
            case 9:
                anchor.setHint(R.string.text_news_search_hint);
                btn_cancel.setVisibility(View.GONE);
                btn_capture.setVisibility(View.GONE);
                break;
            case 10:
                // 二手房行情
                anchor.setHint(R.string.text_price_trend_search_hint);
                btn_cancel.setVisibility(View.GONE);
                btn_capture.setVisibility(View.GONE);
                break;
            default:
                break;

        }

        btn_clean_history.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the history stored under this searchType, then rebuilds the panel
                // from storage.
                AppProfile.instance().cleanKeySearchHistroy(searchType);
                setHistortyListData();
            }

        });

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(anchor.getText().toString()
                        .trim())) {
                    searchListener(anchor.getText().toString()
                            .trim(), null);
                } else {
                    // The field may still hold whitespace here. For types 4 and 10 it is cleared,
                    // which fires the TextWatcher and reloads history before the panel closes.
                    if (searchKeyType == 4) {
                        anchor.setText("");
                    }
                    if (searchKeyType == 10) {
                        anchor.setText("");
                    }
                    popDismiss();
                    hideKeywordInput();
                }
            }
        });

        ico_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher, which already reloads history; the
                // panel is then rebuilt once more and the keyboard hidden.
                anchor.setText("");
                setHistortyListData();
                hideKeywordInput();
            }
        });

        search_bar_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is reloaded here only when the field has text; with empty text the panel
                // is left as it is.
                if (!TextUtils.isEmpty(anchor.getText().toString()
                        .trim())) {
                    setHistortyListData();
                }
            }
        });

        // 事件处理
        anchor.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (searchKeyType == 4) {
                    AnalyticsAgent.onCustomClick(AllForumActivity.class.getName(), "yzsq-xqssan", null);
                }

                popShow();
                if (!TextUtils.isEmpty(anchor.getText().toString()
                        .trim())) {
                    setHistortyListData();
                }
                // Returning false leaves the touch unconsumed, so the EditText still gains focus,
                // places the cursor and can deliver the click handled below.
                return false;
            }
        });

        anchor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popShow();
                if (!TextUtils.isEmpty(anchor.getText().toString()
                        .trim())) {
                    setHistortyListData();
                }
            }
        });
        anchor.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every change with non-blank text starts a separate request for the current type,
                // and earlier requests are not cancelled, so whichever reply arrives last sets the
                // key list. Blank text switches the button back to "cancel" and shows history.
                if (!TextUtils.isEmpty(anchor.getText().toString()
                        .trim())) {
                    btn_cancel.setText(R.string.text_search_do);
                    ico_close.setVisibility(View.VISIBLE);
                    switch (searchKeyType) {
                        case 10:
                            // 二手房行情搜索
                            fetchSearchData();
                            break;
                        case 4:
                            // A new task is created for each change, and each task owns its own
                            // adapter.
                            new GetSubForum(context).execute();
                            break;
                        case 9:
                            fetchData();
                            break;
                    }
                    // Types other than 4, 9 and 10 fetch nothing but still open the panel.
                    popShow();
                } else {
                    btn_cancel.setText(R.string.text_apply_cancel);
                    ico_close.setVisibility(View.GONE);
                    setHistortyListData();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**
         * onEditorActionListener的4个值（输入法提供的右下角button的功能）: 0x00000002 See also:
         * IME_ACTION_GO 0x00000003 See also: IME_ACTION_SEARCH 0x00000004 See
         * also: IME_ACTION_SEND 0x00000005 See also: IME_ACTION_NEXT 0x00000006
         * See also: IME_ACTION_DONE
         */

        anchor.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                CorePreferences.ERROR("actionId:" + actionId);
                // GO, SEARCH, NEXT and DONE all submit; SEND and any other action fall through
                // unhandled.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchKeyType == 10) {
                        // Type 10 rejects a blank query with a toast and consumes the action.
                        // Other types go on to search even with blank text, which records no
                        // history.
                        if (TextUtils.isEmpty(anchor.getText().toString().trim())) {
                            ToastUtils.showShort(context.getResources().getString(R.string.text_block_hint));
                            return true;
                        }
                    }
                    searchListener(anchor.getText().toString().trim(), null);
                }
                // Returning false leaves the action unconsumed, so the input method still applies
                // its default behaviour.
                return false;
            }
        });

        key_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                // The adapter's key type, not searchKeyType, decides how the row is read. The
                // fetches build their adapters with 4, 9 or the current type, so the two agree.
                KeyCacheListAdapter key_adpater = (KeyCacheListAdapter) key_list.getAdapter();
                Class<?> class_name = null;
                String b_name = "";
                String id_b = null;
                Intent intent = new Intent();
                switch (key_adpater
                        .getKeyType()) {
                    case 10:
                        Block mBlock = (Block) key_adpater
                                .getItem(position);
                        b_name = mBlock.getBlockname();
                        id_b = mBlock.getId();
                        CorePreferences.DEBUG("________--b_name::_________" + b_name);

                        // Rows with a null id (placeholders from setNoKeyNetData) or id "-1" (the
                        // echoed first row) set no target class.
                        if ((!TextUtils.isEmpty(mBlock.getId()) && !mBlock.getId().equals("-1"))) {
                            intent.putExtra("sell_blockid", mBlock.getId());
                            intent.putExtra("title", mBlock.getBlockname());
                            class_name = SellTrendDetailActivity.class;
                            CorePreferences.DEBUG("*********h_id********" + id_b);
                        }
                        // Setting the text fires the TextWatcher again, so a new block lookup
                        // starts for the chosen name.
                        anchor.setText(mBlock.getBlockname());
                        break;

                    case 4:
                        Forum f = (Forum) key_adpater.getItem(position);
                        b_name = f.getName();
                        id_b = f.getFid();
                        if (!TextUtils.isEmpty(f.getFid()) && !f.getFid().equals("-1")) {
                            // A forum with children opens the forum view. Otherwise its thread
                            // list opens, with the forum id passed as a separate extra.
                            if (f.getHaschild() == 1) {
                                class_name = ThreadsActivity.class;
                                intent.putExtra("forum", f);
                            } else {
                                class_name = ThreadlistActivity.class;
                                intent.putExtra("from", true);
                                intent.putExtra("forum", f);
                                intent.putExtra("forumId", f.getFid());
                            }
                        }
                        break;

                    case 9:
                        News news = (News) key_adpater.getItem(position);
                        b_name = news.getN_title();
                        // The channel comes from extra and defaults to 1 when extra is null;
                        // NewsUtils picks the intent for each news item.
                        intent = NewsUtils.getActivityIntent(context, news, extra != null ? (Integer) extra.get("channel") : Integer.valueOf(1));
                        if (intent != null) {
                            // The component's class name is turned back into a Class so the shared
                            // launch path below can call setClass. If the class cannot be
                            // resolved, class_name stays null and the tap only logs. id_b stays
                            // null for news rows.
                            String packageName = intent.getComponent().getClassName();
                            if (!TextUtils.isEmpty(packageName)) {
                                try {
                                    class_name = Class.forName(packageName);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (class_name == null) {
                            CorePreferences.ERROR("News type is mismatching");
                        }
                        break;
                    default:
                        break;
                }
                // Row 0 is either the echo of the typed text or a placeholder message when there
                // were no results. For example, an empty block reply leaves one row named
                // HOUSE_NODATA, which localStr contains, so the tap is ignored; an echoed "abc"
                // row is searched as "abc".
                if (position == 0) {
                    if (!localStr.contains(b_name)) {
                        searchListener(b_name, null);
                    }
                } else if (null != class_name) {
                    if (b_name != null & !TextUtils.isEmpty(b_name)) {
                        if (id_b != null) {
                            AppProfile.instance().addKeySearchHistroy(
                                    new KeyItemArray(b_name, id_b), searchType);
                        } else {
                            AppProfile.instance().addKeySearchHistroy(
                                    new KeyItemArray(b_name), searchType);
                        }
                    }
                    intent.setClass(context, class_name);
                    context.startActivity(intent);
                }

            }
        });

        history_list
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        String b_name = "";
                        String b_id = "";

                        // Name and id are read back from the row views that SimpleAdapter bound in
                        // setHistortyListData. getText never returns null, so b_id is at least an
                        // empty string, and a non-empty name is stored again in its id form.
                        TextView text_b_name = (TextView) view
                                .findViewById(R.id.h_name);
                        TextView text_b_id = (TextView) view
                                .findViewById(R.id.h_id);

                        b_name = text_b_name.getText().toString();
                        b_id = text_b_id.getText().toString();
                        searchListener(b_name, b_id);
                    }
                });
    }

    /**
     * Records the query in history when it is non-empty, then dispatches by searchKeyType. Type 4
     * starts the forum search results screen with the text under both "keywords" and "keys". Types
     * 9 and 10 hand the intent to the callback when one is set. Every other case starts nothing.
     */
    private void searchListener(String keywords, String b_id) {
        if (keywords != null & !TextUtils.isEmpty(keywords)) {
            if (b_id != null) {
                AppProfile.instance().addKeySearchHistroy(
                        new KeyItemArray(keywords, b_id), searchType);
            } else {
                AppProfile.instance().addKeySearchHistroy(
                        new KeyItemArray(keywords), searchType);
            }
        }

        Class<?> class_name = null;
        Intent intent = new Intent();
        intent.putExtra("keywords", keywords);
        switch (searchKeyType) {
            case 4:
                intent.putExtra("keys", keywords);
                class_name = ForumSearchResultActivity.class;
                break;
            case 10:
                // Writing the text back fires the TextWatcher, so the key list is refreshed for
                // this keyword as well.
                anchor.setText(keywords);
                if(null!=searchListener){
                    searchListener.doSearch(intent);
                    return;
                }
                break;
            case 9:
                if(null!=searchListener){
                    searchListener.doSearch(intent);
                    return;
                }


        }

        if (null != class_name) {
            intent.setClass(context, class_name);
            context.startActivity(intent);
        }
    }

    protected void onResume() {
        // Clearing the text fires the TextWatcher, which resets the button label, hides the clear
        // icon and shows history.
        anchor.setText("");
    }

    /**
     * Replaces the adapter's contents with a single row whose name or title is the given message
     * and whose id is null. The message therefore sits at position 0, where the click handler
     * checks it against localStr.
     */
    private void setNoKeyNetData(KeyCacheListAdapter key_adapter, String keys) {
        key_adapter.clear();
        key_adapter.notifyDataSetChanged();
        switch (key_adapter.getKeyType()) {
            case 10:
                Block block = new Block(null, keys);
                key_adapter.addItem(block);
                break;
            case 4:
                Forum f = new Forum(null, keys);
                key_adapter.addItem(f);
                break;
            case 9:
                News news = new News();
                news.setN_title(keys);
                key_adapter.addItem(news);
                break;
        }
        setKeyListData(key_adapter);

    }

    private void setKeyListData(KeyCacheListAdapter key_adapter) {
        key_list.setAdapter(key_adapter);
        key_list.setVisibility(View.VISIBLE);

        history_layout.setVisibility(View.GONE);
        nodata_layout.setVisibility(View.GONE);
    }

    private void setHistortyListData() {

        // The history area is shown first; the try block then chooses between the list and the
        // no-data view. If reading history throws one of the caught exceptions, the area stays
        // visible with its earlier list state.
        history_layout.setVisibility(View.VISIBLE);
        key_list.setVisibility(View.GONE);

        try {
            List<KeyItemArray> SearchData = AppProfile.instance()
                    .getKeySearchHistory(searchType);
            if ((SearchData != null && SearchData.size() > 0)) {
                // With stored history the keyboard is hidden so the list can be seen; with none,
                // the keyboard is raised instead.
                hideKeywordInput();
                SimpleAdapter h_adpater = null;

                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                for (int i = 0; i < SearchData.size(); i++) {
                    Map<String, String> h_data = new HashMap<String, String>();
                    // For these two types the id is always put, even when null. For other types a
                    // null id leaves the "h_id" key out of the row map.
                    if (searchType.equals("new_search") || searchType.equals("community_search"))
                    {
                        h_data.put("h_name", SearchData.get(i).getArray());
                        h_data.put("h_id", SearchData.get(i).getId());
                    } else {
                        if (SearchData.get(i).getId() != null) {
                            h_data.put("h_name", SearchData.get(i).getArray());
                            h_data.put("h_id", SearchData.get(i).getId());
                        } else {
                            h_data.put("h_name", SearchData.get(i).getArray());
                        }
                    }

                    data.add(h_data);

                }

                h_adpater = new SimpleAdapter(context, data,
                        R.layout.keysearch_item, new String[]{"h_id",
                        "h_name"}, new int[]{R.id.h_id, R.id.h_name});
                // Reversing the list handed to the adapter, before the list view is attached,
                // shows stored entries last-first; for example, [a, b, c] appears as c, b, a.
                Collections.reverse(data);// 倒序排列
                history_list.setAdapter(h_adpater);
                history_list.setVisibility(View.VISIBLE);
                nodata_layout.setVisibility(View.GONE);
                btn_clean_history.setVisibility(View.VISIBLE);
                h_adpater.notifyDataSetChanged();
            } else {
                showKeywordInput();
                nodata_layout.setVisibility(View.VISIBLE);
                btn_clean_history.setVisibility(View.GONE);
                history_list.setVisibility(View.GONE);
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }

    /***
     * 搜索二手房行情板块
     */

    private void fetchSearchData() {
        // The Rx helper needs an Activity, so with any other context this method does nothing and
        // the list keeps its previous state.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        final KeyCacheListAdapter<Block> key_adapter = new KeyCacheListAdapter<Block>(context, searchKeyType);
        RetrofitSingleton.create(BaseUrlService.class)
                .getSecondHouseListBySearch(anchor.getText().toString()).compose(RxAndroidUtils.<List<Block>>asyncAndError((Activity) context, -1, (i, b, type) -> {
            // On error, the no-network placeholder is shown through the fresh adapter created
            // above.
            setNoKeyNetData(key_adapter, NONET);
        })).subscribe(blocks -> {
            if (blocks != null && blocks.size() > 0) {
                // Results go into a new adapter headed by a Block with id "-1". That Block holds
                // the trimmed text as read when the reply arrives, so row 0 searches that text and
                // opens no detail screen.
                KeyCacheListAdapter<Block> key_adapter1 = new KeyCacheListAdapter<Block>(context, searchKeyType);
                Block block = new Block("-1",
                        anchor.getText().toString().trim());
                key_adapter1.addItem(block);
                key_adapter1.addAll(blocks);
                setKeyListData(key_adapter1);
            } else {
                // A null or empty reply shows the no-data placeholder instead.
                setNoKeyNetData(key_adapter, HOUSE_NODATA);
            }

        });
    }

    private void fetchData() {
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        String key = anchor.getText().toString().trim();
        // If extra is present but has no "channel" entry, this yields null.
        Integer channel = extra != null ? (Integer) extra.get("channel") : Integer.valueOf(1);
        final KeyCacheListAdapter<News> key_adapter = new KeyCacheListAdapter<News>(context, 9);
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewsList(key, null, channel, 0).compose(RxAndroidUtils.<List<News>>asyncAndError((Activity) context, -1, (i, b, type) -> {
            setNoKeyNetData(key_adapter, NONET);
        })).subscribe(newses -> {
            if (newses != null && newses.size() > 0) {
                News news = new News();
                // Id "-1" marks the echoed row, as it does for blocks and forums.
                news.setN_id("-1");
                news.setN_title(anchor.getText().toString().trim());
                key_adapter.addItem(news);
                key_adapter.addAll(newses);
                setKeyListData(key_adapter);
            } else {
                setNoKeyNetData(key_adapter, context.getResources().getString(R.string.text_news_serach_nodata));
            }
        });
    }

    /**
     * Forum lookup run through CommonAsyncTask. The request runs synchronously in onDoInBackgroup,
     * and onAfterDoInBackgroup fills the key list from its result.
     */
    private class GetSubForum extends CommonAsyncTask<List<Forum>> {
        private KeyCacheListAdapter<Forum> key_adapter;

        public GetSubForum(Context context) {
            super(context);
            key_adapter = new KeyCacheListAdapter<Forum>(context,
                    4);
        }

        @Override
        public List<Forum> onDoInBackgroup() throws IOException {
            List<Forum> result = null;
            try {
                // The keyword is URL-encoded as gb2312 before sending. JSON and illegal-state
                // errors are swallowed and leave result null, which the next step shows as
                // FORUM_NODATA.
                Response<List<Forum>> response = RetrofitSingleton.create(BaseUrlService.class)
                        .getForum(URLEncoder.encode(anchor.getEditableText().toString(), "gb2312"), 0).execute();
                result = response.body();
            } catch (JsonParseException e) {

            } catch (IllegalStateException e) {

            }
            return result;
        }

        @Override
        public void onAfterDoInBackgroup(List<Forum> result) {
            // Same shape as the other lookups: row 0 is a Forum with fid "-1" holding the trimmed
            // text, followed by the results.
            if (result != null && result.size() > 0) {
                Forum f = new Forum("-1",
                        anchor.getText().toString().trim());
                key_adapter.addItem(f);
                key_adapter.addAll(result);
                setKeyListData(key_adapter);
            } else {
                setNoKeyNetData(key_adapter, FORUM_NODATA);
            }

        }

        /**
         * Shows the no-network placeholder in this task's adapter.
         */
        @Override
        protected void onNetworkUnavailable() {
            setNoKeyNetData(key_adapter, NONET);
        }

    }

    public void popDismiss() {
        // Mirrors initData: types 4, 9 and 10 keep the capture button hidden, and all other types
        // get it back when the panel closes.
        if (searchKeyType != 4 && searchKeyType != 9 && searchKeyType != 10) {
            btn_capture.setVisibility(View.VISIBLE);
        }
        btn_cancel.setVisibility(View.GONE);
        popSearch.setVisibility(View.GONE);
    }

    public void popShow() {
        // While the panel is open, the capture button is replaced by the cancel/search button.
        btn_capture.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.VISIBLE);
        popSearch.setVisibility(View.VISIBLE);
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * Only the "channel" entry is read, cast to Integer, by the news lookup and by news-row taps.
     * Set it before the user types so lookups use it.
     */
    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }
}
