/*
 * Sends a scanned code and a status, together with the current user id, and reports the reply. The
 * object is both the RxJava OnSubscribe and the Subscriber. A non-empty status inside the nested
 * data goes to the listener. A toast then shows the server message or, when that is empty, a fixed
 * success or failure text chosen by whether result is 1.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

public class GetScanCodeAction extends Subscriber<BaseRoot<BaseRoot>> implements Observable.OnSubscribe<BaseRoot<BaseRoot>> {

	private Context mContext;
	private String code;
	private String status;

    private OnScanCodeResultListener onScanCodeResultListener;

    public interface OnScanCodeResultListener {
        void onSuccess(String data);


    }


    public GetScanCodeAction(Context mContext, String code, String status, OnScanCodeResultListener onScanCodeResultListener) {
		this.mContext = mContext;
		this.code = code;
		this.status = status;
        this.onScanCodeResultListener = onScanCodeResultListener;

	}

	@Override
	public void onError(Throwable e) {
		// Errors only show a request-error toast; the listener is not called.
		ToastUtils.showShort(R.string.text_http_request_error);
	}

	@Override
	public void onNext(BaseRoot<BaseRoot> result) {
		// Non-Activity contexts pass, while an Activity must not be reported closed by
		// Utils.isActivityCLosed.
		if (mContext != null && (!(mContext instanceof Activity) || !Utils.isActivityCLosed((Activity) mContext))) {
			if (result != null) {
				if (result.getData() != null && !TextUtils.isEmpty(result.getData().getStatus()) && null != onScanCodeResultListener) {

                    // This runs before the toast and whatever the outer result code is.
                    onScanCodeResultListener.onSuccess(result.getData().getStatus());

				}
				if (!TextUtils.isEmpty(result.getMsg())) {
					ToastUtils.showShort(result.getMsg());
				} else {
					if (result.getResult() == 1) {
						ToastUtils.showShort("操作成功");
					} else {
						ToastUtils.showShort("操作失败");
					}
				}
			} else {
				// A null reply always shows the fixed failure text.
				ToastUtils.showShort("操作失败");
			}

		}
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void call(Subscriber<? super BaseRoot<BaseRoot>> subscriber) {
		RetrofitSingleton.create(BaseUrlService.class).scanCode(code, status,
                UserProfile.instance().getUserId()).subscribe(subscriber);
	}


}
