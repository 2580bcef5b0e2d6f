/*
 * Lists image buckets as rows showing each bucket's name and count. The row at selectedItem is
 * painted gray and every other row transparent.
 */
package com.jalrarix.library.ui.views.image;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalrarix.library.R;

public class ImageBucketAdapter extends ListAdapter<ImageBucket> {


    public ImageBucketAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_bucket, null);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);

            // Rows span the parent's width with a fixed height of Density.of(45), set once when
            // the row is inflated.
            AbsListView.LayoutParams labp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Density.of(45));
            convertView.setLayoutParams(labp);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        ImageBucket item = list.get(position);
        // For a bucket named Camera holding 12 images, the row reads 'Camera (12) ', trailing
        // space included.
        holder.tv_content.setText(item.getBucketName() + " ("
                + item.getCount() + ") ");

        // The background is set on every bind, so a recycled row loses a stale highlight.
        if (selectedItem == position) {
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
