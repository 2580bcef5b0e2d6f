/*
 * Hosts a XueQuSearchFragment in the window's content area. It is added only when no fragment is
 * already there, so a recreated activity doesn't add a second one. An exception from newInstance
 * is rethrown as a RuntimeException.
 */
package com.jalrarix.library.ui.mapsearch;

import android.os.Bundle;

import com.jalrarix.core.activity.BaseCommonActivity;

public class XueQuSearchActivity extends BaseCommonActivity {


    @Override
    protected void initView() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        if(getSupportFragmentManager().findFragmentById(android.R.id.content) == null){
            XueQuSearchFragment fragment;
            try {
                fragment = XueQuSearchFragment.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            getSupportFragmentManager().beginTransaction().add(android.R.id.content,  fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }
}
