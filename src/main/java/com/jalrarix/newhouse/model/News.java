/*
 * Models one news item as a serializable bean: mostly strings and ints set one at a time, plus
 * lists of related news, images, groups and linked new houses. Identity rests on n_id alone,
 * because equals and hashCode both read only that field. Two items with the same id but different
 * content therefore count as one in sets and maps. Static nested classes hold sub-records such as
 * label info, a linked new house, a gallery entry and reward data. Of these, only NewHouseInfo
 * overrides equals, and it compares all three of its fields. A second block of fields sits below
 * the nested classes and belongs to News itself.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class News implements Serializable {
    private static final String TAG = "News";
    private static final boolean DEBUG = false;
    /**
     * A fixed value lets serialized News objects keep loading after compatible field changes.
     * Changing it makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4367456086543798207L;

    private String n_type;
    private String n_icon;
    private String n_source;
    private String n_title;
    private String n_hits;
    private String n_id;
    private String n_author;
    private String n_pic;
    private String n_summary;
    private String n_from;
    private String n_content;
    /**
     * Kept as a long, unlike most other n_ fields, which are strings. Its unit is not fixed by
     * this class.
     */
    private long n_addtime;
    private String mobile_video;//移动版播放地址
    private String mobile_video_pic;//移动视频封面
    private String fbs_tel;//房博士电话
    /**
     * Entries use NewHouseInfo's field-by-field equality, so contains or remove on this list
     * matches on id, name and pinyin together.
     */
    private List<NewHouseInfo> newhouses;//新楼盘

    /**
     * comment_qty and cmspinglun both hold a comment count. They have separate setters, and
     * nothing here keeps them in step.
     */
    private int comment_qty;//评论数

    private int cmspinglun;//评论数
    private List<News_BigImg> n_images;
    /**
     * The support and unsupport counters and their is- flags are plain ints with their own
     * setters. Changing one never updates another, and no range is checked.
     */
    private int c_support;
    private int issupport;
    private int is_fav;
    private int c_unsupport;
    private int isunsupport;

    /**
     * A News can nest further News objects here, and serializing a News writes them too. Java
     * serialization records back-references, so an item that appears again in its own list does
     * not loop. equals and hashCode never walk into this list.
     */
    private List<News> relevant_news;
    /**
     * images, images_small and imgs_src are independent lists. No code here keeps them the same
     * length or aligned by index.
     */
    private List<String> images;
    private List<String> images_small;
    private List<String> imgs_src;
    private String live_type;//直播状态
    private String live_id;//直播id
    private String reward_switch;
    private String comment_switch;
    private String label;//标签
    private Labelinfo labelinfo;
    private String isnew;
    /**
     * Held as an int, while live_type, also described as a live status, is a String. The two are
     * set separately and never compared here.
     */
    private int zhibo_state;//直播状态
    private int lpdy_show;//3d选房是否显示
    private String xiaohu;
    private String zanshow;
    private int click_qty;//点击量
    private String qrcode;//分享二维码

    private String n_author_avatar;//头像
    private String n_author_desc;//人物简介
    private String n_authorid;
    private String xcx_path;//小程序路径
    private String video_size;//视频大小
    private String video_time;//视频时长
    private String n_weather;
    private String is_wh2018;
    /**
     * Questionnaire, ImageInfo, TopicGroupInfo, NewsRegActInfo and NextNewsInfo are reachable from
     * this Serializable class. Each must itself be Serializable, or writing a News with a non-null
     * value in that field throws NotSerializableException.
     */
    private Questionnaire questionnaire;
    private String kftInfos;

    /**
     * Returned and stored by reference like the other lists, so a caller's edits to the list
     * change this item.
     */
    private List<ImageInfo> scroll_images;
    private String scroll_news_id;
    private int n_istop;
    private String audio_previd;
    private String audio_nextid;
    private String audio_url;
    private String audio_image;
    private String audio_title;
    private String n_main_title;
    private String audio_duration;//长度
    private String zhiji_bigimg;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getXcx_path() {
        return xcx_path;
    }

    public void setXcx_path(String xcx_path) {
        this.xcx_path = xcx_path;
    }

    public String getVideo_size() {
        return video_size;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    /**
     * n_pic2 is declared in the lower field block, after the nested classes. Where a field is
     * declared has no effect on this accessor.
     */
    public String getN_pic2() {
        return n_pic2;
    }

    public void setN_pic2(String n_pic2) {
        this.n_pic2 = n_pic2;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getIs_wh2018() {
        return is_wh2018;
    }

    public void setIs_wh2018(String is_wh2018) {
        this.is_wh2018 = is_wh2018;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public Labelinfo getLabelinfo() {
        return labelinfo;
    }

    public void setLabelinfo(Labelinfo labelinfo) {
        this.labelinfo = labelinfo;
    }

    public int getLive_show_click() {
        return live_show_click;
    }

    public void setLive_show_click(int live_show_click) {
        this.live_show_click = live_show_click;
    }

    public String getLive_newtp() {
        return live_newtp;
    }

    public void setLive_newtp(String live_newtp) {
        this.live_newtp = live_newtp;
    }

    public String getZhiji_bigimg() {
        return zhiji_bigimg;
    }

    public void setZhiji_bigimg(String zhiji_bigimg) {
        this.zhiji_bigimg = zhiji_bigimg;
    }

    public String getN_author_desc() {
        return n_author_desc;
    }

    public void setN_author_desc(String n_author_desc) {
        this.n_author_desc = n_author_desc;
    }

    public String getN_authorid() {
        return n_authorid;
    }

    public void setN_authorid(String n_authorid) {
        this.n_authorid = n_authorid;
    }

    public String getN_author_avatar() {
        return n_author_avatar;
    }

    public void setN_author_avatar(String n_author_avatar) {
        this.n_author_avatar = n_author_avatar;
    }

    public String getReward_switch() {
        return reward_switch;
    }

    public void setReward_switch(String reward_switch) {
        this.reward_switch = reward_switch;
    }

    public String getComment_switch() {
        return comment_switch;
    }

    public void setComment_switch(String comment_switch) {
        this.comment_switch = comment_switch;
    }

    public String getAudio_nextid() {
        return audio_nextid;
    }

    public void setAudio_nextid(String audio_nextid) {
        this.audio_nextid = audio_nextid;
    }

    public String getAudio_previd() {
        return audio_previd;
    }

    public void setAudio_previd(String audio_previd) {
        this.audio_previd = audio_previd;
    }

    public String getXiaohu() {
        return xiaohu;
    }

    public void setXiaohu(String xiaohu) {
        this.xiaohu = xiaohu;
    }

    public String getZanshow() {
        return zanshow;
    }

    public void setZanshow(String zanshow) {
        this.zanshow = zanshow;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public int getCmspinglun() {
        return cmspinglun;
    }

    public void setCmspinglun(int cmspinglun) {
        this.cmspinglun = cmspinglun;
    }

    public int getClick_qty() {
        return click_qty;
    }

    public void setClick_qty(int click_qty) {
        this.click_qty = click_qty;
    }

    public String getN_id() {
        return n_id;
    }

    public void setN_id(String n_id) {
        this.n_id = n_id;
    }

    public String getN_title() {
        return n_title;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public String getN_hits() {
        return n_hits;
    }

    public void setN_hits(String n_hits) {
        this.n_hits = n_hits;
    }

    public String getN_pic() {
        return n_pic;
    }

    public void setN_pic(String n_pic) {
        this.n_pic = n_pic;
    }

    public String getN_author() {
        return n_author;
    }

    public void setN_author(String n_author) {
        this.n_author = n_author;
    }

    public String getN_source() {
        return n_source;
    }

    public void setN_source(String n_source) {
        this.n_source = n_source;
    }

    public String getN_summary() {
        return n_summary;
    }

    public void setN_summary(String n_summary) {
        this.n_summary = n_summary;
    }

    public long getN_addtime() {
        return n_addtime;
    }

    public void setN_addtime(long n_addtime) {
        this.n_addtime = n_addtime;
    }

    public String getN_content() {
        return n_content;
    }

    public void setN_content(String n_content) {
        this.n_content = n_content;
    }

    public String getN_from() {
        return n_from;
    }

    public void setN_from(String n_from) {
        this.n_from = n_from;
    }

    public String getN_icon() {
        return n_icon;
    }

    public void setN_icon(String n_icon) {
        this.n_icon = n_icon;
    }

    /**
     * Two items are equal only when both are exactly News (same runtime class) and share a
     * non-null n_id. All other fields are ignored. For example, items with n_id "12" but different
     * n_title and click_qty are equal. Two distinct items with null n_id are never equal.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check runs first, so an item with a null n_id still equals itself, as
        // reflexivity requires.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // News, in either direction.
        if (o == null || getClass() != o.getClass()) return false;

        News news = (News) o;

        // A null n_id on either item gives false.
        return getN_id() != null && getN_id().equals(news.getN_id());

    }

    /**
     * Reads only n_id so that equal items share a hash, as equals requires. Every item with a null
     * n_id hashes to 0; those items collide but stay unequal. Changing n_id after an item is
     * placed in a HashSet or used as a HashMap key leaves it in the wrong bucket, so lookups miss
     * it. Set the id before inserting.
     */
    @Override
    public int hashCode() {
        return n_id != null ? n_id.hashCode() : 0;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * item. The setter likewise keeps the caller's list.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getImages_small() {
        return images_small;
    }

    public void setImages_small(List<String> images_small) {
        this.images_small = images_small;
    }

    public String getN_type() {
        return n_type;
    }

    public void setN_type(String n_type) {
        this.n_type = n_type;
    }

    /**
     * A null result means no related items were set. An empty list is a separate state, and this
     * class does not turn one into the other.
     */
    public List<News> getRelevant_news() {
        return relevant_news;
    }

    public void setRelevant_news(List<News> relevant_news) {
        this.relevant_news = relevant_news;
    }

    public List<News_BigImg> getN_images() {
        return n_images;
    }

    public void setN_images(List<News_BigImg> n_images) {
        this.n_images = n_images;
    }

    public int getComment_qty() {
        return comment_qty;
    }

    public void setComment_qty(int comment_qty) {
        this.comment_qty = comment_qty;
    }

    public List<NewHouseInfo> getNewhouses() {
        return newhouses;
    }

    public void setNewhouses(List<NewHouseInfo> newhouses) {
        this.newhouses = newhouses;
    }

    public String getMobile_video_pic() {
        return mobile_video_pic;
    }

    public void setMobile_video_pic(String mobile_video_pic) {
        this.mobile_video_pic = mobile_video_pic;
    }

    public String getMobile_video() {
        return mobile_video;
    }

    public void setMobile_video(String mobile_video) {
        this.mobile_video = mobile_video;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getN_address() {
        return n_address;
    }

    public void setN_address(String n_address) {
        this.n_address = n_address;
    }

    public int getFbs_live() {
        return fbs_live;
    }

    public void setFbs_live(int fbs_live) {
        this.fbs_live = fbs_live;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(Questionnaire questionnaire) {
        this.questionnaire = questionnaire;
    }

    public String getKftInfos() {
        return kftInfos;
    }

    public void setKftInfos(String kftInfos) {
        this.kftInfos = kftInfos;
    }

    public List<ImageInfo> getScroll_images() {
        return scroll_images;
    }

    public void setScroll_images(List<ImageInfo> scroll_images) {
        this.scroll_images = scroll_images;
    }

    public String getScroll_news_id() {
        return scroll_news_id;
    }

    public void setScroll_news_id(String scroll_news_id) {
        this.scroll_news_id = scroll_news_id;
    }

    public int getN_istop() {
        return n_istop;
    }

    public void setN_istop(int n_istop) {
        this.n_istop = n_istop;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudio_image() {
        return audio_image;
    }

    public void setAudio_image(String audio_image) {
        this.audio_image = audio_image;
    }

    public String getAudio_title() {
        return audio_title;
    }

    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }

    public String getN_main_title() {
        return n_main_title;
    }

    public void setN_main_title(String n_main_title) {
        this.n_main_title = n_main_title;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }

    public NextNewsInfo getNext_news() {
        return next_news;
    }

    public void setNext_news(NextNewsInfo next_news) {
        this.next_news = next_news;
    }

    public NextNewsInfo getPrev_news() {
        return prev_news;
    }

    public void setPrev_news(NextNewsInfo prev_news) {
        this.prev_news = prev_news;
    }

    public List<TopicGroupInfo> getN_groups() {
        return n_groups;
    }

    public void setN_groups(List<TopicGroupInfo> n_groups) {
        this.n_groups = n_groups;
    }

    public String getN_topPic() {
        return n_topPic;
    }

    public void setN_topPic(String n_topPic) {
        this.n_topPic = n_topPic;
    }

    public String getN_weather() {
        return n_weather;
    }

    public void setN_weather(String n_weather) {
        this.n_weather = n_weather;
    }

    public int getLpdy_show() {
        return lpdy_show;
    }

    public void setLpdy_show(int lpdy_show) {
        this.lpdy_show = lpdy_show;
    }

    public String getFbs_tel() {
        return fbs_tel;
    }

    public void setFbs_tel(String fbs_tel) {
        this.fbs_tel = fbs_tel;
    }

    public NewsRegActInfo getActInfo() {
        return actInfo;
    }

    public void setActInfo(NewsRegActInfo actInfo) {
        this.actInfo = actInfo;
    }

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    /**
     * Like the other int flags, this has no range check and reads 0 when never set, so a missing
     * value cannot be told apart from an explicit 0.
     */
    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getC_support() {
        return c_support;
    }

    public void setC_support(int c_support) {
        this.c_support = c_support;
    }

    public int getC_unsupport() {
        return c_unsupport;
    }

    public void setC_unsupport(int c_unsupport) {
        this.c_unsupport = c_unsupport;
    }

    public int getIssupport() {
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public int getIsunsupport() {
        return isunsupport;
    }

    public void setIsunsupport(int isunsupport) {
        this.isunsupport = isunsupport;
    }

    public int getZhibo_state() {
        return zhibo_state;
    }

    public void setZhibo_state(int zhibo_state) {
        this.zhibo_state = zhibo_state;
    }

    public List<String> getImgs_src() {
        return imgs_src;
    }

    public void setImgs_src(List<String> imgs_src) {
        this.imgs_src = imgs_src;
    }

    /**
     * Holds a single TuJiZiXun sub-record, not a list. It is null unless set.
     */
    public News.TuJiZiXun getTjzxinfo() {
        return tjzxinfo;
    }

    public void setTjzxinfo(News.TuJiZiXun tjzxinfo) {
        this.tjzxinfo = tjzxinfo;
    }

    public int getIsad() {
        return isad;
    }

    public void setIsad(int isad) {
        this.isad = isad;
    }

    /**
     * Label sub-record made of three strings. It has no equals override, so two instances with the
     * same text compare by reference. It is Serializable, so it travels with the enclosing News.
     */
    public static class Labelinfo implements Serializable {
        private String label;
        private String logo;
        private String name;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * Sub-record for one linked new house. It is final and, unlike News, has value equality over
     * all three of its fields.
     */
    public static final class NewHouseInfo implements Serializable {
        private String id;
        private String name;
        private String prj_pinyin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrj_pinyin() {
            return prj_pinyin;
        }

        public void setPrj_pinyin(String prj_pinyin) {
            this.prj_pinyin = prj_pinyin;
        }

        /**
         * Equal only when id, name and prj_pinyin all match, with null matching null in each. For
         * example, id "5", name "A", pinyin null equals another with the same three values, but
         * not one whose pinyin is the empty string.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            News.NewHouseInfo that = (News.NewHouseInfo) o;

            // Each check treats two nulls as a match and a null against a non-null as a mismatch.
            // Comparison stops at the first field that differs.
            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            if (name != null ? !name.equals(that.name) : that.name != null)
                return false;
            return prj_pinyin != null ? prj_pinyin.equals(that.prj_pinyin) : that.prj_pinyin == null;

        }

        /**
         * Mixes the same three fields as equals with the multiply-by-31 step, counting null as 0,
         * so equal objects share a hash. For example, all three null gives 0, and only id set
         * gives id.hashCode() * 961. Int overflow wraps silently, which is harmless for a hash.
         */
        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (prj_pinyin != null ? prj_pinyin.hashCode() : 0);
            return result;
        }
    }

    /**
     * These fields belong to News itself, not to a nested class. The accessors above reach them
     * regardless of where they are declared.
     */
    private String live_newtp;
    private String bigimg;//大图
    private int live_show_click;//是否显示点击量
    private int fbs_live;//是否是Boss直播
    private News.TuJiZiXun tjzxinfo;

    private String n_address;//看房团地址
    private int isad;
    private List<TopicGroupInfo> n_groups;
    private String n_topPic;
    private String n_pic2;
    private NewsRegActInfo actInfo;//活动
    private NextNewsInfo next_news;
    private NextNewsInfo prev_news;

    /**
     * Sub-record of four strings with no equals override, so instances compare by reference. It is
     * Serializable so it can travel inside a News.
     */
    public static class TuJiZiXun implements Serializable {
        private String image;
        private String newsid;
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }
    }

    /**
     * Has its own fixed serialVersionUID, like the outer class, so its serialized form stays
     * stable across compatible changes.
     */
    public static class NewsRewardMoneyBean implements Serializable {
        private static final long serialVersionUID = 3843994143658256690L;
        private boolean isSelected;
        private int moneyCount;
        private String moneyName;
        private int resId;

        /**
         * The getter is named isSelected and the setter setSelected, so JavaBeans tools see the
         * property as "selected" even though the field is named isSelected.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getMoneyName() {
            return moneyName;
        }

        public void setMoneyName(String moneyName) {
            this.moneyName = moneyName;
        }

        public int getMoneyCount() {
            return moneyCount;
        }

        public void setMoneyCount(int moneyCount) {
            this.moneyCount = moneyCount;
        }
    }

    /**
     * count is a String, not a number, so arithmetic on it needs a parse first. It carries its own
     * author avatar and description, apart from the outer News fields of the same name.
     */
    public static class RewardBean implements Serializable {
        private static final long serialVersionUID = -6391001836476164854L;
        private List<String> avatars;
        private String count;
        private String n_author_avatar;
        private String n_author_desc;

        /**
         * Returns the stored list itself, so a caller's changes to it change this bean.
         */
        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getN_author_desc() {
            return n_author_desc;
        }

        public void setN_author_desc(String n_author_desc) {
            this.n_author_desc = n_author_desc;
        }

        public String getN_author_avatar() {
            return n_author_avatar;
        }

        public void setN_author_avatar(String n_author_avatar) {
            this.n_author_avatar = n_author_avatar;
        }
    }
}
