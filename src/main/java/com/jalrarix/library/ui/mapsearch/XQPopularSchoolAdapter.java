/*
 * RecyclerView adapter that lists popular school names and passes a tapped row's school to an
 * OnItemClickListener. The list is held by reference: setData and clear swap it without notifying
 * the RecyclerView, so callers must call the notify methods themselves. The first row gets a 7dp
 * left margin and the last row a 7dp right margin, so the strip is inset at both ends.
 */
package com.jalrarix.library.ui.mapsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.XQSchool;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门学校adapter
 */

public class XQPopularSchoolAdapter extends RecyclerView.Adapter<XQPopularSchoolAdapter.MyViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * Null until set; getItemCount treats null as zero rows.
     */
    private List<XQSchool> data;

    public XQPopularSchoolAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public XQPopularSchoolAdapter(Context mContext, List<XQSchool> dataList) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(context);
        this.data = dataList;
    }

    public List<XQSchool> getData() {
        return data;
    }

    public void setData(List<XQSchool> data) {
        // Stores the caller's list without copying it, and sends no change notification.
        this.data = data;
    }

    public void clear() {
        // Replaces the list with a new empty one rather than emptying the old list the caller may
        // still hold.
        this.data = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_xqdt_search_hot_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final XQSchool school = data.get(position);

        // 7dp is turned into pixels with the screen density; at density 3 this gives 21 pixels. A
        // list of one item takes only this first branch, so it gets just the left margin.
        if (position == 0) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            margin.setMargins((int) (context.getResources().getDisplayMetrics().density * 7), 0, 0, 0);
        } else if (position + 1 == data.size()) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            margin.setMargins(0, 0, (int) (context.getResources().getDisplayMetrics().density * 7), 0);
        } else {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Middle rows are set to zero, since a recycled view may still carry an edge row's
            // margin.
            margin.setMargins(0, 0, 0, 0);
        }

        holder.title.setText(school.getSchoolname());
        // The listener field is read at click time, so a listener set after binding still gets the
        // tap.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, school);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            // The title is looked up by the view_locate_city_item_city_name id in
            // view_xqdt_search_hot_item.
            title = (TextView) view.findViewById(R.id.view_locate_city_item_city_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, XQSchool school);
    }
}
