/*
 * Wraps one list of HousePhotoAlbum entries; the getter returns the field itself, possibly null.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class NewHouseQjkf {

    private List<HousePhotoAlbum> prjdata;

    public List<HousePhotoAlbum> getPrjdata() {
        return prjdata;
    }

    public void setPrjdata(List<HousePhotoAlbum> prjdata) {
        this.prjdata = prjdata;
    }

}
