/*
 * Shows pages of second-hand house listings as recycler rows. Each row shows a title, a photo, a
 * VR badge, the district, rooms and halls, the building area, the orientation and the price, and
 * has two tap targets. The adapter inflates the row layout, and the holder looks up its views once
 * in its constructor. bindItemData passes each position to the holder's bindData, which reads the
 * SecondHouse from getItem and fills every view. Tapping the row body opens the detail route with
 * the listing's id and info type. Tapping the VR label starts UrlGetActivity with the listing's VR
 * URL, but only when that URL is non-empty.
 */
package com.jalrarix.secondhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.secondhouse.R;

public class VRSeeSecondHouseAdapter extends CommonRecyclerAdapter<SecondHouse, VRSeeSecondHouseAdapter.VRSeeSecondHouseHolder> {

    public VRSeeSecondHouseAdapter(Context mContext) {
        super(mContext);
        // The base adapter is told to work in pages of 20 items.
        setPageSize(20);
    }

    @Override
    public void bindItemData(VRSeeSecondHouseHolder viewHolder, int position) {
        viewHolder.bindData(position);
    }

    @Override
    public CommonRecyclerAdapter.CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated with a null parent, so the layout_* attributes on the row's root
        // element are not applied against the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_vr_see_second_house, null);
        return new VRSeeSecondHouseHolder(itemView);
    }


    /**
     * A non-static inner class, so bindData can use the adapter's context and getItem directly.
     */
    class VRSeeSecondHouseHolder extends CommonViewHolder{

        /**
         * 顶部分隔线，仅第一项显示
         */
        View dividerTop;

        /**
         * 二手房标题
         */
        TextView nameTitle;

        /**
         * 图片区域
         */
        RelativeLayout aPic;

        /**
         * 二手房图片
         */
        HouseDraweeView hPic;

        /**
         * VR图标
         */
        HouseDraweeView itemVrPicIcon;

        /**
         * 所在的区域
         */
        TextView areaHouse;

        /**
         * 几室几厅
         */
        TextView apartmentHouse;

        /**
         * 建筑面积
         */
        TextView acreageHouse;

        /**
         * 房源价格
         */
        SpannableTextView priceHouse;

        /**
         * VR看房
         */
        TextView vrSeeHouse;

        /**
         * 朝向
         */
        TextView orientation;

        /**
         * 点击进入房源详情的布局
         */
        RelativeLayout hasDataLayout;

        public VRSeeSecondHouseHolder(View itemView) {
            super(itemView);
            dividerTop = itemView.findViewById(R.id.divider_top);
            nameTitle = itemView.findViewById(R.id.name_title);
            hasDataLayout = itemView.findViewById(R.id.has_data_layout);
            aPic = itemView.findViewById(R.id.a_pic);
            hPic = itemView.findViewById(R.id.h_pic);
            itemVrPicIcon = itemView.findViewById(R.id.item_vr_pic_icon);
            areaHouse = itemView.findViewById(R.id.area_house);
            apartmentHouse = itemView.findViewById(R.id.apartment_house);
            acreageHouse = itemView.findViewById(R.id.acreage_house);
            priceHouse = itemView.findViewById(R.id.price_house);
            vrSeeHouse = itemView.findViewById(R.id.vr_see_house);
            orientation = itemView.findViewById(R.id.orientation);
        }


        /**
         * 绑定数据
         *
         * @param position 条目位置
         */
        public void bindData(final int position) {

            final SecondHouse item = getItem(position);
            // Holders are recycled, so both branches are needed: the top divider is shown for the
            // first row and hidden again everywhere else.
            if (position == 0) {
                dividerTop.setVisibility(View.VISIBLE);
            } else {
                dividerTop.setVisibility(View.GONE);
            }
            itemVrPicIcon.setImageResource(R.drawable.vrmove);
            nameTitle.setText(item.getTitle());
            hPic.setImageUrl(item.getPic());
            areaHouse.setText(item.getDistrict());
            // Room and hall counts are turned into strings with + "" to fill the two placeholders
            // of house_info_2; for example, room 3 and hall 2 pass "3" and "2".
            apartmentHouse.setText(context.getResources().getString(R.string.house_info_2, item.getRoom() + "", item.getHall() + ""));
            // The unit is appended to the raw value, so a building area of 89 shows as "89平米".
            acreageHouse.setText(item.getBuildarea() + "平米");
            orientation.setText(item.getForward());

            // With an empty price the old text is cleared, so a recycled row does not keep
            // the price of the listing it showed before.
            if (!TextUtils.isEmpty(item.getPrice())) {
                // The price is built from three spans. For example, price "320" and average price
                // 35000 give a bold "320", an orange bold " 万" at size 13, and a grey "  35000元/㎡"
                // at size 12.
                priceHouse.setSpannableText(new SpannableTextView.SpannableItem(item.getPrice()).setStyle(Typeface.BOLD));
                priceHouse.appendSpannable(new SpannableTextView.SpannableItem(" 万", Color.parseColor("#ff7300"), 13).setStyle(Typeface.BOLD));
                priceHouse.appendSpannable(new SpannableTextView.SpannableItem("  " + item.getAverprice() + "元/㎡", Color.parseColor("#8a8a8a"), 12));
            } else {
                priceHouse.setText("");
            }

            // A new listener is set on every bind, replacing the one from the row's previous item.
            // It captures this item, so a tap opens the listing currently shown. FROM_BLOCK_LIST
            // is always sent as an empty string.
            hasDataLayout.setOnClickListener(v -> {
                ARouter.getInstance().build("/secondhouse/seconddetail")
                        .withString("id", item.getId())
                        .withString("infoType", item.getInfotype())
                        .withString("FROM_BLOCK_LIST", "")
                        .navigation();
            });
            vrSeeHouse.setOnClickListener(v -> {
                // TextUtils.isEmpty also covers null, so a listing without a VR URL ignores the
                // tap.
                if (!TextUtils.isEmpty(item.getVr_url())) {
                    Intent intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, item.getVr_url());
                    context.startActivity(intent);
                }
            });
        }
    }
}
