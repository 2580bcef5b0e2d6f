/*
 * Shows nearby subway routes as a list that collapses to its first two entries, with a toggle on
 * the last visible row. setOriginData keeps the full list and gives the base adapter either all of
 * it or a two-item sublist. The toggle's click flips isExpand and runs setOriginData again.
 */
package com.jalrarix.rent.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.rent.R;

import java.util.List;

public class OfficeSubwayAdapter extends CommonAdapter<String> {


    public OfficeSubwayAdapter(Context context) {
        super(context, R.layout.item_subway_nearly, null);
    }

    private List<String> mOriginData;

    /**
     * Whether all routes are shown. It survives setOriginData calls, so new data keeps the current
     * mode.
     */
    private boolean isExpand = false;
    private static final int EXPAND_LIMIT = 2;
    @Override
    protected void convert(ViewHolder holder, String nearBus, final int position) {
        holder.setText(R.id.tv_name,nearBus);
        TextView tv = (TextView) holder.getView(R.id.tv_control);
        // The toggle appears only on the last shown row, and only when there are more than two
        // routes. With 5 routes collapsed, position 1 shows it, labelled with the total of 5
        // routes; once expanded, position 4 shows the collapse label.
        if (getDatas().size() - 1 == position && mOriginData.size()>EXPAND_LIMIT) {
            tv.setVisibility(View.VISIBLE);
            if (isExpand) {
                tv.setText("收起");
                tv.setOnClickListener(v -> setMode(false));
            } else {
                tv.setText("共" + mOriginData.size()+"条路线");
                tv.setOnClickListener(v -> setMode(true));
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void setMode(boolean isExpand){
        this.isExpand= isExpand;
        setOriginData(mOriginData);
    }

    public void setOriginData(List<String> originData) {
        if (originData!=null){
            mOriginData = originData;
            if (mOriginData.size()<=EXPAND_LIMIT){
                setmDatas(mOriginData);
            }else if (isExpand){
                setmDatas(mOriginData);
            }else {
                setmDatas(mOriginData.subList(0,EXPAND_LIMIT));
            }
            notifyDataSetChanged();
        }
    }
}
