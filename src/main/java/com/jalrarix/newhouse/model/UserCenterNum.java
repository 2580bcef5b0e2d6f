/*
 * Holds four count values as Strings. The pub, fav and sub getters cap numbers above 99 as "99+"
 * for display, while fbs is returned as stored.
 */
package com.jalrarix.newhouse.model;

public class UserCenterNum {
    private String pub;
    private String fav;
    private String sub;
    private String fbs;

    /**
     * Input that fails to parse as an int, such as null, empty text or a value past int range, is
     * returned unchanged. For example, "150" gives "99+" and "99" gives "99".
     */
    public String getPub() {
        try{
            if (Integer.parseInt(pub) > 99) {
                return "99+";
            }
        }catch (Exception e){
            return pub;
        }
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public String getFav() {
        try{
            if (Integer.parseInt(fav) > 99) {
                return "99+";
            }
        }catch (Exception e){
            return fav;
        }
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getSub() {
        try{
            if (Integer.parseInt(sub) > 99) {
                return "99+";
            }
        }catch (Exception e){
            return sub;
        }
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getFbs() {
        return fbs;
    }

    public void setFbs(String fbs) {
        this.fbs = fbs;
    }


}
