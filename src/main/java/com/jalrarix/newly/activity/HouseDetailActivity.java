/*
 * Shows one new house's details by placing a single HouseDetailFragment in the container that
 * NewHouseContainerActivity provides. loadFragment finds the fragment by its tag and reuses it,
 * attaches it again if it was detached, or creates it with a replace. refreshData passes curHouse
 * to that fragment and hides its bottom ad.
 */
package com.jalrarix.newly.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.library.ui.newhome.fragment.HouseDetailFragment;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newly.R;

@Route(path = "/newhome/houseDetail")
public class HouseDetailActivity extends NewHouseContainerActivity {
    public static void start(Context context, House house){
        Intent intent=new Intent(context,HouseDetailActivity.class);
        intent.putExtra("house",house);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected int getHeadTitle() {
        return R.string.title_newhome_house_detail;
    }

    private HouseDetailFragment houseDetailFragment;

    @Override
    protected void refreshData() {
        // Does nothing until loadFragment has set the field.
        if (houseDetailFragment != null) {
            houseDetailFragment.refreshData(curHouse);
            houseDetailFragment.operateBottomAd(View.GONE);
        }
    }

    @Override
    protected void loadFragment() {
        houseDetailFragment = (HouseDetailFragment) mFragmentManager.findFragmentByTag("HouseDetailFragment");

        // A fragment restored by the FragmentManager is reused, so the screen never holds two
        // copies of it.
        if (houseDetailFragment == null || houseDetailFragment.isDetached()) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            if (houseDetailFragment == null) {
                houseDetailFragment = HouseDetailFragment.create();
                fragmentTransaction.replace(R.id.fragment_house_type, houseDetailFragment, "HouseDetailFragment");
            } else {
                fragmentTransaction.attach(houseDetailFragment);
            }
            // commitAllowingStateLoss does not throw after the state is saved, and
            // executePendingTransactions runs the commit at once, so the fragment is in place
            // before refreshData uses it.
            fragmentTransaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected String getErrorTips() {
        return "该房源不存在详细信息";
    }
}
