/*
 * Bridge object that a WebView exposes to page scripts. Each script-callable method forwards to
 * one of two listeners and does nothing when that listener is not set. The share listener handles
 * share requests. The other listener handles page events such as closing, login, saving a photo or
 * an order, or opening a URL. getAPPUserInfo is the only method that returns data: it gathers
 * city, device, phone, user id and app version into a ClientLoginInfo and returns it as JSON.
 * WebView calls these methods on a background thread, so listener code that touches views has to
 * switch to the UI thread.
 */
package com.jalrarix.library.ui;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.ClientLoginInfo;

/**
 * 新房资讯JS类
 */
public class NewHouse365JSInterface {

	private HouseTinkerApplicationLike app;
	private Context context;

	/**
	 * Receives share requests; when null, share calls are dropped.
	 */
	public OnShareListener shareListener;       //分享回调接口
	/**
	 * Receives the page events other than sharing; when null, those calls are dropped.
	 */
	public OnBasicEventListener basicEventListener;    //根据js方法回调的接口

	public void setShareListener(OnShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public void setOnBasicEventListener(OnBasicEventListener onBasicEventListener) {
		this.basicEventListener = onBasicEventListener;
	}

	public NewHouse365JSInterface(HouseTinkerApplicationLike app, Context context) {
		this.app = app;
		this.context = context;
	}

	/**
	 * 供app调取自己的分享框
	 * @return
	 */
	@JavascriptInterface
	public boolean showShareView() {
		// Returns true even when no listener is set, so the page cannot tell whether a share box
		// opened.
		if (shareListener != null) {
			shareListener.onGetShareInfo(1);
		}
		return true;
	}

	@JavascriptInterface
	public void shareToWXApplet(){
		if (shareListener != null){
			// Type 2 asks for the mini program share and type 1 for the plain share, matching
			// OnShareListener.
			shareListener.onGetShareInfo(2);
		}
	}

	/**
	 * 设置分享的可见性
	 * @param isShow
	 */
	@JavascriptInterface
	public void setShareVisible(boolean isShow) {
		if (shareListener != null) {
			shareListener.onShareVisible(isShow);
		}
	}

	/**
	 * 隐藏h5标题栏
	 */
	@JavascriptInterface
	public void hideTitleBar() {
		if (basicEventListener != null) {
			basicEventListener.onHideTitleBar();
		}
	}


	/**
	 * 获取手机当前用户信息
	 *
	 * @return 返回用户信息（json）
	 */
	@JavascriptInterface
	public String getAPPUserInfo() {
		// Fields are read fresh on each call, so a change of login or city shows up on the next
		// request.
		ClientLoginInfo info = new ClientLoginInfo();
		info.setCityCode(CityManager.getInstance().getCityKey());
		info.setCityName(CityManager.getInstance().getCityName());
		info.setDeviceId(AppProfile.instance().getDeviceID());
		// Always sent as the fixed value "1".
		info.setIsclient("1");
		info.setTelephone(UserProfile.instance().getMobile());
		info.setUserID(UserProfile.instance().getUserId());
		info.setVersion(HouseTinkerApplicationLike.getInstance().getVersion());

		// Serialized with the shared Gson instance from SoapService; JSON field names follow
		// ClientLoginInfo's own mapping.
		return SoapService.getGson().toJson(info);
	}

	/**
	 * 打开登录页。
	 */
	@JavascriptInterface
	public void openLoginView() {
		if (basicEventListener != null) {
			// The names differ: the script method openLoginView maps to onOpenLoadView.
			basicEventListener.onOpenLoadView();
		}
	}

	/**
	 * 关闭网页
	 * 回调关闭Activity
	 */
	@JavascriptInterface
	public void closeWebView() {
		if (basicEventListener != null) {
			basicEventListener.onFinishActivity();
		}
	}

	/**
	 * 保存图片
	 *
	 * @param imgurl
	 */
	@JavascriptInterface
	public void savePhoto(String imgurl) {
		if (basicEventListener != null) {
			basicEventListener.onSavePhoto(imgurl);
		}
	}

	/**
	 * 保存订单信息
	 *
	 * @param orderinfo
	 */
	@JavascriptInterface
	public void saveOrderInfo(String orderinfo) {
		if (basicEventListener != null) {
			basicEventListener.onSaveOrderInfo(orderinfo);
		}
	}

	/**
	 * 启动新页面跳转
	 *
	 * @param url
	 */
	@JavascriptInterface
	public void startNewActivityForUrl(String url) {
		if (basicEventListener != null) {
			basicEventListener.onStartNewActivityForUrl(url);
		}
	}

	/** 分享回调接口 */
	public interface OnShareListener{
		void onShareVisible(boolean isShow);
		/**
		 * @param type 1：分享消息，2：分享到小程序
		 */
		void onGetShareInfo(int type);
	}

	/**
	 * 点击js方法回调的接口
	 */
	public interface OnBasicEventListener{
		/**
		 * One callback for each page-event script method above, in the same order.
		 */
		void onHideTitleBar();
		void onOpenLoadView();
		void onFinishActivity();
		void onSavePhoto(String imgurl);
		void onSaveOrderInfo(String orderinfo);
		void onStartNewActivityForUrl(String url);
	}
}
