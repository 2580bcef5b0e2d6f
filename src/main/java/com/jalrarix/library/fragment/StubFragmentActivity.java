/*
 * Hosts one fragment whose class arrives in the launching intent, and gives that fragment the
 * intent's extras as its arguments. genIntent builds such an intent by storing the class under a
 * private key and merging the caller's bundle into it. On a fresh start onCreate creates the
 * fragment with reflection and adds it to the content container.
 */
package com.jalrarix.library.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalrarix.core.activity.base.BaseFragmentActivity;
import com.jalrarix.library.R;

public class StubFragmentActivity extends BaseFragmentActivity {

    private static final String TAG = "TestStubActivity";
    private static final String TARGET_FRAGMENT_CLASS = "com.jalrarix.newhouse.StubFragmentActivity.fragment.TARGET_FRAGMENT_CLASS";
    private static final String TITLE_STRING = "com.jalrarix.newhouse.StubFragmentActivity.fragment.TITLE_STRING";
    private static final boolean DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stub_fragment);
        Intent i = getIntent();
        Bundle data = i.getExtras();
        Class<?> fragmentClz = null;
        Fragment startedFragment = null;
        try {
            // A Class is Serializable, so it is read back with getSerializableExtra; a value under
            // this key that is not a Class makes the cast fail, and that failure is rethrown as a
            // RuntimeException.
            fragmentClz = (Class<?>) i.getSerializableExtra(TARGET_FRAGMENT_CLASS);
        } catch (Exception e) {
            // Ignore exception, just throw a runtime exception
            throw new RuntimeException("Target class must be a subclass of android.support.v4.app.Fragment. " +
                    "Or directly use StubFragmentActivity.genIntent(Class<? extends Fragment> fragmentClass, Bundle dateForFragment) to to generate intent.");
        }
        // This check runs before the saved-state return below, so a recreated activity still needs
        // the class extra.
        if (fragmentClz == null) {
            throw new NullPointerException("Target class can not be NULL,Target type must not be empty, use intent.putExtra (StubFragmentActivity.TARGET_FRAGMENT_CLASS, fragmentClass) method to add " +
                    "target Fragment. " +
                    "Or directly use StubFragmentActivity.genIntent(Class<? extends Fragment> fragmentClass, Bundle dateForFragment) to to generate intent.");
        }

        // After recreation the fragment manager restores the fragment that was added earlier, and
        // adding a new one here would create a duplicate.
        if (savedInstanceState != null) return;
        try {
            // This needs a public no-argument constructor. Any reflection failure, or a class that
            // is not a Fragment, ends as a RuntimeException.
            startedFragment = (Fragment) fragmentClz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The arguments are the whole extras bundle, so they also include the class entry and the
        // title entry.
        startedFragment.setArguments(data);

        getSupportFragmentManager().beginTransaction().add(R.id.activity_stub_fragment_content, startedFragment).commitAllowingStateLoss();
    }

    public static Intent genIntent(Class<? extends Fragment> fragmentClz, Bundle dataForFragment) {
        Intent intent = new Intent("com.jalrarix.intent.action.START_FRAGMENT");
        intent.putExtra(TARGET_FRAGMENT_CLASS, fragmentClz);
        // putExtras merges the caller's bundle into the intent. A key in that bundle equal to
        // TARGET_FRAGMENT_CLASS would replace the class that was stored above.
        intent.putExtras(dataForFragment);
        return intent;
    }

    public static Intent genIntent(Class<? extends Fragment> fragmentClz, Bundle dataForFragment,String title) {
        Intent intent = new Intent("com.jalrarix.intent.action.START_FRAGMENT");
        intent.putExtra(TARGET_FRAGMENT_CLASS, fragmentClz);
        intent.putExtra(TITLE_STRING, title);
        intent.putExtras(dataForFragment);
        return intent;
    }
}
