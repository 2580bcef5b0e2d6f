/*
 * Binds BrillentRequset items to rows inflated from item_brillent_request, keeping each row's
 * child views in a ViewHolder stored as the view tag so recycled rows skip the lookups. Each row
 * shows either a footer layout or the request details, chosen by the item's isHasMoreData flag.
 * getCategory turns the item's numeric ask type into the label shown in the category field.
 */
package com.jalrarix.newhouse.ui.news.adapter;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.BrillentRequset;

public class BrillentRequestAdapter extends BaseListAdapter<BrillentRequset> {

	private LayoutInflater inflater;
	private Context context;
	private int channel;

	public BrillentRequestAdapter(Context context) {
		super(context);
		this.context = context;
		inflater=LayoutInflater.from(context);
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// children are looked up once; a recycled row gets its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_brillent_request, null);
			holder = new ViewHolder();
			holder.content_layout=(RelativeLayout) convertView.findViewById(R.id.data_layout);
			holder.noData_layout=(LinearLayout) convertView.findViewById(R.id.has_no_more_layout);
			holder.iconView=(ImageView) convertView.findViewById(R.id.icon);
			holder.requestName=(TextView) convertView.findViewById(R.id.requseter_name);
			holder.requestCategory=(TextView) convertView.findViewById(R.id.requset_category);
			holder.requestContent=(TextView) convertView.findViewById(R.id.requset_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BrillentRequset content=getItem(position);
		//判断界面显示
		if (!content.isHasMoreData()) {
			holder.content_layout.setVisibility(View.GONE);
			holder.noData_layout.setVisibility(View.VISIBLE);
		}else {
			holder.content_layout.setVisibility(View.VISIBLE);
			holder.noData_layout.setVisibility(View.GONE);
			// A null or empty user name falls back to a fixed placeholder name rather than leaving
			// the field blank.
			if (TextUtils.isEmpty(content.getUname())) {
				holder.requestName.setText("365网友");
			}else {
				holder.requestName.setText(content.getUname());
			}
			holder.requestContent.setText(content.getAsk());
			holder.requestCategory.setText(getCategory(content.getAsktype()));
		}
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout content_layout;
		LinearLayout noData_layout;
		ImageView iconView;
		TextView requestName,requestCategory,requestContent;
	}

	/**
	 * Types 1 to 4 each get their own label. Type 5 and any other value, such as 0 or -1, fall to
	 * the same "other" label, so the method always returns a non-null string.
	 */
	public String getCategory(int type){
		String category;
		switch (type) {
		case 1:
			category="户型";
			break;
		case 2:
			category="价格";
			break;
		case 3:
			category="区位";
			break;
		case 4:
			category="配置";
			break;
		case 5:
			category="其他";
			break;
		default:
			category="其他";
			break;
		}
		return category;
	}

}
