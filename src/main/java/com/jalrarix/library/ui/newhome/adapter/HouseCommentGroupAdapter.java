/*
 * Binds promotion entries into RecyclerView rows inflated from layout_item_house_comment_group and
 * styles each row by its pp_pmid code. Code "1" gets the QQ icon and a join-group button, and code
 * "2" gets the WeChat icon and a copy button. Any other code hides the row, though its message
 * text is still bound.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.House;

public class HouseCommentGroupAdapter extends NormalRecyclerAdapter<House.Promotion, HouseCommentGroupAdapter.GroupViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    public HouseCommentGroupAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindData(GroupViewHolder holder, int position) {
        House.Promotion promotion = getItem(position);
        // Each branch sets visibility explicitly because holders are recycled; otherwise a row
        // hidden for an unknown code would stay hidden when reused for a "1" or "2" entry.
        if ("1".equals(promotion.getPp_pmid())) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.qq_group_img.setImageResource(R.drawable.icon_qq_new);
            holder.enter_group.setText("一键加群");
            // The drawable goes to the left of the button text, and the three zeros leave the top,
            // right and bottom empty.
            holder.enter_group.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group, 0, 0, 0);
        } else if ("2".equals(promotion.getPp_pmid())) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.qq_group_img.setImageResource(R.drawable.wechat);
            holder.enter_group.setText("一键复制");
            holder.enter_group.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fuzhi, 0, 0, 0);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }

        // Set in every case, hidden rows included, so a recycled holder never shows a previous
        // entry's message.
        holder.qq_group.setText(promotion.getPp_msg());
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // row itself and the layout params come from the parent.
        View itemView = inflater.inflate(R.layout.layout_item_house_comment_group, parent, false);
        return new GroupViewHolder(itemView);
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView qq_group_img;
        private TextView qq_group;
        private TextView enter_group;

        private GroupViewHolder(View itemView) {
            super(itemView);
            qq_group_img = itemView.findViewById(R.id.qq_group_img);
            qq_group = itemView.findViewById(R.id.qq_group);
            enter_group = itemView.findViewById(R.id.enter_group);
        }
    }
}
