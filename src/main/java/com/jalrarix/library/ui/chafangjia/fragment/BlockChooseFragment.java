/*
 * Lets the user search blocks by keyword and returns the chosen block's id and name to the calling
 * activity. Non-blank input starts a BlockKeyTask whose result fills key_list. Empty input shows
 * the search history stored in AppProfile under "CFJ_search_block", and each method that fills one
 * list hides the other. The blockKeyTask field marks the latest search so that older tasks drop
 * their results. A tap on a real row in either list goes through onBlockChose, which records the
 * pick in history, sets RESULT_OK with the KEY_BLOCK_ID and KEY_BLOCK_NAME extras and finishes the
 * activity.
 */
package com.jalrarix.library.ui.chafangjia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.DefineArrayAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QueryBlockList;
import com.jalrarix.taofang.net.model.QueryData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BlockChooseFragment extends BaseFragment {

    /**
     * Extra keys under which onBlockChose returns the selected id and name in the result intent.
     */
    public static final String KEY_BLOCK_ID = "blockId";
    public static final String KEY_BLOCK_NAME = "blockName";
    private HeadNavigateViewNew head_view;

    private ListView key_list;

    private Context context;
    private EditText keywords;
    private Button search_close;
    private NoScrollListView history_list;
    private SimpleAdapter adapter, historyAdapter;
    private DefineArrayAdapter<String> array_adapter;
    private Button btn_clean_history;
    private View history_layout;
    /**
     * The search started most recently. onAfterDoInBackgroup compares against it so only this
     * task's result is shown, and it is set to null when the input is cleared.
     */
    private BlockKeyTask blockKeyTask;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cfj_block_chose, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        // context is the host activity, used for adapters, tasks, toasts and the input method
        // service; it must be set before initView wires listeners that read it.
        context = getActivity();
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initView(View view) {
        head_view = (HeadNavigateViewNew) view.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        keywords = (EditText) view.findViewById(R.id.keywords);
        search_close = (Button) view.findViewById(R.id.search_close);
        search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher, which drops any pending result and,
                // through afterTextChanged, shows history.
                keywords.setText("");
                key_list.setVisibility(View.GONE);
            }
        });
        keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every text change with non-blank input starts a new search task; only the
                // latest task's result is shown, and clearing the box discards pending results.
                if (!TextUtils.isEmpty(keywords.getText().toString().trim())) {
                    if (search_close.getVisibility() == View.GONE) {
                        search_close.setVisibility(View.VISIBLE);
                    }
                    blockKeyTask = new BlockKeyTask(context);
                    blockKeyTask.execute();
                } else {
                    blockKeyTask = null;
                    if (search_close.getVisibility() == View.VISIBLE) {
                        search_close.setVisibility(View.GONE);
                    }
                    if (key_list.getVisibility() == View.VISIBLE) {
                        key_list.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This checks the untrimmed text. Whitespace-only input such as "  " hides
                // key_list in onTextChanged but does not bring back history, which can leave both
                // lists hidden.
                if (TextUtils.isEmpty(editable.toString())) {
                    setHistortyListData();
                }
            }
        });
        keywords.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus with an empty box shows history; losing focus changes nothing.
                if (b) {
                    //有焦点 处理焦点逻辑
                    if (TextUtils.isEmpty(keywords.getText().toString())) {
                        setHistortyListData();
                    }
                }
            }
        });
        key_list = (ListView) view.findViewById(R.id.key_list);
        key_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Placeholder rows from setNoKeyData and setNoNetWork carry one of these two
                // no-data strings in h_name. Tapping one does nothing, because those rows come
                // from array_adapter rather than from adapter's maps.
                String text_keysearch_nodata = ((TextView) view.findViewById(R.id.h_name)).getText().toString();
                if (text_keysearch_nodata.equals(getResources().getString(R.string.text_cfj_block_keysearch_nodata)) || text_keysearch_nodata.equals(getResources().getString(R.string.text_keysearch_nodata))) {
                    return;
                }
                // adapter is the SimpleAdapter built in setKeyData, whose items are the maps from
                // setBlockMap.
                HashMap<String, String> map = (HashMap<String, String>) adapter.getItem(position);
                onBlockChose(map.get("h_name"), map.get("h_id"));
            }
        });
        btn_clean_history = (Button) view.findViewById(R.id.btn_clean_history);

        history_list = (NoScrollListView) view.findViewById(R.id.history_list);
        history_layout = view.findViewById(R.id.history_layout);
        history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The same lookup against history rows. An entry saved without an id or name gives
                // an empty map, so both values are null here.
                HashMap<String, String> map = (HashMap<String, String>) historyAdapter.getItem(position);
                onBlockChose(map.get("h_name"), map.get("h_id"));
            }
        });
        btn_clean_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored list, then rebuilds the view, which hides the history list and
                // the clear button.
                AppProfile.instance().cleanKeySearchHistroy("CFJ_search_block");
                setHistortyListData();
            }
        });

    }


    private void onBlockChose(String h_name, String h_id) {
        // Only picks with both values are saved to history, but the result is still returned and
        // the activity finished when either value is empty or null.
        if (!TextUtils.isEmpty(h_id) && !TextUtils.isEmpty(h_name)) {
            KeyItemArray keyItemArray = new KeyItemArray(h_name, h_id);
            AppProfile.instance().addKeySearchHistroy(keyItemArray, "CFJ_search_block");
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_BLOCK_ID, h_id);
        intent.putExtra(KEY_BLOCK_NAME, h_name);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    //设置历史数据
    private void setHistortyListData() {
        // Showing history always hides the search result list first.
        history_layout.setVisibility(View.VISIBLE);
        key_list.setVisibility(View.GONE);
        try {
            List<KeyItemArray> keySearchHistroy = AppProfile.instance().getKeySearchHistory("CFJ_search_block");
            if (keySearchHistroy != null && keySearchHistroy.size() > 0) {
                // The keyboard is hidden when there is history to browse and shown in the else
                // branch when there is none.
                hideKeywordInput();
                List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < keySearchHistroy.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // An entry lacking an id or name still adds an empty map, so the row count
                    // matches the stored count and that row shows blank.
                    if (!TextUtils.isEmpty(keySearchHistroy.get(i).getId()) && !TextUtils.isEmpty(keySearchHistroy.get(i).getArray())) {
                        map.put("h_name", keySearchHistroy.get(i).getArray());
                        map.put("h_id", keySearchHistroy.get(i).getId());
                    }
                    data.add(map);
                }
                // Reversed so that the last stored entry appears at the top.
                Collections.reverse(data);
                historyAdapter = new SimpleAdapter(context, data,
                        R.layout.cfj_keysearch_item, new String[]{"h_id", "h_name"},
                        new int[]{R.id.h_id, R.id.h_name});
                history_list.setAdapter(historyAdapter);
                history_list.setVisibility(View.VISIBLE);
                historyAdapter.notifyDataSetChanged();
                btn_clean_history.setVisibility(View.VISIBLE);
            } else {
                showKeywordInput();
                history_list.setVisibility(View.GONE);
                btn_clean_history.setVisibility(View.GONE);
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    //隐藏软件盘
    private void hideKeywordInput() {
        // Focus moves to search_close so the EditText gives up focus; both keyboard helpers do
        // this before acting on the input method.
        search_close.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywords.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //显示软件盘
    private void showKeywordInput() {
        search_close.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(keywords, InputMethodManager.SHOW_IMPLICIT);
    }

    private void setKeyData(List<HashMap<String, String>> data, ListView list_search) {
        history_layout.setVisibility(View.GONE);
        key_list.setVisibility(View.VISIBLE);
        // Only "h_name" is bound to a view; "h_id" stays in each map for the click handler to
        // return.
        adapter = new SimpleAdapter(context, data,
                R.layout.cfj_keysearch_item, new String[]{"h_name"},
                new int[]{R.id.h_name});
        adapter.notifyDataSetChanged();
        list_search.setAdapter(adapter);
    }


    private void setNoKeyData(String text_keysearch_nodata, ListView list_search) {
        history_layout.setVisibility(View.GONE);
        key_list.setVisibility(View.VISIBLE);
        // A single-row placeholder list. Its text is matched in key_list's click handler, so
        // tapping it is ignored.
        array_adapter = new DefineArrayAdapter<String>(context, R.id.h_name, new String[]{text_keysearch_nodata});
        array_adapter.notifyDataSetChanged();
        list_search.setAdapter(array_adapter);
    }


    private void setNoNetWork(ListView list_search) {
        history_layout.setVisibility(View.GONE);
        key_list.setVisibility(View.VISIBLE);
        // Uses text_keysearch_nodata, the second string checked in key_list's click handler.
        array_adapter = new DefineArrayAdapter<String>(context, R.id.h_name, new String[]{getResources().getString(R.string.text_keysearch_nodata)});
        array_adapter.notifyDataSetChanged();
        list_search.setAdapter(array_adapter);
    }


    private List<HashMap<String, String>> setBlockMap(List<QueryBlockList> queryBlockLists) {
        List<HashMap<String, String>> data = new ArrayList<>();
        for (int i = 0; i < queryBlockLists.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            QueryBlockList queryBlockList = queryBlockLists.get(i);
            // The block id is stored as a string so it can go straight into the result intent's
            // extras.
            map.put("h_id", String.valueOf(queryBlockList.getBlockid()));
            map.put("h_name", queryBlockList.getBlockname());
            map.put("sellaverprice", String.valueOf(queryBlockList.getAverprice()));
            data.add(map);
        }
        return data;
    }


    private class BlockKeyTask extends CommonAsyncTask<List<QueryBlockList>> {

        public BlockKeyTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(List<QueryBlockList> queryBlockLists) {
            // Drops results from a superseded task, and from any task that finishes after the
            // input was cleared, when blockKeyTask is null.
            if (blockKeyTask != this) {
                return;
            }
            // null means the request threw or the server did not report success. Both null and an
            // empty list show the same no-result row.
            if (queryBlockLists != null) {
                if (queryBlockLists.size() > 0) {
                    setKeyData(setBlockMap(queryBlockLists), key_list);
                } else {
                    setNoKeyData(getResources().getString(R.string.text_cfj_block_keysearch_nodata), key_list);
                }
                key_list.setVisibility(View.VISIBLE);
            } else {
                setNoKeyData(getResources().getString(R.string.text_cfj_block_keysearch_nodata), key_list);
            }


        }

        @Override
        public List<QueryBlockList> onDoInBackgroup() throws IOException {
            BaseRoot<QueryData> queryBlockListBaseRoot = null;
            try {
                // The keyword is read when onDoInBackgroup runs, so it reflects the box at that
                // moment rather than when the task was created.
                queryBlockListBaseRoot = HouseTinkerApplicationLike.getInstance().getOkHttpApi().queryAssessableBlocks(keywords.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Only a result code of 1 with non-null data counts as success.
            if (queryBlockListBaseRoot == null || queryBlockListBaseRoot.getResult() != 1 || queryBlockListBaseRoot.getData() == null) {
                return null;
            }
            return queryBlockListBaseRoot.getData().getBlockList();
        }

        @Override
        protected void onNetworkUnavailable() {
            // Shows a toast and the no-network placeholder row. This path does not check
            // blockKeyTask, so any task reaching it replaces whatever key_list currently shows.
            Toast.makeText(context, R.string.text_no_network,
                    Toast.LENGTH_SHORT).show();
            key_list.setVisibility(View.VISIBLE);
            setNoNetWork(key_list);
        }
    }


}
