/*
 * Hosts the all-columns list fragment as the activity's whole content. Callers start it through
 * the static intent factory. The fragment is added once, and one already attached to the content
 * container is left in place, so recreation does not stack a second copy. initView paints the
 * status bar white with top padding.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.xiaoetech.fragment.XiaoeTechAllColumnFragment;

/**
 * 小鹅通全部专栏
 */
public class XiaoeTechAllColumnActivity extends BaseCompatActivity {

    public static Intent getXiaoeTechAllColumnListIntent(Context context) {
        return new Intent(context, XiaoeTechAllColumnActivity.class);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The lookup on android.R.id.content finds a fragment the FragmentManager restored after
        // recreation, so a new one is created only when the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            try {
                fragment = XiaoeTechAllColumnFragment.newInstance();
            } catch (Exception e) {
                // Any exception from the factory is rethrown unchecked, so a construction failure
                // crashes the activity instead of showing an empty screen.
                throw new RuntimeException(e);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // A null fragment closes the activity rather than committing an empty transaction.
            if (fragment == null) {
                finish();
            } else {
                // commitAllowingStateLoss lets the add run even after state has been saved. The
                // added fragment may then be missing if the activity is killed and restored.
                ft.add(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
