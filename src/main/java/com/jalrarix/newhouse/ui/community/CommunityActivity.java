/*
 * Hosts CommunityFragment as the screen's whole content. It adds the fragment to
 * android.R.id.content only when none is there yet, so a fragment restored after recreation is
 * reused rather than stacked. Any exception from newInstance is rethrown as a RuntimeException.
 */
package com.jalrarix.newhouse.ui.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalrarix.newhouse.ui.BaseCompatActivity;

public class CommunityActivity extends BaseCompatActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            try {
                fragment = CommunityFragment.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, fragment).commitAllowingStateLoss();
        }
    }

}
