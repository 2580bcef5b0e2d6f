/*
 * Shows a paged list of look-roommate house listings under a filter bar, hosting a child
 * ListFragment that owns the list, its paging callbacks and its empty state. Startup runs in a set
 * order: initViews loads the child and resolves the search parameter, then fetches the publish
 * config. The filter bar is set up and the first refresh fired only after the config arrives, and
 * a config failure closes the hosting activity. Each refresh or load-more from the child sets
 * mPage and calls request, which fills findRoommateParam, turns it into a query map and hands the
 * result, or null, back to the child through setData.
 */
package com.jalrarix.rent.ui.lookroommate;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnRefreshLookRoommateList;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentLookRoommateListBinding;
import com.jalrarix.rent.item.LookRoommateItem;
import com.jalrarix.taofang.net.model.LookRoommateHouseInfo;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class LookRoommateListFragment extends BaseFragment {
    /**
     * Taken from the base class in findViews and used by every later view access, so it must be
     * set before initViews runs.
     */
    FragmentLookRoommateListBinding binding;
    /**
     * 是否已经登陆
     */
    private Boolean isLogin;
    private ListFragment listFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_look_roommate_list;
    }

    /**
     * Page number sent as curPage: reset to 1 on refresh and set to the child's next page on
     * load-more.
     */
    private int mPage = 1;

    @Override
    protected void findViews() {
        binding = (FragmentLookRoommateListBinding) getBinding();
    }

    /**
     * Stays null until initConfig succeeds; it is then handed to the filter bar.
     */
    private LookRoommatePublishConfig mLookRoommateConfig;

    @Override
    protected void initViews() {
        // The 20 passed here equals the pageSize string that startSearch sends.
        listFragment = ListFragment.newInstance(20, R.layout.empty_decorate);
        loadRootFragment(R.id.m_list_container, listFragment);
        // An argument from newInstance takes priority; without one, an empty parameter is created
        // so the later getShareType and setter calls never see null.
        if (getArguments() != null) {
            findRoommateParam = (FindRoommateParam) getArguments().getSerializable("findRoommateParam");
        }
        if (findRoommateParam == null) {
            findRoommateParam = new FindRoommateParam();
        }
        binding.tvPublish.setOnClickListener(v -> ARouter.getInstance().build("/rent/rentPublishSelect").navigation());
        initData();
    }

    private void initData() {
        initConfig();
        addEvent();
    }

    /**
     * A null list is forwarded as null, and onRxError relies on this for failed or empty
     * responses; the listFragment check covers calls before initViews has created the child.
     */
    public void setData(List<LookRoommateHouseInfo> list) {
        if (list == null) {
            if (listFragment != null) {
                listFragment.setData(null);
            }
        } else {
            if (listFragment != null) {
                listFragment.setData(list);
            }
        }
    }

    private void initConfig() {
        // The config arrives asynchronously; a null config and an error both go to
        // requestConfigError, so the list is never loaded without a config. The subscription is
        // kept so onDestroy can cancel it.
        configSubscription = RentConfigUtil.getLookRoommatePublishConfigAsync(getActivity(), true).subscribe(cf -> {
            if (cf == null) {
                // 获取配置失败
                requestConfigError();
                return;
            }
            mLookRoommateConfig = cf;
            requestConfigSuccess();
        }, throwable -> requestConfigError());
    }


    @Override
    protected void addListener() {
        // The adapter starts empty and LookRoommateItem is its only item delegate; the delegate is
        // also kept in mAdapter so onLogin can reach it.
        MultiItemTypeLoadMoreAdapter adapter = new MultiItemTypeLoadMoreAdapter(getActivity(), new ArrayList<>());
        mAdapter = new LookRoommateItem(getActivity(), adapter);
        adapter.addItemViewDelegate(mAdapter);
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return adapter;
            }

            @Override
            public void onRefresh() {
                mPage = 1;
                request();
            }

            @Override
            public void onLoadMore(int nextPage) {
                mPage = nextPage;
                request();
            }
        });
    }

    private void requestConfigError() {
        ToastUtils.showShort("配置获取失败");
        // Closes the hosting activity, because the filter bar and the list cannot work without the
        // config.
        getActivity().finish();
    }

    private void requestConfigSuccess() {
        // The filter bar gets its config and share type before the first refresh, so the bar is
        // ready when the first page arrives.
        setupFilterBar();
        listFragment.refresh();
    }


    private void setupFilterBar() {
        binding.filterBar.setupMaskView(binding.blackAlphaView);
        binding.filterBar.setLookRoommatePublishConfig(mLookRoommateConfig);
        binding.filterBar.setShareType(findRoommateParam.getShareType());
        // A filter change replaces the whole parameter object, so startSearch sets the page, page
        // size and uid on it again before the next request.
        binding.filterBar.setOnParamChangeListener(param -> {
            findRoommateParam = param;
            listFragment.scrollToTop();
            listFragment.refresh();
        });
    }

    private LookRoommateItem mAdapter;

    /**
     * Cleared by onLogin when the login came from a list item; the next resume after such a login
     * skips its refresh and sets the flag back to true.
     */
    private boolean onResumeRefresh = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only records the login state. Example: logged out at the first resume,
        // the user logs in elsewhere and returns, so the false-to-true change refreshes the list
        // unless onLogin already consumed it.
        if (isLogin == null) {
            isLogin = UserProfile.instance().isLogin();
        } else {
            if (!isLogin && UserProfile.instance().isLogin()) {
                if (onResumeRefresh) {
                    listFragment.refresh();
                } else {
                    onResumeRefresh = true;
                }
            }
            isLogin = UserProfile.instance().isLogin();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    protected void request() {
        startSearch();
    }

    public void startSearch() {
        findRoommateParam.setPageSize("20");
        // The uid is set only while the user is logged in.
        if (UserProfile.instance().isLogin()) {
            findRoommateParam.setUid(UserProfile.instance().getUserId());
        }
        findRoommateParam.setCurPage(String.valueOf(mPage));
        // The parameter object is flattened into string query fields for the list request.
        Map<String, String> param = MyConvertUtil.obj2Map(findRoommateParam);
        // Network errors reach onRxError with flag 1 through asyncAndError; a null body or null
        // data is treated the same way with flag 0.
        RetrofitSingleton.create(NewRentUrlService.class).getLookRoommateHouseList(param).compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError)).subscribe(root -> {
            if (root == null || root.getData() == null) {
                onRxError(0, false, null);
            } else {
                setData(root.getData());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription and the pending config request so that neither can call
        // back into a destroyed fragment.
        if (globalDisposable != null) {
            globalDisposable.dispose();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (configSubscription != null) {
            configSubscription.unsubscribe();
        }
    }

    CompositeDisposable mDisposable = new CompositeDisposable();
    private Subscription configSubscription;

    private void addEvent() {
        // Any OnRefreshLookRoommateList posted on the bus reloads the list from the first page.
        mDisposable.add(RxBus.getDefault().toObservable(OnRefreshLookRoommateList.class).subscribe(onPublishEvent -> listFragment.refresh()));
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Reacts only to logins started by LookRoommateItem with flag 202, and passes them to the
        // item delegate instead of letting the next resume refresh.
        if (onLogin.pageId.equals("LookRoommateItem") && onLogin.flag == 202 && mAdapter != null) {
            onResumeRefresh = false;
            mAdapter.onLoginSuccess();
        }
    }

    private FindRoommateParam findRoommateParam;

    /**
     * Stores the parameter under the same key that initViews reads back.
     */
    public static LookRoommateListFragment newInstance(FindRoommateParam findRoommateParam) {
        Bundle args = new Bundle();
        args.putSerializable("findRoommateParam", findRoommateParam);
        LookRoommateListFragment fragment = new LookRoommateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRxError(int flag, boolean isEmpty, RxAndroidUtils.RxErrorType rxErrorType) {
        setData(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes hidden while the dim mask is showing, a click is performed on
        // the mask, the same as the user tapping it.
        if (!isVisibleToUser && binding != null && binding.blackAlphaView.getVisibility() == View.VISIBLE) {
            binding.blackAlphaView.performClick();
        }
    }
}
