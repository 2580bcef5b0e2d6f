// Stand-in for Fragmentation (me.yokeyword:fragmentationx, which no registry serves): the fragment
// stack of one FragmentManager. A started fragment is added over the top one in the same container
// (which is hidden) as a back-stack entry tagged with its class name; popping shows the one below
// and hands any result of the popped fragment to the fragment that started it for a result.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

final class FragmentStack {
    static final String ARG_RESULT_REQUEST = "fragmentation_arg_request_code";
    static final String ARG_RESULT_FROM = "fragmentation_arg_result_from";

    private FragmentStack() {
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment root) {
        root.setContainerId(containerId);
        fm.beginTransaction().add(containerId, root, tagOf(root)).commitAllowingStateLoss();
    }

    static void start(FragmentManager fm, SupportFragment from, SupportFragment to) {
        int containerId = from != null ? from.getContainerId() : 0;
        to.setContainerId(containerId);
        FragmentTransaction transaction = fm.beginTransaction().add(containerId, to, tagOf(to));
        if (from != null) {
            transaction.hide(from);
        }
        transaction.addToBackStack(tagOf(to)).commitAllowingStateLoss();
    }

    /** The top-most shown SupportFragment of the manager, or null. */
    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        Fragment fragment = fm.findFragmentByTag(type.getName());
        return type.isInstance(fragment) ? (T) fragment : null;
    }

    /** Pops the top entry of the manager's back stack and delivers the popped fragment's result. */
    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) {
            return;
        }
        SupportFragment popped = top(fm);
        fm.popBackStackImmediate();
        if (popped != null) {
            deliverResult(fm, popped);
        }
    }

    private static void deliverResult(FragmentManager fm, SupportFragment popped) {
        Bundle args = popped.getArguments();
        if (args == null || !args.containsKey(ARG_RESULT_REQUEST)) {
            return;
        }
        Fragment from = fm.findFragmentByTag(args.getString(ARG_RESULT_FROM));
        if (from instanceof SupportFragment) {
            ((SupportFragment) from).onFragmentResult(args.getInt(ARG_RESULT_REQUEST), popped.getResultCode(),
                    popped.getResultData());
        }
    }
}
