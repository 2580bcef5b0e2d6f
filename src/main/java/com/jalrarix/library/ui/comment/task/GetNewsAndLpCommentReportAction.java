/*
 * Sends a report against a comment and shows the outcome as a toast. The object plays two roles.
 * As the Observable.OnSubscribe, its call builds a signed Retrofit report request and subscribes
 * the given subscriber to it. As the Subscriber, it handles the reply in onNext and onError.
 * Building an instance logs one Comment-Report click to AnalyticsAgent.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.ReportBean;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

public class GetNewsAndLpCommentReportAction extends Subscriber<BaseRoot<ReportBean>> implements Observable.OnSubscribe<BaseRoot<ReportBean>> {

    private Context mContext;

    private String id;

    private String type;

    private OnReprotListener onReprotListener;

    /**
     * id names the reported item and type goes to the server unchanged; the listener is told only
     * about a successful report.
     */
    public GetNewsAndLpCommentReportAction(Context context, String id, String type, OnReprotListener onReprotListener) {
        this.mContext = context;
        this.id = id;
        this.type = type;
        this.onReprotListener = onReprotListener;
        AnalyticsAgent.onCustomClick(context.getClass().getName(),
                "Comment-Report", null,
                context.getClass().getName());
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort("举报失败");
    }

    @Override
    public void onNext(BaseRoot<ReportBean> result) {

        // A reply that arrives after the Context is gone, or after Utils.isActivityCLosed reports
        // its Activity closed, is dropped with no toast and no callback.
        if (mContext == null || (mContext instanceof Activity
                && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }

        if (result != null) {
            // A result code of 1 means success; the listener gets the id from the returned
            // ReportBean, or null when the reply carries no data.
            if (result.getResult() == 1 && onReprotListener != null) {
                String reportId = result.getData() == null ? null : result.getData().getId();
                onReprotListener.onResult(reportId);
            }
            // A non-empty server message is shown whatever the result code; otherwise a fixed
            // success or failure text is chosen from the code.
            if (!TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showShort(result.getMsg());
            } else {
                if (result.getResult() == 1)
                    ToastUtils.showShort("举报成功");
                else
                    ToastUtils.showShort("举报失败");
            }
        } else {
            ToastUtils.showShort("举报失败");
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<ReportBean>> subscriber) {
        String city = CityManager.getInstance().getCityKey();
        String userid = UserProfile.instance().getUserId();
        // The request is signed with an MD5 hash of the city key, comment id and user id joined by
        // '|' and followed by a fixed trailing string; for example, city bj, id 42 and user 7 hash
        // bj|42|7| plus that string.
        String apiAuth = MD5Util.GetMD5Code(city + "|" + id + "|" + userid + "|" + "API_SIGN_SALT");
        String devId = AppProfile.instance().getDeviceID();
        RetrofitSingleton.create(NewsCommentsNewUrlService.class).report(
                city,
                id,
                type,
                userid,
                apiAuth,
                1).subscribe(subscriber);
    }

    @Override
    public void onCompleted() {
    }

    public interface OnReprotListener {
        void onResult(String id);
    }
}
