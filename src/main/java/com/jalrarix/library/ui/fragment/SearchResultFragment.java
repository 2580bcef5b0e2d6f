/*
 * Runs a keyword search and shows how many new, second-hand and rental results it found, as counts
 * in a list header; each count opens the matching listing screen for the keyword. updateKeyWord
 * cancels any running SearchTask, resets the counts to zero and starts a new task. The task shows
 * a progress dialog, fetches a Search through the Retrofit service, stores it in mSearch and calls
 * updateSearchList to fill the counts and notify the SearchStatusListener. mSearch and
 * mCurrentKeyword are saved with the instance state and applied again when the view state is
 * restored.
 */
package com.jalrarix.library.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

/**
 * 搜索结果
 */
public class SearchResultFragment extends BaseFragment {
    private static final boolean DEBUG = false;
    private static final String TAG = "SearchResultFragment";

    /**
     * Extra key that carries the keyword to each result screen, whether the screen is opened by
     * Intent or by ARouter.
     */
    public static final String Intent_Extra_String_Search_Keyword = "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword";
    public static final String Intent_Extra_String_Search_Keyword_1 = "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1";
    private View mNewHouseView, mSecHouseView, mRentHouseView;
    private TextView mNewHouseSizeView, mSecHouseSizeView, mRentHouseSizeView;
    private View mHeaderView;
    private TextView mTextViewTips;
    /**
     * Read by SearchTask when its request runs, and forwarded by the header click listener.
     */
    public String mCurrentKeyword;
    public Search mSearch;
    private ListView mListView;
    private ResultListAdapter mListAdapter;
    /**
     * Only the latest task is kept; updateKeyWord replaces it, and onPause, onStop and the back
     * key act on it.
     */
    private SearchTask mSearchTask;
    SearchStatusListener mSearchStatusListener;

    public static SearchResultFragment newInstance() {
        SearchResultFragment f = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int num = getArguments().getInt("num");
        }
        Log.i(TAG, "SearchResultFragment.onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "SearchResultFragment.onCreateView()");
        View contentView = inflater.inflate(R.layout.fragment_search_result, container, false);
        mListView = (ListView) contentView.findViewById(R.id.fragment_search_result_listView);
        mHeaderView = inflater.inflate(R.layout.fragment_search_result_list_header, null);
        mNewHouseView = mHeaderView.findViewById(R.id.fragment_search_result_list_header_new);
        mNewHouseSizeView = (TextView) mHeaderView.findViewById(R.id.fragment_search_result_list_header_new_size);
        mSecHouseView = mHeaderView.findViewById(R.id.fragment_search_result_list_header_second);
        mSecHouseSizeView = (TextView) mHeaderView.findViewById(R.id.fragment_search_result_list_header_second_size);
        mRentHouseView = mHeaderView.findViewById(R.id.fragment_search_result_list_header_rent);
        mRentHouseSizeView = (TextView) mHeaderView.findViewById(R.id.fragment_search_result_list_header_rent_size);
        mTextViewTips = (TextView) mHeaderView.findViewById(R.id.fragment_search_result_list_header_textView);
        // On older platforms a ListView header has to be added before setAdapter, which is why
        // this comes first.
        mListView.addHeaderView(mHeaderView);
        mListAdapter = new ResultListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        // These string tags pick the branch in mSearchClickListener: "1" new, "2" second-hand, "3"
        // rental.
        mNewHouseView.setTag("1");
        mNewHouseView.setOnClickListener(mSearchClickListener);
        mSecHouseView.setTag("2");
        mSecHouseView.setOnClickListener(mSearchClickListener);
        mRentHouseView.setTag("3");
        mRentHouseView.setOnClickListener(mSearchClickListener);
        return contentView;
    }

    /**
     * This touches the header views and the adapter, so it must not be called before onCreateView
     * has run. The earlier task is asked to cancel before the replacement starts, the listener
     * hears onSearchStart, and then the three counts show 0 until the result arrives.
     */
    public void updateKeyWord(String keyword) {
        mCurrentKeyword = keyword;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        mTextViewTips.setText("正在为你搜索...");
        mListAdapter.clear();
        mSearchTask = new SearchTask(getActivity());
        mSearchTask.execute();
        if (mSearchStatusListener != null) {
            mSearchStatusListener.onSearchStart(keyword);
        }
        mNewHouseSizeView.setText(Integer.toString(0));
        mSecHouseSizeView.setText(Integer.toString(0));
        mRentHouseSizeView.setText(Integer.toString(0));
    }

    /**
     * When a Search was saved, the counts are refilled from it without a new request. When none
     * was saved, any pending task is cancelled instead.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mSearch = (Search) savedInstanceState.getSerializable("mSearch");
            mCurrentKeyword = savedInstanceState.getString("mCurrentKeyword");
        }
        if (mSearch == null) {
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
                return;
            }
        } else {
            updateSearchList(mSearch);
        }
    }

    /**
     * search must be non-null; SearchTask passes an empty Search when the request gave nothing.
     */
    public void updateSearchList(Search search) {
        mNewHouseSizeView.setText(Integer.toString(search.getNewhouse()));
        mSecHouseSizeView.setText(Integer.toString(search.getSecondhouse()));
        mRentHouseSizeView.setText(Integer.toString(search.getRenthouse()));
        if (mSearchStatusListener != null) {
            mSearchStatusListener.onSearchFinish(search);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewStateRestored.
        outState.putSerializable("mSearch", mSearch);
        outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSearchTask != null) {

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

    public void setSearchStatusListener(SearchStatusListener searchStatusListener) {
        this.mSearchStatusListener = searchStatusListener;
    }

    /**
     * The request runs in onDoInBackgroup, and its result reaches onAfterDoInBackgroup. The dialog
     * created here is the one dismissed by onPause, by the back key and by onCancelled.
     */
    private class SearchTask extends CommonAsyncTask<Search> {
        private static final boolean DEBUG = false;
        private static final String TAG = "SearchTrendTask";
        HouseDialogFragment mDialogFragment;

        public SearchTask(Context context) {
            super(context);
            // Creating the dialog in the constructor means it already exists if onPause or
            // onCancelled runs before onPreExecute.
            mDialogFragment = HouseDialogFragment.newInstance(getResources().getString(R.string.searching));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FragmentManager fragmentManager = getChildFragmentManager();
            mDialogFragment.show(fragmentManager, "HouseDialogFragment");
            // This commits the show transaction right away, so the dialog is attached before the
            // key listener is set on it.
            fragmentManager.executePendingTransactions();
            mDialogFragment.setOnKeyListener(mOnKeyListener);
        }

        View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back cancels the fragment's current task, clears the tips text and closes the
                // dialog. Returning true consumes the key so it is not handled again.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    mSearchTask.cancel(true);
                    mTextViewTips.setText("");
                    mDialogFragment.dismiss();
                    return true;
                }
                return false;
            }
        };

        @Override
        public void onAfterDoInBackgroup(Search result) {
            mSearch = result;
            // A null result becomes an empty Search, so the counts still update and onSearchFinish
            // still fires.
            if (mSearch == null) {
                mSearch = new Search();
            }
            updateSearchList(mSearch);
            mTextViewTips.setText("");
            if (mDialogFragment.isVisible()) {
                // dismissAllowingStateLoss can commit even after the fragment's state has been
                // saved, when a plain dismiss would throw IllegalStateException.
                mDialogFragment.dismissAllowingStateLoss();
            }

        }

        @Override
        public Search onDoInBackgroup() throws IOException {
            Search search = null;
            try {
                search = RetrofitSingleton.create(BaseUrlService.class).getSearchResult(mCurrentKeyword, "all").execute().body();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return search;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mDialogFragment.dismiss();
        }
    }

    /**
     * Builds one row per AssociateKeyword. The row's click tag and its location label are chosen
     * from the item's category.
     */
    public class ResultListAdapter extends ArrayAdapter<AssociateKeyword> {
        private static final boolean DEBUG = false;
        private static final String TAG = "ResultListAdapter";

        public ResultListAdapter(Context context) {
            super(context, R.layout.fragment_search_result_list_item);
        }

        @Override
        public View attachDataToView(int position, AssociateKeyword item, View convertView) {
            String tagString = null;
            String local = item.getLocation();
            String cate = null;
            // Categories 1, 2 and 3 map to new, second-hand and rental, and any other value falls
            // back to new. For example, category 3 with location "A" gives tag "3" and the label
            // "A租房".
            switch (item.getCategory()) {
                case 1:
                    tagString = "1";
                    cate = local + "新房";
                    break;
                case 2:
                    tagString = "2";
                    cate = local + "二手房";

                    break;
                case 3:
                    tagString = "3";
                    cate = local + "租房";
                    break;
                default:
                    tagString = "1";
                    cate = local + "新房";
                    break;
            }
            // The tag and listener are set on every bind because convertView may be a reused row
            // that last showed a different category.
            convertView.setTag(tagString);
            convertView.setOnClickListener(mSearchListener);
            TextView textViewName = (TextView) convertView.findViewById(R.id.fragment_search_result_list_item_name);
            TextView textViewLocation = (TextView) convertView.findViewById(R.id.fragment_search_result_list_item_location);
            textViewName.setText(item.getName());
            textViewLocation.setText(cate);
            return convertView;
        }

        /**
         * A row tap uses the row's displayed name as the keyword, not mCurrentKeyword. Tag "2"
         * routes through ARouter, with the path chosen by FunctionConf.showNewSecondSell(), and
         * returns early. The other tags start an Activity.
         */
        private View.OnClickListener mSearchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                TextView textView = (TextView) v.findViewById(R.id.fragment_search_result_list_item_name);
                Intent intent = null;
                switch (tag) {
                    case "1":
                        intent = new Intent(getActivity(), NewNewHouseSearchResultActivity.class);
                        intent.putExtra("from_search", true);
                        break;
                    case "2":
                        ARouter.getInstance().build(FunctionConf.showNewSecondSell() ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist").withString(Intent_Extra_String_Search_Keyword, textView.getText().toString()).navigation();
                        return;
                    case "3":
                        intent = new Intent(getActivity(), NewSecondRentResultActivity.class);
                        break;
                    default:
                        break;
                }
                intent.putExtra(Intent_Extra_String_Search_Keyword, textView.getText().toString());
                startActivity(intent);
            }
        };
    }

    /**
     * A header tap forwards mCurrentKeyword with from_search set to true. Tag "2" goes through
     * ARouter and returns early, and the other tags build an Intent.
     */
    private View.OnClickListener mSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            Intent intent = null;
            switch (tag) {
                case "1":
                    intent = new Intent(getActivity(), NewNewHouseSearchResultActivity.class);
                    break;
                case "2":
                    ARouter.getInstance().build(FunctionConf.showNewSecondSell() ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist").withString(Intent_Extra_String_Search_Keyword, mCurrentKeyword).withBoolean("from_search", true).navigation();
                    return;
                case "3":
                    intent = new Intent(getActivity(), NewSecondRentResultActivity.class);
                    break;
                default:
                    break;
            }
            intent.putExtra(Intent_Extra_String_Search_Keyword, mCurrentKeyword);
            intent.putExtra("from_search", true);
            startActivity(intent);
        }
    };

    /**
     * onSearchStart is called from updateKeyWord. onSearchFinish is called from updateSearchList,
     * so it also fires when a saved result is restored.
     */
    public interface SearchStatusListener {
        void onSearchStart(String keyword);

        void onSearchFinish(Search search);
    }
}
