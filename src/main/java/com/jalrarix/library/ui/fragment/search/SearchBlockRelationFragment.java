/*
 * Shows a list of suggested keyword matches for a search, which the user can tap to pick one. In
 * the main path, a caller passes a keyword to updateKeyWord. That sends an RxJava request on the
 * io scheduler, turns the response into AssociateKeyword rows and fills ResultListAdapter on the
 * main thread. SearchRelationCallBack is told onSuccess or onFail, and a tapped row is passed to
 * SearchRelationListener. A second path, updateSearchList, fills the same adapter from a Search
 * object, for example one restored from saved state. The one Subscription field is unsubscribed
 * before each new request and in onStop, cancelSubcribe and isCancelTask.
 */
package com.jalrarix.library.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.azn.SearchResultModel;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchBlockRelationFragment extends BaseFragment {
    /**
     * Last Search shown through updateSearchList; saved in onSaveInstanceState and read back in
     * onViewStateRestored.
     */
    public Search mSearch;
    /**
     * Keyword sent by updateKeyWord and by SearchTask; also saved and restored with the instance
     * state.
     */
    public String mCurrentKeyword;
    private static final String TAG = "SearchEntry";
    private SearchTask mSearchTask;
    private ListView mListView;
    private ResultListAdapter mListAdapter;
    private static final boolean DEBUG = false;
    private SearchRelationListener mSearchRelationListener;
    /**
     * Holds only the latest request from updateKeyWord, so a single unsubscribe call stops
     * whatever is still in flight.
     */
    private Subscription subcription;
    private SearchRelationCallBack searchRelationCallBack;
    /**
     * Set by updateKeyWord and read by SearchTask as the type string of its request;
     * updateKeyWord(String) resets it to all.
     */
    private TYPE type = TYPE.all;

    /**
     * The "num" argument is only read and logged in onCreate.
     */
    public static SearchBlockRelationFragment newInstance() {
        SearchBlockRelationFragment fragment = new SearchBlockRelationFragment();
        Bundle args = new Bundle();
        args.putInt("num", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 when no arguments were set, which happens only if the fragment was built
        // without newInstance.
        int num = getArguments() == null ? 1 : getArguments().getInt("num");
        Log.i(TAG, "SearchEntry.onCreate() " + num);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "SearchEntry.onCreateView()");
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // The root view consumes every touch its children leave unhandled, so those touches do not
        // fall through to views stacked beneath the fragment.
        view.setOnTouchListener((v, event) -> true);
        mListView = (ListView) view.findViewById(R.id.fragment_search_result_listView);
        mListAdapter = new ResultListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);

        return view;
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on a first creation, so the fields keep whatever values a caller set
        // before the view was restored.
        if (null != savedInstanceState) {
            mSearch = (Search) savedInstanceState.getSerializable("mSearch");
            mCurrentKeyword = savedInstanceState.getString("mCurrentKeyword");
        }
        // With no Search to show, any running task is cancelled; otherwise the list is rebuilt
        // from the restored Search.
        if (mSearch == null) {
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
            }
        } else {
            updateSearchList(mSearch);
        }
    }


    /**
     * Needs mListAdapter, so it must not run before onCreateView. An empty or missing keyword list
     * adds one null item, which the adapter draws as the "no result" row.
     */
    public void updateSearchList(Search search) {
        mListAdapter.clear();
        if (search.getAssociateKeyword() != null && search.getAssociateKeyword().size() > 0) {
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
     * Also needs mListAdapter and an attached context, so call it only after onCreateView. The
     * list is cleared at once, so it stays empty until a non-empty response arrives; on failure it
     * stays empty and no null placeholder is added.
     */
    public void updateKeyWord(String keyword, TYPE type) {
        this.mCurrentKeyword = keyword;
        this.type = type;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }

        mListAdapter.clear();
        // Each call unsubscribes the previous subscription first, so an earlier request that
        // finishes late cannot fill the list with results for an older keyword.
        if (subcription != null) {
            subcription.unsubscribe();
        }
        // The map step runs on the io thread, and the Subscriber methods run on the main thread,
        // where touching the adapter is allowed.
        subcription = RetrofitSingleton.create(AznUrlService.class).searchBlockByKeyword("v1.0", AppProfile.instance(getContext().getApplicationContext()).getAccessToken(),
                App.AznConstant.CAS_SWITCH, App.AznConstant.CITY, mCurrentKeyword, "1")
                .map(resultModel -> {
                    // A response with a result code other than 1, or with no data, maps to null,
                    // and onNext then reports onFail.
                    if (resultModel != null && resultModel.getResult() == 1 && resultModel.getData() != null) {
                        List<SearchResultModel> list = resultModel.getData().getList();
                        if (list != null && list.size() > 0) {
                            List<AssociateKeyword> resultList = new ArrayList<>();
                            for (SearchResultModel searchResultModel : list) {
                                // Only entries with a positive count become rows. For counts "5",
                                // "0" and "", only the "5" entry is kept.
                                if (!TextUtils.isEmpty(searchResultModel.getCount())) {
                                    // A non-numeric count makes parseInt throw inside map, which
                                    // RxJava sends to onError, so the callback gets onFail.
                                    int count = Integer.parseInt(searchResultModel.getCount());
                                    if (count > 0) {
                                        AssociateKeyword result = new AssociateKeyword();
                                        result.setName(searchResultModel.getXname());
                                        result.setCategory(4);
                                        result.setCount(count);
                                        result.setXqId(searchResultModel.getId());
                                        result.setQsId(searchResultModel.getXdistrict());
                                        result.setJdId(searchResultModel.getXstreet());
                                        result.setLocation(searchResultModel.getXstreet_name());

                                        resultList.add(result);
                                    }
                                }
                            }
                            // Can be an empty list when every count was zero or blank; onNext
                            // treats that the same as null.
                            return resultList;
                        }
                    }
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AssociateKeyword>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures end here; the list was already cleared in
                        // updateKeyWord and is not filled.
                        if (searchRelationCallBack != null) {
                            searchRelationCallBack.onFail();
                        }
                    }

                    @Override
                    public void onNext(List<AssociateKeyword> s) {
                        if (s != null && s.size() > 0) {
                            if (searchRelationCallBack != null) {
                                searchRelationCallBack.onSuccess();
                            }
                            // Clears again before adding, so the rows hold only this response.
                            mListAdapter.clear();
                            mListAdapter.addAll(s);
                        } else {
                            if (searchRelationCallBack != null) {
                                searchRelationCallBack.onFail();
                            }
                        }
                    }
                });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mSearch", mSearch);
        // A String is Serializable, and getString in onViewStateRestored reads it back from the
        // same key.
        outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops both kinds of pending work, so no result arrives while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        if (subcription != null) {
            subcription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unsubscribing an already finished subscription is harmless in RxJava, so callers may call
     * this at any time.
     */
    public void cancelSubcribe() {
        if (subcription != null) {
            subcription.unsubscribe();
        }
    }

    /**
     * A null item stands for "no results" and turns the row into a single message with clicks
     * turned off.
     */
    public class ResultListAdapter extends ArrayAdapter<AssociateKeyword> {

        private static final String TAG = "ResultListAdapter";
        private static final boolean DEBUG = false;

        public ResultListAdapter(Context context) {
            super(context, R.layout.fragment_search_result_list_item);
        }

        @Override
        public View attachDataToView(int position, final AssociateKeyword item, View view) {
            TextView tv_name = (TextView) view.findViewById(R.id.fragment_search_result_list_item_name);
            TextView tv_location = (TextView) view.findViewById(R.id.fragment_search_result_list_item_location);
            TextView tv_type = (TextView) view.findViewById(R.id.fragment_search_result_list_item_type);
            TextView tv_count = (TextView) view.findViewById(R.id.fragment_search_result_list_item_count);
            TextView tvNoRelationResult = (TextView) view.findViewById(R.id.tvNoRelationResult);

            // Set on every bind because rows are reused by the ListView.
            view.findViewById(R.id.ivarrow).setVisibility(View.VISIBLE);

            RelativeLayout llRelationResult = (RelativeLayout) view.findViewById(R.id.llRelationResult);

            if (item != null) {
                tvNoRelationResult.setVisibility(View.GONE);
                llRelationResult.setVisibility(View.VISIBLE);
                view.setClickable(true);
                view.setOnClickListener(v -> {
                    // The click fires only when the view's tag is a non-empty String, which the
                    // row gets from a non-empty item name; a row whose item has a blank name never
                    // reports a selection.
                    if (!TextUtils.isEmpty((String) v.getTag()) && mSearchRelationListener != null) {
                        mSearchRelationListener.onSearchSelect(item);
                    }
                });
                tv_name.setText(item.getName());
                tv_location.setText(item.getLocation());
                // The count shown is put into the search_house_count_info format string as text; a
                // count of 0 or less hides the field.
                if (item.getCount() > 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(String.format(view.getContext()
                                    .getApplicationContext()
                                    .getString(R.string.search_house_count_info),
                            item.getCount() + ""));
                } else {
                    tv_count.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getName())) {
                    view.setTag(item.getName());
                }

            } else {
                tvNoRelationResult.setVisibility(View.VISIBLE);
                llRelationResult.setVisibility(View.GONE);
                // Turning off clickability keeps taps on the placeholder row from reaching the
                // click listener set on an earlier bind.
                view.setClickable(false);
            }
            return view;

        }

    }

    /**
     * Fetches a whole Search object for mCurrentKeyword and type with a blocking Retrofit call,
     * then shows it through updateSearchList.
     */
    private class SearchTask extends CommonAsyncTask<Search> {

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
        public void onAfterDoInBackgroup(Search result) {
            // A null result is replaced by an empty Search, so updateSearchList always gets an
            // object and shows the "no result" row.
            mSearch = result;
            if (mSearch == null) {
                mSearch = new Search();
            }
            updateSearchList(mSearch);
        }

        @Override
        public Search onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            try {
                // Any exception, including a failed HTTP call, is caught and logged, and the task
                // returns null, which onAfterDoInBackgroup then handles.
                return RetrofitSingleton.create(BaseUrlService.class).getSearchResult(mCurrentKeyword, type.toString()).execute().body();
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
     * The flag is passed to cancel as its interrupt argument, and only a true value also
     * unsubscribes the RxJava request.
     */
    public void isCancelTask(boolean is) {
        if (mSearchTask != null) {
            mSearchTask.cancel(is);
        }
        if (is && subcription != null) {
            subcription.unsubscribe();
        }
    }

    public void setSearchStatusListener(SearchRelationListener listener) {
        this.mSearchRelationListener = listener;
    }

    /**
     * Gets the AssociateKeyword of a tapped row whose name is non-empty.
     */
    public interface SearchRelationListener {
        void onSearchSelect(AssociateKeyword item);
    }

    public void setSearchRelationCallBack(SearchRelationCallBack searchRelationCallBack) {
        this.searchRelationCallBack = searchRelationCallBack;
    }

    /**
     * Both the Search path and the keyword request report through it: onSuccess when rows are
     * found, onFail when there are none or an error occurs.
     */
    public interface SearchRelationCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * The constant's name itself is sent by SearchTask through toString.
     */
    public enum TYPE {
        esfhouse, newhouse, all
    }
}
