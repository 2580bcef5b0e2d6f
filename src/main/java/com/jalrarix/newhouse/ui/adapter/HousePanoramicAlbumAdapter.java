/*
 * Binds HousePhotoAlbum entries from the BaseListAdapter list to grid cells that show a title, a
 * count in parentheses and a cover image. Cells are recycled through a ViewHolder in the view tag,
 * and the album last bound is kept in a field between calls.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HousePhotoAlbum;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

import java.util.List;

/**
 * Album grid adapter. The two-argument constructor keeps the given list as the adapter's items.
 */
public class HousePanoramicAlbumAdapter extends BaseListAdapter<HousePhotoAlbum>{

	public HousePanoramicAlbumAdapter(Context context,
			List<HousePhotoAlbum> list) {
		super(context);
		setList(list);
	}

	public HousePanoramicAlbumAdapter(Context context) {
		super(context);
	}

	private HousePhotoAlbum album;

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_house_panoramic_album, null);
			viewHolder.albumImg = (HouseDraweeView) convertView.findViewById(R.id.album_photo_img);
			viewHolder.albumTitle = (TextView) convertView.findViewById(R.id.album_photo_title);
			viewHolder.albumNum = (TextView) convertView.findViewById(R.id.album_photo_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The album for this position replaces the one kept from the previous call only when the
		// list has items.
		if (list != null && list.size() > 0) {
			album = list.get(position);
		}

		if (album != null) {
			// An empty name leaves the title untouched, which on a recycled cell is the text it
			// showed before.
			if (!TextUtils.isEmpty(album.getH_name())) {
				viewHolder.albumTitle.setText(album.getH_name());
			}
			String url = album.getH_img();
			// A count of "12" shows as "( 12 )"; a null or empty count shows "( 0 )".
			if (!TextUtils.isEmpty(album.getH_num())) {
				viewHolder.albumNum.setText("( " + album.getH_num() + " )");
			} else {
				viewHolder.albumNum.setText("( 0 )");
			}
			// The cover is loaded only when getQjkfdata returns a non-empty list; otherwise the
			// image view keeps whatever it showed before.
			if (album.getQjkfdata() != null && album.getQjkfdata().size()>0) {
				// FIT_XY stretches the picture to fill the cell, and bg_default_ad is shown while
				// loading and when loading fails.
				viewHolder.albumImg.setScaleType(ImageView.ScaleType.FIT_XY);
				viewHolder.albumImg.setDefaultImageResId(R.drawable.bg_default_ad);
				viewHolder.albumImg.setErrorImageResId(R.drawable.bg_default_ad);
	        	viewHolder.albumImg.setImageUrl(url);
			}
		}
		return convertView;
	}

	protected class ViewHolder {
		public HouseDraweeView albumImg;
		public TextView albumTitle;
		public TextView albumNum;
	}
}
