/*
 * Lists brokers to choose from for a VR viewing in a RecyclerView, one House.HouseHgs.Entity per
 * row. onCreateViewHolder inflates item_vrsee_broker_choose, and TopicViewHolder caches the child
 * views. onBindData fills in the avatar, real name, expertise, operation score as stars, and the
 * see count through a format string. A see count that is null, blank after trimming, or the
 * literal text "null" is shown as "0".
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.House;

public class VRSeeBrokerChooseAdapter extends NormalRecyclerAdapter<House.HouseHgs.Entity, VRSeeBrokerChooseAdapter.TopicViewHolder> {
    private LayoutInflater inflater;
    /**
     * The adapter keeps its own context and inflater, set in the constructor and used by the bind
     * and create methods.
     */
    private Context context;

    public VRSeeBrokerChooseAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindData(TopicViewHolder holder, int position) {
        House.HouseHgs.Entity entity = getItem(position);
        // Placeholder and error images use the same default avatar, so a missing URL and a failed
        // load look the same.
        holder.person_photo.setDefaultImageResId(R.drawable.bz_toux);
        holder.person_photo.setErrorImageResId(R.drawable.bz_toux);
        holder.person_photo.setImageUrl(entity.getHeadImgURL());
        holder.btn_person_name_business.setText(entity.getRealName());
        holder.person_company_tv.setText("业务专长：" + entity.getGoodat());
        // The operation score is cast to float for RatingBar.
        holder.star_bar.setRating((float) entity.getOperationScore());
        //值为空时默认为0
        holder.person_vr_count_tv.setText(context.getResources()
                .getString(R.string.vr_broker_count_text, (TextUtils.isEmpty(entity.getSeeCount()) || TextUtils.isEmpty(entity.getSeeCount().trim())
                        || "null".equals(entity.getSeeCount())) ? "0" : entity.getSeeCount()));
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_vrsee_broker_choose, parent, false);
        return new TopicViewHolder(view);
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {
        private HouseDraweeView person_photo;
        private TextView btn_person_name_business;
        private RatingBar star_bar;
        private TextView person_company_tv;
        private TextView person_vr_count_tv;


        /**
         * The constructor is private but still reachable from the enclosing adapter, because a
         * nested class shares access with its outer class.
         */
        private TopicViewHolder(View itemView) {
            super(itemView);
            person_photo = itemView.findViewById(R.id.person_photo);
            btn_person_name_business = itemView.findViewById(R.id.btn_person_name_business);
            star_bar = itemView.findViewById(R.id.star_bar);
            person_company_tv = itemView.findViewById(R.id.person_company_tv);
            person_vr_count_tv = itemView.findViewById(R.id.person_vr_count_tv);
        }
    }
}
