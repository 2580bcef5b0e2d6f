/*
 * Builds option lists and display strings for a publish form from a second-hand-house profile. The
 * form's infotype is read as a 1-based index into the profile's info types with "all" removed,
 * leaving 0 for "all"; getInfoTypeName and getInfoTypePositionByName convert between that index
 * and a name. The resolved name selects matching property types, whose features are flattened with
 * "all" dropped and, for a selection, filtered by the comma-separated ids stored in the form.
 * Selected features can then be joined into a label string or an id string.
 */
package com.jalrarix.publish.utils;

import android.text.TextUtils;

import com.jalrarix.library.type.InfoType;
import com.jalrarix.newhouse.model.SecondHouseType;
import com.jalrarix.publish.model.PublishForm;
import com.jalrarix.taofang.net.model.SecondProfile;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishConfigUtils {


    public static List<String> getInfoTypes(SecondProfile secondProfile) {
        if (secondProfile == null || secondProfile.getInfotype() == null) {
            return new ArrayList<>();
        }
        // 删除“全部”
        List<String> list = new ArrayList<>();
        // Copying keeps the profile's own list unchanged by the removal; remove drops only the
        // first "all" entry.
        list.addAll(secondProfile.getInfotype());
        list.remove(InfoType.ALL.getName());
        return list;
    }

    /**
     * 获取infoType的名字
     *
     * @param secondProfile
     * @param publishForm
     * @return
     */
    public static String getInfoTypeName(SecondProfile secondProfile, PublishForm publishForm) {
        if (secondProfile == null || publishForm == null) {
            return "";
        }
        String name = "";
        List<String> infoTypes = getInfoTypes(secondProfile);
        if (infoTypes == null) {
            return name;
        }

        int index = -1;
        try {
            // Example: infotype "2" gives index 2 and returns infoTypes.get(1), the second
            // non-"all" type; "0", a non-number or a value past the end gives "".
            index = Integer.parseInt(publishForm.infotype);
        } catch (Exception e) {
            return name;
        }

        if ((index - 1) < 0 || (index - 1) >= infoTypes.size()) {
            return name;
        } else {
            return infoTypes.get(index - 1);
        }
    }

    /**
     * 根据名字获取position
     * @param secondProfile
     * @param infoType
     * @return
     */
    public static int getInfoTypePositionByName(SecondProfile secondProfile, String infoType) {
        // Adding 1 to indexOf yields the 1-based infotype that getInfoTypeName reads back; an
        // unknown name gives 0.
        List<String> infoTypes = getInfoTypes(secondProfile);
        if (infoTypes == null) {
            return 0;
        }

        // 获取非全部的位置
        return infoTypes.indexOf(infoType) >= 0 ? infoTypes.indexOf(infoType) + 1 : 0;
    }


    /**
     * 根据infoType获取配置
     *
     * @param secondProfile
     * @param publishForm
     * @return
     */
    public static List<SecondHouseType.Feature> getHouseFeaturesByInfoType(SecondProfile secondProfile, PublishForm publishForm) {
        List<SecondHouseType.Feature> feature1List = new ArrayList<>();
        if (secondProfile == null || secondProfile.getPropertytype() == null || publishForm == null) {
            return feature1List;
        }

        // An empty name means the infotype could not be resolved, so no feature can match.
        String value = getInfoTypeName(secondProfile, publishForm);


        if (TextUtils.isEmpty(value)) {
            return feature1List;
        }

        // No scheduler is set, so the chain runs synchronously and the list is filled before it is
        // returned; every property type with a matching value contributes its features.
        Observable.fromIterable(secondProfile.getPropertytype())
                .filter(t -> value.equals(t.getValue()))
                .flatMap(t -> Observable.fromIterable(t.getFeature()))
                .filter(t -> {
                    return !InfoType.ALL.getName().equals(t.getValue());
                })
                .subscribe(t -> feature1List.add(t));
        return feature1List;
    }

    public static List<SecondHouseType.Feature> getSelectFeature(SecondProfile secondProfile, PublishForm publishForm) {
        List<SecondHouseType.Feature> feature1List = new ArrayList<>();
        // With no saved selection the result is empty without consulting the profile.
        if (secondProfile == null || publishForm == null || TextUtils.isEmpty(publishForm.feature)) {
            return feature1List;
        }

        if (secondProfile.getPropertytype() == null) {
            return feature1List;
        }

        String value = getInfoTypeName(secondProfile, publishForm);


        if (TextUtils.isEmpty(value)) {
            return feature1List;
        }

        // A feature is kept only when its id equals one of the comma-split entries as a whole
        // string, so "12" does not match a selection of "1".
        Observable.fromIterable(secondProfile.getPropertytype())
                .filter(t -> value.equals(t.getValue()))
                .flatMap(t -> Observable.fromIterable(t.getFeature()))
                .filter(t -> !InfoType.ALL.getName().equals(t.getValue()) && Arrays.asList(publishForm.feature.split(",")).contains(t.getId()))
                .subscribe(t -> feature1List.add(t));
        return feature1List;
    }

    public static String getFeatureString(SecondProfile secondProfile, PublishForm publishForm) {
        List<SecondHouseType.Feature> features = getSelectFeature(secondProfile, publishForm);
        // Returning early here means the trimming below never runs on an empty buffer.
        if (features == null || features.size() == 0) {
            return "";
        }

        final StringBuffer sb = new StringBuffer();
        Observable.fromIterable(features)
                .forEach(t -> {
                    sb.append(t.getValue());
                    sb.append(" | ");
                });

        return sb.substring(0, sb.length() - 2);
    }

    public static String getFeatureIds(List<SecondHouseType.Feature> features) {
        if (features == null || features.size() == 0) {
            return "";
        }

        final StringBuffer sb = new StringBuffer();
        Observable.fromIterable(features)
                .forEach(t -> {
                    sb.append(t.getId());
                    sb.append(",");
                });

        // Dropping the final comma turns ids 3 and 7 into "3,7", the format getSelectFeature
        // splits back apart.
        return sb.substring(0, sb.length() - 1);
    }
}
