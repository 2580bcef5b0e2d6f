/*
 * RecyclerView adapter that shows ImageItem pictures loaded from each item's image path and marks
 * the first cell with a badge view. Holders look up their views once when created;
 * onBindViewHolder then sets the URL and the badge visibility. The list is held by reference and
 * replaced through setData.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MenuViewHolder> {
	
	private Context context;
	private LayoutInflater inflater;
	private List<ImageItem> data;
	private NewHouseApplication appContext;

	public ImageAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public ImageAdapter(Context context,List<ImageItem> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.appContext = (NewHouseApplication) context.getApplicationContext();
	}

	public List<ImageItem> getData() {
		return data;
	}

	public void setData(List<ImageItem> data) {
		this.data = data;
	}
	@Override
	public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_image, parent, false);
		return new MenuViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MenuViewHolder holder, int position) {
		ImageItem homeGridData = data.get(position);
		// The item's path is handed to the network image view on every bind, replacing the picture
		// a recycled cell showed before.
		holder.appImg1.setImageUrl(homeGridData.getImagePath());

		// Both branches set visibility because holders are reused: with three items only position
		// 0 shows the badge, and a holder moved from position 0 to 2 hides it again.
		if (position == 0) {
			holder.icon_red.setVisibility(View.VISIBLE);
		}else{
			holder.icon_red.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the one-argument constructor can be used until setData
		// supplies items.
		return data == null ? 0 : data.size();
	}

	static class MenuViewHolder extends RecyclerView.ViewHolder {
		HouseDraweeView appImg1;
		TextView icon_red;

		public MenuViewHolder(View itemView) {
			super(itemView);
			appImg1 = (HouseDraweeView) itemView.findViewById(R.id.appImg1);
			icon_red = (TextView) itemView.findViewById(R.id.icon_red);

		}
	}

}
