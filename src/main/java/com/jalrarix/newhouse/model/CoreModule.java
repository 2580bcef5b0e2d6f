/*
 * Describes one content module: its titles, image, route string, two pairs of start and end times,
 * and a numeric status, kept as a plain bean with getters and setters. The TYPE_ constants list
 * the values status is matched against, six states running from waiting to be listed through to
 * taken down. Nothing in the class checks that status holds one of them.
 */
package com.jalrarix.newhouse.model;

public class CoreModule {

    /**
     * Status codes 1 through 6 in ascending order. getStatus returns the raw int, so any other
     * value simply matches none of these.
     */
    public final static int TYPE_DAISHANGJIA = 1;// 待上架
    public final static int TYPE_DENGDAIJINGPAI = 2;// 等待竞拍
    public final static int TYPE_JINGPAIZHONG = 3;// 竞拍中
    public final static int TYPE_JINGPAICHENGGONG = 4;// 竞拍成功
    public final static int TYPE_JINGPAILIUBIAO = 5;// 竞拍流标
    public final static int TYPE_YIJINGXIAJIA = 6;// 已经下架

    private int    coreModuleId;
    private String coreModuleName;
    private String moduleTitle;	// 标头
    private String subTitle;	// 副标题
    private String title;		// 专题主题名
    private String title3;
    private String linkProject;	// 路由
    private String imgUrl;
    /**
     * Two start/end pairs sit side by side, the Utc pair and the plain pair. Each is set on its
     * own and nothing keeps the two in step.
     */
    private long startTimeUtc; // 开始时间
    private long endTimeUtc; // 结束时间
    /**
     * The default of 0 is outside the TYPE_ range, so a module whose status was never set matches
     * no constant.
     */
    private int    status;
    /**
     * contentId, coreFuncId and templId are plain ints that read 0 when never set.
     */
    private int    contentId;
    private int    coreFuncId;
    private int    templId;
    private long   startTime; // 开始时间
    private long   endTime; // 结束时间

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getTitle3() {
        return title3;
    }

    public String getCoreModuleName() {
        return coreModuleName;
    }

    public void setCoreModuleName(String coreModuleName) {
        this.coreModuleName = coreModuleName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkProject() {
        return linkProject;
    }

    public void setLinkProject(String linkProject) {
        this.linkProject = linkProject;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getCoreFuncId() {
        return coreFuncId;
    }

    public void setCoreFuncId(int coreFuncId) {
        this.coreFuncId = coreFuncId;
    }

    public int getCoreModuleId() {
        return coreModuleId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTimeUtc() {
        return startTimeUtc;
    }

    public void setStartTimeUtc(long startTimeUtc) {
        this.startTimeUtc = startTimeUtc;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTimeUtc() {
        return endTimeUtc;
    }

    public void setEndTimeUtc(long endTimeUtc) {
        this.endTimeUtc = endTimeUtc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCoreModuleId(int coreModuleId) {
        this.coreModuleId = coreModuleId;
    }

    public int getTemplId() {
        return templId;
    }

    public void setTemplId(int templId) {
        this.templId = templId;
    }

}
