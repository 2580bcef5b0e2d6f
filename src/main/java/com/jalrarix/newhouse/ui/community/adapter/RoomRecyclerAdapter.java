/*
 * Shows HxNav items as selectable labels reading name(num), with equal gaps to the right of each
 * item. onCreateViewHolder works out the gap width from the screen width and the item count, and
 * stores it in divideWidth. onBindData then applies that gap as each item's right margin, except
 * at position 4. Tapping a label passes its item to the OnClickListener and then rebinds every
 * item, so the selected states reflect whatever the listener changed.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.HxNav;

public class RoomRecyclerAdapter extends NormalRecyclerAdapter<HxNav, RoomRecyclerAdapter.ForumSearchViewHolder> {
    private OnClickListener onClickListener;
    /**
     * The position of the most recent bind; onCreateViewHolder reads it when setting a new
     * holder's first margin.
     */
    private int posi;
    /**
     * The gap computed by the latest onCreateViewHolder and applied in onBindData; it is 0 until
     * the first holder is created.
     */
    private int divideWidth;

    public RoomRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(ForumSearchViewHolder holder, final int position) {
        final HxNav item = getItem(position);
        posi = position;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Position 4 is the fifth item, the last slot of the five-item layout, so it gets no
        // trailing gap.
        layoutParams.rightMargin = position == 4 ? 0 : divideWidth;
        holder.module_title.setSelected(item.isChecked());
        // For example, name "Two rooms" and num "12" give "Two rooms(12)".
        holder.module_title.setText(String.format("%s(%s)", item.getName(), item.getNum()));
        holder.module_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(item);
                }
                // Rebinds every item after the listener runs, so each label's selected state is
                // read again from isChecked.
                notifyDataSetChanged();
            }
        });
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(HxNav position);

    }

    @Override
    public ForumSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.room_recyleview_item, parent, false);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // spread the items evenly across the screen width
        int oneDivideWidth = 0;
        // With five or more items, the space left after five 55 dp items and 31 dp is split into
        // four gaps. For example, if dip2pix gives 165 px for 55 dp and 93 px for 31 dp on a 1080
        // px screen, that is (1080 - 825 - 93) / 4 = 40 px.
        if (getItemCount() >= 5) {
            int allDivideWidth = screenWidth - ViewUtil.dip2pix(dm, 55) * 5 - ViewUtil.dip2pix(dm, 31);
            oneDivideWidth = allDivideWidth / 4;
            Log.e("RoomAdapter", "getItemCount ");
        } else if (getItemCount() > 1) {
            // With two to four items, the space left after the items and 14 dp is split into count
            // - 1 gaps. With the same sizes and three items that is (1080 - 495 - 42) / 2 = 271
            // px.
            int allDivideWidth = screenWidth - ViewUtil.dip2pix(dm, 55) * getItemCount() - ViewUtil.dip2pix(dm, 14);
            oneDivideWidth = allDivideWidth / (getItemCount() - 1);
        } else {
            // With one item or none there is nothing to spread, so a fixed 14 dp is used.
            oneDivideWidth = ViewUtil.dip2pix(dm, 14);
        }

        divideWidth = oneDivideWidth;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // A first right margin is set when the holder is created; onBindData sets it again for
        // the position the holder will show.
        if (posi==4){
            layoutParams.rightMargin = 0;
            Log.e("RoomAdapter", "oneDivideWidth " + 0);
        }else {
            layoutParams.rightMargin = oneDivideWidth;
            Log.e("RoomAdapter", "oneDivideWidth " + oneDivideWidth);
        }

        return new ForumSearchViewHolder(view);
    }

    /**
     * Looks up only module_title; that label shows the text and selection state and receives the
     * taps.
     */
    public class ForumSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        TextView post_num;
        TextView module_title;

        ForumSearchViewHolder(View itemView) {
            super(itemView);
            module_title = (TextView) itemView.findViewById(R.id.module_title);
        }
    }
}
