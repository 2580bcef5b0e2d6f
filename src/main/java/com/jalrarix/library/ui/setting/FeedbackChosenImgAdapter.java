/*
 * Binds the shared LocalImageInfo list to grid cells: an item with a negative id becomes the add
 * button, and any other item shows its thumbnail with a delete icon. Cell size is computed once
 * from the screen width in the constructor. Clicks go back through OnAddClickListener and
 * OnDelClickListener, which receive the item found at the cell's position when the click happens.
 */
package com.jalrarix.library.ui.setting;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.LocalImageInfo;

import java.util.List;

public class FeedbackChosenImgAdapter extends BaseAdapter {

	private final static String TAG = "FeedbackChosenImgAdapter";
	private final static boolean DEBUG = false;

	private Context context;
	private int thumbnailWidth;
	private int thumbnailHeight;
	private List<LocalImageInfo> data;
	private OnAddClickListener onAddClickListener;
	private OnDelClickListener onDelClickListener;

	public FeedbackChosenImgAdapter(Context context,
			List<LocalImageInfo> data) {
		this.context = context;
		this.data = data;

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		// Screen width minus 24dp, split into four columns, minus 13dp per cell; cells are square.
		// For example, 1080px at density 3 gives (1080 - 72) / 4 - 39 = 213px.
		thumbnailWidth = (dm.widthPixels - (int) (24 * dm.density)) / 4
				- (int) (13 * dm.density);
		thumbnailHeight = thumbnailWidth;
	}

	public List<LocalImageInfo> getData() {
		return data;
	}

	public void setData(List<LocalImageInfo> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return (this.data != null) ? this.data.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Returns null for a null or empty list; otherwise get(i), which throws for an index
		// outside the list.
		return (this.data == null || this.data.size() <= 0) ? null : this.data
				.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public class ViewHolder {
		HouseDraweeView thumbImageView;
		ImageView deleteImageView;
		ImageView addImageView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LocalImageInfo info = data.get(position);

		ViewHolder holder;
		// Inflation and sizing happen only for new views; recycled views keep the sizes set here
		// and reuse their holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			View v = LayoutInflater.from(context).inflate(
					R.layout.item_feedback_pic, null);
			holder.deleteImageView = (ImageView) v.findViewById(R.id.img_del);
			holder.thumbImageView = (HouseDraweeView) v
					.findViewById(R.id.img_thumb);
			holder.addImageView = (ImageView) v.findViewById(R.id.img_add);

			holder.thumbImageView.getLayoutParams().width = thumbnailWidth;
			holder.thumbImageView.getLayoutParams().height = thumbnailHeight;

			holder.addImageView.getLayoutParams().width = thumbnailWidth;
			holder.addImageView.getLayoutParams().height = thumbnailHeight;

			v.setTag(holder);
			convertView = v;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The placeholder cell is hidden once the count reaches 6, that is the placeholder plus
		// five images. Visibility is set in every branch because a recycled cell may last have
		// shown the other kind of item.
		if (info.get_id() < 0) { // Add button
			holder.deleteImageView.setVisibility(View.INVISIBLE);
			holder.thumbImageView.setTag(null);
			if (getCount() >= 6) {
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
				holder.thumbImageView.setVisibility(View.INVISIBLE);
				holder.addImageView.setVisibility(View.VISIBLE);
			}
		} else {
			convertView.setVisibility(View.VISIBLE);
			holder.deleteImageView.setVisibility(View.VISIBLE);
			holder.thumbImageView.setVisibility(View.VISIBLE);
			holder.addImageView.setVisibility(View.INVISIBLE);
			holder.thumbImageView.setImageUrl(info.getThumbnailPath());
		}

		// A new listener is set on each bind and reads data.get(position) at click time, so it
		// reports whatever item is at that index when tapped.
		holder.deleteImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalImageInfo image = data.get(position);
				if (onDelClickListener != null) {
					onDelClickListener.onDelClick(image);
				}
			}
		});

		View.OnClickListener ivClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalImageInfo image = data.get(position);
				// Only the placeholder reacts; tapping a real thumbnail does nothing.
				if (image.get_id() < 0) { // Add button
					if (onAddClickListener != null) {
						onAddClickListener.onAddClick(image);
					}
				}
			}
		};

		holder.thumbImageView.setOnClickListener(ivClick);
		holder.addImageView.setOnClickListener(ivClick);

		return convertView;
	}

	public OnAddClickListener getOnAddClickListener() {
		return onAddClickListener;
	}

	public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
		this.onAddClickListener = onAddClickListener;
	}

	public OnDelClickListener getOnDelClickListener() {
		return onDelClickListener;
	}

	public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
		this.onDelClickListener = onDelClickListener;
	}

	public interface OnAddClickListener {
		public void onAddClick(LocalImageInfo localImageInfo);
	}

	public interface OnDelClickListener {
		public void onDelClick(LocalImageInfo localImageInfo);
	}
}
