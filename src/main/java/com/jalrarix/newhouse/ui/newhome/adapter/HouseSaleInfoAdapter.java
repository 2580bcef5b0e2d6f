/*
 * Fills a list of sale-info entries, each row showing the entry's add time as a date, its summary
 * and, when present, a clickable link. getView reuses recycled rows through a tagged ViewHolder,
 * then binds the SaleInfo at that position. When the entry has links, only the first link's title
 * is shown, underlined, and tapping it opens UrlGetActivity on that link's URL.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.newhouse.ui.UrlGetActivity;

public class HouseSaleInfoAdapter extends BaseListAdapter<SaleInfo> {
	private LayoutInflater inflater;

	public HouseSaleInfoAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final SaleInfo saleInfo;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_house_sale_info, null);
			holder = new ViewHolder();
			holder.txt_sale_title=(TextView) convertView.findViewById(R.id.txt_sale_title);
			holder.txt_sale_info= (TextView) convertView.findViewById(R.id.txt_sale_info);
			holder.txt_link=(TextView) convertView.findViewById(R.id.txt_link);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		saleInfo = getItem(position);
		// The add time is handed to TimeUtil with a year-month-day pattern that uses the 年, 月 and
		// 日 markers.
		holder.txt_sale_title.setText(TimeUtil.toDateWithFormat(saleInfo.getAddtime(), "yyyy年MM月dd日"));
		holder.txt_sale_info.setText(saleInfo.getSummary());
		// A null link list and an empty one both hide the link view, so a recycled row that showed
		// a link is hidden again here.
		if(saleInfo.getLinks()!=null && !saleInfo.getLinks().isEmpty()){
			holder.txt_link.setText(saleInfo.getLinks().get(0).getTitle());
			holder.txt_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// A new listener is set on each bind and captures this position's SaleInfo, so a
			// recycled row never opens the previous entry's link.
			holder.txt_link.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,UrlGetActivity.class);
					intent.putExtra(UrlGetActivity.INTENT_URL, saleInfo.getLinks().get(0).getLink());
					// INTENT_NO_SHARE is passed as true for every link opened from this list.
					intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
					context.startActivity(intent);
				}
			});
			holder.txt_link.setVisibility(View.VISIBLE);
		}else{
			holder.txt_link.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView txt_sale_title,txt_sale_info,txt_link;
	}
}
