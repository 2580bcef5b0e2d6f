/*
 * Serializable holder for a search: a type switch, two parameter maps, a condition list and a
 * condition map. Three getters give an empty collection when their field is null.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHouseFindHouseConditionModel implements Serializable {

    /**
     * A fixed id lets older serialized copies still load as long as fields change compatibly.
     */
    private static final long serialVersionUID = 2792469256415074316L;
    //切换的新房还是二手房还是租房
    private int type;


    private HashMap<String, String> paramMap;
    private HashMap<String, String> paramMapBuy;
    private List<String> conditionList;
    private HashMap<String, String> conditionMap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HashMap<String, String> getParamMap() {
        // The empty map is new on each call and is not stored, so puts into it never reach this
        // object; getConditionList and getConditionMap behave the same, while getParamMapBuy has
        // no default and can return null.
        if (paramMap == null) {
            return new HashMap<String, String>();
        }
        return paramMap;
    }

    public HashMap<String, String> getParamMapBuy() {
        return paramMapBuy;
    }

    public void setParamMapBuy(HashMap<String, String> paramMapBuy) {
        this.paramMapBuy = paramMapBuy;
    }

    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap =  paramMap;
    }

    public List<String> getConditionList() {
        if (conditionList == null) {
            return new ArrayList<String>();
        }
        return conditionList;
    }

    public void setConditionList(List<String> conditionList) {
        this.conditionList = conditionList;
    }

    public HashMap<String, String> getConditionMap() {
        if (conditionMap == null) {
            return new HashMap<String, String>();
        }
        return conditionMap;
    }

    public void setConditionMap(HashMap<String, String> conditionMap) {
        this.conditionMap = conditionMap;
    }

}
