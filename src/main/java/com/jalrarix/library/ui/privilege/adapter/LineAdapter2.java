/*
 * Binds the lines of one event into rows showing the line's name, departure time and place, with
 * buttons to call and to sign up. The parent adapter sets the event before rows are bound. The
 * event decides whether sign-up is still enabled and which nested list (houses or blocks) the row
 * shows. Tapping the nested area or any nested item opens the line's detail screen. Signing up
 * routes to login when the user profile has no mobile number, and otherwise to the user-info
 * screen with the line id and event type.
 */
package com.jalrarix.library.ui.privilege.adapter;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.NoScrollListView2;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.TransmitData;
import com.jalrarix.library.ui.newhome.adapter.LineBlockAdapter;
import com.jalrarix.library.ui.newhome.adapter.LineHouseAdapter;
import com.jalrarix.library.ui.privilege.GroupHouseLineDetailActivity;
import com.jalrarix.library.ui.user.UserInfoActivity;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.Line;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

class LineAdapter2 extends BaseListAdapter<Line> {
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Shared by every row of this adapter. When null, sign-up stays enabled and the nested list is
	 * left unfilled.
	 */
	Event event;

	public LineAdapter2(Context context) {
		super(context);
		this.context = context;
		if (this.inflater == null)
			this.inflater = LayoutInflater.from(context);
	}

	public LineAdapter2(Context context, Event event) {
		super(context);
		this.context = context;
		this.event = event;
		if (this.inflater == null)
			this.inflater = LayoutInflater.from(context);
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.line_item2, null);
			holder = new ViewHolder();

			holder.tv_line_name = (TextView) view.findViewById(R.id.tv_line_name);
			holder.tv_l_time = (TextView) view.findViewById(R.id.tv_l_time);
			holder.tv_l_address = (TextView) view.findViewById(R.id.tv_l_address);

			holder.group_house_line_item_houses_or_blocks_layout = view.findViewById(R.id.group_house_line_item_houses_layout);
			holder.group_house_line_item_houses_or_blocks = (NoScrollListView2) view.findViewById(R.id.group_house_line_item_houses);
			holder.group_house_line_item_call = (Button) view.findViewById(R.id.group_house_line_item_call);
			holder.group_house_line_item_sign = (Button) view.findViewById(R.id.group_house_line_item_sign);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final Line line = getItem(position);
		CorePreferences.ERROR(line.getL_title());

		if (!TextUtils.isEmpty(line.getL_title())) {
			holder.tv_line_name.setText(line.getL_title());
		}
		if (!TextUtils.isEmpty(line.getL_time())) {
			// The time and address lines are built as the localized prefix followed by the raw
			// field value.
			holder.tv_l_time.setText(context.getResources().getString(R.string.text_group_house_line_startoff_time) + line.getL_time());
		}
		if (!TextUtils.isEmpty(line.getL_location())) {
			holder.tv_l_address.setText(context.getResources().getString(R.string.text_group_house_line_startoff_address) + line.getL_location());
		}

		// Both the nested area and its items open the same line detail, whichever nested item was
		// tapped.
		holder.group_house_line_item_houses_or_blocks_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLine(line);
			}
		});
		holder.group_house_line_item_houses_or_blocks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showLine(line);
			}
		});
		holder.group_house_line_item_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// StringUtils.isEmpty treats null and "" alike, so a line without a phone number
				// only shows a toast. The event type is passed along with the number.
				if (!StringUtils.isEmpty(line.getL_tel())) {
					TelUtil.getCallIntent(line.getL_tel(), context, event.getE_type());
				} else {
					Toast.makeText(context, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
				}
			}
		});
		holder.group_house_line_item_sign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				joinAward(line);
			}
		});

		// The current time is compared in seconds, the same unit as the end time. For example, an
		// end time of 500 and a current time of 501 disable the button. Both branches set the
		// state, so a recycled row never carries over the previous line's state.
		long currentTime = new Date().getTime() / 1000;
		if (event != null && currentTime > event.getE_endtime()) {
			holder.group_house_line_item_sign.setEnabled(false);
		} else {
			holder.group_house_line_item_sign.setEnabled(true);
		}

		// "event" rows list the line's houses through h_adapter, and "event_secondhouse" rows list
		// its blocks through b_adapter. Each is cleared before refilling because the holder reuses
		// it.
		if (event != null) {
			if ("event".equals(event.getE_type())) {
				holder.h_adapter.clear();
				holder.group_house_line_item_houses_or_blocks.setAdapter(holder.h_adapter);
				holder.h_adapter.addAll(line.getL_houses());
				holder.h_adapter.notifyDataSetChanged();
			} else if ("event_secondhouse".equals(event.getE_type())) {
				holder.b_adapter.clear();
				holder.group_house_line_item_houses_or_blocks.setAdapter(holder.b_adapter);
				holder.b_adapter.addAll(line.getL_blocks());
				holder.b_adapter.notifyDataSetChanged();
			}
		}
		return view;
	}

	/**
	 * The event is pushed to TransmitData first on both paths. Without a mobile number, the login
	 * route gets the line id, the event type and tologin 1. Otherwise UserInfoActivity starts with
	 * the same id and type and toApply 2.
	 */
	private void joinAward(Line line) {
		TransmitData.getInstance().pushSystemNotice(event);
		if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {// 先进行登录
			ARouter.getInstance().build("/library/login").withString("pageId", "LineAdapter2").withString("c_id", line.getL_id())
					.withString("coupon_type", event.getE_type()).withInt("tologin", 1).navigation();
		} else {
			Intent intent = new Intent(context, UserInfoActivity.class);
			intent.putExtra("c_id", line.getL_id());
			intent.putExtra("coupon_type", event.getE_type());
			intent.putExtra("toApply", 2);
			context.startActivity(intent);
		}
	}

	/**
	 * Sends both the line and this adapter's current event to the detail screen.
	 */
	private void showLine(Line line) {
		Intent intent = new Intent(context, GroupHouseLineDetailActivity.class);
		intent.putExtra("line", line);
		intent.putExtra("event", event);
		context.startActivity(intent);
	}

	/**
	 * Each inflated row gets its own house and block adapters. They are created with the holder
	 * and reused on every later bind.
	 */
	class ViewHolder {

		TextView tv_line_name, tv_l_time, tv_l_address;

		View group_house_line_item_houses_or_blocks_layout;
		NoScrollListView2 group_house_line_item_houses_or_blocks;
		LineHouseAdapter h_adapter = new LineHouseAdapter(context);
		LineBlockAdapter b_adapter = new LineBlockAdapter(context);

		Button group_house_line_item_call, group_house_line_item_sign;
	}

}
