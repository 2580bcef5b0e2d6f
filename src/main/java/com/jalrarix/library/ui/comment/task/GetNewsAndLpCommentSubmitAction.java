/*
 * Submits a comment or reply on either a news article or a house listing, and handles the server's
 * answer, including its request to confirm flagged wording. The object is both the OnSubscribe,
 * whose call sends the signed request, and the Subscriber, whose onNext interprets the reply. The
 * constructor fixes which endpoint call uses. The first constructor sets commentType to the news
 * value and sends through submitZx. Every other constructor ends in the fifteen-argument one,
 * which sets the house value and sends through submitLp. onRepayConfirmDialog hands back "1" as a
 * repayconfirm value, the same parameter that every constructor accepts.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CommentSensitiveWordsBean;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 资讯及楼盘评论提交
 * analyticsType: 计数统计字段区分，可以为null不计数
 * commentType: type_news_comment为资讯详情评论， type_lp_comment为楼盘评论
 */
public class GetNewsAndLpCommentSubmitAction extends Subscriber<BaseRoot<List<CommentSensitiveWordsBean>>>
        implements Observable.OnSubscribe<BaseRoot<List<CommentSensitiveWordsBean>>> {

    private Context mContext;

    private String id;
    private String channel;
    private String content;
    /**
     * category is set only by the news constructor and sent only by submitZx; the house
     * constructors leave it at 0.
     */
    private int category;
    private String pid;
    private String repayid;
    private String images;
    private String priceScore;
    private String placeScore;
    private String trafficScore;
    private String infrastructureScore;
    private String environmentScore;

    /**
     * repayconfirm is sent with every submission, and each constructor overwrites this default
     * with its argument.
     */
    private String repayconfirm = "0";


    private CommentCallbackListener commentCallbackListener;
    /**
     * Decides the endpoint in call: the news value selects submitZx, and any other value selects
     * submitLp.
     */
    private String commentType = "type_news_comment";

    /**
     * News comment or reply: channel and the five scores stay null, since submitZx does not send
     * them.
     */
    public GetNewsAndLpCommentSubmitAction(Context context, String id, String content, int category, String pid,
                                           String repayid, String images, String repayconfirm, String analyticsType,
                                           CommentCallbackListener commentCallbackListener) {
        this.mContext = context;
        this.commentType = "type_news_comment";
        this.id = id;
        this.content = content;
        this.category = category;
        this.pid = pid;
        this.repayid = repayid;
        this.images = images;
        this.repayconfirm = repayconfirm;
        this.commentCallbackListener = commentCallbackListener;
        setAnalyticsAgent(context, analyticsType);
    }

    /**
     * Delegates to the house constructor with an empty id, an empty channel and empty scores. The
     * request therefore goes through submitLp, and call signs it with pid instead of id.
     */
    public GetNewsAndLpCommentSubmitAction(Context context, String content, String pid,
                                           String repayid, String images, String repayconfirm, String analyticsType,
                                           CommentCallbackListener commentCallbackListener) {
        this(context, "", "", content, pid, repayid, images, "", "", "", "", "", repayconfirm, analyticsType, commentCallbackListener);
    }

    /**
     * House review with scores: pid and repayid are fixed at "0", and analyticsType is null, so no
     * click is logged.
     */
    public GetNewsAndLpCommentSubmitAction(Context context, String id, String channel, String content, String images,
                                           String priceScore, String placeScore, String trafficScore, String infrastructureScore,
                                           String environmentScore, String repayconfirm,
                                           CommentCallbackListener commentCallbackListener) {
        this(context, id, channel, content, "0", "0", images, priceScore,
                placeScore, trafficScore, infrastructureScore, environmentScore, repayconfirm, null, commentCallbackListener);
    }

    public GetNewsAndLpCommentSubmitAction(Context context, String id, String channel, String content, String pid,
                                           String repayid, String images, String priceScore, String placeScore, String trafficScore,
                                           String infrastructureScore, String environmentScore, String repayconfirm,String analyticsType,
                                           CommentCallbackListener commentCallbackListener) {
        this.mContext = context;
        this.commentType = "type_lp_comment";
        this.id = id;
        this.channel = channel;
        this.content = content;
        this.pid = pid;
        this.repayid = repayid;
        this.images = images;
        this.priceScore = priceScore;
        this.placeScore = placeScore;
        this.trafficScore = trafficScore;
        this.infrastructureScore = infrastructureScore;
        this.environmentScore = environmentScore;
        this.repayconfirm = repayconfirm;
        this.commentCallbackListener = commentCallbackListener;
        setAnalyticsAgent(context, analyticsType);
    }

    /**
     * Logs one click event for each of the three known analyticsType values; null or any other
     * value logs nothing.
     */
    private void setAnalyticsAgent(Context context, String analyticsType) {
        if ("type_footnavigation_comment".equals(analyticsType)) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(),
                    "NewsDetail-FootNavigation-Comment", null, context.getClass().getName());
        } else if ("type_footnavigation_commentreply".equals(analyticsType)) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(),
                    "NewsDetail-FootNavigation-Commentreply", null, context.getClass().getName());
        } else if ("type_comment_reply".equals(analyticsType)) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(),
                    "Comment-Reply", null, context.getClass().getName());
        }
    }

    /**
     * Any transport or conversion failure shows the generic request-error string, and the listener
     * is not called.
     */
    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort(R.string.text_http_request_error);
    }

    @Override
    public void onNext(BaseRoot<List<CommentSensitiveWordsBean>> result) {

        // A reply that arrives after the Context is gone or its Activity is closed is ignored
        // entirely.
        if (mContext == null || (mContext instanceof Activity
                && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }

        if (result != null) {
            if (result.getResult() == 1) {
                if (commentCallbackListener != null) {
                    commentCallbackListener.onSuccess();
                }
            } else {
                // On a failed result, the server may ask for confirmation by setting repayconfirm
                // "1" on the first data entry. The listener is then asked to show a dialog, with
                // the server message or, if that is empty, the sensitive-words string, and no
                // toast is shown. This path needs a listener; without one the code falls through
                // to the failure toast.
                if (result.getData() != null && !result.getData().isEmpty() && result.getData().get(0) != null
                        && "1".equals(result.getData().get(0).getRepayconfirm()) && commentCallbackListener != null) {
                    String msg = TextUtils.isEmpty(result.getMsg()) ? mContext.getResources().getString(R.string.comment_sensitive_words) : result.getMsg();
                    commentCallbackListener.onRepayConfirmDialog(msg, "1");
                    return;
                }
            }

            // Reached after onSuccess on success, and on failure when no confirmation was asked
            // for; a non-empty server message takes priority over the fixed texts.
            if (!TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showShort(result.getMsg());
            } else {
                if (result.getResult() == 1)
                    ToastUtils.showShort("评论成功");
                else
                    ToastUtils.showShort("评论失败");
            }
        } else {
            ToastUtils.showShort("评论失败");
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<List<CommentSensitiveWordsBean>>> subscriber) {
        String city = CityManager.getInstance().getCityKey();
        String userid = UserProfile.instance().getUserId();
        // The signature key is id, or pid when id is null or empty, as with the delegating reply
        // constructor; for example, id "" and pid "88" sign city|88|userid followed by the fixed
        // string.
        String key = TextUtils.isEmpty(id) ? pid : id;
        String apiAuth = MD5Util.GetMD5Code(city + "|" + key + "|" + userid + "|" + "API_SIGN_SALT");
        String devId = AppProfile.instance().getDeviceID();
        // submitZx sends category, while submitLp sends channel and the five scores instead; both
        // send pid, repayid, images, the device id and repayconfirm.
        if ("type_news_comment".equals(commentType)) {
            RetrofitSingleton.create(NewsCommentsNewUrlService.class).submitZx(
                    city,
                    id,
                    content,
                    userid,
                    category,
                    apiAuth,
                    1,
                    pid,
                    repayid,
                    images,
                    devId,
                    repayconfirm).subscribe(subscriber);
        } else {
            RetrofitSingleton.create(NewsCommentsNewUrlService.class).submitLp(
                    city,
                    id,
                    channel,
                    content,
                    userid,
                    apiAuth,
                    1,
                    pid,
                    repayid,
                    images,
                    devId,
                    priceScore,
                    placeScore,
                    trafficScore,
                    infrastructureScore,
                    environmentScore,
                    repayconfirm).subscribe(subscriber);
        }
    }

    @Override
    public void onCompleted() {
    }

    public interface CommentCallbackListener {
        void onSuccess();

        void onRepayConfirmDialog(String msg, String repayconfirm);
    }
}
