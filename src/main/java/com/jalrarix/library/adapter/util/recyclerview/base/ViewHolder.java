/*
 * Wraps one inflated row view for the recycler adapters: getView finds child views by id once and
 * caches them, and each chainable setter fetches its view through getView and casts it to the type
 * it needs, so a view of the wrong type fails with ClassCastException.
 */
package com.jalrarix.library.adapter.util.recyclerview.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.networkimage.HouseDraweeView;

/**
 * Row holder for the adapters in this package: caches the views looked up by id and offers
 * setters by view id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache of child views by id, filled lazily by getView.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot false applies the parent's layout params without adding the view, leaving
        // that to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cached null reads the same as a missing entry, so an id not found in the row is
        // searched again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: the cast is only tested where the caller assigns the result, e.g. asking for
        // a TextView with an ImageView's id throws there.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        // Returning this lets calls chain, e.g. holder.setText(...).setVisible(...).
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false uses GONE, so the hidden view gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, such as a CheckBox or Switch.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Loads the picture at url into the HouseDraweeView viewId (an icon or avatar).
     */
    public ViewHolder setIconUrl(int viewId, String url) {
        HouseDraweeView view = getView(viewId);
        view.setImageUrl(url);
        return this;
    }

    /**
     * Loads the picture at url into the HouseDraweeView viewId.
     */
    public ViewHolder setImageUrl(int viewId, String url) {
        // Same as setIconUrl; both pass url straight to setImageUrl.
        HouseDraweeView view = getView(viewId);
        view.setImageUrl(url);
        return this;
    }
}
