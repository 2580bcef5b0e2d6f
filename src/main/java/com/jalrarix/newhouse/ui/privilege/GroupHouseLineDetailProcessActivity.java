/*
 * Shows a route's process text, handed over as an HTML string extra under
 * INTENT_EVENT_LINE_PROCESS by the route detail screen, rendered through Html.fromHtml, with a
 * back button that closes the screen.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;

/**
 * 线路过程
 */
public class GroupHouseLineDetailProcessActivity extends BaseCommonActivity {
    private HeadNavigateView head_view;
    TextView tv_house_process;
    private String event_line_process;
    /**
     * Extra key that the route detail screen uses to pass the process HTML.
     */
    public static final String  INTENT_EVENT_LINE_PROCESS = "event_line_process";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.group_house_line_detail_process_layout);
        }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) this.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupHouseLineDetailProcessActivity.this.finish();
            }
        });
        tv_house_process = (TextView) findViewById(R.id.tv_house_process);
        // Read in initView rather than preparedCreate; initData relies on it being set first.
        event_line_process = getIntent().getStringExtra(INTENT_EVENT_LINE_PROCESS);
    }


    @Override
    protected void initData() {
        // With a missing or empty extra, the text view keeps its layout default.
        if (!TextUtils.isEmpty(event_line_process)) {
            tv_house_process.setText(Html.fromHtml(event_line_process));
        }
    }
}
