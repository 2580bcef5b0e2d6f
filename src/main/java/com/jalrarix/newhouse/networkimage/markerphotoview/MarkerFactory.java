/*
 * Renders a building marker by inflating a layout, filling in its name and sale state, and turning
 * the laid-out view into a standalone BitmapDrawable. The Context overload only derives the
 * inflater and resources, then delegates. Checked markers get the red background and unchecked
 * ones the orange. The state text is colored by whether it is one of the two for-sale values.
 */
package com.jalrarix.newhouse.networkimage.markerphotoview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

public class MarkerFactory {

    public static BitmapDrawable createLouDongMarker(Context context, String name, String state, int checked) {
        return createLouDongMarker(LayoutInflater.from(context), context.getResources(), name, state, checked);
    }

    public static BitmapDrawable createLouDongMarker(LayoutInflater layoutInflater, Resources resources, String name,
                                                     String state, int checked) {
        View view = layoutInflater.inflate(R.layout.new_house_loudong_marker, null);
        TextView loudongMarkerName = (TextView) view.findViewById(R.id.loudong_marker_name);
        TextView loudongMarkerState = (TextView) view.findViewById(R.id.new_house_loudong_marker_state);
        // Only 1 counts as checked; any other value takes the unchecked styling.
        if (checked == 1) {
            if ("可售".equals(state) || "在售".equals(state)) {
                loudongMarkerState.setTextColor(Color.parseColor("#ffe33737"));
            } else {
                loudongMarkerState.setTextColor(Color.parseColor("#ff939393"));
            }
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_loudong_marker_red));
        } else {
            if ("可售".equals(state) || "在售".equals(state)) {
                loudongMarkerState.setTextColor(Color.parseColor("#ffff7500"));
            } else {
                loudongMarkerState.setTextColor(Color.parseColor("#ff939393"));
            }
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_loudong_marker_orange));
        }
        loudongMarkerName.setText(name);
        // An empty or null state hides the state line, so the marker shrinks to just the name.
        if (TextUtils.isEmpty(state)) {
            loudongMarkerState.setVisibility(View.GONE);
        } else {
            loudongMarkerState.setText(state);
            loudongMarkerState.setVisibility(View.VISIBLE);
        }


        // The view is never attached to a window, so it must be measured unconstrained and laid
        // out by hand to get its natural size before it can be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        final Bitmap bitmap = view.getDrawingCache();
        // Copies the drawing cache into a separate bitmap, because the cache belongs to the view
        // and is released just below; the returned drawable keeps only the copy.
        Bitmap tempBitmap =
                Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        bitmap.recycle();
        view.destroyDrawingCache();
        return new BitmapDrawable(resources, tempBitmap);
    }
}
