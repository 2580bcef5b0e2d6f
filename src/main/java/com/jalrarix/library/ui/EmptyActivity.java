/*
 * Screen that only shows the activity_empty layout and has no data or listeners of its own.
 */
package com.jalrarix.library.ui;

import android.os.Bundle;

import com.jalrarix.core.activity.base.BaseCustomActivity;
import com.jalrarix.library.R;

/**
 * 空界面
 */
public class EmptyActivity extends BaseCustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty);
    }
}
