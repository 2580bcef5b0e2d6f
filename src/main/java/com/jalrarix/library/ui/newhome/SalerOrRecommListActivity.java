/*
 * Lists the recommended houses carried in the launching intent's House extra, under the title from
 * its "title" extra, and opens the new-house detail screen for a tapped row. initView creates the
 * header, list and adapter, and initData then fills them, so initView must run first.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.House;

public class SalerOrRecommListActivity extends BaseCommonActivity {

    private HeadNavigateViewNew head_view;
    private PullToRefreshListView listView;
    private NewHouseAdapter recommHouseAdapter;

    /**
     * Paging settings with 10 per page; refreshData and getMoreData only set its refresh flag
     * before calling setData.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    private House house;
    private String h_id;
    private String h_dist;

    @Override
    protected void preparedCreate(Bundle state) {
        setContentView(R.layout.saler_or_recomm_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        refreshInfo.setAvgpage(10);
        head_view = findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(view -> SalerOrRecommListActivity.this.finish());
        listView = findViewById(R.id.genal_list);
        recommHouseAdapter = new NewHouseAdapter(this);

    }

    @Override
    protected void initData() {
        h_id = getIntent().getStringExtra("h_id");
        h_dist = getIntent().getStringExtra("h_dist");
        house = (House) getIntent().getSerializableExtra("house");
        String title = getIntent().getStringExtra("title");
        head_view.setTvTitleText(title);
        recommHouseAdapter.clear();
        // The adapter is filled only when the house carries a non-empty recommendation list;
        // otherwise the list stays empty after the clear.
        if (house != null && house.getH_recomm_houselist() != null && house.getH_recomm_houselist().size() > 0) {
            recommHouseAdapter.addAll(house.getH_recomm_houselist());
        }
        listView.setAdapter(recommHouseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped row's h_id to NewHouseDetailActivity, looking the row up by
                // the position the list reports.
                Intent intent = new Intent(SalerOrRecommListActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", recommHouseAdapter.getItem(position).getH_id());
                startActivity(intent);
            }
        });


    }

    private void refreshData() {
        refreshInfo.refresh = true;
        setData();
    }

    private void getMoreData() {
        refreshInfo.refresh = false;
        setData();
    }

    public void setData() {

    }
}
