/*
 * Turns server location config into IntentLocation lists for two pickers: a four-column
 * second-hand list built from a SecondProfile and a two-column roommate list built from a
 * LookRoommatePublishConfig. Both loop over a fixed label list and switch on each label to pick a
 * source, build the second and third levels with blocking RxJava lists, and tag the entry with an
 * intent type. Each switch case must match a label constant exactly, or that entry is added with
 * no lower levels and type 0.
 */
package com.jalrarix.library.ui.newsecond;

import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;
import com.jalrarix.taofang.net.model.Metro;
import com.jalrarix.taofang.net.model.SecondProfile;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class IntentLocationHelper {

    /**
     * These labels are shown as first-column names and are also the switch keys in both builders.
     */
    private static final String DISTRICT = "区域";
    private static final String METRO = "地铁";
    private static final String SCHOOL = "学校";
    private static final String STREET = "城区";
    private static final String UNLIMITED = "不限";

    /**
     * Fixes the second-hand picker's first-column order: unlimited, city area, metro, school.
     */
    private static final List<String> firstColumnList = Arrays.asList(
            UNLIMITED,
            STREET,
            METRO,
            SCHOOL
    );

    /**
     * Fixes the roommate picker's first-column order: district, then metro.
     */
    private static final List<String> rentFirstColumnList = Arrays.asList(
            DISTRICT,
            METRO
    );

    /**
     * Builds four entries in firstColumnList order. The street, metro and school sources are each
     * iterated, and fromIterable rejects a null source, so a missing one fails the call. A street
     * map {"A区": {"101": "X街"}} gives SecondColumn("A区", [ThirdColumn("101", "X街")]), with inner
     * keys as ids and values as names.
     */
    public static List<IntentLocation> getIntentLocationList(SecondProfile secondProfile) {
        List<IntentLocation> intentLocationList = new ArrayList<>();

        //街道
        final LinkedHashMap<String, LinkedHashMap<String, String>> street = secondProfile.getStreet();
        //地铁
        final List<Metro> metroList = secondProfile.getMetro();
        //学校
        final LinkedHashMap<String, LinkedHashMap<String, String>> xuequ = secondProfile.getXuequ();

        //找房条件第一列只显示不限、城区、地铁、学校
        //不限无二三级数据，只有一级数据
        for (String firstColumn : firstColumnList) {
            final IntentLocation intentLocation = new IntentLocation();
            intentLocation.setFirstColumn(firstColumn);

            switch (firstColumn) {
                case UNLIMITED: //不限
                    // The unlimited entry has only a label, no lower levels, and type 0.
                    intentLocation.setSecondColumnList(null);
                    intentLocation.setIntentType(0);
                    break;
                case STREET: { //街道
                    // All street keys are kept and follow the LinkedHashMap's insertion order;
                    // requireNonNull makes a key mapped to a null inner map fail the whole call.
                    intentLocation.setSecondColumnList(
                            Observable
                                    .fromIterable(street.keySet())
                                    .map(key -> new IntentLocation.SecondColumn(
                                            key,
                                            Observable
                                                    .fromIterable(Objects.requireNonNull(street.get(key)).keySet())
                                                    .map(rKey -> new IntentLocation.SecondColumn.ThirdColumn(rKey, Objects.requireNonNull(street.get(key)).get(rKey)))
                                                    .toList()
                                                    .blockingGet()
                                    ))
                                    .toList()
                                    .blockingGet()
                    );
                    intentLocation.setIntentType(1);
                }
                break;
                case METRO: { //地铁
                    intentLocation.setSecondColumnList(
                            Observable
                                    .fromIterable(metroList)
                                    .skip(1)
                                    .map(metro -> new IntentLocation.SecondColumn(
                                            metro.getName(),
                                            Observable
                                                    .fromIterable(metro.getStation())
                                                    .map(station -> new IntentLocation.SecondColumn.ThirdColumn(station.getId(),station.getName()))
                                                    .toList()
                                                    .blockingGet()
                                    ))
                                    .toList()
                                    .blockingGet()
                    );
                    intentLocation.setIntentType(2);
                }
                break;
                case SCHOOL: { //学校
                    intentLocation.setSecondColumnList(
                            Observable
                                    .fromIterable(xuequ.keySet())
                                    .skip(1)
                                    .map(key -> new IntentLocation.SecondColumn(
                                            key,
                                            Observable
                                                    .fromIterable(Objects.requireNonNull(xuequ.get(key)).keySet())
                                                    .map(rKey -> new IntentLocation.SecondColumn.ThirdColumn(rKey, Objects.requireNonNull(xuequ.get(key)).get(rKey)))
                                                    .toList()
                                                    .blockingGet()
                                    ))
                                    .toList()
                                    .blockingGet()
                    );
                    intentLocation.setIntentType(3);
                }
                break;
            }
            intentLocationList.add(intentLocation);
        }

        return intentLocationList;
    }

    /**
     * 找室友的城市选择规则
     * 第一列:区域 地铁
     * @param config
     */
    public static List<IntentLocation> getFindRoommateIntentLocationList(LookRoommatePublishConfig config) {
        // Builds two entries, district with type 0 and metro with type 1, so metro here has type 1
        // while the second-hand list gives it type 2.
        List<IntentLocation> intentLocationList = new ArrayList<>();
        final List<LookRoommatePublishConfig.TagBean> district = config.getDistrict();
        final List<LookRoommatePublishConfig.TagBean> metro = config.getRailway();
        for (String firstColumn : rentFirstColumnList) {
            final IntentLocation intentLocation = new IntentLocation();
            intentLocation.setFirstColumn(firstColumn);
            switch (firstColumn) {
                case DISTRICT: //区域
                    // Each district keeps its tag id as the second-column id; a district with no
                    // streets gets a null third-level list, not an empty one.
                    intentLocation.setSecondColumnList(
                            Observable
                                    .fromIterable(district)
                                    .map(tagBean -> new IntentLocation.SecondColumn(
                                            tagBean.getTag_name(),
                                            tagBean.getTag_id(),
                                            CollectionUtil.hasData(tagBean.getStreets())
                                                    ? Observable
                                                    .fromIterable(tagBean.getStreets())
                                                    .map(tagBean1 -> new IntentLocation.SecondColumn.ThirdColumn(tagBean1.getTag_id(),tagBean1.getTag_name()))
                                                    .toList()
                                                    .blockingGet()
                                                    : null
                                    ))
                                    .toList()
                                    .blockingGet()
                    );
                    intentLocation.setIntentType(0);
                    break;
                case METRO: //地铁
                    // Rail lines use the same shape, with rail positions as leaves and null when a
                    // line has none; a null railway list makes fromIterable fail the call.
                    intentLocation.setSecondColumnList(
                            Observable
                                    .fromIterable(metro)
                                    .map(tagBean -> new IntentLocation.SecondColumn(
                                            tagBean.getTag_name(),
                                            tagBean.getTag_id(),
                                            CollectionUtil.hasData(tagBean.getRailPosition())
                                                    ? Observable
                                                    .fromIterable(tagBean.getRailPosition())
                                                    .map(tagBean1 -> new IntentLocation.SecondColumn.ThirdColumn(tagBean1.getTag_id(),tagBean1.getTag_name()))
                                                    .toList()
                                                    .blockingGet()
                                                    : null
                                    ))
                                    .toList()
                                    .blockingGet()
                    );
                    intentLocation.setIntentType(1);
                    break;
            }
            intentLocationList.add(intentLocation);
        }
        return intentLocationList;
    }
}
