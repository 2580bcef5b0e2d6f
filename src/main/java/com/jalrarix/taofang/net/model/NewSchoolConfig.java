package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class NewSchoolConfig implements Serializable {
    private SchoolDist school;

    public SchoolDist getSchool() {
        return school;
    }

    public static class SchoolDist implements Serializable {
    }

    public void setSchool(SchoolDist school) {
        this.school = school;
    }
}
