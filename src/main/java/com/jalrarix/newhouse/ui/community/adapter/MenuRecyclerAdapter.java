/*
 * Supplies the cells of a community menu grid from a list of CommunityMenu items. Each cell shows
 * an icon, taken from a bundled resource, a remote URL or both, and a name shortened to fit. Taps
 * are forwarded to a single OnClickListener set by the owner, after which the whole grid is
 * rebound.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.CommunityMenu;

import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.MenuViewHolder> {
    public static final int MAX = 8;
    private Context context;
    private LayoutInflater inflater;
    private List<CommunityMenu> data;
    private NewHouseApplication appContext;
    private OnClickListener onClickListener;

    public MenuRecyclerAdapter(Context context, List<CommunityMenu> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        appContext = (NewHouseApplication) this.context.getApplicationContext();
    }

    public List<CommunityMenu> getData() {
        return data;
    }

    /**
     * Only swaps the reference and calls no notify method, so the owner must notify the adapter
     * before the grid shows the new list.
     */
    public void setData(List<CommunityMenu> data) {
        this.data = data;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.community_menu_item, parent, false);
        MenuViewHolder holder = new MenuViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        // The item is captured at bind time, so the click handler reports the item this cell
        // showed when it was last bound.
        final CommunityMenu item = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener is tolerated; the grid is still rebound on every tap through
                // notifyDataSetChanged.
                if (onClickListener != null)
                    onClickListener.onClickListener(item);
                notifyDataSetChanged();
            }
        });
        bindData(item, holder);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void bindData(CommunityMenu communityMenu, MenuViewHolder holder) {
        FrameLayout iconbg = holder.icon_layout;
        HouseDraweeView icon = holder.icon;
        TextView name = holder.name;
        // A resource id of 0 means none, so the default image is left as it was; a non-empty URL
        // then loads over that default.
        if (communityMenu.getResourceId() != 0) {
            icon.setDefaultImageResId(communityMenu.getResourceId());
        }
        if (!TextUtils.isEmpty(communityMenu.getImageUrl())) {
            icon.setImageUrl(communityMenu.getImageUrl());
        }

        // The foreground is reapplied from the drawable resource on every bind, whichever item the
        // cell now shows.
        iconbg.setForeground(context.getResources().getDrawable(R.drawable.home_menu_selector));

        String nameStr = communityMenu.getName();
        // Names longer than five characters keep their first four plus an ellipsis, e.g. "ABCDEF"
        // becomes "ABCD…", while a five-character name is shown whole. Null or empty names become
        // a single space.
        if (!TextUtils.isEmpty(nameStr)) {
            if (nameStr.length() > 5) {
                nameStr = nameStr.substring(0, 4) + "…";
            }
        } else {
            nameStr = " ";
        }
        name.setText(nameStr);
    }


    static class MenuViewHolder extends RecyclerView.ViewHolder {
        HouseDraweeView icon;
        TextView name;
        FrameLayout icon_layout;
        ImageView icon_red;

        MenuViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            icon = (HouseDraweeView) view.findViewById(R.id.icon);
            icon_layout = (FrameLayout) view.findViewById(R.id.icon_layout);
            icon_red = (ImageView) view.findViewById(R.id.icon_red);
        }
    }

    public interface OnClickListener {
        void onClickListener(CommunityMenu item);
    }
}
