/*
 * Feeds a paged RecyclerView of resource rows, with an optional header. Callers push header
 * content through the set...HeaderData methods, which only store it. Later, bindHeader hands all
 * three pieces to the header holder and keeps a weak reference to it. The onResume, onPause and
 * visibility methods are forwarded through that reference. Each row is drawn by bindItemData
 * either as a placeholder or as a resource with title, picture, view count, price label and type
 * tag. Paging, load-more and the header slot are set up in the constructor and run by
 * CommonRecyclerAdapter.
 */
package com.jalrarix.library.ui.xiaoetech.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.xiaoetech.holder.XiaoeTechHomeHeaderHolder;
import com.jalrarix.library.ui.xiaoetech.holder.XiaoeTechHomeHeaderProxy;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechHomeHeaderBean;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class XiaoeTechNewAdapter extends CommonRecyclerAdapter<XiaoeTechResourceBean, XiaoeTechNewAdapter.TopicViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private XiaoeTechHomeHeaderProxy processor;
    private XiaoeTechHomeHeaderBean headerData;
    /**
     * Set on each bindHeader, so it is null until the header has been bound once. Its target may
     * also be collected, so every forwarding method checks both the reference and the holder.
     */
    private WeakReference<XiaoeTechHomeHeaderHolder> headerHolderRef;

    /**
     * Header content waits here until the header is bound; each value is paired with the type
     * string passed alongside it.
     */
    private List<XiaoeTechResourceBean> bannerList;
    private String bannerType;


    private XiaoeTechResourceBean columnData;
    private String columnDataType;

    private List<XiaoeTechResourceBean> columnPreTwoResList;
    private String ColumnPreTwoListType;


    /**
     * Stores the header bean and requests a full rebind only when the adapter already reports
     * items; with a count of zero nothing is redrawn now.
     */
    public void setHeaderData(XiaoeTechHomeHeaderBean data) {
        this.headerData = data;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }


    /**
     * Like the other header setters, when getItemCount() is zero the values are only stored, and
     * they reach the holder on the next bindHeader.
     */
    public void setBannerHeaderData(List<XiaoeTechResourceBean> bannerList, String bannerType) {
        this.bannerList = bannerList;
        this.bannerType = bannerType;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }


    public void setColumnHeaderData(XiaoeTechResourceBean columnData, String columnDataType){
        this.columnData = columnData;
        this.columnDataType = columnDataType;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }


    public void setColumnPreTwoListHeaderData(List<XiaoeTechResourceBean> columnPreTwoResList, String ColumnPreTwoListType) {
        this.columnPreTwoResList = columnPreTwoResList;
        this.ColumnPreTwoListType = ColumnPreTwoListType;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }



    /**
     * Builds an adapter with no header slot and no header proxy.
     */
    public XiaoeTechNewAdapter(Context context) {
        this(context, false, null);
    }


    /**
     * Pages hold 10 items and load-more is on. The header slot follows isHaveHeaderView, and
     * load-on-empty is turned off.
     */
    public XiaoeTechNewAdapter(Context context, boolean isHaveHeaderView, XiaoeTechHomeHeaderProxy headerProcessor) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.processor = headerProcessor;
        setPageSize(10);
        enableLoadMore(true);
        setHasHeaderView(isHaveHeaderView);
        setLoadOnEmpty(false);
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.xiaoe_tech_home_header, parent, false);
        return new XiaoeTechHomeHeaderHolder(view, processor);
    }

    @Override
    public void bindHeader(CommonViewHolder holder) {
        // The cast relies on createHeaderHolder having built this holder. The weak reference is
        // renewed on every bind, so the forwarding methods reach the most recently bound header.
        XiaoeTechHomeHeaderHolder headerHolder = (XiaoeTechHomeHeaderHolder) holder;
        this.headerHolderRef = new WeakReference<>(headerHolder);
        headerHolder.setBannerListData(bannerList,bannerType);
        headerHolder.setColumnData(columnData,columnDataType);
        headerHolder.setColumnPreTwoResListData(columnPreTwoResList,ColumnPreTwoListType);
    }

    @Override
    public void bindItemData(TopicViewHolder holder, int position) {
        XiaoeTechResourceBean model = getItem(position);
        // Placeholder rows show the pre-data views and hide the real content. The title is made
        // INVISIBLE rather than GONE, so it keeps its space.
        if (model.isLoadDefaultData()){
            holder.rl_pre_data.setVisibility(View.VISIBLE);
            holder.lin_pre_data.setVisibility(View.VISIBLE);
            holder.rl_data.setVisibility(View.GONE);
            holder.column_title.setVisibility(View.INVISIBLE);

        }else {
            //设置资源数据
            holder.column_title.setVisibility(View.VISIBLE);
            holder.rl_data.setVisibility(View.VISIBLE);
            holder.lin_pre_data.setVisibility(View.GONE);
            holder.rl_pre_data.setVisibility(View.GONE);
            holder.column_title.setText(model.getTitle());

            // Both branches call setImageUrl, so a holder reused from another row always receives
            // this row's value instead of keeping the old one untouched.
            if (!TextUtils.isEmpty(model.getImg_url())){
                holder.column_pic.setImageUrl(model.getImg_url());
            }else {
                holder.column_pic.setImageUrl("");
            }

            //浏览人数
            int view_count = model.getView_count();
            // Zero and negative counts both show "0"; for example, a count of -5 displays as 0.
            holder.browse_count.setText(view_count <= 0 ? "0" : String.valueOf(view_count));
            //是否已购买
            int resource_price = model.getPrice();
            int is_available = model.getIs_available();
            // Order matters. A price of zero or less is labelled free (免费) even when is_available
            // is 1, and only a paid item with is_available equal to 1 shows 已开通.
            if (resource_price <= 0){
                //免费
                holder.price.setText("免费");
                holder.price.setTextSize(12);
                holder.price.setTextColor(context.getResources().getColor(R.color.main_color));
            }else if (1 == is_available){
                //已购买
                holder.price.setText("已开通");
                holder.price.setTextSize(12);
                holder.price.setTextColor(context.getResources().getColor(R.color.text_color_9c9c9c));
            }else {
                //未购买
                holder.price.setText("¥ "+ MathUtil.d2StrWith2Dec((float) resource_price / 100f));
                holder.price.setTextSize(16);
                holder.price.setTextColor(context.getResources().getColor(R.color.main_color));
            }

            //设置资源类型tag标示
            int resource_type = model.getResource_type();
            holder.resource_type_tag.setVisibility(View.VISIBLE);
            // Types 1, 2 and 3 each get their own tag icon, and any other value hides the tag. The
            // tag is made visible first, so a reused row that had hidden it shows it again.
            if (1 == resource_type) {
                holder.resource_type_tag.setImageResource(R.drawable.tupian_3);
            } else if (2 == resource_type) {
                holder.resource_type_tag.setImageResource(R.drawable.yinpin_3);
            } else if (3 == resource_type) {
                holder.resource_type_tag.setImageResource(R.drawable.shipin_3);
            } else {
                holder.resource_type_tag.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_xiaoe_tech_item_newest_resource,parent,false);
        return new TopicViewHolder(view);
    }

    /**
     * Forwards to the header holder only if a header has been bound and the holder is still
     * reachable; otherwise it does nothing. The five methods below follow the same pattern.
     */
    public void onResume() {
        if (headerHolderRef != null) {
            XiaoeTechHomeHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.onResume();
            }
        }
    }

    public void onPause() {
        if (headerHolderRef != null) {
            XiaoeTechHomeHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.onPause();
            }
        }
    }

    public void setHeaderViewGone() {
        if (headerHolderRef != null) {
            XiaoeTechHomeHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewGone();
            }
        }
    }

    public void setHeaderViewVisible() {
        if (headerHolderRef != null) {
            XiaoeTechHomeHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewVisible();
            }
        }
    }

    public void setNoDataViewVisible() {
        if (headerHolderRef != null) {
            XiaoeTechHomeHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewVisible();
            }
        }
    }

    public void setNoDataViewGone() {
        if (headerHolderRef != null) {
            XiaoeTechHomeHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewGone();
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated layout, so bindItemData can toggle and fill
     * them without further lookups.
     */
    public static class TopicViewHolder extends CommonViewHolder {

        private View divider_normal;
        private HouseDraweeView column_pic;
        private TextView column_title;
        private TextView column_summary;
        private ImageView resource_type_tag;
        private RelativeLayout rl_data;
        private TextView price;
        private TextView browse_count;

        private LinearLayout lin_pre_data;
        private RelativeLayout rl_pre_data;

        public TopicViewHolder(View view) {
            super(view);
            divider_normal = view.findViewById(R.id.divider_normal);
            column_pic = (HouseDraweeView) view.findViewById(R.id.column_pic);
            column_title = (TextView) view.findViewById(R.id.column_title);
            column_summary = (TextView) view.findViewById(R.id.column_summary);
            rl_data = view.findViewById(R.id.rl_data);
            price = view.findViewById(R.id.price);
            browse_count = view.findViewById(R.id.browse_count);
            rl_pre_data = view.findViewById(R.id.rl_pre_data);
            lin_pre_data = view.findViewById(R.id.lin_pre_data);
            resource_type_tag = view.findViewById(R.id.resource_type_tag);
        }
    }
}
