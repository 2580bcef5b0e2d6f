/*
 * Binds a paged list of resources with an optional header, drawing each row in one of two modes
 * chosen by the type string given to the constructor. With XIAOE_HOME_BUY a row shows a price
 * label. With any other type, including the empty string from the one-argument constructor, it
 * shows a month-day date instead. Header data is kept in headerData and handed to
 * XiaoeTechBuyHeaderHolder whenever the base adapter binds the header, so setHeaderData only has
 * to store the list and ask for a redraw.
 */
package com.jalrarix.library.ui.xiaoetech.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.xiaoetech.holder.XiaoeTechBuyHeaderHolder;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class XiaoeTechBuyAdapter extends CommonRecyclerAdapter<XiaoeTechResourceBean, XiaoeTechBuyAdapter.ColumnViewHolder> {

    /**
     * These are the values compared against type in bindItemData. Only XIAOE_HOME_BUY is checked,
     * so any other string selects the date mode.
     */
    public static final String XIAOE_HOME_BUY = "xiaoe_home_buy";
    public static final String XIAOE_RES_LIST = "xiaoe_res_list";

    private List<XiaoeTechResourceBean> headerData;

    private String type;
    private WeakReference<XiaoeTechBuyHeaderHolder> headerHolderRef;

    /**
     * hasHeaderView decides whether the base adapter uses createHeaderHolder and bindHeader. Pages
     * hold 10 items.
     */
    public XiaoeTechBuyAdapter(Context context,String type,boolean hasHeaderView) {
        super(context);
        setPageSize(10);
        setHasHeaderView(hasHeaderView);
        this.type = type;

    }

    public XiaoeTechBuyAdapter(Context context) {
        this(context,"",false);
    }

    /**
     * The list is kept by reference and read only when the header is bound. If the adapter
     * currently reports zero items, no refresh is requested, and the new list appears at the next
     * header bind.
     */
    public void setHeaderData(List<XiaoeTechResourceBean> headerData) {
        this.headerData = headerData;
        if (getItemCount()!=0){
            notifyDataSetChanged();
        }
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.xiaoe_tech_purchase_header,parent,false);
        XiaoeTechBuyHeaderHolder holder = new XiaoeTechBuyHeaderHolder(rootView);
        return  holder;
    }

    @Override
    public void bindHeader(CommonViewHolder holder) {
        // The cast relies on createHeaderHolder being the only source of header holders. The
        // holder is remembered through a WeakReference, so this adapter does not keep it alive
        // after the RecyclerView drops it.
        XiaoeTechBuyHeaderHolder headerHolder = (XiaoeTechBuyHeaderHolder) holder;
        headerHolderRef = new WeakReference<>(headerHolder);
        headerHolder.setData(headerData);
    }

    @Override
    public void bindItemData(ColumnViewHolder holder, int position) {
        XiaoeTechResourceBean bean = getItem(position);
        holder.column_title.setText(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getImg_url())){
            holder.column_pic.setImageUrl(bean.getImg_url());
        }else {
            holder.column_pic.setImageUrl("");
        }
        // The home mode hides the date and shows the price, and the other mode does the reverse.
        // Each bind sets both visibilities so that recycled rows switch cleanly between modes.
        if (XIAOE_HOME_BUY.equals(type)){
            //首页的已购买
            holder.price.setVisibility(View.VISIBLE);
            holder.column_time.setVisibility(View.GONE);
            int bean_price = bean.getPrice();
            int is_available = bean.getIs_available();
            // The price has three cases. Zero or less is shown as free. A paid item with
            // is_available equal to 1 is marked as opened. Any other price is treated as
            // hundredths, so 500 is shown as 5.0 formatted by MathUtil.d2StrWith2Dec at size 16.
            if (bean_price <= 0){
                holder.price.setText("免费");
                holder.price.setTextSize(12);
                holder.price.setTextColor(context.getResources().getColor(R.color.main_color));
            }else {
                if (1 == is_available){
                    holder.price.setText("已开通");
                    holder.price.setBackgroundResource(0);
                    holder.price.setTextSize(12);
                    holder.price.setTextColor(context.getResources().getColor(R.color.text_color_9c9c9c));
                }else {
                    holder.price.setText("¥ "+ MathUtil.d2StrWith2Dec( (float)bean_price / 100 ) );
                    holder.price.setTextSize(16);
                    holder.price.setTextColor(context.getResources().getColor(R.color.main_color));
                }
            }

        }else {
            holder.price.setVisibility(View.GONE);
            holder.column_time.setVisibility(View.VISIBLE);
            // When start_at is empty, the creation time is used instead. Either string must match
            // yyyy-MM-dd HH:mm:ss for Utils.parseDate to read it, and only the month and day are
            // shown.
            if (TextUtils.isEmpty(bean.getStart_at())){
                //时间为空,默认时间是后台创建时的时间
                long lTimeStamp = Utils.parseDate(bean.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
                holder.column_time.setText(Utils.toDateStrWithFormat(lTimeStamp, "MM-dd"));
            }else {
                holder.column_time.setText( bean.getStart_at() );
                long lTimeStamp = Utils.parseDate( bean.getStart_at(), "yyyy-MM-dd HH:mm:ss");
                holder.column_time.setText(Utils.toDateStrWithFormat(lTimeStamp, "MM-dd"));
            }
        }
        int resource_type = bean.getResource_type();
        // The tag is reset to visible before the type is checked, because a recycled row may have
        // had it hidden. Types 1 to 3 each map to a drawable, and anything else hides the tag.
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
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.layout_xiaoe_tech_item_resource_buy, parent, false);
        return new ColumnViewHolder(rootView);
    }

    static class ColumnViewHolder extends CommonViewHolder {
        private View divider_normal;
        private HouseDraweeView column_pic;
        private TextView column_title;
        private TextView column_time;
        private TextView price;
        private ImageView resource_type_tag;

        ColumnViewHolder(View itemView) {
            super(itemView);
            divider_normal = itemView.findViewById(R.id.divider_normal);
            column_pic = itemView.findViewById(R.id.column_pic);
            column_title = itemView.findViewById(R.id.column_title);
            column_time = itemView.findViewById(R.id.column_time);
            price = itemView.findViewById(R.id.price);
            resource_type_tag = itemView.findViewById(R.id.resource_type_tag);
        }
    }

}
