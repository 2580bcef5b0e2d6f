/*
 * Holds a bundle of filter and configuration data: lists of key/value maps, HProfileTag lists,
 * schools grouped by district, nearby tags and several configuration strings, most exposed through
 * plain getters and setters. A few getters derive lookup maps. getPriceMap, getChannelMap,
 * getBlockMap and getDistrictMap invert their list of maps through toMap, and getNearByTagMap maps
 * nearby tag names to ids. Each derived map is built on the first call with a nonempty source
 * list, cached in a private field, and returned as the same instance afterwards. getSellstatus
 * instead builds a fresh list on every call, with a leading placeholder entry.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.Consultant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewProfile implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances readable while fields change
     * compatibly. The cached map fields further down are not transient, so they are serialized
     * along with the source lists.
     */
    private static final long serialVersionUID = 1L;
    /**
     * channel, block, district and price each hold a list of small maps. toMap later swaps every
     * entry's key and value, so the values stored here become the lookup keys of the derived maps.
     */
    private List<Map<String, String>> channel;
    private List<Map<String, String>> block;
    private List<Map<String, String>> district;
    private List<Map<String, String>> price;
    private List<Station> dist_xy;
    private List<HProfileTag> recommendTag;
    /**
     * Unlike the four lists above, tag is already a single ordered map and its getter returns it
     * as is, with no inversion or caching.
     */
    private LinkedHashMap<String, String> tag;
    //标签数据
    private List<HProfileTag> tagArray;
    private List<HProfileTag> decoratetag;
    private List<HProfileTag> roomtag;
    private List<School> school;
    private List<Nearbytag> nearbytag;
    private List<HProfileTag> kptag;
    //面积
    private List<HProfileTag> mjtag;

    //售楼处im地址全局配置
    private String didi_conf;

    //房价直播（楼盘）
    private List<HProfileTag> zjtag;

    private List<HProfileTag> sp_sq;
    private List<HProfileTag> sp_zj;
    private List<HProfileTag> sp_mj;
    private List<HProfileTag> sp_spts;
    private List<HProfileTag> sp_kyyt;
    private List<HProfileTag> sp_sptype;

    private Consultant h_fbs;// 魔方指定产品经理

    public Consultant getH_fbs() {
        return h_fbs;
    }

    public void setH_fbs(Consultant h_fbs) {
        this.h_fbs = h_fbs;
    }

    //售楼处楼层缓存
    private List<HProfileTag> sp_floor;

    public List<HProfileTag> getZjtag() {
        return zjtag;
    }

    public void setZjtag(List<HProfileTag> zjtag) {
        this.zjtag = zjtag;
    }

    private List<Metro> metro;

    public List<Metro> getMetro() {
        return metro;
    }

    public void setMetro(List<Metro> metro) {
        this.metro = metro;
    }

    public List<Map<String, String>> getChannel() {
        return channel;
    }

    public void setChannel(List<Map<String, String>> channel) {
        this.channel = channel;
    }

    public List<Map<String, String>> getBlock() {
        return block;
    }

    public void setBlock(List<Map<String, String>> block) {
        this.block = block;
    }

    public List<Map<String, String>> getDistrict() {
        return district;
    }

    public void setDistrict(List<Map<String, String>> district) {
        this.district = district;
    }

    public List<Map<String, String>> getPrice() {
        return price;
    }

    public void setPrice(List<Map<String, String>> price) {
        this.price = price;
    }

    public List<Station> getDist_xy() {
        return dist_xy;
    }

    public void setDist_xy(List<Station> dist_xy) {
        this.dist_xy = dist_xy;
    }

    public List<HProfileTag> getRecommendTag() {
        return recommendTag;
    }

    public void setRecommendTag(List<HProfileTag> recommendTag) {
        this.recommendTag = recommendTag;
    }

    public LinkedHashMap<String, String> getTag() {
        return tag;
    }

    public void setTag(LinkedHashMap<String, String> tag) {
        this.tag = tag;
    }

    public List<HProfileTag> getTagArray() {
        return tagArray;
    }

    public void setTagArray(List<HProfileTag> tagArray) {
        this.tagArray = tagArray;
    }

    public List<HProfileTag> getDecoratetag() {
        return decoratetag;
    }

    public void setDecoratetag(List<HProfileTag> decoratetag) {
        this.decoratetag = decoratetag;
    }

    public List<HProfileTag> getRoomtag() {
        return roomtag;
    }

    public void setRoomtag(List<HProfileTag> roomtag) {
        this.roomtag = roomtag;
    }

    public List<School> getSchool() {
        return school;
    }

    public void setSchool(List<School> school) {
        this.school = school;
    }

    public List<Nearbytag> getNearbytag() {
        return nearbytag;
    }

    public void setNearbytag(List<Nearbytag> nearbytag) {
        this.nearbytag = nearbytag;
    }

    public List<HProfileTag> getKptag() {
        return kptag;
    }

    public void setKptag(List<HProfileTag> kptag) {
        this.kptag = kptag;
    }

    public List<HProfileTag> getMjtag() {
        return mjtag;
    }

    public void setMjtag(List<HProfileTag> mjtag) {
        this.mjtag = mjtag;
    }

    public List<HProfileTag> getSp_sq() {
        return sp_sq;
    }

    public void setSp_sq(List<HProfileTag> sp_sq) {
        this.sp_sq = sp_sq;
    }

    public List<HProfileTag> getSp_zj() {
        return sp_zj;
    }

    public void setSp_zj(List<HProfileTag> sp_zj) {
        this.sp_zj = sp_zj;
    }

    public List<HProfileTag> getSp_mj() {
        return sp_mj;
    }

    public void setSp_mj(List<HProfileTag> sp_mj) {
        this.sp_mj = sp_mj;
    }

    public List<HProfileTag> getSp_spts() {
        return sp_spts;
    }

    public void setSp_spts(List<HProfileTag> sp_spts) {
        this.sp_spts = sp_spts;
    }

    public List<HProfileTag> getSp_kyyt() {
        return sp_kyyt;
    }

    public void setSp_kyyt(List<HProfileTag> sp_kyyt) {
        this.sp_kyyt = sp_kyyt;
    }

    public List<HProfileTag> getSp_sptype() {
        return sp_sptype;
    }

    public void setSp_sptype(List<HProfileTag> sp_sptype) {
        this.sp_sptype = sp_sptype;
    }

    public List<HProfileTag> getSp_floor() {
        return sp_floor;
    }

    public void setSp_floor(List<HProfileTag> sp_floor) {
        this.sp_floor = sp_floor;
    }

    public String getDidi_conf() {
        return didi_conf;
    }

    public void setDidi_conf(String didi_conf) {
        this.didi_conf = didi_conf;
    }

    private String kft_conf;

    public String getKft_conf() {
        return kft_conf;
    }

    public void setKft_conf(String kft_conf) {
        this.kft_conf = kft_conf;
    }

    private String xf_zygwim_conf;

    public String getXf_zygwim_conf() {
        return xf_zygwim_conf;
    }

    public void setXf_zygwim_conf(String xf_zygwim_conf) {
        this.xf_zygwim_conf = xf_zygwim_conf;
    }

    public String getEsf_im_conf() {
        return esf_im_conf;
    }

    public void setEsf_im_conf(String esf_im_conf) {
        this.esf_im_conf = esf_im_conf;
    }

    private String esf_im_conf;

    private String xf_fbsim_conf;

    public String getXf_fbsim_conf() {
        return xf_fbsim_conf;
    }

    public void setXf_fbsim_conf(String xf_fbsim_conf) {
        this.xf_fbsim_conf = xf_fbsim_conf;
    }

    private String esf_kft_conf;

    public String getEsf_kft_conf() {
        return esf_kft_conf;
    }

    public void setEsf_kft_conf(String esf_kft_conf) {
        this.esf_kft_conf = esf_kft_conf;
    }

    private String map_xf_conf;

    public String getMap_xf_conf() {
        return map_xf_conf;
    }

    public void setMap_xf_conf(String map_xf_conf) {
        this.map_xf_conf = map_xf_conf;
    }

    private String index_bbs_conf;

    public String getIndex_bbs_conf() {
        return index_bbs_conf;
    }

    public void setIndex_bbs_conf(String index_bbs_conf) {
        this.index_bbs_conf = index_bbs_conf;
    }

    /**
     * Primitive int, so it reads as 0 when never set, while the String fields next to it stay
     * null.
     */
    private int tagkp;

    public int getTagkp() {
        return tagkp;
    }

    public void setTagkp(int tagkp) {
        this.tagkp = tagkp;
    }

    /**
     * Stored as a String rather than a boolean, so it holds whatever text was set and is null when
     * unset.
     */
    private String is_open_metro;// 地铁线路开关

    public String getIs_open_metro() {
        return is_open_metro;
    }

    public void setIs_open_metro(String is_open_metro) {
        this.is_open_metro = is_open_metro;
    }


    private List<ListData> dist_list;

    public List<ListData> getDist_list() {
        return dist_list;
    }

    public void setDist_list(List<ListData> dist_list) {
        this.dist_list = dist_list;
    }

    /**
     * Returns null rather than an empty map when price is null or empty, so callers must check for
     * null. Otherwise the inverted map is built once and cached. It is rebuilt only while the
     * cache is null or empty, so it reflects price as it stood at that first build, even if
     * setPrice later replaces the list.
     */
    public LinkedHashMap<String, String> getPriceMap() {
        if (price == null || price.isEmpty()) {
            return null;
        }
        if (priceMap == null || priceMap.isEmpty()) {
            priceMap = toMap(price);
        }
        return priceMap;
    }

    /**
     * Same lazy, cached inversion as getPriceMap, applied to channel and stored in channelMap.
     */
    public LinkedHashMap<String, String> getChannelMap() {
        if (channel == null || channel.isEmpty()) {
            return null;
        }
        if (channelMap == null || channelMap.isEmpty()) {
            channelMap = toMap(channel);
        }
        return channelMap;
    }

    /**
     * Same lazy, cached inversion as getPriceMap, applied to block and stored in blockMap.
     */
    public LinkedHashMap<String, String> getBlockMap() {
        if (block == null || block.isEmpty()) {
            return null;
        }
        if (blockMap == null || blockMap.isEmpty()) {
            blockMap = toMap(block);
        }
        return blockMap;
    }

    /**
     * Same lazy, cached inversion as getPriceMap, applied to district and stored in districtMap.
     */
    public LinkedHashMap<String, String> getDistrictMap() {
        if (district == null || district.isEmpty()) {
            return null;
        }
        if (districtMap == null || districtMap.isEmpty()) {
            districtMap = toMap(district);
        }
        return districtMap;
    }


    /**
     * Builds a name-to-id map directly from the Nearbytag objects, without toMap. If two tags
     * share a name, the later id overwrites the earlier one, while the key keeps its first
     * position in the LinkedHashMap. Returns null for a null or empty list, and caches like the
     * other map getters.
     */
    public LinkedHashMap<String, String> getNearByTagMap() {
        if (nearbytag == null || nearbytag.isEmpty()) {
            return null;
        }
        if (nearByTagMap == null || nearByTagMap.isEmpty()) {
            nearByTagMap = new LinkedHashMap<>();
            for (Nearbytag bean : nearbytag) {
                nearByTagMap.put(bean.getName(), bean.getId());
            }
        }
        return nearByTagMap;
    }

    /**
     * Caches for the derived map getters. Each stays null until its getter first runs with a
     * nonempty source list.
     */
    private LinkedHashMap<String, String> priceMap;
    private LinkedHashMap<String, String> channelMap;
    private LinkedHashMap<String, String> blockMap;
    private LinkedHashMap<String, String> districtMap;
    private LinkedHashMap<String, String> nearByTagMap;

    // 合并列表中的各个映射，键值互换（值作键，键作值）
    private LinkedHashMap<String, String> toMap(List<Map<String, String>> list) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // Walks the outer list in order, then each inner map's entries. Entry order inside one
        // inner map depends on that map's own implementation.
        Iterator<Map<String, String>> it = list.iterator();
        while (it.hasNext()) {
            Iterator<Map.Entry<String, String>> inIt = it.next().entrySet()
                    .iterator();
            while (inIt.hasNext()) {
                Map.Entry<String, String> entry = inIt.next();
                // Example: the list [{"1":"A"}, {"2":"B","3":"A"}] yields {"A":"3","B":"2"}. Key
                // "A" is first put with "1", then overwritten by "3", but keeps its first
                // position. A null value in the source becomes a null key, which LinkedHashMap
                // accepts.
                map.put(entry.getValue(), entry.getKey());
            }
        }

        return map;
    }

    /**
     * Groups schools in three levels: each School holds one district id and name, its SchoolType
     * entries, and under each type a list of SchoolEntity items.
     */
    public static class School implements Serializable{
        private static final long serialVersionUID = 1L;
        /**
         * An int, so an unset district id reads as 0, which callers cannot tell apart from a real
         * 0.
         */
        private int distId;
        private String distName;
        private List<SchoolType> distSchool;

        public int getDistId() {
            return distId;
        }

        public void setDistId(int distId) {
            this.distId = distId;
        }

        public String getDistName() {
            return distName;
        }

        public void setDistName(String distName) {
            this.distName = distName;
        }

        public List<SchoolType> getDistSchool() {
            return distSchool;
        }

        public void setDistSchool(List<SchoolType> distSchool) {
            this.distSchool = distSchool;
        }

        /**
         * SchoolType and SchoolEntity declare no serialVersionUID, so the JVM derives one from
         * each class's shape, and field changes there break reading older serialized copies.
         */
        public static class SchoolType implements Serializable {
            private String typeId;
            private String typeName;
            private List<SchoolEntity> schoolList;

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public List<SchoolEntity> getSchoolList() {
                return schoolList;
            }

            public void setSchoolList(List<SchoolEntity> schoolList) {
                this.schoolList = schoolList;
            }

            public static class SchoolEntity implements Serializable {
                private String schoolId;
                private String schoolName;

                public String getSchoolId() {
                    return schoolId;
                }

                public void setSchoolId(String schoolId) {
                    this.schoolId = schoolId;
                }

                public String getSchoolName() {
                    return schoolName;
                }

                public void setSchoolName(String schoolName) {
                    this.schoolName = schoolName;
                }
            }
        }
    }

    /**
     * Has no setter here. It is read only through getSellstatus, which never returns this field
     * itself.
     */
    private List<HProfileTag> sellstatus;


    /**
     * Returns a new list on each call: empty when sellstatus is null, otherwise a synthetic tag
     * with id "0" and name "不限", followed by every element of sellstatus. Example: a list of three
     * tags gives four entries, with the synthetic one at index 0. An empty but non-null sellstatus
     * still yields that one entry. Elements after index 0 are the same objects held in sellstatus.
     */
    public List<HProfileTag> getSellstatus() {
        List<HProfileTag> tempList = new ArrayList<HProfileTag>();
        if(sellstatus != null){
            HProfileTag selltag = new HProfileTag();
            selltag.setTag_id("0");
            selltag.setTag_name("不限");
            tempList.add(selltag);
            tempList.addAll(sellstatus);
        }
        return tempList;
    }

    /**
     * One nearby tag carrying id, name and conf strings. getNearByTagMap reads only name and id,
     * and conf is just carried along.
     */
    public static class Nearbytag implements Serializable {

        private static final long serialVersionUID = 1L;
        private String id;
        private String name;
        private String conf;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public void setConf(String conf) {
            this.conf = conf;
        }

        public String getConf() {
            return this.conf;
        }

    }

}
