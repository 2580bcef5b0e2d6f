/*
 * Plays the audio of one news item at a time through a single MediaPlayer and hands bound clients
 * a ServiceBinder to control it. A client must call prepare before play, pause, seekTo or
 * getState; prepare resets the shared playback fields and clears the cached notification so the
 * next one is rebuilt for the new item. Play, pause and stop refresh or remove an ongoing
 * notification whose buttons send broadcasts back to the service's receivers. Phone calls and
 * audio focus loss pause playback through pause(true), and getState converts the shared fields and
 * player times into whole seconds.
 */
package com.jalrarix.news.service;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.newsaudio.NewsAudioPlayState;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.model.News;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class NewsAudioService extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

	/**
	 * Fixed id, so every notify replaces the same notification and cancelNotification removes it.
	 */
	private static final int NOTIFICATION_ID = 1822957678;
	/**
	 * Incremented for every PendingIntent, so each gets a distinct request code and is not matched
	 * to an earlier one carrying old extras.
	 */
	private static int mMaxRequestCode = 1;
	private static final String LOG_PREFIX = "[AUDIO] ";

	/**
	 * True only between a successful prepare and stop; guards the completion callback, the focus
	 * and call handlers, getState and onUnbind.
	 */
	private boolean mIsPrepared = false;
	/**
	 * Set in onDestroy, after which getState returns null and onUnbind no longer calls stopSelf.
	 */
	private boolean mIsDestroying = false;

	/**
	 * Buffering percentage, 0 to 100, as last reported by onBufferingUpdate.
	 */
	private int mBuffered = 0;
	/**
	 * Milliseconds; getState reports this instead of the player's position whenever the player is
	 * not playing.
	 */
	private int mPositionBeforePause = 0;
	private String mTitle;
	private String mText;
	private News mNews;

	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mNotificationBuilder;
	private RemoteViews mNotificationViews;
	private MediaPlayer mMediaPlayer;
	/**
	 * Held while the player is reset and prepared; prepare waits up to 10 seconds for it before
	 * giving up.
	 */
	private ReentrantLock mPrepareLock = new ReentrantLock();
	private AudioFocusHelper mAudioFocusHelper;

	private static final String ACTION_CODE_PAUSE = "com.jalrarix.newhouse.service.NewsAudioService.ACTION_CODE_PAUSE";
	private static final String ACTION_CODE_PLAY = "com.jalrarix.newhouse.service.NewsAudioService.ACTION_CODE_PLAY";

	/**
	 * Created only on API 8 or later; every use of mAudioFocusHelper checks it for null.
	 */
	@TargetApi(8)
	public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

		private AudioManager mAudioManager;

		public AudioFocusHelper(Context context) {
			mAudioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
		}

		public boolean requestFocus() {
			return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager
					.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
							AudioManager.AUDIOFOCUS_GAIN);
		}

		public boolean abandonFocus() {
			return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager
					.abandonAudioFocus(this);
		}

		@Override
		public void onAudioFocusChange(int focusChange) {
			// GAIN restores full volume, undoing a duck; permanent and transient loss pause and
			// refresh the notification; CAN_DUCK drops the volume to 10% while playing.
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				if (mIsPrepared) {
					if (mMediaPlayer != null) {
						mMediaPlayer.setVolume(1.0f, 1.0f);
					}
				}

				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					pause(true);
				}

				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.setVolume(0.1f, 0.1f);
				}

				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (mMediaPlayer.isPlaying()) {
					pause(true);
				}

				break;
			}
		}
	}

	/**
	 * Listen the phone state and pause the playing audio.
	 */
	private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK: // answer the phone
				if (mIsPrepared && mMediaPlayer.isPlaying()) {
					pause(true);
				}

				break;
			case TelephonyManager.CALL_STATE_RINGING: // phone is ringing
				if (mIsPrepared && mMediaPlayer.isPlaying()) {
					pause(true);
				}

				break;
			}

			super.onCallStateChanged(state, incomingNumber);
		}
	};

	/**
	 * The three receivers' actions match the intents attached to the notification's close, play
	 * and pause buttons in showNotificationsNew.
	 */
	private BroadcastReceiver mCloseActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CorePreferences.DEBUG(LOG_PREFIX + "Close from notification.");
			stop();
		}
	};

	private BroadcastReceiver mPlayActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CorePreferences.DEBUG(LOG_PREFIX + "Play from notification.");
			play();
		}
	};

	private BroadcastReceiver mPauseActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CorePreferences.DEBUG(LOG_PREFIX + "Pause from notification.");
			pause(true);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		CorePreferences.DEBUG(LOG_PREFIX + "Creating news audio service.");

		// One player for the service's whole life: prepare reuses it through reset, and only
		// onDestroy releases it.
		mMediaPlayer = new MediaPlayer();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnCompletionListener(this);

		// The close action is written out here and again in showNotificationsNew, so both strings
		// must stay identical.
		registerReceiver(mCloseActionReceiver, new IntentFilter(
				"com.jalrarix.newhouse.service.NewsAudioService.ACTION_CODE_CLOSE"));
		registerReceiver(mPlayActionReceiver, new IntentFilter(
				ACTION_CODE_PLAY));
		registerReceiver(mPauseActionReceiver, new IntentFilter(
				ACTION_CODE_PAUSE));

		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		if (Build.VERSION.SDK_INT >= 8) {
			mAudioFocusHelper = new AudioFocusHelper(getApplicationContext());
		} else {
			mAudioFocusHelper = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		CorePreferences.DEBUG(LOG_PREFIX + "Binding news audio service.");
		return new ServiceBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		CorePreferences.DEBUG(LOG_PREFIX + "Unbinding news audio service.");

		// With nothing prepared there is no playback to keep alive, so the notification is removed
		// and the service stops itself; once audio is prepared the service keeps running after
		// clients unbind.
		if (!mIsDestroying && !mIsPrepared) {
			cancelNotification();
			stopSelf();
		}

		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		CorePreferences.DEBUG(LOG_PREFIX + "Stopping news audio service.");
		unregisterReceiver(mCloseActionReceiver);
		unregisterReceiver(mPlayActionReceiver);
		unregisterReceiver(mPauseActionReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (mAudioFocusHelper != null) {
			mAudioFocusHelper.abandonFocus();
		}
		// Set before the player is released, so getState stops touching the player from here on.
		mIsDestroying = true;
		mMediaPlayer.release();

		super.onDestroy();
	}

	/**
	 * Prepare audio
	 * 
	 * @param news
	 * @param url
	 * @param title
	 * @param text
	 * @return true if success
	 */
	private synchronized boolean prepare(News news, String url, String title,
			String text) {
		boolean locked = false;

		try {
			CorePreferences.DEBUG(LOG_PREFIX
					+ "Trying to get lock to prepare media player. News:"
					+ news.getN_id());
			// Returns false after 10 seconds without the lock, or throws InterruptedException if
			// the waiting thread is interrupted.
			locked = mPrepareLock.tryLock(10, TimeUnit.SECONDS);

			if (!locked) {
				CorePreferences.DEBUG(LOG_PREFIX
						+ "Failed to get lock to prepare media player. News:"
						+ news.getN_id());
				return false;
			}

			CorePreferences.DEBUG(LOG_PREFIX + "Prepare audio: "
					+ news.getN_id() + ", " + title + ", " + url);

			// Cleared before the player is touched, so any failure below leaves the service
			// unprepared and the callbacks do not act on a half-set player.
			mIsPrepared = false;
			mPositionBeforePause = 0;
			mBuffered = 0;
			mTitle = title;
			mText = text;
			mNews = news;

			// Returns the player to the idle state that setDataSource requires, whatever state the
			// previous item left it in.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(url);
			// Synchronous: blocks the calling thread until the source is ready or an exception is
			// thrown.
			mMediaPlayer.prepare();
			mIsPrepared = true;

			// Set the notification to null, for the next notification is
			// fresh.
			mNotificationBuilder = null;
			mNotificationViews = null;

			return true;
		} catch (IllegalArgumentException e) {
			CorePreferences.ERROR(LOG_PREFIX + "Failed to prepare audio.", e);
			return false;
		} catch (IllegalStateException e) {
			CorePreferences.ERROR(LOG_PREFIX + "Failed to prepare audio.", e);
			return false;
		} catch (IOException e) {
			CorePreferences.ERROR(LOG_PREFIX + "Failed to prepare audio.", e);
			return false;
		} catch (InterruptedException e) {
			CorePreferences.ERROR(LOG_PREFIX + "Failed to prepare audio.", e);
			return false;
		} finally {
			// Unlocks only if tryLock succeeded, since unlocking a lock that is not held throws
			// IllegalMonitorStateException.
			if (locked) {
				mPrepareLock.unlock();
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		CorePreferences.DEBUG(LOG_PREFIX + "Buffered: " + percent);
		mBuffered = percent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		CorePreferences.DEBUG(LOG_PREFIX + "Playback completed.");

		// Resets the reported position to the start; the refreshed notification shows the play
		// button because the player is no longer playing.
		mPositionBeforePause = 0;

		if (mIsPrepared) {
			showNotification();
		}
	}

	private void showNotification() {
		CorePreferences.DEBUG(LOG_PREFIX + "Show notification.");

		// API 14 and later get the custom layout with play, pause and close buttons; older
		// versions get a plain text notification.
		if (Build.VERSION.SDK_INT >= 14) {
			CorePreferences.DEBUG(LOG_PREFIX + "Show notification NEW.");
			showNotificationsNew();
		} else {
			CorePreferences.DEBUG(LOG_PREFIX + "Show notification OLD.");
			showNotificationsOld();
		}
	}

	private void showNotificationsOld() {
		// The target activity is resolved from the ARouter path "/news/audio"; the extras let it
		// reopen the current news item.
		Intent intent = new Intent(
				this,
				NewsUtils.aPostcard2ClassType(ARouter.getInstance().build(
						"/news/audio")));
		intent.putExtra("extra_start_from_notification", true);
		intent.putExtra("extra_news_id", mNews.getN_id());
		intent.putExtra("extra_news", mNews);
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				mMaxRequestCode++, intent, 0);
		NotificationCompat.Builder builder;
		// On API 26 and later the builder is given the channel id "default".
		if (Build.VERSION.SDK_INT >= 26) {
			builder = new NotificationCompat.Builder(this, "default");
		} else {
			builder = new NotificationCompat.Builder(this);
		}
		builder
				.setTicker(mTitle)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(mTitle)
				.setContentText(mText)
				.setOngoing(true)
				.setContentIntent(pendingIntent)
				.setWhen(0);

		mNotificationManager.notify(NOTIFICATION_ID, builder.getNotification());
	}

	private void showNotificationsNew() {
		// Built once per prepared item and then reused; prepare nulls both fields so the next call
		// builds views showing the new title and text, using three more request codes.
		if (mNotificationBuilder == null || mNotificationViews == null) {
			mNotificationViews = new RemoteViews(getPackageName(),
					R.layout.audio_notification);
			mNotificationViews.setTextViewText(R.id.txt_title, mTitle);
			mNotificationViews.setTextViewText(R.id.txt_description, mText);

			Intent closeIntent = new Intent(
					"com.jalrarix.newhouse.service.NewsAudioService.ACTION_CODE_CLOSE");
			PendingIntent closePendingIntent = PendingIntent.getBroadcast(
					this, mMaxRequestCode++, closeIntent, 0);
			mNotificationViews.setOnClickPendingIntent(R.id.btn_close,
					closePendingIntent);

			Intent playIntent = new Intent(ACTION_CODE_PLAY);
			PendingIntent playPendingIntent = PendingIntent.getBroadcast(this,
					mMaxRequestCode++, playIntent, 0);
			mNotificationViews.setOnClickPendingIntent(R.id.btn_play,
					playPendingIntent);

			Intent pauseIntent = new Intent(ACTION_CODE_PAUSE);
			PendingIntent pausePendingIntent = PendingIntent.getBroadcast(this,
					mMaxRequestCode++, pauseIntent, 0);
			mNotificationViews.setOnClickPendingIntent(R.id.btn_pause,
					pausePendingIntent);

			if (Build.VERSION.SDK_INT >= 26) {
				mNotificationBuilder = new NotificationCompat.Builder(this, "default");
			} else {
				mNotificationBuilder = new NotificationCompat.Builder(this);
			}
			mNotificationBuilder
					.setTicker(mTitle)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContent(mNotificationViews)
					.setOngoing(true)
					.setOnlyAlertOnce(true);
		}

		// Shows pause while playing and play otherwise, so this must run after start or pause, as
		// play and pause do.
		if (mMediaPlayer.isPlaying()) {
			mNotificationViews.setViewVisibility(R.id.btn_play, View.INVISIBLE);
			mNotificationViews.setViewVisibility(R.id.btn_pause, View.VISIBLE);
		} else {
			mNotificationViews.setViewVisibility(R.id.btn_play, View.VISIBLE);
			mNotificationViews.setViewVisibility(R.id.btn_pause,
					View.INVISIBLE);
		}

		// Recreated on every call with a new request code, so the tap always opens the current
		// news item.
		Intent intent = new Intent(
				this,
				NewsUtils.aPostcard2ClassType(ARouter.getInstance().build(
						"/news/audio")));
		intent.putExtra("extra_start_from_notification", true);
		intent.putExtra("extra_news_id", mNews.getN_id());
		intent.putExtra("extra_news", mNews);
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				mMaxRequestCode++, intent, 0);

		mNotificationBuilder.setContentIntent(pendingIntent);
		mNotificationManager.notify(NOTIFICATION_ID,
				mNotificationBuilder.getNotification());
	}

	private void cancelNotification() {
		CorePreferences.DEBUG(LOG_PREFIX + "Cancel notification.");
		mNotificationManager.cancel(NOTIFICATION_ID);
	}

	/**
	 * Fills the passed object, or a new one if it is null; all times are whole seconds.
	 */
	public NewsAudioPlayState getState(NewsAudioPlayState state) {
		if (mIsDestroying) {
			return null;
		}

		if (state == null) {
			state = new NewsAudioPlayState();
		}

		if (mIsPrepared == false) {
			state.setStatusText(null);
			state.setPosition(0);
			state.setDuration(0);
			state.setBuffered(0);
		} else {
			state.setStatusText(null);
			// Converts the buffered percentage into seconds: duration 185000 ms at 40% gives
			// 185000 / 100 = 1850, times 40 = 74000, divided by 1000 = 74 seconds.
			int buffered = mMediaPlayer.getDuration() == 0 ? 0 : mMediaPlayer
					.getDuration() / 100 * mBuffered / 1000;
			// While playing, the position comes from the player; otherwise from
			// mPositionBeforePause, kept up to date by pause, seekTo and onCompletion.
			if (mMediaPlayer.isPlaying()) {
				state.setDuration(mMediaPlayer.getDuration() / 1000);
				state.setPosition(mMediaPlayer.getCurrentPosition() / 1000);
				state.setBuffered(buffered);
			} else {
				state.setDuration(mMediaPlayer.getDuration() / 1000);
				state.setPosition(mPositionBeforePause / 1000);
				state.setBuffered(buffered);
			}
		}

		return state;
	}

	public void seekTo(int progress) {
		CorePreferences.DEBUG(LOG_PREFIX + "Seek to: " + progress);
		// progress is in seconds; 75 is stored as 75000 ms so a paused player reports the new
		// position.
		mPositionBeforePause = progress * 1000;
		mMediaPlayer.seekTo(mPositionBeforePause);
	}

	public void play() {
		CorePreferences.DEBUG(LOG_PREFIX + "Start to play.");

		if (mAudioFocusHelper != null) {
			// The focus result is ignored; playback starts whether or not focus was granted.
			mAudioFocusHelper.requestFocus();
		}

		mMediaPlayer.start();
		// Called after start so isPlaying is true and the notification shows the pause button.
		showNotification();
	}

	public void pause(boolean hasNotification) {
		CorePreferences.DEBUG(LOG_PREFIX + "Pause playing.");
		// Captured before pausing so getState reports where playback stopped.
		mPositionBeforePause = mMediaPlayer.getCurrentPosition();
		mMediaPlayer.pause();

		// false lets a caller pause without posting or updating the notification.
		if (hasNotification) {
			showNotification();
		}
	}

	public void stop() {
		CorePreferences.DEBUG(LOG_PREFIX + "Stop playing.");
		// Cleared first so getState and the focus and call handlers treat the player as
		// unprepared; prepare must run again before the next play.
		mIsPrepared = false;
		mMediaPlayer.stop();
		cancelNotification();

		if (mAudioFocusHelper != null) {
			mAudioFocusHelper.abandonFocus();
		}
	}

	/**
	 * Returned by onBind; each method calls straight into the service or reads its fields, so a
	 * client in the same process drives the service directly.
	 */
	class ServiceBinder extends Binder implements INewsAudioService {

		public boolean prepare(News news, String url, String title, String text) {
			return NewsAudioService.this.prepare(news, url, title, text);
		}

		public void play() {
			NewsAudioService.this.play();
		}

		public void pause(boolean hasNotification) {
			NewsAudioService.this.pause(hasNotification);
		}

		public boolean isPlaying() {
			// Reads the player directly and does not check mIsPrepared.
			return mMediaPlayer.isPlaying();
		}

		public void showNotification() {
			NewsAudioService.this.showNotification();
		}

		public void cancelNotification() {
			NewsAudioService.this.cancelNotification();
		}

		public NewsAudioPlayState getState(NewsAudioPlayState state) {
			return NewsAudioService.this.getState(state);
		}

		public void seekTo(int progress) {
			NewsAudioService.this.seekTo(progress);
		}

		public boolean isPrepared() {
			return mIsPrepared;
		}

		public void stop() {
			NewsAudioService.this.stop();
		}

		public News getNews() {
			return mNews;
		}
	}
}
