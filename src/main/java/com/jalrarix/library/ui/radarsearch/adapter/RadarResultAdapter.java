/*
 * Binds radar search result messages to rows: the contact name, last message and time, then photo
 * and second line from the attached consultant or broker. Child views are found once per new row
 * and reused through a ViewHolder in the row tag. Unlike the history list, time is formatted to
 * the minute.
 */
package com.jalrarix.library.ui.radarsearch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.RadarMsgInfo;

public class RadarResultAdapter extends BaseListAdapter<RadarMsgInfo> {
	private LayoutInflater inflater;
	private final int MAX_LEVEL = 5;

	public RadarResultAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		HouseDraweeView headView;
		TextView nameView, msgView, timeView, houseView, levelView;
		View unReadView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.radar_search_result_item, null);
			holder = new ViewHolder();
			holder.headView = (HouseDraweeView) convertView.findViewById(R.id.head);
			holder.headView.setDefaultImageResId(R.drawable.im_head_bg);
			holder.headView.setErrorImageResId(R.drawable.im_head_bg);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.houseView = (TextView) convertView.findViewById(R.id.house);
			holder.msgView = (TextView) convertView.findViewById(R.id.msg);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.levelView = (TextView) convertView.findViewById(R.id.level);
			holder.unReadView = convertView.findViewById(R.id.unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RadarMsgInfo mh = getItem(position);
		holder.nameView.setText(mh.getName());
		// A null or empty last message is shown as empty text.
		holder.msgView.setText(TextUtils.isEmpty(mh.getLastMsg()) ? "" : mh.getLastMsg());
		// The stored time is divided by 1000 before formatting, so 60000 becomes 60.
		holder.timeView.setText(TimeUtil.toDateWithFormat(mh.getTime() / 1000, "yyyy-MM-dd HH:mm"));
		// The consultant is checked first, so when both are set the broker is ignored; the second
		// line shows the consultant's house or the broker's company short name.
		if (mh.getConsultant() != null) {
			holder.headView.setImageUrl(mh.getConsultant().getU_headimg());
			holder.levelView.setVisibility(View.GONE);
			holder.houseView.setText(mh.getConsultant().getU_house());
		} else if (mh.getBrokerInfo() != null) {
			holder.headView.setImageUrl(mh.getBrokerInfo().getSmallphoto());
			holder.levelView.setVisibility(View.GONE);
			holder.houseView.setText(mh.getBrokerInfo().getAgentshortname());
		}
		// Set both ways so a recycled row does not keep the new-message marker.
		holder.unReadView.setVisibility(mh.isHasNew() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
