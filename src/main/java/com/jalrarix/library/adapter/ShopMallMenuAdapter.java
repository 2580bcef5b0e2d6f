/*
 * Binds menu entries, each an icon resource id plus a label, into list-view rows on top of
 * BaseListAdapter. getView recycles rows: it inflates a new row only when no convertView is
 * offered. It stores the looked-up views in a holder set as the view tag, so later binds skip
 * findViewById.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public class ShopMallMenuAdapter extends BaseListAdapter<ShopMallMenuAdapter.DataBean> {
    private Context mContext;

    public ShopMallMenuAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_shop_mall_menu, null);
            holder.ivIcon = view.findViewById(R.id.iv_icon);
            holder.tvName = view.findViewById(R.id.tv_name);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // getItem comes from BaseListAdapter. setImageResource takes the stored int as a resource
        // id.
        DataBean dataBean = getItem(position);
        holder.ivIcon.setImageResource(dataBean.getReserouse());
        holder.tvName.setText(dataBean.getName());
        return view;
    }

    private static class ViewHolder {
        HouseDraweeView ivIcon;
        TextView tvName;
    }

    /**
     * A plain mutable value for one menu entry; reserouse is passed to setImageResource when the
     * row binds.
     */
    public static class DataBean {

        private int reserouse;
        private String name;

        public DataBean(int reserouse, String name) {
            this.reserouse = reserouse;
            this.name = name;
        }

        public int getReserouse() {
            return reserouse;
        }

        public void setReserouse(int reserouse) {
            this.reserouse = reserouse;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
