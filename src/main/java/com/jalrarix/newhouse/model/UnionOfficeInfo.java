package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class UnionOfficeInfo implements Serializable {
    private String blockid;
    private BuildingInfo.Media media;
    private double longitude;
    private double latitude;
    private String blockname;
    private String vr_url;
    private String compose_name;
    private String district;
    private String streetName;
    private String address;
    private String price_station;
    private String price_unit;
    private List<String> type_array;
    private List<UnionOfficeInfo.HouseInfo> house_list;
    private int house_beyond_six;
    private String register_text;
    private String area;
    private String decoration;
    private String floor;
    private Brand_info brand_info;
    private List<UnionOfficeInfo.BasicService> basic_services;
    private List<UnionOfficeInfo.BasicService> business_services;
    private OfficeDetailBean.Office_info office_info;
    private List<String> subway_distance_arr;
    private List<UnionOfficeInfo.OtherNet> otherNetList;

    public String getBlockid() {
        return blockid;
    }

    public BuildingInfo.Media getMedia() {
        return media;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getBlockname() {
        return blockname;
    }

    public String getVr_url() {
        return vr_url;
    }

    public String getCompose_name() {
        return compose_name;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice_station() {
        return price_station;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public List<String> getType_array() {
        return type_array;
    }

    public List<UnionOfficeInfo.HouseInfo> getHouse_list() {
        return house_list;
    }

    public int getHouse_beyond_six() {
        return house_beyond_six;
    }

    public String getRegister_text() {
        return register_text;
    }

    public String getArea() {
        return area;
    }

    public String getDecoration() {
        return decoration;
    }

    public String getFloor() {
        return floor;
    }

    public Brand_info getBrand_info() {
        return brand_info;
    }

    public List<UnionOfficeInfo.BasicService> getBasic_services() {
        return basic_services;
    }

    public List<UnionOfficeInfo.BasicService> getBusiness_services() {
        return business_services;
    }

    public OfficeDetailBean.Office_info getOffice_info() {
        return office_info;
    }

    public List<String> getSubway_distance_arr() {
        return subway_distance_arr;
    }

    public List<UnionOfficeInfo.OtherNet> getOtherNetList() {
        return otherNetList;
    }

    public static class Brand_info implements Serializable {
        private String descr;

        public String getDescr() {
            return descr;
        }
    }


    /** Inner (not static): the detail screens build an extra row as new UnionOfficeInfo().new BasicService(). */
    public class BasicService implements Serializable {
        private String service_name;
        private String showMoreText;
        private String pic_url;

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getShowMoreText() {
            return showMoreText;
        }

        public void setShowMoreText(String showMoreText) {
            this.showMoreText = showMoreText;
        }

        public String getPic_url() {
            return pic_url;
        }
    }

    public static class OtherNet implements Serializable {
        private String id;
        private String compose_name;
        private String district;
        private String streetName;
        private String vr_url;
        private String price_station;
        private String price_unit;
        private String cover_url;
        private boolean is_exist_video;
        private List<String> subway_distance;
        private List<String> office_type;

        public String getId() {
            return id;
        }

        public String getCompose_name() {
            return compose_name;
        }

        public String getDistrict() {
            return district;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getVr_url() {
            return vr_url;
        }

        public String getPrice_station() {
            return price_station;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public String getCover_url() {
            return cover_url;
        }

        public boolean isIs_exist_video() {
            return is_exist_video;
        }

        public List<String> getSubway_distance() {
            return subway_distance;
        }

        public List<String> getOffice_type() {
            return office_type;
        }
    }

    public static class HouseInfo implements Serializable {
        private String pic1;
        private String price;
        private String id;
        private String address;
        private String price_unit;
        private List<String> type_array;

        public String getAddress() {
            return address;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public List<String> getType_array() {
            return type_array;
        }

        public void setType_array(List<String> type_array) {
            this.type_array = type_array;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPrice() {
            return price;
        }

        public String getId() {
            return id;
        }
    }
}
