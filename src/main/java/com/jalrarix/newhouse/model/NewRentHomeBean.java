/*
 * Holds a rental home page payload: modules, a search tip, an IM account, videos, a block of
 * broadcast houses, icons and adverts. Each section has its own nested type. The outer getters
 * return the stored objects and lists as they are, so a missing section reads as null and must be
 * checked before use. None of these classes has setters.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class NewRentHomeBean implements Serializable {
    private List<NewRentHomeBean.Module> module;
    private String search_tips;
    private ImAccount imAccount;
    private List<NewRentHomeBean.Video> video;
    private Broadcast_house broadcast_house;
    private List<NewRentHomeBean.Icon> icon;
    private List<NewRentHomeBean.AdvertInfo> advert;

    public List<NewRentHomeBean.Module> getModule() {
        return module;
    }

    public String getSearch_tips() {
        return search_tips;
    }

    public ImAccount getImAccount() {
        return imAccount;
    }

    public List<NewRentHomeBean.Video> getVideo() {
        return video;
    }

    public Broadcast_house getBroadcast_house() {
        return broadcast_house;
    }

    public List<NewRentHomeBean.Icon> getIcon() {
        return icon;
    }

    public List<NewRentHomeBean.AdvertInfo> getAdvert() {
        return advert;
    }

    public static class ImAccount implements Serializable {
        /**
         * The field is named IMId with capital letters, and its getter is getIMId.
         */
        private String IMId;

        public String getIMId() {
            return IMId;
        }
    }

    public static class Broadcast_house implements Serializable {
        private List<RentLiveBean> my_house;
        /**
         * has_more is a string, not a boolean, so callers test its text value.
         */
        private String has_more;

        public List<RentLiveBean> getMy_house() {
            return my_house;
        }

        public String getHas_more() {
            return has_more;
        }
    }

    public static class Icon implements Serializable {
        private String icon_img;
        private String icon_name;
        private String hot_img;
        private String new_img;
        /**
         * Icon keeps jump_type as a string while Video keeps it as an int, so code branching on it
         * must use the right type for each.
         */
        private String jump_type;

        public String getIcon_img() {
            return icon_img;
        }

        public String getIcon_name() {
            return icon_name;
        }

        public String getHot_img() {
            return hot_img;
        }

        public String getNew_img() {
            return new_img;
        }

        public String getJump_type() {
            return jump_type;
        }
    }

    public static class Video implements Serializable {
        /**
         * Video's int fields read 0 when not set, so a missing broadcast count shows as 0.
         */
        private int jump_type;
        private int direct_broadcast_num;

        public int getJump_type() {
            return jump_type;
        }
        private String video_img;
        private String video_name;
        private String video_desc;
        private String jump_url;

        public int getDirect_broadcast_num() {
            return direct_broadcast_num;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getVideo_desc() {
            return video_desc;
        }

        public String getJump_url() {
            return jump_url;
        }
    }

    public static class AdvertInfo implements Serializable {
        /**
         * AdvertInfo carries both an advertUrl and a path alongside a jumpType string; choosing
         * between them is left to the code that reads jumpType.
         */
        private String advertUrl;
        private String jumpType;
        private String path;
        private String userName;
        private String advertImg;

        public String getAdvertUrl() {
            return advertUrl;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getPath() {
            return path;
        }

        public String getUserName() {
            return userName;
        }

        public String getAdvertImg() {
            return advertImg;
        }
    }

    public static class Module implements Serializable {
        /**
         * Module id is an int and reads 0 when absent.
         */
        private int id;
        private String name;
        private String topImg;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTopImg() {
            return topImg;
        }
    }
}
