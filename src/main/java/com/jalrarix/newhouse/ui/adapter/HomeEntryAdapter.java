/*
 * Binds module entries to list cells that show an icon and a name, using the big or the normal
 * layout as chosen once in the constructor. Views are reused through a ViewHolder stored in each
 * view's tag. The tip badge is hidden by default. It is shown only on the entry with function id
 * 22, when the profile has no user data or the user is not marked as signed today.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

public class HomeEntryAdapter extends BaseListAdapter<ModuleConfigNew.ModuleContent> {
    private LayoutInflater inflater;
    private boolean isBig;

    public HomeEntryAdapter(Context context,boolean isBig) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.isBig = isBig;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A recycled view keeps the layout it was first inflated with; this matches the current
        // choice because isBig never changes after construction.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            if(isBig){
                convertView = inflater.inflate(R.layout.home_entry_item_big, null);
            }else {
                convertView = inflater.inflate(R.layout.home_entry_item, null);
            }
            mViewHolder.ivIcon = (HouseDraweeView) convertView.findViewById(R.id.iv_icon);
            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.ivTip = (ImageView) convertView.findViewById(R.id.iv_tip);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final ModuleConfigNew.ModuleContent item = getItem(position);
        mViewHolder.ivIcon.setImageUrl(item.getPicUrl(),false);
        mViewHolder.tvName.setText(item.getFunctionName());
        // Hidden first because a recycled view may still show the badge from an earlier item.
        mViewHolder.ivTip.setVisibility(View.GONE);
        if (item.getFunctionId() == 22) {
            BaseRoot<UserBean> userBean = UserProfile.instance().getUserInfo();
            if (userBean != null && userBean.getData() != null) {
                UserBean user = userBean.getData();
                // Only the exact string "1" counts as signed today; null or any other value shows
                // the badge.
                if ("1".equals(user.getPassport_isSignedToday())) {
                    mViewHolder.ivTip.setVisibility(View.GONE);
                } else {
                    mViewHolder.ivTip.setVisibility(View.VISIBLE);
                }
            } else {
                mViewHolder.ivTip.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        HouseDraweeView ivIcon;
        TextView tvName;
        ImageView ivTip;
    }
}
