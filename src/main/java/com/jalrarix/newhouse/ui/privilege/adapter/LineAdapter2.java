/*
 * Binds each Line into a line_item2 row showing its title, departure time and departure place,
 * plus a nested no-scroll list of that line's houses or blocks, chosen by the current event's
 * type. Tapping the nested list or its layout opens GroupHouseLineDetailActivity with the line and
 * the event. The call button dials the line's phone through TelUtil, and the sign button goes
 * through joinAward. The event can come from the constructor or from setEvent and is shared by
 * every row; it also decides whether signing is enabled.
 */
package com.jalrarix.newhouse.ui.privilege.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.NoScrollListView2;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.Line;
import com.jalrarix.newhouse.tool.TransmitData;
import com.jalrarix.newhouse.ui.newhome.adapter.LineBlockAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.LineHouseAdapter;
import com.jalrarix.newhouse.ui.privilege.GroupHouseLineDetailActivity;
import com.jalrarix.newhouse.ui.user.UserInfoActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Description: 新看房团线路适配器
 * 
 */
class LineAdapter2 extends BaseListAdapter<Line> {

	private Context context;

	private LayoutInflater inflater;

	private NewHouseApplication newHouseApplication;

	Event event;

	/**
	 * The context must be an Activity, because it is cast to one to reach the application object;
	 * any other context throws ClassCastException here. Rows built with this constructor have no
	 * event until setEvent is called.
	 */
	public LineAdapter2(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		newHouseApplication = (NewHouseApplication) ((Activity) context)
				.getApplication();
	}

	public LineAdapter2(Context context, Event event) {
		super(context);
		this.context = context;
		this.event = event;
		inflater = LayoutInflater.from(context);
		newHouseApplication = (NewHouseApplication) ((Activity) context)
				.getApplication();
	}
	
	/**
	 * Click handlers read this field when tapped, so they see the new event at once. The sign
	 * button state and the nested list follow it only after rows are bound again.
	 */
	public void setEvent(Event event) {
		this.event=event;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled. The holder and its two nested adapters are created once per inflated
		// view and found again through the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.line_item2, null);
			holder = new ViewHolder();

			holder.tv_line_name = (TextView) convertView
					.findViewById(R.id.tv_line_name);
			holder.tv_l_time = (TextView) convertView
					.findViewById(R.id.tv_l_time);
			holder.tv_l_address = (TextView) convertView
					.findViewById(R.id.tv_l_address);
			holder.group_house_line_item_houses_or_blocks_layout = convertView
					.findViewById(R.id.group_house_line_item_houses_layout);
			holder.group_house_line_item_houses_or_blocks = (NoScrollListView2) convertView
					.findViewById(R.id.group_house_line_item_houses);

			holder.group_house_line_item_call = (Button) convertView
					.findViewById(R.id.group_house_line_item_call);
			holder.group_house_line_item_sign = (Button) convertView
					.findViewById(R.id.group_house_line_item_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each listener below captures this final line, so every handler acts on the line bound at
		// this position.
		final Line line = getItem(position);

		CorePreferences.ERROR(line.getL_title());
		if(!TextUtils.isEmpty(line.getL_title())){
			holder.tv_line_name.setText(line.getL_title());
		}
		if(!TextUtils.isEmpty(line.getL_time())){
			holder.tv_l_time
					.setText(context.getResources().getString(R.string.text_group_house_line_startoff_time)
							+ line.getL_time());
		}
		if(!TextUtils.isEmpty(line.getL_location())){
			holder.tv_l_address
					.setText(context.getResources().getString(R.string.text_group_house_line_startoff_address)
							+ line.getL_location());
		}

		holder.group_house_line_item_houses_or_blocks_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (line != null) {
							Intent intent = new Intent(context,
									GroupHouseLineDetailActivity.class);
							intent.putExtra("line", line);
							intent.putExtra("event", event);
							context.startActivity(intent);
						}
					}
				});

		holder.group_house_line_item_houses_or_blocks
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (line != null) {
							Intent intent = new Intent(context,
									GroupHouseLineDetailActivity.class);
							intent.putExtra("line", line);
							intent.putExtra("event", event);
							context.startActivity(intent);
						}
					}
				});

		// Only a non-empty phone number is dialled, and the event type is passed along with it;
		// otherwise a short toast reports that the line has no phone.
		holder.group_house_line_item_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (line != null) {
					if (!StringUtils.isEmpty(line.getL_tel())) {
						TelUtil.getCallIntent(line.getL_tel(), context,
								event.getE_type());
					} else {
						Toast.makeText(context,
								R.string.text_group_house_line_no_tel,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		holder.group_house_line_item_sign
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (line != null) {
							joinAward(line);
						}
					}
				});
		
		// Current time in whole seconds, which is the unit e_endtime is compared in; for example,
		// 12,345 ms gives 12.
		long sysdate=(new Date().getTime())/1000;
		
		// Signing is disabled only when an event is set and its end time has passed; with no event
		// the button stays enabled. Both branches set the state because the button may come from a
		// recycled row.
		if(event!=null && sysdate>event.getE_endtime()){
			holder.group_house_line_item_sign.setEnabled(false);
		}else{
			holder.group_house_line_item_sign.setEnabled(true);
		}
		
		if(event!=null){
		
			// "event" fills the nested list with the line's houses and "event_secondhouse" fills
			// it with its blocks. Each adapter is cleared first so a recycled row drops its
			// previous line's entries; any other type, or no event, leaves the nested list as it
			// was.
			if("event".equals(event.getE_type())){
				holder.h_adapter.clear();
				holder.group_house_line_item_houses_or_blocks
				.setAdapter(holder.h_adapter);
				holder.h_adapter.addAll(line.getL_houses());
				holder.h_adapter.notifyDataSetChanged();

			}else if("event_secondhouse".equals(event.getE_type())){
				holder.b_adapter.clear();
				holder.group_house_line_item_houses_or_blocks
				.setAdapter(holder.b_adapter);
				holder.b_adapter.addAll(line.getL_blocks());
				holder.b_adapter.notifyDataSetChanged();
			}
		}

		return convertView;
	}


	/**
	 * Publishes the event through the TransmitData singleton before navigating. It then opens the
	 * login screen with tologin 1 when the profile has no mobile number, or the user info screen
	 * with toApply 2 when it has one, and both carry c_id and coupon_type.
	 */
	private void joinAward(Line line) {
		TransmitData.getInstance().pushSystemNotice(event);
		if (TextUtils.isEmpty(newHouseApplication.userProfile.getMobile())) {
			Intent intent = new Intent(context, UserLoginActivity.class);
			intent.putExtra("c_id", line.getL_id());
			intent.putExtra("coupon_type", event.getE_type());
			intent.putExtra("tologin", 1);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, UserInfoActivity.class);
			intent.putExtra("c_id", line.getL_id());
			intent.putExtra("coupon_type", event.getE_type());
			intent.putExtra("toApply", 2);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Inner rather than static, because its nested adapters are built from the outer context when
	 * the holder is created.
	 */
	class ViewHolder {
		TextView tv_line_name;
		TextView tv_l_time;
		TextView tv_l_address;
		NoScrollListView2 group_house_line_item_houses_or_blocks;
		LineHouseAdapter h_adapter = new LineHouseAdapter(context);
		LineBlockAdapter b_adapter = new LineBlockAdapter(context);
		Button group_house_line_item_call;
		Button group_house_line_item_sign;
		View group_house_line_item_houses_or_blocks_layout;

	}

}
