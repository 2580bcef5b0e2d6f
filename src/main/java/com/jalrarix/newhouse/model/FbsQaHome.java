/*
 * Groups five lists of entries, holding BkData.BkItem, FbsBanner, FbsStarDetail, QaData.QaItem and
 * FbsQaTag.FbsQaTagNew objects, along with one String, fbstel. Each setter stores the list
 * reference it is given and each getter returns that same list, so changes made on either side
 * show up on the other.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.QaData;

import java.util.List;

public class FbsQaHome {
    /**
     * Each of these lists is null until its setter runs, so readers must check for null before
     * iterating.
     */
    private List<BkData.BkItem> bkList;
    private List<FbsBanner> bannerList;
    private List<FbsStarDetail> fbsList;
    private List<QaData.QaItem> qaList;
    private List<FbsQaTag.FbsQaTagNew> qtTypeList;
    private String fbstel;

    public String getFbstel() {
        return fbstel;
    }

    public void setFbstel(String fbstel) {
        this.fbstel = fbstel;
    }

    public List<FbsQaTag.FbsQaTagNew> getQtTypeList() {
        return qtTypeList;
    }

    public void setQtTypeList(List<FbsQaTag.FbsQaTagNew> qtTypeList) {
        this.qtTypeList = qtTypeList;
    }

    public List<BkData.BkItem> getBkList() {
        return bkList;
    }

    public void setBkList(List<BkData.BkItem> bkList) {
        this.bkList = bkList;
    }

    public List<FbsBanner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<FbsBanner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<FbsStarDetail> getFbsList() {
        return fbsList;
    }

    public void setFbsList(List<FbsStarDetail> fbsList) {
        this.fbsList = fbsList;
    }

    public List<QaData.QaItem> getQaList() {
        return qaList;
    }

    public void setQaList(List<QaData.QaItem> qaList) {
        this.qaList = qaList;
    }
}
