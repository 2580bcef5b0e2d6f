/*
 * Binds a list of HomeGridData menu entries to text rows in a RecyclerView. Each row shows the
 * entry's name, and a tap on the row, the title or the red badge goes to MenuUtil.menuNewOnClick
 * with that entry. For the entry of type 22 (sign-in, per its comment), the badge stays visible
 * unless the application's user profile holds a UserBean whose passport_isSignedToday is "1";
 * every other entry hides it. The list comes from the constructor or setData and is kept as the
 * same reference. Replacing it through setData does not notify the RecyclerView.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.ui.menu.HomeGridData;
import com.jalrarix.newhouse.ui.menu.MenuUtil;

import java.util.List;

public class TextMenuAdapter extends RecyclerView.Adapter<TextMenuAdapter.MenuViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    private List<HomeGridData> data;

    private NewHouseApplication appContext;

    public TextMenuAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The cast requires the application object to be a NewHouseApplication; onBindViewHolder
        // reads its userProfile for the sign-in badge.
        appContext = (NewHouseApplication) context.getApplicationContext();
    }

    public TextMenuAdapter(Context context, List<HomeGridData> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        appContext = (NewHouseApplication) context.getApplicationContext();
    }

    public List<HomeGridData> getData() {
        return data;
    }

    public void setData(List<HomeGridData> data) {
        this.data = data;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_text_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final HomeGridData homeGridData = data.get(position);
        // Visibility is set on every branch because holders are recycled: a holder last bound to
        // the sign-in entry would otherwise keep its badge. For type 22, no user info, no
        // UserBean, or any flag other than "1" (null included, since "1".equals(null) is false)
        // shows the badge.
        if (homeGridData.getType() == 22) { //签到
            UserInfo userInfo = appContext.userProfile.getUserInfo();
            if (userInfo != null) {
                UserBean userBean = userInfo.getData();
                if (userBean != null && "1".equals(userBean.getPassport_isSignedToday())) {//今日已签到
                    holder.icon_red.setVisibility(View.GONE);
                } else {
                    holder.icon_red.setVisibility(View.VISIBLE);
                }
            } else {
                holder.icon_red.setVisibility(View.VISIBLE);
            }
        } else {
            holder.icon_red.setVisibility(View.GONE);
        }


        holder.title.setText(homeGridData.getName());
        // Listeners are reassigned on each bind, so a recycled holder calls back with the entry
        // now bound to it, not the one it showed before.
        holder.rl.setOnClickListener(v -> MenuUtil.menuNewOnClick(context, homeGridData));
        holder.title.setOnClickListener(v -> MenuUtil.menuNewOnClick(context, homeGridData));
        holder.icon_red.setOnClickListener(v -> MenuUtil.menuNewOnClick(context, homeGridData));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position while
        // data is null.
        return data == null ? 0 : data.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView title;
        ImageView icon_red;

        public MenuViewHolder(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl_click);
            title = (TextView) itemView.findViewById(R.id.title);
            icon_red = (ImageView) itemView.findViewById(R.id.icon_red);
        }
    }
}
