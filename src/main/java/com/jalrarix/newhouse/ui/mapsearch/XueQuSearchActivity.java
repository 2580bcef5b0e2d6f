/*
 * Hosts the school-district search screen by placing a single XueQuSearchFragment in the content
 * area; initView and initData do nothing.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalrarix.core.activity.BaseCommonActivity;

public class XueQuSearchActivity extends BaseCommonActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void preparedCreate(Bundle bundle) {
        // Adds the fragment only when none exists yet, so a recreated activity reuses the restored
        // fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            Fragment one;
            try {
                one = XueQuSearchFragment.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, one).commitAllowingStateLoss();
        }
    }
}
