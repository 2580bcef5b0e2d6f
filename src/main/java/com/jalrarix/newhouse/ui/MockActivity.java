/*
 * Hosts one fragment chosen at run time. genIntent packs the fragment class name into a
 * fragment-scheme URI as the intent data and puts the caller's bundle into the extras. onCreate
 * reverses this: it loads the class named by the URI path, instantiates it through its no-argument
 * constructor and attaches the extras as its arguments. The fragment fills android.R.id.content,
 * so the activity has no layout of its own. Tab callbacks from TabFragment are accepted and
 * ignored.
 */
package com.jalrarix.newhouse.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.jalrarix.newhouse.ui.fragment.TabFragment;

/**
 * The activity that does not have any UI, just for showing a fragment whose
 * class name is taken from the path of the intent data. Use
 * {@link #genIntent(Class, Bundle)} to generate the intent.
 */
public class MockActivity extends FragmentActivity implements TabFragment.TabCallback {
    private static final String TAG = "MockActivity";
    private static final boolean DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the FragmentManager has already restored the fragment into
        // the content container, so the fragment is never added twice.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            Class<? extends Fragment> fragmentClass = null;
            try {
                // The class name is the data path with one leading slash removed:
                // /com.example.FooFragment gives com.example.FooFragment. Missing data or an
                // unknown class ends in the RuntimeException below.
                fragmentClass = (Class<? extends Fragment>) Class.forName(intent
                        .getData().getPath().startsWith("/") ? intent.getData()
                        .getPath().substring(1) : intent.getData().getPath());
            } catch (Exception e) {
                throw new RuntimeException(
                        "Target class must be a subclass of android.support.v4.app.Fragment. " +
                                "Or directly use StubFragmentActivity.genIntent(Class<? extends Fragment> " +
                                "fragmentClass, Bundle dateForFragment) to to generate intent.");
            }
            if (fragmentClass == null) {
                throw new NullPointerException(
                        "Target Fragment class can not be NULL,Target type must not be empty, use " +
                                "intent.putExtra (StubFragmentActivity.TARGET_FRAGMENT_CLASS, fragmentClass) method to add target Fragment. " +
                                "Or directly use StubFragmentActivity.genIntent(Class<? extends Fragment> " +
                                "fragmentClass, Bundle dateForFragment) to to generate intent.");
            }

            Fragment fragment = null;
            try {
                // newInstance needs a public no-argument constructor. Any failure is rethrown
                // unchecked, which aborts the activity's creation.
                fragment = fragmentClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The whole extras bundle becomes the fragment's arguments, and it is null when the
            // intent carries no extras.
            fragment.setArguments(extras);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            ft.add(android.R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Stores the fully qualified class name as the URI path under scheme fragment, which is the
     * form onCreate reads back.
     */
    public static Uri getFragemtUri(Class<? extends Fragment> fragmentClass) {
        android.net.Uri.Builder builder = new Uri.Builder();
        builder.scheme("fragment");
        builder.path(fragmentClass.getName());
        return builder.build();
    }

    /**
     * Combines action IntentAction.Fragment with the fragment URI. A null bundle adds no extras.
     */
    public static Intent genIntent(
            Class<? extends Fragment> fragmentClass, Bundle dateForFragment) {
        Intent intent = new Intent(
                IntentAction.Fragment);
        intent.setData(getFragemtUri(fragmentClass));
        if (dateForFragment != null) {
            intent.putExtras(dateForFragment);
        }
        return intent;

    }

    /**
     * No-op, as is onUpdateTabTips below: tab requests from the hosted fragment are ignored.
     */
    @Override
    public void onSetCurrentTab(String tag, Bundle args) {

    }

    @Override
    public void onUpdateTabTips(String tabTag, boolean isVisible, Integer number) {

    }
}
