/*
 * Recycler item delegate that renders a single picture row for rent or apartment entries with
 * house type 100. isForViewType decides which entries use this delegate. convert then reads the
 * entry's picture URL and loads it into the iv_pic view.
 */
package com.jalrarix.rent.item;

import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.RentHomeApartment;
import com.jalrarix.newhouse.model.RentHomeRent;
import com.jalrarix.rent.R;

public class ImgHouseItem implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_img_list;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only rent or apartment objects with house type 100 match. Any other object, including
        // null, returns false.
        if (item instanceof RentHomeRent) {
            return ((RentHomeRent) item).getHouseType() == 100;
        } else if (item instanceof RentHomeApartment) {
            return ((RentHomeApartment) item).getHouseType() == 100;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // The empty default is replaced in both branches. An item of another type leaves the view
        // unchanged, which isForViewType prevents.
        String url = "";
        if (item instanceof RentHomeRent) {
            RentHomeRent rentHomeRent = (RentHomeRent) item;
            url = rentHomeRent.getPic1();
            HouseDraweeView houseDraweeView = holder.getView(R.id.iv_pic);
            houseDraweeView.setImageUrl(url);
        } else if (item instanceof RentHomeApartment) {
            RentHomeApartment rentHomeRent = (RentHomeApartment) item;
            url = rentHomeRent.getList_images();
            HouseDraweeView houseDraweeView = holder.getView(R.id.iv_pic);
            houseDraweeView.setImageUrl(url);
        }
    }
}
