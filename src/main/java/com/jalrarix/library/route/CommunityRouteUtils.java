/*
 * Turns a community item's type code into a screen launch, choosing among the topic screen, the
 * post screen and the news dispatch screen from the same CommunityTopic.
 */
package com.jalrarix.library.route;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.library.ui.community.CommunityTopicActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.CommunityTopic;

public class CommunityRouteUtils {
    public static final String COMMUNITY_TOPIC_DETAIL = "1";
    public static final String COMMUNITY_POST_DETAIL = "2";
    public static final String COMMUNITY_NEWS_HUATI_DETAIL = "3";

    public static void jumpToActivityByType(Context context, String type, CommunityTopic topic) {
        // Whitespace-only types such as " " count as empty; with no context or no topic the call
        // also returns quietly, and a type other than "1", "2" or "3" starts nothing.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(type.trim())) {
            return;
        }
        if (context == null) {
            return;
        }
        if (topic == null) {
            return;
        }
        if (COMMUNITY_TOPIC_DETAIL.equals(type)) {
            Intent intent = new Intent(context, CommunityTopicActivity.class);
            intent.putExtra("topic", topic);
            context.startActivity(intent);
        } else if (COMMUNITY_POST_DETAIL.equals(type)) {
            // The post screen gets a new thread that carries only the topic's click_id as its
            // thread id.
            CommunityThread thread = new CommunityThread();
            thread.setThreadid(topic.getClick_id());
            CommunityUtils.jumpToPostActivity(context, thread);
        } else if (COMMUNITY_NEWS_HUATI_DETAIL.equals(type)) {
            Intent intent = new Intent(context, NewsDispatchActivity.class);
            // Here click_id travels under the extra "id".
            intent.putExtra("id", topic.getClick_id());
            context.startActivity(intent);
        }
    }


}
