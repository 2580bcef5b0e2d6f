/*
 * Requests a virtual phone number for the current user's mobile number and passes it to a
 * listener. The object is both the RxJava OnSubscribe and the Subscriber. The reply data is a JSON
 * string that is read for its "virtual_phone" field. A found, non-empty number goes to onSuccess.
 * Result 0, empty data, an empty number or a parse exception all call onSuccess(null).
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import rx.Observable;
import rx.Subscriber;

public class GetTFUserVirPhoneAction extends Subscriber<BaseRoot<String>> implements Observable.OnSubscribe<BaseRoot<String>> {

    private Context mContext;


    private SubscribeListener subscribeListener;

    public GetTFUserVirPhoneAction(Context context, SubscribeListener subscribeListener) {
        this.mContext = context;
        this.subscribeListener = subscribeListener;
    }

    @Override
    public void onError(Throwable e) {
        // Errors only show a toast; the listener is never called on this path.
        ToastUtils.showShort(R.string.txt_im_tf_user_vir_phne_fail);
    }

    @Override
    public void onNext(BaseRoot<String> vobj) {
        // Non-Activity contexts pass, while an Activity must not be reported closed by
        // Utils.isActivityCLosed; otherwise the reply is dropped.
        if (mContext != null && (!(mContext instanceof Activity) || !Utils.isActivityCLosed((Activity) mContext))) {
            if (vobj != null) {
                if (1 == vobj.getResult()) {
                    if (!TextUtils.isEmpty(vobj.getData())) {
                        try {
                            // Any exception from parsing or reading the field is caught below and
                            // reported as onSuccess(null).
                            JsonObject jsonObject = JsonUtil.getJsonObject(vobj.getData());
                            // A null object, or one without "virtual_phone", leads to no callback
                            // and no toast.
                            if (jsonObject != null) {
                                if (jsonObject.has("virtual_phone")) {
                                    // In Gson, getAsString on a JSON null or on an object or array
                                    // value throws, and that lands in the catch.
                                    String virtualPhone = jsonObject.get("virtual_phone").getAsString();
                                    if (!TextUtils.isEmpty(virtualPhone)) {
                                        if (subscribeListener != null) {
                                            subscribeListener.onSuccess(virtualPhone);
                                        }
                                    } else {
                                        if (subscribeListener != null) {
                                            subscribeListener.onSuccess(null);
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (subscribeListener != null) {
                                subscribeListener.onSuccess(null);
                            }
                        }

                    } else {
                        if (subscribeListener != null) {
                            subscribeListener.onSuccess(null);
                        }
                    }
                } else if (vobj.getResult() == 0) {
                    if (subscribeListener != null) {
                        subscribeListener.onSuccess(null);
                    }
                } else {
                    // A result code other than 0 or 1, like a null reply, only shows the failure
                    // toast and calls nothing.
                    ToastUtils.showShort(R.string.txt_im_tf_user_vir_phne_fail);
                }
            } else {
                ToastUtils.showShort(R.string.txt_im_tf_user_vir_phne_fail);
            }
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void call(Subscriber<? super BaseRoot<String>> subscriber) {

        String mobile = UserProfile.instance().getMobile();

        RetrofitSingleton.create(NewRentTFUrlService.class).getTFUserVirPhone(mobile).subscribe(subscriber);
    }

    public interface SubscribeListener {
        void onSuccess(String virtualPhone);
    }
}
