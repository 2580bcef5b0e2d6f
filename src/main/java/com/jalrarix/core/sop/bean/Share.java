/*
 * Holds the parameters of a share in one object shared by all callers. Callers fill it through
 * setters, read it back through getters and reset it with clearData. getInstance creates the
 * instance on first use and returns that same object afterwards. Setters store references as
 * given, with no copying or validation.
 */
package com.jalrarix.core.sop.bean;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.Map;

public class Share {
	
	private static Share share;
	//微信分享需要的参数
	private String title;
	private String description;
	private byte[] mediaObjects;
	private String urlImage;
	private String urlContent;
	private boolean isFriendCircle;
	private boolean isWechatSmallProgram;
	/** 是否移除顶栏更新的气泡提示 */
	private boolean isRemoveHeadNavigateViewNew;
	private String path;
	private ShareType shareType;
	private String extInfo;
	private Bitmap thumb;
	private WXMediaMessage.IMediaObject mediaObject;

	private Bitmap originalBitmap;//original的bitmap
	private String localImgPath;
	// 图片的宽高
	private int imgWidth;
	private int imgHeight;
	//分享SDK参数
	private String app;//appid
	private String webpageUrl;//分享链接
	private String thumbUrl;//缩略图链接
	private byte[] thumbData;//缩略图数据
	private String contextId;//扩展参数
	private int type;
	private String pageFrom;//页面来源平台
	private Map paramMap;

	//微博分享需要的参数
	private String weiboMsg;//分享的微博文字内容
	/**
	 * width and height are a separate pair from imgWidth and imgHeight, and unlike them they keep
	 * their values across clearData.
	 */
	private int width;//宽
	private int height;//高

	private String systemMsg;

	/**
	 * Stays reachable from the shared instance until replaced, since clearData leaves it set.
	 */
	private PreferenceManager.OnActivityResultListener activityResultListener;


	public static Share getInstance() {
		if (share == null) {
			share = new Share();
		}
		return share;
	}

	/**
	 * Recycles thumb and originalBitmap but leaves both fields pointing at the recycled bitmaps,
	 * so code reading them afterwards must check isRecycled or set new ones. Every other field
	 * returns to null, false or 0, except app, webpageUrl, weiboMsg, width, height, userName and
	 * activityResultListener.
	 */
	public void clearData() {
		// Recycling reaches every holder of this Bitmap object, because setThumb and
		// setOriginalBitmap keep the caller's reference.
		if (thumb != null) {
			thumb.recycle();
		}

		if (originalBitmap != null) {
			originalBitmap.recycle();
		}
		title = null;
		description = null;
		mediaObjects = null;
		urlImage = null;
		urlContent = null;
		isFriendCircle = false;
		isRemoveHeadNavigateViewNew = false;
		isWechatSmallProgram = false;
		path = null;
		extInfo = null;
		mediaObject = null;
		systemMsg = null;

		thumbUrl = null;
		thumbData = null;
		contextId = null;
		pageFrom = null;
		type = 0;
		shareType = null;
		localImgPath = null;

		imgWidth = 0;
		imgHeight = 0;
		paramMap = null;
		isShowCardShare = false;
		cardShareImgResId = 0;
		cardShareTxt = null;
		coverImgWX = null;
	}

	public boolean isRemoveHeadNavigateViewNew() {
		return isRemoveHeadNavigateViewNew;
	}

	public void setRemoveHeadNavigateViewNew(boolean removeHeadNavigateViewNew) {
		isRemoveHeadNavigateViewNew = removeHeadNavigateViewNew;
	}

	//分享名片
	private String coverImgWX ;

	public String getCoverImgWX() {
		return coverImgWX;
	}

	public void setCoverImgWX(String coverImgWX) {
		this.coverImgWX = coverImgWX;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Unlike the other card-related fields, userName is not reset by clearData.
	 */
	private String userName ;

	//分享名片相关
	private int cardShareImgResId;
	private String cardShareTxt ;
	private boolean isShowCardShare;
	public int getCardShareImgResId() {
		return cardShareImgResId;
	}

	public void setCardShareImgResId(int cardShareImgResId) {
		this.cardShareImgResId = cardShareImgResId;
	}

	public String getCardShareTxt() {
		return cardShareTxt;
	}

	public void setCardShareTxt(String cardShareTxt) {
		this.cardShareTxt = cardShareTxt;
	}

	public boolean isShowCardShare() {
		return isShowCardShare;
	}

	public void setShowCardShare(boolean showCardShare) {
		isShowCardShare = showCardShare;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public String getLocalImgPath() {
		return localImgPath;
	}

	public void setLocalImgPath(String localImgPath) {
		this.localImgPath = localImgPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public byte[] getMediaObjects() {
		return mediaObjects;
	}

	/**
	 * Stores the array itself, so later changes made by the caller show through getMediaObjects.
	 */
	public void setMediaObjects(byte[] mediaObjects) {
		this.mediaObjects = mediaObjects;
	}

	public String getUrlImage() {
		return urlImage;
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}

	public String getUrlContent() {
		return urlContent;
	}

	public void setUrlContent(String urlContent) {
		this.urlContent = urlContent;
	}

	public boolean isFriendCircle() {
		return isFriendCircle;
	}

	public void setFriendCircle(boolean friendCircle) {
		isFriendCircle = friendCircle;
	}

	public boolean isWechatSmallProgram() {
		return isWechatSmallProgram;
	}

	public void setWechatSmallProgram(boolean wechatSmallProgram) {
		isWechatSmallProgram = wechatSmallProgram;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public Bitmap getThumb() {
		return thumb;
	}

	/**
	 * The stored bitmap is the caller's own object, and clearData will recycle it.
	 */
	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}

	public WXMediaMessage.IMediaObject getMediaObject() {
		return mediaObject;
	}

	public void setMediaObject(WXMediaMessage.IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	/**
	 * Shares the bitmap with the caller; once clearData recycles it, the caller can no longer draw
	 * it.
	 */
	public void setOriginalBitmap(Bitmap originalBitmap) {
		this.originalBitmap = originalBitmap;
	}

	public PreferenceManager.OnActivityResultListener getActivityResultListener() {
		return activityResultListener;
	}

	public void setActivityResultListener(PreferenceManager.OnActivityResultListener activityResultListener) {
		this.activityResultListener = activityResultListener;
	}

	public String getSystemMsg() {
		return systemMsg;
	}

	public void setSystemMsg(String systemMsg) {
		this.systemMsg = systemMsg;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getApp() {
		return app;
	}

	/**
	 * app and webpageUrl are not reset by clearData, so values from an earlier share remain until
	 * overwritten.
	 */
	public void setApp(String app) {
		this.app = app;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}

	public void setWebpageUrl(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public byte[] getThumbData() {
		return thumbData;
	}

	/**
	 * Stores the array without copying; clearData drops the reference but leaves the bytes
	 * untouched.
	 */
	public void setThumbData(byte[] thumbData) {
		this.thumbData = thumbData;
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public String getPageFrom() {
		return pageFrom;
	}

	public void setPageFrom(String pageFrom) {
		this.pageFrom = pageFrom;
	}

	public String getWeiboMsg() {
		return weiboMsg;
	}

	/**
	 * weiboMsg survives clearData, so a new share must set it or it carries the previous text.
	 */
	public void setWeiboMsg(String weiboMsg) {
		this.weiboMsg = weiboMsg;
	}

	public int getType() {
		return type;
	}

	/**
	 * clearData resets type to 0, which is therefore its unset value.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public Map getParamMap() {
		return paramMap;
	}

	/**
	 * Raw Map with no key or value types, stored by reference and set to null by clearData.
	 */
	public void setParamMap(Map paramMap) {
		this.paramMap = paramMap;
	}

	/**
	 * 跳转需要的参数
	 * */
	public final static int RESULT_ID = 10;

}
