/*
 * Hosts the school ranking fragment in the window's content area and passes on the "type" extra. A
 * missing or unknown type makes newInstance throw, and that exception is rethrown wrapped in a
 * RuntimeException.
 */
package com.jalrarix.library.ui.mapsearch;

import android.os.Bundle;

import com.jalrarix.core.activity.BaseCommonActivity;

public class XQTop20Activity extends BaseCommonActivity {


    @Override
    protected void initView() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The fragment is added only when none is present, so a recreated activity keeps its
        // restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            XQTop20Fragment fragment;
            try {
                fragment = XQTop20Fragment.newInstance(getIntent().getStringExtra("type"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }
}
