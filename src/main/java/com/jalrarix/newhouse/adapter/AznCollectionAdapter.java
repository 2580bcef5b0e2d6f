/*
 * Binds a list of house records into rows of the bar_house_info1 layout and opens the house detail
 * screen when a row is tapped. The rent configuration, read once in the constructor, supplies
 * orientation names and tag names. onBindViewHolder chooses house-level or room-level fields by
 * lease mode and builds the info, price, image and location text. It then passes the
 * comma-separated tag codes to addLebels, which rebuilds the row's tag strip. The online flag,
 * treated as "1" when empty, drives grey styling, the offline marker and whether the price is
 * shown.
 */
package com.jalrarix.newhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.model.HouseInfoModel;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.mazn.AznHouseDetailActivity;

import java.util.ArrayList;

public class AznCollectionAdapter extends RecyclerView.Adapter<AznCollectionAdapter.SelfCollectionViewHolder> {
    /**
     * Held by reference, so getItemCount and every bind read the caller's list directly; changes
     * to it appear after the usual RecyclerView notify calls.
     */
    ArrayList<HouseInfoModel> beans;
    Context context;
    private RentAllConfigBean myCollectionConfigBean;

    public AznCollectionAdapter(ArrayList<HouseInfoModel> beans, Context context) {
        this.beans = beans;
        this.context = context;
        // Read once here and reused by every bind, both for orientation names and for tag names in
        // addLebels.
        myCollectionConfigBean = AppConfig.getInstance(context).getRentConfigBean();
    }

    @Override
    public SelfCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bar_house_info1, parent, false);
        return new SelfCollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelfCollectionViewHolder holder, int position) {
        final HouseInfoModel houseInfoModel = beans.get(position);
        // The ids are parsed only when the row is tapped, so a non-numeric house id, room id or
        // source value throws NumberFormatException at click time rather than while binding.
        holder.layout_houseinfo1.setOnClickListener(v -> {
            Intent intent = new Intent(context, AznHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("house_id", Integer.parseInt(houseInfoModel.getH_id()));
            bundle.putInt("room_id", Integer.parseInt(houseInfoModel.getR_id()));
            bundle.putInt("house_comefrom", Integer.parseInt(houseInfoModel.getHouse_comefrom()));
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        holder.tv_title.setText((houseInfoModel.getHouse_title()));
        // A lease_mode of "1" uses the house-level fields (acreage, rent, list image, special).
        // Any other value, including "", takes the else branch with the room-level r_ fields. The
        // getter must not return null, since equals is called on its result.
        if (houseInfoModel.getLease_mode().equals("1")) {//整租
            holder.house_info_type2.setImageResource(R.mipmap.img_list_zheng);
            StringBuffer info = new StringBuffer();
            info.append(houseInfoModel.getRoom() + "室" + houseInfoModel.getHall() + "厅 | ");
            if (!TextUtils.isEmpty(houseInfoModel.getAcreage())) {
                info.append(houseInfoModel.getAcreage() + "m² | ");
            }
            // The orientation id is used directly as a list index, so "2" shows the third
            // configured entry. An id at or past the list size throws IndexOutOfBoundsException.
            if (myCollectionConfigBean.getOrientation() != null && myCollectionConfigBean.getOrientation().size() > 0 && !TextUtils.isEmpty(houseInfoModel.getOrientation_id())) {
                info.append(myCollectionConfigBean.getOrientation().get(Integer.parseInt(houseInfoModel.getOrientation_id())));
            }
            holder.tv_info.setText(info);
            StringBuffer buffer1 = new StringBuffer("");
            // The price is the rent, or "0" when the rent is empty, with rent_intro appended and
            // no separator. For example, rent "3500" and intro "/m" give "3500/m".
            if (!TextUtils.isEmpty(houseInfoModel.getRent())) {
                buffer1.append(houseInfoModel.getRent());
            } else {
                buffer1.append("0");
            }
            if (!TextUtils.isEmpty(houseInfoModel.getRent_intro())) {
                buffer1.append(houseInfoModel.getRent_intro());
            }
            holder.tv_price.setText(buffer1.toString());
            if (!TextUtils.isEmpty(houseInfoModel.getList_images())) {
                DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(houseInfoModel.getList_images()))
                        .setAutoPlayAnimations(true)
                        .build();
                holder.iv_image.setController(controller1);
            }
            // getSpecial must be non-null for split. Only the first three codes become tags; see
            // addLebels.
            String[] lebals = houseInfoModel.getSpecial().split(",");
            addLebels(lebals, houseInfoModel.getOnline(), houseInfoModel.getHouse_comefrom(), holder);
        } else {//合租
            holder.house_info_type2.setImageResource(R.mipmap.img_list_he);
            StringBuffer info = new StringBuffer();
            info.append(houseInfoModel.getRoom() + "室" + houseInfoModel.getHall() + "厅 | ");
            if (!TextUtils.isEmpty(houseInfoModel.getR_acreage())) {
                info.append(houseInfoModel.getR_acreage() + "m² | ");
            }
            // Same index lookup as in the whole-unit branch: orientation_id selects an entry of
            // the configured orientation list.
            if (myCollectionConfigBean.getRenovation() != null && myCollectionConfigBean.getOrientation() != null && myCollectionConfigBean.getOrientation().size() > 0 && !TextUtils.isEmpty(houseInfoModel.getOrientation_id())) {
                info.append(myCollectionConfigBean.getOrientation().get(Integer.parseInt(houseInfoModel.getOrientation_id())));
            }
            holder.tv_info.setText(info);
            // Shared rows show the room rent alone with no intro suffix, falling back to "0".
            if (!TextUtils.isEmpty(houseInfoModel.getR_rent())) {
                holder.tv_price.setText(houseInfoModel.getR_rent());
            } else {
                holder.tv_price.setText("0");
            }
            if (!TextUtils.isEmpty(houseInfoModel.getR_list_images())) {
                DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(houseInfoModel.getR_list_images()))
                        .setAutoPlayAnimations(true)
                        .build();
                holder.iv_image.setController(controller1);
            }
            // r_special is cast to String before splitting, so it must hold a non-null String.
            String[] lebals = ((String) houseInfoModel.getR_special()).split(",");
            addLebels(lebals, houseInfoModel.getOnline(), houseInfoModel.getHouse_comefrom(), holder);
        }
        // Location falls back in three steps: the house's own subway distance, then the complex's
        // subway distance, then district and street names, each followed by a space. When
        // getXiaoqu_info is null, tv_location is not set in this pass.
        if (!TextUtils.isEmpty(houseInfoModel.getDistance_subway())) {
            holder.tv_location.setText(houseInfoModel.getDistance_subway());
        } else {
            if (houseInfoModel.getXiaoqu_info() != null) {
                if (!TextUtils.isEmpty(houseInfoModel.getXiaoqu_info().getDistance_subway())) {
                    holder.tv_location.setText(houseInfoModel.getXiaoqu_info().getDistance_subway());
                } else {
                    StringBuffer addressInfo = new StringBuffer();
                    if (!TextUtils.isEmpty(houseInfoModel.getXiaoqu_info().getXdistrict_name())) {
                        addressInfo.append(houseInfoModel.getXiaoqu_info().getXdistrict_name() + " ");
                    }
                    if (!TextUtils.isEmpty(houseInfoModel.getXiaoqu_info().getXstreet_name())) {
                        addressInfo.append(houseInfoModel.getXiaoqu_info().getXstreet_name() + " ");
                    }
                    holder.tv_location.setText(addressInfo);
                }
            }
        }
        // An empty flag is written back to the model as "1", so later binds of this item already
        // see "1".
        if (TextUtils.isEmpty(houseInfoModel.getOnline())) {
            houseInfoModel.setOnline("1");
        }
        // Offline rows ("0") grey all three text lines, show the offline marker and, below, hide
        // the price. Every other value restores the normal colours and price, so a recycled holder
        // does not keep the offline look.
        if (houseInfoModel.getOnline().equals("0")) {
            holder.tv_title.setTextColor(Color.parseColor("#bcbcbc"));
            holder.tv_info.setTextColor(Color.parseColor("#bcbcbc"));
            holder.tv_location.setTextColor(Color.parseColor("#bcbcbc"));
            holder.tv_online.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setTextColor(Color.parseColor("#333333"));
            holder.tv_info.setTextColor(Color.parseColor("#666666"));
            holder.tv_location.setTextColor(Color.parseColor("#999999"));
            holder.tv_online.setVisibility(View.GONE);
        }
        // Asks the tag strip to lay out again now that addLebels has replaced its children.
        holder.house_collection_tag_list.requestLayout();
        if ("0".equals(houseInfoModel.getOnline())) {
            holder.tv_price.setVisibility(View.GONE);
        } else {
            holder.tv_price.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the tag strip from the split codes. It first clears the views left from the
     * holder's previous item, shows at most three entries, and styles each one by the online flag.
     * A non-empty code becomes a 10sp tag named from the config's special list. An empty code
     * becomes a 9sp fallback tag whose text depends on houseComefrom. For example, "3,7,,9" splits
     * into four codes and labelNum is 3, so it adds tags for 3 and 7 plus one fallback tag.
     */
    private void addLebels(String[] lebals, String onLine, String houseComefrom, SelfCollectionViewHolder holder) {//在item里面添加labels
        holder.house_collection_tag_list.removeAllViews();
        int labelNum;
        // String.split returns an empty array for a comma-only input. That case is treated as one
        // empty code, so it shows the fallback tag the same way an empty string does.
        if (lebals.length == 0) {
            lebals = new String[]{""};
            labelNum = 1;
        } else if (lebals.length < 3 && lebals.length > 0) {
            labelNum = lebals.length;
        } else {
            labelNum = 3;
        }
        for (int i = 0; i < labelNum; i++) {
            if (!TextUtils.isEmpty(lebals[i])) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                // A null or empty flag counts as online. The reassignment affects only this call.
                if (TextUtils.isEmpty(onLine)) {
                    onLine = "1";
                }
                if (onLine.equals("0")) {
                    textView.setTextColor(Color.parseColor("#bcbcbc"));
                    textView.setBackgroundResource(R.drawable.shape_tag_stroke_grey);
                } else {
                    textView.setTextColor(Color.parseColor("#5cbdff"));
                    textView.setBackgroundResource(R.drawable.shape_tag_stroke_blue);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(Utils.dp2px(context, 2), 0, Utils.dp2px(context, 2), 0);
                try {
                    // Every config entry is checked, and setText runs on each key match, so with
                    // duplicate keys the last match wins. With no match the tag stays blank. A
                    // non-numeric code throws on its first comparison, is logged, and leaves the
                    // tag blank, but the tag is still added.
                    for (RentAllConfigBean.SpecialBean specialBean : myCollectionConfigBean.getSpecial()) {
                        if (Integer.parseInt(lebals[i]) == specialBean.getKey()) {
                            textView.setText(specialBean.getValue());
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                LinearLayout.LayoutParams params1;
                // Each tag is wrap-width with a 4dp margin on both sides and a fixed 16dp height,
                // all passed through Utils.dp2px.
                params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.leftMargin = Utils.dp2px(context, 4);
                params1.rightMargin = Utils.dp2px(context, 4);
                params1.height = Utils.dp2px(context, 16);
                textView.setLayoutParams(params1);
                holder.house_collection_tag_list.addView(textView);
            } else {
                // Fallback tag for an empty code. Offline uses white text here, while named tags
                // use grey.
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                if (TextUtils.isEmpty(onLine)) {
                    onLine = "1";
                }
                if (onLine.equals("0")) {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.shape_tag_stroke_grey);
                } else {
                    textView.setTextColor(Color.parseColor("#5cbdff"));
                    textView.setBackgroundResource(R.drawable.shape_tag_stroke_blue);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(Utils.dp2px(context, 2), 0, Utils.dp2px(context, 2), 0);
                // houseComefrom must be non-null. "1" selects the first fallback text and any
                // other value selects the second.
                if (houseComefrom.equals("1")) {
                    textView.setText("支持月付");
                } else {
                    textView.setText("个人好房");
                }
                LinearLayout.LayoutParams params2;
                params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.leftMargin = Utils.dp2px(context, 4);
                params2.rightMargin = Utils.dp2px(context, 4);
                params2.height = Utils.dp2px(context, 16);
                textView.setLayoutParams(params2);
                holder.house_collection_tag_list.addView(textView);

            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    /**
     * Caches the row's child views, looked up once per inflated row, so binding does not search
     * the layout again.
     */
    public class SelfCollectionViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_image;
        TextView tv_title;
        TextView tv_info;
        TextView tv_location;
        TextView tv_price;
        TextView tv_online;
        ImageView house_info_type2;
        LinearLayout house_collection_tag_list;
        RelativeLayout layout_houseinfo1;

        public SelfCollectionViewHolder(View itemView) {
            super(itemView);
            iv_image = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
            house_info_type2 = (ImageView) itemView.findViewById(R.id.house_info_type2);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            house_collection_tag_list = (LinearLayout) itemView.findViewById(R.id.house_collection_tag_list);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_online = (TextView) itemView.findViewById(R.id.tv_online);
            layout_houseinfo1 = (RelativeLayout) itemView.findViewById(R.id.layout_houseinfo1);
        }
    }
}
