/*
 * Holds one banner ad: URLs, a title, a numeric id, a link type given both as a number and as a
 * name, and two link targets. It has pass-through getters and setters and no logic connecting the
 * fields.
 */
package com.jalrarix.newhouse.model;

public class BannzerAd {
    private String adUrl;
    private String adTitle;
    /**
     * adLinkTypeId and adLinkTypeName are stored separately and nothing keeps them matching, so a
     * caller that sets one must also set the other; the int fields read 0 when unset, so 0 cannot
     * be told apart from an id never given.
     */
    private int adLinkTypeId;
    private int adId;
    private String adUrlMore;

    private String adLinkTypeName;
    private String linkContId;
    
    /**
     * adLink and adHref are both kept, and setting one never clears the other, so when both are
     * present the caller decides which target to follow.
     */
    private String adLink;//跳转网页
    private String adHref;//跳转原生
    private String in_ad;
    public String getAdLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public String getAdHref() {
		return adHref;
	}

	public void setAdHref(String adHref) {
		this.adHref = adHref;
	}

	public String getAdLinkTypeName() {
        return adLinkTypeName;
    }

    public void setAdLinkTypeName(String adLinkTypeName) {
        this.adLinkTypeName = adLinkTypeName;
    }

    public String getLinkContId() {
        return linkContId;
    }

    public void setLinkContId(String linkContId) {
        this.linkContId = linkContId;
    }

    public String getIn_ad() {
		return in_ad;
	}

	public void setIn_ad(String in_ad) {
		this.in_ad = in_ad;
	}

	public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public int getAdLinkTypeId() {
        return adLinkTypeId;
    }

    public void setAdLinkTypeId(int adLinkTypeId) {
        this.adLinkTypeId = adLinkTypeId;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdUrlMore() {
        return adUrlMore;
    }

    public void setAdUrlMore(String adUrlMore) {
        this.adUrlMore = adUrlMore;
    }

}
