/*
 * Requests an SMS verification code for a mobile number. On success it turns verifyTV into a
 * countdown that blocks repeat requests until the countdown ends. The SmsCodeTaskType chooses the
 * endpoint, and a null type falls through to the default BaseUrlService call. Type-specific
 * responses are rewrapped as BaseRoot<String>, and exceptions produce an empty BaseRoot rather
 * than null. While counting, TimeCount owns the label: onTick disables it and shows the seconds
 * left, and onFinish re-enables it with retry text.
 */
package com.jalrarix.library.task.user;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.type.SmsCodeTaskType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.KanfangUrlService;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.XQDTUrlService;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.CacheControl;

public class SmsCodeTask extends CommonAsyncTask<BaseRoot<String>> {

    /**
     * Countdown length in ms, 60000 by default; only the constructor that takes millisInFuture
     * changes it.
     */
    private long millisInFuture = 1000 * 60;
    private CustomProgressDialog dialog;
    private TextView verifyTV;
    private String mobile;
    private TimeCount time;
    /**
     * Left null by the first three constructors, which routes the request to the default endpoint.
     */
    SmsCodeTaskType type;

    public SmsCodeTask(Context context) {
        super(context);
    }

    public SmsCodeTask(Context context, int loadingresid) {
        super(context, loadingresid);
    }

    /**
     * Shows the supplied dialog immediately, so dialog must be non-null here and in the
     * type-taking constructor.
     */
    public SmsCodeTask(Context context, String mobile, CustomProgressDialog dialog,
                       TextView verifyTV, long millisInFuture) {
        super(context);

        this.mobile = mobile;
        this.dialog = dialog;
        this.dialog.show();
        this.verifyTV = verifyTV;
        this.millisInFuture = millisInFuture;
    }

    public SmsCodeTask(Context context, String mobile, CustomProgressDialog dialog,
                       TextView verifyTV, SmsCodeTaskType type) {
        super(context);

        this.mobile = mobile;
        this.dialog = dialog;
        this.dialog.show();
        this.verifyTV = verifyTV;
        this.type = type;
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot<String> paramResult) {
        // A cancelled task leaves all cleanup to onCancelled.
        if (this.isCancelled()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        if (paramResult != null) {
            if (paramResult.getResult() == 1) {
                // 开始计时
                time = new TimeCount(millisInFuture, 1000);
                time.start();
                Toast.makeText(context, R.string.text_code_success, Toast.LENGTH_SHORT).show();
                verifyTV.setText("");
            } else if (!TextUtils.isEmpty(paramResult.getMsg())) {
                Toast.makeText(context, paramResult.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(
                    context.getApplicationContext(),
                    R.string.text_failue_work,
                    Toast.LENGTH_SHORT).show();
            if (time != null) {
                // Calling onFinish directly restores the clickable retry label, which cancel alone
                // would not do.
                time.cancel();
                time.onFinish();
            }
        }
    }

    @Override
    public BaseRoot<String> onDoInBackgroup() throws IOException {
        if (this.isCancelled()) {
            return null;
        }
        try {
            if(type == SmsCodeTaskType.PUBLISH){
                // The service returns an untyped BaseRoot, so only result and message are copied
                // into a new BaseRoot<String>. A null body makes dataRoot.getResult() throw, which
                // lands in the catch below.
                BaseRoot dataRoot = RetrofitSingleton.create(NewRentTFUrlService.class)
                        .getChangeMobileCode(mobile)
                        .execute()
                        .body();
                BaseRoot<String> baseRoot = new BaseRoot<>();
                baseRoot.setResult(dataRoot.getResult());
                baseRoot.setMsg(dataRoot.getMsg());
                return baseRoot;
            }else if(type == SmsCodeTaskType.PUBLISH_RENT){
                BaseRoot dataRoot = RetrofitSingleton.create(XQDTUrlService.class)
                        .getValidateCode(mobile)
                        .execute()
                        .body();
                BaseRoot<String> baseRoot = new BaseRoot<>();
                baseRoot.setResult(dataRoot.getResult());
                baseRoot.setMsg(dataRoot.getMsg());
                return baseRoot;
            }else if(type == SmsCodeTaskType.LINEEVENTDEMAND){
                // The two event types call the same endpoint, distinguished by "1" or "2", and
                // bypass the cache.
                BaseRoot dataRoot = RetrofitSingleton.create(KanfangUrlService.class)
                        .getKanfanggetCode(mobile,"1")
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
                BaseRoot<String> baseRoot = new BaseRoot<>();
                baseRoot.setResult(dataRoot.getResult());
                baseRoot.setMsg(dataRoot.getMsg());
                return baseRoot;
            }else if(type == SmsCodeTaskType.NEWLINEEVENTSIGNUP){
                BaseRoot dataRoot = RetrofitSingleton.create(KanfangUrlService.class)
                        .getKanfanggetCode(mobile,"2")
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
                BaseRoot<String> baseRoot = new BaseRoot<>();
                baseRoot.setResult(dataRoot.getResult());
                baseRoot.setMsg(dataRoot.getMsg());
                return baseRoot;
            }
            return RetrofitSingleton.create(BaseUrlService.class)
                    .getValidateCode(mobile,"codesign","0")
                    .execute()
                    .body();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns a non-null BaseRoot. Only a ConnectException sets result 0 and
            // the no-network message; other exceptions return the object as BaseRoot's constructor
            // left it.
            BaseRoot<String> baseRoot = new BaseRoot<>();
            if(e instanceof ConnectException){
                baseRoot.setResult(0);
                baseRoot.setMsg(context.getString(R.string.text_no_network));
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            return baseRoot;
        }

    }

    @Override
    protected void onCancelled() {
        // Releases the dialog and stops any running countdown, then calls onFinish so the label
        // ends clickable with retry text.
        super.onCancelled();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (time != null) {
            time.cancel();
            time.onFinish();

            time = null;
        }
    }

    /**
     * An inner class so it can reach verifyTV and context; the selected state marks the label
     * while the countdown runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            verifyTV.setSelected(true);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            verifyTV.setSelected(false);
            verifyTV.setText(context.getResources().getString(R.string.bbs_register_getcode_retry));
            verifyTV.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            verifyTV.setClickable(false);
            // Integer division floors the value, so 42500 ms left shows "42秒".
            verifyTV.setText(millisUntilFinished / 1000 + "秒");

        }
    }
}
