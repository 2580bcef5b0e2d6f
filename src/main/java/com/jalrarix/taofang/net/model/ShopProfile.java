/*
 * Groups eleven HProfileTag lists under sp_ names and one list of Metro named metro. Each getter
 * returns the stored list itself, which is null when unfilled, and only metro can be replaced
 * through a setter.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class ShopProfile implements Serializable {
    private List<HProfileTag> sp_zj;
    private List<HProfileTag> sp_mj;
    private List<HProfileTag> sp_hottag;
    private List<HProfileTag> sp_block;
    private List<HProfileTag> sp_spts;
    private List<HProfileTag> sp_kyyt;
    private List<HProfileTag> sp_sptype;
    private List<HProfileTag> sp_floor;
    private List<HProfileTag> sp_dist;
    private List<Metro> metro;
    private List<HProfileTag> sp_sq;

    public List<HProfileTag> getSp_zj() {
        return sp_zj;
    }

    public List<HProfileTag> getSp_mj() {
        return sp_mj;
    }

    public List<HProfileTag> getSp_hottag() {
        return sp_hottag;
    }

    public List<HProfileTag> getSp_block() {
        return sp_block;
    }

    public List<HProfileTag> getSp_spts() {
        return sp_spts;
    }

    public List<HProfileTag> getSp_kyyt() {
        return sp_kyyt;
    }

    public List<HProfileTag> getSp_sptype() {
        return sp_sptype;
    }

    public List<HProfileTag> getSp_floor() {
        return sp_floor;
    }

    public List<HProfileTag> getSp_dist() {
        return sp_dist;
    }

    public List<Metro> getMetro() {
        return metro;
    }

    public List<HProfileTag> getSp_sq() {
        return sp_sq;
    }

    /**
     * setMetro stores the given reference rather than a copy. Later changes the caller makes to
     * that list show through getMetro, and passing null clears the field.
     */
    public void setMetro(List<Metro> metro) {
        this.metro = metro;
    }

    public static class SearchBarItem implements Serializable {
    }
    /**
     * sp_recommend is declared after the nested SearchBarItem class, but that placement changes
     * nothing: it is a field of ShopProfile like the others.
     */
    private List<HProfileTag> sp_recommend;

    public List<HProfileTag> getSp_recommend() {
        return sp_recommend;
    }
}
