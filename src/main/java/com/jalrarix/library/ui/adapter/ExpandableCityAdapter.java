/*
 * Builds the rows of a sectioned city list, where each item is a SectionListItem holding a
 * VirtualCity and its section letter. initView reuses a holder tagged on the row view. It attaches
 * one click listener per row to both the name text and the right-hand area, and chooses the
 * divider, check mark, text colour and header visibility for that row. Clicks reach the
 * OnCityChooseListener given to setOnCityChooseListener, along with the row position and the city.
 * The inflater, context and getItem come from BaseSectionListAdapter.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.view.pinned.BaseSectionListAdapter;
import com.jalrarix.core.view.pinned.SectionListItem;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.newhouse.model.VirtualCity;

public class ExpandableCityAdapter extends BaseSectionListAdapter {
    /**
     * Null until setOnCityChooseListener is called, and clicks are ignored while it is null.
     */
    private OnCityChooseListener onCityChooseListener;

    public ExpandableCityAdapter(Context context) {
        super(context);
    }

    public interface OnCityChooseListener {
        void onChooseCity(int position, VirtualCity tbgOrderCity);
    }

    /**
     * 视图管理类
     */
    class ViewHolder {
        LinearLayout mHeaderParent;// 标签父控件
        TextView mHeaderText;// 标签
        /**
         * Shows the city name and takes clicks.
         */
        TextView friends_item;

        /**
         * A second tap target on the right that shares the name's listener.
         */
        LinearLayout vRightClick;
        /**
         * A check mark, visible only on the row of the app's current city.
         */
        ImageView ico_chose;
        View divider;
    }

    @Override
    public SectionView initView(int position, View contentView,
                                ViewGroup viewGroup, boolean isFirst) {
        SectionView view = new SectionView();
        ViewHolder holder = null;
        if (contentView == null) {
            // Inflated without a parent, so the layout's root parameters are not resolved against
            // the list.
            contentView = inflater.inflate(R.layout.expandale_city_item, null);
            holder = new ViewHolder();
            holder.mHeaderParent = (LinearLayout) contentView
                    .findViewById(R.id.friends_item_header_parent);
            holder.mHeaderText = (TextView) contentView
                    .findViewById(R.id.friends_item_header_text);
            holder.friends_item = (TextView) contentView
                    .findViewById(R.id.friends_item);
            holder.vRightClick = (LinearLayout) contentView.findViewById(R.id.v_click_right);
            holder.ico_chose = (ImageView) contentView.findViewById(R.id.ico_chose);
            holder.divider = contentView.findViewById(R.id.divider);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        SectionListItem city = getItem(position);
        VirtualCity virtualCity = (VirtualCity) city.item;
        // A new listener is made on each bind because a recycled row now stands for a different
        // position and city, and setting it replaces the old one on both views.
        OnCityClickListener onCityClickListener = new OnCityClickListener(position, virtualCity);
        holder.friends_item.setOnClickListener(onCityClickListener);
        holder.vRightClick.setOnClickListener(onCityClickListener);

        // A row whose city name is the fixed text "this city is yet to open" loses its bottom
        // divider. Every other row sets it visible again, which also resets recycled rows.
        if ("该城市待开通".equals(virtualCity.getCity_name())) {
            holder.divider.setVisibility(View.GONE); // 去掉底部分割线
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The name of the "other cities" section, compared below with the upper-cased section of
        // this row.
        String other_cityname = context.getResources().getString(R.string.text_other_city);

        // 当前城市名不相同 或者是其它城市 列表都不显示选中状态
        if (StringUtils.isEmpty(HouseTinkerApplicationLike.getInstance().getCityName())
                || !HouseTinkerApplicationLike.getInstance().getCityName().equals(virtualCity.getCity_name())
                || other_cityname.equals(city.section.toUpperCase())) {
            // An empty current city name in the application also hides the check mark.
            holder.ico_chose.setVisibility(View.GONE);
        } else {
            holder.ico_chose.setVisibility(View.VISIBLE);
        }

        holder.friends_item.setText(virtualCity.getCity_name());
        if (virtualCity.getCity_isHot() == 1) { // 热门城市不同颜色
            holder.friends_item.setTextColor(inflater.getContext().getResources().getColor(R.color.main_color));
        } else {
            holder.friends_item.setTextColor(inflater.getContext().getResources().getColor(R.color.text_color_ff333333));
        }
        holder.mHeaderText.setText(city.section.toUpperCase());
        // A header shows only on the first row of a section that has a non-empty section name.
        // Only then does view.header get the header text; otherwise it stays as the new
        // SectionView left it.
        if (isFirst && !StringUtils.isEmpty(city.section)) {
            holder.mHeaderParent.setVisibility(View.VISIBLE);
            holder.mHeaderText.setVisibility(View.VISIBLE);
            view.header = holder.mHeaderText;
        } else {
            holder.mHeaderParent.setVisibility(View.GONE);
            holder.mHeaderText.setVisibility(View.GONE);
        }
        view.view = contentView;
        return view;
    }

    class OnCityClickListener implements View.OnClickListener {
        int pos;
        VirtualCity city;

        public OnCityClickListener(int pos, VirtualCity city) {
            super();
            this.pos = pos;
            this.city = city;
        }

        @Override
        public void onClick(View v) {
            // A click is dropped when no listener is set or the row had no city.
            if (null != onCityChooseListener && city != null) {
                onCityChooseListener.onChooseCity(pos, city);
            }
        }
    }

    public void setOnCityChooseListener(OnCityChooseListener onCityChooseListener) {
        this.onCityChooseListener = onCityChooseListener;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is skipped rather than passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
