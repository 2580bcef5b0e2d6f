/*
 * Shows promotion coupons as list rows, with the description, short house name, range and date
 * texts taken from each PromotionDetail. The status string chooses the row's backgrounds and
 * whether a stamp icon appears. Rows are reused through a Holder stored in the view tag.
 */
package com.jalrarix.newhouse.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.taofang.net.model.PromotionDetail;

public class NewHouseCouponAdapter  extends BaseListAdapter<PromotionDetail> {
	public NewHouseCouponAdapter(Context context)
	{
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	private LayoutInflater mInflater;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView == null) {
			// The Holder is filled only when a row is first inflated; recycled rows take it back
			// from the tag.
			convertView=mInflater.inflate(R.layout.ten_year_activity_item, null);
			holder=new Holder();
			holder.bgTop =(LinearLayout) convertView.findViewById(R.id.coupon_bg_top);
			holder.bgBottom=(LinearLayout) convertView.findViewById(R.id.coupon_bg_bottom);
			holder.discountDetail=(TextView) convertView.findViewById(R.id.discount_detail);
			holder.lp=(TextView) convertView.findViewById(R.id.lp_name);
			holder.limit=(TextView) convertView.findViewById(R.id.acitivity_limit);
			holder.deadLine=(TextView) convertView.findViewById(R.id.acitivity_deadline);
			holder.status=(ImageView) convertView.findViewById(R.id.discount_status);
			convertView.setTag(holder);
			
		}else {
			holder=(Holder) convertView.getTag();
		}
		
		PromotionDetail itemData = getItem(position);
		
		// A null item leaves a recycled row showing whatever it last displayed.
		if(itemData != null)
		{
			holder.discountDetail.setText(itemData.getPromotion_desc());
			holder.lp.setText(itemData.getPromotion_lpShortName());
			holder.limit.setText(itemData.getPromotion_rangerDesc());
			holder.deadLine.setText(itemData.getPromotion_dateDesc());
			
			// "1" hides the stamp and uses the normal backgrounds, "2" shows the received stamp on
			// normal backgrounds, and "3" shows the expired stamp on grey backgrounds. Any other
			// value changes neither the stamp nor the backgrounds, so a recycled row keeps the
			// settings of its earlier coupon.
			if("1".equals(itemData.getPromotion_status())){//未使用
				holder.status.setVisibility(View.GONE);
				holder.bgTop.setBackgroundResource(R.drawable.img_yhq_bg_top);
				holder.bgBottom.setBackgroundResource(R.drawable.img_yhq_bg_foot);
			}else if("2".equals(itemData.getPromotion_status())){//已领取
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setImageResource(R.drawable.icon_ylq_small);
				holder.bgTop.setBackgroundResource(R.drawable.img_yhq_bg_top);
				holder.bgBottom.setBackgroundResource(R.drawable.img_yhq_bg_foot);
			}else if("3".equals(itemData.getPromotion_status())){//已失效
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setImageResource(R.drawable.icon_ysx_small);
				holder.bgTop.setBackgroundResource(R.drawable.img_yhq_bg_grey_top);
				holder.bgBottom.setBackgroundResource(R.drawable.img_yhq_bg_grey_foot);
				
			}
		}
		
		
		return convertView;
	}

	
	class Holder
	{
		private LinearLayout bgTop;
		private LinearLayout bgBottom;
		private TextView discountDetail;
		private TextView lp;
		private TextView limit;
		private TextView deadLine;
		private ImageView status;
	}
	
}
