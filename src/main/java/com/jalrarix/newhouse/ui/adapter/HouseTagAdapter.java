/*
 * Displays house tags as non-interactive rows, each with a title and an icon chosen by the tag's
 * numeric id. getView inflates a new row on every call instead of reusing convertView, and getIcon
 * maps the id to a background drawable. The list comes from the two-argument constructor or
 * setData and must be set before the adapter is attached, since getCount reads its size directly.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseTag;

import java.util.List;

public class HouseTagAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private List<HouseTag> data;
	private NewHouseApplication appContext;
	
	public HouseTagAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public HouseTagAdapter(Context context,List<HouseTag> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.appContext = (NewHouseApplication) context.getApplicationContext();
	}

	public List<HouseTag> getData() {
		return data;
	}

	public void setData(List<HouseTag> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// Requires data to be non-null; the one-argument constructor leaves it unset until setData
		// is called.
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating against parent with attachToRoot false gives the row the parent's layout
		// params without adding it to the parent here.
		View view = inflater.inflate(R.layout.item_housetag, parent, false);
		HouseTag houseTag = data.get(position);

		TextView title = (TextView) view.findViewById(R.id.title);
		ImageView icon = (ImageView)view.findViewById(R.id.icon_red);
		// The id string must hold a decimal integer; Integer.parseInt throws NumberFormatException
		// on anything else, such as letters.
		getIcon(icon,Integer.parseInt(houseTag.getId()));
		title.setText(houseTag.getTitle());
		// Disabled, non-clickable rows cannot be selected or tapped, so the tags are display only.
		view.setClickable(false);
		view.setEnabled(false);
		return view;
	}

	/**
	 * 根据标签id设置图标背景
	 * @param icon
	 * @param id
	 */
	private void getIcon(ImageView icon, int id) {
		// Several ids share a drawable: 1 and 2 use icon_ds, 8 and 16 icon_wifi, 9 and 10
		// icon_bed, 11 to 14 icon_yg, and 17 gets the same icon_ms as any unlisted id such as 0 or
		// 42.
		switch (id) {
		case 1:
			icon.setBackgroundResource(R.drawable.icon_ds);	
			break;
		case 2:
			icon.setBackgroundResource(R.drawable.icon_ds);
			break;	
		case 3:
			icon.setBackgroundResource(R.drawable.icon_bx);	
			break;
		case 4:
			icon.setBackgroundResource(R.drawable.icon_xyj);	
			break;							
		case 5:
			icon.setBackgroundResource(R.drawable.icon_rsq);
			break;
		case 6:
			icon.setBackgroundResource(R.drawable.icon_cook);
			break;
		case 7:
			icon.setBackgroundResource(R.drawable.icon_diant);
			break;
		case 8:
			icon.setBackgroundResource(R.drawable.icon_wifi);
			break;
		case 9:
			icon.setBackgroundResource(R.drawable.icon_bed);
			break;
		case 10:
			icon.setBackgroundResource(R.drawable.icon_bed);
			break;	
		case 11:
			icon.setBackgroundResource(R.drawable.icon_yg);
			break;
		case 12:
			icon.setBackgroundResource(R.drawable.icon_yg);
			break;
		case 13:
			icon.setBackgroundResource(R.drawable.icon_yg);
			break;	
		case 14:
			icon.setBackgroundResource(R.drawable.icon_yg);
			break;	
		case 15:
			icon.setBackgroundResource(R.drawable.icon_wbl);
			break;	
		case 16:
			icon.setBackgroundResource(R.drawable.icon_wifi);
			break;	
		case 17:
			icon.setBackgroundResource(R.drawable.icon_ms);
			break;	
		default:
			icon.setBackgroundResource(R.drawable.icon_ms);
			break;
		}
	}
}
