/*
 * Carries one cash-return offer as ten String fields, each with a getter and setter, and toString
 * renders all ten. Amounts, times and links all stay text: nothing here parses money or time
 * values, so malformed input is kept exactly as given.
 */
package com.jalrarix.taofang.net.model;

public class ReturnCash {

    /**
     * Keep the "effetive" spelling of the two time fields and their accessors wherever these names
     * are matched by reflection.
     */
    private String returncash_id;
    private String returncash_lpName;
    private String returncash_lpId;
    /**
     * returncash_money and returncash_allowance are separate strings; nothing here adds them
     * together or compares them.
     */
    private String returncash_money;
    private String returncash_allowance;
    private String returncash_desc;
    private String returncash_titlePic;
    private String returncash_userGuideUrl;
    private String returncash_effetiveStartTime;
    private String returncash_effetiveEndTime;


    public void setReturncash_id(String returncash_id) {
        this.returncash_id = returncash_id;
    }

    public void setReturncash_lpName(String returncash_lpName) {
        this.returncash_lpName = returncash_lpName;
    }

    public void setReturncash_lpId(String returncash_lpId) {
        this.returncash_lpId = returncash_lpId;
    }

    public void setReturncash_money(String returncash_money) {
        this.returncash_money = returncash_money;
    }

    public void setReturncash_allowance(String returncash_allowance) {
        this.returncash_allowance = returncash_allowance;
    }

    public void setReturncash_titlePic(String returncash_titlePic) {
        this.returncash_titlePic = returncash_titlePic;
    }

    public void setReturncash_userGuideUrl(String returncash_userGuideUrl) {
        this.returncash_userGuideUrl = returncash_userGuideUrl;
    }

    public void setReturncash_effetiveStartTime(String returncash_effetiveStartTime) {
        this.returncash_effetiveStartTime = returncash_effetiveStartTime;
    }

    public void setReturncash_effetiveEndTime(String returncash_effetiveEndTime) {
        this.returncash_effetiveEndTime = returncash_effetiveEndTime;
    }

    public String getReturncash_id() {
        return returncash_id;
    }

    public String getReturncash_lpName() {
        return returncash_lpName;
    }

    public String getReturncash_lpId() {
        return returncash_lpId;
    }

    public String getReturncash_money() {
        return returncash_money;
    }

    public String getReturncash_allowance() {
        return returncash_allowance;
    }

    public String getReturncash_desc() {
        return returncash_desc;
    }

    public void setReturncash_desc(String returncash_desc) {
        this.returncash_desc = returncash_desc;
    }

    public String getReturncash_titlePic() {
        return returncash_titlePic;
    }

    public String getReturncash_userGuideUrl() {
        return returncash_userGuideUrl;
    }

    public String getReturncash_effetiveStartTime() {
        return returncash_effetiveStartTime;
    }

    public String getReturncash_effetiveEndTime() {
        return returncash_effetiveEndTime;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null. For example, id null and
        // money "100" give ReturnCash{returncash_id='null', ..., returncash_money='100', ...}, and
        // a literal "null" string prints exactly the same.
        return "ReturnCash{" +
                "returncash_id='" + returncash_id + '\'' +
                ", returncash_lpName='" + returncash_lpName + '\'' +
                ", returncash_lpId='" + returncash_lpId + '\'' +
                ", returncash_money='" + returncash_money + '\'' +
                ", returncash_allowance='" + returncash_allowance + '\'' +
                ", returncash_desc='" + returncash_desc + '\'' +
                ", returncash_titlePic='" + returncash_titlePic + '\'' +
                ", returncash_userGuideUrl='" + returncash_userGuideUrl + '\'' +
                ", returncash_effetiveStartTime='" + returncash_effetiveStartTime + '\'' +
                ", returncash_effetiveEndTime='" + returncash_effetiveEndTime + '\'' +
                '}';
    }
}
