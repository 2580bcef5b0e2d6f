/*
 * Shows consultants in a list and lets the user phone one. getView builds each row and shares one
 * ButtonListener between its call and chat buttons. The listener picks a phone number, preferring
 * the 400 number with a fixed prefix over the plain telephone. It dials only when the resulting
 * number is not empty. The chat button is hidden, and a chat click does nothing.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.Consultant;

public class ConsultantAdapter extends BaseListAdapter<Consultant> {

    private String infoType;

    private ConsultantListener listener;

    private boolean isZxgf;

    private String houseName;

    private String houseId;

    private String isShowImIcon;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Put in front of the consultant's 400 extension before dialing; for extension "123" the
     * dialed string is this constant followed by "123".
     */
    private final String TEL_400 = "400-0000-000,";

    public ConsultantAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public boolean isZxgf() {
        return isZxgf;
    }

    public void setZxgf(boolean zxgf) {
        isZxgf = zxgf;
    }

    public void setListener(ConsultantListener listener) {
        this.listener = listener;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void isShowImIcon(String isShowImIcon) {
        this.isShowImIcon = isShowImIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Consultant con = getItem(position);
        // A fresh row is inflated on every call and convertView is not reused, so each row gets a
        // new ViewHolder and listener.
        convertView = inflater.inflate(R.layout.consultant_list_item, null);
        holder = new ViewHolder();
        holder.headView = (ImageView) convertView.findViewById(R.id.head);
        holder.nameView = (TextView) convertView.findViewById(R.id.name);
        holder.workYearsView = (TextView) convertView.findViewById(R.id.workyears);
        holder.vTvCall = (TextView) convertView.findViewById(R.id.tv_call);
        holder.vTvChat = (TextView) convertView.findViewById(R.id.tv_chat);

        convertView.setTag(holder);

        holder.nameView.setText(con.getU_truename());
        holder.workYearsView.setVisibility(View.GONE);

        // An empty sex field keeps the grey icon; "男" picks the man image and any other value
        // picks the women image. The chosen image is also the default and error image, shown under
        // the URL load.
        int headId = R.drawable.icon_user_grey;

        if (!TextUtils.isEmpty(con.getU_sex())) {
            if ("男".equals(con.getU_sex())) {
                headId = R.drawable.img_man;
            } else {
                headId = R.drawable.img_women;
            }
        }

        ((HouseDraweeView) holder.headView).setDefaultImageResId(headId);
        ((HouseDraweeView) holder.headView).setErrorImageResId(headId);
        ((HouseDraweeView) holder.headView).setImageUrl(con.getU_headimg());
        // Both buttons share one listener, which tells them apart by view id.
        ButtonListener listener = new ButtonListener(position);
        holder.vTvCall.setOnClickListener(listener);
        holder.vTvChat.setOnClickListener(listener);
        holder.vTvChat.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder {
        public ImageView headView;
        public TextView nameView;
        public TextView workYearsView;
        public TextView vTvCall;
        public TextView vTvChat;
    }

    class ButtonListener implements View.OnClickListener {
        private int pos;

        public ButtonListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            Consultant item = getItem(pos);
            String tel = "";
            // The 400 number wins over the telephone; when both are empty tel stays empty and a
            // call click returns without dialing.
            if (!TextUtils.isEmpty(item.getU_tel400())) {
                tel = TEL_400 + item.getU_tel400();
            } else if (!TextUtils.isEmpty(item.getU_telephone())) {
                tel = item.getU_telephone();
            } else {
                tel = "";
            }
            // An empty real name is filled on the item itself, with one label when isZxgf is set
            // and another otherwise, so the change stays on the item.
            if (TextUtils.isEmpty(item.getU_truename())) {
                item.setU_truename(ConsultantAdapter.this.isZxgf() ? "365客服"
                        : "房博士");
            }
            if (v.getId() == R.id.tv_call) {

                if (TextUtils.isEmpty(tel)) {
                    return;
                }

                TelUtil.getCallIntentNewHouse(tel,
                        context.getString(R.string.text_call_dialog_title),
                        context, null, null);
            } else if (v.getId() == R.id.tv_chat) {
                // 聊天暂无处理
            }
        }
    }

    /**
     * Callback for chat or consult clicks; the listener is stored by setListener.
     */
    public interface ConsultantListener {
        /**
         * 聊天或者咨询的点击事件
         */
        void onConsultant();
    }
}
