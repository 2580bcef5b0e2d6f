/*
 * Shows block-name suggestions for a typed keyword and reports the block the user taps.
 * updateKeyWord records the keyword and filter type, cancels any running SearchTask and starts a
 * new one. The task fetches matching blocks off the UI thread and passes them to updateSearchList.
 * updateSearchList refills ResultListAdapter and tells SearchRelationCallBack whether anything
 * matched. Tapping a row hands its block name to SearchRelationListener.
 */
package com.jalrarix.library.ui.chafangjia.fragment;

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
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.fragment.HouseDialogFragment;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QueryBlockList;
import com.jalrarix.taofang.net.model.QueryData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CFJSearchRelationFragment extends BaseFragment {

    /**
     * Read by SearchTask when the request is sent, so the query always uses the keyword from the
     * latest updateKeyWord call.
     */
    public String mCurrentKeyword;
    private static final String TAG = "SearchRelationFragment";
    private static final boolean DEBUG = false;

    private ResultListAdapter mListAdapter;
    private ListView mListView;
    private SearchTask mSearchTask;

    private SearchRelationListener mSearchRelationListener;
    /**
     * In the shown code the type only decides whether result rows show the right arrow: the arrow
     * appears for esfhouse and newhouse but not for all.
     */
    private TYPE type = TYPE.all; //type: esfhouse newhouse all
    /**
     * 新建搜索结果页
     *
     * @return 搜索结果页
     */
    public static CFJSearchRelationFragment newInstance() {
        CFJSearchRelationFragment fragment = new CFJSearchRelationFragment();

        Bundle args = new Bundle();
        // onCreate reads this back only to log it, and falls back to 1 when the fragment has no
        // arguments.
        args.putInt("num", 0);
        fragment.setArguments(args);

        return fragment;
    }

    private SearchRelationCallBack searchRelationCallBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int num = (getArguments() != null ? getArguments().getInt("num") : 1);
        Log.i(TAG, "SearchRelationFragment.onCreate() " + num);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "SearchRelationFragment.onCreateView()");
        View view = inflater.inflate(R.layout.fragment_search_result, container,
                false);
        mListView = view.findViewById(R.id.fragment_search_result_listView);
        // The adapter exists only from here on, so updateKeyWord and updateSearchList must not be
        // called before the view has been created.
        mListAdapter = new ResultListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        return view;
    }


    /**
     * 更新搜索数据
     *
     * @param blockList
     */
    public void updateSearchList(List<QueryBlockList> blockList) {
        // The list is cleared first so rows from an earlier keyword never mix with the new result.
        mListAdapter.clear();
        if (blockList.size() > 0) {
            if (searchRelationCallBack != null) searchRelationCallBack.onSuccess();
            mListAdapter.addAll(blockList);
        } else {
            if (searchRelationCallBack != null) searchRelationCallBack.onFail();
            // A null entry is a placeholder that attachDataToView draws as the single "no result"
            // row, so an empty search shows one non-clickable row rather than a blank list.
            mListAdapter.add(null);
        }
    }

    /**
     * 更新关键字
     * @param keyword
     */
    public void updateKeyWord(String keyword) {
        updateKeyWord(keyword,TYPE.all);
    }

    /**
     * Starting a new task each time and cancelling the old one lets a quick sequence of keystrokes
     * end with only the last keyword's result on screen.
     */
    public void updateKeyWord(String keyword, TYPE type) {
        mCurrentKeyword = keyword;
        this.type = type;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        // The list is cleared right away, so stale suggestions vanish while the new request is
        // still in flight.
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
        // Cancels the pending search once the fragment is no longer visible, so no network work
        // keeps running for a hidden screen.
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 取消task
     */
    public void isCancelTask(boolean first) {
        // Passes the flag straight to the current task's cancel, so updateKeyWord must have
        // started a task before this is called.
        mSearchTask.cancel(first);
    }


    /**
     * Runs one suggestion query in the background, then delivers the list to updateSearchList on
     * completion.
     */
    private class SearchTask extends CommonAsyncTask<List<QueryBlockList>> {

        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;

        HouseDialogFragment mDialogFragment = HouseDialogFragment
                .newInstance(getResources().getString(R.string.searching));

        View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mSearchTask.cancel(true);
                    mDialogFragment.dismiss();
                    return true;
                }
                return false;
            }
        };

        public SearchTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(List<QueryBlockList> blockList) {
            // A null result is handled like an empty one: onFail fires and the no-result row is
            // shown.
            updateSearchList(blockList != null ? blockList : new ArrayList<QueryBlockList>());
        }

        @Override
        public List<QueryBlockList> onDoInBackgroup() throws IOException {
            BaseRoot<QueryData> blockbase = null;
            try {
                // The request uses the application's shared OkHttp API and the keyword stored in
                // the fragment when the task runs.
                blockbase = HouseTinkerApplicationLike.getInstance().getOkHttpApi().queryAssessableBlocks(mCurrentKeyword);

                // A response counts only when its result code is 1 and it carries data. Any other
                // code, a null response or a thrown exception falls through to return null. That
                // null ends up as the "no result" row.
                if (blockbase != null && blockbase.getResult() == 1 && blockbase.getData() != null) {
                    return blockbase.getData().getBlockList();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * 搜索匹配结果adapter
     */
    public class ResultListAdapter extends ArrayAdapter<QueryBlockList> {

        private static final String TAG = "ResultListAdapter";
        private static final boolean DEBUG = false;

        public ResultListAdapter(Context context) {
            super(context, R.layout.fragment_search_result_list_item);
        }

        /**
         * Every row shows either a block or, for the null placeholder, the "no result" text, and
         * each branch sets both layouts' visibility explicitly.
         */
        @Override
        public View attachDataToView(int position, QueryBlockList item, View view) {
            TextView name = (TextView) view
                    .findViewById(R.id.fragment_search_result_list_item_name);
            TextView location = (TextView) view
                    .findViewById(R.id.fragment_search_result_list_item_location);
            TextView tvnoRelationResult = (TextView) view.findViewById(R.id.tvNoRelationResult);
            ImageView ivrightarrow = (ImageView) view.findViewById(R.id.ivarrow);
            RelativeLayout llRelationResult = (RelativeLayout) view.findViewById(R.id.llRelationResult);
            if (item != null) {
                tvnoRelationResult.setVisibility(View.GONE);
                llRelationResult.setVisibility(View.VISIBLE);
                // The row is made clickable again here because a reused view may have been the
                // non-clickable placeholder row.
                view.setClickable(true);
                if(type != TYPE.all){
                    ivrightarrow.setVisibility(View.VISIBLE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag holds the block name set below. A row whose name is empty gets
                        // no tag from this item, so a tap reports nothing.
                        if (!TextUtils.isEmpty((String) view.getTag())) {
                            if(mSearchRelationListener != null) mSearchRelationListener.onSearchSelect(String.valueOf(view.getTag()));
                        }
                    }
                });

                name.setText(item.getBlockname());
                location.setVisibility(View.GONE);
                // The tag is set after the listener, but the listener reads it only when tapped,
                // so the order does not matter.
                if (!StringUtils.isEmpty(item.getBlockname()))
                    view.setTag(item.getBlockname());
            } else {
                tvnoRelationResult.setVisibility(View.VISIBLE);
                llRelationResult.setVisibility(View.GONE);
                // The placeholder row is not clickable, so tapping "no result" triggers nothing.
                view.setClickable(false);
            }
            return view;
        }

    }

    /**
     * 搜索状态监听
     */
    public interface SearchRelationListener {

        /**
         * 选择搜索结果
         *
         * @param blockname
         */
        public void onSearchSelect(String blockname);
    }

    /**
     * Only one selection listener is held, and each call replaces the previous one.
     */
    public void setSearchStatusListener(SearchRelationListener mSearchRelationListener) {
        this.mSearchRelationListener = mSearchRelationListener;
    }

    /**
     * 匹配小区回调
     */

    public interface SearchRelationCallBack {
        /**
         * onSuccess fires when at least one block matched, onFail when none did, including after a
         * failed request.
         */
        void onSuccess();

        void onFail();
    }

    public void setSearchRelationCallBack(SearchRelationCallBack searchRelationCallBack) {
        this.searchRelationCallBack = searchRelationCallBack;
    }

    /**
     * esfhouse and newhouse show the row arrow; all, the default, hides it.
     */
    public enum TYPE {
        esfhouse,newhouse,all
    }



}
