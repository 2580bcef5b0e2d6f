/*
 * Plain bean for one layout block, with private fields, one getter and one setter each, and no
 * checks or derived values; ints start at 0 and objects at null until set.
 */
package com.jalrarix.newhouse.model;

/**
 * Does not implement Serializable, unlike the other models here, so it cannot go through Java
 * object serialization as it stands.
 */
public class Layer {
	
	private int frameId;
	private int blockId;
	private int linkTypeId;
	private int templId;
	private String status;
	private String linkTypeName;
	private String blockTitle;
	private String appTitle;
	private String appSubTitle;
	private String appImgUrl;
    /**
     * linkContId (text) and linkContIdNew (a FilterConditions) are kept side by side; setting one
     * leaves the other unchanged.
     */
    private String linkContId;
    private int blockNum;
    private FilterConditions linkContIdNew;
    private String houseChannel;

    public String getHouseChannel() {
        return houseChannel;
    }

    public void setHouseChannel(String houseChannel) {
        this.houseChannel = houseChannel;
    }

    public FilterConditions getLinkContIdNew() {
        return linkContIdNew;
    }

    public void setLinkContIdNew(FilterConditions linkContIdNew) {
        this.linkContIdNew = linkContIdNew;
    }

    public String getAppImgUrl() {
		return appImgUrl;
	}
	public void setAppImgUrl(String appImgUrl) {
		this.appImgUrl = appImgUrl;
	}
	public String getAppSubTitle() {
		return appSubTitle;
	}
	public void setAppSubTitle(String appSubTitle) {
		this.appSubTitle = appSubTitle;
	}
	public String getAppTitle() {
		return appTitle;
	}
	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}
	public String getBlockTitle() {
		return blockTitle;
	}
	public void setBlockTitle(String blockTitle) {
		this.blockTitle = blockTitle;
	}
	public String getLinkTypeName() {
		return linkTypeName;
	}
	public void setLinkTypeName(String linkTypeName) {
		this.linkTypeName = linkTypeName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getBlockId() {
		return blockId;
	}
	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}
	public int getTemplId() {
		return templId;
	}
	public void setTemplId(int templId) {
		this.templId = templId;
	}
	public int getLinkTypeId() {
		return linkTypeId;
	}
	public void setLinkTypeId(int linkTypeId) {
		this.linkTypeId = linkTypeId;
	}

    public String getLinkContId() {
		return linkContId;
	}
	public void setLinkContId(String linkContId) {
		this.linkContId = linkContId;
	}
	public int getFrameId() {
		return frameId;
	}
	public void setFrameId(int frameId) {
		this.frameId = frameId;
	}
	public int getBlockNum() {
		return blockNum;
	}
	public void setBlockNum(int blockNum) {
		this.blockNum = blockNum;
	}
	

}
