/*
 * Subscribes the current user to a news column label, or cancels that subscription when cancel is
 * 1, and reports the outcome. call sends the city key, user id, mobile number and cancel flag, and
 * this same object then acts as the RxJava Subscriber for the reply. A successful reply flips the
 * button and calls onSubLable with the new state. Failures show a toast that matches the request
 * kind and call onFail.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

public class GetNewsSubLabelAction extends Subscriber<BaseRoot<String>> implements Observable.OnSubscribe<BaseRoot<String>> {


    private Context mContext;

    private String columnLabel;

    /**
     * A value of 1 asks to cancel an existing subscription; any other value is treated as a
     * subscribe request.
     */
    private int cancel;

    private Button mBtnRewardSubscribe;



    private SubscribeListener subscribeListener;

    public GetNewsSubLabelAction(Context context, String columnLabel, int cancel, Button btnRewardSubscribe,
                                 SubscribeListener subscribeListener) {
        this.mContext = context;
        this.subscribeListener = subscribeListener;
        this.columnLabel = columnLabel;
        this.cancel = cancel;
        this.mBtnRewardSubscribe = btnRewardSubscribe;

    }

    @Override
    public void onError(Throwable e) {
        // Errors choose the toast by request kind and call onFail, even when the Activity is
        // already gone.
        if (1 == cancel) {
            ToastUtils.showShort(R.string.news_column_cancel_sub_fail_text);
        } else {
            ToastUtils.showShort(R.string.news_column_sub_fail_text);
        }
        if (subscribeListener != null) {
            subscribeListener.onFail();
        }


    }

    @Override
    public void onNext(BaseRoot<String> root) {
        // mContext must be an Activity, because it is cast without a check; a destroyed Activity
        // gets no toast, button change or callback.
        if (mContext != null && !((Activity) mContext).isDestroyed()){
            if (root != null) {
                // Any non-null reply shows the server message first, whether or not result is 1.
                ToastUtils.showShort(root.getMsg());
                if (1 == root.getResult()) {
                    int subStatus;
                    // The new state is the opposite of the request: cancel 1 with result 1 gives
                    // state 0, and cancel 0 with result 1 gives state 1.
                    if (1 == cancel) {
                        subStatus = 0;
                        setSubBtnStatus(0);
                    } else {
                        subStatus = 1;
                        setSubBtnStatus(1);
                    }
                    if (subscribeListener != null) {
                        subscribeListener.onSubLable(subStatus);
                    }
                    // Returning here keeps a success from also reaching onFail below.
                    return;
                }
            } else {
                if (1 == cancel) {
                    ToastUtils.showShort(R.string.news_column_cancel_sub_fail_text);
                } else {
                    ToastUtils.showShort(R.string.news_column_sub_fail_text);
                }
            }
            // This is reached by a null reply or by a result other than 1. A null reply has added
            // a fixed failure toast, while a non-1 result has already shown the server message.
            if (subscribeListener != null) {
                subscribeListener.onFail();
            }
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void call(Subscriber<? super BaseRoot<String>> subscriber) {
        String cityKey= CityManager.getInstance().getCityKey();
        String passportid= UserProfile.instance().getUserId();
        String mobile =  UserProfile.instance().getMobile();
        RetrofitSingleton.create(BaseUrlService.class).fetchNewsSubLabel(cityKey,passportid,columnLabel,mobile,cancel)
                .subscribe(subscriber);
    }

    public interface SubscribeListener {
        /**
         * 栏目订阅 0、取消 ；1、订阅
         */
        void onSubLable(int subStatus);

        void onFail();
    }

    private void setSubBtnStatus(int subStatus){
        if (mBtnRewardSubscribe == null) {
            return;
        }
        if (1 == subStatus) {
            mBtnRewardSubscribe.setText(mContext.getResources().getString(R.string.news_column_sub_text1));
            mBtnRewardSubscribe.setSelected(true);
        } else {
            mBtnRewardSubscribe.setText(mContext.getResources().getString(R.string.news_column_sub_text));
            mBtnRewardSubscribe.setSelected(false);
        }
    }
}
