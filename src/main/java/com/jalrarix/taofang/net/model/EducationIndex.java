/*
 * A read-only school entry with a name, grade and id, plus b_map_x and b_map_y doubles that
 * default to 0.0 when unset.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class EducationIndex implements Serializable {
    private double b_map_x;
    private double b_map_y;
    private String name;
    private String grade;
    private String id;

    public double getB_map_x() {
        return b_map_x;
    }

    public double getB_map_y() {
        return b_map_y;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }
}
