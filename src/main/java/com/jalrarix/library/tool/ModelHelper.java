/*
 * Converts the apartment config's metro lines, street areas and rent ranges into the area and
 * money models used by the filters. Each area list starts with an unrestricted placeholder,
 * followed by a two-level tree: a parent per line or street area, with its stations or sub-areas
 * as children that point back to it by parentId and parentName. Rent ranges are read from the
 * config stored in ACache rather than passed in.
 */
package com.jalrarix.library.tool;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.common.util.ACache;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.taofang.net.model.azn.AreaLocationModel;
import com.jalrarix.taofang.net.model.azn.ConditionMoneyModel;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the apartment config's metro lines, streets and rent ranges into the filter models.
 */
public class ModelHelper {

    /**
     * Index 0 is always the placeholder, and the metro lines follow in input order. A null list
     * gives only the placeholder.
     */
    public static List<AreaLocationModel> RentBean2Area(List<RentAllConfigBean.MetroBean> data) {
        List<AreaLocationModel> areas = new ArrayList<>();
        areas.add(getNullArea());
        if (data != null) {
            for (RentAllConfigBean.MetroBean metroBean : data) {
                areas.add(changeMetroBean(metroBean));
            }
        }
        return areas;
    }

    /**
     * Follows the same layout as RentBean2Area: the placeholder first, then one entry per street
     * area. A null list returns just the placeholder.
     */
    public static List<AreaLocationModel> StreetBean2Area(List<RentAllConfigBean.StreetBean> data) {
        List<AreaLocationModel> areas = new ArrayList<>();
        areas.add(getNullArea());
        if (data != null) {
            for (RentAllConfigBean.StreetBean streetBean : data) {
                areas.add(changeStreetBean(streetBean));
            }
        }
        return areas;
    }

    /**
     * 拿到不限区域
     */
    private static AreaLocationModel getNullArea() {
        // Only the name is set. The id, the parent fields and the position stay unset, so callers
        // can tell the placeholder apart from a real area.
        AreaLocationModel model = new AreaLocationModel();
        model.setName("不限");
        return model;
    }

    /**
     * 得到config中自带的自选租金的内容
     */
    public static List<ConditionMoneyModel> getChooseMoneyInfo(Context context) {
        // The apartment config that the list screen stored in the cache; ranges keep its order.
        RentAllConfigBean bean = (RentAllConfigBean) ACache.get(context.getApplicationContext()).getAsObject(App.AznConstant.Azn_Conf_Key);
        // The cached config and its range list are dereferenced without a check, so both must be
        // present when this runs.
        List<RentAllConfigBean.RentalRangeBean> rentalRange = bean.getRental_range();
        List<ConditionMoneyModel> list = new ArrayList<>();
        for (RentAllConfigBean.RentalRangeBean rangeBean : rentalRange) {
            list.add(change(rangeBean));
        }
        return list;
    }

    private static ConditionMoneyModel change(RentAllConfigBean.RentalRangeBean data) {
        ConditionMoneyModel c = new ConditionMoneyModel();
        // max, min and the display value are copied as they are, with no checking or reordering.
        c.setMaxMoney(data.getMax());
        c.setMinMoney(data.getMin());
        c.setShow(data.getValue());
        return c;
    }

    private static AreaLocationModel changeMetroBean(RentAllConfigBean.MetroBean bean) {
        AreaLocationModel loc = new AreaLocationModel();
        // A line's own id also serves as its parentId, so the line and its stations share one
        // parentId. String.valueOf turns a null name into the text "null" for the stations'
        // parentName, while the line's own name fields keep the raw value.
        String parentId = String.valueOf(bean.getId());
        String parentName = String.valueOf(bean.getName());
        loc.setId(parentId);
        loc.setParentId(parentId);
        loc.setName(bean.getName());
        loc.setParentName(bean.getName());

        ArrayList<AreaLocationModel> c = new ArrayList<>();
        List<RentAllConfigBean.MetroBean.StationBean> child = bean.getStation();
        // The station list is iterated directly, so each line needs one, even if empty. Each
        // station becomes a child that points back to this line.
        for (RentAllConfigBean.MetroBean.StationBean childBean : child) {
            c.add(changeMetroChildBean(childBean, parentId, parentName));
        }

        loc.setChild(c);
        // 线路坐标取中间站点的坐标
        if (c.size() > 2) {
            AreaLocationModel model = c.get(c.size() / 2);
            loc.setLatLng(model.getLatLng());
        }

        // childSize is set to the number of stations just built, so it matches the child list.
        loc.childSize = c.size();
        return loc;
    }

    private static AreaLocationModel changeMetroChildBean(RentAllConfigBean.MetroBean.StationBean bean, String
            parentId, String parentName) {
        AreaLocationModel loc = new AreaLocationModel();
        loc.setParentId(parentId);
        loc.setId(String.valueOf(bean.getId()));
        // y becomes the latitude and x the longitude. A missing or non-numeric value makes
        // parseDouble throw, which stops the whole conversion.
        loc.setLatLng(new LatLng(Double.parseDouble(bean.getY()), Double.parseDouble(bean.getX())));
        loc.setName(bean.getName());
        loc.setParentName(parentName);
        return loc;
    }


    private static AreaLocationModel changeStreetBean(RentAllConfigBean.StreetBean bean) {
        AreaLocationModel loc = new AreaLocationModel();
        String pName = bean.getTitle();
        // The area id doubles as its own parentId, as with metro lines. Unlike a line, a street
        // area takes its position directly from its own coordinates.
        loc.setId(bean.getAid());
        loc.setParentId(bean.getAid());
        loc.setParentName(bean.getTitle());
        loc.setLatLng(new LatLng(Double.parseDouble(bean.getB_map_y()), Double.parseDouble(bean.getB_map_x())));
        loc.setName(bean.getTitle());
        loc.setSpell(bean.getSpell());
        ArrayList<AreaLocationModel> c = new ArrayList<>();
        List<RentAllConfigBean.StreetBean.ChildBean> child = bean.get_child();
        // The sub-area list must be present. Each sub-area receives the parent's aid and title as
        // its parentId and parentName.
        for (RentAllConfigBean.StreetBean.ChildBean childBean : child) {
            c.add(changeStreetChildBean(childBean, loc.getParentId(), pName));
        }
        loc.setChild(c);
        loc.childSize = c.size();
        return loc;
    }

    private static AreaLocationModel changeStreetChildBean(RentAllConfigBean.StreetBean.ChildBean bean, String parentId,
                                                           String parentName) {
        AreaLocationModel loc = new AreaLocationModel();
        loc.setId(bean.getAid());
        loc.setParentId(parentId);
        loc.setParentName(parentName);
        // As with stations, y is passed as latitude and x as longitude, and a non-numeric value
        // throws.
        loc.setLatLng(new LatLng(Double.parseDouble(bean.getB_map_y()), Double.parseDouble(bean.getB_map_x())));
        loc.setName(bean.getTitle());
        loc.setSpell(bean.getSpell());
        return loc;
    }
}
