/*
 * Binds purchase-step items into RecyclerView rows that show a title, a leading icon from the
 * item's drawable resource id and a label. A top line appears on the first row and a bottom line
 * on the last.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.FbsPurchaseBean;
import com.jalrarix.newhouse.ui.adapter.NormalRecyclerAdapter;

public class PurchaseProcessAdapter extends NormalRecyclerAdapter<FbsPurchaseBean,PurchaseProcessAdapter.ModuleHolder> {

    public PurchaseProcessAdapter(Context context) {
        super(context);
    }





    @Override
    public void onBindData(final PurchaseProcessAdapter.ModuleHolder holder, final int position) {
        FbsPurchaseBean bean = getItem(position);
        holder.purchase_title.setText(bean.getTitle());

        // getResourceId must be a valid drawable id or getDrawable throws; the icon is placed left
        // of the title at its intrinsic size.
        Drawable drawable= context.getResources().getDrawable(bean.getResourceId());
        holder.purchase_title.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);

        holder.lable_title.setText(bean.getLabel());

        // Both lines are set on every bind because holders are reused; with a single item,
        // position 0 is also the last, so both lines show.
        if(position == 0){
            holder.line.setVisibility(View.VISIBLE);
        }else{
            holder.line.setVisibility(View.GONE);
        }
        if(position == getItemCount()-1){
            holder.line1.setVisibility(View.VISIBLE);
        }
        else{
            holder.line1.setVisibility(View.GONE);
        }

    }

    @Override
    public PurchaseProcessAdapter.ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_fbs_wiki_purchase_process, parent, false);
        return new ModuleHolder(v);
    }

    /**
     * Looks up the four views once when the holder is created, so each bind only sets values.
     */
    static class ModuleHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        TextView purchase_title;

        TextView lable_title;

        View line;
        View line1;
        ModuleHolder(View itemView) {
            super(itemView);
            purchase_title = (TextView) itemView.findViewById(R.id.purchase_title);
            lable_title = (TextView) itemView.findViewById(R.id.lable_title);
            line = itemView.findViewById(R.id.line);
            line1 = itemView.findViewById(R.id.line1);

        }
    }
}
