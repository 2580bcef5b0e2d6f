/*
 * Fills list rows for request items. getView inflates a row only when no recycled view is passed,
 * caches its child views in a ViewHolder tag, and then does one of two things. It either shows a
 * no-more-data placeholder, or it fills the name, the question text and a category label from
 * getCategory. The channel value is only stored and returned.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.model.BrillentRequset;
import com.jalrarix.news.R;

public class BrillentRequestAdapter extends BaseListAdapter<BrillentRequset> {
	private Context context;
	private LayoutInflater inflater;

	private int channel;

	public BrillentRequestAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is given. The holder stored as the tag lets
		// later calls skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_brillent_request, null);
			holder = new ViewHolder();
			holder.content_layout = (RelativeLayout) convertView
					.findViewById(R.id.data_layout);
			holder.noData_layout = (LinearLayout) convertView
					.findViewById(R.id.has_no_more_layout);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.requestName = (TextView) convertView
					.findViewById(R.id.requseter_name);
			holder.requestCategory = (TextView) convertView
					.findViewById(R.id.requset_category);
			holder.requestContent = (TextView) convertView
					.findViewById(R.id.requset_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BrillentRequset brillentRequset = getItem(position);
		// An item whose isHasMoreData() is false acts as an end-of-list marker. Only the
		// placeholder shows, and the method returns before any text is set, so a recycled row
		// keeps its old text, hidden.
		if (!brillentRequset.isHasMoreData()) {
			holder.content_layout.setVisibility(View.GONE);
			holder.noData_layout.setVisibility(View.VISIBLE);
			return convertView;
		} else {
			// Both visibilities are reset because a recycled row may come from a placeholder item.
			holder.content_layout.setVisibility(View.VISIBLE);
			holder.noData_layout.setVisibility(View.GONE);

		}

		// A null or empty user name falls back to a fixed label.
		if (TextUtils.isEmpty(brillentRequset.getUname())) {
			holder.requestName.setText("365网友");
		} else {
			holder.requestName.setText(brillentRequset.getUname());
		}
		holder.requestContent.setText(brillentRequset.getAsk());
		holder.requestCategory.setText(getCategory(brillentRequset
				.getAsktype()));
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout content_layout;
		LinearLayout noData_layout;
		ImageView iconView;
		TextView requestName;
		TextView requestCategory;
		TextView requestContent;
	}

	/**
	 * Maps ask types 1 to 4 to their own labels. Type 5 and every other value, including 0 or
	 * negatives, give the same last label, so the result is never null.
	 */
	public String getCategory(int asktype) {
		String category;
		switch (asktype) {
		case 1:
			category = "户型";
			break;
		case 2:
			category = "价格";
			break;
		case 3:
			category = "区位";
			break;
		case 4:
			category = "配置";
			break;
		case 5:
			category = "其他";
			break;
		default:
			category = "其他";
			break;
		}
		return category;
	}
}
