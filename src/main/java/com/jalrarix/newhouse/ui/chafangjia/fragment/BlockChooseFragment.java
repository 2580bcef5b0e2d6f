/*
 * Lets the user pick a block by typing a keyword, which runs a block query, or from a history
 * stored in the application profile under the CFJ_search_block key. Non-empty text starts a
 * BlockKeyTask whose reply fills key_list, while empty text or focus on an empty box shows the
 * history panel instead. The blockKeyTask field marks the latest request, and the adapter fields
 * back both lists so their click handlers can read the picked id and name. A pick is saved to
 * history and returned as blockId and blockName extras with RESULT_OK, and then the activity
 * finishes.
 */
package com.jalrarix.newhouse.ui.chafangjia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.google.gson.JsonParseException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.DefineArrayAdapter;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.taofang.net.model.QueryBlockList;
import com.jalrarix.taofang.net.model.QueryRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BlockChooseFragment extends BaseFragment {

    private HeadNavigateView  head_view;
    private EditText          keywords;
    private ListView key_list;
    private Button search_close,btn_clean_history;
    /**
     * adapter backs the key_list results and historyAdapter backs the history list; both are
     * replaced on each refresh, and the click handlers read rows from them by position.
     */
    private SimpleAdapter    adapter,historyAdapter;
    private NoScrollListView   history_list;
    private DefineArrayAdapter<String> array_adapter;
    private View history_layout;
    private Context context;
    /**
     * The latest keyword query; a task's reply is applied only while it is still this object.
     */
    private BlockKeyTask blockKeyTask;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cfj_block_chose, container, false);
        // The context is stored before initView because the listeners, adapters and tasks created
        // there use it.
        this.context = this.getActivity();
        initView(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initView(View rootView) {
        head_view = (HeadNavigateView) rootView.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with the default cancelled result.
                getActivity().finish();
            }
        });
        keywords = (EditText) rootView.findViewById(R.id.keywords);
        search_close = (Button) rootView.findViewById(R.id.search_close);
        search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher below, which drops any pending query,
                // hides this button and reloads history.
                keywords.setText("");
                key_list.setVisibility(View.GONE);
            }
        });
        keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text decides the branch, but the query itself reads the box again in
                // the background, untrimmed.
                String key = keywords.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    if (search_close.getVisibility() == View.GONE) {
                        search_close.setVisibility(View.VISIBLE);
                    }
                    // A new task starts on every text change; only the latest task's reply is
                    // shown, and clearing the box discards pending replies.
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
            public void afterTextChanged(Editable s) {
                // This check uses the untrimmed text, so a box holding only spaces hides key_list
                // in onTextChanged but does not reload history.
                if (TextUtils.isEmpty(s.toString())) {
                    setHistortyListData();
                }
            }
        });

        keywords.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus with an empty box shows history; with text present, the panels
                // stay as they are.
                if (hasFocus && TextUtils.isEmpty(keywords.getText().toString())) {
                    setHistortyListData();
                }
            }
        });

        key_list = (ListView) rootView.findViewById(R.id.key_list);
        AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TextView b_name = (TextView) view.findViewById(R.id.h_name);
                String blockName = b_name.getText().toString();
                String noNet = getResources().getString(R.string.text_keysearch_nodata);
                String noBlock = getResources().getString(R.string.text_cfj_block_keysearch_nodata);
                // Message rows from setNoKeyData and setNoNetWork show their text in h_name and
                // belong to array_adapter, not adapter, so matching either message returns before
                // the map cast.
                if (blockName.equals(noBlock) || blockName.equals(noNet))
                    return;
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(position);
                onBlockChose(item.get("h_name"), item.get("h_id"));
            }
        };
        key_list.setOnItemClickListener(itemClick);

        btn_clean_history = (Button) rootView.findViewById(R.id.btn_clean_history);
        history_list = (NoScrollListView) rootView.findViewById(R.id.history_list);
        history_layout = rootView.findViewById(R.id.history_layout);
        history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) historyAdapter.getItem(position);
                // A history row whose stored id or name was empty holds an empty map, so both
                // values are null here; onBlockChose then skips saving but still returns the
                // result.
                onBlockChose(item.get("h_name"), item.get("h_id"));
            }
        });

        btn_clean_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NewHouseApplication) context.getApplicationContext()).appProfile.cleanKeySearchHistroy("CFJ_search_block");
                // After clearing, the reload finds no history and takes the empty branch, hiding
                // the list and this button.
                setHistortyListData();
            }
        });
    }

    private void onBlockChose(String blockName,String blockId) {
        // Only a pick with both a name and an id is added to history, under the same key the
        // history panel reads.
        if (!TextUtils.isEmpty(blockId) && !TextUtils.isEmpty(blockName)) {
            ((NewHouseApplication) context.getApplicationContext()).appProfile.addKeySearchHistroy(
                    new KeyItemArray(blockName, blockId), "CFJ_search_block");
        }

        Intent intent = new Intent();
        intent.putExtra("blockId", blockId);
        intent.putExtra("blockName", blockName);
        // The caller reads the pick from the blockId and blockName extras.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 点击搜索框，列出历史数据
     */
    private void setHistortyListData() {

        // History always replaces the keyword results, and the panel stays visible even if reading
        // the stored list throws one of the exceptions caught below.
        history_layout.setVisibility(View.VISIBLE);
        key_list.setVisibility(View.GONE);
        try {
            List<KeyItemArray> history_data = ((NewHouseApplication) context.getApplicationContext()).appProfile.getKeySearchHistory("CFJ_search_block");
            // With no history, the keyboard is shown for typing, and the list and the clean button
            // are hidden.
            if (history_data == null || history_data.size() <= 0) {
                showKeywordInput();
                history_list.setVisibility(View.GONE);
                btn_clean_history.setVisibility(View.GONE);
                return;
            }
            hideKeywordInput();
            List<HashMap<String, String>> search_data = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < history_data.size(); i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                // An entry lacking an id or a name still adds a row, but with an empty map, so row
                // positions stay aligned with the stored list.
                if (!TextUtils.isEmpty(history_data.get(i).getId()) && !TextUtils.isEmpty(history_data.get(i).getArray())) {
                    item.put("h_name", history_data.get(i).getArray());
                    item.put("h_id", history_data.get(i).getId());
                }
                search_data.add(item);
            }
            // The stored order is reversed, so the last stored entry is listed first; for stored
            // A, B, C the list shows C, B, A.
            Collections.reverse(search_data);

            // Both h_id and h_name are bound to the row, and the click handler reads them back
            // from historyAdapter by position.
            historyAdapter = new SimpleAdapter(context, search_data, R.layout.cfj_keysearch_item, new String[]{"h_id", "h_name"}, new int[]{R.id.h_id, R.id.h_name});
            history_list.setAdapter(historyAdapter);
            history_list.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
            btn_clean_history.setVisibility(View.VISIBLE);
        } catch (ReflectException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void hideKeywordInput() {
        search_close.requestFocus();       //取消焦点，  关闭软件盘读取的这个view
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywords.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeywordInput() {
        search_close.requestFocus();      //取消焦点，  关闭软件盘读取的这个view
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(keywords,InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * 加载关键字搜索结果 ListView
     *
     * @param search_data
     */
    private void setKeyData(List<HashMap<String, String>> search_data, ListView listView) {
        history_layout.setVisibility(View.GONE);
        key_list.setVisibility(View.VISIBLE);
        // Only h_name is displayed; h_id stays in each map so the key_list click handler can fetch
        // it through adapter.
        adapter = new SimpleAdapter(context, search_data, R.layout.cfj_keysearch_item, new String[]{"h_name"}, new int[]{R.id.h_name});
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    private void setNoKeyData(String msg, ListView listView) {
        history_layout.setVisibility(View.GONE);
        key_list.setVisibility(View.VISIBLE);
        // A one-row list carrying the message; its text is what the key_list click handler
        // compares in order to ignore the tap.
        array_adapter = new DefineArrayAdapter<String>(context, R.id.h_name, new String[]{msg});
        array_adapter.notifyDataSetChanged();
        listView.setAdapter(array_adapter);
    }

    private void setNoNetWork(ListView listView) {
        history_layout.setVisibility(View.GONE);
        key_list.setVisibility(View.VISIBLE);
        array_adapter = new DefineArrayAdapter<String>(context, R.id.h_name, new String[]{getResources().getString(R.string.text_keysearch_nodata)});
        array_adapter.notifyDataSetChanged();
        listView.setAdapter(array_adapter);
    }

    private List<HashMap<String, String>> setBlockMap(List<QueryBlockList> bockList) {
        List<HashMap<String, String>> search_data = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < bockList.size(); i++) {
            HashMap<String, String> item = new HashMap<String, String>();
            QueryBlockList block_item = bockList.get(i);
            // Ids and prices are turned into strings, so blockid 12 is stored as "12", because
            // these maps hold only strings.
            item.put("h_id", String.valueOf(block_item.getBlockid()));
            item.put("h_name", block_item.getBlockname());
            item.put("sellaverprice", String.valueOf(block_item.getAverprice()));
            search_data.add(item);
        }
        return search_data;
    }

    private class BlockKeyTask extends CommonAsyncTask<List<QueryBlockList>> {
        public BlockKeyTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(List<QueryBlockList> bockList) {
            if (blockKeyTask != this) {
                return;
            }
            // A null list (failed call, a result other than 1, or missing data) and an empty list
            // both end in the no-block message row.
            if (bockList != null) {
                if (bockList.size() > 0) {
                    setKeyData(setBlockMap(bockList), key_list);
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
            QueryRoot result = null;
            try {
                // The keyword is read from the EditText when the task runs, not when it was
                // started, and any exception here yields null.
                result = ((NewHouseApplication) mApplication).getOkHttpApi().queryAssessableBlocks(keywords.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Only a result code of "1" with data present returns the block list; anything else
            // returns null.
            if (result != null && result.getResult().equals("1") && result.getData() != null) {
                return result.getData().getBlockList();
            }
            return null;
        }

        @Override
        protected void onNetworkUnavailable() {
            // Without a network, a toast appears and key_list shows the no-network message, whose
            // row the click handler also ignores.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
            key_list.setVisibility(View.VISIBLE);
            setNoNetWork(key_list);
        }
    }
}
