/*
 * Shows the refresh history of one listing. preparedCreate reads the "tbl" and "houseId" extras,
 * initView binds the header, list and summary views and creates the adapter, and initData fetches
 * the details through SecondUpUrlService.getRefreshDetail. initData uses the views and adapter
 * from initView, so it must run after it. The request shows a loading dialog and is bound to
 * ON_DESTROYED, and the list is filled only when the response has at least one detail.
 */
package com.jalrarix.publish.mypublish;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.R;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.RefreshDetailBean;

public class RefreshDetailActivity extends BaseCompatActivity {

    private String type;
    private String houseId;

    private HeadNavigateViewNew headView;
    private NoScrollListView listView;
    private TextView begin_time_tv;//刷新开始时间
    private TextView refresh_count_tv;//刷新次数
    private TextView last_time_tv;//最近刷新时间

    private RefreshDetailAdapter adapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refresh_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        // The "tbl" extra is passed as the first argument of getRefreshDetail, with houseId as the
        // second.
        type = getIntent().getStringExtra("tbl");
        houseId = getIntent().getStringExtra("houseId");
    }

    @Override
    protected void initView() {
        headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> finish());
        listView = findViewById(R.id.list_view);
        begin_time_tv = findViewById(R.id.begin_time_tv);
        refresh_count_tv = findViewById(R.id.refresh_count_tv);
        last_time_tv = findViewById(R.id.last_time_tv);

        adapter = new RefreshDetailAdapter(this);
    }

    @Override
    protected void initData() {
        // asyncAndDialog shows a dialog while the request runs, and the lifecycle binding ties the
        // subscription to the activity reaching ON_DESTROYED.
        RetrofitSingleton.create(SecondUpUrlService.class)
                .getRefreshDetail(type, houseId)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(root -> {
                    if (root != null) {
                        // Success needs result 1, non-null data and a non-empty details list, and
                        // anything else shows the server message or the fallback "暂无数据".
                        if(root.getResult() == 1 && root.getData() != null && ((RefreshDetailBean) root.getData()).getDetails() != null && ((RefreshDetailBean) root.getData()).getDetails().size() > 0){
                            RefreshDetailBean data = (RefreshDetailBean) root.getData();
                            begin_time_tv.setText(data.getPackage_starttime());
                            last_time_tv.setText(data.getGuess_last_refresh_time());
                            // The count is shown as used over total, so 3 used out of 10 shows
                            // "3/10".
                            refresh_count_tv.setText(data.getUsed_nums()+"/"+data.getTotal_nums());
                            // The adapter is attached to the list only here, so a failed or empty
                            // response leaves the list without an adapter.
                            adapter.setData(data.getDetails());
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else if(!TextUtils.isEmpty(root.getMsg())){
                            showToast(root.getMsg());
                        }else {
                            showToast("暂无数据");
                        }
                    }else {
                        showToast("暂无数据");
                    }
                });
    }

}
