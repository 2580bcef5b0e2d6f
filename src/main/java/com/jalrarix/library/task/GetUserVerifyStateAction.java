/*
 * Fetches the user's verification status and merges it into the user info cached in UserProfile.
 * The object is both the source, whose call subscribes the given subscriber to the service
 * request, and the subscriber that receives the reply. onNext and onError first return quietly
 * when the context is gone or its activity has closed, then report onFail or onSuccess to the
 * listener.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import rx.Observable;
import rx.Subscriber;

/**
 * 用户实名认证状态 action: fetches the user's verification state, writes it into the cached user
 * info, then tells the listener whether the state could be read.
 */
public class GetUserVerifyStateAction extends Subscriber<BaseRoot<UserBean>> implements Observable.OnSubscribe<BaseRoot<UserBean>> {

    private Context mContext;
    private UserVerifyStateListener listener;

    public GetUserVerifyStateAction(Context mContext, UserVerifyStateListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public void call(Subscriber<? super BaseRoot<UserBean>> subscriber) {
        // Nothing is sent until subscription; the reply goes to the subscriber passed in.
        RetrofitSingleton.create(NewRentTFUrlService.class).getUserVerify().subscribe(subscriber);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A closed screen gets no callback, not even onFail.
        if (isClosed()) {
            return;
        }
        if (listener != null) {
            listener.onFail();
        }
    }

    @Override
    public void onNext(BaseRoot<UserBean> root) {
        if (isClosed()) {
            return;
        }
        BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
        // Any of five gaps fails the update: no reply, a result other than 1, no data, no cached
        // user, or no cached user data.
        if (root == null || root.getResult() != 1 || root.getData() == null || userInfo == null || userInfo.getData() == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        UserBean state = root.getData();
        UserBean user = userInfo.getData();
        // The five status fields are copied every time, whatever values the reply holds.
        user.setPassport_identity_status(state.getPassport_identity_status());
        user.setPassport_contain_certificate(state.getPassport_contain_certificate());
        user.setPassport_certificate_status(state.getPassport_certificate_status());
        user.setPassport_certificate_zhima_status(state.getPassport_certificate_zhima_status());
        user.setPassport_certificate_union_pay_status(state.getPassport_certificate_union_pay_status());
        // Identity details are copied only when real-name auth is on and the certificate status is
        // 1, and each only when non-empty, so a blank reply never erases a stored value.
        if (FunctionConf.isRealNameAuthEnable() && state.getPassport_certificate_status() == 1) {
            if (!TextUtils.isEmpty(state.getPassport_idcard())) {
                user.setPassport_idcard(state.getPassport_idcard());
            }
            if (!TextUtils.isEmpty(state.getPassport_realname())) {
                user.setPassport_realname(state.getPassport_realname());
            }
            if (!TextUtils.isEmpty(state.getPassport_certificate_union_pay_card())) {
                user.setPassport_certificate_union_pay_card(state.getPassport_certificate_union_pay_card());
            }
        }
        // Hands the changed object back to the profile before the listener hears of success.
        UserProfile.instance().setUserInfo(userInfo);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private boolean isClosed() {
        // A null context counts as closed; a non-activity context never does.
        return mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext));
    }

    public interface UserVerifyStateListener {
        void onFail();

        void onSuccess();
    }
}
