/*
 * Holds the editable state of a housing listing that is being published. Title helpers and display
 * formatters derive strings from the room layout, area, price and floor fields. `getParams`
 * flattens every non-null declared field into a request map, using the field names as keys. Drafts
 * are stored as Gson JSON in the `publish_form` preferences file. Their keys combine the current
 * city and user ID, with suffixes for photos and owner data. Saving and clearing the main draft
 * are skipped once `id` is set.
 */
package com.jalrarix.publish.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.type.InfoType;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.PublishInfo;
import com.jalrarix.publish.utils.PublishConfigUtils;
import com.jalrarix.taofang.net.model.SecondProfile;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class PublishForm implements Serializable {
    /**
     * Default value that `getParams` sends under the key "name" unless it is overwritten.
     */
    public String name = "HousePersonNew";

    public String id;
    public String blockId;
    public String blockname;
    public String pics;

    public String feature;
    public String streetid;
    public String floor;
    public String subfloor;
    public String totalfloor;
    public String floormsg;

    public String buildingnum;
    public String unitnum;
    public String roomnum;
    public String sellaverprice;
    public String price;
    public String title;

    public String priceterm;
    public String pricetype;

    public String isRepublish;

    public int is_shikan;
    public String shikan;

    public void setBlockname(String blockname) {
        this.blockname = blockname;
        if (buildarea != null && old != null && !buildarea.equals(old.blockname)) {
            createTitle();
        }
    }

    public void setPrice(String price) {
        this.price = price;
        if (buildarea != null && old != null && !buildarea.equals(old.price)) {
            createTitle();
        }
    }

    public String buildarea;
    /**
     * Stores the area and rebuilds `title` only when a previous snapshot `old` exists and the new
     * area differs from the snapshot's area.
     */
    public void setBuildarea(String buildarea) {
        this.buildarea = buildarea;
        if (buildarea != null && old != null && !buildarea.equals(old.buildarea)) {
            createTitle();
        }
    }

    public String contactor;
    public String telno;
    public String telno_new;
    public String code;
    public String tel400;
    public String activename;
    public String active_form;
    public String fitment;
    public String remark;
    public String forward;
    public String hall;
    public void setHall(String hall) {
        this.hall = hall;
        if (buildarea != null && old != null && !buildarea.equals(old.hall)) {
            createTitle();
        }
    }

    public String room;
    public void setRoom(String room) {
        this.room = room;
        if (buildarea != null && old != null && !buildarea.equals(old.room)) {
            createTitle();
        }
    }

    public String toilet;
    public void setToilet(String toilet) {
        this.toilet = toilet;
        if (buildarea != null && old != null && !buildarea.equals(old.toilet)) {
            createTitle();
        }
    }

    public String infotype;
    public String lctype;
    public String buildyear;
    public String mright;
    public String refrashnum;
    public String district;
    public String method;

    /**
     * 产权证：照片
     */
    public String credit_image;
    public String house_credit_image;
    /**
     * 身份证：照片
     */
    public String id_card_credit_image;
    /**
     * 证件联系人姓名
     */
    public String owner_name;
    /**
     * 联系人证件类型
     */
    public String owner_contract_type;
    /**
     * 证件号
     */
    public String owner_identity_card_number;
    /**
     * 产权号码
     */
    public String owner_contract_number;

    @Expose
    public boolean isOwnerEditble = true;

    /**
     * Snapshot of an earlier state of the form. The setters compare against it before they
     * regenerate `title`.
     */
    public PublishForm old;

    public static final String FILE_SP_NAME = "publish_form";

    /**
     * Worked example: blockname "A", room "2", hall "1", toilet "1", buildarea "89.50" and price
     * "120.00" produce "A2室1厅1卫89.5平方米120万元".
     */
    public void createTitle() {
        title = blockname + getTingshiwei() + subZeroAndDot(buildarea) + "平方米" + subZeroAndDot(price) + "万元";
    }

    /**
     * Returns the room/hall/bath summary if at least one of the three parts is non-empty and not
     * "0". Missing parts are printed as "0", so room "3" with an empty hall and toilet gives
     * "3室0厅0卫". If all three parts are empty or "0", it returns "".
     */
    public String getTingshiwei() {
        if ((!TextUtils.isEmpty(room) && !"0".equals(room))
                || (!TextUtils.isEmpty(hall) && !"0".equals(hall))
                || (!TextUtils.isEmpty(toilet) && !"0".equals(toilet))) {
            return (TextUtils.isEmpty(room) ? "0" : room) + "室"
                    + (TextUtils.isEmpty(hall) ? "0" : hall) + "厅"
                    + (TextUtils.isEmpty(toilet) ? "0" : toilet) + "卫";

        } else {
            return "";
        }
    }

    /**
     * Returns an empty string when the total floor count is missing or "0". Otherwise `lctype` "1"
     * selects the single-floor text, and any other value selects the split-level text, which runs
     * from `subfloor` to `floor`.
     */
    public String getFloor() {
        if (TextUtils.isEmpty(totalfloor) || "0".equals(totalfloor)) {
            return "";
        }

        if ("1".equals(lctype)) {
            return "单层：" + "第" + floor + "层，共" + totalfloor + "层";
        } else {
            return "跃层：" + "第" + subfloor + "层到第" + floor + "层，共" + totalfloor + "层";
        }
    }

    /**
     * Returns 0 when `infotype` is null or not a valid integer, so callers never see a parse
     * exception.
     */
    public int getInfotypeInt() {
        if (infotype == null) {
            return 0;
        }
        try {
            return Integer.parseInt(infotype);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Splits the comma-separated `pics` string and skips blank segments, so "a.jpg,,b.jpg" yields
     * two items. It returns an empty list, never null, when `pics` is empty.
     */
    public ArrayList<ImageItem> getPicsList() {
        ArrayList<ImageItem> images = new ArrayList<>();
        if (TextUtils.isEmpty(pics)) {
            return images;
        } else {
            String[] picArray = pics.split(",");
            for (String s : picArray) {
                if (!TextUtils.isEmpty(s)) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImageZipPath(s);
                    images.add(imageItem);
                }
            }
        }

        return images;
    }

    /**
     * Returns true when `infotype` is empty or when the resolved type name is anything other than
     * shop, plant or stall. Only those three types return false. The local `infotype` holds the
     * resolved name and shadows the field.
     */
    public boolean isLouDongRequired(SecondProfile profile){
        if (TextUtils.isEmpty(infotype))
            return true;

        String infotype = PublishConfigUtils.getInfoTypeName(profile, this);

        if (!infotype.equals(InfoType.SHOP.getName()) && !infotype.equals(InfoType.PLANT.getName()) && !infotype.equals(
                InfoType.STALL.getName())) {
            return true;
        }

        return false;
    }

    /**
     * Reads every declared field by reflection and stringifies each non-null value. Primitive
     * fields such as `is_shikan` and `isOwnerEditble` are therefore always present, for example
     * "0" and "true".
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> paramsMap = new HashMap<>();
        ReflectUtils reflectUtils = ReflectUtils.reflect(this);
        for (Field f : getClass().getDeclaredFields()) {
            Object fieldValue = reflectUtils.field(f.getName()).get();
            if (fieldValue != null) {
                paramsMap.put(f.getName(),
                        String.valueOf(fieldValue));
            }
        }
        return paramsMap;
    }

    /**
     * Scopes every stored draft to one city and one user, so switching either one reads a
     * different entry.
     */
    private static String getSaveKey() {
        return CityManager.getInstance().getCityKey() + "_" + UserProfile.instance().getUserId();
    }

    /**
     * Only unsaved listings, those with an empty `id`, are drafted. The verification code, new
     * phone number and republish flag are nulled on this instance before serialization, so they
     * are not written to storage.
     */
    public void save() {
        if (!TextUtils.isEmpty(id)) {
            return;
        }
        telno_new = null;
        code = null;
        isRepublish = null;
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey(), SoapService.getGson().toJson(this));
    }

    /**
     * Ignores null or empty lists and existing listings, so an earlier photo draft is not
     * overwritten with nothing.
     */
    public void savePhotos(ArrayList<ImageItem> photos) {
        if (photos == null || photos.size() == 0 || !TextUtils.isEmpty(id)) {
            return;
        }
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey() + "-photos", SoapService.getGson().toJson(photos));
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the entry has been blanked by
     * `clear`.
     */
    public ArrayList<ImageItem> readLocalPhoto() {
        String json = SPUtils.getInstance(PublishForm.FILE_SP_NAME).getString(getSaveKey() + "-photos");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Type type1 = new TypeToken<ArrayList<ImageItem>>() {
        }.getType();
        return SoapService.getGson().fromJson(json, type1);
    }

    /**
     * 保存证件照片，code 为保存键的后缀
     */
    public void saveIdendifiPhotos(ArrayList<ImageItem> photos,String code) {
        if (photos == null || photos.size() == 0 || !TextUtils.isEmpty(id)) {
            return;
        }
        // The key is the city/user key followed directly by `code`, so reading it back requires
        // the same suffix.
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey() + code, SoapService.getGson().toJson(photos));
    }

    public ArrayList<ImageItem> readLocalIdendifiPhoto(String code) {
        String json = SPUtils.getInstance(PublishForm.FILE_SP_NAME).getString(getSaveKey()+code);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Type type1 = new TypeToken<ArrayList<ImageItem>>() {
        }.getType();
        return SoapService.getGson().fromJson(json, type1);
    }

    /**
     * Unlike `save`, this runs even when `id` is set, and it stores the whole form under the
     * "-owner" suffix.
     */
    public void saveOwner() {
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey() + "-owner", SoapService.getGson().toJson(this));
    }

    /**
     * Falls back to a fresh form when nothing is stored, so callers never receive null.
     */
    public static PublishForm readOwner() {
        String json = SPUtils.getInstance(PublishForm.FILE_SP_NAME).getString(getSaveKey() + "-owner");
        if (TextUtils.isEmpty(json)) {
            return new PublishForm();
        }
        return SoapService.getGson().fromJson(json, PublishForm.class);
    }

    /**
     * Blanks the main, photo and owner entries instead of removing them. The readers treat an
     * empty string as absent.
     */
    public void clear() {
        if (!TextUtils.isEmpty(id)) {
            return;
        }
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey(), "");
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey() + "-photos", "");
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey() + "-owner", "");
    }

    /**
     * Blanks only these four exact suffixes, regardless of `id`. Entries saved through
     * `saveIdendifiPhotos` under other suffixes are left in place.
     */
    public void clearPhotos(){
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey() + "-photos", "");
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey() + "-idendifi-photos", "");
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey() + "-house-photos", "");
        SPUtils.getInstance(PublishForm.FILE_SP_NAME).put(getSaveKey() + "-owener-photos", "");
    }

    public static PublishForm readLocal() {
        String json = SPUtils.getInstance(PublishForm.FILE_SP_NAME).getString(getSaveKey());
        if (TextUtils.isEmpty(json)) {
            return new PublishForm();
        }
        return SoapService.getGson().fromJson(json, PublishForm.class);
    }

    /**
     * Assigns fields directly and bypasses the setters, so `title` is taken from the entry and is
     * not regenerated. The entry's contract and name fields map onto the owner_* fields.
     */
    public void copyFrom(PublishInfo entry) {
        this.pics = MyConvertUtil.listToString(entry.pics);
        this.feature = entry.feature_id;
        this.blockId = entry.blockId;
        this.blockname = entry.blockname;
        this.floor = entry.floor;
        this.subfloor = entry.subfloor;
        this.totalfloor = entry.totalfloor;
        this.buildingnum = entry.buildingnum;
        this.unitnum = entry.unitnum;
        this.roomnum = entry.roomnum;
        this.sellaverprice = entry.sellaverprice;

        this.remark = entry.remark;
        this.mright = entry.mright;
        this.forward = entry.forward;

        this.hall = entry.hall;
        this.room = entry.room;
        this.toilet = entry.toilet;

        this.infotype = entry.infotype;
        this.telno = entry.telno;
        this.telno_new = entry.telno_new;
        this.tel400 = entry.tel400;
        this.lctype = entry.lctype;
        this.price = entry.price;
        this.title = entry.title;

        this.contactor = entry.contactor;
        this.buildarea = entry.buildarea;

        this.owner_contract_type = entry.contract_type;
        this.owner_contract_number = entry.contract_number;
        this.owner_name = entry.name;
        this.owner_identity_card_number = entry.identity_card_number;
        this.streetid = entry.streetid;
        this.floormsg = entry.floormsg;

        this.floormsg = entry.floormsg;
        this.refrashnum = entry.refrashnum;
        this.buildyear = entry.buildyear;
        this.district = entry.district;
        this.fitment = entry.fitment;

        this.priceterm = entry.priceterm;
        this.pricetype = entry.pricetype;
        this.shikan = entry.shikan;
        this.mright = entry.mright;

    }

    /**
     * Strips trailing zeros, and then a trailing dot, only when a dot appears after the first
     * character. For example "12.50" becomes "12.5", "12.00" becomes "12", "1200" is unchanged,
     * and ".50" is unchanged because its dot is at index 0.
     */
    public static String subZeroAndDot(String s) {
        if (s == null) return s;
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

}
