/*
 * Shows Photo items as square thumbnails loaded from each photo's URL, with a placeholder used as
 * both the default and the error image. getView reuses a holder tagged on the cell view and binds
 * the picture only. The item comes from the base adapter's getItem.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Photo;

public class HousePhotoAdapter extends BaseListAdapter<Photo> {

	private static final String TAG="HousePhotoAdapter";
	private Context mContext;
	private LayoutInflater inflater;

	public HousePhotoAdapter(Context context){
		super(context);
		this.mContext=context;
		inflater=LayoutInflater.from(mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_photo_wall, null);
			holder.album_pic = (HouseDraweeView) convertView.findViewById(R.id.album_pic);
			holder.album_title = (TextView) convertView.findViewById(R.id.album_title);
			holder.album_num = (TextView) convertView.findViewById(R.id.album_num);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Photo photo=getItem(position);
		// Converts 60 dp to pixels for both sides through DensityUtil, using the base class
		// context.
		holder.album_pic.setResizeOptions(DensityUtil.dip2px(context, 60f), DensityUtil.dip2px(context,60f));//正方形，宽和高相同
		holder.album_pic.setImageUrl(photo.getP_url());
		holder.album_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
		holder.album_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
		// FIT_XY stretches the picture to fill the cell.
		holder.album_pic.setScaleType(ImageView.ScaleType.FIT_XY);
		
		return convertView;
	}
	
	private static class ViewHolder{
		HouseDraweeView album_pic;
		TextView album_title;
		TextView album_num;
	}

}
