/*
 * Shows the home menu grid, one icon and name per HomeGridData. getView takes the icon from a
 * network URL when one is set, falling back to the item's local resource, and adds a press
 * foreground only to cells with a resource. Cells of type 22 also show the icon_red marker until
 * the signed-in user's profile says they signed in today. fillMenu pads the list to MAX cells.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.menu.HomeGridData;

import java.util.List;

/**
 * The Class HomeGridAdapter.
 */
public class HomeGridAdapter extends BaseAdapter {

    /**
     * The inflater.
     */
    private LayoutInflater inflater;

    /**
     * The list.
     */
    private List<HomeGridData> list;

    /**
     * The Constant MAX.
     */
    public static final int MAX = 10;

    /**
     * The m context.
     */
    private Context mContext;

    /**
     * Gives access to the user profile that decides the type 22 marker.
     */
    private NewHouseApplication appContext;
    private int iconHeight;
    private GridView gridView;

    /**
     * Instantiates a new home grid adapter.
     *
     * @param mContext the m context
     * @param list     the list
     * @param gridView
     */
    public HomeGridAdapter(Context mContext, List<HomeGridData> list, GridView gridView) {
        super();
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        appContext = (NewHouseApplication) mContext.getApplicationContext();
        this.list = list;
        this.gridView = gridView;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Scales with screen width against a 640-pixel base. A 1080-pixel-wide screen gives 1080 *
        // 90 / 640 = 151 after integer truncation.
        iconHeight = dm.widthPixels * 90 / 640;
    }


    /**
     * 补齐对齐的格子.
     */
    public void fillMenu() {
        // Appends type -1 entries until the list holds MAX cells, so 7 entries gain 3. A list
        // already at or above MAX is left as is. The constructor's list is changed in place.
        if (list.size() < MAX) {
            int lastSize = MAX - list.size();
            for (int i = 0; i < lastSize; i++) {
                HomeGridData item = new HomeGridData();
                item.setType(-1);
                list.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The child views are looked up on every call, since no holder is kept.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_menu_item, null);
        }
        HomeGridData data = list.get(position);

        FrameLayout iconbg = (FrameLayout) convertView.findViewById(R.id.icon_layout);
        HouseDraweeView icon = (HouseDraweeView) convertView.findViewById(R.id.icon);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ImageView icon_red = (ImageView) convertView.findViewById(R.id.icon_red);

        if (data.getResId() != 0) {
            if (data.getType() == 22) {

                // Missing user info, or a profile whose sign-in flag is not "1", shows the marker.
                UserInfo userInfo = appContext.userProfile.getUserInfo();
                if (userInfo != null) {
                    UserBean userBean = userInfo.getData();
                    if (userBean != null && "1".equals(userBean.getPassport_isSignedToday())) {
                        icon_red.setVisibility(View.GONE);
                    } else {
                        icon_red.setVisibility(View.VISIBLE);
                    }

                } else {
                    icon_red.setVisibility(View.VISIBLE);
                }

            }

            if (!TextUtils.isEmpty(data.getPicUrl())) {
                icon.setImageUrl(data.getPicUrl(), new HouseDraweeView.NetImgErrCallBack() {
                    @Override
                    public void onError() {
                        // A single failed image clears picUrl on every item and refreshes, so
                        // every cell falls back to its local resource after that.
                        for (HomeGridData item  : list){
                            item.setPicUrl("");
                        }
                        notifyDataSetChanged();
                    }
                });
                icon.setDefaultImageResId(data.getResId());
                icon.setErrorImageResId(data.getResId());
            } else {
                icon.setImageResource(data.getResId());
                icon.setBackgroundResource(data.getResId());
                icon.setDefaultImageResId(data.getResId());
            }
            iconbg.setForeground(mContext.getResources().getDrawable(
                    R.drawable.home_menu_selector));
        } else {
            // Cells with resource id 0 get no press foreground.
            iconbg.setForeground(null);
        }
        if (!TextUtils.isEmpty(data.getName())) {
            name.setText(data.getName());
        } else {
            // A blank space replaces a missing name, so a recycled cell does not keep the previous
            // cell's name.
            name.setText(" ");
        }
        return convertView;
    }

}
