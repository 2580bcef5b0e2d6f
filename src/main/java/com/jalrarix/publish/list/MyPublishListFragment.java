/*
 * A fragment that lists the user's own published listings of one type, "sell" or "rent", in a
 * child ListFragment that pages through them. Refresh or load-more sets page and calls request. If
 * the HouseBaseInfo config is missing, request loads it first and then runs again, picking a
 * service by type and feature flags. Each list response shows or hides the tip bar (mTip) and the
 * WeChat bind bar (mWxBind). For "sell", onResume also checks the bind state and saves it in
 * AppProfile.isBindWx, which later list responses read. The disposable is shared with the rent
 * adapter and is disposed in onDestroy.
 */
package com.jalrarix.publish.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HelpInfo;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.R;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.WXBindBean;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;

import io.reactivex.disposables.CompositeDisposable;
import rx.functions.Action1;

import okhttp3.CacheControl;

public class MyPublishListFragment extends BaseFragment {

    public static final String KEY_TYPE = "type";
    TextView mTipTv;
    TextView mKnowMore;
    View mTip;
    View mWxBind;
    /**
     * Read from the arguments in getData. A value other than "sell" or "rent" gets the sell
     * adapter and a list request with operator "getSellHouseList".
     */
    String type;
    ListFragment listFragment;
    MyPublishAdapter adapter;
    /**
     * Stays null until loadConfig succeeds; until then request only loads config and fetches no
     * list.
     */
    HouseBaseInfo mConfig;
    /**
     * Static, so every instance shares it. It is handed to an adapter only when getAdapter builds
     * that adapter.
     */
    private static MyPublishAdapter.OnCallPermissionListener mListener;
    /**
     * Set to 1 on refresh or to the given page index on load-more, then sent with the next list
     * request.
     */
    int page;
    CompositeDisposable disposable = new CompositeDisposable();
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish_list;
    }

    @Override
    protected void findViews() {
        mTip = getView().findViewById(R.id.m_tip);
        mWxBind = getView().findViewById(R.id.m_wx_bind);
        mTipTv = (TextView) getView().findViewById(R.id.m_tip_tv);
        mKnowMore = (TextView) getView().findViewById(R.id.m_know_more);
        // The know-more link is hidden when the publish-promote feature is on.
        mKnowMore.setVisibility(FunctionConf.isPublishPromoteEnable()?View.GONE:View.VISIBLE);
        mTipTv.setText("wh".equals(FunctionConf.getCityKey())?"推广能让你的信息排名靠前哦":"刷新能让你的信息排名靠前哦");
        // With the new-rent flag, rent lists keep the tip hidden; list responses hide it again in
        // that case.
        if (FunctionConf.showNewRent() && type.equals("rent")) {
            mTip.setVisibility(View.GONE);
        }
    }

    private void getBind() {
        // Runs only for a logged-in user (non-empty user id) in the city where FunctionConf.isNJ()
        // is true.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId()) && FunctionConf.isNJ()) {
            RetrofitSingleton.create(NewRentUrlService.class).getWXbindInfo()
                    .compose(RxAndroidUtils.<BaseRoot<WXBindBean>>asyncAndError(this))
                    .subscribe(new Action1<BaseRoot<WXBindBean>>() {
                        @Override
                        public void call(BaseRoot<WXBindBean> wxBindInfoRoot) {
                            // A null response or null data changes nothing, so the last saved bind
                            // state stays in effect.
                            if (wxBindInfoRoot != null && wxBindInfoRoot.getData() != null) {

                                // "1" means bound: show the tip and hide the bind bar. Any other
                                // value saves 0 and shows the bind bar in place of the tip.
                                if ("1".equals(wxBindInfoRoot.getData().getHasBind())) {
                                    AppProfile.isBindWx = 1;
                                    mTip.setVisibility(View.VISIBLE);
                                    mWxBind.setVisibility(View.GONE);
                                } else {
                                    AppProfile.isBindWx = 0;
                                    mTip.setVisibility(View.GONE);
                                    mWxBind.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void initViews() {
        // Adapter and paging callbacks for this child are set in addListener.
        listFragment = ListFragment.newInstance(20, R.layout.empty_my_publish);
        loadRootFragment(R.id.m_list_layout,listFragment);
    }

    @Override
    protected void addListener() {
        mTip.setOnClickListener(v -> {
            String url = "";
            // The help page opened depends on the promote flag and the city key; it opens without
            // sharing.
            if (FunctionConf.isPublishPromoteEnable()) {
                url="nj".equals(FunctionConf.getCityKey())?"http://zt.example/project/nj/2017/12/21/promote/":"http://m.example/ztproject/wh/news/zt/zengzhi/";
            } else {
                url = "http://user.example/help/publish_refresh/" + CityManager.getInstance().getCityKey();
            }
            Intent intent = new Intent(getActivity(), UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, url);
            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            startActivity(intent);
        });
        mWxBind.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "grcslb-gzwx", null /*map*/);
            UrlGetActivity.start(getActivity(), UrlGetActivity.wxbindUrl);
        });
        // ListFragment gets its adapter from setAdapter and calls onRefresh or onLoadMore, which
        // set page before request.
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return getAdapter();
            }

            @Override
            public void onRefresh() {
                page = 1;
                request();
            }

            @Override
            public void onLoadMore(int pageIndex) {
                page = pageIndex;
                request();
            }
        });

    }

    /**
     * Builds a new adapter on each call and replaces the field. The refresh callback lets the
     * adapter reload the list itself.
     */
    private CommonLoadMoreAdapter getAdapter() {
        switch (type) {
            case "sell":
                adapter = new MyPublishSellAdapter(getActivity(), () -> listFragment.refresh(), mConfig);
                break;

            case "rent":
                adapter = new MyPublishRentAdapter(getActivity(), () -> listFragment.refresh(), mConfig);
                ((MyPublishRentAdapter)adapter).setCompositeDisposable(disposable);
                break;
        }
        // Catches any type not handled above. mConfig may still be null here; loadConfig later
        // passes it in with setConfig.
        if (adapter == null)
            adapter = new MyPublishSellAdapter(getActivity(), () -> listFragment.refresh(), mConfig);
        adapter.setOnCallListener(mListener);
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleans up the rent adapter first, then disposes the shared composite.
        if (adapter !=null && adapter instanceof MyPublishRentAdapter)
            ((MyPublishRentAdapter)adapter).onDestroy();
        if (disposable !=null) {
            disposable.dispose();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // First load when the fragment is lazily shown.
        listFragment.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rent adapter can ask to skip one refresh on resume. The flag is cleared, so the next
        // resume refreshes again.
        if (adapter instanceof MyPublishRentAdapter && ((MyPublishRentAdapter) adapter).isResumeNotRefresh()) {
            ((MyPublishRentAdapter) adapter).setResumeNotRefresh(false);
        } else {
            if (listFragment != null) {
                listFragment.refresh();
            }
        }
        // Sell lists recheck the bind state on every resume so the bars match it.
        if (type.equals("sell")) {
            getBind();
        }
    }

    @Override
    protected void request() {
        // Example: the first refresh finds mConfig null and calls loadConfig. OnSuccess stores the
        // config and calls request again, which now fetches page 1.
        if (mConfig == null)
            loadConfig();
        else {
            // Used only in the final else branch, so an unknown type keeps "getSellHouseList".
            String operator = "getSellHouseList";
            switch (type) {
                case "rent":
                    operator = "getRentHouseList";
                    break;
                case "sell":
                    operator = "getSellHouseList";
                    break;
            }
            // New-rent mode first asks whether a help activity exists. Every outcome, whether
            // error, failed result, is_show other than "1" or a success, ends in the same rent
            // list request. Only is_show "1" with a rent adapter also passes the help URL to the
            // adapter.
            if ("rent".equals(type) && FunctionConf.showNewRent() && getActivity() != null) {
                RetrofitSingleton.create(NewRentUrlService.class).getValidDate()
                        .compose(RxAndroidUtils.<BaseRoot<HelpInfo>>asyncAndError(getActivity(), -1, new RxReqErrorListener() {
                            @Override
                            public void onRxError(int errorCode, boolean pullToRefresh, RxAndroidUtils.RxErrorType rxErrorType) {
                                requestList("getRentHouseList");
                            }
                        }))
                        .subscribe(new Action1<BaseRoot<HelpInfo>>() {
                            @Override
                            public void call(BaseRoot<HelpInfo> helpInfoRoot) {
                                if (ApiUtils.isSuccess(helpInfoRoot)) {
                                    if ("1".equals(helpInfoRoot.getData().getIs_show())) {
                                        if (adapter instanceof MyPublishRentAdapter){
                                            ((MyPublishRentAdapter)adapter).setHasHelpActivity(true, helpInfoRoot.getData().getH5_url());
                                            requestList("getRentHouseList");
                                        }else {
                                            requestList("getRentHouseList");
                                        }
                                    } else {
                                        requestList("getRentHouseList");
                                    }
                                } else {
                                    requestList("getRentHouseList");
                                }
                            }
                        });

            } else if ("sell".equals(type)) {
                // Sell lists use a different service, keyed by mobile and page. FORCE_NETWORK
                // skips the HTTP cache so fresh state appears after changes.
                RetrofitSingleton.create(SecondNewRentUrlService.class).getMySellList(UserProfile.instance().getMobile(), page, CacheControl.FORCE_NETWORK)
                        .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                        .subscribe(baseRoot -> {
                            // A non-empty page shows its data and the tip; a null or empty page
                            // clears the list and hides both bars.
                            if (baseRoot != null && baseRoot.getData() != null && baseRoot.getData().size() != 0) {
                                listFragment.setData(baseRoot.getData());
                                mTip.setVisibility(View.VISIBLE);
                                // In the isNJ city, a user with isBindWx 0 sees the bind bar in
                                // place of the tip.
                                if (AppProfile.isBindWx == 0 && FunctionConf.isNJ() && type.equals("sell")) {
                                    mWxBind.setVisibility(View.VISIBLE);
                                    mTip.setVisibility(View.GONE);
                                } else {
                                    mWxBind.setVisibility(View.GONE);
                                }
                                if (FunctionConf.showNewRent() && type.equals("rent")) {
                                    mTip.setVisibility(View.GONE);
                                    mWxBind.setVisibility(View.GONE);
                                }
                            } else {
                                listFragment.setData(null);
                                mTip.setVisibility(View.GONE);
                                mWxBind.setVisibility(View.GONE);
                            }
                        });
            } else {
                requestList(operator);
            }
        }
    }

    /**
     * Serves rent lists, both plain and new-rent, and unknown types through one service, with the
     * operator choosing the list.
     */
    private void requestList(String operator) {
        RetrofitSingleton.create(SecondUpUrlService.class).getMyPublishList(operator, UserProfile.instance().getMobile(), page)
                .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                .subscribe(baseRoot -> {
                    if (baseRoot != null && baseRoot.getData() != null && baseRoot.getData().size() != 0) {
                        listFragment.setData(baseRoot.getData());
                        mTip.setVisibility(View.VISIBLE);
                        // Bind-bar logic reads the isBindWx value saved by getBind; it applies
                        // only to "sell".
                        if (AppProfile.isBindWx == 0 && FunctionConf.isNJ() && type.equals("sell")) {
                            mWxBind.setVisibility(View.VISIBLE);
                            mTip.setVisibility(View.GONE);
                        } else {
                            mWxBind.setVisibility(View.GONE);
                        }
                        // Rent lists with the new-rent flag hide both bars even when they have
                        // data.
                        if (FunctionConf.showNewRent() && type.equals("rent")) {
                            mTip.setVisibility(View.GONE);
                            mWxBind.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty or null page clears the list and hides both bars.
                        listFragment.setData(null);
                        mTip.setVisibility(View.GONE);
                        mWxBind.setVisibility(View.GONE);
                    }
                });
    }

    private void loadConfig() {
        GetConfigTask getConfigTask = new GetConfigTask(getActivity(), R.string.text_publish_config_loading);
        // 1 asks for sell config, 2 for any other type.
        getConfigTask.setType("sell".equals(type) ? 1 : 2);
        getConfigTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo result) {
                // Sell config is required even for rent. Without it a toast shows and the host
                // activity finishes.
                if (result == null || result.getSell_config() == null) {
                    ToastUtils.showShort( R.string.text_config_error);
                    getActivity().finish();
                } else {
                    mConfig = result;
                    // The adapter built before config arrived gets it here, then request runs
                    // again and now fetches the list.
                    adapter.setConfig(mConfig);
                    request();
                }
            }

            @Override
            public void OnError(HouseBaseInfo result) {
                ToastUtils.showShort(R.string.text_config_error);
                // A config error also closes the host activity, since no list can load without
                // config.
                getActivity().finish();
            }
        });
        getConfigTask.execute();
    }

    @Override
    public void onRxError(int errorCode, boolean pullToRefresh, RxAndroidUtils.RxErrorType rxErrorType) {
        super.onRxError(errorCode, pullToRefresh, rxErrorType);
    }

    @Override
    protected void getData() {
        // Comes from the bundle built in newInstance.
        type = getArguments().getString(KEY_TYPE);

    }

    /**
     * Puts type in the arguments, where getData reads it back later.
     */
    public static MyPublishListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        MyPublishListFragment fragment = new MyPublishListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the shared static field. An adapter that already exists keeps the listener it was
     * given when built.
     */
    public void setmListener(MyPublishAdapter.OnCallPermissionListener mListener) {
        MyPublishListFragment.mListener=mListener;
    }
}
