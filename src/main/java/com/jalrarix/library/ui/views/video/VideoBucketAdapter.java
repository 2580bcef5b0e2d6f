/*
 * Renders one row per video folder in the picker's drop-down. Each row is 45dp high and shows the
 * folder name with its count, and the row at selectedItem is shaded gray. Rows are recycled
 * through a view holder.
 */
package com.jalrarix.library.ui.views.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.library.ui.views.image.ListAdapter;

public class VideoBucketAdapter extends ListAdapter<VideoBucket>{


	public VideoBucketAdapter(Context context ) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_bucket, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Density.of(45)));
			convertView.setTag(holder);
		} else {
            holder = (Holder) convertView.getTag();
        }
		VideoBucket bucket = list.get(position);
		// For a folder named Camera with 12 videos, the row reads "Camera (12) ".
		holder.tv_content.setText(bucket.getBucketName() + " (" + bucket.getCount() + ") ");
		// selectedItem is set by the activity when a folder is chosen. Recycled rows get their
		// background reset here, so only one row is shaded.
		if(selectedItem == position){
			convertView.setBackgroundColor(Color.GRAY);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
	
	class Holder {
		private TextView tv_content;
	}
}
