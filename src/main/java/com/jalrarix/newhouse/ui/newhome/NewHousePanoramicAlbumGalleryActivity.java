/*
 * Shows panorama albums in a grid and opens HousePanoramicFullScreenActivity for the tapped album.
 * initData starts GetPanoramicAlbumTask and attaches a new adapter. The listener fills the adapter
 * on a non-empty list, or swaps the grid for a no-data panel whose text reflects an empty, failed
 * or offline result. Tapping that panel calls initData again as a retry, which makes a new task
 * and adapter.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HousePhotoAlbum;
import com.jalrarix.newhouse.task.GetPanoramicAlbumTask;
import com.jalrarix.newhouse.ui.adapter.HousePanoramicAlbumAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘全景
 */
public class NewHousePanoramicAlbumGalleryActivity extends BaseCommonActivity implements View.OnClickListener{
	private Button backBtn;
	private GridView albumGridView;
	/**
	 * Holds the same items as the adapter, so click positions index straight into it. On failure
	 * it keeps the previous list.
	 */
	private List<HousePhotoAlbum> albumList = new ArrayList<HousePhotoAlbum>();
	private LinearLayout noDataLayout;
	private TextView naDataNotice;
	private HousePanoramicAlbumAdapter panoramicAlbumAdapter;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_panoramic_album_gallery);
	}

	@Override
	protected void initView() {
		albumGridView = (GridView) findViewById(R.id.panoramic_album_gridview);
		albumGridView.setOnItemClickListener(mItemClickListener);
		backBtn = (Button) findViewById(R.id.top_left_btn);
		backBtn.setOnClickListener(this);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
		noDataLayout.setOnClickListener(this);
		naDataNotice = (TextView) findViewById(R.id.tv_nodata);
		naDataNotice.setText(R.string.text_no_panoramic_info);
	}

	@Override
	protected void initData() {
		new GetPanoramicAlbumTask(this, mLisenter, R.string.loading).execute();
		panoramicAlbumAdapter = new HousePanoramicAlbumAdapter(this);
		albumGridView.setAdapter(panoramicAlbumAdapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_left_btn) {
				finish();
		} else if (id == R.id.no_data_layout) {
				initData();
		}
	}
	
	private GetPanoramicAlbumTask.OnFinishListener mLisenter = new GetPanoramicAlbumTask.OnFinishListener() {

		@Override
		public void onSuccess(List<HousePhotoAlbum> list) {
			// An empty or null list shows the panel without resetting its text, so after a failed
			// load a later empty retry still shows the failure message.
			if (list != null && list.size() > 0) {
				albumList=list;
				panoramicAlbumAdapter.clear();
				panoramicAlbumAdapter.addAll(albumList);
				panoramicAlbumAdapter.notifyDataSetChanged();
				albumGridView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
			} else {
				albumGridView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailed() {
			albumGridView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			naDataNotice.setText(R.string.text_get_panoramic_info_failed);
		}

		@Override
		public void onNetworkUnavailable() {
			albumGridView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			naDataNotice.setText(R.string.text_no_network);
		}
	};
	
	private AdapterView.OnItemClickListener mItemClickListener=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Intent intent = new Intent(NewHousePanoramicAlbumGalleryActivity.this, HousePanoramicFullScreenActivity.class);
			// The element is cast to Serializable for the extra; a HousePhotoAlbum that did not
			// implement it would throw ClassCastException here.
			intent.putExtra("house_photo_album", (Serializable) albumList.get(position));
			startActivity(intent);
		}
		
	};
	

}
