/*
 * Adapts a list of favourited shops for a ListView-style BaseListAdapter and reuses rows through
 * the holder stored in each view's tag. The edit state, set with upateEditState, decides whether
 * each row shows a checkbox. Checkbox changes are reported by position through the
 * OnItemCheckListener. Location and the nearby flag are only held here through plain accessors.
 */
package com.jalrarix.library.ui.shop.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.shop.holder.ShopHolder;
import com.jalrarix.taofang.net.model.ShopItem;

public class ShopFavAdapter extends BaseListAdapter<ShopItem> {
    private NewHouseAdapter.EditState editState;
    private NewHouseAdapter.OnItemCheckListener onItemCheckListener;

    private Location location;
    private LayoutInflater layoutInflater;

    private boolean from_nearby;

    public ShopFavAdapter(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void upateEditState(NewHouseAdapter.EditState aEditState) {
        editState = aEditState;
    }

    public void setOnItemCheckListener(NewHouseAdapter.OnItemCheckListener aOnItemCheckListener) {
        onItemCheckListener = aOnItemCheckListener;
    }

    public boolean isFrom_nearby() {
        return from_nearby;
    }

    public void setFrom_nearby(boolean from_nearby) {
        this.from_nearby = from_nearby;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ShopHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in the tag is reused, so every row view must carry a ShopHolder tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_item_in_mall, parent, false);
            holder = new ShopHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }


        ShopItem item = getItem(position);
        // Any state other than EDIT hides and unchecks the box, including null before
        // upateEditState is first called.
        if (NewHouseAdapter.EditState.EDIT == editState) {
            holder.cbEdit.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked, so restoring the item's stored state can
            // itself fire onCheck for this position.
            holder.cbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (onItemCheckListener != null) {
                    onItemCheckListener.onCheck(position, isChecked);
                }
            });
            holder.cbEdit.setChecked(item.isCheck());
        } else {
            holder.cbEdit.setChecked(false);
            holder.cbEdit.setVisibility(View.GONE);
        }

        holder.bindData(item, layoutInflater);
        return convertView;
    }

}
