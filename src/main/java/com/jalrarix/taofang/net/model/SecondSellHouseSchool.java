/*
 * Holds one school record: picture and feature string lists, descriptive and count-like strings,
 * doubles b_map_y and b_map_x, an id, and a Blocks object bundling SchoolScribingVillageList
 * entries with a count. Fields are private with getters only, so callers read them but cannot
 * change them through this class.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class SecondSellHouseSchool implements Serializable {
    /**
     * pics and features come back as the stored List references, so a caller that edits a returned
     * list changes this object; either list may be null.
     */
    private List<String> pics;
    private String schoolname;
    private List<String> features;
    private String schooltype;
    private String ispublic;
    private String rank;
    private String district;
    /**
     * class_number, student_number, school_area and school_year are Strings, so arithmetic or
     * sorting on them needs the caller to parse them and handle null or non-numeric text.
     */
    private String class_number;
    private String student_number;
    private String school_area;
    private String school_year;
    private Blocks blocks;
    private String school_range;
    private String introduction;
    private String teacher_intro;
    private String school_rules;
    private String address;
    private String bus_lines;
    private String subway;
    /**
     * These doubles read 0.0 when unfilled, which cannot be told apart from a real zero.
     */
    private double b_map_y;
    private double b_map_x;
    private String id;

    public List<String> getPics() {
        return pics;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public List<String> getFeatures() {
        return features;
    }

    public String getSchooltype() {
        return schooltype;
    }

    public String getIspublic() {
        return ispublic;
    }

    public String getRank() {
        return rank;
    }

    public String getDistrict() {
        return district;
    }

    public String getClass_number() {
        return class_number;
    }

    public String getStudent_number() {
        return student_number;
    }

    public String getSchool_area() {
        return school_area;
    }

    public String getSchool_year() {
        return school_year;
    }

    public Blocks getBlocks() {
        return blocks;
    }

    public String getSchool_range() {
        return school_range;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTeacher_intro() {
        return teacher_intro;
    }

    public String getSchool_rules() {
        return school_rules;
    }

    public String getAddress() {
        return address;
    }

    public String getBus_lines() {
        return bus_lines;
    }

    public String getSubway() {
        return subway;
    }

    public double getB_map_y() {
        return b_map_y;
    }

    public double getB_map_x() {
        return b_map_x;
    }

    public String getId() {
        return id;
    }

    /**
     * count is a String stored apart from list, so nothing keeps it equal to list.size(); a caller
     * showing a total should pick one source and handle either being null.
     */
    public static class Blocks implements Serializable {
        private List<SchoolScribingVillageList> list;
        private String count;

        public List<SchoolScribingVillageList> getList() {
            return list;
        }

        public String getCount() {
            return count;
        }
    }

    public static class District implements Serializable {
    }
}
