/*
 * Asks whether the current user is subscribed to one news column and shows the answer on a button
 * and through a listener. The object is both the RxJava OnSubscribe and the Subscriber. Its call
 * method sends the request with the current city key and user id, and its Subscriber side handles
 * the reply. A reply counts as subscribed only when result is 1 and data status is 1. Every other
 * reply, and any error, shows the unsubscribed state.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsColumnSub;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

public class GetNewsColumnSubAction extends Subscriber<BaseRoot<NewsColumnSub>> implements Observable.OnSubscribe<BaseRoot<NewsColumnSub>> {


    private Context mContext;

    private String columnLabel;


    private String updatetime;
    private Button mBtnRewardSubscribe;



    private SubscribeListener subscribeListener;

    public GetNewsColumnSubAction(Context context, String columnLabel, String updatetime, Button btnRewardSubscribe,
                                  SubscribeListener subscribeListener) {
        this.mContext = context;
        this.subscribeListener = subscribeListener;
        this.columnLabel = columnLabel;
        this.updatetime = updatetime;
        this.mBtnRewardSubscribe = btnRewardSubscribe;

    }

    @Override
    public void onError(Throwable e) {
        // Errors reset the button to unsubscribed and call onFail, without the destroyed-Activity
        // check that onNext uses.
        setSubBtnStatus(0);
        if (subscribeListener != null) {
            subscribeListener.onFail();
        }


    }

    @Override
    public void onNext(BaseRoot<NewsColumnSub> root) {
        // mContext must be an Activity, because it is cast without a check; once that Activity is
        // destroyed, the reply is dropped with no button change or callback.
        if (mContext != null && !((Activity) mContext).isDestroyed()){
            if (root != null && root.getResult() == 1) {
                if(root.getData() != null && root.getData().getStatus() == 1) {
                    setSubBtnStatus(1);
                    if (subscribeListener != null)
                        subscribeListener.onColumnSub(1);
                } else {
                    setSubBtnStatus(0);
                    if (subscribeListener != null)
                        subscribeListener.onColumnSub(0);
                }

            } else {
                setSubBtnStatus(0);
                if (subscribeListener != null)
                    subscribeListener.onColumnSub(0);
            }
        }


    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void call(Subscriber<? super BaseRoot<NewsColumnSub>> subscriber) {

        String cityKey= CityManager.getInstance().getCityKey();
        String passportid=UserProfile.instance().getUserId();

        // The subscriber passed in, which need not be this object, receives the events of the
        // Retrofit observable.
        RetrofitSingleton.create(BaseUrlService.class).fetchNewsColumnSub(cityKey,passportid,columnLabel,updatetime)
                         .subscribe(subscriber);
    }

    public interface SubscribeListener {
        /**
         * 栏目订阅 0、取消 ；1、订阅
         */
        void onColumnSub(int subStatus);

        void onFail();
    }

    private void setSubBtnStatus(int subStatus){
        // A null button is allowed; only the button update is skipped, and the listener is still
        // called.
        if (mBtnRewardSubscribe == null) {
            return;
        }
        // A value of 1 selects the button and shows the subscribed text; any other value, such as
        // 0, deselects it and shows the default text.
        if (1 == subStatus) {
            mBtnRewardSubscribe.setText(mContext.getResources().getString(R.string.news_column_sub_text1));
            mBtnRewardSubscribe.setSelected(true);
        } else {
            mBtnRewardSubscribe.setText(mContext.getResources().getString(R.string.news_column_sub_text));
            mBtnRewardSubscribe.setSelected(false);
        }
    }
}
