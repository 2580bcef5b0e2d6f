/*
 * Lets the user pick new-home purchase criteria in a grid and, on confirm, opens the new-home
 * result screen with them. findViews builds the grid and then calls request. request picks a
 * starting condition model, from the arguments first and the app cache second, and gives its
 * parameter map to the config. The config then fills the adapter from the new-home profile, which
 * is fetched when it is not cached. Confirming needs every menu checked and a logged-in user;
 * without a login the login route opens, and onLogin resumes the search once it receives this
 * fragment's page id and request code.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.databinding.FragmentNewHouseFindHouseConditionsChoiceBinding;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnFindHouseChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnRentHouseResultFinish;
import com.jalrarix.library.event.OnSecondHouseResultFinish;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.adapter.NewHouseFindHouseConditoinsChoiceAdapter;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseConditionsChoiceConfig;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.NewProfile;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.HashMap;
import java.util.List;

public class NewHouseFindHouseConditionsChoiceFragment extends BaseFragment implements View.OnClickListener {
    public static final String INTENT_FROM_HOME_TITLE = "intent_from_home_title";
    /**
     * Request code sent as the login route's flag; onLogin resumes the search only when the login
     * event returns this value.
     */
    private final int REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN = 1027;

    private SearchBarItem searchBarItem;
    private NewHouseFindHouseConditionModel model;
    private HashMap<String, String> paramMap;
    private NewProfile newProfile;
    private NewHouseFindHouseConditionsChoiceConfig searchBarConfig;
    private NewHouseFindHouseConditoinsChoiceAdapter findHouseConditoinsChoiceAdapter;
    FragmentNewHouseFindHouseConditionsChoiceBinding binding;
    private String title;

    /**
     * The value set here survives request only when getArguments() is null; with a bundle present,
     * a missing "paramInfo" reads as null and replaces it.
     */
    public void setModel(NewHouseFindHouseConditionModel model) {
        this.model = model;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_house_find_house_conditions_choice;
    }

    /**
     * A city change re-fetches the profile and rebuilds the grid, but keeps the parameter map
     * already handed to searchBarConfig.
     */
    @Override
    public void onCityChange(OnCityChange cityChange) {
        getConfigInfo();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findViews() {
    binding = (FragmentNewHouseFindHouseConditionsChoiceBinding) getBinding();
        // The config must exist before initGridMenu and request, and the grid must be built before
        // request, because bindSearchBarItem passes the adapter to the config.
        searchBarConfig = new NewHouseFindHouseConditionsChoiceConfig(getActivity());
        binding.btnToFindHouse.setOnClickListener(this);
        initGridMenu();
        request();
    }

    /**
     * 创建grid
     */
    private void initGridMenu() {
        //创建意向配置按钮
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 12);
        // On a 12-column grid, view types 0 and 2 fill a whole row and every other item takes 3
        // columns, so four options share a row. The lookup reads the adapter field, which is
        // assigned below before the layout manager is attached.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (findHouseConditoinsChoiceAdapter.getItemViewType(position) == 0) {
                    return 12;
                } else if (findHouseConditoinsChoiceAdapter.getItemViewType(position) == 2) {
                    return 12;
                }
                return 3;
            }
        });
        findHouseConditoinsChoiceAdapter = new NewHouseFindHouseConditoinsChoiceAdapter(getActivity());
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(findHouseConditoinsChoiceAdapter);
    }

    @Override
    protected void request() {
        // Cleared so a repeated request does not keep the map from an earlier model.
        paramMap = null;
        HouseProfile houseProfile = AppProfile.instance().getHouseProfile();
        if (houseProfile != null) {
            newProfile = houseProfile.getNewhouse();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            model = (NewHouseFindHouseConditionModel) bundle.getSerializable("paramInfo");
        }
        if (model == null) {
            //get config form caches
            model = AppProfile.instance().getFindHouseParamInfo();
        }

        if (model != null) {
            // Models of type 1 or 2 are dropped, so the grid starts with an empty parameter map.
            if (1 == model.getType() || 2 == model.getType()) {
                model = null;
            } else {
                paramMap = model.getParamMap();
            }
        }

        // The config always receives a non-null map, even when there is no model.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        searchBarConfig.setSearchParam(paramMap);

        // With a cached profile the grid binds at once; otherwise it binds asynchronously after
        // the fetch.
        if (newProfile == null) {
            getConfigInfo();
        } else {
            bindSearchBarItem();
        }
    }


    private void bindSearchBarItem() {
        // The adapter is set on the config before getNewFilterData builds the item tree from
        // newProfile.
        searchBarConfig.setAdapter(findHouseConditoinsChoiceAdapter);
        searchBarItem = searchBarConfig.getNewFilterData(newProfile);
        findHouseConditoinsChoiceAdapter.setMultiSet(NewHouseFindHouseConditionsChoiceConfig.getMultiChoicesSet());
        findHouseConditoinsChoiceAdapter.setSearchBarConfig(searchBarConfig);
        findHouseConditoinsChoiceAdapter.setSearchBarItem(searchBarItem);
        findHouseConditoinsChoiceAdapter.notifyDataSetChanged();
        // The list scrolls back to the top only when the rebuilt item has children.
        if (searchBarItem.getChildren() != null && searchBarItem.getChildren().size() > 0) {
            binding.recyclerView.scrollToPosition(0);
        }
    }

    public void getConfigInfo() {
        HouseProfileConfig.getHouseProfile(getActivity(),true).subscribe(houseProfile -> {
            // A null profile shows a toast saying the listing configuration failed to load, then
            // closes the host activity.
            if (houseProfile == null) {
                ToastUtils.showShort("获取房源配置信息失败!");
                getActivity().finish();
                return;
            }
            newProfile = houseProfile.getNewhouse();
            bindSearchBarItem();
        });
    }

    /**
     * 确认是否登录启动{@link NewHouseFindHouseResultActivity}
     *
     * @param event
     */
    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // pageId must match the string the login route was given in onClick. This path builds the
        // same model as onClick and caches it under "key_new_house_find_house", but it has no
        // city-specific branch and does not finish the activity.
        if (event.pageId.equals("NewHouseFindHouseConditionsChoiceFragment") && event.flag == REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN) {//成功回调就跳转到找房结果页
            HashMap<String, String> searchConditions = searchBarConfig.getSearchCondition();
            List<String> selectConditionItemNameList = searchBarConfig.getSearchBarData().getAllCheckedNameList();
            // "新房" becomes the first label of the condition list, ahead of the checked option
            // names.
            selectConditionItemNameList.add(0, "新房");

            NewHouseFindHouseConditionModel model = new NewHouseFindHouseConditionModel();
            model.setParamMap(searchConditions);
            model.setConditionList(selectConditionItemNameList);
            NewHouseFindHouseResultActivity.start(getActivity(), title, model);
            AppProfile.instance().addCacheJsonNoClear("key_new_house_find_house" + UserProfile.instance().getUserId(), model);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_to_find_house) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "bnzf-tjan", null);
                // The toast asks the user to choose their purchase intention before searching.
                if (!searchBarConfig.isAllMenuChecked()) {
                    ToastUtils.showShort("请选择您的购房意向");
                    return;
                }

                // An empty user id counts as logged out. The login route then carries this
                // fragment's page id and request code, so onLogin can continue.
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    ARouter.getInstance()
                            .build("/library/login")
                            .withString("pageId", "NewHouseFindHouseConditionsChoiceFragment")
                            .withInt("flag", REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN)
                            .withBoolean("newstart", true)
                            .navigation();
                    return;
                }
                HashMap<String, String> searchConditions = searchBarConfig.getSearchCondition();
                List<String> selectConditionItemNameList = searchBarConfig.getSearchBarData().getAllCheckedNameList();
                selectConditionItemNameList.add(0, "新房");
                NewHouseFindHouseConditionModel model = new NewHouseFindHouseConditionModel();
                model.setParamMap(searchConditions);
                model.setConditionList(selectConditionItemNameList);
                NewHouseFindHouseResultActivity.start(getActivity(), title, model);

                // In the NJ build, the search time is stored in seconds under a per-user key and a
                // find-house change is broadcast. The model is cached under
                // "key_find_house_new_house", and the second-hand and rental result screens are
                // told to finish. Other builds cache only under "key_new_house_find_house".
                if (FunctionConf.isNJ()) {
                    SPUtils.getInstance().put("new_house_update_time" + UserProfile.instance().getUserId(), System.currentTimeMillis() / 1000);
                    RxBus.getDefault().post(new OnFindHouseChange());
                    AppProfile.instance().addCacheJsonNoClear("key_find_house_new_house" + UserProfile.instance().getUserId(), model);
                    RxBus.getDefault().post(new OnSecondHouseResultFinish());
                    RxBus.getDefault().post(new OnRentHouseResultFinish());
                } else {
                    AppProfile.instance().addCacheJsonNoClear("key_new_house_find_house" + UserProfile.instance().getUserId(), model);
                }
                // The host activity closes after the result screen starts.
                getActivity().finish();
        }
    }

    public static NewHouseFindHouseConditionsChoiceFragment newInstance(NewHouseFindHouseConditionModel model) {
        Bundle bundle = new Bundle();
        // With a null model the bundle stays empty, so request falls back to the cached find-house
        // model.
        if (model != null) {
            bundle.putSerializable("paramInfo", model);
        }
        NewHouseFindHouseConditionsChoiceFragment fragment = new NewHouseFindHouseConditionsChoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
