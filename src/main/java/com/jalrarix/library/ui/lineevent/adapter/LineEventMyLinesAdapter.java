/*
 * Lists the user's registered line events, showing title, time, address, registration details and
 * a sign-in badge whose look depends on getSignstatus being "1", "0" or "2". Tapping the row body
 * opens LineEventDetailActivity using the event id kept in the view's tag. Tapping the badge in
 * state "0" opens CaptureActivity. Before opening, each path sets needRefresh on the
 * MyNewHouseKFTFragment instance: false for the detail screen, true for the scanner.
 */
package com.jalrarix.library.ui.lineevent.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.qrcode.CaptureActivity;
import com.jalrarix.library.ui.lineevent.LineEventDetailActivity;
import com.jalrarix.library.ui.lineevent.fragment.MyNewHouseKFTFragment;
import com.jalrarix.newhouse.model.LineEvent;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LineEventMyLinesAdapter extends BaseListAdapter<LineEvent.Line> {

    private LayoutInflater inflater;
    private Context mContext;

    public LineEventMyLinesAdapter(Context context) {
        super(context);
        mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * One listener serves every row; it reads the event id from the tag set on content_layout at
     * bind time and acts only for that view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.content_layout) {
                // needRefresh is cleared before opening the detail screen, the opposite of the
                // scanner path.
                MyNewHouseKFTFragment.getInstance().needRefresh=false;
                AnalyticsAgent.onCustomClick(mContext.getClass().getName(),"wdkft-xlmk",null);
                String id = (String) v.getTag();
                Intent i = new Intent(context, LineEventDetailActivity.class);
                Bundle b = new Bundle();
                // The id is passed under the "line_id" key in the Intent extras.
                b.putString("line_id", id);
                i.putExtras(b);
                mContext.startActivity(i);
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_look_new_house_group, null);
            holder.title = (TextView) convertView.findViewById(R.id.line_title);
            holder.kft_map = (HouseDraweeView) convertView.findViewById(R.id.kft_xl_map);
            holder.tv_l_time = (TextView) convertView.findViewById(R.id.date_time);
            holder.tv_l_address = (TextView) convertView.findViewById(R.id.address);
            holder.sign_status = (TextView) convertView.findViewById(R.id.sign_status);
            holder.kft_user_info = (TextView) convertView.findViewById(R.id.user_info);
            holder.status_layout = (LinearLayout) convertView.findViewById(R.id.layout_status);
            holder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LineEvent.Line line = getItem(position);

        holder.title.setText(line.getE_title());
        // The time is in seconds and is multiplied by 1000L for format; the pattern shows month,
        // day and 24-hour time with a trailing space.
        SimpleDateFormat partime = new SimpleDateFormat("M月dd日 HH:mm ", Locale.getDefault());
        holder.tv_l_time.setText(partime.format(line.getE_time() * 1000L));
        if (!TextUtils.isEmpty(line.getE_address())) {
            holder.tv_l_address.setText(line.getE_address());
        } else {
            holder.tv_l_address.setText("");
        }
        String kft_user_info = "报名信息： ";
        // An empty real name is replaced by "", so the text reads the label, two spaces, then the
        // phone.
        kft_user_info = kft_user_info + (TextUtils.isEmpty(line.getRealname()) ? "" : line.getRealname()) + "  " + line.getE_phone();
        holder.kft_user_info.setText(kft_user_info);
        // Status strings are compared with the literal first, so a null status matches no branch
        // instead of throwing.
        if ("1".equals(line.getSignstatus())) {
            holder.status_layout.setBackgroundResource(R.drawable.bg_stroke_org_solid_white_corners11);
            holder.sign_status.setText("已签");
            holder.sign_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_kft_signed, 0, 0, 0);
            holder.sign_status.setTextColor(mContext.getResources().getColor(R.color.OrangeNomal));
            // The badge listener is removed here and in state "2", so a recycled row that was last
            // in state "0" stops opening the scanner.
            holder.status_layout.setOnClickListener(null);
        } else if ("0".equals(line.getSignstatus())) {
            holder.status_layout.setBackgroundResource(R.drawable.bg_stroke_org_solid_org_corners11);
            holder.sign_status.setText("签到");
            holder.sign_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_kft_sign, 0, 0, 0);
            holder.sign_status.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.status_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // needRefresh is set before the scanner opens.
                    MyNewHouseKFTFragment.getInstance().needRefresh=true;
                    AnalyticsAgent.onCustomClick(mContext.getClass().getName(),"wdkft-qdan",null);
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else if ("2".equals(line.getSignstatus())) {
            holder.status_layout.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white_corners11);
            holder.sign_status.setText("未签");
            holder.sign_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_kft_miss, 0, 0, 0);
            holder.sign_status.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
            holder.status_layout.setOnClickListener(null);
        }

        holder.kft_map.setImageUrl(line.getE_mapImageUrl());
        // The tag is reset on every bind so the shared listener reads this row's id, not the id of
        // the row's previous item.
        holder.content_layout.setOnClickListener(listener);
        holder.content_layout.setTag(line.getE_id());
        return convertView;
    }

    /**
     * Caches the row's child views and is kept in the row's tag.
     */
    private class ViewHolder {
        TextView title;
        HouseDraweeView kft_map;
        TextView tv_l_time;
        TextView tv_l_address;
        TextView kft_user_info;
        TextView sign_status;
        LinearLayout status_layout;
        LinearLayout content_layout;
    }
}
