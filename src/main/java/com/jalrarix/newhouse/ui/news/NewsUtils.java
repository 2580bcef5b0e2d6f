/*
 * Maps a News record to the Intent that opens the matching screen. The choice depends on its type
 * string and, for audio and video, on the kind of media file at its audio URL. NewsType ties each
 * enum constant to the type string returned by News.getN_type. GetNewsTask fetches a single News
 * by id and reports either the result or an error to an OnGetNewsListener. GetNewsTask is an inner
 * class, so creating it requires a NewsUtils instance.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenImgNewsActivity;
import com.jalrarix.newhouse.ui.util.MediaFileUtils;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

public class NewsUtils {

	public static enum NewsType {
		TEXT("text"), AUDIO_TEXT("audio_text"), VIDEO_TEXT("video_text"), IMAGE("image"), LIVE("live"),TOPIC("topic"),LIST("list"),CUSTOM("custom"),
		HUATI("huati");

		private String name;

		private NewsType(String name){
			this.name = name;
		}

		public String getName(){
			return name;
		}
		
		/**
		 * Returns the constant whose name equals type, or null for any other string. The
		 * comparison is case-sensitive: "live" gives LIVE, but "Live" gives null. A null argument
		 * throws, because equals is called on it.
		 */
		public static NewsType getNewsType(String type){
			return type.equals(TEXT.getName()) ? TEXT : type.equals(AUDIO_TEXT.getName()) ? AUDIO_TEXT : type.equals(VIDEO_TEXT.getName()) ? VIDEO_TEXT : type.equals(IMAGE.getName()) ? IMAGE : type
					.equals(LIVE.getName()) ? LIVE : type.equals(TOPIC.getName()) ? TOPIC : type.equals(LIST.getName()) ? LIST : type.equals(CUSTOM.getName()) ? CUSTOM : type.equals(HUATI.getName()) ? HUATI : null;
		}
	};

	/**
	 * Callback for GetNewsTask: onGetNews receives a non-null result, and onError receives a fixed
	 * message on any failure.
	 */
	public interface OnGetNewsListener {
		public void onGetNews(News news);

		public void onError(String msg);
	}
	
	public Intent getIntent(String newsId){
		return new Intent();
	}

	/**
	 * Returns null for a null news, or for a non-empty type that matches no branch. Branches are
	 * tried in order, so an audio file URL wins over every type string; for example, a video_text
	 * item with an audio file URL opens the audio screen. An empty type falls through to the text
	 * detail screen.
	 */
	public static Intent getActivityIntent(Context context, News news,int channel) {
		Intent intent = null;
		if (news == null) {
			return null;
		}

		if ((!TextUtils.isEmpty(news.getAudio_url()) && MediaFileUtils.isAudioFileType(news.getAudio_url()))
				|| NewsType.AUDIO_TEXT.getName().equals(news.getN_type())) {
			intent = new Intent(context, NewsAudioActivity.class);
			intent.putExtra("extra_news_id", news.getN_id());
			intent.putExtra("extra_news", news);
		} else if (NewsType.TEXT.getName().equals(news.getN_type()) || NewsType.AUDIO_TEXT.getName().equals(news.getN_type())
				|| NewsType.VIDEO_TEXT.getName().equals(news.getN_type()) || StringUtils.isEmpty(news.getN_type())
				|| (!TextUtils.isEmpty(news.getAudio_url()) && MediaFileUtils.isVideoFileType(news.getAudio_url()))) {
			intent = new Intent(context, NewsDetailActivity.class);
			// A channel of -1 means no channel extra is added, so the receiver's default applies;
			// NewsTopicDetailActivity uses 1.
			if (channel != -1) {
				intent.putExtra("channel", channel);
			}
			intent.putExtra("id", news.getN_id());
			intent.putExtra("share_thumb_pic", news.getN_pic());
		} else if (NewsType.IMAGE.getName().equals(news.getN_type())) {
			
			intent = new Intent(context, AlbumFullScreenImgNewsActivity.class);
			if (channel != -1) {
				intent.putExtra("channel",channel);
			}
			
			intent.putExtra("id", news.getN_id());
            intent.putExtra("share_thumb_pic", news.getN_pic());
			// SINGLE_TOP reuses the target activity when it is already at the top of the task
			// instead of creating another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else if (NewsType.LIVE.getName().equals(news.getN_type())) {
			// An fbs_live value of 1 selects its own live screen. Otherwise a live_type of video
			// selects the video screen, and any other value selects the image-text screen.
			if (news.getFbs_live() == 1) {
				intent = new Intent(context, LiveDoctorFangActivity.class);
				intent.putExtra("intent_id", news.getN_id());
				intent.putExtra("live_id", news.getLive_id());
				intent.putExtra("live_PIC", news.getN_pic());
				intent.putExtra("live_TITLE", news.getN_main_title());
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			} else {
				 if("video".equals(news.getLive_type())){
					 intent = new Intent(context,VideoTextLiveDetailActivity.class);
					 intent.putExtra("id", news.getN_id());
					 intent.putExtra("live_id", news.getLive_id());
					 intent.putExtra("share_thumb_pic", news.getN_pic());
                     intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				 }else{
					 intent = new Intent(context,ImgTextLiveDetailActivity.class);
	                 intent.putExtra("id", news.getN_id());
					 intent.putExtra("live_id", news.getLive_id());
	                 intent.putExtra("share_thumb_pic", news.getN_pic());
	                 intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				 }
			}
		} else if (NewsType.TOPIC.getName().equals(news.getN_type())) {
			// Uses the activity's own extra-key constants so that its initData finds the values.
			intent = new Intent(context, NewsTopicDetailActivity.class);
			intent.putExtra(NewsTopicDetailActivity.INTENT_ID, news.getN_id());
			if (channel != -1) {
				intent.putExtra(NewsTopicDetailActivity.INTENT_CHANNEL, channel);
			}
			intent.putExtra(NewsTopicDetailActivity.INTENT_SHARE_THUMB_PIC, news.getN_pic());
			intent.putExtra(NewsTopicDetailActivity.INTENT_TITLE, news.getN_title());
			intent.putExtra(NewsTopicDetailActivity.INTENT_URL, news.getN_address());
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else if (NewsType.LIST.getName().equals(news.getN_type())) {
			intent = new Intent(context, ScrollNewsActivity.class);
			intent.putExtra("news", news);
			if (channel != -1) {
				intent.putExtra("channel", channel);
			}
		} else if (NewsType.CUSTOM.getName().equals(news.getN_type())) {
			intent = new Intent(context, NewsCustomTopicActivity.class);
			intent.putExtra("id", news.getN_id());
			if (channel != -1) {
				intent.putExtra("channel", channel);
			}
		} else if (NewsType.HUATI.getName().equals(news.getN_type())) {
			intent = new Intent(context, InteractiveTopicActivity.class);
			intent.putExtra("id", news.getN_id());
			if (channel != -1) {
				intent.putExtra("channel", channel);
			}
		}
		// The raw type string is added under NewsType. NewsTopicDetailActivity combines it with
		// the id for analytics.
		if(intent != null && !TextUtils.isEmpty(news.getN_type())){
			intent.putExtra("NewsType", news.getN_type());
		}
		return intent;
	}

	/**
	 * True only when type is exactly video_text; null or empty gives false.
	 */
	public static boolean isVideoText(String type) {
		if (TextUtils.isEmpty(type)) {
			return false;
		}
		if (NewsType.VIDEO_TEXT.getName().equals(type)) {
			return true;
		}
		return false;
	}

	/**
	 * Calls getNewsById on a background thread and forwards the outcome. A null result shows a
	 * toast and reports an error, and network, HTTP and parse failures also report the same error
	 * message.
	 */
	public class GetNewsTask extends TaofangAsyncTask<News> {
		OnGetNewsListener newsListener;
		String newsId = "";
		int imgWidth;

		public GetNewsTask(Context context, String newsId, int imgWidth, OnGetNewsListener listener) {
			super(context, R.string.loading);
			this.newsId = newsId;
			this.imgWidth = imgWidth;
			this.newsListener = listener;
		}

		@Override
		public void onAfterDoInBackgroup(News news) {
			if (news != null) {
				newsListener.onGetNews(news);
			} else {
				Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
				newsListener.onError("获取新闻失败");
			}
		}

		@Override
		public News onDoInBackgroup() throws IOException {
			return ((NewHouseApplication) mApplication).getApi().getNewsById(newsId, imgWidth);
		}

		@Override
		protected void onDialogCancel() {
			super.onDialogCancel();
		}

		@Override
		protected void onNetworkUnavailable() {
			super.onNetworkUnavailable();
			// Shows its own toast after the superclass hook runs, then notifies the listener.
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
			newsListener.onError("获取新闻失败");
		}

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
}
