/*
 * Shows community menu entries, each with an icon, a shortened name and a foreground drawable,
 * directly on RecyclerView.Adapter. The list is held by reference and can be swapped with setData;
 * getItemCount treats a null list as empty. Each bind creates a click listener tied to that row's
 * menu. The listener reports to the caller's OnClickListener and then redraws every row.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.CommunityMenu;

import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.MenuViewHolder> {

    public static final int MAX = 8;


    private LayoutInflater inflater;
    private Context context;
    private List<CommunityMenu> data;

    public MenuRecyclerAdapter(Context context, List<CommunityMenu> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public List<CommunityMenu> getData() {
        return data;
    }

    /**
     * Only the reference changes and the adapter sends no notification, so the caller must trigger
     * a refresh for the new data to appear.
     */
    public void setData(List<CommunityMenu> data) {
        this.data = data;
    }


    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuView = inflater.inflate(R.layout.community_menu_item, parent, false);
        return new MenuViewHolder(menuView);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // The item is captured as final, so the click listener reports the menu bound at this
        // moment, not whatever the position holds later.
        final CommunityMenu item = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickListener) {
                    onClickListener.onClickListener(item);
                }
                // Every row is rebound after the callback, so any change the callback made to the
                // menu data is drawn at once.
                notifyDataSetChanged();
            }
        });

        bindData(item, holder);
    }


    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        HouseDraweeView icon;
        FrameLayout icon_layout;
        ImageView icon_red;


        MenuViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.icon);
            icon_layout = itemView.findViewById(R.id.icon_layout);
            icon_red = itemView.findViewById(R.id.icon_red);
        }
    }

    /**
     * This listener is optional; when it is unset, a tap still refreshes the list but reports
     * nothing.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public interface OnClickListener {
        void onClickListener(CommunityMenu menu);
    }


    /**
     * Applies one menu's data to a holder. A non-zero resource id becomes both the placeholder and
     * the error image, and a URL is passed only when it is non-empty.
     */
    private void bindData(CommunityMenu menu, MenuViewHolder holder) {

        FrameLayout icon_layout = holder.icon_layout;
        HouseDraweeView icon = holder.icon;
        TextView nameView = holder.name;
        if (menu.getResourceId() != 0) {
            icon.setDefaultImageResId(menu.getResourceId());
            icon.setErrorImageResId(menu.getResourceId());
        }
        if (!TextUtils.isEmpty(menu.getImageUrl())) {
            icon.setImageUrl(menu.getImageUrl());
        }
        // The foreground is set on every bind, so each row's icon frame carries home_menu_selector
        // whatever the recycled view held before.
        icon_layout.setForeground(context.getResources().getDrawable(R.drawable.home_menu_selector));
        String label = menu.getName();
        if (!TextUtils.isEmpty(label)) {
            // Names longer than five characters keep the first four plus an ellipsis, so the label
            // never exceeds five characters. For example, "Neighbors" (9) becomes "Neig…", while a
            // five-character name is unchanged.
            if (label.length() > 5) {
                label = label.substring(0, 4) + "…";
            }
        } else {
            // An empty or null name becomes a single space instead of blank text.
            label = " ";
        }
        nameView.setText(label);


    }

}
