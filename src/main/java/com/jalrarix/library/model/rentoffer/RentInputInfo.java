/*
 * Describes one entry on a rent-offer form by extending OptionInfo. It adds text-input settings,
 * list-picker settings (listType with its raw data) and preview wheel settings. Each of the four
 * constructors fills a different subset and leaves the rest at their defaults, so which fields
 * mean something depends on the constructor used.
 */
package com.jalrarix.library.model.rentoffer;

import java.util.List;

public class RentInputInfo extends OptionInfo {

    //手动选增加的字段
    private String unitDes;
    private boolean isRequired;
    private String emptyHint;
    private String inputHint;
    /**
     * Defaults to true, so entries built without this argument accept zero.
     */
    private boolean enableZero = true;
    private String zeroHint;
    //1数字 2文本
    private int inputType;

    /**
     * 1:日期
     * 2：滚轮（面积里）
     * 3：自定义滚轮数字（除面积其他）
     * 4：其他类型，以数据驱动...
     */
    private int listType;

    //列表数据
    private List data;
    //预览里增加的字段
    private boolean isSpringFloor = false;
    /**
     * Set only by the preview constructor or setWheelType; otherwise it stays 0.
     */
    private int wheelType;

    /**
     * Starts empty rather than null until setKeyString is called.
     */
    private String keyString = "";


    /**
     * Passes the three values to OptionInfo only; every field of this class keeps its default.
     */
    public RentInputInfo(String key, String selectedKey, String selectedValue) {
        super(key, selectedKey, selectedValue);
    }

    /**
     * The selectedValue argument is stored as inputHint and is not passed on. OptionInfo receives
     * only name, key and selectedKey.
     */
    public RentInputInfo(String name, String key, String selectedKey, String unitDes, String emptyHint, String selectedValue, boolean select, boolean required, boolean enableZero, String zeroHint, int inputType) {
        super(name, key, selectedKey);
        this.unitDes = unitDes;
        this.emptyHint = emptyHint;
        this.inputHint = selectedValue;
        // isSelected is inherited from OptionInfo.
        this.isSelected = select;
        this.isRequired = required;
        this.enableZero = enableZero;
        this.zeroHint = zeroHint;
        this.inputType = inputType;
    }

    /**
     * Here the name argument becomes inputHint, while key, selectedKey and selectedValue go to
     * OptionInfo.
     */
    public RentInputInfo(String key, String selectedKey, String selectedValue, String name, boolean select, int wheelType) {
        super(key, selectedKey, selectedValue);
        this.inputHint = name;
        this.isSelected = select;
        this.wheelType = wheelType;
    }

    /**
     * List entries get an empty selectedKey and selectedValue. inputType stays 0, which is neither
     * of the documented values 1 and 2.
     */
    public RentInputInfo(String key, List data, int listType) {
        super(key, "", "");
        this.data = data;
        this.listType = listType;
    }

    public String getUnitDes() {
        return unitDes;
    }

    public void setUnitDes(String unitDes) {
        this.unitDes = unitDes;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public String getEmptyHint() {
        return emptyHint;
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
    }

    public String getInputHint() {
        return inputHint;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    public boolean isEnableZero() {
        return enableZero;
    }

    public void setEnableZero(boolean enableZero) {
        this.enableZero = enableZero;
    }

    public String getZeroHint() {
        return zeroHint;
    }

    public void setZeroHint(String zeroHint) {
        this.zeroHint = zeroHint;
    }

    public int getWheelType() {
        return wheelType;
    }

    public void setWheelType(int wheelType) {
        this.wheelType = wheelType;
    }

    public boolean isSpringFloor() {
        return isSpringFloor;
    }

    public void setSpringFloor(boolean springFloor) {
        isSpringFloor = springFloor;
    }

    public String getKeyString() {
        return keyString;
    }

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * This is a raw List, so callers cast the elements themselves.
     */
    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }
}
