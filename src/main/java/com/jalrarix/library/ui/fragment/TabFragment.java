/*
 * Base fragment for tabs that talks to its host activity through TabCallback, using its own
 * fragment tag as its identity when it updates its tab badge or asks to switch to another tab. A
 * bundle can arrive through performNewBundle or through the arguments. It is held in mNewBundle
 * until the fragment is resumed, then handed once to onNewBundle.
 */
package com.jalrarix.library.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.jalrarix.library.base.BaseFragment;

public class TabFragment extends BaseFragment {
    private static final boolean DEBUG = false;

    private static final String TAG = "TabFragment";

    public static final String Intent_Extra_Bundle_PerformNewBundle = "com.jalrarix.library.ui.fragment.TabFragment.Intent_Extra_Bundle_PerformNewBundle";

    private TabCallback mTabTipsCallback;

    private Bundle mNewBundle;

    public interface TabCallback {

        void onUpdateTabTips(String tabTag, boolean visible, Integer number);

        void onSetCurrentTab(String tabTag, Bundle bundle);

        void onMessage(Message msg);
    }

    protected final void setMyTabTips(boolean visible) {
        if (mTabTipsCallback != null) {
            // A null number tells the callback there is no count to show with the tip.
            mTabTipsCallback.onUpdateTabTips(getTag(), visible, null);
        }
    }

    protected final void setMyTabTips(boolean visible, int number) {
        if (mTabTipsCallback != null) {
            mTabTipsCallback.onUpdateTabTips(getTag(), visible, number);
        }
    }

    protected final void setCurrentTab(String tabTag) {
        // A request to switch to this fragment's own tag is ignored. getTag() must not be null
        // here.
        if (mTabTipsCallback != null && !getTag().equals(tabTag)) {
            mTabTipsCallback.onSetCurrentTab(tabTag, null);
        }
    }

    protected final void setCurrentTab(String tabTag, Bundle bundle) {
        if (mTabTipsCallback != null && !getTag().equals(tabTag)) {
            mTabTipsCallback.onSetCurrentTab(tabTag, bundle);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity has to implement TabCallback; any other host fails here in onCreate.
        if (getActivity() instanceof TabCallback) {
            mTabTipsCallback = (TabCallback) getActivity();
        } else {
            throw new IllegalStateException("FragmentActivity must implement the TabCallback.");
        }

        if (getArguments() != null) {
            mNewBundle = getArguments().getBundle(Intent_Extra_Bundle_PerformNewBundle);
        }
    }

    /**
     * When resumed, the bundle is delivered at once. Otherwise it waits for onResume, and a second
     * call before then replaces the first bundle.
     */
    public final void performNewBundle(Bundle newBundle) {
        mNewBundle = newBundle;
        if (isResumed()) {
            onNewBundle(mNewBundle);
            mNewBundle = null;
        }
    }

    @Override
    public void onResume() {
        // The bundle is delivered before super.onResume and then cleared, so each bundle is
        // handled only once.
        if (mNewBundle != null) {
            onNewBundle(mNewBundle);
            mNewBundle = null;
        }

        super.onResume();
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    public void onNewBundle(Bundle newBundle) {
    }
}
