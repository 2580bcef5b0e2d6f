/*
 * Shows a row of search filter chips bound from a list of SearchBarItem. Each bind chooses hot or
 * normal styling, shows up and down arrows that reflect the item's checked state, and sets
 * horizontal margins from the row position. A tap calls OnClickListener with the item and then
 * redraws every row, so changes made to items in the callback appear everywhere.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.SearchBarItem;

import java.util.List;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MenuViewHolder> {
    /**
     * May be null, in which case getItemCount returns 0; setData does not notify, so callers
     * refresh with update().
     */
    private List<SearchBarItem> data;
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;

    public SearchMenuAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public SearchMenuAdapter(Context context, List<SearchBarItem> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public List<SearchBarItem> getData() {
        return data;
    }

    public void setData(List<SearchBarItem> data) {
        this.data = data;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_menu, parent, false);
        MenuViewHolder viewHolder = new MenuViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder viewHolder, int position) {
        final SearchBarItem item = data.get(position);
        viewHolder.title.setText(item.getName());
        // Hot items ("1") always show their title selected and the hot icon, and use a filled
        // background when checked and a grey outlined one otherwise.
        if ("1".equals(item.getIsHot())) {
            viewHolder.title.setSelected(true);
            viewHolder.ivHot.setVisibility(View.VISIBLE);
            if (item.getChecked()) {
                viewHolder.layout_content.setBackgroundResource(R.drawable.rect_ff7500_bg);
            }else {
                viewHolder.layout_content.setBackgroundResource(R.drawable.rect_grey_stroke_grey_bg);
            }
        } else {
            viewHolder.ivHot.setVisibility(View.GONE);
            // Puts back the background captured when the holder was created, because a recycled
            // holder may still carry a hot item's background.
            viewHolder.layout_content.setBackground(viewHolder.defaultBackground);
            viewHolder.title.setSelected(item.getChecked());
            viewHolder.layout_content.setSelected(item.getChecked());
        }

        // Arrows appear only for states above -1; for a checked item, state 0 selects the up arrow
        // and state 1 selects the down arrow.
        if (item.getState() > -1) {
            viewHolder.arrowUp.setVisibility(View.VISIBLE);
            viewHolder.arrowDown.setVisibility(View.VISIBLE);
            if (item.getChecked()) {
                if (item.getState() == 0) {
                    viewHolder.arrowUp.setSelected(true);
                    viewHolder.arrowDown.setSelected(false);
                } else if (item.getState() == 1) {
                    viewHolder.arrowUp.setSelected(false);
                    viewHolder.arrowDown.setSelected(true);
                }
            } else {
                viewHolder.arrowUp.setSelected(false);
                viewHolder.arrowDown.setSelected(false);
            }
        } else {
            viewHolder.arrowUp.setVisibility(View.GONE);
            viewHolder.arrowDown.setVisibility(View.GONE);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.layout_content.getLayoutParams();
        // The first chip gets a 13dp left margin and every other chip 8dp; only a last chip that
        // is not also the first gets a 13dp right margin, so a single chip has a right margin of
        // 0.
        if (position == 0) {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 13);
            layoutParams.rightMargin = DensityUtil.dip2px(context, 0);
        } else if (position + 1 == getItemCount()) {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 8);
            layoutParams.rightMargin = DensityUtil.dip2px(context, 13);
        } else {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 8);
            layoutParams.rightMargin = DensityUtil.dip2px(context, 0);
        }

        viewHolder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(item);
                }
                // Refreshes every row, not just this one, because a tap may change the checked
                // state of other items too.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void update() {
        notifyDataSetChanged();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        View layout_content;
        TextView title;
        ImageView arrowUp;
        ImageView arrowDown;
        ImageView ivHot;
        Drawable defaultBackground;

        MenuViewHolder(View itemView) {
            super(itemView);
            layout_content = (View) itemView.findViewById(R.id.layout_content);
            title = (TextView) itemView.findViewById(R.id.title);
            arrowUp = (ImageView) itemView.findViewById(R.id.img_arrow_up);
            arrowDown = (ImageView) itemView.findViewById(R.id.img_arrow_down);
            ivHot = (ImageView) itemView.findViewById(R.id.iv_hot);
            // Taken from the freshly inflated layout, before any bind changes it, so normal items
            // can return to this drawable.
            defaultBackground = layout_content.getBackground();
        }
    }

    public interface OnClickListener {
        void onClickListener(SearchBarItem bar);
    }
}
