/*
 * Hosts a single `MoreFragment`. `preparedCreate` sets the layout, keeps the support
 * `FragmentManager` and colors the status bar white. `initData` then shows the fragment, so it
 * relies on `preparedCreate` having run first. `start` opens the activity from a `Context`.
 */
package com.jalrarix.library.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;

/**
 * 更多
 */

public class MoreActivity extends BaseCompatActivity {

    private FragmentManager mFragmentManager;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more);
        mFragmentManager = getSupportFragmentManager();
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        showMoreFragment();
    }

    private void showMoreFragment() {
        String tag = "MoreFragment";
        // Looking the fragment up by tag reuses an existing instance, such as one the framework
        // restored. A missing one is added with replace, a detached one is reattached, and an
        // attached one is left as it is.
        MoreFragment moreFragment = (MoreFragment) mFragmentManager.findFragmentByTag(tag);
        if (moreFragment == null || moreFragment.isDetached()) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            if (moreFragment == null) {
                moreFragment = new MoreFragment();
                mFragmentTransaction.replace(R.id.layout_fragment_more, moreFragment, tag);
            } else {

                mFragmentTransaction.attach(moreFragment);
            }
            // Committing while allowing state loss avoids an exception if state was already saved.
            // Executing pending transactions right away means a later lookup by tag finds the
            // fragment.
            mFragmentTransaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MoreActivity.class);
        context.startActivity(intent);
    }
}
