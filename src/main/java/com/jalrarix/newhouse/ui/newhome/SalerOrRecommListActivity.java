/*
 * Lists the recommended houses carried inside a House passed in the Intent, with the title extra
 * as the heading. The list is filled once, in initData, and no refresh listener is registered.
 * Tapping a row opens NewHouseDetailActivity with that row's h_id.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAdapter;

public class SalerOrRecommListActivity extends BaseCommonActivity {
	private HeadNavigateView head_view;
	private PullToRefreshListView listView;
	private NewHouseAdapter recommHouseAdapter;
	private House house;
	private String h_dist;
	private String h_id;
	
	private RefreshInfo refreshInfo = new RefreshInfo();
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Views are looked up in initView, which relies on this layout being set first.
		setContentView(R.layout.saler_or_recomm_list);
	}

	@Override
	protected void initView() {
		refreshInfo.setAvgpage(10);
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		listView = (PullToRefreshListView) findViewById(R.id.genal_list);
		recommHouseAdapter = new NewHouseAdapter(this);
	}

	@Override
	protected void initData() {
		// 获取房源id
		h_id = getIntent().getStringExtra("h_id");
		h_dist = getIntent().getStringExtra("h_dist");
		// 获取楼盘相关信息
		house = (House) getIntent().getSerializableExtra("house");
		// 设置标题
		String title_info = getIntent().getStringExtra("title");
		head_view.setTvTitleText(title_info);


		// Cleared first. Rows are added only when the house and its recommended list are present
		// and non-empty; otherwise the list stays empty.
		recommHouseAdapter.clear();
		if (house != null) {
			if (house.getH_recomm_houselist() != null
					&& house.getH_recomm_houselist().size() > 0) {
				recommHouseAdapter.addAll(house.getH_recomm_houselist());
			}
		}
		listView.setAdapter(recommHouseAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id ) {
				Intent intent = new Intent(SalerOrRecommListActivity.this,NewHouseDetailActivity.class);
				// No header view is added here, so the tapped position is used as the adapter
				// index without a shift.
				House recommHouse = (House) recommHouseAdapter.getItem(position);
				intent.putExtra("h_id", recommHouse.getH_id());
				startActivity(intent);
			}
		});

	}

	public void setData() {
	}

	private void refreshData() {
		// Only the shared refreshInfo.refresh flag differs between the two paths; both end in
		// setData.
		refreshInfo.refresh = true;
		setData();
	}

	private void getMoreData() {
		refreshInfo.refresh = false;
		setData();
	}
}
