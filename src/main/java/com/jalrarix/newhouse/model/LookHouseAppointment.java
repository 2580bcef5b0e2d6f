/*
 * Holds one house-viewing appointment as mutable fields and defines value equality over them, so
 * two separately built appointments with the same values compare equal and hash alike.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class LookHouseAppointment implements Serializable {

    private String a_id;
    private String a_name;
    private String a_tel;
    private int a_num;
    private String a_h_id;
    private String a_h_channel;
    private String a_h_name;
    private String a_date;
    private String code;
    private String type;
    private int sex;

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_name() {
        return a_name;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public String getA_tel() {
        return a_tel;
    }

    public void setA_tel(String a_tel) {
        this.a_tel = a_tel;
    }

    public int getA_num() {
        return a_num;
    }

    public void setA_num(int a_num) {
        this.a_num = a_num;
    }

    public String getA_h_id() {
        return a_h_id;
    }

    public void setA_h_id(String a_h_id) {
        this.a_h_id = a_h_id;
    }

    public String getA_h_channel() {
        return a_h_channel;
    }

    public void setA_h_channel(String a_h_channel) {
        this.a_h_channel = a_h_channel;
    }

    public String getA_h_name() {
        return a_h_name;
    }

    public void setA_h_name(String a_h_name) {
        this.a_h_name = a_h_name;
    }

    public String getA_date() {
        return a_date;
    }

    public void setA_date(String a_date) {
        this.a_date = a_date;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Compares every field except a_h_channel, so appointments that differ only in channel are
     * equal; the getClass test means an instance of a subclass never equals a plain
     * LookHouseAppointment.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LookHouseAppointment that = (LookHouseAppointment) o;

        // Primitive fields are checked first; each string field then counts as equal when both are
        // null or both hold equal text.
        if (a_num != that.a_num) return false;
        if (sex != that.sex) return false;
        if (a_id != null ? !a_id.equals(that.a_id) : that.a_id != null) return false;
        if (a_name != null ? !a_name.equals(that.a_name) : that.a_name != null) return false;
        if (a_tel != null ? !a_tel.equals(that.a_tel) : that.a_tel != null) return false;
        if (a_h_id != null ? !a_h_id.equals(that.a_h_id) : that.a_h_id != null) return false;
        if (a_h_name != null ? !a_h_name.equals(that.a_h_name) : that.a_h_name != null) return false;
        if (a_date != null ? !a_date.equals(that.a_date) : that.a_date != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        // The negated ternary returns true exactly when type matches under the same null rule.
        return !(type != null ? !type.equals(that.type) : that.type != null);
    }

    /**
     * Mixes the same fields that equals compares, a_h_channel again left out, so equal objects get
     * equal hashes. Example with all strings null, a_num 2 and sex 1: 0, 0, 0, then 2, 62, 1922,
     * 59582, 1847042, 57258302, and finally 31*57258302+1 = 1775007363. Changing a field while the
     * object is a HashMap key or HashSet member changes its hash, so it should not be modified
     * while stored there.
     */
    @Override
    public int hashCode() {
        int result = a_id != null ? a_id.hashCode() : 0;
        result = 31 * result + (a_name != null ? a_name.hashCode() : 0);
        result = 31 * result + (a_tel != null ? a_tel.hashCode() : 0);
        result = 31 * result + a_num;
        result = 31 * result + (a_h_id != null ? a_h_id.hashCode() : 0);
        result = 31 * result + (a_h_name != null ? a_h_name.hashCode() : 0);
        result = 31 * result + (a_date != null ? a_date.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        // Larger string hashes push these products past the int range; Java wraps them around,
        // which keeps the result deterministic.
        result = 31 * result + sex;
        return result;
    }
}
