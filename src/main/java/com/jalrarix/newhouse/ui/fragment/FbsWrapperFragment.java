/*
 * Hosts one of two child fragments in R.id.content and chooses by
 * AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG: a value of 1 shows FbsFragment, and any other value
 * shows FangBoShiFragment. initView runs when the view is created and again on each city change.
 * Each show method looks up its fragment by tag in the child fragment manager and acts only if
 * that fragment is absent or detached. The root view gets top padding equal to the status bar
 * height, and the status bar is set to white on each resume.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.fragment.FangBoShiFragment;
import com.jalrarix.library.ui.fragment.FbsFragment;
import com.jalrarix.library.ui.fragment.MainTabFragment;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.R;

public class FbsWrapperFragment extends MainTabFragment implements View.OnClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCityChange(OnCityChange city) {
        // Re-runs the choice, so if the config now selects the other fragment, that fragment
        // replaces the current one.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fbs_home, container, false);
        // Picks the child fragment as soon as the layout is inflated.
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the top padding changes, to the status bar height, and the existing left, right and
        // bottom padding are kept.
        getView().setPadding(getView().getPaddingLeft(), BarUtils.getStatusBarHeight(), getView().getPaddingRight(), getView().getPaddingBottom());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    protected boolean isAnalyse() {
        return false;
    }

    public void initView() {
        if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
            showFbs();
        } else {
            showFangBoshi();
        }
    }

    public void showFangBoshi() {
        FragmentManager fm = getChildFragmentManager();
        FangBoShiFragment oldFragment = (FangBoShiFragment) fm.findFragmentByTag("FangBoShiFragment");
        // An attached fragment that is already present is left alone, so repeated calls on city
        // changes do nothing.
        if (oldFragment == null || oldFragment.isDetached()) {
            FragmentTransaction ft = fm.beginTransaction();

            if (oldFragment == null) {
                // replace puts a new instance in the container and removes whatever fragment it
                // held, including the other fragment.
                ft.replace(R.id.content, FangBoShiFragment.newInstance(), "FangBoShiFragment");
            } else {

                ft.attach(oldFragment);
            }
            // commitAllowingStateLoss lets the switch go through even after state has been saved.
            // executePendingTransactions applies it at once, so a later tag lookup finds the
            // fragment.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    public void showFbs() {
        FragmentManager fm = getChildFragmentManager();
        FbsFragment oldFragment = (FbsFragment) fm.findFragmentByTag("FbsFragment");
        if (oldFragment == null || oldFragment.isDetached()) {
            FragmentTransaction ft = fm.beginTransaction();

            if (oldFragment == null) {
                // The same flow as showFangBoShi under the "FbsFragment" tag. Replacing removes a
                // FangBoShiFragment that was showing.
                ft.replace(R.id.content, FbsFragment.newInstance(), "FbsFragment");
            } else {

                ft.attach(oldFragment);
            }
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }
}
