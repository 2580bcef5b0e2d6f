/*
 * Holds one school record with doubles b_map_x and b_map_y, a checked flag, and schooltype, line
 * and station strings. The static factory from copies a RankSchool into a new instance.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class XQSchool implements Serializable {
    private String schoolname;
    private String fame_school;
    private double b_map_y;
    private double b_map_x;
    private boolean checked;
    private String schooltype;
    private String id;
    private String line;
    private String station;

    /** The school of a ranking entry as a school of the school-district map. */
    public static XQSchool from(RankSchool rankSchool) {
        // The instance is created before the null check, so from never returns null. from(null)
        // gives an XQSchool whose getId and getSchoolname return null and whose b_map_x and
        // b_map_y are 0.0.
        XQSchool school = new XQSchool();
        if (rankSchool != null) {
            // Only id, schoolname, fame_school and the two doubles are copied. schooltype and
            // checked keep their defaults until their setters run, and line and station stay null.
            school.id = rankSchool.getSchool_id();
            school.schoolname = rankSchool.getSchool_name();
            school.fame_school = rankSchool.getFame_school();
            school.b_map_x = rankSchool.getB_map_x();
            school.b_map_y = rankSchool.getB_map_y();
        }
        return school;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getFame_school() {
        return fame_school;
    }

    public double getB_map_y() {
        return b_map_y;
    }

    public double getB_map_x() {
        return b_map_x;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSchooltype(String schooltype) {
        this.schooltype = schooltype;
    }

    public String getId() {
        return id;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSchooltype() {
        return schooltype;
    }

    public String getLine() {
        return line;
    }

    public String getStation() {
        return station;
    }
}
