/*
 * Sends an IM-originated message request for a user accid and a house id, and notifies a listener
 * when the server reports success. The class can play both roles of an Rx pipeline: call forwards
 * the sendMsgFromIm response to whatever subscriber it is given, and onNext filters that response.
 * Completion and errors are ignored, so a failed request produces no callback.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import rx.Observable;
import rx.Subscriber;

public class SendMsgFromIMAction extends Subscriber<BaseRoot<Object>> implements Observable.OnSubscribe<BaseRoot<Object>> {

    private Context mContext;
    private String accid;//用户ＩＤ
    private String house_id;//房源ＩＤ
    private OnSendMsgResultListener onSendMsgResultListener;

    public SendMsgFromIMAction(Context mContext, String accid, String house_id, OnSendMsgResultListener onSendMsgResultListener) {
        this.mContext = mContext;
        this.accid = accid;
        this.house_id = house_id;
        this.onSendMsgResultListener = onSendMsgResultListener;
    }

    @Override
    public void call(Subscriber<? super BaseRoot<Object>> subscriber) {
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .sendMsgFromIm(accid,house_id)
                .subscribe(subscriber);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(BaseRoot<Object> baseRoot) {
        // Drops the result when there is no context, or when the context is an Activity that Utils
        // reports as closed, so the listener never runs against a dead screen.
        if(mContext==null||(mContext instanceof Activity)&& Utils.isActivityCLosed((Activity) mContext)) return;
        if(ApiUtils.isSuccess(baseRoot)&&onSendMsgResultListener!=null)onSendMsgResultListener.onSuccess();
    }

    public interface OnSendMsgResultListener {
        void onSuccess();
    }
}
