package com.jalrarix.library.ui.newhome.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Holds a value for a fragment (such as its view binding) and lets go of it when the fragment's
 * view is destroyed, so that a fragment kept in the back stack does not keep its old views.
 * get() returns null after that.
 */
public class AutoClearedValue<T> {

    private T value;

    public AutoClearedValue(final Fragment fragment, T value) {
        this.value = value;
        final FragmentManager fragmentManager = fragment.getParentFragmentManager();
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                if (f == fragment) {
                    AutoClearedValue.this.value = null;
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                }
            }
        }, false);
    }

    public T get() {
        return value;
    }
}
