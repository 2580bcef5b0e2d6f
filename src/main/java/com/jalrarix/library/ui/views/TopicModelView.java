/*
 * Builds a one-item home-page block from a ModuleConfig whose content is JSON for a
 * CommunityTopic, parsed with Gson. If the config or the parse result is null, the view stays
 * empty. Otherwise it inflates view_home_topic and fills in the title, description and image. The
 * "more" link opens HotListActivity, and a click on the item routes by topic type under a
 * two-second click lock held in flag.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.CommunityRouteUtils;
import com.jalrarix.library.ui.community.HotListActivity;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.taofang.net.model.CommunityTopic;

public class TopicModelView extends LinearLayout implements View.OnClickListener {

	private ModuleConfig moduleConfig;
	private Context context;
	/**
	 * True while item clicks are accepted. setFlag clears it on a click and TimeThread sets it
	 * again two seconds later.
	 */
	private boolean flag = true;

	public TopicModelView(Context context, ModuleConfig config) {
		super(context);
		this.moduleConfig = config;
		this.context = context;
		initViews();
	}

	/**
	 * moduleConfig stays null here, so initViews adds no children on this path.
	 */
	public TopicModelView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		if (moduleConfig == null) {
			return;
		}
		// A null result, from malformed JSON or null content, leaves the view with no children.
		CommunityTopic communityTopic = praseLayer(moduleConfig
				.getModulecontent());
		if (communityTopic == null) {
			return;
		}
		View item = View.inflate(context, R.layout.view_home_topic, null);
		initChildView(3, item, communityTopic);
		addView(item);

	}

	private void initChildView(int position, View converView,
			final CommunityTopic topic) {
		// 更多
		converView.findViewById(R.id.topic_more).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-ttrygdan",null);

						Intent intent = new Intent(getContext(),HotListActivity.class);
						getContext().startActivity(intent);

					}
				});
		// The "more" link is hooked up before this check, so it works even without a topic.
		if (topic == null)
			return;

		TextView topic_title = (TextView) converView
				.findViewById(R.id.topic_title);
		topic_title.setText(topic.getTitle());
		TextView topic_description = (TextView) converView
				.findViewById(R.id.topic_description);
		topic_description.setText(topic.getDescription());
		HouseDraweeView des = (HouseDraweeView) converView
				.findViewById(R.id.topic_image);
		// Uses images_linshi when it is non-empty and falls back to images otherwise.
		if (!TextUtils.isEmpty(topic.getImages_linshi())) {
			des.setImageUrl(topic.getImages_linshi());
		} else {
			des.setImageUrl(topic.getImages());
		}
		converView.findViewById(R.id.ad_layout).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The first click clears the flag, logs, routes and starts the timer; any
						// further clicks in the next 2000 ms do nothing.
						if (flag) {
							setFlag();
							AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-nrzs",null, topic.getType());
							CommunityRouteUtils.jumpToActivityByType(getContext(), topic.getType(), topic);
							new TimeThread().start();
						}
					}
				});

	}

	/** 时间锁 */
	private class TimeThread extends Thread {
		/**
		 * Sleeps 2000 ms and then re-enables clicks. If the sleep throws, the exception is printed
		 * and flag stays false.
		 */
		@Override
		public void run() {
			try {
				Thread.sleep(2000L);
				flag = true;
			} catch (Exception v) {
				v.printStackTrace();
			}
		}
	}

	private synchronized void setFlag() {
		flag = false;
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Gson returns null for null or empty input, and this method also returns null when parsing
	 * throws JsonParseException.
	 */
	private CommunityTopic praseLayer(String topic) {
		try {
			return SoapService.getGson().fromJson(topic,
					CommunityTopic.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return null;
	}
}
