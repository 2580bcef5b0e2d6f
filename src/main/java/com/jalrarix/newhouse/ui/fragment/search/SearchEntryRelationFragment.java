/*
 * Shows search suggestions for a typed keyword in a list and reports a tapped suggestion to a
 * listener. updateKeyWord starts each lookup. For rent it merges two Retrofit requests through
 * RxJava. For other types it runs a background SearchTask that parses a JSON reply into a Search.
 * Both paths end in updateSearchList, which fills the adapter or adds a single null row meaning
 * "no result", and notifies the optional callback. mSearch and mCurrentKeyword survive state
 * saves, and onStop cancels any running task and subscription.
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
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchEntryRelationFragment extends BaseFragment {
    private static final String TAG = "SearchEntry";
    private static final boolean DEBUG = false;

    private ListView mListView;

    private ResultListAdapter mListAdapter;

    public String mCurrentKeyword;
    public Search mSearch;

    private SearchRelationListener mSearchRelationListener;

    /**
     * esfhouse:搜索二手房<br>
     * newhouse:搜索新房<br>
     * all:搜索全部<br>
     * rent:搜索长租公寓<br>
     */
    public enum TYPE {
        esfhouse, newhouse, all, rent
    }

    /**
     * The current search type. SearchTask sends it as a request parameter and the adapter uses it
     * to pick which count to show, so it must be set before either runs.
     */
    private TYPE type = TYPE.all;
    /**
     * Holds the in-flight rent request so a newer keyword, isCancelTask or onStop can unsubscribe
     * it.
     */
    private Subscription subscription;

    public static SearchEntryRelationFragment newInstance() {
        SearchEntryRelationFragment fragment = new SearchEntryRelationFragment();
        Bundle args = new Bundle();
        // The "num" argument is only read back for logging in onCreate, which logs 1 when no
        // arguments are set.
        args.putInt("num", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "SearchEntry.onCreate() " + (getArguments() != null ? getArguments().getInt("num") : 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "SearchEntry.onCreateView()");
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);

        mListView = (ListView) view.findViewById(R.id.fragment_search_result_listView);

        mListAdapter = new ResultListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The keyword was stored with putSerializable but is read with getString; this works
        // because a String is Serializable.
        if (savedInstanceState != null) {
            mSearch = (Search) savedInstanceState.getSerializable("mSearch");
            mCurrentKeyword = savedInstanceState.getString("mCurrentKeyword");
        }

        // Only a result produced by SearchTask is kept in mSearch, so a restore shows it again
        // without a network call. With no stored result, any pending task is cancelled instead.
        if (mSearch == null) {
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
            }
        } else {
            updateSearchList(mSearch);
        }
    }

    /**
     * Clears the adapter first, then either adds every keyword or one null element that the
     * adapter draws as the no-result row. The callback fires before the rows are added; null and
     * empty lists are treated alike.
     */
    public void updateSearchList(List<AssociateKeyword> keywords) {
        mListAdapter.clear();
        if (keywords != null && keywords.size() > 0) {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onSuccess();
            }

            mListAdapter.addAll(keywords);
        } else {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onFail();
            }

            mListAdapter.add(null);
        }
    }

    /**
     * Same as the list overload but takes a Search, which must not be null because it is
     * dereferenced at once; SearchTask guarantees that by substituting an empty Search.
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

    public void updateKeyWord(String keyword, TYPE type) {
        mCurrentKeyword = keyword;
        this.type = type;
        // Rent lookups combine second-hand suggestions with apartment block search results instead
        // of using SearchTask.
        if (type == TYPE.rent) {
            // Drops the previous request so a slower reply for an older keyword cannot overwrite
            // the list for the new one.
            if (subscription != null) {
                subscription.unsubscribe();
            }


            // 合并二手房联想词与公寓小区搜索结果
            subscription = Observable.combineLatest(
                    RetrofitSingleton.getInstance().create(BaseUrlService.class).getSearchRelation(mCurrentKeyword, TYPE.esfhouse.toString()),
                    RetrofitSingleton.getInstance().create(RetrofitImpl.class).searchBlockByKeyword("v1.0", AppConfig.getInstance(getContext()).getAccessToken(),
                            CommonParams.CAS_SWITCH, CommonParams.CITY, mCurrentKeyword, "1"),
                    (search, response) -> {

                        // combineLatest calls this only after each request has emitted.
                        // Second-hand suggestions go first and apartment entries are appended
                        // after them, which fixes the row order.
                        List<AssociateKeyword> combineList = new ArrayList<>();
                        if (search != null && search.getAssociateKeyword() != null) {
                            combineList.addAll(search.getAssociateKeyword());
                        }
                        // Only a reply with code 1 and data is used; the data is cast to
                        // TotalData1 to reach its list.
                        if (response != null && response.getCode() == 1 && response.getData() != null) {
                            List<SearchResultModel> data = ((TotalData1) response.getData()).getList();
                            if (data != null && data.size() > 0) {
                                List<AssociateKeyword> resultList = new ArrayList<>();
                                for (SearchResultModel model : data) {
                                    // Entries with an empty count are skipped. A non-numeric count
                                    // makes parseInt throw out of the combiner, and the stream
                                    // then ends in onError.
                                    if (!TextUtils.isEmpty(model.getCount())) {
                                        int ct = Integer.parseInt(model.getCount());
                                        // Only blocks with listings become suggestions, so a count
                                        // of "0" is dropped and "12" gives an entry with count 12.
                                        if (ct > 0) {
                                            AssociateKeyword ak = new AssociateKeyword();
                                            ak.setName(model.getXname());
                                            // Category 4 marks an apartment entry, which the
                                            // adapter uses to show the rent-apartment label.
                                            ak.setCategory(4);
                                            ak.setCount(ct);
                                            ak.setXqId(model.getId());
                                            ak.setQsId(model.getXdistrict());
                                            ak.setJdId(model.getXstreet());
                                            ak.setLocation(model.getXdistrict_name());

                                            resultList.add(ak);
                                        }
                                    }
                                }

                                combineList.addAll(resultList);
                            }
                        }

                        // An empty merge becomes null; updateSearchList handles null and empty the
                        // same way, showing the no-result row.
                        if (combineList == null || combineList.size() <= 0) {
                            combineList = null;
                        }

                        return combineList;

                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AssociateKeyword>>() {
                @Override
                public void onCompleted() {

                }

                // Errors show nothing new: the list keeps its earlier content and neither callback
                // method is called.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<AssociateKeyword> list) {
                    // Runs on the main thread because of observeOn, so touching the adapter here
                    // is allowed.
                    updateSearchList(list);
                }
            });
        } else {
            // Cancels the previous task so only the lookup for the newest keyword feeds the list.
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
            }
            // Empties the list while the new request is pending.
            mListAdapter.clear();

            // The task reads mCurrentKeyword and type when it runs in the background, so both are
            // set above before execute.
            mSearchTask = new SearchTask(getActivity());
            mSearchTask.execute();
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
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels both kinds of pending lookup, so no result arrives while the fragment
        // is stopped.
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds one AssociateKeyword per row. A null item is the placeholder added by updateSearchList
     * and switches the row to its no-result text.
     */
    public class ResultListAdapter extends ArrayAdapter<AssociateKeyword> {
        private static final String TAG = "ResultListAdapter";
        private static final boolean DEBUG = false;

        public ResultListAdapter(Context context) {
            super(context, R.layout.fragment_search_result_list_item);
        }

        @Override
        public View attachDataToView(int position, AssociateKeyword item, View view) {
            TextView name = (TextView) view.findViewById(R.id.fragment_search_result_list_item_name);
            TextView location = (TextView) view.findViewById(R.id.fragment_search_result_list_item_location);
            TextView type = (TextView) view.findViewById(R.id.fragment_search_result_list_item_type);
            TextView count = (TextView) view.findViewById(R.id.fragment_search_result_list_item_count);
            TextView tvNoRelationResult = (TextView) view.findViewById(R.id.tvNoRelationResult);
            View view_bg_right = view.findViewById(R.id.ivarrow);
            view_bg_right.setVisibility(View.VISIBLE);
            RelativeLayout llRelationResult = (RelativeLayout) view.findViewById(R.id.llRelationResult);
            if (item != null) {
                tvNoRelationResult.setVisibility(View.GONE);
                llRelationResult.setVisibility(View.VISIBLE);
                view.setClickable(true);
                // The click only reaches the listener when the row's tag holds a name, which is
                // set below; rows for items without a name do nothing when tapped.
                view.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty((String) v.getTag())) {
                        if (mSearchRelationListener != null) {
                            mSearchRelationListener.onSearchSelect(item);
                        }
                    }

                });
                name.setText(item.getName());
                location.setText(item.getLocation());
                if (item.getCategory() == 4) {
                    type.setVisibility(View.VISIBLE);
                    type.setText("租公寓");
                } else {
                    type.setVisibility(View.GONE);
                }
                // Prefers the item's count. Otherwise it falls back to rentnum in rent mode and to
                // num elsewhere. For example, in rent mode count 0 and rentnum 5 shows 5, while
                // count 3 shows 3 in any mode.
                int ct;
                if (SearchEntryRelationFragment.this.type == TYPE.rent) {
                    if (item.getCount() > 0) {
                        ct = item.getCount();
                    } else {
                        ct = item.getRentnum();
                    }
                } else {
                    if (item.getCount() > 0) {
                        ct = item.getCount();
                    } else {
                        ct = item.getNum();
                    }
                }
                // A zero result hides the count text instead of showing zero.
                if (ct > 0) {
                    count.setVisibility(View.VISIBLE);
                    count.setText(String.format(view.getContext().getApplicationContext().getString(R.string.search_house_count_info), ct + ""));
                } else {
                    count.setVisibility(View.GONE);
                }
                if (item != null && !TextUtils.isEmpty(item.getName())) {
                    view.setTag(item.getName());
                }
            } else {
                // The placeholder row shows the no-result text and is made unclickable so it never
                // triggers a selection.
                tvNoRelationResult.setVisibility(View.VISIBLE);
                llRelationResult.setVisibility(View.GONE);
                view.setClickable(false);
            }
            return view;
        }
    }

    /**
     * Receives the suggestion a user taps; set through setSearchStatusListener.
     */
    public interface SearchRelationListener {
        // 搜索选择
        public void onSearchSelect(AssociateKeyword keyword);
    }

    /**
     * Runs the non-rent lookup in the background and hands the parsed Search back to the fragment.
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
        public void onAfterDoInBackgroup(Search search) {
            mSearch = search;
            if (mSearch == null) {
                mSearch = new Search();
            }

            updateSearchList(mSearch);
        }

        @Override
        public Search onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            try {
                // The type is sent by its enum name, for example "newhouse" or "all", together
                // with the current keyword.
                String searchJsonString = ((NewHouseApplication) mApplication).getApi().getSearchResult(mCurrentKeyword, type.toString());
                // A null reply is treated as an empty result rather than an error.
                if (searchJsonString != null) {
                    Gson gson = SoapService.getGson();

                    return gson.fromJson(searchJsonString, Search.class);
                } else {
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
            // Reached only after one of the catches above has printed its exception; the null then
            // becomes an empty Search in onAfterDoInBackgroup.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private SearchTask mSearchTask;


    /**
     * Passes the flag straight to the task's cancel, but unsubscribes the rent request only when
     * the flag is true.
     */
    public void isCancelTask(boolean isCancel) {
        if (mSearchTask != null) {
            mSearchTask.cancel(isCancel);
        }
        if (isCancel && subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Stores the listener that row clicks report to; it may stay null, in which case clicks are
     * ignored.
     */
    public void setSearchStatusListener(SearchRelationListener searchStatusListener) {
        this.mSearchRelationListener = searchStatusListener;
    }

    private SearchRelationCallBack searchRelationCallBack;

    /**
     * The callback is optional; updateSearchList checks it for null before each call.
     */
    public void setSearchRelationCallBack(SearchRelationCallBack callBack) {
        this.searchRelationCallBack = callBack;
    }

    /**
     * onSuccess is called when at least one suggestion will be shown, and onFail when only the
     * no-result row will be, each before the rows are added.
     */
    public interface SearchRelationCallBack {
        public void onSuccess();

        public void onFail();

    }
}
