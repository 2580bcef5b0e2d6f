/*
 * Sends a community topic to one of three detail screens, chosen by a string type code.
 * jumpToActivityByType compares the type with the three constants in turn. The topic screen gets
 * the whole topic object, while the post and news screens only get the topic's click id. A type
 * that matches no constant, or a null or blank argument, starts nothing.
 */
package com.jalrarix.newhouse.route;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.ui.community.CommunityTopicActivity;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.newhouse.ui.news.NewsDispatchActivity;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.CommunityTopic;

/**
 * 社区热点 路由
 */
public class CommunityRouteUtils {

	/**
	 * Codes are matched with equals on the untrimmed type, so "1" matches but " 1" does not; the
	 * trim check below only turns away blank strings.
	 */
	public static final String COMMUNITY_TOPIC_DETAIL = "1";//社区话题 详情ID
	public static final String COMMUNITY_POST_DETAIL = "2";//社区帖子 详情ID
	public static final String COMMUNITY_NEWS_HUATI_DETAIL = "3";//资讯话题 专栏 ID  
	
	/**
	 * 根据类型 分发信息详情 
	 * 
	 * @param context
	 * @param type  详情类型
	 * @param topic  详情DTO
	 */
	public static void jumpToActivityByType(Context context,String type,CommunityTopic topic){
		// Null or blank input returns quietly without launching anything, so callers get no signal
		// that nothing happened.
		if(TextUtils.isEmpty(type) || TextUtils.isEmpty(type.trim()) || context == null || topic == null)
			return;
		if(COMMUNITY_TOPIC_DETAIL.equals(type)){
			Intent topicIntent = new Intent(context, CommunityTopicActivity.class);
			topicIntent.putExtra("topic", topic);
			context.startActivity(topicIntent);
		}else if(COMMUNITY_POST_DETAIL.equals(type)){
			// A post is only opened when this profile flag is exactly 1; with any other value the
			// post branch starts nothing.
			if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
				CommunityThread postDetail = new CommunityThread();
				postDetail.setThreadid(topic.getClick_id());
				CommunityUtils.jumpToPostActivity(context, postDetail);
			}
		}else if(COMMUNITY_NEWS_HUATI_DETAIL.equals(type)){
			Intent intent=new Intent(context,NewsDispatchActivity.class);
			// The click id goes under the "id" extra, the same key that RouteUtils.routeTo uses
			// for NEWS_DETAIL.
			intent.putExtra("id", topic.getClick_id());
			context.startActivity(intent);
		}
	}
}
