/*
 * Requests the list of consultants for one new-house project and hands it to a listener through
 * RxJava. The class implements both sides: as OnSubscribe, call builds a signed request and
 * subscribes the given subscriber to the Retrofit observable; as Subscriber, onNext and onError
 * pass the list or null to the listener. A response counts only when its result code is 1; other
 * codes, a null response and any error all give the listener null. onNext gives no callback when
 * the context is null or its activity is closed.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.sdk.net.util.DigestUtils;
import com.jalrarix.taofang.net.http.ConsultantRelatedUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ConsultantBean;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GetConsultantListAction extends Subscriber<BaseRoot<List<ConsultantBean>>> implements Observable.OnSubscribe<BaseRoot<List<ConsultantBean>>> {

	/**
	 * Used only to check that the screen still exists before a result is delivered.
	 */
	private Context mContext;
	private SubscribeListener subscribeListener;
	private String newhouseId;
	private String newHouseChannel;

	public GetConsultantListAction(Context mContext, String newhouseId, String newHouseChannel, SubscribeListener subscribeListener) {
		this.mContext = mContext;
		this.newhouseId = newhouseId;
		this.newHouseChannel = newHouseChannel;
		this.subscribeListener = subscribeListener;
	}


	/**
	 * Left empty because delivery is complete once onNext has called the listener.
	 */
	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		// Unlike onNext, this path does not check the context, so the listener is called with null
		// even after the activity has closed.
		if (subscribeListener != null) {
			subscribeListener.onResult(null);
		}

	}

	@Override
	public void onNext(BaseRoot<List<ConsultantBean>> listBaseRoot) {
		if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
			return;
		}

		// Only a result code of exactly 1 counts as success; its data may still be null and is
		// passed on as is.
		if (listBaseRoot != null && listBaseRoot.getResult() == 1) {
			if (subscribeListener != null) {
				subscribeListener.onResult(listBaseRoot.getData());
			}
		} else {
			if (subscribeListener != null) {
				subscribeListener.onResult(null);
			}
		}

	}

	@Override
	public void call(Subscriber<? super BaseRoot<List<ConsultantBean>>> subscriber) {
		String cityKey = CityManager.getInstance().getCityKey();
		// signing key: app id followed by app secret
		String signKey = "YOUR_APP_ID" + "YOUR_APP_SECRET";
		String timestamp = Utils.getTimestamp();
		// The signature is the lowercase MD5 hex of the key joined with the timestamp, and the
		// same timestamp string is sent in the request next to it.
		String sign = DigestUtils.md5Hex(signKey + timestamp).toLowerCase();
		// The outer subscriber is subscribed directly, with no scheduler set in this method, so
		// emissions reach it on whatever thread the service observable uses.
		RetrofitSingleton.create(ConsultantRelatedUrlService.class).getConsultantListByNewHouseId("YOUR_APP_ID", timestamp, sign, cityKey, newhouseId, newHouseChannel)
				.subscribe(subscriber);
	}


	/**
	 * Receives null for every failure case, so implementations must treat null as "no consultants
	 * available".
	 */
	public interface SubscribeListener {
		public void onResult(List<ConsultantBean> consultantBeans);
	}
}
