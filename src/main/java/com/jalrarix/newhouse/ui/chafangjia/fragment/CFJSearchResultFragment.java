/*
 * Runs a keyword search for blocks and lists the results through CFJSearchAdapter, showing a
 * no-data layout when nothing comes back. updateKeyWord cancels the previous SearchTask, clears
 * the list, starts a new task and tells the SearchStatusListener that a search started. The task
 * shows a "searching" dialog in the child fragment manager and calls querySearchBlocks. It stores
 * the response in mSearch, or an empty SearchResultRoot on failure, and passes it to
 * updateSearchList, which reports onSearchFinish. mSearch and mCurrentKeyword go into the instance
 * state, so a recreated view redraws the last result without a new request. Tapping a row opens
 * BlockDetailActivity for that row's block id.
 */
package com.jalrarix.newhouse.ui.chafangjia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonSyntaxException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.chafangjia.adapter.CFJSearchAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.fragment.HouseDialogFragment;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.model.SearchResultRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.ParseException;

public class CFJSearchResultFragment extends BaseFragment {
    private static final String TAG = "SearchResultFragment";
    private static final boolean DEBUG = false;
    private ListView mListView;
    private CFJSearchAdapter mListAdapter;
    public SearchResultRoot mSearch;
    public String mCurrentKeyword;
    private SearchTask mSearchTask;
    SearchStatusListener mSearchStatusListener;
    private View noDataLayout;
    private List<SearchResultData> blockList = new ArrayList<>();

    public static CFJSearchResultFragment newInstance() {
        CFJSearchResultFragment f = new CFJSearchResultFragment();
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
        Log.i(TAG, "SearchResultFragment.onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "SearchResultFragment.onCreateView()");

        // Inflate the layout container, see XML
        View v = inflater.inflate(R.layout.fragment_search_result, container, false);
        noDataLayout = v.findViewById(R.id.no_data_layout);
        mListView = (ListView) v.findViewById(R.id.fragment_search_result_listView);
        mListAdapter = new CFJSearchAdapter(getActivity());
        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this list, so the click position indexes the
                // adapter directly.
                final SearchResultData data = (SearchResultData)  mListAdapter.getItem(position);
                // Records the click together with the block id.
                AnalyticsAgent.onCustomClick(getClass().getName(),"chfjssjg-lbx",null,String.valueOf(data.getBlockid()));
                Intent intent = new Intent(getActivity(), BlockDetailActivity.class);
                intent.putExtra("rent_app", 1);
                // The block id is passed as a string, even though getBlockid() is converted with
                // String.valueOf.
                intent.putExtra("rent_blockid", String.valueOf(data.getBlockid()));
                getActivity().startActivity(intent);


            }
        });
        return v;
    }


    /**
     * This must be called after onCreateView, because that is where mListAdapter is created.
     * onSearchStart fires after the task has been started.
     */
    public void updateKeyWord(String keyword) {
        this.mCurrentKeyword = keyword;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        mListAdapter.clear();

        mSearchTask = new SearchTask(getActivity());
        mSearchTask.execute();
        if (mSearchStatusListener != null) {
            mSearchStatusListener.onSearchStart(keyword);
        }
    }

    /**
     * If a saved result exists, it is redrawn without a new request. If none exists, any running
     * task is cancelled and the list stays as it is.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mSearch = (SearchResultRoot) savedInstanceState.getSerializable("mSearch");
            mCurrentKeyword = savedInstanceState.getString("mCurrentKeyword");
        }
        if (mSearch == null) {
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
            }
        } else {
            updateSearchList(mSearch);
        }

    }

    /**
     * A search counts as found only when data and a non-empty block list are present. blockList
     * holds a copy of the current blocks. The listener always gets the argument as passed, even
     * when it holds no blocks.
     */
    public void updateSearchList(SearchResultRoot search) {
        mListAdapter.clear();

        if (search != null && search.getData() != null
                && search.getData().getBlockList() != null
                && search.getData().getBlockList().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            blockList.clear();
            blockList.addAll(search.getData().getBlockList());
            mListAdapter.addAll(blockList);
            mListAdapter.notifyDataSetChanged();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (mSearchStatusListener != null) {
            mSearchStatusListener.onSearchFinish(search);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mSearch", mSearch);
        // A String is Serializable, and getString in onViewStateRestored reads the same entry
        // back.
        outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSearchTask != null) {
            // The dialog is dismissed when the fragment pauses, while the task itself is cancelled
            // in onStop.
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

    public void setSearchStatusListener(SearchStatusListener l) {
        mSearchStatusListener = l;
    }

    private class SearchTask extends CommonAsyncTask<SearchResultRoot> {
        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;

        public SearchTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog belongs to this fragment's child manager. executePendingTransactions
            // commits the show right away, so the dialog exists before the key listener is
            // attached.
            FragmentManager fm = getChildFragmentManager();
            mDialogFragment.show(fm, "HouseDialogFragment");
            fm.executePendingTransactions();
            mDialogFragment.setOnKeyListener(mOnKeyListener);
        }

        @Override
        public void onAfterDoInBackgroup(SearchResultRoot result) {
            // A null response becomes an empty root, so the no-data layout appears and mSearch is
            // non-null, which makes a later restore redraw the result instead of cancelling.
            mSearch = result;
            if (mSearch == null) {
                mSearch = new SearchResultRoot();
            }
            updateSearchList(mSearch);
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the state
            // has already been saved.
            if (mDialogFragment.isVisible()) {
                mDialogFragment.dismissAllowingStateLoss();
            }
        }

        @Override
        public SearchResultRoot onDoInBackgroup() throws IOException {

            // Every exception is printed and turned into a null return, which onAfterDoInBackgroup
            // handles as no results.
            try {
                return ((NewHouseApplication) mApplication).getOkHttpApi().querySearchBlocks(mCurrentKeyword);

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task also removes its dialog.
            mDialogFragment.dismiss();
        }

        HouseDialogFragment mDialogFragment = HouseDialogFragment.newInstance(getResources().getString(R.string.searching));

        View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean result;

                // The back key cancels the fragment's current task, dismisses the dialog and
                // consumes the key. Any other key is passed on.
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
     * Implemented by the host to follow each search from its start to its finish.
     */
    public interface SearchStatusListener {
        public void onSearchStart(String keyword);

        public void onSearchFinish(SearchResultRoot result);
    }

}
