/*
 * Binds each Photo in the list to a row showing a picture, layout name, area, optional price, a
 * row of tag labels and a VR badge. TopicViewHolder finds the child views once when a row is
 * created in onCreateViewHolder. onBindData then reads the item through the inherited getItem and
 * fills those views. Because rows are reused, every optional view is explicitly shown or hidden
 * and the tag container is emptied before refilling, so no state carries over from an earlier
 * item.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.Photo;

/**
 * 描述：-VR全景户型选择Adapter
 */

public class VRSeeHuxingChooseAdapter extends NormalRecyclerAdapter<Photo, VRSeeHuxingChooseAdapter.TopicViewHolder> {

    private LayoutInflater inflater;
    /**
     * Kept for inflating the tag label views that onBindData creates on each bind.
     */
    private Context context;

    public VRSeeHuxingChooseAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it twice.
        View view = inflater.inflate(R.layout.item_vrsee_huxing_choose, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindData(TopicViewHolder viewHolder, int position) {
        Photo houses = getItem(position);
        viewHolder.mFlatsName.setText(houses.getP_layout());
        viewHolder.mFlatsImage.setImageUrl(houses.getP_url(), false);
        // Placeholders are set after the URL on every bind, so a reused row always gets both
        // images.
        viewHolder.mFlatsImage.setDefaultImageResId(R.drawable.bg_default_img_detail);
        viewHolder.mFlatsImage.setErrorImageResId(R.drawable.bg_default_ad);

        viewHolder.mFlatsArea.setText(houses.getP_area());

        // Visibility depends on the raw total price, but the text shown is the formatted string
        // field; a row with an empty raw price hides the view even if the string field has text.
        if (TextUtils.isEmpty(houses.getPic_hx_totalprice())) {
            viewHolder.mFlatsPrice.setVisibility(View.GONE);
        } else {
            viewHolder.mFlatsPrice.setVisibility(View.VISIBLE);
            viewHolder.mFlatsPrice.setText(houses.getPic_hx_totalprice_str());
        }

        // Only the visibility of the comment view is set here; its text is not touched by this
        // adapter.
        if (TextUtils.isEmpty(houses.getPic_content())) {
            viewHolder.mComment.setVisibility(View.GONE);
        } else {
            viewHolder.mComment.setVisibility(View.VISIBLE);
        }

        // Required because the holder is recycled: a row that showed three tags and is rebound to
        // an item with one tag would otherwise show four.
        viewHolder.mLayout.removeAllViews();
        // The status string, when present, becomes the first tag, ahead of the entries from the
        // tag list.
        if (houses.getPic_hx_stat_str() != null && !houses.getPic_hx_stat_str().equals("")) {
            View childView = LayoutInflater.from(context).inflate(R.layout.view_feature_tag_ffa97e, null);
            ((TextView) childView.findViewById(R.id.feature_tag_text)).setText(houses.getPic_hx_stat_str());
            viewHolder.mLayout.addView(childView);
        }

        if (houses.getPic_tag_arr() != null && !houses.getPic_tag_arr().isEmpty()) {
            for (int i = 0; i < houses.getPic_tag_arr().size(); i++) {
                // Null entries and entries with empty text are skipped, so a list of three with
                // one blank produces two labels.
                if (houses.getPic_tag_arr().get(i) != null && !TextUtils.isEmpty(houses.getPic_tag_arr().get(i).getTag_cont())) {
                    View childView = LayoutInflater.from(context).inflate(R.layout.view_feature_tag_ffa97e, null);
                    ((TextView) childView.findViewById(R.id.feature_tag_text)).setText(houses.getPic_tag_arr().get(i).getTag_cont());
                    viewHolder.mLayout.addView(childView);
                }
            }
        }

        viewHolder.mFlatsType.setText(houses.getP_name());

        // Only a value of exactly 1 shows the badge; 0 or any other number hides it, which also
        // clears a badge left by a previous item.
        if (1 == houses.getIs_vr()) {
            //vr图
            viewHolder.mVrIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mVrIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the child views of one row so binding does no view lookups.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {

        private HouseDraweeView mFlatsImage;
        private TextView mFlatsType;
        private TextView mFlatsArea;
        private TextView mFlatsPrice;
        private TextView mFlatsName;
        private TextView mComment;
        private LinearLayout mLayout;
        private ImageView mVrIcon;

        private TopicViewHolder(View itemView) {
            super(itemView);
            mFlatsImage = (HouseDraweeView) itemView.findViewById(R.id.h_flats_img_one);
            mFlatsPrice = (TextView) itemView.findViewById(R.id.text_flats_price);
            mFlatsArea = (TextView) itemView.findViewById(R.id.text_flats_area);
            mFlatsType = (TextView) itemView.findViewById(R.id.text_flats_one_type);
            mFlatsName = (TextView) itemView.findViewById(R.id.text_flats_name);
            mComment = itemView.findViewById(R.id.comment_tv);
            mLayout = itemView.findViewById(R.id.text_flats_two_type_unit_layout);
            mVrIcon = itemView.findViewById(R.id.item_new_house_pic_icon_vr);
        }
    }
}
