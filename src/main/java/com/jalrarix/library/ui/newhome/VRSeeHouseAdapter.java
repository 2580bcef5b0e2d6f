/*
 * Binds a paged list of House items into recycler rows. Each row shows an estate header and that
 * house's VR room-type entries. The adapter hands each bind to its holder, which looks up the item
 * by position. The first VR entry fills the main picture block. Any further entries are inflated
 * into a sub-list that can be expanded or collapsed, and its open state is stored on the House
 * item through setShowMoreVr, so it is restored when the row is bound again. Clicks start either
 * the new-house detail screen or UrlGetActivity with the entry's URL, and most of them also log an
 * analytics event.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.model.House;

import java.util.List;

public class VRSeeHouseAdapter extends CommonRecyclerAdapter<House, VRSeeHouseAdapter.VRSeeHouseHolder> {

    public VRSeeHouseAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(VRSeeHouseAdapter.VRSeeHouseHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public CommonRecyclerAdapter.CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null parent means the layout params on the item root in the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vr_see_house, null);
        return new VRSeeHouseHolder(view);
    }

    /**
     * Looks up every child view once per inflated row, so that bindData only has to set values
     * when the row is reused for another position.
     */
    class VRSeeHouseHolder extends CommonViewHolder {
        View dividerTop;
        LinearLayout houseSetateLl;
        TextView nameSetate;
        TextView typeSetate;
        TextView areaSetate;
        RelativeLayout hasDataLayout;
        RelativeLayout aPic;
        HouseDraweeView hPic;
        RelativeLayout content;
        ImageView itemVrPicIcon;
        TextView typeHouse;
        TextView apartmentHouse;
        TextView areaHouse;
        TextView tvCankao;
        TextView referenceValue;
        TextView vrSeeHouse;
        RelativeLayout recommendRl;
        LinearLayout roomTypeContent;
        LinearLayout roomTypeRl;
        TextView recommendRoomTag;
        ImageView arrowsIv;

        public VRSeeHouseHolder(View itemView) {
            super(itemView);
            dividerTop = itemView.findViewById(R.id.divider_top);
            nameSetate = (TextView) itemView.findViewById(R.id.name_setate);
            hasDataLayout = (RelativeLayout) itemView.findViewById(R.id.has_data_layout);
            houseSetateLl = (LinearLayout) itemView.findViewById(R.id.house_setate_ll);
            typeSetate = (TextView) itemView.findViewById(R.id.type_setate);
            areaSetate = (TextView) itemView.findViewById(R.id.area_setate);
            aPic = (RelativeLayout) itemView.findViewById(R.id.a_pic);
            content = (RelativeLayout) itemView.findViewById(R.id.content);
            hPic = (HouseDraweeView) itemView.findViewById(R.id.h_pic);
            itemVrPicIcon = (ImageView) itemView.findViewById(R.id.item_vr_pic_icon);
            typeHouse = (TextView) itemView.findViewById(R.id.type_house);
            apartmentHouse = (TextView) itemView.findViewById(R.id.apartment_house);
            areaHouse = (TextView) itemView.findViewById(R.id.area_house);
            tvCankao = (TextView) itemView.findViewById(R.id.tv_cankao);
            referenceValue = (TextView) itemView.findViewById(R.id.reference_value);
            vrSeeHouse = (TextView) itemView.findViewById(R.id.vr_see_house);
            recommendRl = (RelativeLayout) itemView.findViewById(R.id.recommend_rl);
            roomTypeContent = (LinearLayout) itemView.findViewById(R.id.room_type_content);
            roomTypeRl = (LinearLayout) itemView.findViewById(R.id.room_type_rl);
            recommendRoomTag = (TextView) itemView.findViewById(R.id.recommend_room_tag);
            arrowsIv = (ImageView) itemView.findViewById(R.id.arrows_iv);

        }

        /**
         * Rows are recycled, so each visibility and text is set on both sides of its condition.
         * Otherwise a row would keep state from the house it showed before.
         */
        public void bindData(int position) {

            // Only position 0 shows the top divider. A recycled holder that was once row 0 must
            // hide it again.
            if (position == 0) {
                dividerTop.setVisibility(View.VISIBLE);
            } else {
                dividerTop.setVisibility(View.GONE);
            }
            final House item = getItem(position);
            if (item != null) {
                nameSetate.setText(item.getH_name());
                typeSetate.setText(item.getH_channel_str());
                areaSetate.setText(item.getH_dist());
                // The listener captures the final item and is replaced on each bind, so a recycled
                // header always opens the house that is currently bound. The house id and channel
                // are passed as extras.
                houseSetateLl.setOnClickListener(v -> {
                    AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "vrpd-lpmc", null);
                    Intent intent = NewHouseRefectorActivity.getActivityIntent(context, null);
                    intent.putExtra("h_id", item.getH_id());
                    intent.putExtra("channel", item.getH_channel());
                    context.startActivity(intent);
                });

                final List<House.VRSeeHouseInfo> vrlist = item.getVrlist();
                // A null or empty VR list goes to the last else branch, which hides both the
                // picture block and the recommend section.
                if (vrlist != null && vrlist.size() > 0) {
                    final House.VRSeeHouseInfo vrSeeHouseInfo = vrlist.get(0);

                    content.setVisibility(View.VISIBLE);
                    hPic.setImageURI(vrSeeHouseInfo.getP_img());
                    typeHouse.setText(vrSeeHouseInfo.getP_name());
                    apartmentHouse.setText(vrSeeHouseInfo.getP_layout());
                    areaHouse.setText(vrSeeHouseInfo.getP_area());
                    // The price text is cleared as well as the label hidden, so a reused row
                    // doesn't keep the previous house's price.
                    if (!TextUtils.isEmpty(vrSeeHouseInfo.getPic_hx_totalprice_str())) {
                        tvCankao.setVisibility(View.VISIBLE);
                        referenceValue.setText(vrSeeHouseInfo.getPic_hx_totalprice_str());
                    } else {
                        tvCankao.setVisibility(View.GONE);
                        referenceValue.setText("");
                    }
                    content.setOnClickListener(view -> {
                        AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "vrpd-lbx", null);
                        Intent intent = new Intent(context, UrlGetActivity.class);
                        intent.putExtra(UrlGetActivity.INTENT_URL, vrSeeHouseInfo.getP_url());
                        context.startActivity(intent);
                    });
                    // Entries from index 1 onward become recommended room-type sub-rows. For
                    // example, a list of size 3 gives two sub-rows, and a list of size 1 hides the
                    // recommend section.
                    if (vrlist.size() > 1) {
                        recommendRl.setVisibility(View.VISIBLE);
                        roomTypeContent.setVisibility(View.VISIBLE);
                        // The container may still hold sub-rows from an earlier binding of this
                        // holder. Without clearing it, rows would pile up on every rebind.
                        roomTypeContent.removeAllViews();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        for (int i = 1; i < vrlist.size(); i++) {
                            final House.VRSeeHouseInfo roomTypeInfo = vrlist.get(i);
                            // Sub-rows are inflated fresh on every bind and are never reused.
                            View view = View.inflate(context, R.layout.item_vr_see_house_room_type, null);
                            // These locals shadow the holder fields of the same names. They refer
                            // to views inside the sub-row, not the main picture block.
                            HouseDraweeView hPic = view.findViewById(R.id.h_pic);
                            TextView typeHouse = view.findViewById(R.id.type_house);
                            TextView apartmentHouse = view.findViewById(R.id.apartment_house);
                            SpannableTextView roomPicRefPrice = view.findViewById(R.id.reference_price);
                            hPic.setImageURI(roomTypeInfo.getP_img());
                            typeHouse.setText(roomTypeInfo.getP_name());

                            //补地域:室 建面 、面积：若无间接显示建面
                            if (!TextUtils.isEmpty(roomTypeInfo.getP_layout())){
                                // Joins layout and area with a space when both are present, so "A"
                                // and "B" give "A B". Either value alone is shown by itself, and
                                // when both are empty the text is set to "".
                                apartmentHouse.setText(TextUtils.isEmpty(roomTypeInfo.getP_area())? roomTypeInfo.getP_layout():roomTypeInfo.getP_layout()+" "+roomTypeInfo.getP_area());
                            }else {
                                apartmentHouse.setText(TextUtils.isEmpty(roomTypeInfo.getP_area())? "":roomTypeInfo.getP_area());
                            }

                            if (!TextUtils.isEmpty(roomTypeInfo.getPic_hx_totalprice_str())) {
                                // Builds a label-plus-price text in one colour with two spans. The
                                // resource label is given size 12 and the price, prefixed by a
                                // space, size 16.
                                roomPicRefPrice.setSpannableText(new SpannableTextView.SpannableItem(context.getString(R.string.vr_house_refer), Color.parseColor("#ff7300"), 12));
                                roomPicRefPrice.appendSpannable(new SpannableTextView.SpannableItem(" " + roomTypeInfo.getPic_hx_totalprice_str(), Color.parseColor("#ff7300"), 16));
                            } else {
                                // Clears the price when the entry has none. This only matters if
                                // the view were reused, because each sub-row is freshly inflated.
                                roomPicRefPrice.setText("");
                            }


                            // Opens the entry's own URL. No analytics event is sent for sub-row
                            // clicks.
                            view.setOnClickListener(v -> {
                                Intent intent = new Intent(context, UrlGetActivity.class);
                                intent.putExtra(UrlGetActivity.INTENT_URL, roomTypeInfo.getP_url());
                                context.startActivity(intent);
                            });
                            roomTypeContent.addView(view);
                        }

                        // The expanded state comes from the House item, not the view. This
                        // overrides the VISIBLE set above, so after a rebind the sub-list is open
                        // only if the user left it open.
                        if (item.isShowMoreVr()) {
                            recommendRoomTag.setText(R.string.vr_no_show_more);
                            arrowsIv.setImageResource(R.drawable.upupup);
                            roomTypeContent.setVisibility(View.VISIBLE);
                        } else {
                            recommendRoomTag.setText(R.string.vr_show_more);
                            arrowsIv.setImageResource(R.drawable.down);
                            roomTypeContent.setVisibility(View.GONE);
                        }
                        // Each tap flips the views and the item flag together. The views change at
                        // once, and the flag restores the same state on later binds. For example,
                        // when the flag is false a tap shows the sub-list, shows the "no show
                        // more" text with the up arrow, and sets the flag to true. A second tap
                        // reverses all of it.
                        roomTypeRl.setOnClickListener(v -> {
                            AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "vrpd-ckgd", null);
                            if (item.isShowMoreVr()) {
                                recommendRoomTag.setText(R.string.vr_show_more);
                                arrowsIv.setImageResource(R.drawable.down);
                                roomTypeContent.setVisibility(View.GONE);
                                item.setShowMoreVr(false);
                            } else {
                                recommendRoomTag.setText(R.string.vr_no_show_more);
                                arrowsIv.setImageResource(R.drawable.upupup);
                                roomTypeContent.setVisibility(View.VISIBLE);
                                item.setShowMoreVr(true);
                            }
                        });
                    } else {
                        // A house with exactly one VR entry has no recommendations to show.
                        recommendRl.setVisibility(View.GONE);
                    }
                } else {
                    // An item with no VR entries hides the main picture block and the recommend
                    // section.
                    content.setVisibility(View.GONE);
                    recommendRl.setVisibility(View.GONE);
                }
            }
        }
    }


}
