/*
 * Shows sale-status options as selectable text chips in a RecyclerView and spaces them from the
 * screen width. Binding marks each chip from its item's checked flag. A tap passes the item to the
 * registered listener and then rebinds every row so that changed flags show.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.HxNav;

public class RoomStatusRecyclerAdapter extends NormalRecyclerAdapter<HxNav.SalestatBean, RoomStatusRecyclerAdapter.ForumSearchViewHolder> {

    /**
     * Optional; when null, a tap only triggers the rebind.
     */
    private OnClickListener onClickListener;


    @Override
    public void onBindData(ForumSearchViewHolder holder, int position) {
        final HxNav.SalestatBean item = getItem(position);
        holder.module_title.setSelected(item.isChecked());
        holder.module_title.setText(item.getName());
        holder.module_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickListener != null) {
                    onClickListener.onClickListener(item);
                }

                // Runs after the listener so each visible chip re-reads isChecked and shows any
                // selection change the listener made.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public RoomStatusRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public ForumSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.room_status_recyleview_item, parent, false);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();


        int allWidth = context.getResources().getDisplayMetrics().widthPixels;
        int borderWidth = ViewUtil.dip2pix(dm, 14); //首尾两边间隔宽
        int itemWidth = ViewUtil.dip2pix(dm, 92);
        // Width left after the chips and both edge gaps. Example: with a 1080 px screen, dip2pix
        // giving 42 for 14 and 276 for 92, and 3 items, this is 1080 - 828 - 84 = 168, so each
        // right margin is 168 / 2 = 84.
        int allDivideWidth = allWidth - itemWidth * getItemCount() - borderWidth * 2;
        int margin = 0;
        // The item count is read when a holder is created, so holders made earlier keep their old
        // margin. One item (or none) skips the division and uses the edge gap.
        if (getItemCount() > 1) {
            margin = allDivideWidth / (getItemCount() - 1);

        } else {
            margin = ViewUtil.dip2pix(dm,14);
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = margin;
        return new ForumSearchViewHolder(view);
    }


    public class ForumSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {


        ForumSearchViewHolder(View itemView) {
            super(itemView);
            module_title = (TextView) itemView.findViewById(R.id.module_title);
        }

        TextView post_num;
        TextView module_title;


    }

    public interface OnClickListener {

        void onClickListener(HxNav.SalestatBean item);
    }


}
