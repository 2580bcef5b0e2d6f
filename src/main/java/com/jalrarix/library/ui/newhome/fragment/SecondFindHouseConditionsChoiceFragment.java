/*
 * Presents a grid of second-hand housing purchase conditions, submits the chosen intent and then
 * opens a result screen. The filter data comes from the cached house profile's second-sell
 * section, or from a fetch through HouseProfileConfig when that section is missing.
 * bindSearchBarItem builds a SearchBarItem from it and hands it, with the shared
 * SecondFindHouseConditionsChoiceConfig, to the grid adapter. The find button needs every menu
 * checked and a logged-in user; without a user id it routes to login, and an OnLogin event
 * carrying this fragment's page id and request code resumes the same submission.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.databinding.FragmentSecondFindHouseConditionsChoiceBinding;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.adapter.NewHouseFindHouseConditoinsChoiceAdapter;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseConditionsChoiceConfig;
import com.jalrarix.library.ui.newhome.SecondFindHouseConditionsChoiceConfig;
import com.jalrarix.library.ui.newhome.SecondFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.jalrarix.taofang.net.model.SecondProfile;
import com.jalrarix.taofang.net.service.NewRentProxyUrlService;

import java.util.HashMap;
import java.util.List;

public class SecondFindHouseConditionsChoiceFragment extends BaseFragment implements View.OnClickListener {

    FragmentSecondFindHouseConditionsChoiceBinding binding;
    /**
     * Holds the selection state shared with the adapter; it is cleared before each rebuild and
     * later read for the submission parameters and the checked names.
     */
    private SecondFindHouseConditionsChoiceConfig searchBarConfig;
    public static final String INTENT_FROM_HOME_TITLE = "intent_from_home_title";
    private String title;
    private NewHouseFindHouseConditoinsChoiceAdapter findHouseConditoinsChoiceAdapter;
    private SearchBarItem searchBarItem;
    private SecondProfile secondsell;
    private HashMap<String, String> paramMap;
    private NewHouseFindHouseConditionModel model;
    /**
     * Sent to the login route and matched again in onLogin, so only logins started from this
     * screen trigger the submission.
     */
    private final int REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN = 1027;
    public void setModel(NewHouseFindHouseConditionModel model) {
        this.model = model;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_second_find_house_conditions_choice;
    }

    /**
     * Selections depend on the city, so the config is cleared and the filter data is fetched again
     * rather than taken from the cached profile.
     */
    @Override
    public void onCityChange(OnCityChange onCityChange) {
        searchBarConfig.clear();
        getConfigInfo();
    }


    /**
     * The config must exist before initGridMenu and request run, because request clears it and
     * bindSearchBarItem passes it to the adapter.
     */
    @Override
    protected void findViews() {
        binding = (FragmentSecondFindHouseConditionsChoiceBinding) getBinding();
        searchBarConfig = new SecondFindHouseConditionsChoiceConfig(getActivity());
        binding.btnToFindHouse.setOnClickListener(this);
        initGridMenu();
        request();
    }

    private void initGridMenu() {
        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // group headers and separators take the full row
                if (findHouseConditoinsChoiceAdapter.getItemViewType(position) == 0) {
                    return 12;
                }
                if (findHouseConditoinsChoiceAdapter.getItemViewType(position) == 2) {
                    return 12;
                }
                // Ordinary options take 3 of the 12 spans, so four fit on a row (12 / 3 = 4); the
                // adapter is created below this lookup but is only read when the layout asks for
                // span sizes.
                return 3;
            }
        });

        findHouseConditoinsChoiceAdapter = new NewHouseFindHouseConditoinsChoiceAdapter(getActivity());
        //设置适配器
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(findHouseConditoinsChoiceAdapter);
    }

    /**
     * Takes the second-sell section from the in-memory house profile and binds it at once, or
     * fetches the profile when that section is absent; the config is cleared before either path.
     */
    @Override
    protected void request() {
        paramMap = null;
        if (AppProfile.instance().getHouseProfile() != null) {
            secondsell = AppProfile.instance().getHouseProfile().getSecondsell();
        }

        // The "paramInfo" argument is only present when newInstance received a non-null model.
        Bundle arguments = getArguments();
        if (arguments != null) {
            model= (NewHouseFindHouseConditionModel) arguments.getSerializable("paramInfo");
        }
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        searchBarConfig.clear();

        if (secondsell == null) {
            getConfigInfo();
        } else {
            bindSearchBarItem();
        }
    }

    /**
     * Builds the filter tree from secondsell through the config, then gives the adapter the
     * multi-choice set, the config and the tree before one full refresh.
     */
    private void bindSearchBarItem() {
        searchBarItem = searchBarConfig.getNewFilterData(secondsell);
        findHouseConditoinsChoiceAdapter.setMultiSet(NewHouseFindHouseConditionsChoiceConfig.getMultiChoicesSet());
        findHouseConditoinsChoiceAdapter.setSearchBarConfig(searchBarConfig);
        findHouseConditoinsChoiceAdapter.setSearchBarItem(searchBarItem);
        findHouseConditoinsChoiceAdapter.notifyDataSetChanged();
        // Scrolls back to the top only when the tree has children.
        if (searchBarItem.getChildren() != null && searchBarItem.getChildren().size() > 0) {
            binding.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * Asks HouseProfileConfig for the profile, passing true as the second argument, and binds its
     * second-sell section when it arrives.
     */
    public void getConfigInfo() {
        HouseProfileConfig.getHouseProfile(getActivity(), true)
                .subscribe(houseProfile -> {
                    // Without a profile there is no filter data, so a toast is shown and the host
                    // activity is closed.
                    if (houseProfile == null) {
                        ToastUtils.showShort("获取房源配置信息失败!");
                        getActivity().finish();
                        return;
                    }
                    secondsell = houseProfile.getSecondsell();
                    bindSearchBarItem();
                });
    }

    @Override
    public void onLogin(OnLogin login) {
        super.onLogin(login);
        // The page id and the request code must both match, so login events raised for other
        // screens or flows are ignored.
        boolean loginPageId = login.pageId.equals("SecondFindHouseConditionsChoiceFragment");
        boolean flag = login.flag==REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN;
        if (loginPageId&&flag) {
            // Repeats the find-button submission now that a user id exists; telno is taken from
            // the freshly logged-in profile.
            HashMap<String, String> parmGroup = searchBarConfig.getSearchWantBuy();

            parmGroup.put("source", "app");
            parmGroup.put("telno", UserProfile.instance().getMobile());
            RetrofitSingleton.create(NewRentProxyUrlService.class)
                    .publishSellBang(parmGroup)
                    .compose(RxAndroidUtils.asyncAndDialog(this, "正在加载。。。", 1, this::onRxError))
                    .subscribe(baseRoot -> {
                        // A result of 1 means success; any other value shows the server message
                        // and keeps the screen open.
                        if (baseRoot.getResult() == 1) {
                            HashMap<String, String> searchCondition = searchBarConfig.getSearchCondition();
                            List<String> allCheckedNameList = searchBarConfig.getSearchBarData().getAllCheckedNameList();

                            NewHouseFindHouseConditionModel resultModel = new NewHouseFindHouseConditionModel();
                            resultModel.setType(1);
                            resultModel.setParamMap(searchCondition);
                            resultModel.setConditionList(allCheckedNameList);
                            SecondFindHouseResultActivity.start(getActivity(), title, resultModel);
                            // The key ends in the user id, so each user keeps their own last
                            // search; the host finishes after the result screen has been started.
                            AppProfile.instance().addCacheJsonNoClear("key_new_house_find_house" + UserProfile.instance().getUserId(),resultModel);
                            getActivity().finish();
                        } else {
                            ToastUtils.showShort(baseRoot.getMsg());
                        }
                    });

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_to_find_house) {//找房
            // Submission requires every condition menu to have a choice; otherwise a toast asks
            // the user to make a selection.
            if (searchBarConfig.isAllMenuChecked() == false) {
                ToastUtils.showShort("请选择您的购房意向");
                return;
            }
            // An empty user id means no login: the route receives this fragment's page id and
            // request code so onLogin can pick up the flow.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                //登录
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "SecondFindHouseConditionsChoiceFragment")
                        .withBoolean("newstart", true)
                        .withInt("flag",REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN)
                        .navigation();
                return;
            }

            // The want-to-buy parameters get a fixed source of "app" and the user's mobile as
            // telno, then go to publishSellBang with a loading dialog and onRxError for failures.
            HashMap<String, String> parmGroup = searchBarConfig.getSearchWantBuy();

            parmGroup.put("source", "app");
            parmGroup.put("telno", UserProfile.instance().getMobile());
            RetrofitSingleton.create(NewRentProxyUrlService.class)
                    .publishSellBang(parmGroup)
                    .compose(RxAndroidUtils.asyncAndDialog(this, "正在加载。。。", 1, this::onRxError))
                    .subscribe(baseRoot -> {
                        if (baseRoot.getResult() == 1) {
                            HashMap<String, String> searchCondition = searchBarConfig.getSearchCondition();
                            List<String> allCheckedNameList = searchBarConfig.getSearchBarData().getAllCheckedNameList();

                            NewHouseFindHouseConditionModel model = new NewHouseFindHouseConditionModel();
                            model.setType(1);
                            model.setParamMap(searchCondition);
                            model.setConditionList(allCheckedNameList);
                            SecondFindHouseResultActivity.start(getActivity(), title, model);
                            AppProfile.instance().addCacheJsonNoClear("key_new_house_find_house" + UserProfile.instance().getUserId(), model);
                            getActivity().finish();
                        } else {
                            ToastUtils.showShort(baseRoot.getMsg());
                        }
                    });
        }
    }

    /**
     * Stores the model under "paramInfo", which request reads back; with a null model the bundle
     * stays empty.
     */
    public static SecondFindHouseConditionsChoiceFragment newInstance(NewHouseFindHouseConditionModel model) {
        Bundle arguments = new Bundle();
        if (model != null) {
            arguments.putSerializable("paramInfo", model);
        }
        SecondFindHouseConditionsChoiceFragment fragment = new SecondFindHouseConditionsChoiceFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
