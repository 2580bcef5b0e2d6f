/*
 * Shows AppBrandList pictures in a grid, building each cell in code as a HouseDraweeView instead
 * of inflating a layout. New cells get a height derived from the screen width, a gray background
 * and density-based padding; recycled cells are reused as they are and only their image URL
 * changes.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.AppBrandList;

public class MainSearchGridAdapter extends BaseListAdapter<AppBrandList> {
	
	private Context context;

	public MainSearchGridAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseDraweeView image = null;
		if (convertView == null) {
			image = new HouseDraweeView(context);
			// 计算 width 和屏幕的 densty
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Height is a quarter of the screen width less 56dp: at 1080px wide and density 3,
			// (1080 - 168) / 4 = 228px.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (dm.widthPixels - dm.density * 56)/4);
			image.setLayoutParams(params);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setDefaultImageResId(R.drawable.bg_default_ad);
        	image.setErrorImageResId(R.drawable.bg_default_ad);
			image.setBackgroundColor(context.getResources().getColor(R.color.gray2_common));
			// density小于3时间距为1像素, 否则取density的一半
			int padding = (dm.density < 3)? 1: (int)dm.density/2;
			image.setPadding(padding, padding, padding, padding);
		} else {
			image = (HouseDraweeView) convertView;
		}
		AppBrandList item = getItem(position);
		String imageUri = item.getPicUrl();
		image.setImageUrl(imageUri);
		return image;
	}

}
