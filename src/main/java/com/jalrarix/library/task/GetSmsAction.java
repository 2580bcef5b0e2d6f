/*
 * Sends an SMS subscription request for the given h_id and h_channel, using the user's mobile
 * number; the action selects, adds or removes. The object is both the RxJava OnSubscribe and the
 * Subscriber. On result "1", add and away requests show the server message in a dialog, and the
 * listener gets onSuccess. Any other result shows the message and calls onFail. A null reply shows
 * a fixed failure text for add or away before onFail.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.taofang.net.http.BaseUrlService;

import rx.Observable;
import rx.Subscriber;

public class GetSmsAction extends Subscriber<MessageSend> implements Observable.OnSubscribe<MessageSend> {

    public static final String SMS_ADD = "add";
    public static final String SMS_AWAY = "away";
    public static final String SMS_SELECT = "select";

    private Context mContext;
    private String h_id;//楼盘id
    private String h_channel;//楼盘频道
    private String action;//短信请求类型 select 查询 add 订阅  away 取消订阅    


    private SubscribeListener subscribeListener;

    public GetSmsAction(Context context, String h_id, String h_channel, String action,
                        SubscribeListener subscribeListener) {
        this.mContext = context;
        this.h_id = h_id;
        this.h_channel = h_channel;
        this.action = action;
        this.subscribeListener = subscribeListener;

    }

    @Override
    public void onError(Throwable e) {
        if (subscribeListener != null) {
            subscribeListener.onFail();
        }


    }

    @Override
    public void onNext(MessageSend messageSend) {
        if (messageSend != null) {
            // The result is compared as the string "1", not as a number.
            if ("1".equals(messageSend.getResult())) {
                // A select request, or an empty action, succeeds quietly without a dialog.
                if (!TextUtils.isEmpty(action) && !SMS_SELECT.equals(action)) {
                    showNoticeDialog(messageSend.getMsg());
                }
                if (subscribeListener != null) {
                    subscribeListener.onSuccess(messageSend);
                    // Returning here keeps a success from reaching onFail; with no listener set, a
                    // success falls through to the onFail check, which then does nothing.
                    return;
                }
            } else {
                showNoticeDialog(messageSend.getMsg());
            }
        } else {
            // A null reply for select or any other action shows no dialog and goes straight to
            // onFail.
            if (SMS_ADD.equals(action)) {
                showNoticeDialog(mContext.getString(R.string.text_operate_failed));
            } else if (SMS_AWAY.equals(action)) {
                showNoticeDialog(mContext.getString(R.string.text_operate_away_failed));
            }
        }

        if (subscribeListener != null) {
            subscribeListener.onFail();
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void call(Subscriber<? super MessageSend> subscriber) {

        String mobile = UserProfile.instance().getMobile();

        RetrofitSingleton.create(BaseUrlService.class).GetSms(mobile, h_id, h_channel, action).subscribe(subscriber);
    }

    public interface SubscribeListener {
        void onSuccess(MessageSend messageSend);

        void onFail();
    }


    private void showNoticeDialog(String msg) {
        CustomDialogUtil.showNoticeDialog(mContext, msg, mContext.getString(R.string.dialog_button_ok), null);
    }
}
