/*
 * Shows a line's sign-up process as formatted text. initView reads the HTML string passed under
 * INTENT_EVENT_LINE_PROCESS, and initData renders it with Html.fromHtml. An empty or missing extra
 * leaves the text view as the layout defines it.
 */
package com.jalrarix.library.ui.privilege;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class GroupHouseLineDetailProcessActivity extends BaseCommonActivity {
    /**
     * Key under which callers must put the process HTML; GroupHouseLineDetailActivity uses this
     * same constant.
     */
    public static final String INTENT_EVENT_LINE_PROCESS = "event_line_process";
    private HeadNavigateViewNew head_view;
    TextView tv_house_process;
    private String event_line_process;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.group_house_line_detail_process_layout);
        //修改状态栏颜色
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        tv_house_process = (TextView) findViewById(R.id.tv_house_process);
        event_line_process = getIntent().getStringExtra(INTENT_EVENT_LINE_PROCESS);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(event_line_process)) {
            tv_house_process.setText(Html.fromHtml(event_line_process));
        }
    }

}
