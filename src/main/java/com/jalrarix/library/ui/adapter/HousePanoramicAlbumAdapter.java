/*
 * Shows a grid of photo albums, each cell with a title, a count in parentheses and a picture.
 * Items live in the base class list, given to the first constructor or set later. getView reuses a
 * tagged holder and reads the album for the position into a field before filling the cell. A
 * picture URL is loaded only for albums that carry panorama data; other albums get the default
 * image.
 */
package com.jalrarix.library.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.HousePhotoAlbum;

import java.util.List;

/**
 * Album grid. The first constructor keeps the given list as the adapter's items.
 */
public class HousePanoramicAlbumAdapter extends BaseListAdapter<HousePhotoAlbum> {
	/**
	 * Holds the album read by the latest getView call and is replaced only when the list has
	 * items.
	 */
	private HousePhotoAlbum album;

	public HousePanoramicAlbumAdapter(Context context,
			List<HousePhotoAlbum> list) {
		super(context);
		setList(list);
	}

	public HousePanoramicAlbumAdapter(Context context) {
		super(context);
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder= null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_house_panoramic_album, null);
			holder.albumImg = (HouseDraweeView) convertView
					.findViewById(R.id.album_photo_img);
			holder.albumTitle = (TextView) convertView
					.findViewById(R.id.album_photo_title);
			holder.albumNum = (TextView) convertView
					.findViewById(R.id.album_photo_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With an empty list, album keeps its previous value, or null before any album was read.
		if(list.size() > 0){
			album = list.get(position);
		}
		if (album != null) {
			if (!TextUtils.isEmpty(album.getH_name()))
				holder.albumTitle.setText(album.getH_name());
			String pic_url=album.getH_img();
			// A count of "12" shows as "( 12 )", and an empty or null count shows as "( 0 )".
			if (!TextUtils.isEmpty(album.getH_num()))
				holder.albumNum.setText("( " + album.getH_num() + " )");
			else  holder.albumNum.setText("( " +"0"+ " )");
			// The picture loads only when the album has panorama data, otherwise the default
			// image is shown.
			if (album.getQjkfdata() != null && album.getQjkfdata().size() > 0) {
				// FIT_XY stretches the loaded picture to the view's bounds. It is set only in this
				// branch, together with the fallback images.
				holder.albumImg.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.albumImg.setDefaultImageResId(R.drawable.bg_default_ad);
				holder.albumImg.setErrorImageResId(R.drawable.bg_default_ad);
				holder.albumImg.setImageUrl(pic_url);
			} else {
				holder.albumImg.setImageResource(R.drawable.bg_default_ad);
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
