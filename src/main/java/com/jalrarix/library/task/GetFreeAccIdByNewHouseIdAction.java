package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.sdk.net.util.DigestUtils;
import com.jalrarix.taofang.net.http.ConsultantRelatedUrlService;
import com.jalrarix.taofang.net.model.ConsultantBean;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks for a free consultant account of a new house. Acts as both the source, which makes the
 * signed request, and the subscriber, which hands a found consultant to onSuccess.
 */
public class GetFreeAccIdByNewHouseIdAction extends Subscriber<ConsultantBean> implements Observable.OnSubscribe<ConsultantBean> {

	private Context mContext;
	private String newhouseId;
	private SubscribeListener subscribeListener;

	public GetFreeAccIdByNewHouseIdAction(Context mContext, String newhouseId, SubscribeListener subscribeListener) {
		this.mContext = mContext;
		this.newhouseId = newhouseId;
		this.subscribeListener = subscribeListener;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
	}

	/**
	 * Drops the reply when the screen has closed or no consultant came back.
	 */
	@Override
	public void onNext(ConsultantBean consultantBean) {
		if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
			return;
		}
		if (consultantBean != null && subscribeListener != null) {
			subscribeListener.onSuccess(consultantBean);
		}
	}

	@Override
	public void call(Subscriber<? super ConsultantBean> subscriber) {
		// signed as GetConsultantListAction signs: MD5 of the app key and secret, then the timestamp
		String signKey = "YOUR_APP_ID" + "YOUR_APP_SECRET";
		String timestamp = Utils.getTimestamp();
		String sign = DigestUtils.md5Hex(signKey + timestamp).toLowerCase();
		RetrofitSingleton.create(ConsultantRelatedUrlService.class)
				.getFreeAccIdByNewHouseId("YOUR_APP_ID", timestamp, sign, CityManager.getInstance().getCityKey(), newhouseId)
				.map(root -> root != null && root.getResult() == 1 ? root.getData() : null)
				.subscribe(subscriber);
	}

	public interface SubscribeListener {
		void onSuccess(ConsultantBean consultantBean);
	}
}
