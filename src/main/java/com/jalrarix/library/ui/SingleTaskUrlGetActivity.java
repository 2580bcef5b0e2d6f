/*
 * Web page opened as a single task that keeps the VR type and house id from its launching intent,
 * refreshes them when a new intent arrives, and exposes both through getters.
 */
package com.jalrarix.library.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * 以 singleTask 方式打开的网页（VR 看房）：额外带 "intent_vr_type"（1 为 VR）和 "intent_house_id"，
 * 分享时 UrlGetActivity 据此附上推荐人信息。
 */
public class SingleTaskUrlGetActivity extends UrlGetActivity {
    public static final String INTENT_VR_TYPE = "intent_vr_type";
    public static final String INTENT_HOUSE_ID = "intent_house_id";

    private int vrFrom;
    private String contextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so both values are already set while the parent's creation
        // runs; a missing type gives 0 and a missing id gives null.
        vrFrom = getIntent().getIntExtra(INTENT_VR_TYPE, 0);
        contextId = getIntent().getStringExtra(INTENT_HOUSE_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras before initData reloads the
        // page.
        setIntent(intent);
        vrFrom = intent.getIntExtra(INTENT_VR_TYPE, 0);
        contextId = intent.getStringExtra(INTENT_HOUSE_ID);
        initData();
    }

    public int getVrFrom() {
        return vrFrom;
    }

    public String getContextId() {
        return contextId;
    }
}
