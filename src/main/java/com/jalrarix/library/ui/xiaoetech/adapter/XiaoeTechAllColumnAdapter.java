/*
 * Binds a paged, load-more list of resources into rows showing a title, cover image, price label,
 * resource and purchase counts, and a type tag. The constructor sets up the shared
 * CommonRecyclerAdapter paging: pages of 10, load-more on, no header, and no loading while the
 * list is empty. bindItemData sets the text or visibility of every view it uses on each call,
 * because rows are recycled and any view left alone would keep the previous bean's state.
 */
package com.jalrarix.library.ui.xiaoetech.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

public class XiaoeTechAllColumnAdapter extends CommonRecyclerAdapter<XiaoeTechResourceBean, XiaoeTechAllColumnAdapter.TopicViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    public XiaoeTechAllColumnAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setPageSize(10);
        enableLoadMore(true);
        setHasHeaderView(false);
        setLoadOnEmpty(false);
    }

    @Override
    public void bindItemData(TopicViewHolder holder, int position) {
        XiaoeTechResourceBean bean = getItem(position);
        holder.column_title.setText(bean.getTitle());
        // An empty URL is still passed so that a recycled image view drops the previous row's
        // picture.
        if (!TextUtils.isEmpty(bean.getImg_url())){
            holder.column_pic.setImageUrl(bean.getImg_url());
        }else {
            holder.column_pic.setImageUrl("");
        }
        int bean_price = bean.getPrice();
        int is_available = bean.getIs_available();
        // The price label has three cases. A price of zero or less shows the free label with no
        // background. A paid item with is_available equal to 1 shows the opened label in grey. Any
        // other paid item shows the amount on a rounded background.
        if (bean_price <= 0){
            holder.price.setText("免费");
            holder.price.setBackgroundResource(0);
            holder.price.setTextSize(12);
            holder.price.setTextColor(context.getResources().getColor(R.color.main_color));
        }else {
            if (1 == is_available){
                holder.price.setText("已开通");
                holder.price.setBackgroundResource(0);
                holder.price.setTextSize(12);
                holder.price.setTextColor(context.getResources().getColor(R.color.text_color_9c9c9c));
            }else {
                // The price is treated as hundredths: 1990 becomes 19.9f before
                // MathUtil.d2StrWith2Dec formats it, placed after the currency sign.
                holder.price.setText("¥ "+ MathUtil.d2StrWith2Dec( (float)bean_price / 100 ) );
                holder.price.setBackgroundResource(R.drawable.shape_bg_f6f6f6_corner16);
                holder.price.setTextSize(14);
                holder.price.setTextColor(context.getResources().getColor(R.color.main_color));
            }
        }
        int res_cnt = bean.getResource_count();
        int purchase_count = bean.getPurchase_count();
        //设置购买人数与课程数量的间隔线
        if (res_cnt > 0 && purchase_count > 0){
            holder.divider.setVisibility(View.VISIBLE);
        }else {
            holder.divider.setVisibility(View.GONE);
        }
        //设置课程数量
        if (res_cnt <= 0){
            holder.resource_count.setVisibility(View.GONE);
        }else {
            holder.resource_count.setVisibility(View.VISIBLE);
            holder.resource_count.setText(context.getResources().getString(R.string.text_xiaoetech_resource_count,res_cnt));
        }
        //设置购买人数
        if (purchase_count <= 0){
            holder.purchase_count.setVisibility(View.GONE);
        }else {
            holder.purchase_count.setVisibility(View.VISIBLE);
            holder.purchase_count.setText(context.getResources().getString(R.string.text_xiaoetech_purchase_count1,purchase_count));
        }
        int resource_type = bean.getResource_type();
        // The tag is made visible first so that a tag hidden for an earlier row comes back. Types
        // 1, 2 and 3 each pick their own drawable, and any other value hides the tag.
        holder.resource_type_tag.setVisibility(View.VISIBLE);
        if (1 == resource_type){
            holder.resource_type_tag.setImageResource(R.drawable.tupian_3);
        }else if (2 == resource_type){
            holder.resource_type_tag.setImageResource(R.drawable.yinpin_3);
        }else if (3 == resource_type){
            holder.resource_type_tag.setImageResource(R.drawable.shipin_3);
        }else {
            holder.resource_type_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TopicViewHolder(inflater.inflate(R.layout.item_xiaoe_tech_all_column_list, parent, false));
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * layout again for each row.
     */
    static class TopicViewHolder extends CommonViewHolder {
        private HouseDraweeView column_pic;
        private TextView column_title;
        private TextView column_summary;
        private TextView price;
        private TextView resource_count;
        private TextView purchase_count;
        private View divider_normal;
        private ImageView resource_type_tag;
        private View divider;
        private LinearLayout lin_purchase_resource_count;
        private TopicViewHolder(View itemView) {
            super(itemView);
            divider_normal = itemView.findViewById(R.id.divider_normal);
            divider = itemView.findViewById(R.id.divider);

            column_pic = itemView.findViewById(R.id.column_pic);
            column_title = itemView.findViewById(R.id.column_title);
            column_summary = itemView.findViewById(R.id.column_summary);
            price = itemView.findViewById(R.id.price);
            resource_count = itemView.findViewById(R.id.resource_count);
            purchase_count = itemView.findViewById(R.id.purchase_count);
            resource_type_tag = itemView.findViewById(R.id.resource_type_tag);
            lin_purchase_resource_count = itemView.findViewById(R.id.lin_purchase_resource_count);
        }
    }


}
