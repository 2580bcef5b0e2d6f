/*
 * Hosts a CommunitySearchFragment in the content area, built from the search type and hide-search
 * flag that newIntent puts into the launching intent; the activity itself sets up no views or
 * data.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalrarix.newhouse.ui.BaseCompatActivity;

public class CommunitySearchActivity extends BaseCompatActivity {

    /**
     * Keeps the search text visible by passing hideSearchText as false.
     */
    public static Intent newIntent(Context context, String searchType) {
        return newIntent(context, searchType, false);
    }

    public static Intent newIntent(Context context, String searchType, boolean hideSearchText) {
        Intent intent = new Intent(context, CommunitySearchActivity.class);
        // preparedCreate reads these same extra keys back.
        intent.putExtra("search_type", searchType);
        intent.putExtra("hide_search", hideSearchText);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        final Fragment contentFragment;
        // Adds the fragment only when none is attached, so one restored after recreation is not
        // added twice.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            try {
                contentFragment = CommunitySearchFragment.newInstance(getIntent().getStringExtra("search_type"),
                        getIntent().getBooleanExtra("hide_search", false));

            } catch (Exception e) {
                // Failures building the fragment are rethrown unchecked and stop creation.
                throw new RuntimeException(e);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the add proceed even after state has been saved.
            ft.add(android.R.id.content, contentFragment).commitAllowingStateLoss();
        }

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
