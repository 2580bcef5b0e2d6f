/*
 * A describe string with a list of RankSchool entries, both read-only and null until written from
 * outside.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class RankSchoolList implements Serializable {
    private String describe;
    private List<RankSchool> list;

    public String getDescribe() {
        return describe;
    }

    public List<RankSchool> getList() {
        return list;
    }
}
