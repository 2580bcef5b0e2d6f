/*
 * RecyclerView adapter for the home-purchase process steps. Each step shows a title with a left
 * icon taken from a drawable resource id, and a label. Two separator views mark the ends: the top
 * line shows only on the first row and the bottom line only on the last. Both visibilities are set
 * on every bind because holders are recycled.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.FbsPurchaseBean;

//购房流程
public class PurchaseProcessAdapter extends NormalRecyclerAdapter<FbsPurchaseBean, PurchaseProcessAdapter.ModuleHolder> {

    public PurchaseProcessAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(ModuleHolder holder, int position) {
        // The step's resource id is loaded as a drawable and placed left of the title at its own
        // size, so each item must carry a valid drawable id.
        FbsPurchaseBean item = getItem(position);
        holder.purchase_title.setText(item.getTitle());
        Drawable drawable= context.getResources().getDrawable(item.getResourceId());
        holder.purchase_title.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        holder.lable_title.setText(item.getLabel());
        // With 4 steps the top line shows on row 0 and the bottom line on row 3; with a single
        // step both show on that one row.
        if (position==0){
            holder.line.setVisibility(View.VISIBLE);
        }else{
            holder.line.setVisibility(View.GONE);
        }
        if (position==getItemCount()-1){
            holder.line1.setVisibility(View.VISIBLE);
        }else {
            holder.line1.setVisibility(View.GONE);
        }
    }

    @Override
    public ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row's layout params come from
        // the XML.
        View view = inflater.inflate(R.layout.item_fbs_wiki_purchase_process, parent, false);
        ModuleHolder viewHolder = new ModuleHolder(view);
        return viewHolder;
    }

    /**
     * Looks up the step's title, label and both separator views once, when the holder is created.
     */
    static class ModuleHolder extends RecyclerView.ViewHolder {
        TextView purchase_title;
        TextView lable_title;
        View line,line1;

        ModuleHolder(View view) {
            super(view);
            purchase_title = view.findViewById(R.id.purchase_title);
            lable_title = view.findViewById(R.id.lable_title);
            line=view.findViewById(R.id.line);
            line1=view.findViewById(R.id.line1);
        }
    }
}
