/*
 * Holds one configured page module as a Serializable object: ids, title, position, sort number,
 * status, template id, two lists of ModuleContent entries and several int switches. The nested
 * classes describe what an entry carries: ModuleContent has display text, image and link fields
 * and may point to a ModuleExt of live and opening figures, OpenNotice items and Guide items,
 * while OtherContent is a separate card. The Gson annotations mark how some fields map to JSON
 * keys. Apart from toString, only getTitleTwoLine, getLiveCountStr and getParticipationStr compute
 * a value; the other methods each read or write one field.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrarix.taofang.net.model.TimeEntity;

import java.io.Serializable;
import java.util.List;

public class ModuleConfigNew implements Serializable {
    /**
     * Fixing the id at 1L keeps serialized ModuleConfigNew objects readable while its fields
     * change compatibly. The nested classes declare none, so their ids are computed from their
     * structure and change when their fields or non-private methods change, making older
     * serialized copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a String because status is a String; comparing with equals works, while == compares
     * references and can be false for equal text.
     */
    public static final String STATUS_USE = "3"; // 模块状态：启用

    private String frameId;
    private int mTypeId;
    private String mTypeName;
    private String title;// 标题
    private String moduleId;// 模块ID
    private String moduleName;
    private String position;
    /**
     * Entries of this module; toString prints this list but not the list field below, although
     * both hold ModuleContent.
     */
    private List<ModuleContent> modulecontent; // 模块内容
    private String sortNum;// 排序数字
    private String status;// 状态
    private int templId;// 模板id

    /**
     * Independent of modulecontent: setting one does not fill the other.
     */
    private List<ModuleContent> list;

    /**
     * One item inside a module. Some fields are private with accessors, some are public with none,
     * and isVideo and url are public yet also have accessors, so callers may reach those two
     * either way and both paths touch the same field.
     */
    public static class ModuleContent implements Serializable {
        private String activeName; // 区域名称
        private String articleTitle;//问答文章标题
        private String articleId;//问答文章字段
        private String coverUrl;//问答图片地址
        private int type; // 类型

        private String picUrl;
        private String title;

        /**
         * Gson fills this field from either the imgUrl or the image JSON key and writes it back
         * under imgUrl; if both keys appear in one object, the one read last is kept.
         */
        @SerializedName(value = "imgUrl",alternate = "image")
        private String imgUrl;
        private String linkUrl;

        public int isVideo; //是否是视频
        // 区域名称
        public String name;
        //悬浮、帮助页地址
        public String url;
        //频道副标题
        private String slogan;
        /**
         * A long, so JSON numbers beyond the int range still fit.
         */
        public long value;
        public String tagId;
        public int subtitleNum;
        public String subtitleName;
        public String exitName;
        @Expose
        public int featureCount;

        /**
         * A Ladder object, unrelated to the outer class's int map field of the same name.
         */
        private Ladder map;

        private int functionId; //分频道侧滑功能编号
        private String functionName;  //分频道侧滑功能名称
        private String link;  //侧滑外链
        private String button;  //侧滑底部按钮名称
        /**
         * 侧边栏标语
         */
        private String deputySloganOne;
        private String deputySloganTwo;
        private String deputySloganThree;

        private String floorName;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getDeputySloganOne() {
            return deputySloganOne;
        }

        public void setDeputySloganOne(String deputySloganOne) {
            this.deputySloganOne = deputySloganOne;
        }

        public String getDeputySloganTwo() {
            return deputySloganTwo;
        }

        public void setDeputySloganTwo(String deputySloganTwo) {
            this.deputySloganTwo = deputySloganTwo;
        }

        public String getDeputySloganThree() {
            return deputySloganThree;
        }

        public void setDeputySloganThree(String deputySloganThree) {
            this.deputySloganThree = deputySloganThree;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public Ladder getMap() {
            return map;
        }

        public void setMap(Ladder map) {
            this.map = map;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getFunctionId() {
            return functionId;
        }

        public void setFunctionId(int functionId) {
            this.functionId = functionId;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public String getPicUrl() {
            return picUrl;
        }


        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }


        public String getTitle() {
            return title;
        }

        /**
         * Splits the title after its second character so it can be shown on two lines: "ABCDE"
         * gives "AB\nCDE". Null or empty titles are returned as they are, so null stays null, and
         * titles of one or two characters come back unchanged.
         */
        public String getTitleTwoLine() {
            if (TextUtils.isEmpty(title)){
                return this.title;
            }else{
                // Only titles longer than two characters are split, so the second part is never
                // empty.
                if (title.length() > 2){
                    return title.substring(0,2) + "\n" +title.substring(2);
                }else {
                    return title;
                }
            }
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Extra figures for this entry; getExtParams returns the field itself with no default, so
         * it is null until set.
         */
        private ModuleExt extParams;

        public ModuleExt getExtParams() {
            return extParams;
        }

        public void setExtParams(ModuleExt extParams) {
            this.extParams = extParams;
        }

        private List<OpenNotice> houses;

        public List<OpenNotice> getHouses() {
            return houses;
        }

        public void setHouses(List<OpenNotice> houses) {
            this.houses = houses;
        }

        /**
         * Start time held as a TimeEntity object rather than a number.
         */
        private TimeEntity startTime;

        public TimeEntity getStartTime() {
            return startTime;
        }

        public void setStartTime(TimeEntity startTime) {
            this.startTime = startTime;
        }

        /**
         * Guide items for this entry; same field name as the outer class's list but a different
         * element type.
         */
        private List<Guide> list;

        public List<Guide> getList() {
            return list;
        }

        public void setList(List<Guide> list) {
            this.list = list;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public int getIsVideo() {
            return isVideo;
        }
    }

    // 引导位
    public static class Guide implements Serializable {

        /**
         * Guide has only public fields and no accessors or checks; relateType is an int while type
         * is a String, so the two are separate values, and the last declaration packs six String
         * fields into one statement.
         */
        public String title;
        public String urlAddress;
        public String subtitle;
        public int relateType;
        public String type, guideId, id, image, newsId, resourceId;
    }

    /**
     * Live and opening figures attached to a ModuleContent. The unit strings pushCountUnit,
     * openingTimeUnit and openingPriceUnit are stored apart from the values they go with, and
     * nothing here joins them.
     */
    public static class ModuleExt implements Serializable {
        private String pushCount;

        public String getPushCountUnit() {
            return pushCountUnit;
        }

        public void setPushCountUnit(String pushCountUnit) {
            this.pushCountUnit = pushCountUnit;
        }

        private String pushCountUnit;
        private String openingTimeUnit;

        public String getOpeningTimeUnit() {
            return openingTimeUnit;
        }

        public void setOpeningTimeUnit(String openingTimeUnit) {
            this.openingTimeUnit = openingTimeUnit;
        }

        public String getOpeningPriceUnit() {
            return openingPriceUnit;
        }

        public void setOpeningPriceUnit(String openingPriceUnit) {
            this.openingPriceUnit = openingPriceUnit;
        }

        private String openingPriceUnit;

        /**
         * The times here are longs with no unit fixed by this class, while openingTime below is a
         * String.
         */
        private long issueTime;// 发布时间
        private long liveStartTime;// 开播时间
        private long liveEndTime;// 完播时间
        private int liveState;// 直播状态
        private int liveCount;// 追播人数
        private int participation;// 参加人数
        private String openingPrice;// 开盘价格
        private String openingTime;//开盘时间


        public long getIssueTime() {
            return issueTime;
        }

        public void setIssueTime(long issueTime) {
            this.issueTime = issueTime;
        }

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public long getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(long liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public int getLiveCount() {
            return liveCount;
        }

        /**
         * Caps the text at "9999+": 9999 gives "9999", 10000 gives "9999+"; values at or below the
         * limit, including 0 or negatives, are printed as they are.
         */
        public String getLiveCountStr() {
            if (liveCount > 9999) {
                return "9999+";
            }
            return liveCount + "";
        }

        public void setLiveCount(int liveCount) {
            this.liveCount = liveCount;
        }

        public int getParticipation() {
            return participation;
        }

        /**
         * Same cap as getLiveCountStr, applied to participation: 12345 gives "9999+", 42 gives
         * "42".
         */
        public String getParticipationStr() {
            if (participation > 9999) {
                return "9999+";
            }
            return participation + "";
        }

        public void setParticipation(int participation) {
            this.participation = participation;
        }

        public String getOpeningPrice() {
            return openingPrice;
        }

        public void setOpeningPrice(String openingPrice) {
            this.openingPrice = openingPrice;
        }

        public String getPushCount() {
            return pushCount;
        }

        public void setPushCount(String pushCount) {
            this.pushCount = pushCount;
        }

        public String getOpeningTime() {
            return openingTime;
        }

        public void setOpeningTime(String openingTime) {
            this.openingTime = openingTime;
        }
    }

    /**
     * Name and picture of one house, as held in ModuleContent.houses.
     */
    public static class OpenNotice implements Serializable {
        private String housename;
        private String pic;

        public String getHousename() {
            return housename;
        }

        public void setHousename(String housename) {
            this.housename = housename;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Outer-level picture and type, separate from the same-named fields of ModuleContent.
     */
    private String picUrl;
    private int type;

    private int map;
    /**
     * These switches are plain ints; this class reads no particular value as on or off, so callers
     * decide what each number means.
     */
    private int answer;     // 问答模块开关
    private int baike;      // 百科模块开关
    private int ditu;       // 地图模块开关
    private int housePrice; // 房价模块开关
    private int jisuanqi;   // 计算器模块开关



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMap() {
        return map;
    }

    public void setMap(int map) {
        this.map = map;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public int getBaike() {
        return baike;
    }

    public void setBaike(int baike) {
        this.baike = baike;
    }

    public int getDitu() {
        return ditu;
    }

    public void setDitu(int ditu) {
        this.ditu = ditu;
    }

    public int getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(int housePrice) {
        this.housePrice = housePrice;
    }

    public int getJisuanqi() {
        return jisuanqi;
    }

    public void setJisuanqi(int jisuanqi) {
        this.jisuanqi = jisuanqi;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public int getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(int mTypeId) {
        this.mTypeId = mTypeId;
    }

    public String getmTypeName() {
        return mTypeName;
    }

    public void setmTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<ModuleContent> getModulecontent() {
        return modulecontent;
    }

    public void setModulecontent(List<ModuleContent> modulecontent) {
        this.modulecontent = modulecontent;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTemplId() {
        return templId;
    }

    public void setTemplId(int templId) {
        this.templId = templId;
    }

    public List<ModuleContent> getList() {
        return list;
    }

    public void setList(List<ModuleContent> list) {
        this.list = list;
    }

    /**
     * Starts with the label ModuleConfig and lists only the module's own fields up to templId;
     * list, picUrl, type, map and the switch fields are left out. Elements of modulecontent have
     * no toString of their own, so each prints as its class name and hash code, and a null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "ModuleConfig [frameId=" + frameId + ", mTypeId=" + mTypeId + ", mTypeName=" + mTypeName + ", title="
                + title + ", moduleId=" + moduleId + ", moduleName=" + moduleName + ", position=" + position
                + ", modulecontent=" + modulecontent + ", sortNum=" + sortNum + ", status=" + status + ", templId="
                + templId + "]";
    }

    /** The extra card shown first in the recommendation list (shown when isShow is 1). */
    public static class OtherContent implements Serializable {
        /**
         * isShow is a plain int; nothing in this class checks it, so callers apply the show rule.
         */
        public int isShow;
        public String mainTitle;
        public String subTitle;
        public String buttonCopy;
        public String targetAddress;
    }
}
