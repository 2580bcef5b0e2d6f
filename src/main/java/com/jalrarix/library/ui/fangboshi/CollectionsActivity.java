/*
 * Opens the collections screen by adding one fragment to the window content root.
 * AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG decides whether the new or the older collections fragment
 * is used.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class CollectionsActivity extends BaseCompatActivity {
    public static Intent getFbsCollectionActivityIntent(Context context) {
        Intent intent = new Intent(context, CollectionsActivity.class);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // A fragment is added only when the content root is empty, so after recreation the
        // restored fragment is reused rather than duplicated.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            BaseFragment fragment = null;
            try {
                // A value of 1 selects FbsNewCollectionsFragment, and any other value selects
                // CollectionsFragment.
                if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                    fragment = FbsNewCollectionsFragment.newInstance();
                } else {
                    fragment = CollectionsFragment.newInstance();
                }
            } catch (Exception e) {
                // Any exception from a factory is rethrown unchecked, so the activity fails to
                // create instead of showing an empty screen.
                throw new RuntimeException(e);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            if (fragment != null) {
                // commitAllowingStateLoss lets the add go through even after state has been saved.
                // The cost is that the transaction may be lost on restore.
                fragmentTransaction.add(android.R.id.content, fragment).commitAllowingStateLoss();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        // Sets a white status bar and pads the content below it.
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {

    }
}
