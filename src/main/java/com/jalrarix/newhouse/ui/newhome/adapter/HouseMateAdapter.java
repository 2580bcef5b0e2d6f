/*
 * Binds roommate entries into recycled list rows, storing a ViewHolder in each row's tag. Each
 * binding sets the room-name text from the entry.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.taofang.net.model.ZhiZuDetail;

public class HouseMateAdapter extends BaseListAdapter<ZhiZuDetail.RoommateBean> {

    private LayoutInflater inflater;

    public HouseMateAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent the inflater ignores the layout_* attributes of the row's root
            // element, so the list gives the row default layout parameters.
            convertView = inflater.inflate(R.layout.item_room_mate, null);
            holder = new ViewHolder();
            holder.room_num = convertView.findViewById(R.id.room_num);
            holder.xin_zuo = convertView.findViewById(R.id.xin_zuo);
            holder.icon_sex = convertView.findViewById(R.id.icon_sex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the room-name text is set here; the other views keep whatever the layout or an
        // earlier binding left in them.
        ZhiZuDetail.RoommateBean house = getItem(position);
        holder.room_num.setText(house.getR_name());

        return convertView;
    }

    public class ViewHolder {
        TextView room_num, xin_zuo;
        ImageView icon_sex;
    }
}
