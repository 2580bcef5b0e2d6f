/*
 * Binds consultants for the current house into a RecyclerView, built on CommonRecyclerAdapter's
 * paging and header support. The constructor flags decide whether a header is used and whether
 * more rows load in pages of 20. Each row shows the consultant's name, avatar, identity icon,
 * response rate and stats. It also wires an IM button to a chat by the consultant's accid and a
 * phone button to their tc_tel number.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.ConsultantBean;

public class ConsultantListAdapter extends CommonRecyclerAdapter<ConsultantBean, ConsultantListAdapter.ViewHolder> {

    private House curHouse;


    public void setCurHouse(House curHouse) {
        this.curHouse = curHouse;
    }

    public ConsultantListAdapter(Context context) {
        this(context, false, false);
    }

    /**
     * hhf turns the header on. loadMore turns on paging with 20 rows a page and sets
     * setLoadOnEmpty to false; without loadMore, paging is off.
     */
    public ConsultantListAdapter(Context context, boolean hhf, boolean loadMore) {
        super(context);
        setHasHeaderView(hhf);
        if (loadMore) {
            setPageSize(20);
            enableLoadMore(true);
            setLoadOnEmpty(false);
        } else {
            enableLoadMore(false);
        }
    }

    @Override
    public void bindItemData(ViewHolder holder, int position) {
        final ConsultantBean item = getItem(position);
        holder.consultant_name.setText(item.getUserName());
        // The lambda captures this row's item, so the chat opens for the accid bound here even
        // after rows scroll.
        holder.consultant_im.setOnClickListener(view -> {
            // 即时通讯
            IMUtils.startUnspecifiedChatActivity(context, item.getAccid());
        });

        holder.consultant_tel.setOnClickListener(view -> {
            // An empty number makes the click do nothing; any exception from CallUtils.call is
            // caught and printed, so the tap does not crash.
            if (!TextUtils.isEmpty(item.getTc_tel())) {
                try {
                    CallUtils.call(context, item.getTc_tel());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The grey user icon shows until the avatar URL loads and also when it fails; the identity
        // icon below does the same with the crown drawable.
        holder.consultant_head.setDefaultImageResId(R.drawable.icon_user_grey);
        holder.consultant_head.setErrorImageResId(R.drawable.icon_user_grey);
        holder.consultant_head.setImageUrl(item.getHeadImageUrl());

        holder.consultant_identity.setDefaultImageResId(R.drawable.icon_consultant_crown);
        holder.consultant_identity.setErrorImageResId(R.drawable.icon_consultant_crown);
        holder.consultant_identity.setImageUrl(item.getIcon());
        // When answerate is null, the label comes from a string resource and the value shows "--";
        // otherwise the key and value are used as given.
        holder.consultant_response_rate.setText(context.getResources().
                getString(R.string.text_detail_consultant_response_rate, item.getAnswerate() == null ? context.getResources().getString(R.string.text_detail_consultant_answerate) : item.getAnswerate().getKey(),
                        item.getAnswerate() == null ? "--" : item.getAnswerate().getValue()));
        // heat and likes each fall back separately, so a null heat with a present likes shows the
        // resource label and "--" for heat only.
        holder.consultant_parameter.
                setText(context.getResources().
                        getString(R.string.text_detail_consultant_parameter, item.getHeat() == null ? context.getResources().getString(R.string.text_detail_consultant_heat) : item.getHeat().getKey(), item.getHeat() == null ? "--" : item.getHeat().getValue(),
                                item.getLikes() == null ? context.getResources().getString(R.string.text_detail_consultant_likes) : item.getLikes().getKey(), item.getLikes() == null ? "--" : item.getLikes().getValue()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_consultant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindHeader(CommonViewHolder holder) {

    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Looks up the row's child views once; bindItemData fills them on every bind.
     */
    public static class ViewHolder extends CommonViewHolder {
        private HouseDraweeView consultant_head;
        private TextView consultant_name;
        private ImageView consultant_im;
        private ImageView consultant_tel;
        private HouseDraweeView consultant_identity;
        private TextView consultant_response_rate;
        private TextView consultant_parameter;


        public ViewHolder(View itemView) {
            super(itemView);
            consultant_head = (HouseDraweeView) itemView.findViewById(R.id.consultant_head);
            consultant_name = (TextView) itemView.findViewById(R.id.consultant_name);
            consultant_im = (ImageView) itemView.findViewById(R.id.consultant_im);
            consultant_tel = (ImageView) itemView.findViewById(R.id.consultant_tel);
            consultant_identity = (HouseDraweeView) itemView.findViewById(R.id.consultant_identity);
            consultant_response_rate = (TextView) itemView.findViewById(R.id.consultant_response_rate);
            consultant_parameter = (TextView) itemView.findViewById(R.id.consultant_parameter);
        }
    }
}
