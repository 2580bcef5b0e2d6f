/*
 * Shows a house's photos, passed in the intent as a serialized List of Photo, in a grid that acts
 * as a picker. Tapping a cell returns that photo's p_id to the caller with RESULT_OK and closes
 * the screen, while the back button closes it without a result. A missing or empty list leaves the
 * grid without an adapter or click handling.
 */
package com.jalrarix.newhouse.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.ui.adapter.HousePhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class HousePhotoActivity extends BaseCommonActivity {
	/**
	 * Key for the serialized photo list, which callers must put in the intent as a List of Photo.
	 */
	public static final String Intent_Extra_Serializable_List_Photos = "com.jalrarix.newhouse.ui.common.HousePhotoActivity.Intent_Extra_Serializable_List_Photos";
	private HousePhotoAdapter adapter;
	private GridView photo_wall;
	private TextView title;
	private Button top_left_btn;
	private Button share_button;
	private ImageView top_right_imagebtn;

	ArrayList<String> picUrls = new ArrayList<String>();
	List<Photo> photos;
	private String h_id;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_house_photo);
	}

	@Override
	protected void initView() {

		title = (TextView) findViewById(R.id.title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		share_button = (Button) findViewById(R.id.share_button);
		top_right_imagebtn = (ImageView) findViewById(R.id.top_right_imagebtn);
		photo_wall = (GridView) findViewById(R.id.photo_wall);
		initHeader();
	}

	@Override
	protected void initData() {
		h_id = getIntent().getStringExtra("h_id");
		photos = (List<Photo>) getIntent().getSerializableExtra(
				Intent_Extra_Serializable_List_Photos);
		// Returning here, before the adapter and click listener are set, leaves an empty grid with
		// no tap handling.
		if (photos == null || photos.size() == 0) {
			return;
		}
		for (Photo p : photos) {
			picUrls.add(p.getP_url());
		}

		adapter = new HousePhotoAdapter(this);
		photo_wall.setAdapter(adapter);
		photo_wall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The grid position indexes photos directly, because the adapter receives that
				// same list in the same order.
				intent.putExtra("p_id", photos.get(position).getP_id());
				HousePhotoActivity.this.setResult(RESULT_OK, intent);
				HousePhotoActivity.this.finish();
			}
		});

		if (photos != null) {
			adapter.addAll(photos);
			adapter.notifyDataSetChanged();
		}
	}

	private void initHeader() {
		// The header shows a fixed title and hides both the share button and the right image
		// button.
		title.setText(R.string.text_photo_all);
		share_button.setVisibility(View.GONE);
		top_right_imagebtn.setVisibility(View.GONE);

		top_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
