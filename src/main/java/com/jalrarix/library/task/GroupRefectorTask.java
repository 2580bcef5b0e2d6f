/*
 * Submits a sign-up form for one of several activity types to the backend and shows the outcome to
 * the user. The constructors capture the form fields. `fetchData` picks a service call by `type`,
 * wraps it with `RxAndroidUtils.asyncAndDialog` using `loadingTip`, and handles the single
 * `BaseRoot` in `onNext`. There it reports an analytics result, shows a notice dialog or a toast,
 * and calls `onFinish`. The dialog's confirm listener then either finishes a
 * `TaofanghuiSignUpActivity` host or calls `onFinish` again with null. `setLoadingTip` and
 * `setOnFinish` only take effect if called before `fetchData`.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.interfaces.TaskFinishListener;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.NewHouseActSignUpActivity;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.taofanghui.TaofanghuiSignUpActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 报名团购
 */
public class GroupRefectorTask {
    /**
     * Host activity for the loading dialog, toasts and notice dialog; its concrete class also
     * changes behaviour, because some host types skip handling or get finished on confirm.
     */
    private Activity context;
    private String id;
    private String channel;
    private String type;
    private String loadingTip = "加载中...";
    private String truename;
    /**
     * Only the longer constructors fill `money`, `signNo` and `signDate`, so with the
     * five-argument constructor these stay null and are sent as null for the types that use them.
     */
    private String mobile;
    private String money;
    private String signDate;
    private String signNo;
    /**
     * On success this can fire twice: first from `onNext` with the response, then with null when
     * the notice dialog is confirmed, unless the host is `TaofanghuiSignUpActivity`.
     */
    private TaskFinishListener<BaseRoot> onFinish;
    /**
     * Holds the `Subscription` returned by `fetchData`, so the request can be unsubscribed later.
     */
    private Subscription subscription;

    /**
     * Leaves `channel`, `money`, `signNo` and `signDate` null.
     */
    public GroupRefectorTask(Activity act, String id, String type,
                             String truename, String mobile) {
        this.context = act;
        this.id = id;
        this.type = type;
        this.truename = truename;
        this.mobile = mobile;
    }

    /**
     * The `money` argument is reused. For "anjd" it is the loan amount; for any other type it
     * becomes `signNo`, e.g. type "kft" with money "3" sends "3" as the last argument of
     * `lineEventSignUp`.
     */
    public GroupRefectorTask(Activity act, String id, String type,
                             String truename, String mobile, String money,
                             String signDate) {
        this.context = act;
        this.id = id;
        this.type = type;
        this.truename = truename;
        this.mobile = mobile;
        if ("anjd".equals(type)) {
            this.money = money;
        } else {
            this.signNo = money;
        }

        // An empty `signDate` leaves the field null instead of storing the empty string.
        if (!TextUtils.isEmpty(signDate))
            this.signDate = signDate;
    }

    /**
     * Same as the seven-argument constructor, plus `channel`, which only the "yykf" and "vipkf"
     * maps read.
     */
    public GroupRefectorTask(Activity act, String id, String channel, String type,
                             String truename, String mobile, String money,
                             String signDate) {
        this.context = act;
        this.id = id;
        this.channel = channel;
        this.type = type;
        this.truename = truename;
        this.mobile = mobile;
        if ("anjd".equals(type)) {
            this.money = money;
        } else {
            this.signNo = money;
        }

        if (!TextUtils.isEmpty(signDate))
            this.signDate = signDate;
    }

    public void setLoadingTip(String loadingTip) {
        this.loadingTip = loadingTip;
    }

    public void showToast(String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void setOnFinish(TaskFinishListener<BaseRoot> finish) {
        this.onFinish = finish;
    }

    /**
     * `type` must be non-null, since `type.equals` is called on it directly. A type matching no
     * branch leaves `observable` null, so nothing is sent and no callback runs.
     */
    public void fetchData() {
        Observable observable = null;
        if (type.equals("house") || type.equals("tlf") || type.equals("tjf")
                || type.equals("coupon") || type.equals("decoration") || type.equals("taofanghui")) {
            observable = RetrofitSingleton.create(BaseUrlService.class)
                    .signUp(id,
                            type,
                            truename,
                            mobile,
                            UserProfile.instance().getUserId());
        } else if (type.equals("event") || type.equals("event_secondhouse")) {
            // Both event types are sent to the server as "event_line".
            observable = RetrofitSingleton.create(BaseUrlService.class)
                    .signUp(id,
                            "event_line",
                            truename,
                            mobile,
                            UserProfile.instance().getUserId());
        } else if (type.equals("group")) {
            // "group" is sent as "house".
            observable = RetrofitSingleton.create(BaseUrlService.class)
                    .signUp(id,
                            "house",
                            truename,
                            mobile,
                            UserProfile.instance().getUserId());
        } else if (type.equals("kft")) {
            observable = RetrofitSingleton.create(BaseUrlService.class)
                    .lineEventSignUp(id,
                            truename,
                            mobile,
                            signNo);
        } else if (type.equals("anjd")) {
            // Argument order here is id, name, money, mobile, unlike the `signUp` calls.
            observable = RetrofitSingleton.create(BaseUrlService.class)
                    .anJiaDai(id, truename, money, mobile);
        } else if (type.equals("yykf")) {
            Map<String, String> map = new HashMap<>();
            map.put("a_id", id);
            // The `h_channel` key is added only when a channel was supplied.
            if (!TextUtils.isEmpty(channel)) {
                map.put("h_channel", channel);
            }
            map.put("a_name", truename);
            map.put("a_tel", mobile);
            map.put("a_num", signNo);
            observable = RetrofitSingleton.create(BaseUrlService.class)
                    .submitAppointLookHouse(map);
        } else if (type.equals("vipkf")) {
            Map<String, String> map = new HashMap<>();
            map.put("a_id", id);
            if (!TextUtils.isEmpty(channel)) {
                map.put("h_channel", channel);
            }
            map.put("a_name", truename);
            map.put("a_tel", mobile);
            map.put("a_num", signNo);
            // Same map as "yykf", with an extra "type" entry marking it as "vipkf".
            map.put("type", "vipkf");
            observable = RetrofitSingleton.create(BaseUrlService.class)
                    .submitAppointLookHouse(map);
        } else if (type.equals("bespeak")) {
            // The reservation request uses its own key names and sends `signDate`, not `signNo`.
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("name", truename);
            map.put("tel", mobile);
            map.put("bespeakinfo", signDate);
            observable = RetrofitSingleton.create(BaseUrlService.class)
                    .submitReserve(map);
        }

        if (observable != null) {
            subscription = observable.compose(RxAndroidUtils.asyncAndDialog(context, loadingTip))
                    .subscribe(new Subscriber<BaseRoot>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Errors only record a failed analytics result; no toast is shown and
                    // `onFinish` is not called.
                    AnalyticsAgent.onReportResult(NewHouseDetailActivity.class.getName(), id, context.getString(R.string.text_tlf_title), "失败");
                }

                @Override
                public void onNext(BaseRoot baseRoot) {
                    // When the host is `NewHouseActSignUpActivity`, the response is ignored
                    // entirely: no analytics, message or callback.
                    if (!(context instanceof NewHouseActSignUpActivity)) {
                        if (baseRoot != null) {

                            // A result of 1 counts as success. On success the server message is
                            // shown in a dialog; any other value shows it as a toast.
                            if (baseRoot.getResult() == 1) {
                                AnalyticsAgent.onReportResult(NewHouseDetailActivity.class.getName(), id, context.getString(R.string.text_tlf_title), "成功");
                                CustomDialogUtil.showNoticeDialog(context, baseRoot.getMsg(), context.getString(R.string.dialog_button_ok), confirmDialogListener);
                            } else {
                                AnalyticsAgent.onReportResult(NewHouseDetailActivity.class.getName(), id, context.getString(R.string.text_tlf_title), "失败");
                                showToast(baseRoot.getMsg());
                            }

                            // Runs for both success and failure results, passing the response.
                            if (onFinish != null) {
                                onFinish.onFinish(baseRoot);
                            }
                        } else {
                            // A null body shows a generic failure toast and does not call
                            // `onFinish`.
                            AnalyticsAgent.onReportResult(NewHouseDetailActivity.class.getName(), id, context.getString(R.string.text_tlf_title), "失败");
                            showToast(R.string.text_failue_work);
                        }
                    }
                }
            });
        }
    }
    /**
     * Passed to the notice dialog on success.
     */
    ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener() {
        @Override
        public void onPositive(DialogInterface dialog) {
            // A `TaofanghuiSignUpActivity` host is closed; any other host gets `onFinish(null)`,
            // so listeners must accept a null argument.
            if (context instanceof TaofanghuiSignUpActivity) {
                context.finish();
            } else {
                if (onFinish != null) {
                    onFinish.onFinish(null);
                }
            }

        }

        @Override
        public void onNegative(DialogInterface dialog) {

        }
    };

    private void doUnsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
