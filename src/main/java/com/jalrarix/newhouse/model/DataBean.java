/*
 * Serializable record made of many strings, a nested House, lists of AlikeBean and VestBean
 * entries, one GuideBean and three picture lists. All fields are private and read through getters
 * with no setters, so values arrive only through reflective filling such as Java deserialization.
 * The three nested classes are static and Serializable, and VestBean adds nothing to GuideBean, so
 * a vest entry has the same five fields as the guide.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; changing
 * members of this class stops older serialized instances from being read.
 */
public class DataBean implements Serializable {
    private String h_id;
    private String h_channel_new;

    public String getH_id() {
        return h_id;
    }

    public String getH_channel_new() {
        return h_channel_new;
    }
    /**
     * When written with Java serialization, House and Picture360Model objects must themselves be
     * Serializable when non-null, or writeObject throws NotSerializableException.
     */
    private House newhouse_data;
    private String label;
    private String sale_status;
    /**
     * Both prices are text, so comparing them needs parsing first. A non-numeric value makes
     * Double.parseDouble throw NumberFormatException.
     */
    private String old_price;
    private String new_price;
    private String area;
    private String house_type;
    private String channel_name;
    private String orientation;
    private String ban;
    private String unit;
    private String room;
    /**
     * floor and total_floor are strings rather than ints, so they must be parsed before any
     * comparison between them.
     */
    private String floor;
    private String total_floor;
    private String deposit;
    private String tel;
    private String lpname;
    private String house_name;
    /**
     * The getters return these lists as stored, not copied, and a list that was never filled is
     * null, so callers should check before iterating.
     */
    private List<DataBean.AlikeBean> alike;
    private DataBean.GuideBean guide;
    private List<DataBean.VestBean> vest;
    private List<String> house_pics;
    private List<String> real_pics;
    /**
     * Declared as ArrayList rather than List, so getPanorama_pics hands callers the concrete
     * ArrayList type.
     */
    private ArrayList<Picture360Model> panorama_pics;
    private String id;

    public House getNewhouse_data() {
        return newhouse_data;
    }

    public String getLabel() {
        return label;
    }

    public String getSale_status() {
        return sale_status;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getNew_price() {
        return new_price;
    }

    public String getArea() {
        return area;
    }

    public String getHouse_type() {
        return house_type;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getBan() {
        return ban;
    }

    public String getUnit() {
        return unit;
    }

    public String getRoom() {
        return room;
    }

    public String getFloor() {
        return floor;
    }

    public String getTotal_floor() {
        return total_floor;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getTel() {
        return tel;
    }

    public String getLpname() {
        return lpname;
    }

    public String getHouse_name() {
        return house_name;
    }

    public List<DataBean.AlikeBean> getAlike() {
        return alike;
    }

    public DataBean.GuideBean getGuide() {
        return guide;
    }

    public List<DataBean.VestBean> getVest() {
        return vest;
    }

    public List<String> getHouse_pics() {
        return house_pics;
    }

    public List<String> getReal_pics() {
        return real_pics;
    }

    public ArrayList<Picture360Model> getPanorama_pics() {
        return panorama_pics;
    }

    public String getId() {
        return id;
    }

    /**
     * Static nested class, so it serializes without a reference to the enclosing DataBean; it
     * holds six strings read through getters.
     */
    public static class AlikeBean implements Serializable {
        private String id;
        private String lpname;
        private String house_name;
        private String new_price;
        private String old_price;
        private String house_face;

        public String getId() {
            return id;
        }

        public String getLpname() {
            return lpname;
        }

        public String getHouse_name() {
            return house_name;
        }

        public String getNew_price() {
            return new_price;
        }

        public String getOld_price() {
            return old_price;
        }

        public String getHouse_face() {
            return house_face;
        }
    }

    /** A further consultant of the house; the same fields as the guide. */
    public static class VestBean extends GuideBean {
    }

    /**
     * Base of VestBean, so every vest entry exposes these same five getters and can be passed to
     * code written for GuideBean.
     */
    public static class GuideBean implements Serializable {
        private String imid;
        private String city;
        private String cover;
        private String name;
        private String phone;

        public String getImid() {
            return imid;
        }

        public String getCity() {
            return city;
        }

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
