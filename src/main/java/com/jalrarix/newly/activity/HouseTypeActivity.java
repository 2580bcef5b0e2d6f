/*
 * Shows a house's unit-type details: it gives its container base class a title, an error text and
 * a single HouseTypeFragment, and on refresh passes the current house to it. When
 * FunctionConf.showDecorate() is on, it also requests the decoration list for the house and passes
 * a non-empty result to the fragment. intentTo opens the flat detail page for type 1001, carrying
 * the house and the yh/kf actions plus any extra string parameters.
 */
package com.jalrarix.newly.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.decorate.request.DecorateListRequest;
import com.jalrarix.library.ui.newhome.FlatsDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.HouseTypeFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newly.R;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.Map;

/**
 * 项目简介 : 新房户型详情三期
 */
@Route(path = "/newhome/houseType")
public class HouseTypeActivity extends NewHouseContainerActivity {
    private HouseTypeFragment houseTypeFragment;

    /**
     * Opens this activity with the house passed under the "house" extra key.
     */
    public static void start(Context context, House house) {
        Intent intent = new Intent(context, HouseTypeActivity.class);
        intent.putExtra("house", house);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected int getHeadTitle() {
        return R.string.title_newhome_house_type;
    }

    @Override
    protected void refreshData() {
        if (houseTypeFragment != null) {
            // Passes curHouse to the fragment and hides its bottom ad when the fragment exists.
            houseTypeFragment.refreshData(curHouse);
            houseTypeFragment.operateBottomAd(View.GONE);
        }
        if (FunctionConf.showDecorate()) {
            // The request carries the house id and the house's new channel; MyConvertUtil turns
            // its fields into the query map.
            DecorateListRequest request = new DecorateListRequest();
            request.house_id = hId;
            request.house_property = curHouse.getH_channel_new();
            RetrofitSingleton.create(BaseUrlService.class).getDecorateList(MyConvertUtil.obj2Map(request))
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(root -> {
                        // Only a list with at least one item reaches the fragment, so an empty or
                        // missing result leaves the fragment's decoration section unchanged.
                        if (root != null && root.getData() != null && root.getData().list != null
                                && root.getData().list.size() > 0) {
                            // The fragment is checked again because the response arrives later.
                            if (houseTypeFragment != null) {
                                houseTypeFragment.refreshFitmentContrl(root.getData());
                            }
                        }

                    });


        }
    }

    @Override
    protected void loadFragment() {
        houseTypeFragment = (HouseTypeFragment) mFragmentManager.findFragmentByTag("HouseTypeFragment");
        // With no tagged fragment, a new one replaces the container's content; a detached one is
        // attached again instead. The transaction is committed allowing state loss and then run at
        // once, so the fragment is in place before this method returns.
        if (houseTypeFragment == null || houseTypeFragment.isDetached()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (houseTypeFragment == null) {
                houseTypeFragment = HouseTypeFragment.create();
                transaction.replace(R.id.fragment_house_type, houseTypeFragment, "HouseTypeFragment");
            } else {
                transaction.attach(houseTypeFragment);
            }
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void intentTo(int type, Map<String, String> params, boolean goto_page) {
        Intent intent = null;
        // Only type 1001 builds an intent; any other type leaves it null, so nothing starts.
        switch (type) {
            case 1001:
                intent = new Intent(HouseTypeActivity.this, FlatsDetailActivity.class);
                intent.putExtra("yh_data", yhAction);
                intent.putExtra("kf_data", kfAction);
                intent.putExtra("house", curHouse);
                break;
            default:
                break;
        }
        // Nothing starts when goto_page is false. Each params entry is added as a string extra;
        // for example {"a":"1"} adds extra a = "1". A key that matches an existing extra, such as
        // "house", replaces it.
        if (goto_page && intent != null) {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            startActivity(intent);
        }
    }

    @Override
    protected String getErrorTips() {
        // Error text saying the house has no unit-type list.
        return "该房源不存在户型列表";
    }
}
