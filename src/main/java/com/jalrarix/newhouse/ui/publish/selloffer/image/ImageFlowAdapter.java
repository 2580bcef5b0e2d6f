/*
 * Supplies one zoomable PhotoView page per image item. Each page loads the full-size image by
 * removing "/thumb/" from the item's path and carries the tap listener given to the constructor.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFlowAdapter extends ListAdapter<ImageItem> {
    private PhotoViewAttacher.OnViewTapListener onTapListener;

    public ImageFlowAdapter(Context context) {
        super(context);
    }

    public ImageFlowAdapter(Context context, PhotoViewAttacher.OnViewTapListener onTapListener) {
        super(context);
        this.onTapListener = onTapListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            v = new PhotoView(context);

        }
        PhotoView iv = (PhotoView) v;
        // Positions beyond the list load nothing; for example ".../thumb/a.jpg" loads ".../a.jpg".
        if (list != null && position < list.size())
            ImageLoaderUtil.getInstance().displayImage(list.get(position).getImagePath().replaceAll("/thumb/", "/"), iv);
        // With the one-argument constructor this listener is null.
        iv.setOnViewTapListener(onTapListener);
        return v;
    }
}
