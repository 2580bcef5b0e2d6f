/*
 * Shows keyword suggestions for a search box as a list, with a "no result" row when nothing
 * matches. `updateKeyWord` stores the keyword and `TYPE`, then takes one of two paths. For rent
 * outside map search, it merges two remote queries with RxJava. Otherwise it runs a `SearchTask`
 * whose `Search` result goes to `updateSearchList(Search)`. Both paths clear and refill
 * `mListAdapter`, report through `SearchRelationCallBack`, and use a null item as the empty-state
 * row. `setFromMapSearch` must be called before `updateKeyWord` because both the request choice
 * and the filtering read it, and `onStop` cancels whichever request is pending.
 */
package com.jalrarix.library.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputRelationFragment extends BaseFragment {

    private static final String TAG = "SearchRelationFragment";

    private ListView mListView;
    private SearchTask mSearchTask;
    private ResultListAdapter mListAdapter;
    private OnSearchItemClickListener mOnItemClickListener;

    /**
     * Last result from `SearchTask`; it is saved with the instance state and redrawn in
     * `onViewStateRestored` without a new request.
     */
    public Search mSearch;
    public String mCurrentKeyword;
    /**
     * Read by the request code, the list builder and the adapter while it draws rows, so changing
     * it affects rows drawn afterwards.
     */
    private TYPE type = TYPE.all;
    private boolean fromMapSearch = false;

    /**
     * The "num" argument is only read by the log line in `onCreate`, which prints 1 when there are
     * no arguments.
     */
    public static InputRelationFragment newInstance() {
        InputRelationFragment fragment = new InputRelationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "SearchRelationFragment.onCreate() " + ((getArguments() != null) ? getArguments().getInt("num") : 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "SearchRelationFragment.onCreateView()");
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Consuming every touch on the root stops touches from reaching views behind this overlay.
        view.setOnTouchListener((v, event) -> true);
        mListView = (ListView) view.findViewById(R.id.fragment_search_result_listView);
        mListAdapter = new ResultListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden only when the user starts dragging the list, not on
                // flings or idle changes.
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    hideSoftInput(mListView.getWindowToken());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mSearch = (Search) savedInstanceState.getSerializable("mSearch");
            mCurrentKeyword = savedInstanceState.getString("mCurrentKeyword");
        }
        // With no restored `Search`, any running task is cancelled; otherwise the list is rebuilt
        // from the restored result with no network call.
        if (mSearch == null) {
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
            }
        } else {
            updateSearchList(mSearch);
        }
    }

    /**
     * Builds rows in a fixed order: district, brand and school entries (only for newhouse outside
     * map search), then the associate keywords.
     */
    public void updateSearchList(Search mSearch) {
        mListAdapter.clear();
        List<AssociateKeyword> items = new ArrayList<>();
        if (!fromMapSearch && type == TYPE.newhouse) {
            if (mSearch.getDistKeyword() != null && mSearch.getDistKeyword().size() > 0) {
                for (Search.DistInfo info : mSearch.getDistKeyword()) {
                    AssociateKeyword associateKeyword = new AssociateKeyword();
                    associateKeyword.setName(info.getName());
                    associateKeyword.setInfo(info);
                    // The location column carries the district's match count wrapped in fixed
                    // text, e.g. num 12 gives the prefix, "12", then the suffix.
                    associateKeyword.setLocation("约" + info.getNum() + "个");
                    items.add(associateKeyword);
                }
            }
            if (mSearch.getBrandKeyword() != null && mSearch.getBrandKeyword().size() > 0) {
                for (Search.BrandInfo info : mSearch.getBrandKeyword()) {
                    AssociateKeyword associateKeyword = new AssociateKeyword();
                    associateKeyword.setName(info.getName());
                    associateKeyword.setLocation("搜索开发商");
                    associateKeyword.setInfo(info);
                    items.add(associateKeyword);
                }
            }
            if (mSearch.getSchoolKeyword() != null && mSearch.getSchoolKeyword().size() > 0) {
                for (Search.SchoolInfo info : mSearch.getSchoolKeyword()) {
                    AssociateKeyword associateKeyword = new AssociateKeyword();
                    associateKeyword.setName(info.getName());
                    associateKeyword.setLocation("搜索学校周边楼盘");
                    associateKeyword.setInfo(info);
                    items.add(associateKeyword);
                }
            }
        }
        if (mSearch.getAssociateKeyword() != null && mSearch.getAssociateKeyword().size() > 0) {
            // Rent marks every keyword as category 3; block zeroes num, so the adapter shows a
            // count only when getCount() is positive.
            if (type == TYPE.rent) {
                for (AssociateKeyword item : mSearch.getAssociateKeyword()) {
                    item.setCategory(3);
                }
            } else if (type == TYPE.block) {
                for (AssociateKeyword item : mSearch.getAssociateKeyword()) {
                    item.setNum(0);
                }
            }

            // Map search keeps only keywords with both coordinates non-zero, e.g. lng 0 with lat
            // 30 is dropped.
            if (fromMapSearch) {
                for (AssociateKeyword item : mSearch.getAssociateKeyword()) {
                    if (item.getLng() != 0 && item.getLat() != 0) {
                        items.add(item);
                    }
                }
            } else {
                items.addAll(mSearch.getAssociateKeyword());
            }
        }
        if (items.size() > 0) {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onSuccess();
            }
        } else {
            // An empty result gets one null placeholder, drawn as the no-result row, except for
            // esfhouse, which leaves the list empty; onFail fires in both cases.
            if (type != TYPE.esfhouse) {
                items.add(null);
            }
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onFail();
            }
        }
        mListAdapter.addAll(items);
    }

    public void updateKeyWord(String keyword) {
        updateKeyWord(keyword, TYPE.all);
    }

    public void setFromMapSearch(boolean fromMapSearch) {
        this.fromMapSearch = fromMapSearch;
    }

    /**
     * The type is stored before branching because `SearchTask` and the adapter read the field, not
     * this parameter.
     */
    public void updateKeyWord(String keyword, TYPE type) {
        mCurrentKeyword = keyword;
        this.type = type;
        if (type == TYPE.rent && !fromMapSearch) {
            // Dropping the previous subscription stops an older, slower response from replacing
            // the rows for the new keyword.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            String mKeyword = mCurrentKeyword;
            // `combineLatest` calls the merge function once both sources have emitted. The first
            // asks for suggestions as esfhouse; the second runs a block search with the stored
            // access token, the city constants, the keyword and "1".
            subscription = Observable.combineLatest(
                    RetrofitSingleton.create(BaseUrlService.class).getSearchRelation(mKeyword, TYPE.esfhouse.toString()),
                    RetrofitSingleton.create(AznUrlService.class)
                            .searchBlockByKeyword("v1.0", AppProfile.instance(getContext().getApplicationContext()).getAccessToken(), App.AznConstant.CAS_SWITCH, App.AznConstant.CITY, mKeyword, "1"),
                    (search, root) -> {
                        List<AssociateKeyword> items = new ArrayList<>();
                        // Keywords from the first source are tagged category 3, the same tag
                        // `updateSearchList(Search)` gives rent results.
                        if (search != null && search.getAssociateKeyword() != null) {
                            for (AssociateKeyword item : search.getAssociateKeyword()) {
                                item.setCategory(3);
                                items.add(item);
                            }
                        }
                        // Block results count only when result is 1 and data is present. Each
                        // entry with a positive count becomes a category 4 row carrying its id,
                        // district and street. For example, a count of "0" or "" is skipped and
                        // "7" gives count 7.
                        if (root != null && root.getResult() == 1 && root.getData() != null) {
                            List<SearchResultModel> list = root.getData().getList();
                            if (list != null && list.size() > 0) {
                                List<AssociateKeyword> aznKeywords = new ArrayList<>();
                                for (SearchResultModel item : list) {
                                    if (!TextUtils.isEmpty(item.getCount())) {
                                        int num = Integer.parseInt(item.getCount());
                                        if (num > 0) {
                                            AssociateKeyword associateKeyword = new AssociateKeyword();
                                            associateKeyword.setName(item.getXname());
                                            associateKeyword.setCategory(4);
                                            associateKeyword.setCount(num);
                                            associateKeyword.setXqId(item.getId());
                                            associateKeyword.setQsId(item.getXdistrict());
                                            associateKeyword.setJdId(item.getXstreet());
                                            associateKeyword.setLocation(item.getXstreet_name());
                                            aznKeywords.add(associateKeyword);
                                        }
                                    }
                                }
                                items.addAll(aznKeywords);
                            }
                        }
                        if (items.size() > 0) {
                            return items;
                        }
                        // An empty merge returns null, which `updateSearchList(List)` treats the
                        // same as an empty list.
                        return null;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<AssociateKeyword>>() {
                        @Override
                        public void onCompleted() {
                        }

                        // Errors are ignored, so the list keeps its earlier rows; this path does
                        // not clear the adapter before requesting.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<AssociateKeyword> items) {
                            updateSearchList(items);
                        }
                    });
        } else {
            // Any running task is cancelled and the list is cleared at once. The new task reads
            // `mCurrentKeyword` and type when it runs.
            if (mSearchTask != null) {
                mSearchTask.cancel(true);
            }
            mListAdapter.clear();
            mSearchTask = new SearchTask(getActivity());
            mSearchTask.execute();
        }
    }

    /**
     * Used by the rent path; on success it calls `onSuccess`, then adds the items, and an empty or
     * null list is handled like `updateSearchList(Search)`.
     */
    public void updateSearchList(List<AssociateKeyword> items) {
        mListAdapter.clear();
        if (items != null && items.size() > 0) {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onSuccess();
            }
            mListAdapter.addAll(items);
        } else {
            if (searchRelationCallBack != null) {
                searchRelationCallBack.onFail();
            }
            if (type != TYPE.esfhouse) {
                mListAdapter.add(null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with `onViewStateRestored`, which reads both keys back.
        outState.putSerializable("mSearch", mSearch);
        outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancelling both request paths here keeps results from updating the list of a stopped
     * fragment.
     */
    @Override
    public void onStop() {
        super.onStop();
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
     * Passes the flag to the task's cancel; the Rx subscription is dropped only when the flag is
     * true.
     */
    public void isCancelTask(boolean flag) {
        mSearchTask.cancel(flag);
        if (flag && subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void setOnItemClickListener(OnSearchItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The background step makes a blocking Retrofit call, and `onAfterDoInBackgroup` receives its
     * result.
     */
    private class SearchTask extends CommonAsyncTask<Search> {
        private static final boolean DEBUG = false;
        private static final String TAG = "SearchTrendTask";

        public SearchTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(Search result) {
            // A failed or null response becomes an empty `Search`, so the list shows the no-result
            // row and `onFail` fires.
            mSearch = result;
            if (mSearch == null) {
                mSearch = new Search();
            }
            updateSearchList(mSearch);
        }

        @Override
        public Search onDoInBackgroup() throws IOException {
            Search result = null;
            try {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                // Rent and block are sent as esfhouse, and every other type is sent by its enum
                // name, e.g. newhouse sends "newhouse".
                String type = InputRelationFragment.this.type == TYPE.rent || InputRelationFragment.this.type == TYPE.block ? TYPE.esfhouse.toString() : InputRelationFragment.this.type.toString();
                result = service.getSearchResult(mCurrentKeyword, type).execute().body();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    public class ResultListAdapter extends ArrayAdapter<AssociateKeyword> {

        public ResultListAdapter(Context context) {
            super(context, R.layout.fragment_search_result_list_item);
        }

        @Override
        public View attachDataToView(int position, final AssociateKeyword current, View view) {
            TextView name = (TextView) view.findViewById(R.id.fragment_search_result_list_item_name);
            TextView location = (TextView) view.findViewById(R.id.fragment_search_result_list_item_location);
            TextView type = (TextView) view.findViewById(R.id.fragment_search_result_list_item_type);
            TextView count = (TextView) view.findViewById(R.id.fragment_search_result_list_item_count);
            TextView noresult = (TextView) view.findViewById(R.id.tvNoRelationResult);
            View ivarrow = view.findViewById(R.id.ivarrow);
            ivarrow.setVisibility(View.VISIBLE);
            RelativeLayout llRelationResult = (RelativeLayout) view.findViewById(R.id.llRelationResult);
            if (current != null) {
                // Entries carrying info (the district, brand and school rows) get a red name;
                // plain keywords are gray.
                if (current.getInfo() != null) {
                    name.setTextColor(InputRelationFragment.this.getResources().getColor(R.color.Red));
                } else {
                    name.setTextColor(InputRelationFragment.this.getResources().getColor(R.color.gray_808080));
                }
                noresult.setVisibility(View.GONE);
                llRelationResult.setVisibility(View.VISIBLE);
                view.setClickable(true);
                view.setOnClickListener(v -> {
                    // The tag is set to the name further down, so a click on an item with an empty
                    // name is ignored.
                    if (TextUtils.isEmpty((String) v.getTag())) {
                        return;
                    }
                    if (getOuterFragment().mOnItemClickListener != null) {
                        getOuterFragment().mOnItemClickListener.onSearchItemClick(current);
                    }
                });
                String nameString = current.getName();
                // A promotion name is appended in full-width parentheses after the item name.
                if (!TextUtils.isEmpty(current.getPromotionname())) {
                    nameString = nameString + "（" + current.getPromotionname() + "）";
                }
                name.setText(nameString);
                location.setText(current.getLocation());
                // Category 4 marks rows from the block search, which show the extra type label.
                if (current.getCategory() == 4) {
                    type.setVisibility(View.VISIBLE);
                    type.setText("租公寓");
                } else {
                    type.setVisibility(View.GONE);
                }
                // A positive count always wins; otherwise rent falls back to rentnum and other
                // types to num. For example, rent with count 0 and rentnum 5 shows 5.
                int num = 0;
                if (InputRelationFragment.this.type == TYPE.rent) {
                    if (current.getCount() > 0) {
                        num = current.getCount();
                    } else {
                        num = current.getRentnum();
                    }
                } else {
                    if (current.getCount() > 0) {
                        num = current.getCount();
                    } else {
                        num = current.getNum();
                    }
                }
                if (num > 0) {
                    count.setVisibility(View.VISIBLE);
                    // The number is passed as text into the formatted string resource, and the
                    // count view is hidden when it is zero or less.
                    count.setText(String.format(view.getContext().getApplicationContext().getString(R.string.search_house_count_info), num + ""));
                } else {
                    count.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(current.getName())) {
                    view.setTag(current.getName());
                }
            } else {
                noresult.setVisibility(View.VISIBLE);
                llRelationResult.setVisibility(View.GONE);
                view.setClickable(false);
            }
            return view;
        }

        private InputRelationFragment getOuterFragment() {
            return InputRelationFragment.this;
        }
    }

    /**
     * Receives the item of a clicked row; set through `setOnItemClickListener`.
     */
    public interface OnSearchItemClickListener {
        public void onSearchItemClick(AssociateKeyword searchResultItem);
    }

    /**
     * Enum names are also sent to the server as the type parameter via toString().
     */
    public enum TYPE {
        shop,//商铺
        esfhouse,//二手房
        newhouse,//新房
        rent,//租房
        block,//小区
        all//全部
    }

    public interface SearchRelationListener {
        public void onSearchSelect(AssociateKeyword searchResultItem);
    }

    /**
     * A null token does nothing, e.g. when the list is not attached to a window.
     */
    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Holds the current rent-path request so it can be dropped on a new keyword, in `onStop` or in
     * `isCancelTask`.
     */
    private Subscription subscription;

    /**
     * `onSuccess` fires when the list gets at least one item and `onFail` when it ends up empty.
     */
    public interface SearchRelationCallBack {
        void onSuccess();

        void onFail();
    }

    private SearchRelationCallBack searchRelationCallBack;

    public void setSearchRelationCallBack(SearchRelationCallBack searchRelationCallBack) {
        this.searchRelationCallBack = searchRelationCallBack;
    }
}
