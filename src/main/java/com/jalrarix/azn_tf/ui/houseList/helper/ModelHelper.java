/*
 * Converts house-list data between model shapes. The three AreaInfoModelUpdateTo… methods copy
 * type-specific fields into shared point fields in place. RentBean2MetroModel, RentBean2Area,
 * StreetBean2Area and getChooseMoneyInfo build new filter models from the rental config bean. The
 * area builders put an "unlimited" entry first, then pass each line or street to a private
 * converter that builds the parent entry and hands its own id and name down to every child it
 * creates. All methods are static and keep no state.
 */
package com.jalrarix.azn_tf.ui.houseList.helper;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.model.AreaInfoModel;
import com.jalrarix.azn_tf.model.AreaLocationModel;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.ui.houseList.model.ConditionMoneyModel;
import com.jalrarix.azn_tf.ui.houseList.model.MetroModel;

import java.util.ArrayList;
import java.util.List;

public class ModelHelper {

    /**
     * 把小区的id、套数、名称和坐标写入data中的通用点字段。
     */
    public static List<AreaInfoModel> AreaInfoModelUpdateToHouse(List<AreaInfoModel> data) {
        // The list is changed in place and the same list is returned. A null list throws
        // NullPointerException at this loop, and an empty one comes back unchanged.
        for (AreaInfoModel model : data) {
            model.setPointId(model.getXiaoqu_id());
            // The count is followed by the unit 套, so a count of 12 is shown as "12套".
            model.setHouseNum(model.getCount() + "套");
            model.setHouseName(model.getXiaoqu_name());
            model.setHouseLatLng(model.getLatLng());
        }
        return data;
    }

    /**
     * 把区域的id、套数、名称和坐标写入data中的通用点字段。
     */
    public static List<AreaInfoModel> AreaInfoModelUpdateToArea(List<AreaInfoModel> data) {
        for (AreaInfoModel model : data) {
            // Works like the estate version but takes the district-level id and name, so the point
            // id becomes the area id instead of the estate id.
            model.setPointId(model.getArea_id());
            model.setHouseNum(model.getCount() + "套");
            model.setHouseName(model.getArea());
            model.setHouseLatLng(model.getLatLng());
        }
        return data;
    }


    /**
     * 把地铁站的id、套数、名称和坐标写入data及其站点中的通用点字段。
     */
    public static List<MetroModel> AreaInfoModelUpdateToMetro(List<MetroModel> data) {
        for (MetroModel model : data) {
            // ss_id is turned into a string once and reused for every station below.
            String id = String.valueOf(model.getSs_id());
            model.setPointId(id);
            model.setHouseNum(model.getCount() + "套");
            model.setHouseName(model.getSs_sitename());
            model.setHouseLatLng(model.getLatLng());
            List<MetroModel> station = model.getStation();
            if (station != null) {
                for (MetroModel metroModel : station) {
                    // Each station gets its enclosing item's id instead of its own, so all
                    // stations under one item share a point id. Counts, names and coordinates
                    // still come from the station itself.
                    metroModel.setPointId(id);
                    metroModel.setHouseNum(metroModel.getCount() + "套");
                    metroModel.setHouseName(metroModel.getSs_sitename());
                    metroModel.setHouseLatLng(metroModel.getLatLng());
                }
            }
        }
        return data;
    }


    public static List<MetroModel> RentBean2MetroModel(List<RentAllConfigBean.MetroBean> data) {
        List<MetroModel> areas = new ArrayList<>();
        // A null input yields an empty list, not null.
        if (data != null) {
            for (RentAllConfigBean.MetroBean metroBean : data) {
                MetroModel model = new MetroModel();
                // The line id goes into sl_id while stations use ss_id, so lines and stations keep
                // their ids in separate fields.
                model.setSl_id(metroBean.getId());
                model.setSs_sitename(metroBean.getName());
                List<RentAllConfigBean.MetroBean.StationBean> station = metroBean.getStation();
                List<MetroModel> childs = new ArrayList<>();
                // getStation() must not be null here, or the for-each throws NullPointerException.
                for (RentAllConfigBean.MetroBean.StationBean bean : station) {
                    MetroModel child = new MetroModel();
                    child.setSs_id(bean.getId());
                    child.setSs_sitename(bean.getName());
                    // The raw x/y strings are stored unparsed; no LatLng is built here.
                    child.setSs_b_map_x(bean.getX());
                    child.setSs_b_map_y(bean.getY());
                    childs.add(child);
                }
                model.setStation(childs);
                areas.add(model);
            }
        }
        return areas;
    }

    public static List<AreaLocationModel> RentBean2Area(List<RentAllConfigBean.MetroBean> data) {
        List<AreaLocationModel> areas = new ArrayList<>();
        // The "不限" entry always sits at index 0, so a null or empty input still returns a
        // one-element list and real lines start at index 1.
        areas.add(getNullArea());
        if (data != null) {
            for (RentAllConfigBean.MetroBean metroBean : data) {
                areas.add(changeMetroBean(metroBean));
            }
        }
        return areas;
    }

    public static List<AreaLocationModel> StreetBean2Area(List<RentAllConfigBean.StreetBean> data) {
        List<AreaLocationModel> areas = new ArrayList<>();
        // Same layout as RentBean2Area: index 0 is "不限" and the streets follow in input order.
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
        // Only the name is set. The id, parent fields, coordinate and children keep the model's
        // defaults.
        AreaLocationModel model = new AreaLocationModel();
        model.setName("不限");
        return model;
    }

    /**
     * 得到config中自带的自选租金的内容
     */
    public static List<ConditionMoneyModel> getChooseMoneyInfo(Context context) {
        RentAllConfigBean bean = AppConfig.getInstance(context).getRentConfigBean();
        // Assumes the config bean is already loaded and has a non-null rental_range; if either is
        // null, a NullPointerException is thrown.
        List<RentAllConfigBean.RentalRangeBean> rentalRange = bean.getRental_range();
        List<ConditionMoneyModel> list = new ArrayList<>();
        for (RentAllConfigBean.RentalRangeBean rangeBean : rentalRange) {
            list.add(change(rangeBean));
        }
        return list;
    }

    private static ConditionMoneyModel change(RentAllConfigBean.RentalRangeBean data) {
        ConditionMoneyModel c = new ConditionMoneyModel();
        // Min, max and display text are copied as they are, with no check that min is not above
        // max.
        c.setMaxMoney(data.getMax());
        c.setMinMoney(data.getMin());
        c.setShow(data.getValue());
        return c;
    }

    private static AreaLocationModel changeMetroBean(RentAllConfigBean.MetroBean bean) {
        AreaLocationModel loc = new AreaLocationModel();
        String parentId = String.valueOf(bean.getId());
        // Because this goes through String.valueOf, a null name reaches the children as the text
        // "null", while the line itself keeps the raw value.
        String parentName = String.valueOf(bean.getName());
        loc.setId(parentId);
        // A line is its own parent: id and parentId are equal, and so are name and parentName.
        // Parents and children can therefore be matched on parentId.
        loc.setParentId(parentId);
        loc.setName(bean.getName());
        loc.setParentName(bean.getName());

        ArrayList<AreaLocationModel> c = new ArrayList<>();
        List<RentAllConfigBean.MetroBean.StationBean> child = bean.getStation();
        for (RentAllConfigBean.MetroBean.StationBean childBean : child) {
            c.add(changeMetroChildBean(childBean, parentId, parentName));
        }

        loc.setChild(c);
        // 线路坐标取中间站点的坐标
        if (c.size() > 2) {
            AreaLocationModel model = c.get(c.size() / 2);
            loc.setLatLng(model.getLatLng());
        }

        // childSize holds the child list length as it stands at this point.
        loc.childSize = c.size();
        return loc;
    }

    private static AreaLocationModel changeMetroChildBean(RentAllConfigBean.MetroBean.StationBean bean, String
            parentId, String parentName) {
        AreaLocationModel loc = new AreaLocationModel();
        loc.setParentId(parentId);
        loc.setId(String.valueOf(bean.getId()));
        // Baidu's LatLng takes latitude first, so y is the latitude and x the longitude. A null or
        // non-numeric string throws from Double.parseDouble.
        loc.setLatLng(new LatLng(Double.parseDouble(bean.getY()), Double.parseDouble(bean.getX())));
        loc.setName(bean.getName());
        loc.setParentName(parentName);
        return loc;
    }


    private static AreaLocationModel changeStreetBean(RentAllConfigBean.StreetBean bean) {
        AreaLocationModel loc = new AreaLocationModel();
        // pName is the parent name passed to every child of this street.
        String pName = bean.getTitle();
        loc.setId(bean.getAid());
        loc.setParentId(bean.getAid());
        loc.setParentName(bean.getTitle());
        // Unlike a metro line, a street gets its own coordinate, parsed the same way (y as
        // latitude, x as longitude).
        loc.setLatLng(new LatLng(Double.parseDouble(bean.getB_map_y()), Double.parseDouble(bean.getB_map_x())));
        loc.setName(bean.getTitle());
        loc.setSpell(bean.getSpell());
        ArrayList<AreaLocationModel> c = new ArrayList<>();
        // get_child() must not be null, or the for-each throws NullPointerException.
        List<RentAllConfigBean.StreetBean.ChildBean> child = bean.get_child();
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
        // Each child carries its parent's id and title, plus its own spell value and coordinate.
        loc.setParentId(parentId);
        loc.setParentName(parentName);
        loc.setLatLng(new LatLng(Double.parseDouble(bean.getB_map_y()), Double.parseDouble(bean.getB_map_x())));
        loc.setName(bean.getTitle());
        loc.setSpell(bean.getSpell());
        return loc;
    }
}
