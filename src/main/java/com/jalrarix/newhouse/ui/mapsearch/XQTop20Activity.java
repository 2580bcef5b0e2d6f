/*
 * Hosts an XQTop20Fragment in the content area, built from the intent's type extra.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalrarix.core.activity.BaseCommonActivity;

public class XQTop20Activity extends BaseCommonActivity {

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Adds the fragment only when none is present, so a recreated activity keeps the one the
        // manager restored; commitAllowingStateLoss lets the add run after state is saved.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            final Fragment page;
            try {
                page = XQTop20Fragment.newInstance(getIntent().getStringExtra("type"));
            } catch (Exception e) {
                // Any failure from newInstance is rethrown unchecked.
                throw new RuntimeException(e);
            }
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, page).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
