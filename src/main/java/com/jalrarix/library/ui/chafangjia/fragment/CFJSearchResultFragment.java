/*
 * Runs a full block search for a keyword and shows the matches in a list; tapping one opens that
 * block's detail page. updateKeyWord cancels any running SearchTask, clears the list, starts a new
 * task and reports the start to SearchStatusListener. While the task runs it shows a "searching"
 * dialog that the back key can cancel. Its result is stored in mSearch and drawn by
 * updateSearchList, which also reports the finish. mSearch and the keyword go into the saved
 * state, so a recreated view can redraw the last result without a new request.
 */
package com.jalrarix.library.ui.chafangjia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonSyntaxException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.chafangjia.adapter.CFJSearchAdapter;
import com.jalrarix.library.ui.fragment.HouseDialogFragment;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CFJBlockList;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.service.CFJUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

import org.apache.http.ParseException;

public class CFJSearchResultFragment extends BaseFragment {
    private static final String TAG = "SearchResultFragment";
    private static final boolean DEBUG = false;
    public String mCurrentKeyword;

    private CFJSearchAdapter mListAdapter;
    private ListView mListView;
    private SearchTask mSearchTask;
    /**
     * Holds the last result. It must be Serializable because onSaveInstanceState stores it with
     * putSerializable.
     */
    public BaseRoot<CFJBlockList> mSearch;
    /**
     * A local copy of the rows passed to the adapter, refilled on each non-empty result.
     */
    private List<SearchResultData> blockList = new ArrayList<>();
    private View noDataLayout;
    SearchStatusListener mSearchStatusListener;

    /**
     * 新建搜索结果页
     *
     * @return 搜索结果页
     */
    public static CFJSearchResultFragment newInstance() {
        CFJSearchResultFragment fragment = new CFJSearchResultFragment();

        Bundle args = new Bundle();
        args.putInt("num", 0);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int num = (getArguments() != null ? getArguments().getInt("num") : 1);
        Log.i(TAG, "SearchResultFragment.onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "SearchResultFragment.onCreateView()");
        View view = inflater.inflate(R.layout.fragment_search_result, container,
                false);
        // Made visible when a search yields no rows and hidden when it yields some.
        noDataLayout = view.findViewById(R.id.no_data_layout);
        mListView = (ListView) view.findViewById(R.id.fragment_search_result_listView);
        mListAdapter = new CFJSearchAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position maps straight to an adapter item, because the list has no
                // header rows.
                SearchResultData item = mListAdapter.getItem(position);
                // Logs a custom click event carrying the tapped block's id before navigating.
                AnalyticsAgent.onCustomClick(getClass().getName(), "chfjssjg-lbx", null, String.valueOf(item.getBlockid()));
                // Opens the block detail route with the block id as a string and type 1.
                ARouter.getInstance().build("/block/detail")
                        .withString("blockId",item.getBlockid()+"")
                        .withInt("type",1)
                        .navigation();
            }
        });
        return view;
    }

    /**
     * 更新搜索关键字
     *
     * @param keyword
     */
    public void updateKeyWord(String keyword) {
        mCurrentKeyword = keyword;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        mListAdapter.clear();
        mSearchTask = new SearchTask(getActivity());
        mSearchTask.execute();
        // Listeners hear of the start after the task has begun, so onSearchStart follows the
        // "searching" dialog being shown in onPreExecute.
        if (mSearchStatusListener != null) {
            mSearchStatusListener.onSearchStart(mCurrentKeyword);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // The keyword was saved with putSerializable but is read back with getString. This
            // works because the stored value is a String.
            mSearch = (BaseRoot<CFJBlockList>) savedInstanceState.getSerializable("mSearch");
            mCurrentKeyword = savedInstanceState.getString("mCurrentKeyword");
        }
        // With no saved result there is nothing to redraw, so any running task is cancelled. With
        // a saved result the list is rebuilt from it and no request is made.
        if (mSearch == null) {
            if (mSearchTask != null) mSearchTask.cancel(true);
        } else {
            updateSearchList(mSearch);
        }
    }

    /**
     * 更新搜索数据
     *
     * @param blockList
     */
    public void updateSearchList(BaseRoot<CFJBlockList> blockList) {
        mListAdapter.clear();
        // Any missing level (wrapper, data or block list) or an empty list counts as "no data".
        // For example, the empty BaseRoot substituted after a failed request shows noDataLayout.
        if (blockList != null && blockList.getData() != null && blockList.getData().getBlockList() != null &&
                blockList.getData().getBlockList().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            this.blockList.clear();
            this.blockList.addAll(blockList.getData().getBlockList());
            mListAdapter.addAll(this.blockList);
            mListAdapter.notifyDataSetChanged();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (mSearchStatusListener != null) {
            // The listener gets the same object passed in, even when it held no rows.
            mSearchStatusListener.onSearchFinish(blockList);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mSearch", mSearch);
        outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mSearchTask != null){
            // The dialog is dismissed on pause but the task keeps running until onStop cancels it.
            mSearchTask.mDialogFragment.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private class SearchTask extends CommonAsyncTask<BaseRoot<CFJBlockList>> {

        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;

        /**
         * Built when the task is created, and shown in the fragment's child FragmentManager by
         * onPreExecute.
         */
        HouseDialogFragment mDialogFragment = HouseDialogFragment
                .newInstance(getResources().getString(R.string.searching));

        View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back while searching cancels the request and closes the dialog; returning
                    // true consumes the key.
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
            FragmentManager fm = getChildFragmentManager();
            mDialogFragment.show(fm, "HouseDialogFragment");
            // Runs the show transaction at once so the dialog is attached before the key listener
            // is set on it.
            fm.executePendingTransactions();
            mDialogFragment.setOnKeyListener(mOnKeyListener);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<CFJBlockList> blockList) {
            // A null result is replaced by an empty BaseRoot, so mSearch is non-null after every
            // completed search and the no-data view is shown.
            mSearch = blockList;
            if (mSearch == null) {
                mSearch = new BaseRoot<>();
            }

            updateSearchList(mSearch);
            // dismissAllowingStateLoss lets the dialog close even if the result arrives after the
            // fragment's state was saved.
            if (mDialogFragment.isVisible()) {
                mDialogFragment.dismissAllowingStateLoss();
            }
        }

        @Override
        public BaseRoot<CFJBlockList> onDoInBackgroup() throws IOException {
            try {
                CFJUrlService service = RetrofitSingleton
                        .create(CFJUrlService.class);
                // FORCE_NETWORK skips any cached response, so every search reflects the server's
                // current data.
                return (BaseRoot) service.querySearchBlocks(mCurrentKeyword)
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every failure, whether a parse, I/O or JSON error or any other exception, yields
            // null, which onAfterDoInBackgroup turns into the empty result.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Closes the "searching" dialog whenever the task is cancelled, whether from the back
            // key, a new keyword or onStop.
            mDialogFragment.dismiss();
        }

    }

    public void setSearchStatusListener(SearchStatusListener mSearchStatusListener) {
        this.mSearchStatusListener = mSearchStatusListener;
    }

    /**
     * 搜索状态监听
     */
    public interface SearchStatusListener {
        /**
         * 搜索开始
         *
         * @param word 搜索词
         */
        public void onSearchStart(String word);

        /**
         * 搜索结束
         *
         * @param data 搜索结果
         */
        public void onSearchFinish(BaseRoot<CFJBlockList> data);

    }

}
