/*
 * Shows keyword suggestions for a search box. updateKeyWord stores the keyword and type, cancels
 * any running SearchTask and starts a new one. The task picks a backend call by type, maps the
 * response into AssociateKeyword rows and hands the Search to updateSearchList. That method either
 * fills the adapter or adds one null row, which renders as "no result". Host listeners receive
 * item clicks, selected keywords and success or failure notices. The last Search and keyword are
 * saved with instance state and redrawn when the view is restored, and onStop cancels the task.
 */
package com.jalrarix.newhouse.ui.fragment;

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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.ParseException;

/**
 * 首页搜索结果Fragment
 */
public class SearchRelationFragment extends BaseFragment {

    private static final boolean DEBUG = false;
    private static final String TAG = "SearchRelationFragment";

    private ListView mListView;

    private ResultListAdapter mListAdapter;

    private SearchTask mSearchTask;

    private SearchRelationListener mSearchRelationListener;

    private OnSearchItemClickListener mOnItemClickListener;
    public String mCurrentKeyword;

    private SearchRelationCallBack searchRelationCallBack;

    /**
     * Last finished result; it stays null until a task completes, and restoring it lets the list
     * be redrawn without a network call.
     */
    public Search mSearch;

    /**
     * Chooses the backend branch in SearchTask and also drives row rendering (arrow visibility,
     * which count field is shown); it is read on both the background and UI paths.
     */
    private TYPE type = TYPE.all;

    public static enum TYPE {
        esfhouse, newhouse, all, xqschool, xqblock, community_block, rent // community_block 社区版块 rent租房
    }

    public static SearchRelationFragment newInstance() {
        SearchRelationFragment f = new SearchRelationFragment();

        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,
                "SearchRelationFragment.onCreate() "
                        + (getArguments() != null ? getArguments()
                        .getInt("num") : 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "SearchRelationFragment.onCreateView()");
        View v = inflater.inflate(R.layout.fragment_search_result, container,
                false);
        mListView = (ListView) v
                .findViewById(R.id.fragment_search_result_listView);
        mListAdapter = new ResultListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        return v;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mSearch = (Search) savedInstanceState.getSerializable("mSearch");
            mCurrentKeyword = savedInstanceState.getString("mCurrentKeyword");
        }
        // Without a saved or finished result there is nothing to draw, so only a pending task is
        // cancelled.
        if (mSearch == null) {
            if (mSearchTask != null)
                mSearchTask.cancel(true);
        } else {
            updateSearchList(mSearch);
        }
    }

    /**
     * Requires onCreateView to have created mListAdapter and search to be non-null. The callback
     * fires before the adapter is filled; an empty or missing keyword list yields a single null
     * row that the adapter draws as the no-result placeholder.
     */
    public void updateSearchList(Search search) {
        mListAdapter.clear();
        if (!(search.getAssociateKeyword() == null)
                && search.getAssociateKeyword().size() > 0) {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onSuccess();
            }
            mListAdapter.addAll(search.getAssociateKeyword());
        } else {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onFail();
            }
            mListAdapter.add(null);
        }
    }

    public void updateKeyWord(String keyword) {
        updateKeyWord(keyword, TYPE.all);
    }

    /**
     * Cancels the previous task before starting another, so two searches are not left running for
     * different keywords.
     */
    public void updateKeyWord(String keyword, TYPE type) {
        mCurrentKeyword = keyword;
        this.type = type;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        mListAdapter.clear();
        mSearchTask = new SearchTask(getActivity());
        mSearchTask.execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mSearch", mSearch);
        // Stored with putSerializable but read back with getString, which works because the value
        // is a String.
        outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the background search once the fragment is no longer visible.
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 取消搜索任务
     *
     * @param b
     */
    public void isCancelTask(boolean b) {
        if (mSearchTask != null) {
            mSearchTask.cancel(b);
        }
    }

    public void setSearchStatusListener(SearchRelationListener listener) {
        mSearchRelationListener = listener;
    }

    public void setOnItemClickListener(OnSearchItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setSearchRelationCallBack(SearchRelationCallBack callBack) {
        this.searchRelationCallBack = callBack;
    }

    /**
     * Binds AssociateKeyword rows, with a null item standing for the no-result placeholder.
     */
    public class ResultListAdapter extends ArrayAdapter<AssociateKeyword> {
        private static final boolean DEBUG = false;
        private static final String TAG = "ResultListAdapter";

        public ResultListAdapter(Context context) {
            super(context, R.layout.fragment_search_result_list_item);
        }

        @Override
        public View attachDataToView(int position, final AssociateKeyword item,
                                     View view) {
            final TextView name = view
                    .findViewById(R.id.fragment_search_result_list_item_name);
            final TextView count = view
                    .findViewById(R.id.fragment_search_result_list_item_count);
            final TextView location = view
                    .findViewById(R.id.fragment_search_result_list_item_location);
            final TextView tvNoRelationResult = view
                    .findViewById(R.id.tvNoRelationResult);
            final ImageView ivarrow = view.findViewById(R.id.ivarrow);
            final RelativeLayout llRelationResult = view
                    .findViewById(R.id.llRelationResult);
            // A null item comes from updateSearchList's empty case: the placeholder text is shown
            // and the row is made unclickable.
            if (item != null) {
                tvNoRelationResult.setVisibility(View.GONE);
                llRelationResult.setVisibility(View.VISIBLE);
                view.setClickable(true);
                String text = item.getLocation();
                final int ct;//count
                // The arrow is shown for every type except all.
                if (type != TYPE.all) {
                    ivarrow.setVisibility(View.VISIBLE);
                }
                // The row tag, set further down to the item's name, is what onSearchSelect
                // receives; onSearchItemClick gets the whole item.
                view.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty((String) v.getTag()) && mSearchRelationListener != null) {
                        mSearchRelationListener
                                .onSearchSelect(String.valueOf(v.getTag()));
                    }
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onSearchItemClick(item);

                });
                // A count of 0 or less hides the count label.
                if (type == TYPE.rent)
                    ct = item.getRentnum();
                else
                    ct = item.getNum();
                // Example: type rent with rentnum 15 shows search_house_count_info formatted with
                // "15"; any other type uses num instead.
                if (ct > 0) {
                    count.setVisibility(View.VISIBLE);
                    count.setText(String.format(view.getContext()
                                    .getApplicationContext()
                                    .getString(R.string.search_house_count_info),
                            ct + ""));
                } else {
                    count.setVisibility(View.GONE);
                }
                name.setText(item.getName());
                location.setText(text);
                // Only non-empty names are stored as the tag, so onSearchSelect is skipped for
                // rows without a name.
                if (item != null && !StringUtils.isEmpty(item.getName()))
                    view.setTag(item.getName());
            } else {
                tvNoRelationResult.setVisibility(View.VISIBLE);
                llRelationResult.setVisibility(View.GONE);
                view.setClickable(false);
            }
            return view;
        }
    }

    /**
     * Runs one suggestion request in the background and publishes the result to the fragment
     * through onAfterDoInBackgroup.
     */
    private class SearchTask extends CommonAsyncTask<Search> {
        private static final boolean DEBUG = false;
        private static final String TAG = "SearchTrendTask";

        HouseDialogFragment mDialogFragment;

        /**
         * The back key cancels the current search and dismisses the dialog, and the event is
         * reported as consumed.
         */
        View.OnKeyListener mOnKeyListener = (v, keyCode, event) -> {
            boolean res = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mSearchTask.cancel(true);
                mDialogFragment.dismiss();
                res = true;
            }
            return res;
        };

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(Search result) {
            // A null result becomes an empty Search, so the list still shows the placeholder and
            // onFail is still called.
            mSearch = result;
            if (mSearch == null) {
                mSearch = new Search();
            }
            updateSearchList(mSearch);
        }

        @Override
        public com.jalrarix.newhouse.model.Search onDoInBackgroup()
                throws IOException {
            // Starts empty; if a call fails or throws, this empty or partly filled Search is
            // returned, which leads to the no-result row.
            Search s = new Search();
            BaseRoot<List<XQSchool>> xqschoolResult;
            BaseRoot<List<XQBlock>> xqblockResult;
            BaseRoot<CommunityList<CommunityForum, Object>> communityResult;
            String result;
            try {
                // Snapshot of the type taken before the network call. Each branch compares it with
                // the current field afterwards, so a response is dropped if updateKeyWord switched
                // the type meanwhile. A keyword change under the same type is not caught by this
                // check.
                TYPE type = SearchRelationFragment.this.type;
                if (SearchRelationFragment.this.type == TYPE.xqschool) {
                    // 通过keyword 请求学校列表
                    xqschoolResult = ((NewHouseApplication) mApplication)
                            .getOkHttpApi().getXQDTSchoolSearchList(
                                    mCurrentKeyword);
                    if (type == SearchRelationFragment.this.type
                            && xqschoolResult != null) {
                        ArrayList<AssociateKeyword> list = new ArrayList<>(
                                xqschoolResult.getData().size());
                        for (XQSchool school : xqschoolResult.getData()) {
                            AssociateKeyword item = new AssociateKeyword();
                            item.setName(school.getSchoolname());
                            item.setXqSchool(school);
                            list.add(item);
                        }
                        s.setAssociateKeyword(list);
                    }

                } else if (SearchRelationFragment.this.type == TYPE.xqblock) {
                    xqblockResult = ((NewHouseApplication) mApplication)
                            .getOkHttpApi().getXQDTBlockSearchList(
                                    mCurrentKeyword);
                    if (type == SearchRelationFragment.this.type
                            && xqblockResult != null) {
                        ArrayList<AssociateKeyword> list = new ArrayList<>(
                                xqblockResult.getData().size());
                        for (XQBlock block : xqblockResult.getData()) {
                            AssociateKeyword item = new AssociateKeyword();
                            item.setName(block.getBlockname());
                            item.setXqBlock(block);
                            list.add(item);
                        }
                        s.setAssociateKeyword(list);
                    }

                } else if (SearchRelationFragment.this.type == TYPE.community_block) {
                    // Requests page 1 with 20 forums; a missing body or data returns the empty
                    // Search.
                    communityResult = ((NewHouseApplication) mApplication)
                            .getOkHttpApi().searchForum(mCurrentKeyword, 1, 20);
                    if (communityResult == null
                            || communityResult.getData() == null)
                        return s;

                    List<CommunityForum> list = communityResult.getData()
                            .getList();
                    if (type == SearchRelationFragment.this.type && list != null) {
                        ArrayList<AssociateKeyword> alist = new ArrayList<>(
                                list.size());
                        for (CommunityForum forum : list) {
                            AssociateKeyword item = new AssociateKeyword();
                            item.setName(forum.getForumname());
                            item.setInfo(forum);
                            alist.add(item);
                        }
                        s.setAssociateKeyword(alist);
                    }

                } else if (SearchRelationFragment.this.type == TYPE.rent) {
                    // Rent searches reuse the generic search endpoint with the esfhouse type
                    // string; the adapter then shows rentnum instead of num.
                    result = ((NewHouseApplication) mApplication)
                            .getApi().getSearchResult(mCurrentKeyword,
                                    SearchRelationFragment.TYPE.esfhouse.toString());
                    if (result != null
                            && type == SearchRelationFragment.this.type) {
                        Gson gson = SoapService.getGson();
                        s = gson.fromJson(result, Search.class);
                    }
                } else {
                    // Every other type sends its enum name, e.g. "newhouse" or "all", and the JSON
                    // response is parsed straight into Search.
                    result = ((NewHouseApplication) mApplication)
                            .getApi().getSearchResult(mCurrentKeyword,
                                    SearchRelationFragment.this.type.toString());
                    if (result != null
                            && type == SearchRelationFragment.this.type) {
                        Gson gson = SoapService.getGson();
                        s = gson.fromJson(result, Search.class);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            } catch (JsonSyntaxException e) {

                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }

            return s;
        }

        public SearchTask(Context context) {
            super(context);
            // Reads the "searching" string through the fragment's resources, so the task must be
            // created while the fragment is attached.
            mDialogFragment = HouseDialogFragment.newInstance(SearchRelationFragment.this.getResources()
                    .getString(R.string.searching));
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Receives the tapped row's name as a keyword.
     */
    public interface SearchRelationListener {
        /**
         * search keyword selected callback.
         */
        void onSearchSelect(String keyword);
    }

    /**
     * search relation callback
     */
    public interface SearchRelationCallBack {
        /**
         * Called from updateSearchList when there are no suggestions; onSuccess is called when at
         * least one exists.
         */
        void onFail();

        void onSuccess();
    }

    /**
     * search item click callback.
     */
    public interface OnSearchItemClickListener {
        /**
         * click a item
         */
        void onSearchItemClick(AssociateKeyword item);
    }
}
