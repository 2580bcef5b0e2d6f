/*
 * Bottom-anchored dialog listing the new-house entries for one named place; each row opens that
 * listing's detail screen. The constructor sets the content, measures the title and sizes the
 * window from the number of houses. Then initView wires the list and initData fills it.
 * getDialogHeight exposes the chosen height.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAdapter;

import java.util.List;

public class NewHouseInfoDialog extends Dialog {

	private Context                      context;
	private PullToRefreshListView        listView;

	private NewHouseAdapter              adapter;
	private List<House>                  houseList;
	private String                       name;
	NewHouseApplication               applicaiton;
	
	/**
	 * Window height in pixels, worked out once in the constructor.
	 */
	private int                          dialogHeight;
	
	public int getDialogHeight() {
		return dialogHeight;
	}

	public NewHouseInfoDialog(Context context,
			String name, List<House> houseList) {
		super(context, R.style.bottom_dialog);
		setContentView(R.layout.map_new_house_dialog);
		applicaiton = (NewHouseApplication) context.getApplicationContext();
		this.context = context;
		this.houseList = houseList;
		this.name = name;
		TextView houseName = (TextView) findViewById(R.id.tv_house_name);
		houseName.setText(name);
		
		// Measuring with unspecified specs gives the title's natural height before the dialog is
		// laid out.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
		houseName.measure(w, h);   
		int titleHeight =houseName.getMeasuredHeight();
		
		int imgHeight = (int) context.getResources().getDimension(R.dimen.house_item_thumb_img_height);
		int lineHeight = (int) context.getResources().getDimension(R.dimen.length25);
		// A row is the thumbnail height plus the length25 dimension, and the cap is two and a half
		// rows plus the title. E.g. with a row of 80+25=105, four houses want 420 plus title but
		// are capped at 210+52=262 plus title; one house stays at 105 plus title.
		int defaultHeight = (imgHeight + lineHeight) * 2 + titleHeight + (imgHeight + lineHeight)/2;
		dialogHeight = (imgHeight + lineHeight) * houseList.size() + titleHeight;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = 0;
		if (dialogHeight > defaultHeight) {
			dialogHeight = defaultHeight;
		}
		// Full screen width, pinned to the bottom edge.
		params.width = applicaiton.getScreenWidth();
		params.height = dialogHeight;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		initView();
		initData();
	}

	protected void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// Pull-to-refresh is off and its callbacks do nothing; the whole list comes from the
		// constructor.
		listView.setPullToRefreshEnabled(false);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
			}

			@Override
			public void onFooterRefresh() {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// Passes the listing's h_id and channel, both read from the House at the clicked
				// position.
				Intent intent = new Intent(context, NewHouseDetailActivity.class);
				intent.putExtra("h_id", ((House)adapter.getItem(position)).getH_id());
				intent.putExtra("channel", ((House)adapter.getItem(position)).getH_channel());
				context.startActivity(intent);
			}
		});
	}
	
	protected void initData() {
		adapter = new NewHouseAdapter(context);
		listView.setAdapter(adapter);
		// Houses are added only after the adapter is attached to the list.
		adapter.addAll(houseList);
	}

	public int dp2px(Context context, float dpVal) {
		// Adds 0.5 before truncating to int, e.g. 2.5dp at density 2.0 gives 5.5, returned as 5.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpVal * scale + 0.5f);
	}

}
