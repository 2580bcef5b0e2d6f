/*
 * Shows the user's offline request history in a plain list with a back button and a no-data
 * message. initView binds the adapter to dataList and sets up the views; initData then starts
 * RequestHistoryTask with that adapter, a progress dialog and the no-data layout.
 */
package com.jalrarix.newhouse.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.OfflineRequestList;
import com.jalrarix.newhouse.task.RequestHistoryTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.user.adapter.OfflineRequestAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyRequestHistoryActivity extends BaseCommonActivity {
    private OfflineRequestAdapter adapter;
    /**
     * The adapter is built over this same list instance.
     */
    List<OfflineRequestList.OfflineRequest> dataList = new ArrayList<OfflineRequestList.OfflineRequest>();
    private Button back;
    private Context context;
    private ListView listView;
    private TextView nodata;
    private View nodataLayout;
    private CustomProgressDialog dialog;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.offline_request_list);
        mApplication = (NewHouseApplication) getApplication();
    }

    @Override
    protected void initView() {
        // initData creates the dialog and task with this context, so it relies on initView having
        // run first.
        context = this;
        back = (Button) findViewById(R.id.btn_left);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        listView = (ListView) findViewById(R.id.listView);
        nodataLayout = findViewById(R.id.nodata_layout);
        nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata.setText("暂无数据");
        adapter = new OfflineRequestAdapter(context, dataList);
        listView.setAdapter(adapter);

    }


    @Override
    protected void initData() {
        dialog = new CustomProgressDialog(context, R.style.dialog);
        dialog.setResId(R.string.text_mypublish_detail_loading);
        // The task receives the adapter, the dialog and nodataLayout, the views it needs to show
        // the result.
        new RequestHistoryTask(context, adapter, dialog, nodataLayout).execute();
    }

}
