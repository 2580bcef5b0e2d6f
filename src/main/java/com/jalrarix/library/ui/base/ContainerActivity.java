/*
 * Opens any Fragment as a full screen. getStartIntent packs the fragment's class name and its
 * arguments into an Intent, and onCreate builds a fresh instance from them by reflection and adds
 * it to the content view. Only the class and the arguments travel, so any other state set on the
 * passed instance is lost.
 */
package com.jalrarix.library.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 以页面形式打开任意 Fragment 的容器：Intent 中带 Fragment 的类名和它的参数。
 */
public class ContainerActivity extends BaseFragmentActivity {
    private static final String KEY_FRAGMENT_CLASS = "container_fragment_class";
    private static final String KEY_FRAGMENT_ARGS = "container_fragment_args";

    public static Intent getStartIntent(Context context, Fragment fragment) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, fragment.getClass().getName());
        if (fragment.getArguments() != null) {
            intent.putExtra(KEY_FRAGMENT_ARGS, fragment.getArguments());
        }
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, Fragment fragment) {
        context.startActivity(getStartIntent(context, fragment));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment, so adding
        // another one here would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
            return;
        }
        String className = getIntent().getStringExtra(KEY_FRAGMENT_CLASS);
        if (className == null) {
            finish();
            return;
        }
        Fragment fragment;
        try {
            // The class needs a public no-argument constructor. Any reflection failure is rethrown
            // unchecked from onCreate.
            fragment = (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // When the intent carried no arguments, this sets null.
        fragment.setArguments(getIntent().getBundleExtra(KEY_FRAGMENT_ARGS));
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }
}
