/*
 * Binds floor-plan photos into list rows with a thumbnail, a size caption and optional name and
 * discount lines. Rows are recycled through a ViewHolder kept in the view's tag, so every field is
 * set again on each call.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class HouseFlatsAdapter extends BaseListAdapter<Photo> {

	public HouseFlatsAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mCurrentView = convertView;
		ViewHolder holder = null;
		// A new row is inflated only when the list has none to recycle; passing the parent with
		// attachToRoot false keeps the layout's own layout parameters.
		if (mCurrentView == null) {
			holder = new ViewHolder();
			mCurrentView = LayoutInflater.from(context).inflate(R.layout.item_flats_list, parent, false);
			holder.mImageView = (HouseDraweeView) mCurrentView.findViewById(R.id.h_flats_img_one);
			holder.mTextView = (TextView) mCurrentView.findViewById(R.id.text_flats_num_one);
			holder.name = (TextView) mCurrentView.findViewById(R.id.text_flats_name);
			holder.discount = (TextView) mCurrentView.findViewById(R.id.text_flats_discount);
			mCurrentView.setTag(holder);
		} else {
			holder = (ViewHolder) mCurrentView.getTag();
		}
		// For a list position below the count the modulo leaves it unchanged: position 3 of 5
		// gives item 3.
		Photo info = getItem(position % getCount());
		holder.mImageView.setImageUrl(info.getP_thumb());
		holder.mImageView.setDefaultImageResId(R.drawable.bg_default_img_detail);
		holder.mImageView.setErrorImageResId(R.drawable.bg_default_img_detail);
		// A tag containing the square-metre sign is shown as the caption; otherwise layout and
		// area are joined with one space.
		if (info.getP_tag() != null && info.getP_tag().indexOf("㎡") >= 0) {
			holder.mTextView.setText(info.getP_tag());
		} else {
			holder.mTextView.setText(info.getP_layout() + " " + info.getP_area());
		}
		// Name and discount are each shown only when non-empty, and each branch sets visibility so
		// a recycled row carries none over from its earlier item.
		if(!StringUtils.isEmpty(info.getP_name())){
			holder.name.setText(info.getP_name());
			holder.name.setVisibility(View.VISIBLE);
		}else{
			// Hidden views are made visible again above, so a recycled row shows name or discount
			// when its new item has them.
			holder.name.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(info.getP_yh())){
			holder.discount.setText(info.getP_yh());
			holder.discount.setVisibility(View.VISIBLE);
		}else{
			holder.discount.setVisibility(View.GONE);
		}
		return mCurrentView;
	}
	
	private class ViewHolder{
		HouseDraweeView mImageView;
		TextView mTextView;
		TextView name;
		TextView discount;
	}
}
