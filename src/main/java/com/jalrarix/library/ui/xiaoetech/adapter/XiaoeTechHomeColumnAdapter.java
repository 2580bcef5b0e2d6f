/*
 * Binds a short, non-paged list of resources for a home section, each row a title with a type tag
 * and a divider below it. Beans flagged by isLoadDefaultData stand in before real data arrives,
 * and their rows show only the placeholder view. Unlike the paged adapters, it extends
 * NormalRecyclerAdapter and uses a plain RecyclerView.ViewHolder.
 */
package com.jalrarix.library.ui.xiaoetech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

public class XiaoeTechHomeColumnAdapter extends NormalRecyclerAdapter<XiaoeTechResourceBean, XiaoeTechHomeColumnAdapter.TopicViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    public XiaoeTechHomeColumnAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindData(TopicViewHolder holder, int position) {
        XiaoeTechResourceBean bean = getItem(position);
        //设置未取得正式数据时预先显示的布局
        if (bean.isLoadDefaultData()){
            holder.card_view.setVisibility(View.GONE);
            holder.view_pre_data.setVisibility(View.VISIBLE);
            return;
        }else {
            holder.card_view.setVisibility(View.VISIBLE);
            holder.view_pre_data.setVisibility(View.GONE);
        }
        holder.column_title.setText(bean.getTitle());
        int resource_type = bean.getResource_type();
        holder.resource_type_tag.setVisibility(View.VISIBLE);
        // Types 1, 2 and 3 each pick a tag drawable after the tag has been made visible again; any
        // other type hides it.
        if (1 == resource_type){
            holder.resource_type_tag.setImageResource(R.drawable.tupian_1);
        }else if (2 == resource_type){
            holder.resource_type_tag.setImageResource(R.drawable.yinpin_1);
        }else if (3 == resource_type){
            holder.resource_type_tag.setImageResource(R.drawable.shipin_1);
        }else {
            holder.resource_type_tag.setVisibility(View.GONE);
        }
        // Only the last row drops its divider. With 4 items, position 3 hides it and positions 0
        // to 2 show it.
        if (position == getItemCount()-1){
            holder.divider_normal.setVisibility(View.GONE);
        }else {
            holder.divider_normal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(inflater.inflate(R.layout.layout_item_xiaoe_tech_home_column_resource, parent, false));
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        private View view_pre_data;
        private LinearLayout card_view;
        private TextView column_title;
        private ImageView resource_type_tag;
        private View divider_normal;
        private TopicViewHolder(final View itemView) {
            super(itemView);
            resource_type_tag = itemView.findViewById(R.id.resource_type_tag);
            column_title = itemView.findViewById(R.id.column_title);
            card_view  = itemView.findViewById(R.id.card_view);
            divider_normal = itemView.findViewById(R.id.divider_normal);
            view_pre_data = itemView.findViewById(R.id.view_pre_data);
        }
    }


}
