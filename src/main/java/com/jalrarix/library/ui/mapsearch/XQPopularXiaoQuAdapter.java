/*
 * Shows a list of XQBlock items as a row of tappable names in a RecyclerView and reports a tapped
 * item through OnItemClickListener. The list is held by reference and may be null, in which case
 * no rows are shown. Each bind sets edge margins from the position and attaches a click handler to
 * the title text.
 */
package com.jalrarix.library.ui.mapsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.XQBlock;

import java.util.ArrayList;
import java.util.List;

public class XQPopularXiaoQuAdapter extends RecyclerView.Adapter<XQPopularXiaoQuAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, XQBlock data);
    }

    /**
     * setData and the second constructor store the caller's list itself, and getItemCount treats
     * null as empty.
     */
    private List<XQBlock> data;

    private OnItemClickListener listener;

    private LayoutInflater inflater;

    private Context context;

    public XQPopularXiaoQuAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public XQPopularXiaoQuAdapter(Context context, List<XQBlock> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public List<XQBlock> getData() {
        return data;
    }

    public void setData(List<XQBlock> data) {
        this.data = data;
    }

    /**
     * Swaps in a new empty list instead of emptying the current one, so a list the caller passed
     * in is left as it was.
     */
    public void clear() {
        this.data = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_xqdt_search_hot_item, parent, false);

        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final XQBlock xqBlock = data.get(position);

        // Margins are set on every bind because holders are recycled, and a view once bound as the
        // first row would otherwise keep its left margin in a middle row. The 7 is in dp, scaled
        // by density: 7 × 3.0 gives 21 px. With a single item only this first branch runs, so that
        // row gets only the left margin.
        if (position == 0) {
            //第一个
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins((int)(7 * context.getResources().getDisplayMetrics().density), 0,
                    0, 0);

        } else if (position + 1 == data.size()) {
            //最后一个
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(0, 0,
                    (int)(7 * context.getResources().getDisplayMetrics().density), 0);
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        holder.title.setText(xqBlock.getBlockname());

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks, and while it is null a tap does nothing.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, xqBlock);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.view_locate_city_item_city_name);
        }
    }
}
