/*
 * Binds nearby-place entries to rows showing a name, an optional line text and a distance string.
 * List storage and click dispatch come from NormalRecyclerAdapter, and MapPoiAdapter supplies the
 * entries through fillData.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.PoiResultInfo;

public class PoiResultAdapter extends NormalRecyclerAdapter<PoiResultInfo.PoiData, PoiResultAdapter.PoiResultViewHolder> {

    public PoiResultAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(@NonNull PoiResultViewHolder holder, int position) {
        // Bound positions come from getItemCount, so getItem stays inside the list here.
        PoiResultInfo.PoiData poiData = getItem(position);

        holder.vName.setText(poiData.getName());

        // The line view is shown only when text is present and hidden otherwise, so a recycled row
        // does not keep earlier line text.
        if (!TextUtils.isEmpty(poiData.getLine())) {
            holder.vLine.setVisibility(View.VISIBLE);
            holder.vLine.setText(poiData.getLine());
        } else {
            holder.vLine.setVisibility(View.GONE);
        }
        // The distance string is shown exactly as the model provides it, with no formatting here.
        holder.vDistance.setText(poiData.getDistance());
    }

    @NonNull
    @Override
    public PoiResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_result_poi, parent, false);

        return new PoiResultViewHolder(itemView);
    }

    class PoiResultViewHolder extends RecyclerView.ViewHolder {
        TextView vName;
        TextView vDistance;
        TextView vLine;

        PoiResultViewHolder(View itemView) {
            super(itemView);
            vName = (TextView) itemView.findViewById(R.id.name);
            vLine = (TextView) itemView.findViewById(R.id.line);
            vDistance = (TextView) itemView.findViewById(R.id.distance);
        }
    }
}
