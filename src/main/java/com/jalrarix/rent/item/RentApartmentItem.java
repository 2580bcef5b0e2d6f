/*
 * Renders a RentApartment as a list row: list image, logo, a title, the address, monthly rent, an
 * operating status and a room-type/stock count. Tapping the row opens SFApartmentDetailActivity
 * with the apartment id.
 */
package com.jalrarix.rent.item;

import android.text.TextUtils;
import android.view.View;

import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.RentApartment;
import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.detail.SFApartmentDetailActivity;

public class RentApartmentItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_apartment;
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        return o instanceof RentApartment;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {

        final RentApartment mResult = (RentApartment) item;
        HouseDraweeView mImg = holder.getView(R.id.m_img);
        mImg.setImageUrl(mResult.listimg);

        HouseDraweeView m_logo = holder.getView(R.id.m_logo);
        m_logo.setImageUrl(mResult.logo);
        // companyid and name are concatenated with no separator between them.
        holder.setText(R.id.m_title, mResult.companyid + mResult.name);
        holder.setText(R.id.m_address, mResult.xaddress);
        // An empty all_rent shows a placeholder and hides the unit. The other branch makes the
        // unit visible again, which a recycled row that was hidden earlier needs.
        if (TextUtils.isEmpty(mResult.all_rent)) {
            holder.setText(R.id.m_price, "暂无");
            holder.getView(R.id.m_price_unit).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.m_price, mResult.all_rent);
            holder.getView(R.id.m_price_unit).setVisibility(View.VISIBLE);
            holder.setText(R.id.m_price_unit, "元/月");
        }
        // The status depends on business_state and total. State "1" with total above 0 means
        // available, and state "1" with total 0 means full. Any other state means not operating,
        // whatever total is.
        if ("1".equals(mResult.business_state)) {
            if (mResult.total > 0) {
                holder.setText(R.id.status, "随时入住");
            } else {
                holder.setText(R.id.status, "已满房");
            }

        } else {
            holder.setText(R.id.status, "暂未营业");
        }
        // For example, countlid 3 and total 5 produce "3个房型|5套在租".
        holder.setText(R.id.m_count, String.format("%s个房型|%s套在租", mResult.countlid, mResult.total));

        holder.getConvertView().setOnClickListener(v -> SFApartmentDetailActivity.jumpIn(v.getContext(), mResult.id));
    }

}
