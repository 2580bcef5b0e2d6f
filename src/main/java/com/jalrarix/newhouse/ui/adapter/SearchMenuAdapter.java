/*
 * Shows a list of SearchBarItem entries as menu cells, each with a name and selected state, plus
 * up and down arrows that show the sort direction when the item has a state. The first and last
 * cells get wider outer margins. A click passes the item to the listener and then rebinds every
 * cell, so changes the listener makes to checked or state appear at once. The data may be null,
 * which counts as zero items.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.searchbar.SearchBarItem;

import java.util.List;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MenuViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    private List<SearchBarItem> data;
    /**
     * Only the two-argument constructor assigns this; the one-argument constructor leaves it null.
     */
    private NewHouseApplication appContext;

    public SearchMenuAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * This does not notify; the caller must refresh the list.
     */
    public void setData(List<SearchBarItem> data) {
        this.data = data;
    }

    public SearchMenuAdapter(Context context, List<SearchBarItem> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        appContext = (NewHouseApplication) context.getApplicationContext();
    }

    public List<SearchBarItem> getData() {
        return data;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final SearchBarItem item = data.get(position);
        holder.title.setText(item.getName());
        holder.title.setSelected(item.getChecked());
        // A state of -1 or below hides both arrows. When the item is checked, state 0 selects the
        // up arrow and state 1 the down arrow. Any other non-negative state leaves the arrows as
        // the recycled view had them.
        if (item.getState() > -1) {
            holder.arrowUp.setVisibility(View.VISIBLE);
            holder.arrowDown.setVisibility(View.VISIBLE);
            if (item.getChecked()) {
                if (item.getState() == 0) {
                    holder.arrowUp.setSelected(true);
                    holder.arrowDown.setSelected(false);
                } else if (item.getState() == 1) {
                    holder.arrowUp.setSelected(false);
                    holder.arrowDown.setSelected(true);
                }
            } else {
                holder.arrowUp.setSelected(false);
                holder.arrowDown.setSelected(false);
            }
        } else {
            holder.arrowUp.setVisibility(View.GONE);
            holder.arrowDown.setVisibility(View.GONE);
        }

        // The layout parameters are changed in place, which requires the parent to supply margin
        // parameters. With a single item the position 0 branch wins, so its right margin is 0.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.layout_content.getLayoutParams();
        if (position == 0) {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 13);
            layoutParams.rightMargin = DensityUtil.dip2px(context, 0);
        } else if (position + 1 == getItemCount()){
            layoutParams.leftMargin = DensityUtil.dip2px(context, 8);
            layoutParams.rightMargin = DensityUtil.dip2px(context, 13);
        } else {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 8);
            layoutParams.rightMargin = DensityUtil.dip2px(context, 0);
        }

        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(item);
                }

                // The refresh runs after the listener so every cell rebinds with any checked or
                // state values the listener changed.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener;

    public interface OnClickListener{
        void onClickListener(SearchBarItem item);
    }

    /**
     * The holder caches the child views so binding does not look them up again.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder{

        View layout_content;
        TextView title;
        ImageView arrowUp;
        ImageView arrowDown;

        MenuViewHolder(View itemView){
            super(itemView);
            layout_content = (View)itemView.findViewById(R.id.layout_content);
            title = (TextView)itemView.findViewById(R.id.title);
            arrowUp = (ImageView)itemView.findViewById(R.id.img_arrow_up);
            arrowDown = (ImageView)itemView.findViewById(R.id.img_arrow_down);
        }
    }

}
