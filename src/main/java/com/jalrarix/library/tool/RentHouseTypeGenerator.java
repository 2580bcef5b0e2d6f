package com.jalrarix.library.tool;

import com.jalrarix.library.R;
import com.jalrarix.library.model.rentoffer.RentHouseType;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of house offered on the rent publish page, with their type codes (1 residence,
 * 2 villa, 3 office, 4 shop, 5 factory, 6 warehouse or parking, 20 roommate). Finding a roommate
 * is offered only when renting out.
 */
public class RentHouseTypeGenerator {

    private RentHouseTypeGenerator() {
    }

    public static List<RentHouseType> generate(boolean isRentOffer) {
        List<RentHouseType> list = new ArrayList<>();
        list.add(new RentHouseType(1, "住宅", isRentOffer ? "整租、合租房源" : "求租整租、合租住宅", R.drawable.icon_rent_publish_residence));
        if (isRentOffer) {
            RentHouseType roommate = new RentHouseType(20, "找室友", "有房找室友、无房找室友", R.drawable.icon_rent_publish_roommate);
            roommate.setShowNewLabel(true);
            list.add(roommate);
        }
        list.add(new RentHouseType(2, "别墅", isRentOffer ? "独栋、联排、叠加别墅" : "求租别墅", R.drawable.icon_rent_publish_villa));
        list.add(new RentHouseType(3, "写字楼", isRentOffer ? "办公室、写字楼出租" : "求租办公室、写字楼", R.drawable.icon_rent_publish_office));
        list.add(new RentHouseType(4, "商铺", isRentOffer ? "街铺、商场铺位出租" : "求租商铺", R.drawable.icon_rent_publish_shop));
        list.add(new RentHouseType(5, "厂房", isRentOffer ? "厂房出租" : "求租厂房", R.drawable.icon_rent_publish_factory));
        list.add(new RentHouseType(6, "仓库/车位", isRentOffer ? "仓库、车位出租" : "求租仓库、车位", R.drawable.icon_rent_publish_garage));
        return list;
    }
}
