/*
 * Looks up block names that match a keyword in the background and lists them. A single null entry
 * stands for a "no result" row. updateKeyWord cancels any running SearchTask, clears the list and
 * starts a new task. The task calls queryAssessableBlocks and hands the block list, or an empty
 * list on failure, to updateSearchList, which reports onSuccess or onFail to the optional
 * callback. Tapping a result row sends its block name to the SearchRelationListener. The stored
 * type only decides whether rows show an arrow, and onStop cancels the pending task.
 */
package com.jalrarix.newhouse.ui.chafangjia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.fragment.HouseDialogFragment;
import com.jalrarix.taofang.net.model.QueryBlockList;
import com.jalrarix.taofang.net.model.QueryRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CFJSearchRelationFragment extends BaseFragment {
    private static final boolean DEBUG = false;
    private static final String TAG = "SearchRelationFragment";
    private ListView mListView;
    private ResultListAdapter mListAdapter;
    /**
     * The background task reads this field when it runs, so it must be set before the task starts.
     */
    public String mCurrentKeyword;
    private SearchTask mSearchTask;
    private SearchRelationListener mSearchRelationListener;
    /**
     * With the default of all, result rows never have their arrow made visible.
     */
    private TYPE type = TYPE.all;
    private SearchRelationCallBack searchRelationCallBack;

    public static enum TYPE {
        esfhouse, newhouse, all
    }

    public static CFJSearchRelationFragment newInstance() {
        CFJSearchRelationFragment f = new CFJSearchRelationFragment();
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        Log.i(TAG, "SearchRelationFragment.onCreate() " + mNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "SearchRelationFragment.onCreateView()");

        // Inflate the layout container, see XML
        View v = inflater.inflate(R.layout.fragment_search_result, container, false);
        mListView = (ListView) v.findViewById(R.id.fragment_search_result_listView);
        mListAdapter = new ResultListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        return v;
    }

    /**
     * The callback is told the outcome before the rows are added. The argument must be non-null,
     * and SearchTask turns a null response into an empty list. For example, 0 items fires onFail
     * and adds one null item, which the adapter draws as the no-result row.
     */
    public void updateSearchList(List<QueryBlockList> search) {
        mListAdapter.clear();
        if (search.size() > 0) {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onSuccess();
            }
            mListAdapter.addAll(search);
        } else {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onFail();
            }
            mListAdapter.add(null);//用于显示无结果
        }
    }

    /**
     * 更新关键字
     *
     * @param keyword
     */
    public void updateKeyWord(String keyword) {
        updateKeyWord(keyword, TYPE.all);
    }

    /**
     * mListAdapter exists only after onCreateView, so this must be called once the view has been
     * created. Cancelling first stops an earlier keyword's task before the new search replaces it.
     */
    public void updateKeyWord(String keyword, TYPE type) {
        this.mCurrentKeyword = keyword;
        this.type = type;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        mListAdapter.clear();

        mSearchTask = new SearchTask(getActivity());
        mSearchTask.execute();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A task still pending when the fragment stops is cancelled.
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 取消当前任务
     */
    public void isCancelTask(boolean mayInterruptIfRunning) {
        // A search must have been started first, because mSearchTask is null until updateKeyWord
        // runs.
        mSearchTask.cancel(mayInterruptIfRunning);
    }

    ;

    /**
     * The listener receives the block name of a tapped result row.
     */
    public void setSearchStatusListener(SearchRelationListener l) {
        this.mSearchRelationListener = l;
    }

    /**
     * The callback receives onSuccess or onFail from updateSearchList for each finished search.
     */
    public void setSearchRelationCallBack(SearchRelationCallBack callBack) {
        this.searchRelationCallBack = callBack;
    }

    private class SearchTask extends CommonAsyncTask<List<QueryBlockList>> {
        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;

        public SearchTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onAfterDoInBackgroup(List<QueryBlockList> bockList) {
            // A null response is handled like an empty one: onFail fires and the no-result row is
            // shown.
            updateSearchList(bockList != null ? bockList : new ArrayList<QueryBlockList>());
        }

        @Override
        public List<QueryBlockList> onDoInBackgroup() throws IOException {

            QueryRoot root;

            try {
                // Any exception during the request yields null, which onAfterDoInBackgroup turns
                // into an empty list.
                root = ((NewHouseApplication) mApplication).getOkHttpApi().queryAssessableBlocks(mCurrentKeyword);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Only a response whose result is "1" and whose data is present counts. For example,
            // result "0" returns null and ends as the no-result row.
            if (root != null && root.getResult().equals("1") && root.getData() != null) {
                return root.getData().getBlockList();
            } else {
                return null;
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        HouseDialogFragment mDialogFragment = HouseDialogFragment.newInstance(getResources().getString(R.string.searching));

        View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean result;

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mSearchTask.cancel(true);
                    mDialogFragment.dismiss();
                    result = true;
                } else {
                    result = false;
                }

                return result;
            }
        };

    }


    /**
     * A null item is the no-result placeholder, and any other item is a matched block.
     */
    public class ResultListAdapter extends ArrayAdapter<QueryBlockList> {
        private static final String TAG = "ResultListAdapter";
        private static final boolean DEBUG = false;

        public ResultListAdapter(Context context) {
            super(context, R.layout.fragment_search_result_list_item);

        }

        @Override
        public View attachDataToView(int position, QueryBlockList itemBody, View view) {

            TextView name = (TextView) view.findViewById(R.id.fragment_search_result_list_item_name);
            TextView location = (TextView) view.findViewById(R.id.fragment_search_result_list_item_location);
            final TextView tvNoRelationResult = (TextView) view.findViewById(R.id.tvNoRelationResult);
            final ImageView ivarrow = (ImageView) view.findViewById(R.id.ivarrow);
            final RelativeLayout llRelationResult = (RelativeLayout) view.findViewById(R.id.llRelationResult);
            if (itemBody != null) {
                tvNoRelationResult.setVisibility(View.GONE);
                llRelationResult.setVisibility(View.VISIBLE);
                view.setClickable(true);
                // The arrow is made visible only for esfhouse or newhouse.
                if (type != TYPE.all) {
                    ivarrow.setVisibility(View.VISIBLE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the block name set below, so rows without a name have no tag
                        // and their taps are ignored.
                        if (!TextUtils.isEmpty((String) v.getTag())) {
                            if (CFJSearchRelationFragment.this.mSearchRelationListener != null) {
                                CFJSearchRelationFragment.this.mSearchRelationListener.onSearchSelect(String.valueOf(v.getTag()));
                            }
                        }
                    }
                });
                name.setText(itemBody.getBlockname());
                // The location line is always hidden for these results.
                location.setVisibility(View.GONE);

                if (itemBody != null && !StringUtils.isEmpty(itemBody.getBlockname())) {
                    view.setTag(itemBody.getBlockname());
                }
            } else {
                //无结果
                tvNoRelationResult.setVisibility(View.VISIBLE);
                llRelationResult.setVisibility(View.GONE);
                // The placeholder row is not clickable.
                view.setClickable(false);
            }

            return view;
        }
    }

    /**
     * Implemented by the host to act on a selected block name.
     */
    public interface SearchRelationListener {
        public void onSearchSelect(String keyWords);
    }

    /**
     * Lets the host react to whether a search found any blocks.
     */
    public interface SearchRelationCallBack {
        public void onSuccess();

        public void onFail();
    }

}
