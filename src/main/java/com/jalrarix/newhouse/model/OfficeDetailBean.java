/*
 * Serializable detail record for an office listing, made of scalar fields, image lists and five
 * nested types: OfficeBlock and Office_info each carry a block name, rent price and VR URL,
 * UserInfo with its AgencyInfo describes the publisher, BlockInfo gives an address and map
 * coordinates, and EquipmentPic lists equipment images. It also reuses SecondHouse.CardInfo,
 * UnionOfficeInfo.BasicService and OfficeHomeBean.RecommendOfficeInfo from the same package.
 * hasCollect is the single field with a setter; every other field keeps the value it had when the
 * object was created or read back from serialized form, starting from Java defaults. Serializing
 * an instance also needs every referenced list and nested object to be serializable.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class OfficeDetailBean implements Serializable {
    /**
     * The one mutable flag here; setHasCollect changes it in place, so any other holder of the
     * same object sees the new value.
     */
    private boolean hasCollect;
    private String id;
    private String telno;
    private String is_money_house;
    private String video;
    /**
     * houseImagesForDetail and houseImagesForPreview are separate lists; nothing in the class
     * keeps them the same length or order.
     */
    private List<String> houseImagesForDetail;
    private String address;
    private String district;
    private String streetName;
    private String blockshowname;
    private OfficeBlock officeBlock;
    private String money_house_img;
    private List<String> label;
    private String updatetime_ch;
    /**
     * Numeric code with a text counterpart in office_type_ch; the two are stored separately and
     * nothing here keeps them in step.
     */
    private int office_type;
    private String rent_office_type_name;
    /**
     * Numeric code beside rent_office_type_name; as with office_type, the number and the text are
     * independent fields.
     */
    private int rent_office_type;
    private String rent_office_count;
    private String buildarea;
    /**
     * Monthly and daily prices are text, each paired with its own unit field (priceUnit_month,
     * priceUnit_day); neither price is computed from the other.
     */
    private String price_month;
    private String priceUnit_month;
    private String price_day;
    private String priceUnit_day;
    private String payment;
    private String forward;
    private String floor_ch;
    private String fitment;
    private String station_count_ch;
    private String min_periods;
    private String free_periods;
    private String office_type_ch;
    /**
     * infoType and infotype below are two distinct fields differing only in case, each read
     * through its own getter (getInfoType, getInfotype).
     */
    private String infoType;
    private UserInfo userInfo;
    private String contactor;
    private String infofrom;
    private String remark;
    /**
     * Uses this class's EquipmentPic, which adds is_line; SecondHouse has its own EquipmentPic
     * without it, so the two element types are not interchangeable.
     */
    private List<OfficeDetailBean.EquipmentPic> equipment_pic;
    /**
     * Base and enterprise services share the UnionOfficeInfo.BasicService element type but are
     * held in separate lists.
     */
    private List<UnionOfficeInfo.BasicService> base_services;
    private List<UnionOfficeInfo.BasicService> enterprise_services;
    private Office_info office_info;
    private BlockInfo blockInfo;
    private List<OfficeHomeBean.RecommendOfficeInfo> nearHouseRecommend;
    /**
     * A separate int; nothing in the class ties it to the size of nearHouseRecommend, so the two
     * can differ.
     */
    private int nearHouseTotal;
    private String districtId;
    private String streetid;
    private String infotype;
    private List<String> houseImagesForPreview;
    /**
     * Typed as SecondHouse.CardInfo, so the same nested class serves both this office record and
     * SecondHouse.
     */
    private SecondHouse.CardInfo IM_info;
    private String xcxInfo;
    private String pic1;
    private String renttype;
    private String istag;

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getId() {
        return id;
    }

    public String getTelno() {
        return telno;
    }

    public String getIs_money_house() {
        return is_money_house;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; the other list getters here work the same way.
     */
    public List<String> getHouseImagesForDetail() {
        return houseImagesForDetail;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getBlockshowname() {
        return blockshowname;
    }

    public OfficeBlock getOfficeBlock() {
        return officeBlock;
    }

    public String getMoney_house_img() {
        return money_house_img;
    }

    public List<String> getLabel() {
        return label;
    }

    public String getUpdatetime_ch() {
        return updatetime_ch;
    }

    public int getOffice_type() {
        return office_type;
    }

    public String getRent_office_type_name() {
        return rent_office_type_name;
    }

    public int getRent_office_type() {
        return rent_office_type;
    }

    public String getRent_office_count() {
        return rent_office_count;
    }

    public String getBuildarea() {
        return buildarea;
    }

    public String getPrice_month() {
        return price_month;
    }

    public String getPriceUnit_month() {
        return priceUnit_month;
    }

    public String getPrice_day() {
        return price_day;
    }

    public String getPriceUnit_day() {
        return priceUnit_day;
    }

    public String getPayment() {
        return payment;
    }

    public String getForward() {
        return forward;
    }

    public String getFloor_ch() {
        return floor_ch;
    }

    public String getFitment() {
        return fitment;
    }

    public String getStation_count_ch() {
        return station_count_ch;
    }

    public String getMin_periods() {
        return min_periods;
    }

    public String getFree_periods() {
        return free_periods;
    }

    public String getOffice_type_ch() {
        return office_type_ch;
    }

    public String getInfoType() {
        return infoType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getContactor() {
        return contactor;
    }

    public String getInfofrom() {
        return infofrom;
    }

    public String getRemark() {
        return remark;
    }

    public List<OfficeDetailBean.EquipmentPic> getEquipment_pic() {
        return equipment_pic;
    }

    public List<UnionOfficeInfo.BasicService> getBase_services() {
        return base_services;
    }

    public List<UnionOfficeInfo.BasicService> getEnterprise_services() {
        return enterprise_services;
    }

    public Office_info getOffice_info() {
        return office_info;
    }

    public BlockInfo getBlockInfo() {
        return blockInfo;
    }

    public List<OfficeHomeBean.RecommendOfficeInfo> getNearHouseRecommend() {
        return nearHouseRecommend;
    }

    public int getNearHouseTotal() {
        return nearHouseTotal;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getStreetid() {
        return streetid;
    }

    public String getInfotype() {
        return infotype;
    }

    public List<String> getHouseImagesForPreview() {
        return houseImagesForPreview;
    }

    public SecondHouse.CardInfo getIM_info() {
        return IM_info;
    }

    public String getXcxInfo() {
        return xcxInfo;
    }

    public String getPic1() {
        return pic1;
    }

    public String getRenttype() {
        return renttype;
    }

    public String getIstag() {
        return istag;
    }

    /**
     * Block summary with an image URL, VR URL, name and rent price with its unit; Office_info
     * below overlaps it but names its id and image fields id and cover_url instead of office_bid
     * and img_url.
     */
    public static class OfficeBlock implements Serializable {
        private String office_bid;
        private String img_url;
        private boolean is_exist_video;
        private String vr_url;
        private String blockname;
        private String rent_price;
        private String priceunit;

        public String getOffice_bid() {
            return office_bid;
        }

        public String getImg_url() {
            return img_url;
        }

        /**
         * The getter keeps the field name after the is prefix, so the boolean reads as
         * isIs_exist_video.
         */
        public boolean isIs_exist_video() {
            return is_exist_video;
        }

        public String getVr_url() {
            return vr_url;
        }

        public String getBlockname() {
            return blockname;
        }

        public String getRent_price() {
            return rent_price;
        }

        public String getPriceunit() {
            return priceunit;
        }
    }

    public static class UserInfo implements Serializable {
        private String smallphoto;
        private AgencyInfo agencyInfo;
        /**
         * starlevel and is_certification are Strings, so numeric or yes/no checks on them must
         * work on text.
         */
        private String starlevel;
        private String is_certification;

        public String getSmallphoto() {
            return smallphoto;
        }

        public AgencyInfo getAgencyInfo() {
            return agencyInfo;
        }

        public String getStarlevel() {
            return starlevel;
        }

        public String getIs_certification() {
            return is_certification;
        }

        /** The publisher's agency: its short name and business licence image. */
        public static class AgencyInfo implements Serializable {
            private String agentshortname;
            private String business_license_img;

            public String getAgentshortname() {
                return agentshortname;
            }

            public String getBusiness_license_img() {
                return business_license_img;
            }
        }
    }

    /**
     * Shares blockname, rent_price, vr_url and is_exist_video with OfficeBlock, yet the two are
     * separate objects; changing one never changes the other.
     */
    public static class Office_info implements Serializable {
        private String id;
        private String cover_url;
        private String price_unit;
        private boolean is_exist_video;
        private String vr_url;
        private String blockname;
        private String rent_price;

        public String getId() {
            return id;
        }

        public boolean isIs_exist_video() {
            return is_exist_video;
        }

        public String getVr_url() {
            return vr_url;
        }

        public String getBlockname() {
            return blockname;
        }

        public String getRent_price() {
            return rent_price;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getPrice_unit() {
            return price_unit;
        }
    }

    public static class BlockInfo implements Serializable {
        private String id;
        private String blockname;
        private String address;
        /**
         * b_map_x and b_map_y are ints, so a coordinate with a fractional part cannot be held
         * here.
         */
        private int b_map_x;
        private int b_map_y;
        private List<String> subway_distance;

        public String getId() {
            return id;
        }

        public String getBlockname() {
            return blockname;
        }

        public String getAddress() {
            return address;
        }

        public int getB_map_x() {
            return b_map_x;
        }

        public int getB_map_y() {
            return b_map_y;
        }

        public List<String> getSubway_distance() {
            return subway_distance;
        }
    }

    /**
     * Image URL and name plus is_line, which is a String, not a boolean.
     */
    public static class EquipmentPic implements Serializable {
        private String imageurl;
        private String name;
        private String is_line;

        public String getImageurl() {
            return imageurl;
        }

        public String getName() {
            return name;
        }

        public String getIs_line() {
            return is_line;
        }
    }
}
