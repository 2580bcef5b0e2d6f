/*
 * Shows a user's saved houses in a RecyclerView and supports an edit mode in which rows carry
 * checkboxes. The room-type and tag labels come from a RentAllConfigBean that AppProfile supplies
 * at construction. Each bind chooses between two field sets: whole rent when lease_mode is "1",
 * shared rent otherwise. Those fields feed the summary line, price, image and location, and
 * addLebels rebuilds up to three tag views. Row taps go to a listener registered by the caller, or
 * open AznHouseDetailActivity when none is set. Checkbox changes go to a
 * NewHouseAdapter.OnItemCheckListener, and removeAt drops one item and renumbers the rows after
 * it.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.taofang.net.model.azn.HouseInfoModel;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;

import java.util.ArrayList;

public class AznCollectionAdapter extends RecyclerView.Adapter<AznCollectionAdapter.SelfCollectionViewHolder> {
    ArrayList<HouseInfoModel> beans;
    Context context;
    /**
     * Used for orientation labels in the summary line and for turning special codes into tag text
     * in addLebels.
     */
    private RentAllConfigBean myCollectionConfigBean;
    private OnItemClickListener onItemClickListener;
    /**
     * Only EditState.EDIT shows the checkboxes; null or any other value hides them and unchecks
     * them.
     */
    private NewHouseAdapter.EditState editState;
    private NewHouseAdapter.OnItemCheckListener onItemCheckListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the new state and does not notify, so rows that are already bound keep their
     * checkbox visibility until they are bound again.
     */
    public void upateEditState(NewHouseAdapter.EditState editState) {
        this.editState = editState;
    }

    public void setOnItemCheckListener(NewHouseAdapter.OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public AznCollectionAdapter(ArrayList<HouseInfoModel> beans, Context context) {
        this.beans = beans;
        this.context = context;
        myCollectionConfigBean = AppProfile.instance(context.getApplicationContext()).getRentConfigBean();
    }

    @Override
    public SelfCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_azn_collection, parent, false);
        return new SelfCollectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelfCollectionViewHolder holder, int position) {
        HouseInfoModel bean = beans.get(position);
        // The null check lets item layouts without a cb_edit view skip edit mode entirely.
        if (holder.cbEdit != null && NewHouseAdapter.EditState.EDIT == editState) {
            holder.cbEdit.setVisibility(View.VISIBLE);
            holder.cbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (onItemCheckListener != null) {
                    onItemCheckListener.onCheck(position, isChecked);
                }
            });
            // This runs after the new listener is attached. If the recycled box's state differs
            // from bean.isCheck(), the listener reports onCheck for this position with the bean's
            // value.
            holder.cbEdit.setChecked(bean.isCheck());
        } else if (holder.cbEdit != null) {
            holder.cbEdit.setChecked(false);
            holder.cbEdit.setVisibility(View.GONE);
        }
        // A registered listener takes priority over the built-in navigation. The fallback parses
        // the id strings with Integer.parseInt, which throws NumberFormatException on empty or
        // non-numeric ids.
        holder.layout_houseinfo1.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            } else {
                Intent intent = new Intent(context, AznHouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("house_id", Integer.parseInt(bean.getH_id()));
                bundle.putInt("room_id", Integer.parseInt(bean.getR_id()));
                bundle.putInt("l_id", bean.getL_id());
                bundle.putInt("house_comefrom", Integer.parseInt(bean.getHouse_comefrom()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Returns true in every case, so the long press is consumed even when no listener is set.
        holder.layout_houseinfo1.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(v, position);
            }
            return true;
        });
        holder.tv_title.setText(beans.get(position).getHouse_title());
        // Lease mode "1" is whole rent and reads acreage, rent, rent_intro, list_images and
        // special. Any other value, including an empty string, goes to the shared branch and its
        // r_-prefixed fields.
        if (bean.getLease_mode().equals("1")) {
            holder.house_info_type2.setImageResource(R.mipmap.img_list_zheng);
            //整租
            final StringBuffer tags = new StringBuffer();
            // Example: room 3, hall 2, acreage "90" and orientation_id "1" give "3室2厅 | 90m² | "
            // followed by getOrientation().get(1).
            tags.append(bean.getRoom() + "室" + bean.getHall() + "厅 | ");
            if (!TextUtils.isEmpty(bean.getAcreage())) {
                tags.append(bean.getAcreage() + "m² | ");
            }
            // The orientation label is added only when the config list is non-empty and the id is
            // non-empty. The id string is parsed and used as the argument to get.
            if (myCollectionConfigBean.getOrientation() != null && myCollectionConfigBean.getOrientation().size() > 0) {
                if (!TextUtils.isEmpty(bean.getOrientation_id())) {
                    tags.append(myCollectionConfigBean.getOrientation().get(Integer.parseInt(bean.getOrientation_id())));
                }
            }

            holder.tv_info.setText(tags);
            // Example: rent "3000" with intro "X" shows "3000元/月X". An empty rent shows "0元/月",
            // followed by the intro if there is one.
            final StringBuffer money = new StringBuffer("");
            if (!TextUtils.isEmpty(bean.getRent())) {
                money.append(bean.getRent() + "元/月");
            } else {
                money.append("0元/月");
            }
            if (!TextUtils.isEmpty(bean.getRent_intro())) {
                money.append(bean.getRent_intro());
            }
            holder.tv_price.setText(money.toString());
            if (!TextUtils.isEmpty(bean.getList_images())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(bean.getList_images()))
                        .setAutoPlayAnimations(true)
                        .build();
                holder.iv_image.setController(controller);
            } else {
                // Clearing the controller stops a recycled row from showing the previous house's
                // image.
                holder.iv_image.setController(null);
            }
            // The special field is a comma-separated list of codes; for example "1,5" becomes
            // ["1", "5"].
            addLebels(bean.getSpecial().split(","), bean.getOnline(), bean.getHouse_comefrom(), holder);
        } else {
            //合租
            holder.house_info_type2.setImageResource(R.mipmap.img_list_he);
            final StringBuffer tags = new StringBuffer();
            tags.append(bean.getRoom() + "室" + bean.getHall() + "厅 | ");
            if (!TextUtils.isEmpty(bean.getR_acreage())) {
                tags.append(bean.getR_acreage() + "m² | ");
            }
            // Unlike the whole-rent branch, this one also requires getRenovation() to be non-null
            // before it adds the orientation label.
            if (myCollectionConfigBean.getRenovation() != null && myCollectionConfigBean.getOrientation() != null &&
                    myCollectionConfigBean.getOrientation().size() > 0) {
                if (!TextUtils.isEmpty(bean.getOrientation_id())) {
                    tags.append(myCollectionConfigBean.getOrientation().get(Integer.parseInt(bean.getOrientation_id())));
                }
            }
            holder.tv_info.setText(tags);
            // The shared branch has no rent_intro suffix; the price is just r_rent or "0元/月".
            if (!TextUtils.isEmpty(bean.getR_rent())) {
                holder.tv_price.setText(bean.getR_rent() + "元/月");
            } else {
                holder.tv_price.setText("0元/月");
            }
            if (!TextUtils.isEmpty(bean.getR_list_images())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(bean.getR_list_images()))
                        .setAutoPlayAnimations(true)
                        .build();
                holder.iv_image.setController(controller);
            } else {
                holder.iv_image.setController(null);
            }
            // getR_special() is cast to String before it is split, so the value must be a String
            // at runtime.
            addLebels(((String) bean.getR_special()).split(","), bean.getOnline(), bean.getHouse_comefrom(), holder);
        }
        // Location is chosen in order: the house's distance_subway, then the xiaoqu's
        // distance_subway, then district and street, each followed by a space. When xiaoqu info is
        // null and the house has no subway text, tv_location is not set and keeps the recycled
        // row's text.
        if (!TextUtils.isEmpty(bean.getDistance_subway())) {
            holder.tv_location.setText(bean.getDistance_subway());
        } else if (bean.getXiaoqu_info() != null) {
            if (!TextUtils.isEmpty(bean.getXiaoqu_info().getDistance_subway())) {
                holder.tv_location.setText(bean.getXiaoqu_info().getDistance_subway());
            } else {
                StringBuffer location = new StringBuffer();
                if (!TextUtils.isEmpty(bean.getXiaoqu_info().getXdistrict_name())) {
                    location.append(bean.getXiaoqu_info().getXdistrict_name() + " ");
                }
                if (!TextUtils.isEmpty(bean.getXiaoqu_info().getXstreet_name())) {
                    location.append(bean.getXiaoqu_info().getXstreet_name() + " ");
                }
                holder.tv_location.setText(location);
            }
        }
        // The default "1" is written back into the bean, so this bind and every later one treat a
        // missing online value as online.
        if (TextUtils.isEmpty(bean.getOnline())) {
            bean.setOnline("1");
        }
        // The colours are reset on every bind, so a recycled row always starts with the normal
        // text colours.
        holder.tv_title.setTextColor(Color.parseColor("#333333"));
        holder.tv_info.setTextColor(Color.parseColor("#666666"));
        holder.tv_location.setTextColor(Color.parseColor("#999999"));
        // "0" marks a house that is offline; only then is the status badge shown.
        if (bean.getOnline().equals("0")) {
            holder.tv_house_status.setVisibility(View.VISIBLE);
        } else {
            holder.tv_house_status.setVisibility(View.GONE);
        }

        // Asks for a new layout pass because addLebels has just replaced the tag container's
        // children.
        holder.house_collection_tag_list.requestLayout();
    }

    /**
     * Rebuilds the tag row from at most the first three codes. Length 0 becomes a single empty
     * entry, 1–2 uses the length, and 3 or more is capped at 3. A zero-length array occurs for
     * input such as ",", because split drops trailing empty strings. Example: "2,7,9,11" produces
     * tags for 2, 7 and 9.
     */
    private void addLebels(String[] specialarry, String online, String house_comefrom, SelfCollectionViewHolder holder) {
        holder.house_collection_tag_list.removeAllViews();
        int count = 3;
        TextView tv_tag = null;

        if (specialarry.length == 0) {
            specialarry = new String[]{""};
            count = 1;
        } else if (specialarry.length < 3 && specialarry.length > 0) {
            count = specialarry.length;
        } else {
            count = 3;
        }

        for (int i = 0; i < count; i++) {
            // A non-empty code becomes a blue tag whose text is looked up in the config. A code
            // with no match, or one that is not numeric (the exception is caught), still adds a
            // tag with no text.
            if (!TextUtils.isEmpty(specialarry[i])) {
                tv_tag = new TextView(context);
                tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                if (TextUtils.isEmpty(online)) {
                    online = "1";
                }
                tv_tag.setTextColor(Color.parseColor("#5cbdff"));
                tv_tag.setBackgroundResource(R.drawable.shape_tag_stroke_blue);
                tv_tag.setGravity(Gravity.CENTER);
                tv_tag.setPadding(Utils.dp2px(context, 2), 0, Utils.dp2px(context, 2), 0);
                try {
                    // The loop does not stop at the first match, so when several config keys are
                    // equal to the code, the last match sets the text.
                    for (RentAllConfigBean.SpecialBean tagbean : myCollectionConfigBean.getSpecial()) {
                        if (Integer.parseInt(specialarry[i]) == tagbean.getKey()) {
                            tv_tag.setText(tagbean.getValue());
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Each tag is 16dp tall and wraps its text width, with 4dp margins on both sides.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = Utils.dp2px(context,4);
                layoutParams.rightMargin = Utils.dp2px(context,4);
                layoutParams.height = Utils.dp2px(context,16);
                tv_tag.setLayoutParams(layoutParams);
                holder.house_collection_tag_list.addView(tv_tag);
            } else {
                //显示默认标签
                tv_tag = new TextView(context);
                tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

                if (TextUtils.isEmpty(online)) {
                    online = "1";
                }
                if (online.equals("0")) {
                    tv_tag.setTextColor(Color.parseColor("#ffffff"));
                    tv_tag.setBackgroundResource(R.drawable.shape_tag_stroke_grey);
                } else {
                    tv_tag.setTextColor(Color.parseColor("#5cbdff"));
                    tv_tag.setBackgroundResource(R.drawable.shape_tag_stroke_blue);
                }
                tv_tag.setGravity(Gravity.CENTER);
                tv_tag.setPadding(Utils.dp2px(context, 2), 0, Utils.dp2px(context, 2), 0);

                if (house_comefrom.equals("1")) {
                    tv_tag.setText("支持月付");
                } else {
                    tv_tag.setText("个人好房");
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = Utils.dp2px(context,4);
                layoutParams.rightMargin = Utils.dp2px(context,4);
                layoutParams.height = Utils.dp2px(context,16);
                tv_tag.setLayoutParams(layoutParams);
                holder.house_collection_tag_list.addView(tv_tag);
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Returns null when the list is null or position is at or past the end. Only that upper bound
     * is checked.
     */
    public HouseInfoModel getItem(int position) {
        if (beans != null && position < beans.size()) {
            return beans.get(position);
        } else {
            return null;
        }
    }

    //删除单个item
    public void removeAt(int position) {
        // After the removal, the rows from position onward are rebound, because their click
        // lambdas captured their old positions. The count passed is the list's new size, which
        // covers every row after position.
        beans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, beans.size());
    }

    /**
     * Implemented by the caller to handle taps and long presses on a row; once set, it replaces
     * the adapter's own navigation to the detail screen.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Caches the row's views once per inflated layout. cbEdit can be null when the layout has no
     * cb_edit view, which is why binding checks it first.
     */
    public class SelfCollectionViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_image;
        TextView tv_title, tv_price, tv_info, tv_location, tv_house_status, tv_online;
        LinearLayout house_collection_tag_list;
        RelativeLayout layout_houseinfo1;
        ImageView house_info_type2;
        CheckBox cbEdit;

        public SelfCollectionViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            house_info_type2 = itemView.findViewById(R.id.house_info_type2);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_house_status = itemView.findViewById(R.id.tv_house_status);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_location = itemView.findViewById(R.id.tv_location);
            house_collection_tag_list = itemView.findViewById(R.id.house_collection_tag_list);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_online = itemView.findViewById(R.id.tv_online);
            layout_houseinfo1 = itemView.findViewById(R.id.layout_houseinfo1);
            cbEdit = itemView.findViewById(R.id.cb_edit);
        }
    }
}
