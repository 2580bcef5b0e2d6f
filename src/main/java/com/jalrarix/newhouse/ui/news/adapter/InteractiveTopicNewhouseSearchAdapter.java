/*
 * Shows keyword search suggestions as list rows and reports the keyword of a tapped row to a
 * registered OnSearchItemClickListener. getView inflates a row only when there is no view to
 * recycle. It caches that row's child views in a TopCommentViewHolder kept as the view's tag, and
 * later binds read the holder back from the tag. Each bind shows the arrow, fills the name and
 * location from the item at that position and, if a click listener is set at that moment, attaches
 * a handler that captures that item.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.AssociateKeyword;

public class InteractiveTopicNewhouseSearchAdapter  extends BaseListAdapter<AssociateKeyword> {
    private static final String TAG = "ResultListAdapter";
    private static final boolean DEBUG = false;

    private LayoutInflater inflater;
    /**
     * Read both when a row is bound and again when it is tapped, so it should be set before the
     * list binds its rows.
     */
    private OnSearchItemClickListener mOnItemClickListener;
    public InteractiveTopicNewhouseSearchAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopCommentViewHolder holder;
        // A fresh row is inflated and its views are looked up once; recycled rows skip
        // findViewById by reusing the holder stored in the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.fragment_search_result_list_item, null);
            holder = new TopCommentViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.fragment_search_result_list_item_name);
            holder.location = (TextView) convertView.findViewById(R.id.fragment_search_result_list_item_location);
            holder.tvNoRelationResult = (TextView) convertView.findViewById(R.id.tvNoRelationResult);
            holder.ivarrow = (ImageView) convertView.findViewById(R.id.ivarrow);
            holder.llRelationResult = (RelativeLayout) convertView.findViewById(R.id.llRelationResult);
            convertView.setTag(holder);
        }
        else {
            holder = (TopCommentViewHolder) convertView.getTag();
        }
        // The arrow is made visible on every bind, so a recycled row shows it whatever its earlier
        // state was.
        holder.ivarrow.setVisibility(View.VISIBLE);
        final AssociateKeyword keyword = getItem(position);
        if (keyword != null){
            // An empty name leaves the text as it was, so a recycled row can still
            // show the previous item's name.
            if (!TextUtils.isEmpty(keyword.getName())){
                holder.name.setText(keyword.getName());
            }
            if (!TextUtils.isEmpty(keyword.getLocation())){
                holder.location.setText(keyword.getLocation());
            } else {
                // An empty location is cleared here, so a recycled row does not keep the location
                // of the item it showed before.
                holder.location.setText("");
            }
            // The handler is attached only if a listener is set at bind time. Rows bound before
            // setOnItemClickListener get no handler until they are bound again, and a recycled row
            // keeps whatever handler its earlier bind gave it.
            if (mOnItemClickListener != null){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is checked again at click time, so clearing the listener after
                        // binding stops any further callbacks.
                        if (mOnItemClickListener != null){
                            mOnItemClickListener.onSearchItemClick(keyword);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    private SearchRelationListener mSearchRelationListener;

    public interface SearchRelationListener{
        void onSearchSelect(String keywords);
    }

    public void setSearchStatusListener(SearchRelationListener leitoOnclickListner){
        mSearchRelationListener=leitoOnclickListner;
    }

    public void setOnItemClickListener(OnSearchItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnSearchItemClickListener {
        void onSearchItemClick(AssociateKeyword search);
    }
    /**
     * Caches a row's child views so that rebinding a recycled row needs no new view lookups.
     */
    public class TopCommentViewHolder {
        TextView name;
        TextView location;
        TextView tvNoRelationResult;
        RelativeLayout llRelationResult;
        ImageView ivarrow;
    }
}
