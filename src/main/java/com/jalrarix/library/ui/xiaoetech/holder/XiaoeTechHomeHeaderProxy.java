package com.jalrarix.library.ui.xiaoetech.holder;

import android.content.Intent;

import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechHomeColumnAdapter;

/**
 * 小鹅头部接口
 */
public interface XiaoeTechHomeHeaderProxy {
    /**
     * header跳转
     */
    void startActivitFromHeader(Intent intent, int requestCode, int p, XiaoeTechHomeColumnAdapter buildColumnAdapter);
}
