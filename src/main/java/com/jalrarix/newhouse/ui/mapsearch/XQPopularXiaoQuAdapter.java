/*
 * Binds a list of XQBlock entries to rows showing the block name in the same hot-item layout as
 * the school list, and passes taps on the name, with the tapped block, to an optional
 * OnItemClickListener. Edge rows get extra space: 7dp on the left of the first row and on the
 * right of the last. setData and clear replace the list without notifying the view here, and a
 * null list yields zero rows.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.taofang.net.model.XQBlock;

import java.util.ArrayList;
import java.util.List;

public class XQPopularXiaoQuAdapter extends RecyclerView.Adapter<XQPopularXiaoQuAdapter.MyViewHolder>{
    private LayoutInflater inflater;
    private Context context;
    private List<XQBlock> data;
    private NewHouseApplication appContext;


    public XQPopularXiaoQuAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * appContext is set only here; the one-argument constructor leaves data null and so reports
     * zero items until setData.
     */
    public XQPopularXiaoQuAdapter(Context context, List<XQBlock> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        appContext = (NewHouseApplication) context.getApplicationContext();
    }

    public List<XQBlock> getData() {
        return data;
    }

    public void setData(List<XQBlock> data) {
        this.data = data;
    }

    public void clear() {
        data = new ArrayList<>();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_xqdt_search_hot_item, parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final XQBlock block = data.get(position);
        // The 7dp margin is scaled by display density, e.g. 14px at density 2. With one row this
        // branch wins, so that row gets only the left margin.
        if (position == 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView
                    .getLayoutParams();
            marginLayoutParams.setMargins((int) (7 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        } else {
            if (position + 1 == data.size()) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView
                        .getLayoutParams();
                marginLayoutParams.setMargins(0, 0, (int) (7 * context.getResources().getDisplayMetrics().density), 0);
            } else {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView
                        .getLayoutParams();
                // Clearing margins on middle rows undoes an edge margin left on a recycled holder.
                marginLayoutParams.setMargins(0, 0, 0, 0);
            }
        }
        holder.title.setText(block.getBlockname());
        // The captured block is the one bound to this holder; the listener is looked up on each
        // tap, so it can be set later.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onItemClick(view,block);
                }
            }
        });

    }

    private OnItemClickListener listener;


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView
                    .findViewById(R.id.view_locate_city_item_city_name);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, XQBlock xqBlock);
    }
}
