/*
 * Signs a user up for a line event with name, mobile and party size, and reports the outcome. The
 * static signUp runs the request through RxAndroidUtils.asyncAndDialog with a loading text, then
 * toasts the result, records success or failure with AnalyticsAgent, and on success broadcasts a
 * sign-up intent. The instance form holds the same fields and a listener set through setmListener,
 * and execute passes them to signUp. The listener must be set before execute to get callbacks.
 */
package com.jalrarix.news.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.functions.Action1;

public class SignUpTask {
    private final Context context;
    private String e_id;
    private String name;
    private String mobile;
    private String numPerson;

    private SignUpListener mListener;

    public SignUpTask(Context context, String e_id, String name, String mobile, String numPerson) {
        this.context = context;
        this.e_id = e_id;
        this.name = name;
        this.mobile = mobile;
        this.numPerson = numPerson;
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException before
     * the request starts.
     */
    public static void signUp(Context context, String e_id, String name, String mobile, String numPerson, SignUpListener mSignUpListener) {
        RetrofitSingleton.create(BaseUrlService.class)
                .lineEventSignUp(e_id, name, mobile, numPerson)
                .compose(RxAndroidUtils.<BaseRoot<Object>>asyncAndDialog((Activity) context, context.getString(R.string.line_event_signup_loading)))
                .subscribe(new Action1<BaseRoot<Object>>() {
                    @Override
                    public void call(BaseRoot<Object> result) {
                        if (result != null) {
                            // A result code of 1 is success: toast, analytics with "成功",
                            // broadcast, then onSuccess, in that order.
                            if (result.getResult() == 1) {//报名成功
                                Toast.makeText(context, R.string.line_event_signup_success, Toast.LENGTH_SHORT).show();
                                // The analytics page name is the class name of the route resolved
                                // through ARouter and NewsUtils, and the event id is reported with
                                // it.
                                AnalyticsAgent.onReportResult(NewsUtils.aPostcard2ClassType(ARouter.getInstance().build("/news/houseQuickTopicHome")).getName(), e_id, context.getString(R.string.text_new_house_line_sign_up), "成功");
                                // Screens that register for this action can refresh their sign-up
                                // state after a successful sign-up.
                                context.sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.sign"));
                                if (mSignUpListener != null) {
                                    mSignUpListener.onSuccess();
                                }
                            } else {
                                // A non-1 code shows the server's message and calls onFailed.
                                AnalyticsAgent.onReportResult(NewsUtils.aPostcard2ClassType(ARouter.getInstance().build("/news/houseQuickTopicHome")).getName(), e_id, context.getString(R.string.text_new_house_line_sign_up), "失败");
                                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                if (mSignUpListener != null) {
                                    mSignUpListener.onFailed();
                                }
                            }
                        } else {
                            // A null body logs failure and shows a generic toast but calls neither
                            // listener method.
                            AnalyticsAgent.onReportResult(NewsUtils.aPostcard2ClassType(ARouter.getInstance().build("/news/houseQuickTopicHome")).getName(), e_id, context.getString(R.string.text_new_house_line_sign_up), "失败");
                            Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A request error also logs failure and toasts without calling the
                        // listener, so onFailed covers only server-rejected sign-ups.
                        AnalyticsAgent.onReportResult(NewsUtils.aPostcard2ClassType(ARouter.getInstance().build("/news/houseQuickTopicHome")).getName(), e_id, context.getString(R.string.text_new_house_line_sign_up), "失败");
                        Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void execute() {
        // Uses whatever listener is set at call time; with none, only toasts, analytics and the
        // broadcast happen.
        signUp(context, e_id, name, mobile, numPerson, mListener);
    }


    public void setmListener(SignUpListener mListener) {
        this.mListener = mListener;
    }

    public void showToast(int id) {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    public interface SignUpListener {
        void onSuccess();

        void onFailed();
    }
}
