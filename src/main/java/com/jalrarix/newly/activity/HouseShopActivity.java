/*
 * Shows a house's shop details: it gives its container base class a title, an error text and a
 * single HouseShopFragment, and on refresh passes the current house to that fragment. loadFragment
 * reuses a fragment already held by the manager under the "HouseShopFragment" tag, so a recreated
 * activity does not stack a second copy.
 */
package com.jalrarix.newly.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.library.ui.newhome.fragment.HouseShopFragment;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newly.R;

/**
 * 项目简介 : 新房商铺详情
 */
@Route(path = "/newhome/houseShop")
public class HouseShopActivity extends NewHouseContainerActivity {
    private HouseShopFragment houseShopFragment;

    /**
     * Opens this activity with the house passed under the "house" extra key.
     */
    public static void start(Context context, House house) {
        Intent intent = new Intent(context, HouseShopActivity.class);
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
        return R.string.title_newhome_house_shop;
    }

    @Override
    protected void refreshData() {
        if (houseShopFragment != null) {
            // Passes curHouse to the fragment and hides its bottom ad; nothing happens if
            // loadFragment has not set the field.
            houseShopFragment.refreshData(curHouse);
            houseShopFragment.operateBottomAd(View.GONE);
        }
    }

    @Override
    protected void loadFragment() {
        houseShopFragment = (HouseShopFragment) mFragmentManager.findFragmentByTag("HouseShopFragment");
        if (houseShopFragment == null || houseShopFragment.isDetached()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // With no tagged fragment, a new one replaces the container's content; a detached one
            // is attached again instead.
            if (houseShopFragment == null) {
                houseShopFragment = HouseShopFragment.create();
                transaction.replace(R.id.fragment_house_type, houseShopFragment, "HouseShopFragment");
            } else {
                transaction.attach(houseShopFragment);
            }
            // commitAllowingStateLoss does not throw if the state is already saved. Running
            // pending transactions at once means the fragment is added before this method returns.
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected String getErrorTips() {
        return "该房源不存在商铺列表";
    }
}
