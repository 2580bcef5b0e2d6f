/*
 * Renders markers into bitmaps. It inflates one layout, fills its name and state labels, and
 * measures it at natural size. It then copies the drawing cache into a new ARGB_8888 bitmap
 * wrapped in a BitmapDrawable. The state string picks the background drawable and, when checked,
 * the label fill; unrecognised or null states fall back to orange. Shop markers reuse the layout
 * with the state label hidden. The Context overloads derive the inflater and resources, and the
 * boolean overload maps to 1 or 0.
 */
package com.jalrarix.library.networkimage.markerphotoview;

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

import com.jalrarix.library.R;

/**
 * The drawing-cache calls below are deprecated Android APIs; this annotation silences those
 * warnings.
 */
@SuppressWarnings("deprecation")
public class MarkerFactory {

    public static BitmapDrawable createLouDongMarker(Context context, String title, String state, int check) {


        return createLouDongMarker(LayoutInflater.from(context), context.getResources(), title, state, check);
    }

    public static BitmapDrawable createLouDongMarker(LayoutInflater layoutInflater, Resources resources, String title, String state, boolean check) {
        return createLouDongMarker(layoutInflater, resources, title, state, check ? 1 : 0);
    }

    /**
     * A check of 1 selects the highlighted style; any other value, including 0, gives the plain
     * style.
     */
    public static BitmapDrawable createLouDongMarker(LayoutInflater layoutInflater, Resources resources, String title, String state, int check) {
        View view = layoutInflater.inflate(R.layout.new_house_loudong_marker, null);
        TextView tx = (TextView) view.findViewById(R.id.loudong_marker_name);
        TextView stateTV = (TextView) view.findViewById(R.id.new_house_loudong_marker_state);


        tx.setText(title);


        // A null or empty state hides the label, but the switches below still run and choose the
        // orange default.
        if (TextUtils.isEmpty(state)) {
            stateTV.setVisibility(View.GONE);
        } else {
            stateTV.setText(state);
            stateTV.setVisibility(View.VISIBLE);
        }

        if (check == 1) {
            stateTV.setTextColor(Color.WHITE);
            // A switch on a null String throws NullPointerException, so null is mapped to "".
            switch (state == null ? "" : state) {
                // The four recognised states map to green, orange, blue and grey; the label fill
                // and the drawable use the same colour family.
                case "待售":
                    stateTV.setBackgroundColor(Color.parseColor("#26C281"));
                    view.setBackgroundResource(R.drawable.icon_state_green);
                    break;
                case "在售":
                    stateTV.setBackgroundColor(Color.parseColor("#f85b33"));
                    view.setBackgroundResource(R.drawable.icon_state_orange);
                    break;
                case "已售":
                    stateTV.setBackgroundColor(Color.parseColor("#3b9ee0"));
                    view.setBackgroundResource(R.drawable.icon_state_blue);
                    break;
                case "不可售":
                    stateTV.setBackgroundColor(Color.parseColor("#b6b4c2"));
                    view.setBackgroundResource(R.drawable.icon_state_grey);
                    break;
                default:
                    stateTV.setBackgroundColor(Color.parseColor("#f85b33"));
                    view.setBackgroundResource(R.drawable.icon_state_orange);
                    break;
            }
        } else {
            // Plain style: dark text on a white label, while the background drawable still follows
            // the state.
            stateTV.setTextColor(Color.parseColor("#404040"));
            stateTV.setBackgroundColor(Color.WHITE);

            switch (state == null ? "" : state) {
                case "待售":
                    view.setBackgroundResource(R.drawable.icon_state_green);
                    break;
                case "在售":
                    view.setBackgroundResource(R.drawable.icon_state_orange);
                    break;
                case "已售":
                    view.setBackgroundResource(R.drawable.icon_state_blue);
                    break;
                case "不可售":
                    view.setBackgroundResource(R.drawable.icon_state_grey);
                    break;
                default:
                    view.setBackgroundResource(R.drawable.icon_state_orange);
                    break;
            }
        }


        // UNSPECIFIED specs let the view take its natural size, and layout must follow so the
        // drawing cache is built at that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap viewBitmap = view.getDrawingCache();
        // The cache is copied into a bitmap this method owns, so the cache can be recycled; the
        // returned drawable keeps destBitmap.
        Bitmap destBitmap = Bitmap.createBitmap(viewBitmap.getWidth(), viewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        Paint paint = new Paint();
        // 去锯齿
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(viewBitmap, 0, 0, paint);
        // Recycling comes after drawBitmap, because the cache's pixels are needed for the copy.
        viewBitmap.recycle();
        view.destroyDrawingCache();

        return new BitmapDrawable(resources, destBitmap);
    }

    /**
     * Shop marker: the title only, with no state-based background, so the layout's own background
     * stays.
     */
    public static BitmapDrawable createShopMarker(Context context, String title) {

        return createShopMarker(LayoutInflater.from(context), context.getResources(), title);
    }

    public static BitmapDrawable createShopMarker(LayoutInflater layoutInflater, Resources resources, String title) {
        View view = layoutInflater.inflate(R.layout.new_house_loudong_marker, null);
        TextView tx = (TextView) view.findViewById(R.id.loudong_marker_name);
        TextView stateTV = (TextView) view.findViewById(R.id.new_house_loudong_marker_state);

        tx.setText(title);
        // No state for shops, so the label is always hidden.
        stateTV.setVisibility(View.GONE);

        // The same measure, layout, copy and recycle steps as createLouDongMarker.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap viewBitmap = view.getDrawingCache();
        Bitmap destBitmap = Bitmap.createBitmap(viewBitmap.getWidth(), viewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        Paint paint = new Paint();
        // 去锯齿
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(viewBitmap, 0, 0, paint);
        viewBitmap.recycle();
        view.destroyDrawingCache();

        return new BitmapDrawable(resources, destBitmap);
    }

}
