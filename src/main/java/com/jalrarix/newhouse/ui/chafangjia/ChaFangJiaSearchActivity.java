/*
 * Shows a screen that only inflates activity_cha_fang_jia_search and keeps itself in mContext; its
 * view and data setup hooks are left empty, so nothing else happens here.
 */
package com.jalrarix.newhouse.ui.chafangjia;

import android.content.Context;
import android.os.Bundle;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.newhouse.R;

/**
 * 查房价 -町搜索结果
 */
public class ChaFangJiaSearchActivity extends BaseCommonActivity {

    private Context mContext;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cha_fang_jia_search);
        mContext = this;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

}
