/*
 * Requests Android runtime permissions for an activity or fragment and reports one combined yes or
 * no to a listener. Every public entry point ends in request, which answers true at once when all
 * are granted, and false when the manager has already saved its state. Otherwise it adds a
 * headless RequestFragment that carries the permissions and code in its arguments, asks the system
 * in onCreate, folds the results into one flag, calls the listener and removes itself.
 */
package com.jalrarix.library.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Runtime permission requests for activities and fragments. The listener is told true at once
 * when every permission is already granted; otherwise the system dialog is shown through a
 * headless fragment and the listener is told whether all of them were granted.
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";
    /**
     * Used by the overloads that take no code; several pending requests can share it, since each
     * gets its own helper fragment.
     */
    private static final int DEFAULT_REQUEST_CODE = 1;

    public interface GetPermissionsListener {
        void getPermissions(boolean granted);
    }

    public static void getPermissions(FragmentActivity activity, String permission, GetPermissionsListener listener) {
        getPermissions(activity, DEFAULT_REQUEST_CODE, listener, permission);
    }

    public static void getPermissions(Fragment fragment, String permission, GetPermissionsListener listener) {
        getPermissions(fragment, DEFAULT_REQUEST_CODE, listener, permission);
    }

    public static void getPermissions(FragmentActivity activity, GetPermissionsListener listener, String... permissions) {
        getPermissions(activity, DEFAULT_REQUEST_CODE, listener, permissions);
    }

    public static void getPermissions(Fragment fragment, GetPermissionsListener listener, String... permissions) {
        getPermissions(fragment, DEFAULT_REQUEST_CODE, listener, permissions);
    }

    public static void getPermissions(Fragment fragment, int requestCode, GetPermissionsListener listener, String... permissions) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // An added fragment hosts the helper in its child manager; a fragment that is not added
        // falls back to its activity's manager.
        if (fragment.isAdded()) {
            request(fragment.getActivity(), fragment.getChildFragmentManager(), requestCode, listener, permissions);
        } else {
            request(fragment.getActivity(), fragment.getActivity().getSupportFragmentManager(), requestCode, listener, permissions);
        }
    }

    public static void getPermissions(FragmentActivity activity, int requestCode, GetPermissionsListener listener, String... permissions) {
        if (activity == null) {
            return;
        }
        request(activity, activity.getSupportFragmentManager(), requestCode, listener, permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null array counts as all granted, and so does an empty one, because the loop never
        // runs.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(Context context, FragmentManager manager, int requestCode, GetPermissionsListener listener, String... permissions) {
        if (hasPermissions(context, permissions)) {
            if (listener != null) {
                listener.getPermissions(true);
            }
            return;
        }
        // Once the manager has saved its state, no helper is added and the listener hears false.
        if (manager.isStateSaved()) {
            if (listener != null) {
                listener.getPermissions(false);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArray(RequestFragment.KEY_PERMISSIONS, permissions);
        // Fragment request codes must fit in 16 bits, so only the low bits are kept: 65537 becomes
        // 1.
        args.putInt(RequestFragment.KEY_CODE, requestCode & 0xffff);
        fragment.setArguments(args);
        // The listener lives only in this field, not in the arguments, so a helper recreated by
        // the system has none.
        fragment.listener = listener;
        // The nanosecond suffix keeps each helper's tag distinct even for equal request codes;
        // committing now adds the helper before this method returns.
        manager.beginTransaction().add(fragment, TAG + requestCode + System.nanoTime()).commitNowAllowingStateLoss();
    }

    /** Asks for the permissions once it is added, answers the listener, then removes itself. */
    public static class RequestFragment extends Fragment {
        static final String KEY_PERMISSIONS = "permissions";
        static final String KEY_CODE = "code";
        GetPermissionsListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A restored helper has already asked, so it does not ask again.
            if (savedInstanceState == null) {
                requestPermissions(getArguments().getStringArray(KEY_PERMISSIONS), getArguments().getInt(KEY_CODE));
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as refused; otherwise
            // every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (listener != null) {
                listener.getPermissions(granted);
            }
            // The helper removes itself only while attached, allowing state loss so the removal
            // still goes through after the host has saved its state.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
