/*
 * Lists image buckets in fixed-height rows. Each row shows the bucket name with its count in
 * parentheses, and the row at selectedItem is painted gray while the others stay transparent.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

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
            // Row height comes from Density.of(45) and is set once, when the row is inflated.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    Density.of(45)));
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket bucket = list.get(position);
        holder.tv_content.setText(bucket.getBucketName() + " (" + bucket.getCount() + ") ");

        // The background is set on every bind so a reused row never keeps the highlight of its
        // previous position.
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
