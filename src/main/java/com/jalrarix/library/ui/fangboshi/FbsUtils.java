/*
 * Static helpers that build or launch intents for expert, Q&A, wiki and news screens. When
 * AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG equals 1 the newer screens are chosen, and any other
 * value picks the older screens, shows a toast or returns null. The methods that return an Intent
 * may return null on empty input or when no screen applies, so callers must check for null before
 * starting it. The question-publishing paths check the logged-in user id and, when it is empty,
 * open login through ARouter with a PendingIntent wrapping the target, so that the target can open
 * after login.
 */
package com.jalrarix.library.ui.fangboshi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fragment.FangBoShiFragment;
import com.jalrarix.library.ui.fragment.FbsFragment;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.newhouse.model.FbsBanner;
import com.jalrarix.taofang.net.model.BkData;

/**
 * 房博士相关跳转判断和跳转处理类
 */
public class FbsUtils {

    public static void jumpToFbsQa(Context context, int tab_index) {
        // Always uses type 1 and forwards tab_index unchanged.
        jumpToFbs(context, 1, tab_index);
    }

    public static void jumpToFbs(Context context, int type, int tab_index) {
        context.startActivity(getFbsIntent(type, tab_index));
    }

    public static Intent getFbsIntent(int type, int tab_index) {
        Intent intent;
        // The newer entrance puts "type" only when it is at least 1 and ignores tab_index. The
        // older one puts "type" and "tab_index" when each is at least 0. For example, type 0 with
        // tab 2 gives an empty bundle on the newer entrance, and type=0, tab_index=2 on the older
        // one.
        if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
            Bundle bundle = new Bundle();
            if (type >= 1) {
                bundle.putInt("type", type);
            }
            intent = MockActivity.genIntent(FbsFragment.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            if (type >= 0) {
                bundle.putInt("type", type);
            }
            if (tab_index >= 0) {
                bundle.putInt("tab_index", tab_index);
            }
            intent = MockActivity.genIntent(FangBoShiFragment.class, bundle);
        }
        return intent;
    }

    /**
     * Returns a detail intent only under config 1 with an id that parses to a positive int. An
     * empty id or any other config shows a toast and returns null. A non-numeric or non-positive
     * id such as "abc" or "0" returns null without a toast.
     */
    public static Intent getFbsMxfbszy(Context context, String fbs_id) {
        if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
            if (!TextUtils.isEmpty(fbs_id)) {
                int conid = -1;
                try {
                    conid = Integer.parseInt(fbs_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conid > 0) {
                    Intent intent = new Intent(context, FbsStarDetailAcitvity.class);
                    intent.putExtra("fbsid", conid);
                    return intent;
                }
            } else {
                ToastUtils.showShort("该房博士信息不存在!");
            }
        } else {
            ToastUtils.showShort("该房博士信息不存在!");
        }
        return null;
    }


    /**
     * 百科详情页面
     */
    public static Intent getFbsBkxq(Context context, String id) {
        // Both branches use the same "id" extra and differ only in the target activity. A null or
        // empty id returns null.
        if (!TextUtils.isEmpty(id)) {
            Intent intent;
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                intent = new Intent(context, WikiDetailNewActivity.class);
                intent.putExtra("id", id);
            } else {
                intent = new Intent(context, WikiDetailActivity.class);
                intent.putExtra("id", id);
            }
            return intent;
        }
        return null;
    }

    /**
     * 我的问题详情页面
     */
    public static Intent getFbsWdxq(String intent_id, String questionId, String uid) {
        if (!TextUtils.isEmpty(intent_id)) {
            Intent intent;
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                intent.putExtra("intent_id", intent_id);
                intent.putExtra("intent_questionid", questionId);

                // "from" = "detail" is added when uid is empty or belongs to someone other than
                // the current user; a question of the current user gets no "from" extra. The older
                // branch below ignores questionId and uid.
                if (TextUtils.isEmpty(uid) || !uid.equals(UserProfile.instance().getUserId())) {
                    //其他人添加
                    intent.putExtra("from", "detail");
                }
            } else {
                intent = MockActivity.genIntent(QADetailFragment.class, null);
                intent.putExtra("intent_id", intent_id);
            }

            return intent;
        }
        return null;
    }

    /**
     * 我要提问（免费）页面，未登录时先跳转登录并返回null
     */
    public static Intent getFbsFreeQuestionIntent(Context context) {
        Intent intent;
        // The intent is built before the login check so goLoginIntent can wrap it. In that case
        // null is returned and the caller must not start anything.
        if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
            intent = new Intent(context, StarQaPublishActivity.class);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                goLoginIntent(context, intent);
                return null;
            }
        } else {
            intent = new Intent(context, QuestionPublishActivity.class);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                goLoginIntent(context, intent);
                return null;
            }
        }
        return intent;
    }

    /**
     * 我要提问（金币）页面
     */
    public static void getFbsFreeQuestionIntent(Context context, String specialty_uid, String specialty_name, String coin) {
        // This overload always targets StarQaPublishActivity whatever the config is. It starts the
        // screen itself instead of returning it.
        Intent intent = StarQaPublishActivity.getMFbsIntent(context, specialty_uid, specialty_name, coin);
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            goLoginIntent(context, intent);
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 拼接跳转登录页面Intent，登录后继续打开目标页面
     */
    private static void goLoginIntent(Context context, Intent intent) {
        //拼接Intent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // PendingIntent.getActivity with request code 0 and FLAG_CANCEL_CURRENT cancels any
        // existing PendingIntent that matches the same request code and an equal intent before
        // creating a new one. The fresh PendingIntent rides along to the login route as
        // "pending_intent".
        ARouter.getInstance().build("/library/login")
                .withString("intent_login_from_scene", "DocQuiz")
                .withInt("tologin", 12)
                .withParcelable("pending_intent", pendingIntent)
                .navigation();
    }

    /**
     * 明星房博士列表页面
     */
    public static Intent getMxfbsListIntent(Context context) {
        // The list screen exists only under config 1; otherwise a toast shows and null is
        // returned.
        if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
            return new Intent(context, FbsStarListAcitvity.class);
        }
        ToastUtils.showShort("房博士列表页不存在!");
        return null;
    }


    public static void fbsQaWikiBannerOnClick(Context context, String fbsType, FbsBanner banner) {
        // The click is logged before the null check, so a null banner is still counted. Any
        // fbsType other than "qa" counts as a wiki click.
        if ("qa".equals(fbsType)) {
            //我的问题
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "fbs-wdlb", null);
        } else {
            //百科
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "fbs-bklb", null);
        }
        if (banner == null) {
            return;
        }

        // Flags are tested in the order is_fbs, is_bk, is_expert, and the first non-zero one wins.
        // A banner with none of them set opens as ordinary news.
        if (banner.getIs_fbs() != 0) {
            //房博士
            Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
            intent.putExtra("intent_id", banner.getDetail().getId());
            intent.putExtra("intent_questionid", banner.getDetail().getQuestiontype());
            intent.putExtra("from", "detail");
            context.startActivity(intent);
        } else if (banner.getIs_bk() != 0) {
            //百科新闻
            Intent intent = new Intent(context, WikiDetailNewActivity.class);
            intent.putExtra("id", banner.getNews_id());
            context.startActivity(intent);
        } else if (banner.getIs_expert() != 0) {
            //明星房博士
            Intent intent = getFbsMxfbszy(context, banner.getExpertid());
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            //普通新闻
            Intent intent = new Intent(context, NewsDispatchActivity.class);
            intent.putExtra("id", banner.getNews_id());
            context.startActivity(intent);
        }
    }

    /**
     * 百科
     */
    public static void fbsWikiOnClick(Context context, BkData.BkItem data) {
        if (data == null) {
            return;
        }
        // Uses the same flag order as the banner handler but has no expert branch and logs no
        // click. The expert-question path sends news_id as "intent_id", and the wiki path adds
        // "from" = "wiki".
        if (data.getIs_fbs() != 0) {
            //房博士
            Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
            intent.putExtra("intent_id", data.getNews_id());
            intent.putExtra("from", "detail");
            context.startActivity(intent);
        } else if (data.getIs_bk() != 0) {
            //百科
            Intent intent = new Intent(context, WikiDetailNewActivity.class);
            intent.putExtra("id", data.getNews_id());
            intent.putExtra("from", "wiki");
            context.startActivity(intent);
        } else {
            //普通新闻
            Intent intent = new Intent(context, NewsDispatchActivity.class);
            intent.putExtra("id", data.getNews_id());
            context.startActivity(intent);
        }
    }


    /**
     * 跳转到房博士问题列表页,需要传递标签ID和标签内容
     */
    public static void jumpToFbsQaListActivity(Context context, String tag_id, String tag_name) {
        Bundle bundle = new Bundle();
        // The keys that QaListFragment reads the id and the name from.
        bundle.putString(QaListFragment.QA_TAG_ID, tag_id);
        bundle.putString(QaListFragment.QA_TAG_NAME, tag_name);
        context.startActivity(MockActivity.genIntent(QaListFragment.class, bundle));
    }

    /**
     * 是否是明星房博士，在线
     */
    public static boolean isFbsStarOnLine(String status) {
        // Only the exact string "1" counts as online; null and every other value give false.
        return "1".equals(status);
    }
}
