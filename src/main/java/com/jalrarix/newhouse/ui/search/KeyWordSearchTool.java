/*
 * Runs a keyword search panel attached to a search bar, for three search kinds selected by
 * searchKeyType: 4 forum, 9 news and 10 block price trend. Each non-empty edit of the text field
 * starts a background lookup, which fills key_list with a first row echoing the typed text
 * followed by the matches. Empty text instead shows the stored history, kept per searchType in the
 * application profile. Submitting a keyword from the button, the keyboard action, a history row or
 * the first list row records it in history and then opens an activity or passes an Intent to
 * SearchListener. Callers construct the tool, optionally call setExtra, and call preparedCreate
 * before any interaction.
 */
package com.jalrarix.newhouse.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.DefineArrayAdapter;
import com.jalrarix.newhouse.adapter.KeyCacheListAdapter;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.bbs.AllForumActivity;
import com.jalrarix.newhouse.ui.bbs.ForumSearchResultActivity;
import com.jalrarix.newhouse.ui.bbs.ThreadlistActivity;
import com.jalrarix.newhouse.ui.bbs.ThreadsActivity;
import com.jalrarix.newhouse.ui.news.NewsUtils;
import com.jalrarix.newhouse.ui.secondsell.trend.SellTrendDetailActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Controller that binds listeners to views found inside search_bar and popSearch, and switches
 * popSearch between the match list, the history list and a no-data view.
 */
public class KeyWordSearchTool<T> {
    private static final String TAG = "KeyWordSearch";

    private Bundle bundle;

    public static final int COMBINATION_SEARCH = 0;
    public static final int PART_SEARCH = 1;
    /**
     * Picks hints, lookup task, click routing and result handling; only 4, 9 and 10 have dedicated
     * branches, and other values get no lookup on typing.
     */
    private int searchKeyType;
    /**
     * Key under which history is read, added and cleared; the values "new_search" and
     * "community_search" also change how history rows are built.
     */
    private String searchType;


    private Context context;
    private View search_bar;
    private View popSearch;
    private View search_bar_layout;
    private EditText anchor;
    private View ico_close;
    private Button btn_cancel;
    private Button btn_capture;

    private View key_back;
    private ListView key_list;
    private NoScrollListView history_list;
    private View history_layout;
    private Button btn_clean_history;

    private View nodata_layout;

    private InputMethodManager imm;
    private DefineArrayAdapter<String> history_adapter;
    /**
     * Placeholder messages, in the order house, block, forum, no network, news; a tap on list row
     * 0 whose text is one of these is ignored, so a no-data row cannot be submitted as a keyword.
     */
    public List<String> localStr = new ArrayList<String>();


    public final String HOUSE_NODATA;
    public final String BLOCK_NODATA;
    public final String FORUM_NODATA;
    public final String NONET;
    private SearchListener searchListener;

    /**
     * Only looks up child views and loads strings, so both layouts must contain the referenced
     * ids; listeners and the input manager are set up later by preparedCreate.
     */
    public KeyWordSearchTool(Context context, View search_bar, View popSearch, String type, int searchKeyType) {
        this.context = context;
        this.searchKeyType = searchKeyType;
        this.searchType = type;

        this.search_bar = search_bar;
        this.popSearch = popSearch;

        this.search_bar_layout = search_bar.findViewById(R.id.search_bar_layout);
        this.anchor = (EditText) search_bar.findViewById(R.id.keyword_text);
        this.ico_close = search_bar.findViewById(R.id.ico_close);
        this.btn_cancel = (Button) search_bar.findViewById(R.id.btn_cancel);
        this.btn_capture = (Button) search_bar.findViewById(R.id.btn_capture);

        this.key_back = popSearch.findViewById(R.id.key_back);
        this.key_list = (ListView) popSearch.findViewById(R.id.key_list);
        this.history_list = (NoScrollListView) popSearch.findViewById(R.id.history_list);
        this.history_layout = popSearch.findViewById(R.id.history_layout);
        this.btn_clean_history = (Button) popSearch.findViewById(R.id.btn_clean_history);
        this.nodata_layout = popSearch.findViewById(R.id.nodata_layout);
        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_search_nohistory);


        HOUSE_NODATA = context.getResources().getString(R.string.text_keyword_nodata);

        BLOCK_NODATA = context.getResources().getString(R.string.text_block_nodata);

        FORUM_NODATA = context.getResources().getString(R.string.text_community_keysearch_nodata);

        NONET = context.getResources().getString(R.string.text_keysearch_nodata);


        localStr.add(HOUSE_NODATA);

        localStr.add(BLOCK_NODATA);

        localStr.add(FORUM_NODATA);

        localStr.add(NONET);

        localStr.add(context.getResources().getString(R.string.text_news_serach_nodata));

    }

    /**
     * Needed for types 9 and 10, whose searches are handed to the listener instead of starting an
     * activity.
     */
    public KeyWordSearchTool(Context context, View search_bar, View popSearch, String type, int searchKeyType, SearchListener searchListener) {
        this(context, search_bar, popSearch, type, searchKeyType);
        this.searchListener = searchListener;
    }

    /**
     * imm must be assigned before initData and onResume, because clearing the text in onResume
     * fires the TextWatcher, whose empty branch loads history and shows or hides the keyboard
     * through imm.
     */
    public void preparedCreate() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        onResume();
    }


    /**
     * Focus moves to key_back first, so the text field loses focus before the keyboard is hidden.
     */
    private void hideKeywordInput() {
        key_back.requestFocus();
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeywordInput() {
        anchor.requestFocus();
        imm.showSoftInput(anchor, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 初始化监听事件
     * searchKeyType：4 论坛搜索，9 资讯搜索，10 房价趋势搜索
     */
    protected void initData() {
        // Each of the three known types sets its hint and hides both bar buttons until popShow
        // makes btn_cancel visible; any other type keeps the layout defaults.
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
                anchor.setHint(R.string.text_price_trend_search_hint);
                btn_cancel.setVisibility(View.GONE);
                btn_capture.setVisibility(View.GONE);
                break;
        }

        // 历史记录
        btn_clean_history.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((NewHouseApplication) (context.getApplicationContext())).appProfile.cleanKeySearchHistroy(searchType);
                // Reloading right after clearing takes the empty branch and shows the no-data
                // view.
                setHistortyListData();

            }
        });

        // 按钮（取消 or 搜索）
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The TextWatcher relabels this button as search while the text is non-empty, so
                // here it submits; otherwise it acts as cancel and closes the panel.
                if (!TextUtils.isEmpty(anchor.getText().toString().trim())) {
                    searchListener(anchor.getText().toString().trim(), null);
                } else {
                    // For forum and trend searches the text is cleared, which also fires the
                    // TextWatcher's empty branch before the panel is hidden.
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

        // 清除按钮
        ico_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清空输入框
                anchor.setText("");
                // 显示历史记录
                setHistortyListData();
                // 隐藏键盘
                hideKeywordInput();

            }
        });

        // Tapping the bar while text is present switches the panel from matches to history.
        search_bar_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(anchor.getText().toString().trim())) {
                    setHistortyListData();
                }
            }
        });


        // 搜索框
        anchor.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchKeyType == 4) {
                    // Records an analytics click for the forum search only.
                    AnalyticsAgent.onCustomClick(AllForumActivity.class.getName(), "yzsq-xqssan", null);
                }
                // 显示关键字POP
                popShow();

                if (!TextUtils.isEmpty(anchor.getText().toString().trim())) {
                    setHistortyListData();
                }
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and taking focus.
                return false;
            }


        });
        anchor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShow();
                if (!TextUtils.isEmpty(anchor.getText().toString().trim())) {
                    setHistortyListData();
                }
            }



        });


        // 搜索框
        anchor.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 如果字符串非空，则显示搜索    显示已列表
                String keys = anchor.getText().toString().trim();
                // Every non-empty edit starts a fresh task with its own adapter, and the task
                // installs that adapter into key_list when it completes.
                if (!TextUtils.isEmpty(keys)) {

                    btn_cancel.setText(R.string.text_search_do);
                    ico_close.setVisibility(View.VISIBLE);
                    //获取匹配数据
                    switch (searchKeyType) {
                        case 9:
                            new NewsSearchTask(context).execute();
                            break;
                        case 10:
                            new SecondHouseSearchTask(context).execute();
                            break;
                        case 4:
                            new GetSubForum(context).execute();
                            break;
                    }
                    popShow();
                } else {
                    // Empty text restores the cancel label, hides the clear icon and shows
                    // history.
                    btn_cancel.setText(R.string.text_apply_cancel);
                    ico_close.setVisibility(View.GONE);

                    // 显示历史记录
                    setHistortyListData();

                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /**
         * 输入框的监听响应
         */
        anchor.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                CorePreferences.ERROR("actionId:" + actionId);
                // Done, Go, Next and Search all submit the trimmed text; returning false leaves
                // the editor's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchListener(anchor.getText().toString().trim(), null);
                }
                return false;
            }
        });


        // 关键字列表点击事件
        key_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built by one of the lookup tasks, and its key type decides which
                // model class each row holds.
                KeyCacheListAdapter keyAdapter = (KeyCacheListAdapter) key_list.getAdapter();
                Intent intent = new Intent();
                Class<?> clazz = null;
                String keys = "";
                String tid = null;
                switch (keyAdapter.getKeyType()) {
                    case 4:
                        Forum forum = (Forum) keyAdapter.getItem(position);
                        keys = forum.getName();
                        tid = forum.getFid();
                        // A fid of "-1" marks the echo row, so only real forums get a target:
                        // forums with haschild equal to 1 open ThreadsActivity and the others open
                        // ThreadlistActivity.
                        if (!TextUtils.isEmpty(forum.getFid()) && !forum.getFid().equals("-1")) {
                            if (forum.getHaschild() == 1) {
                                clazz = ThreadsActivity.class;
                                intent.putExtra("forum", forum);
                            } else {
                                clazz = ThreadlistActivity.class;
                                intent.putExtra("from", true);
                                intent.putExtra("forum", forum);
                                intent.putExtra("forumId", forum.getFid());
                            }
                        }
                        break;
                    case 9:
                        News news = (News) keyAdapter.getItem(position);
                        keys = news.getN_title();
                        // Channel defaults to 1 and is overridden by the "channel" entry of extra,
                        // which must be an Integer.
                        Integer channel = 1;
                        if (extra != null) {
                            channel = (Integer) extra.get("channel");
                        }
                        // The whole intent is replaced by NewsUtils; the class name is read back
                        // out of it so that clazz is non-null and the launch branch below runs.
                        intent = NewsUtils.getActivityIntent(context, news, channel);
                        if (intent != null) {
                            String className = intent.getComponent().getClassName();
                            if (!TextUtils.isEmpty(className)) {
                                try {
                                    clazz = Class.forName(className);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (clazz == null) {
                            CorePreferences.ERROR("News type is mismatching");
                        }
                        break;
                    case 10:
                        Block trend_block = (Block) keyAdapter.getItem(position);
                        keys = trend_block.getBlockname();
                        tid = trend_block.getId();
                        CorePreferences.DEBUG("________--b_name::_________" + keys);
                        // As with forums, the "-1" echo row gets no target; real blocks open
                        // SellTrendDetailActivity with the block id and name.
                        if (!TextUtils.isEmpty(trend_block.getId()) && !trend_block.getId().equals("-1")) {
                            intent.putExtra("sell_blockid", trend_block.getId());
                            intent.putExtra("title", trend_block.getBlockname());
                            CorePreferences.DEBUG("*********h_id********" + tid);
                            clazz = SellTrendDetailActivity.class;
                        }
                        // Putting the block name into the field fires the TextWatcher, so a new
                        // lookup for that name starts.
                        anchor.setText(trend_block.getBlockname());
                        break;
                }
                // Row 0 is always either the echo of the typed text or a single placeholder; for
                // example, typing "abc" with matches makes row 0 "abc" and submits
                // searchListener("abc", null), while a placeholder text found in localStr does
                // nothing.
                if (position == 0) {

                    if (!localStr.contains(keys)) {
                        searchListener(keys, null);
                    }

                } else if (clazz != null) {
                    // News rows leave tid null, so they are stored by title alone; forums and
                    // blocks are stored with their id.
                    if (keys != null && !TextUtils.isEmpty(keys) && tid != null) {
                        ((NewHouseApplication) context.getApplicationContext()).appProfile.addKeySearchHistroy(new KeyItemArray(keys, tid), searchType);
                    } else if (keys != null && !TextUtils.isEmpty(keys)) {
                        ((NewHouseApplication) context.getApplicationContext()).appProfile.addKeySearchHistroy(new KeyItemArray(keys), searchType);
                    }
                    intent.setClass(context, clazz);
                    context.startActivity(intent);
                }
            }
        });

        // 历史记录点击事件
        history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and id are read back from the row's TextViews, which the SimpleAdapter
                // bound from the "h_name" and "h_id" keys.
                TextView text_name = (TextView) view.findViewById(R.id.h_name);
                TextView text_id = (TextView) view.findViewById(R.id.h_id);
                String h_name = text_name.getText().toString();
                String h_id = text_id.getText().toString();
                searchListener(h_name, h_id);
            }
        });

    }

    /**
     * 搜索动作的回调
     *
     * @param keys 搜索内容
     * @param id   搜索内容对应的id
     */
    private void searchListener(String keys, String id) {
        // History is written before routing, with the id only when one is given; empty or null
        // keys are not stored.
        if (keys != null && !TextUtils.isEmpty(keys) && id != null) {
            ((NewHouseApplication) context.getApplicationContext()).appProfile.addKeySearchHistroy(new KeyItemArray(keys, id), searchType);
        } else if (keys != null && !TextUtils.isEmpty(keys)) {
            ((NewHouseApplication) context.getApplicationContext()).appProfile.addKeySearchHistroy(new KeyItemArray(keys), searchType);
        }

        Intent intent = new Intent();
        Class<?> cls = null;
        // "keywords" is always set; the forum result activity also receives the same text under
        // "keys".
        intent.putExtra("keywords", keys);
        switch (this.searchKeyType) {
            case 4:
                cls = ForumSearchResultActivity.class;
                intent.putExtra("keys", keys);
                break;
            // News searches are handled entirely by the listener and return early; without a
            // listener nothing happens beyond the history entry.
            case 9:
                if (searchListener != null) {
                    searchListener.doSearch(intent);
                }
                return;
            case 10:
                // Setting the text fires the TextWatcher, so a trend search also refreshes the
                // match list; cls stays null, so no activity is started here.
                anchor.setText(keys);
                if (searchListener != null) {
                    searchListener.doSearch(intent);
                }
                break;
        }
        if (cls != null) {
            intent.setClass(context, cls);
            context.startActivity(intent);
        }
    }


    /**
     * Clearing the field shows history through the TextWatcher's empty branch.
     */
    protected void onResume() {
        anchor.setText("");
    }

    /**
     * keyList没有数据时调用
     */
    private void setNoKeyNetData(KeyCacheListAdapter key_adapter, String data) {
        key_adapter.clear();
        key_adapter.notifyDataSetChanged();

        switch (key_adapter.getKeyType()) {
            case 4:
                key_adapter.addItem(new Forum(null, data));
                break;
            case 9:
                News news = new News();
                news.setN_title(data);
                key_adapter.addItem(news);
                break;
            case 10:
                key_adapter.addItem(new Block(null, data));
                break;
        }

        setKeyListData(key_adapter);

    }

    /**
     * Shows the match list and hides both the history and no-data views, because they share the
     * panel.
     */
    private void setKeyListData(KeyCacheListAdapter key_adapter) {
        key_list.setAdapter(key_adapter);
        key_list.setVisibility(View.VISIBLE);
        history_layout.setVisibility(View.GONE);
        nodata_layout.setVisibility(View.GONE);
    }

    /**
     * 读取搜索历史并更新历史列表显示
     */
    private void setHistortyListData() {
        // The history layout is shown before reading, so it stays visible even if loading fails
        // below.
        history_layout.setVisibility(View.VISIBLE);
        key_list.setVisibility(View.GONE);

        try {
            List<KeyItemArray> history_data = ((NewHouseApplication) context.getApplicationContext()).appProfile.getKeySearchHistory(searchType);
            // With no history the keyboard is raised and only the no-data message shows.
            if (history_data == null || history_data.size() <= 0) {
                showKeywordInput();
                // 显示无匹配关键字View
                // 隐藏清除所有历史纪录按钮
                nodata_layout.setVisibility(View.VISIBLE);
                btn_clean_history.setVisibility(View.GONE);
                history_list.setVisibility(View.GONE);

            } else {
                hideKeywordInput();
                List<HashMap<String, String>> search_data = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < history_data.size(); i++) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    // For these two types "h_id" is put even when the id is null; for the others
                    // the key is left out when there is no id.
                    if (searchType.equals("new_search") || searchType.equals("community_search")) {
                        item.put("h_name", history_data.get(i).getArray());
                        item.put("h_id", history_data.get(i).getId());
                    } else {
                        if (history_data.get(i).getId() != null) {
                            item.put("h_name", history_data.get(i).getArray());
                            item.put("h_id", history_data.get(i).getId());
                        } else {
                            item.put("h_name", history_data.get(i).getArray());
                        }
                    }
                    search_data.add(item);
                }
                // Binds "h_id" to R.id.h_id and "h_name" to R.id.h_name, the same views the
                // history click listener reads back.
                SimpleAdapter adapter = new SimpleAdapter(context, search_data,
                        R.layout.keysearch_item, new String[]{"h_id",
                        "h_name"}, new int[]{R.id.h_id, R.id.h_name});
                // SimpleAdapter keeps the list it was given, so reversing it after construction
                // still reverses the displayed order of the stored history.
                Collections.reverse(search_data);

                history_list.setAdapter(adapter);
                history_list.setVisibility(View.VISIBLE);
                nodata_layout.setVisibility(View.GONE);

                btn_clean_history.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    /**
     * The capture button comes back only for types other than 4, 9 and 10, matching initData,
     * which hid it for those.
     */
    public void popDismiss() {
        if (searchKeyType != 4 && searchKeyType != 9
                && searchKeyType != 10)
            btn_capture.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.GONE);
        popSearch.setVisibility(View.GONE);
    }

    /**
     * Opening the panel always hides the capture button and shows the cancel/search button.
     */
    public void popShow() {
        btn_capture.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.VISIBLE);
        popSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Forum lookup through HttpApi; its adapter is created with key type 4 so clicks treat its
     * rows as Forum objects.
     */
    private class GetSubForum extends CommonAsyncTask<List<Forum>> {

        private KeyCacheListAdapter<Forum> key_adapter;

        public GetSubForum(Context context) {
            super(context);
            key_adapter = new KeyCacheListAdapter<Forum>(context, 4);
        }

        @Override
        public List<Forum> onDoInBackgroup() throws IOException {
            List<Forum> list = null;
            try {
                HttpApi api = (HttpApi) ((NewHouseApplication) mApplication).getApi();
                list = api.getForum(anchor.getEditableText().toString(), 0);
            } catch (JsonParseException e) {
            } catch (IllegalStateException e) {
            }
            return list;
        }

        @Override
        public void onAfterDoInBackgroup(List<Forum> forums) {
            if (forums != null && forums.size() > 0) {
                // The echo row uses fid "-1" so clicks recognise it as the typed text rather than
                // a forum.
                key_adapter.addItem(new Forum("-1", anchor.getText().toString().trim()));
                key_adapter.addAll(forums);
                setKeyListData(key_adapter);
            } else {
                setNoKeyNetData(key_adapter, FORUM_NODATA);
            }

        }

        @Override
        protected void onNetworkUnavailable() {
            // Called instead of a result when no network is available, showing the no-network row.
            setNoKeyNetData(key_adapter, NONET);
        }

    }

    /**
     * News lookup through HttpApi for the typed text and the channel taken from extra.
     */
    private class NewsSearchTask extends CommonAsyncTask<List<News>> {
        private KeyCacheListAdapter<News> key_adapter;

        public NewsSearchTask(Context context) {
            super(context);
            key_adapter = new KeyCacheListAdapter<News>(context, 9);
        }

        @Override
        public List<News> onDoInBackgroup() throws IOException {
            String keyword = anchor.getText().toString().trim();
            Integer channel = 1;
            // Same channel rule as the news click handler: 1 unless extra supplies "channel".
            if (extra != null) {
                channel = (Integer) extra.get("channel");
            }
            HttpApi api = (HttpApi) ((NewHouseApplication) mApplication).getApi();
            return api.getNews(keyword, null, channel, 0);
        }

        @Override
        public void onAfterDoInBackgroup(List<News> list) {
            if (list != null && list.size() > 0) {
                // The echo row has id "-1" and carries the typed text as its title.
                News blockNews = new News();
                blockNews.setN_id("-1");
                blockNews.setN_title(anchor.getText().toString().trim());
                key_adapter.addItem(blockNews);
                key_adapter.addAll(list);
                setKeyListData(key_adapter);
            } else {
                // An empty or null result shows the news no-data text, which is the last entry of
                // localStr.
                setNoKeyNetData(key_adapter, context.getResources().getString(R.string.text_news_serach_nodata));
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            setNoKeyNetData(key_adapter, NONET);

        }

    }

    /**
     * Block lookup for price trends; the adapter field is used only for the no-data and no-network
     * rows, while results get a fresh adapter.
     */
    private class SecondHouseSearchTask extends CommonAsyncTask<List<Block>> {

        private KeyCacheListAdapter<Forum> key_adapter;

        public SecondHouseSearchTask(Context context) {
            super(context);
            key_adapter = new KeyCacheListAdapter<Forum>(context, searchKeyType);
        }

        @Override
        public void onAfterDoInBackgroup(List<Block> bockList) {
            if (bockList != null && bockList.size() > 0) {
                // Uses searchKeyType as the key type, which is 10 whenever this task is started
                // from the TextWatcher.
                KeyCacheListAdapter<Block> block_adapter = new KeyCacheListAdapter<Block>(context, searchKeyType);
                block_adapter.addItem(new Block("-1", anchor.getText().toString().trim()));
                block_adapter.addAll(bockList);
                setKeyListData(block_adapter);
            } else {
                setNoKeyNetData(key_adapter, HOUSE_NODATA);
            }
        }

        @Override
        public List<Block> onDoInBackgroup() throws IOException {
            // Runs the Retrofit call synchronously on the background thread; a response without a
            // body yields null and so the house no-data row.
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<Block>> reslut = service.getSecondHouseListBySearch(anchor.getText().toString());
            return reslut.execute().body();
        }

        @Override
        protected void onNetworkUnavailable() {
            setNoKeyNetData(key_adapter, NONET);

        }

    }

    /**
     * Optional extras from the caller; only "channel" is read, by the news lookup and the news
     * click routing.
     */
    private Map<String, Object> extra;

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * Receives the Intent built in searchListener, which carries the keyword under "keywords", for
     * searches this tool does not open itself.
     */
    public interface SearchListener {
        void doSearch(Intent intent);
    }


}
