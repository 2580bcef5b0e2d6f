/*
 * Shows a list of neighborhood suggestions for a search keyword and reports to a callback whether
 * any were found. updateKeyWord drops any earlier request, queries the server over Retrofit on an
 * io thread, turns each result with a positive count into an AssociateKeyword row, and fills the
 * adapter on the main thread. updateSearchList fills the same adapter from a Search object; when
 * that object has no keywords it adds a single null row, which the adapter draws as the no-result
 * layout. mSearch and mCurrentKeyword survive state loss through the saved-instance Bundle, and
 * onStop cancels pending work. Tapping a row passes its item to the SearchRelationListener.
 */
package com.jalrarix.newhouse.ui.fragment.search;

import android.content.Context;
import android.net.ParseException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.SearchResultModel;
import com.jalrarix.azn_tf.model.TotalData1;
import com.jalrarix.azn_tf.network.params.Response;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchBlockRelationFragment extends BaseFragment {
    private static final String TAG = "SearchEntry";
    private static final boolean DEBUG = false;

    /**
     * Stored by updateKeyWord and sent by name (for example "all") only by SearchTask; the
     * Retrofit request does not include it.
     */
    public static enum TYPE {esfhouse, newhouse, all}

    public Search mSearch;
    public String mCurrentKeyword;
    private TYPE type = TYPE.all;
    private SearchTask mSearchTask;

    private ListView mListView;
    private ResultListAdapter mListAdapter;
    private Subscription subcription;


    /**
     * The "num" argument is read only by the log line in onCreate, which prints 1 when no
     * arguments are set.
     */
    public static SearchBlockRelationFragment newInstance() {
        SearchBlockRelationFragment f = new SearchBlockRelationFragment();

        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "SearchEntry.onCreate() " + (getArguments() != null ? getArguments().getInt("num") : 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "SearchEntry.onCreateView()");
        View v = inflater.inflate(R.layout.fragment_search_result, container, false);

        mListView = (ListView) v.findViewById(R.id.fragment_search_result_listView);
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
        // Runs after onCreateView, so mListAdapter already exists when updateSearchList is called
        // here. A restored Search rebuilds the list without a network call.
        if (mSearch == null) {
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
            }
        } else {
            updateSearchList(mSearch);
        }
    }

    /**
     * Requires a non-null search and an adapter created by onCreateView. It clears old rows first,
     * so calling it twice does not duplicate entries.
     */
    public void updateSearchList(Search search) {
        mListAdapter.clear();
        if (search.getAssociateKeyword() != null && search.getAssociateKeyword().size() > 0) {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onSuccess();
            }
            mListAdapter.addAll(search.getAssociateKeyword());
        } else {
            //没有搜索关联，则显示无内容布局
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onFail();
            }
            // The null entry is the placeholder row: attachDataToView sees a null item and shows
            // tvNoRelationResult instead of the result layout.
            mListAdapter.add(null);
        }

    }

    /**
     * 更新搜索小区关联
     *
     * @param keyword
     */
    public void updateKeyWord(String keyword) {
        updateKeyWord(keyword, TYPE.all);
    }

    /**
     * Each call replaces both the keyword and the type, then starts a fresh request; the result
     * arrives asynchronously through the subscriber below.
     */
    public void updateKeyWord(String keyword, TYPE type) {
        mCurrentKeyword = keyword;
        this.type = type;

        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        // Clearing before the request removes the previous keyword's rows while the new one is
        // loading. If the request then fails, the list stays empty, because this path never adds
        // the null placeholder.
        mListAdapter.clear();

        // Only the latest subscription is kept; an earlier request still in flight is
        // unsubscribed here, so its onNext cannot replace the list after a newer keyword was
        // typed.
        if (subcription != null) {
            subcription.unsubscribe();
        }
        subcription = RetrofitSingleton.getInstance()
                .create(RetrofitImpl.class)
                .searchBlockByKeyword("v1.0", AppConfig.getInstance(getContext()).getAccessToken(), CommonParams.CAS_SWITCH
                        , CommonParams.CITY, mCurrentKeyword, "1")
                .map(new Func1<Response<TotalData1<List<SearchResultModel>>>, List<AssociateKeyword>>() {
                    @Override
                    public List<AssociateKeyword> call(Response<TotalData1<List<SearchResultModel>>> totalDataResponseList) {
                        // Returns null unless the response code is 1 and it carries a non-empty
                        // list; onNext treats null and an empty list the same way.
                        List<SearchResultModel> data = null;
                        if (totalDataResponseList != null && totalDataResponseList.getCode() == 1 && totalDataResponseList.getData() != null) {
                            data = totalDataResponseList.getData().getList();
                            if (data != null && data.size() > 0) {
                                List<AssociateKeyword> list = new ArrayList<AssociateKeyword>();
                                int ct = 0;
                                for (SearchResultModel model : data) {
                                    // Rows with an empty count are skipped, and so are rows whose
                                    // count is zero or negative. For counts "3", "0" and "" only
                                    // the first row is kept, giving a list of size 1. A
                                    // non-numeric count makes parseInt throw, which ends the
                                    // stream in onError.
                                    if (!TextUtils.isEmpty(model.getCount())) {
                                        ct = Integer.parseInt(model.getCount());
                                        if (ct > 0) {
                                            AssociateKeyword ak = new AssociateKeyword();
                                            ak.setName(model.getXname());
                                            // Every row built here gets the fixed category 4 and
                                            // its count as a parsed int.
                                            ak.setCategory(4);
                                            ak.setCount(ct);
                                            ak.setXqId(model.getId());
                                            ak.setQsId(model.getXdistrict());
                                            ak.setJdId(model.getXstreet());
                                            ak.setLocation(model.getXdistrict_name());
                                            list.add(ak);
                                        }
                                    }
                                }
                                return list;
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AssociateKeyword>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Reached for network failures and for exceptions thrown inside the map step;
                    // the adapter is left as cleared by updateKeyWord.
                    @Override
                    public void onError(Throwable e) {
                        //没有搜索关联，则显示无内容布局
                        if (searchRelationCallBack != null) {
                            searchRelationCallBack.onFail();
                        }
                    }

                    @Override
                    public void onNext(List<AssociateKeyword> associateKeywords) {
                        if (associateKeywords != null && associateKeywords.size() > 0) {
                            if (searchRelationCallBack != null) {
                                searchRelationCallBack.onSuccess();
                            }
                            // The adapter is cleared again right before adding, so only this
                            // response's rows are shown.
                            mListAdapter.clear();
                            mListAdapter.addAll(associateKeywords);
                        } else {
                            //没有搜索关联，则显示无内容布局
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
        // The String is stored through putSerializable and read back with getString in
        // onViewStateRestored; both use the same key.
        outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stopping cancels both the task and the subscription, so no callback touches the adapter or
     * listeners while the fragment is stopped.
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
     * Unsubscribes only the Retrofit request; a running SearchTask is not affected.
     */
    public void cancelSubcribe() {
        if (subcription != null) {
            subcription.unsubscribe();
        }
    }

    /**
     * The flag is passed to the task's cancel, and the Retrofit subscription is dropped only when
     * the flag is true.
     */
    public void isCancelTask(boolean b) {
        if (mSearchTask != null) {
            mSearchTask.cancel(b);
        }
        if (b && subcription != null) {
            subcription.unsubscribe();
        }
    }

    /**
     * Binds AssociateKeyword rows, where a null item stands for the no-result placeholder added by
     * updateSearchList.
     */
    public class ResultListAdapter extends ArrayAdapter<com.jalrarix.newhouse.model.AssociateKeyword> {
        private static final String TAG = "ResultListAdapter";
        private static final boolean DEBUG = false;

        public ResultListAdapter(Context context) {
            super(context, R.layout.fragment_search_result_list_item);
        }

        @Override
        public View attachDataToView(int position, com.jalrarix.newhouse.model.AssociateKeyword item, View view) {

            TextView name = (TextView) view.findViewById(R.id.fragment_search_result_list_item_name);
            TextView location = (TextView) view.findViewById(R.id.fragment_search_result_list_item_location);
            TextView type = (TextView) view.findViewById(R.id.fragment_search_result_list_item_type);
            TextView count = (TextView) view.findViewById(R.id.fragment_search_result_list_item_count);
            TextView tvNoRelationResult = (TextView) view.findViewById(R.id.tvNoRelationResult);
            View v = view.findViewById(R.id.ivarrow);
            // The arrow is made visible on every bind, whether the row holds an item or the
            // placeholder.
            v.setVisibility(View.VISIBLE);
            RelativeLayout llRelationResult = (RelativeLayout) view.findViewById(R.id.llRelationResult);
            if (item != null) {
                tvNoRelationResult.setVisibility(View.GONE);
                llRelationResult.setVisibility(View.VISIBLE);
                view.setClickable(true);
                view.setOnClickListener(clickedView -> {
                    // A click is forwarded only when the view's tag is a non-empty string, and
                    // that tag is set below from a non-empty item name. The listener is optional
                    // and may be null.
                    if (!TextUtils.isEmpty((String) clickedView.getTag()) && mSearchRelationListener != null) {
                        mSearchRelationListener.onSearchSelect(item);
                    }
                });
                name.setText(item.getName());

                location.setText(item.getLocation());
                // The count line appears only for positive counts; a count of 12 is passed as the
                // string "12" into the search_house_count_info format.
                if (item.getCount() > 0) {
                    count.setVisibility(View.VISIBLE);
                    count.setText(String.format(view.getContext().getApplicationContext().getString(R.string.search_house_count_info), item.getCount() + ""));
                } else {
                    count.setVisibility(View.GONE);
                }

                if (item != null && !TextUtils.isEmpty(item.getName())) {
                    view.setTag(item.getName());
                }
            } else {
                //没有搜索关联，则显示无内容布局
                tvNoRelationResult.setVisibility(View.VISIBLE);
                llRelationResult.setVisibility(View.GONE);
                // Placeholder rows are made non-clickable so tapping the no-result message does
                // nothing.
                view.setClickable(false);
            }

            return view;
        }
    }

    /**
     * Alternative way to load results: it fetches raw JSON through the application API and parses
     * it with the shared Gson instance into a Search.
     */
    private class SearchTask extends CommonAsyncTask<Search> {
        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        public SearchTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(Search result) {
            // A null result from onDoInBackgroup becomes an empty Search. updateSearchList then
            // gets a non-null object and shows the placeholder row, reporting failure to the
            // callback.
            mSearch = result;
            if (mSearch == null) {
                mSearch = new Search();
            }
            updateSearchList(mSearch);
        }

        @Override
        public Search onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            String json = null;
            try {
                // Uses the current keyword and the type's constant name. mApplication must be a
                // NewHouseApplication; a failed cast is caught by the general catch below.
                json = ((NewHouseApplication) mApplication).getApi().getSearchResult(mCurrentKeyword, type.toString());
                if (json != null) {
                    Gson gson = SoapService.getGson();
                    return gson.fromJson(json, Search.class);
                } else {
                    // A null JSON body gives an empty Search rather than null, so it reaches the
                    // same no-result display without an exception.
                    return new Search();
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

            // Reached only after one of the catches above has printed its exception.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    public void setSearchStatusListener(SearchRelationListener searchStatusListener) {
        mSearchRelationListener = searchStatusListener;
    }

    /**
     * Receives the item of a tapped suggestion row; it is null until setSearchStatusListener is
     * called, and every use checks for null.
     */
    private SearchRelationListener mSearchRelationListener;

    public void setSearchRelationCallBack(SearchRelationCallBack relationCallBack) {
        this.searchRelationCallBack = relationCallBack;
    }

    /**
     * Told onSuccess when rows were added and onFail otherwise. It is optional, and every call
     * site checks it for null.
     */
    private SearchRelationCallBack searchRelationCallBack;

    public interface SearchRelationCallBack {
        void onSuccess();

        void onFail();
    }

    public interface SearchRelationListener {
        void onSearchSelect(com.jalrarix.newhouse.model.AssociateKeyword item);
    }
}
