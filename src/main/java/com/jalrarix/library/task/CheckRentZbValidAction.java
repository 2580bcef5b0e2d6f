/*
 * Asks the server whether a rent_id and zb_id pair is valid and calls
 * OnCheckResultListener.onSuccess when it is. The class is both the OnSubscribe, whose call starts
 * the Retrofit request and forwards it to the given subscriber, and the Subscriber that handles
 * the outcome. One instance can therefore serve as the source and the receiver. Failures and
 * non-success replies show a short toast instead.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import rx.Observable;
import rx.Subscriber;

/**
 * 租房 zb 有效性校验 action
 */
public class CheckRentZbValidAction extends Subscriber<BaseRoot<Object>> implements Observable.OnSubscribe<BaseRoot<Object>> {

    private Context mContext;
    private String rent_id;
    private String zb_id;
    private OnCheckResultListener onCheckResultListener;

    public CheckRentZbValidAction(Context mContext, String rent_id, String zb_id, OnCheckResultListener onCheckResultListener) {
        this.mContext = mContext;
        this.rent_id = rent_id;
        this.zb_id = zb_id;
        this.onCheckResultListener = onCheckResultListener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort("操作失败");
    }

    @Override
    public void onNext(BaseRoot<Object> result) {
        // A reply arriving after the Activity has closed is dropped, with no toast and no listener
        // call.
        if (mContext == null || (mContext instanceof Activity && (Utils.isActivityCLosed((Activity) mContext)))) {
            return;
        }
        // ApiUtils.isSuccess decides success. Otherwise the server message is shown, or 操作失败 when
        // the message is empty or the body is null.
        if (ApiUtils.isSuccess(result)) {
            if (onCheckResultListener != null) {
                onCheckResultListener.onSuccess();
            }
        } else {
            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showShort(result.getMsg());
            } else {
                ToastUtils.showShort("操作失败");
            }
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<Object>> subscriber) {
        // No scheduler is set here, so the thread the request runs on depends on what the caller
        // adds.
        RetrofitSingleton.create(NewRentUrlService.class).checkRentZbValid(rent_id, zb_id).subscribe(subscriber);
    }

    public interface OnCheckResultListener {
        void onSuccess();
    }
}
