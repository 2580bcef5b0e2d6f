/*
 * Lists radar search results as conversation rows: name, last message, time, an unread marker, and
 * a photo and subtitle taken from whichever contact the message carries. getView inflates a row
 * once, keeps its views in a ViewHolder on the tag, and then rebinds each field from the
 * RadarMsgInfo at that position. A message with a consultant shows the consultant's photo and
 * house; otherwise, a message with a broker shows the broker's small photo and company short name.
 */
package com.jalrarix.newhouse.ui.radarsearch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.RadarMsgInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class RadarResultAdapter extends BaseListAdapter<RadarMsgInfo> {
	private LayoutInflater inflater;
	private final int MAX_LEVEL = 5;

	public RadarResultAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.radar_search_result_item, null);
			viewHolder = new ViewHolder();
			viewHolder.headView = (HouseDraweeView) convertView
					.findViewById(R.id.head);
			// The same placeholder image is used while loading and after a failed load.
			viewHolder.headView.setDefaultImageResId(R.drawable.im_head_bg);
			viewHolder.headView.setErrorImageResId(R.drawable.im_head_bg);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.houseView = (TextView) convertView
					.findViewById(R.id.house);
			viewHolder.msgView = (TextView) convertView.findViewById(R.id.msg);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.levelView = (TextView) convertView.findViewById(R.id.level);
			viewHolder.unReadView = convertView.findViewById(R.id.unread);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RadarMsgInfo info = getItem(position);
		viewHolder.nameView.setText(info.getName());
		// A null or empty last message is shown as an empty string.
		viewHolder.msgView.setText(TextUtils.isEmpty(info.getLastMsg()) ? ""
				: info.getLastMsg());
		// Time is shown to the minute, after the stored value is divided by 1000 for TimeUtil.
		viewHolder.timeView.setText(TimeUtil.toDateWithFormat(
				info.getTime() / 1000, "yyyy-MM-dd HH:mm"));
		// The consultant wins when both are present, and the level view is hidden in both
		// branches. When neither is present, the head image, level and house text are left as they
		// were.
		if (info.getConsultant() != null) {
			viewHolder.headView.setImageUrl(info.getConsultant().getU_headimg());
			viewHolder.levelView.setVisibility(View.GONE);
			viewHolder.houseView.setText(info.getConsultant().getU_house());
		} else if (info.getBrokerInfo() != null) {
			viewHolder.headView.setImageUrl(info.getBrokerInfo().getSmallphoto());
			viewHolder.levelView.setVisibility(View.GONE);
			viewHolder.houseView.setText(info.getBrokerInfo().getAgentshortname());
		}
		// The marker is GONE when there is nothing new, so it takes no space in the row.
		viewHolder.unReadView.setVisibility(info.isHasNew() ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	private class ViewHolder {
		HouseDraweeView headView;
		TextView nameView;
		TextView houseView;
		TextView msgView;
		TextView timeView;
		TextView levelView;
		View unReadView;
	}
}
