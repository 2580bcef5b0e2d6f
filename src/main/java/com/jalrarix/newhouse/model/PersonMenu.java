/*
 * Describes one entry of a personal menu: a numeric id, an int icon value, a name and a tag, all
 * set through the single constructor and changeable by setters afterward. The public constants
 * give fixed ids 1 to 6 and 12.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class PersonMenu implements Serializable {
    public static final int PERSON_MENU_QRCODE = 1;
    public static final int PERSON_MENU_PUBLISH = 2;
    public static final int PERSON_MENU_EVENT = 3;
    public static final int PERSON_MENU_COUPON = 4;
    public static final int PERSON_MENU_APPLY = 5;
    public static final int PERSON_MENU_FINANCE = 6;
    /**
     * The ids jump from 6 to 12; the values 7 to 11 have no constant here.
     */
    public static final int PERSON_MENU_KUAIDI = 12;
    private int m_id;//菜单编号
    private String m_name;//菜单名字
    private String m_tag;//标签
    private int m_drawable;//图标
    public int getM_id() {
        return m_id;
    }
    public void setM_id(int m_id) {
        this.m_id = m_id;
    }
    public String getM_name() {
        return m_name;
    }
    public void setM_name(String m_name) {
        this.m_name = m_name;
    }
    public String getM_tag() {
        return m_tag;
    }
    public void setM_tag(String m_tag) {
        this.m_tag = m_tag;
    }
    public int getM_drawable() {
        return m_drawable;
    }
    public void setM_drawable(int m_drawable) {
        this.m_drawable = m_drawable;
    }
    /**
     * Arguments come as id, icon, name, tag, which differs from the field order above; because the
     * first two are both ints, swapping id and icon still compiles.
     */
    public PersonMenu(int m_id, int m_drawable, String m_name,String m_tag) {
	super();
	this.m_id = m_id;
	this.m_drawable = m_drawable;
	this.m_name = m_name;
	this.m_tag = m_tag;
    }
    
    
}
