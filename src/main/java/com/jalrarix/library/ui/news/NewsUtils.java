/*
 * Turns news list items into navigation Intents, labels live-broadcast states, and formats publish
 * times as relative Chinese text. getActivityIntent first offers the item's address to RouteUtils,
 * then records a click label, then picks an ARouter path from the item's type and media fields.
 * aPostcard2ClassType resolves each path to its target Activity class so that a plain explicit
 * Intent can carry the extras. GetNewsTask loads one News by id in the background and reports the
 * result or a failure to an OnGetNewsListener.
 */
package com.jalrarix.library.ui.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.type.NewsTabType;
import com.jalrarix.library.ui.util.MediaFileUtils;
import com.jalrarix.library.ui.views.TaofangAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsLiveInfoBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.InteractiveTopicBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class NewsUtils {
    public static final String DEFAULT_SHARE_PIC = "http://static.example/images/ic_share_new.png";

    /**
     * Only these five fields are copied from either bean type; any other object, including null,
     * gives null.
     */
    public static News parseToNews(Object o) {
        News news = null;
        if (o instanceof NewsLiveInfoBean) {
            NewsLiveInfoBean newsLiveHomeBean = (NewsLiveInfoBean) o;
            news = new News();
            news.setN_title(newsLiveHomeBean.getN_title());
            news.setN_pic2(newsLiveHomeBean.getN_pic2());
            news.setQrcode(newsLiveHomeBean.getQrcode());
            news.setN_summary(newsLiveHomeBean.getN_summary());
            news.setN_addtime(newsLiveHomeBean.getN_addtime());
        } else if (o instanceof InteractiveTopicBean) {
            InteractiveTopicBean interactiveTopicBean = (InteractiveTopicBean) o;
            news = new News();
            news.setN_title(interactiveTopicBean.getN_title());
            news.setN_pic2(interactiveTopicBean.getN_pic2());
            news.setQrcode(interactiveTopicBean.getQrcode());
            news.setN_summary(interactiveTopicBean.getN_summary());
            news.setN_addtime(interactiveTopicBean.getN_addtime());
        }
        return news;
    }

    public Intent getIntent(String action) {
        return new Intent();
    }

    /**
     * Returns null in two cases: news is null, or RouteUtils already handled its address. It also
     * returns null when n_type matches no branch below. Branches are checked in order, so the
     * first match wins.
     */
    public static Intent getActivityIntent(Context context, News news, int channel) {
        Intent intent = null;
        if (news == null)
            return null;

        //只判断含有TFRouteType字符串的地址
        if (!TextUtils.isEmpty(news.getN_address()) && news.getN_address().contains("TFRouteType")) {
            // A true result means navigation already happened, so no Intent is built.
            if (RouteUtils.routeTo(context, news.getN_address(), false)) {
                return null;
            }
        }

        String n_type = news.getN_type();
        String n_id = news.getN_id();
        // Builds the analytics label from local copies, leaving news unchanged; the branches below
        // still read the original n_type.
        if ("live".equals(n_type)) {
            n_type = n_type + "-" + news.getFbs_live();
        }
        // Example: type "live", fbs_live 1, id "123" gives "live-1-123"; an empty id with type
        // "text" gives "text"; if both are empty the label is "".
        if (!TextUtils.isEmpty(n_type) && !TextUtils.isEmpty(n_id)) {
            n_id = n_type + "-" + n_id;
        } else if (TextUtils.isEmpty(n_id)) {
            n_id = TextUtils.isEmpty(n_type) ? "" : n_type;
        }
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "newslist-newsclick", null, n_id);
        // An "audio_text" item whose audio_url is not an audio file skips this branch and lands on
        // the detail page below.
        if (!TextUtils.isEmpty(news.getAudio_url()) && MediaFileUtils.isAudioFileType(news.getAudio_url()) && "audio_text".equals(news.getN_type())) {
            intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/audio")));
            intent.putExtra("extra_news_id", news.getN_id());
            intent.putExtra("extra_news", news);
        } else if ("text".equals(news.getN_type()) || "audio_text".equals(news.getN_type()) || "video_text".equals(news.getN_type())
                || StringUtils.isEmpty(news.getN_type()) || (!TextUtils.isEmpty(news.getAudio_url()) && MediaFileUtils.isVideoFileType(news.getAudio_url()))) {
            // Reached for text-like types, for an empty type, and for any type whose audio_url is
            // a video file. That last case runs before the image and live checks, so it also
            // catches those types.
            intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/detail")));
            // A channel of -1 means "no channel"; the extra is left out, and every branch that
            // takes a channel uses the same rule.
            if (channel != -1) {
                intent.putExtra("channel", channel);
            }
            intent.putExtra("intent_id", news.getN_id());
            intent.putExtra("share_thumb_pic", news.getN_pic());
        } else if ("image".equals(news.getN_type())) {
            intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/albumFullScreenImgNews")));
            if (channel != -1) {
                intent.putExtra("channel", channel);
            }
            intent.putExtra("intent_id", news.getN_id());
            intent.putExtra("share_thumb_pic", news.getN_pic());
            // SINGLE_TOP reuses the target Activity if it is already on top, rather than stacking
            // a copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if ("live".equals(news.getN_type())) {
            // Live items split four ways: fbs_live == 1 picks one of the two doctor pages by
            // live_newtp "1"; otherwise live_newtp "1" picks liveDetail, and any other value picks
            // by live_type.
            if (news.getFbs_live() == 1) {
                if ("1".equals(news.getLive_newtp())) {
                    intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/liveDoctorFangNew")));
                    intent.putExtra("intent_id", news.getN_id());
                    intent.putExtra("live_id", news.getLive_id());
                    intent.putExtra("live_PIC", news.getN_pic());
                    // Falls back to n_title when the main title is empty.
                    intent.putExtra("live_TITLE", TextUtils.isEmpty(news.getN_main_title()) ? news.getN_title() : news.getN_main_title());
                    intent.putExtra("live_DESC", news.getN_summary());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/liveDoctorFang")));
                    intent.putExtra("intent_id", news.getN_id());
                    intent.putExtra("live_id", news.getLive_id());
                    intent.putExtra("live_PIC", news.getN_pic());
                    intent.putExtra("live_TITLE", TextUtils.isEmpty(news.getN_main_title()) ? news.getN_title() : news.getN_main_title());
                    intent.putExtra("live_DESC", news.getN_summary());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else {
                if ("1".equals(news.getLive_newtp())) {
                    intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/liveDetail")));
                    intent.putExtra("intent_id", news.getN_id());
                    intent.putExtra("live_id", news.getLive_id());
                    intent.putExtra("share_thumb_pic", news.getN_pic());
                    intent.putExtra("share_thumb_desc", news.getN_summary());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    // Any live_type other than "video" opens the image-and-text live page.
                    if ("video".equals(news.getLive_type())) {
                        intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/videoTextLiveDetail")));
                        intent.putExtra("intent_id", news.getN_id());
                        intent.putExtra("live_id", news.getLive_id());
                        intent.putExtra("share_thumb_pic", news.getN_pic());
                        intent.putExtra("share_thumb_desc", news.getN_summary());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else {
                        intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/imgTextLiveDetail")));
                        intent.putExtra("intent_id", news.getN_id());
                        intent.putExtra("live_id", news.getLive_id());
                        intent.putExtra("share_thumb_pic", news.getN_pic());
                        intent.putExtra("share_thumb_desc", news.getN_summary());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                }
            }
        } else if ("topic".equals(news.getN_type())) {
            intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/topicDetail")));
            intent.putExtra("intent_id", news.getN_id());
            if (channel != -1) {
                intent.putExtra("channel", channel);
            }
            intent.putExtra("share_thumb_pic", news.getN_pic());
            intent.putExtra("news_title", TextUtils.isEmpty(news.getN_main_title()) ? news.getN_title() : news.getN_main_title());
            intent.putExtra("news_url", news.getN_address());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if ("list".equals(news.getN_type())) {
            intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/scrollNews")));
            // The list page receives the whole News object rather than just its id.
            intent.putExtra("news", news);
            if (channel != -1) {
                intent.putExtra("channel", channel);
            }
        } else if ("custom".equals(news.getN_type())) {
            intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/customTopic")));
            intent.putExtra("intent_id", news.getN_id());
            if (channel != -1) {
                intent.putExtra("channel", channel);
            }
        } else if ("huati".equals(news.getN_type())) {
            intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/interactiveTopic")));
            intent.putExtra("intent_id", news.getN_id());
            intent.putExtra("share_thumb_pic", news.getN_pic());
            intent.putExtra("share_thumb_desc", news.getN_summary());
            if (channel != -1) {
                intent.putExtra("channel", channel);
            }
        } else if ("video2019".equals(news.getN_type())){
            // Only the id is passed here: no channel or share extras.
            intent = new Intent(context, aPostcard2ClassType(ARouter.getInstance().build("/news/pureVideoDetail")));
            intent.putExtra("intent_id", news.getN_id());
        }
        // Skipped for an empty type, so the detail page reached through an empty n_type gets no
        // "NewsType" extra.
        if (intent != null && !TextUtils.isEmpty(news.getN_type())) {
            intent.putExtra("NewsType", news.getN_type());
        }
        return intent;
    }

    /**
     * True only for the exact string "video_text"; null or empty gives false.
     */
    public static boolean isVideoText(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        } else {
            return NewsType.VIDEO_TEXT.getName().equals(type);
        }
    }

    public static void jumpNewNewsHomeActivity(Context mContext, NewsTabType newsTabType) {
        // The tab type rides along as the "tab_type" extra so the home screen can open on that
        // tab.
        Intent intent = getNewsIntent(mContext, newsTabType);
        mContext.startActivity(intent);
    }

    private static Intent getNewsIntent(Context mContext, NewsTabType newsTabType) {

        Postcard postcard = ARouter.getInstance().build("/news/homeNew");

        Intent intent = new Intent(mContext, aPostcard2ClassType(postcard));
        intent.putExtra("tab_type", newsTabType);
        return intent;
    }

    /**
     * An inner, non-static class, so it can only be created through a NewsUtils instance. Whatever
     * the outcome, newsListener gets exactly one of onGetNews or onError, apart from dialog
     * cancellation, which only defers to the parent.
     */
    public class GetNewsTask extends TaofangAsyncTask<News> {
        String newsId = "";
        int imgWidth;
        OnGetNewsListener newsListener;

        public GetNewsTask(Context context, String newsId, int imgWidth, OnGetNewsListener newsListener) {
            super(context, R.string.loading);
            this.newsId = newsId;
            this.imgWidth = imgWidth;
            this.newsListener = newsListener;
        }

        /**
         * A null result covers both an empty body and a non-success HTTP response, since
         * Retrofit's body() returns null for the latter; both show the network-error toast.
         */
        @Override
        public void onAfterDoInBackgroup(News result) {
            if (result != null) {
                newsListener.onGetNews(result);
            } else {
                Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
                newsListener.onError("获取新闻失败");
            }
        }

        /**
         * Runs a synchronous Retrofit call, so it must stay on the background thread; imgWidth is
         * sent to the server along with the id.
         */
        @Override
        public News onDoInBackgroup() throws IOException {
            return RetrofitSingleton.create(BaseUrlService.class).getNewsById(newsId, imgWidth).execute().body();
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
        }

        /**
         * The parent behaviour runs first, then the user sees a no-network toast and the listener
         * gets the same error text as the other failures.
         */
        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
            newsListener.onError("获取新闻失败");
        }

        /**
         * Unlike onNetworkUnavailable, this shows no toast of its own; only the listener is told.
         */
        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            newsListener.onError("获取新闻失败");
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            newsListener.onError("获取新闻失败");
        }
    }

    /**
     * Implemented by callers of GetNewsTask; all failure paths pass the same fixed message to
     * onError.
     */
    public interface OnGetNewsListener {
        public void onGetNews(News result);

        public void onError(String errText);
    }

    /**
     * Each constant carries the exact wire string that getActivityIntent and isVideoText compare
     * against n_type.
     */
    public static enum NewsType {
        /**
         * 文本
         */
        TEXT("text"),
        /**
         * 语音
         */
        AUDIO_TEXT("audio_text"),
        /**
         * 视频
         */
        VIDEO_TEXT("video_text"),
        /**
         * 图片
         */
        IMAGE("image"),
        /**
         * 直播
         */
        LIVE("live"),
        /**
         * 专题
         */
        TOPIC("topic"),
        /**
         * 列表
         */
        LIST("list"),
        /**
         * 自定义专题
         */
        CUSTOM("custom"),
        /**
         * 互动话题
         */
        HUATI("huati");


        private String name;

        private NewsType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }


        /**
         * Expects a non-null name, since equals is called on it; a name with no matching constant
         * gives null. Only the nine listed strings map to a constant.
         */
        public static NewsType getNewsType(String name) {
            if (name.equals(TEXT.getName())) {
                return TEXT;
            } else if (name.equals(AUDIO_TEXT.getName())) {
                return AUDIO_TEXT;
            } else if (name.equals(VIDEO_TEXT.getName())) {
                return VIDEO_TEXT;
            } else if (name.equals(IMAGE.getName())) {
                return IMAGE;
            } else if (name.equals(LIVE.getName())) {
                return LIVE;
            } else if (name.equals(TOPIC.getName())) {
                return TOPIC;
            } else if (name.equals(LIST.getName())) {
                return LIST;
            } else if (name.equals(CUSTOM.getName())) {
                return CUSTOM;
            } else if (name.equals(HUATI.getName())) {
                return HUATI;
            }
            return null;
        }


    }

    /**
     * States 0, 1 and 2 map to not started, ongoing and ended; any other value is treated as
     * ended. In each case newtype "1" selects the alternate resource set. Example: state 1 with
     * newtype "1" gives R.string.live_state_ongoing, and with any other newtype
     * R.string.live_state_ongoing_new.
     */
    public static String getNewsZhiboText(Context context, int state, String newtype) {
        if (0 == state) {
            String live_state_not_start_new = !isWh2018Boolean(newtype) ? context.getResources().getString(R.string.live_state_not_start_new) :
                    context.getResources().getString(R.string.live_state_not_start_new_wh);
            return live_state_not_start_new;
        } else if (1 == state) {
            String live_state_not_start_new = !isWh2018Boolean(newtype) ? context.getResources().getString(R.string.live_state_ongoing_new) :
                    context.getResources().getString(R.string.live_state_ongoing);
            return live_state_not_start_new;
        } else if (2 == state) {
            String live_state_not_start_new = !isWh2018Boolean(newtype) ? context.getResources().getString(R.string.live_state_end_new) :
                    context.getResources().getString(R.string.live_state_end_new_wh);
            return live_state_not_start_new;
        } else {
            String live_state_not_start_new = !isWh2018Boolean(newtype) ? context.getResources().getString(R.string.live_state_end_new) :
                    context.getResources().getString(R.string.live_state_end_new_wh);
            return live_state_not_start_new;
        }
    }

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    public static boolean isWh2018Boolean(String newsTp) {
        if ("1".equals(newsTp)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * NewsDate is in seconds. The result is "1分钟前" under one minute, minutes under an hour, hours
     * under a day, month and day under a year, and the full date beyond that. Example: 90 minutes
     * ago gives an interval of 5,400,000 ms; that is past one hour, so 5,400,000 / 3,600,000 = 1
     * and the text is "1小时前".
     */
    public static String buildNewsDate(long NewsDate) {
        long nowDate = System.currentTimeMillis();
        long builtNewsDate = NewsDate * 1000;
        long interval = nowDate - builtNewsDate;
        // A timestamp in the future gives a negative interval and also lands here, showing "1分钟前".
        if (interval < 60L * 1000) {
            return "1分钟前";
        } else if (interval < 60 * 60 * 1000) {
            long min = interval / 60 / 1000;
            return min + "分钟前";
        } else if (interval < 24 * 60 * 60 * 1000) {
            long hour = interval / 60 / 60 / 1000;
            return hour + "小时前";
        } else if (interval < 365 * 24 * 60 * 60 * 1000L) {
            // Dates are formatted in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            return simpleDateFormat.format(new Date(builtNewsDate));
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            return simpleDateFormat.format(new Date(builtNewsDate));
        }
    }

    /**
     * Postcard中获取真实的class类型
     */
    public static Class<?> aPostcard2ClassType(Postcard postcard) {
        // completion looks the path up in ARouter's route table and fills in the postcard's
        // destination, which must happen before getDestination can return the Activity class.
        LogisticsCenter.completion(postcard);
        Class<?> clazz = postcard.getDestination();
        return clazz;
    }
}
