/*
 * Holds the rental search options as lists: viewing times, room types, area and rent ranges,
 * orientations, renovation, special entries, orders, streets with sub-streets, metro lines with
 * stations, room facilities and lease modes. Most getters return the stored list itself, which is
 * null if it was never set. getHouse_type, getAcreage and getOrientation(int) go through from,
 * which returns a fresh copy starting at an index. Only the isChosen and selected flags can change
 * after the options are read.
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;

import java.util.List;

public class RentAllConfigBean implements Serializable {
    private List<String> look_house_time;
    private List<String> house_type;
    private List<RentAllConfigBean.AcreageBean> acreage;
    private List<String> orientation;
    private List<String> renovation;
    private List<RentAllConfigBean.SpecialBean> special;
    private List<RentAllConfigBean.OrderBean> order;
    private List<RentAllConfigBean.StreetBean> street;
    private List<RentAllConfigBean.MetroBean> metro;
    private List<RentAllConfigBean.RoomFacilitiesBean> room_facilities;
    /**
     * A single int rather than a list like the other options; it is 0 until set.
     */
    private int look_house_date;
    private List<String> lease_mode;
    /**
     * The only option list whose entries can be built and changed in code, through
     * RentHousetypeBean's constructor and setSelected.
     */
    private List<RentAllConfigBean.RentHousetypeBean> newRentHouseType;

    public List<String> getLook_house_time() {
        return look_house_time;
    }

    /** The room types from the given index on (index 0 is "不限"). */
    public List<String> getHouse_type(int from) {
        return from(house_type, from);
    }

    /** The area ranges from the given index on (index 0 is "不限"). */
    public List<RentAllConfigBean.AcreageBean> getAcreage(int from) {
        return from(acreage, from);
    }

    /** The orientations from the given index on (index 0 is "不限"). */
    public List<String> getOrientation(int from) {
        return from(orientation, from);
    }

    /**
     * Copies list from index from to its end, with from clamped to 0..size. For a list of five,
     * from 1 gives elements 1 to 4, from -2 gives all five, and from 9 gives an empty list instead
     * of an IndexOutOfBoundsException. A null list also gives an empty list, so the three cutting
     * getters never return null.
     */
    private static <E> List<E> from(List<E> list, int from) {
        if (list == null) {
            return new java.util.ArrayList<>();
        }
        // The copy is needed because subList is only a view; without it, the caller's changes
        // would write through to the stored options.
        return new java.util.ArrayList<>(list.subList(Math.min(Math.max(from, 0), list.size()), list.size()));
    }

    /**
     * Unlike getOrientation(int), this returns the stored list itself, so the caller shares it and
     * may get null.
     */
    public List<String> getOrientation() {
        return orientation;
    }

    public List<String> getRenovation() {
        return renovation;
    }

    public List<RentAllConfigBean.SpecialBean> getSpecial() {
        return special;
    }

    public List<RentAllConfigBean.OrderBean> getOrder() {
        return order;
    }

    public List<RentAllConfigBean.StreetBean> getStreet() {
        return street;
    }

    public List<RentAllConfigBean.MetroBean> getMetro() {
        return metro;
    }

    public List<RentAllConfigBean.RoomFacilitiesBean> getRoom_facilities() {
        return room_facilities;
    }

    public int getLook_house_date() {
        return look_house_date;
    }

    public List<String> getLease_mode() {
        return lease_mode;
    }

    public List<RentAllConfigBean.RentHousetypeBean> getNewRentHouseType() {
        return newRentHouseType;
    }

    /**
     * isChosen is public and can be changed by any code, while name and order_by are only read.
     */
    public static class OrderBean implements Serializable {
        private String name;
        private String order_by;
        public boolean isChosen;

        public String getName() {
            return name;
        }

        public String getOrder_by() {
            return order_by;
        }
    }

    /**
     * A key and text pair; RoomFacilitiesBean has the same shape plus an icon.
     */
    public static class SpecialBean implements Serializable {
        private int key;
        private String value;

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static class RoomFacilitiesBean implements Serializable {
        private int key;
        private String value;
        private String icon;

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * A labelled range with int bounds min and max; RentalRangeBean has the same shape.
     */
    public static class AcreageBean implements Serializable {
        private String value;
        private int min;
        private int max;

        public String getValue() {
            return value;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    /**
     * The only option type with a constructor, so its entries can be made in code; selected is its
     * only field that can change afterwards.
     */
    public static class RentHousetypeBean implements Serializable {
        private boolean selected;
        private String key;
        private String value;

        public RentHousetypeBean(String key, String value, boolean selected) {
            this.key = key;
            this.value = value;
            this.selected = selected;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getKey() {
            return key;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Streets form two levels: each StreetBean lists ChildBean entries, which have the same fields
     * but no children of their own. The coordinates are strings, so callers must parse b_map_x and
     * b_map_y themselves.
     */
    public static class StreetBean implements Serializable {
        private String title;
        private String aid;
        private String b_map_y;
        private String b_map_x;
        private String spell;
        private List<RentAllConfigBean.StreetBean.ChildBean> _child;

        public String getTitle() {
            return title;
        }

        public String getAid() {
            return aid;
        }

        public String getB_map_y() {
            return b_map_y;
        }

        public String getB_map_x() {
            return b_map_x;
        }

        public String getSpell() {
            return spell;
        }

        public List<RentAllConfigBean.StreetBean.ChildBean> get_child() {
            return _child;
        }

        public static class ChildBean implements Serializable {
            private String title;
            private String aid;
            private String b_map_y;
            private String b_map_x;
            private String spell;

            public String getTitle() {
                return title;
            }

            public String getAid() {
                return aid;
            }

            public String getB_map_y() {
                return b_map_y;
            }

            public String getB_map_x() {
                return b_map_x;
            }

            public String getSpell() {
                return spell;
            }
        }
    }

    /**
     * Groups StationBean entries under an int id and a name; station x and y are strings that
     * callers parse.
     */
    public static class MetroBean implements Serializable {
        private int id;
        private String name;
        private List<RentAllConfigBean.MetroBean.StationBean> station;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<RentAllConfigBean.MetroBean.StationBean> getStation() {
            return station;
        }

        public static class StationBean implements Serializable {
            private int id;
            private String name;
            private String x;
            private String y;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }
        }
    }
    /**
     * Declared after the nested types, but read like the other options: its getter returns the
     * stored list itself.
     */
    private List<RentAllConfigBean.RentalRangeBean> rental_range;

    public List<RentAllConfigBean.RentalRangeBean> getRental_range() {
        return rental_range;
    }

    public static class RentalRangeBean implements Serializable {
        private String value;
        private int min;
        private int max;

        public String getValue() {
            return value;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }
}
