/*
 * Fills one menu grid cell for each ModuleContent, showing its function name, its picture loaded
 * from a URL with a fallback image, and a tip marker. The marker is hidden for every item except
 * function id 22. For that item it appears unless the user info stored in UserProfile carries data
 * whose getPassport_isSignedToday equals "1". Cells reuse a holder tagged on the cell view.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

public class HomeAllMenuItemAdapter extends BaseListAdapter<ModuleConfigNew.ModuleContent> {
    public Context context;

    public HomeAllMenuItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_menu_house, null);
            holder = new ViewHolder();

            holder.mText = (TextView) convertView
                    .findViewById(R.id.tool_item_title);
            holder.mPic = (HouseDraweeView) convertView
                    .findViewById(R.id.tool_item_pic);
            holder.ivTip = (ImageView) convertView.findViewById(R.id.iv_tip);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ModuleConfigNew.ModuleContent item = getItem(position);
        holder.mText.setText(item.getFunctionName());
        holder.mPic.setImageUrl(item.getPicUrl());
        // The same placeholder serves as both the default and the error image.
        holder.mPic.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mPic.setErrorImageResId(R.drawable.bg_default_img_detail);
        // Hidden first so a recycled cell never keeps a marker from another item.
        holder.ivTip.setVisibility(View.GONE);
        // For id 22: with no user info the marker shows. With data whose flag is "1" it hides.
        // With a flag of "0", or with user info whose data is null, it shows.
        if (item.getFunctionId() == 22) {
            BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
            if (userInfo != null) {
                UserBean userBean = userInfo.getData();
                if (userBean != null && "1".equals(userBean.getPassport_isSignedToday())) {
                    holder.ivTip.setVisibility(View.GONE);
                } else {
                    holder.ivTip.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivTip.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        public HouseDraweeView mPic;
        public TextView mText;
        public ImageView ivTip;
    }

}
