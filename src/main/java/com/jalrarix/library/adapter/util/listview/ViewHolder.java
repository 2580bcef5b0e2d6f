/*
 * Wraps one ListView row. get either inflates the layout and creates a holder that stores itself
 * in the row's tag, or pulls the holder out of a recycled row's tag and updates its position.
 * getView finds child views by id once and caches them in a SparseArray, and the chainable setters
 * write text, visibility, images and click listeners through that cache.
 */
package com.jalrarix.library.adapter.util.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView row holder: kept in the row's tag, caches the views looked up by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews;
    protected int mPosition;
    private final View mConvertView;
    private final Context mContext;
    protected int mLayoutId;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        mContext = context;
        mConvertView = itemView;
        mPosition = position;
        mViews = new SparseArray<>();
        // The tag is how get recovers this holder from a recycled convertView, so the row's tag
        // must not be replaced.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewHolder holder = new ViewHolder(context, itemView, parent, position);
            // The layout id is recorded only on the inflate path; a recycled holder keeps the id
            // from its own creation.
            holder.mLayoutId = layoutId;
            return holder;
        }
        // The recycled row's tag must be a ViewHolder made here, or this cast fails.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id caches null, so it is looked up again on the next call.
            mViews.put(viewId, view);
        }
        // Unchecked cast: a mismatch between the caller's type and the real view surfaces as a
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public int getItemPosition() {
        return mPosition;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take no room in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
