/*
 * Shows any support-library Fragment as a full screen, with the Fragment class named in the
 * launching intent. Either genIntent overload builds that intent, storing the class under a
 * private extra key next to the caller's bundle. onCreate reads the class back, creates it through
 * its public no-argument constructor and gives it the whole extras bundle as its arguments. Both
 * the builders and onCreate use the same two key constants.
 */
package com.jalrarix.newhouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalrarix.newhouse.R;

public class StubFragmentActivity extends FragmentActivity {
    private static final String TAG = "TestStubActivity";
    private static final boolean DEBUG = false;

    /**
     * Both keys are namespaced strings, which keeps them apart from the caller's own keys merged
     * into the same extras bundle.
     */
    private static final String TARGET_FRAGMENT_CLASS = "com.jalrarix.newhouse.StubFragmentActivity.fragment.TARGET_FRAGMENT_CLASS";
    private static final String TITLE_STRING = "com.jalrarix.newhouse.StubFragmentActivity.fragment.TITLE_STRING";
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stub_fragment);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        Class<? extends Fragment> fragmentClass = null;
        try {
            // Because of erasure this cast only checks that the extra is a Class; any other value
            // is wrapped in the RuntimeException below. A Class of a non-Fragment type still
            // passes here and fails only at newInstance.
            fragmentClass = (Class<? extends Fragment>) intent.getSerializableExtra(TARGET_FRAGMENT_CLASS);
        } catch (Exception e) {
            throw new RuntimeException("Target class must be a subclass of android.support.v4.app.Fragment. Or directly use StubFragmentActivity.genIntent(Class<? extends Fragment> fragmentClass, Bundle dateForFragment) to to generate intent.");
        }
        if (fragmentClass == null)
            throw new NullPointerException("Target class can not be NULL,Target type must not be empty, use intent.putExtra (StubFragmentActivity.TARGET_FRAGMENT_CLASS, fragmentClass) method to add target Fragment. Or directly use StubFragmentActivity.genIntent(Class<? extends Fragment> fragmentClass, Bundle dateForFragment) to to generate intent.");
        // On recreation the fragment manager restores the fragment added earlier, so adding
        // another here would stack a second copy.
        if (savedInstanceState != null) return;
        Fragment fragment = null;
        try {
            // The target needs a public no-argument constructor. Reflection failures, and a
            // non-Fragment class, are rethrown wrapped in a RuntimeException.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The arguments are the full extras, so the fragment also sees the class entry and, if
        // set, the title entry.
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().add(R.id.activity_stub_fragment_content, fragment).commitAllowingStateLoss();
    }

    public static Intent genIntent(Class<? extends Fragment> fragmentClass, Bundle dateForFragment) {
        // The intent names no component, so it is resolved only by this action string.
        Intent intent = new Intent("com.jalrarix.intent.action.START_FRAGMENT");
        intent.putExtra(TARGET_FRAGMENT_CLASS, fragmentClass);
        intent.putExtras(dateForFragment);
        return intent;
    }

    public static Intent genIntent(Class<? extends Fragment> fragmentClass, Bundle dateForFragment,String titleString) {
        Intent intent = new Intent("com.jalrarix.intent.action.START_FRAGMENT");
        intent.putExtra(TARGET_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(TITLE_STRING, titleString);
        intent.putExtras(dateForFragment);
        return intent;
    }
}
