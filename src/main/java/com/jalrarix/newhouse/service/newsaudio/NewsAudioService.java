/*
 * Runs one MediaPlayer inside a bound Android service: a client calls prepare with a news item and
 * stream URL, which resets the player and loads the stream synchronously, and then play, pause,
 * seekTo and stop drive it. Play, and pause when asked, refresh an ongoing notification whose
 * buttons send broadcasts back to receivers registered in onCreate. Phone calls and audio-focus
 * loss pause playback. mIsPrepared gates state reporting and self-stopping on unbind, while
 * mPositionBeforePause supplies the reported position whenever the player is not playing.
 */
package com.jalrarix.newhouse.service.newsaudio;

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
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat.Builder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.news.NewsAudioActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Receives buffering and completion callbacks from its own player; both listeners are set in
 * onCreate.
 */
public class NewsAudioService extends Service implements
		OnBufferingUpdateListener, OnCompletionListener {

	/**
	 * Broadcast actions fired by the notification buttons, each handled by the matching receiver
	 * registered in onCreate.
	 */
	public final static String ACTION_CODE_CLOSE = "com.jalrarix.newhouse.service.NewsAudioService.ACTION_CODE_CLOSE";
	private final static String ACTION_CODE_PLAY = "com.jalrarix.newhouse.service.NewsAudioService.ACTION_CODE_PLAY";
	private final static String ACTION_CODE_PAUSE = "com.jalrarix.newhouse.service.NewsAudioService.ACTION_CODE_PAUSE";

	/**
	 * One fixed id, so each show call replaces the previous notification and cancelNotification
	 * removes it.
	 */
	private final static int NOTIFICATION_ID = 1822957678;
	private final static String LOG_PREFIX = "[AUDIO] ";
	private MediaPlayer mMediaPlayer;
	private NotificationManager mNotificationManager;
	private Builder mNotificationBuilder;
	private RemoteViews mNotificationViews;
	/**
	 * True only from a successful prepare until stop; getState, onCompletion, onUnbind and the
	 * call listener check it.
	 */
	private boolean mIsPrepared = false;
	/**
	 * Set in onDestroy before the player is released, after which getState returns null.
	 */
	private boolean mIsDestroying = false;
	/**
	 * Last buffering percentage (0 to 100) from the player; getState converts it to seconds.
	 */
	private int mBuffered = 0;
	private String mTitle;
	private String mText;
	/**
	 * Position in milliseconds reported while not playing; updated by pause and seekTo, reset to
	 * zero by prepare and on completion.
	 */
	private int mPositionBeforePause = 0;
	private News mNews;
	/**
	 * Static counter bumped for every PendingIntent created, so each one gets its own request
	 * code.
	 */
	private static int mMaxRequestCode = 1;
	/**
	 * Null below API 8, so every use is null-checked.
	 */
	private AudioFocusHelper mAudioFocusHelper;
	/**
	 * Held while prepare resets and loads the player; acquisition waits at most 10 seconds.
	 */
	private ReentrantLock mPrepareLock = new ReentrantLock();

	@Override
	public void onCreate() {
		super.onCreate();
		CorePreferences.DEBUG(LOG_PREFIX + "Creating news audio service.");
		mMediaPlayer = new MediaPlayer();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		registerReceiver(mCloseActionReceiver, new IntentFilter(ACTION_CODE_CLOSE));
		registerReceiver(mPlayActionReceiver, new IntentFilter(ACTION_CODE_PLAY));
		registerReceiver(mPauseActionReceiver, new IntentFilter(ACTION_CODE_PAUSE));

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Audio focus APIs exist from API 8 on, so the helper is created only there.
		if (Build.VERSION.SDK_INT >= 8)
			mAudioFocusHelper = new AudioFocusHelper(getApplicationContext());
		else
			mAudioFocusHelper = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		CorePreferences.DEBUG(LOG_PREFIX + "Binding news audio service.");
		// Each bind gets a new binder, and all of them delegate to this one service instance.
		return new ServiceBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		CorePreferences.DEBUG(LOG_PREFIX + "Unbinding news audio service.");
		// With nothing prepared the service removes its notification and stops itself; with audio
		// prepared it skips both, leaving the notification in place.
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
		if (mAudioFocusHelper != null)
			mAudioFocusHelper.abandonFocus();
		// Set before release so getState no longer queries the released player.
		mIsDestroying = true;
		mMediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Returns true only when the stream loaded; a lock timeout, an interrupt or any exception from
	 * reset, setDataSource or prepare returns false with mIsPrepared left false.
	 * MediaPlayer.prepare blocks until the stream is ready, so the calling thread waits on the
	 * network.
	 */
	private synchronized boolean prepare(News news, String url, String title,
			String text) {
		boolean isLocked = false;
		try {
			CorePreferences
					.DEBUG(LOG_PREFIX
							+ "Trying to get lock to prepare media player. News:"
							+ news.getN_id());
			if (mPrepareLock.tryLock(10, TimeUnit.SECONDS)) {
				isLocked = true;
				CorePreferences.DEBUG(LOG_PREFIX + "Prepare audio: "
						+ news.getN_id() + ", " + title + ", " + url);
				// State is cleared before loading so a failed load leaves nothing marked prepared
				// and the position at zero.
				mIsPrepared = false;
				mPositionBeforePause = 0;
				mBuffered = 0;
				mTitle = title;
				mText = text;
				mNews = news;

				// reset returns the player to idle from any state, which setDataSource requires.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(url);
				mMediaPlayer.prepare();
				mIsPrepared = true;

				// Dropping the cached notification makes the next show rebuild it with the new
				// title and text.
				mNotificationBuilder = null;
				mNotificationViews = null;
				return true;
			} else {
				CorePreferences
						.DEBUG(LOG_PREFIX
								+ "Failed to get lock to prepare media player. News:"
								+ news.getN_id());
			}
		} catch (IllegalArgumentException e) {
			CorePreferences.ERROR(LOG_PREFIX + "Failed to prepare audio.", e);
		} catch (IllegalStateException e) {
			CorePreferences.ERROR(LOG_PREFIX + "Failed to prepare audio.", e);
		} catch (IOException e) {
			CorePreferences.ERROR(LOG_PREFIX + "Failed to prepare audio.", e);
		} catch (InterruptedException e) {
			CorePreferences.ERROR(LOG_PREFIX + "Failed to prepare audio.", e);
		} finally {
			// Unlock only after a successful tryLock; unlocking an unheld ReentrantLock throws
			// IllegalMonitorStateException.
			if (isLocked)
				mPrepareLock.unlock();
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		CorePreferences.DEBUG(LOG_PREFIX + "Buffered: " + percent);
		mBuffered = percent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		CorePreferences.DEBUG(LOG_PREFIX + "Playback completed.");
		// Rewinds the reported position to zero, and the refresh shows the play button again
		// because the player has stopped.
		mPositionBeforePause = 0;
		if (mIsPrepared)
			showNotification();
	}

	private void showNotification() {
		CorePreferences.DEBUG(LOG_PREFIX + "Show notification.");
		// API 14 and up get the custom layout with close, play and pause buttons; older versions
		// get a plain notification that only opens the activity.
		if (Build.VERSION.SDK_INT >= 14) {
			CorePreferences.DEBUG(LOG_PREFIX + "Show notification NEW.");
			showNotificationsNew();
		}
		else {
			CorePreferences.DEBUG(LOG_PREFIX + "Show notification OLD.");
			showNotificationsOld();
		}
	}

	/**
	 * Builds a fresh notification on every call, with a new request code for its content intent,
	 * carrying the current news item to NewsAudioActivity.
	 */
	private void showNotificationsOld() {
		Intent intent = new Intent(this, NewsAudioActivity.class);
		intent.putExtra("extra_start_from_notification", true);
		intent.putExtra("extra_news_id", mNews.getN_id());
		intent.putExtra("extra_news", mNews);
		PendingIntent pi = PendingIntent.getActivity(this, mMaxRequestCode++,
				intent, 0);
		Builder builder = new Builder(this);
		builder.setTicker(mTitle);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(mTitle);
		builder.setContentText(mText);
		builder.setOngoing(true);
		builder.setContentIntent(pi);
		builder.setWhen(0L);
		mNotificationManager.notify(NOTIFICATION_ID, builder.getNotification());
	}

	private void showNotificationsNew() {
		// The layout and its three button intents are built once per prepared item; later calls
		// only toggle buttons and replace the content intent.
		if (mNotificationBuilder == null || mNotificationViews == null) {
			mNotificationViews = new RemoteViews(getPackageName(),
					R.layout.audio_notification);
			mNotificationViews.setTextViewText(R.id.txt_title, mTitle);
			mNotificationViews.setTextViewText(R.id.txt_description, mText);

			// close: stops playback and removes the notification
			Intent intent = new Intent(ACTION_CODE_CLOSE);
			PendingIntent pi = PendingIntent.getBroadcast(this,
					mMaxRequestCode++, intent, 0);
			mNotificationViews.setOnClickPendingIntent(R.id.btn_close, pi);

			// play
			intent = new Intent(ACTION_CODE_PLAY);
			pi = PendingIntent.getBroadcast(this, mMaxRequestCode++, intent, 0);
			mNotificationViews.setOnClickPendingIntent(R.id.btn_play, pi);

			// pause
			intent = new Intent(ACTION_CODE_PAUSE);
			pi = PendingIntent.getBroadcast(this, mMaxRequestCode++, intent, 0);
			mNotificationViews.setOnClickPendingIntent(R.id.btn_pause, pi);

			mNotificationBuilder = new Builder(this);
			mNotificationBuilder.setTicker(mTitle);
			mNotificationBuilder.setSmallIcon(R.drawable.ic_launcher);
			mNotificationBuilder.setContent(mNotificationViews);
			mNotificationBuilder.setOngoing(true);
			mNotificationBuilder.setOnlyAlertOnce(true);
		}

		// Shows pause while playing and play otherwise; play calls this right after start, so the
		// pause button appears.
		if (mMediaPlayer.isPlaying()) {
			mNotificationViews.setViewVisibility(R.id.btn_play,
					View.INVISIBLE);
			mNotificationViews.setViewVisibility(R.id.btn_pause,
					View.VISIBLE);
		} else {
			mNotificationViews.setViewVisibility(R.id.btn_play,
					View.VISIBLE);
			mNotificationViews.setViewVisibility(R.id.btn_pause,
					View.INVISIBLE);
		}

		// Rebuilt on every call with a new request code, so the tap intent carries the current
		// news extras.
		Intent intent = new Intent(this, NewsAudioActivity.class);
		intent.putExtra("extra_start_from_notification", true);
		intent.putExtra("extra_news_id", mNews.getN_id());
		intent.putExtra("extra_news", mNews);
		PendingIntent pi = PendingIntent.getActivity(this, mMaxRequestCode++,
				intent, 0);
		mNotificationBuilder.setContentIntent(pi);

		mNotificationManager.notify(NOTIFICATION_ID,
				mNotificationBuilder.getNotification());

	}

	private void cancelNotification() {
		CorePreferences.DEBUG(LOG_PREFIX + "Cancel notification.");
		mNotificationManager.cancel(NOTIFICATION_ID);
	}

	/**
	 * Returns null once the service is destroying; otherwise fills reuse, or a new instance when
	 * reuse is null. Unprepared means all zeros; prepared reports seconds with integer division
	 * truncating.
	 */
	public NewsAudioPlayState getState(final NewsAudioPlayState reuse) {
		if (!mIsDestroying) {
			NewsAudioPlayState state = (reuse == null ? new NewsAudioPlayState()
					: reuse);
			if (!mIsPrepared) {
				state.setStatusText(null);
				state.setPosition(0);
				state.setDuration(0);
				state.setBuffered(0);
				return state;
			} else {
				state.setStatusText(null);
				// buffered
				int buffered = 0;
				// Example: a 200000 ms stream at 45 percent buffered gives 200000 / 100 * 45 /
				// 1000 = 90 seconds.
				if (mMediaPlayer.getDuration() != 0)
					buffered = mMediaPlayer.getDuration() / 100 * mBuffered
							/ 1000;
				// While playing, the position comes from the live player; otherwise from
				// mPositionBeforePause, so a paused or finished item reports a stable value.
				if (mMediaPlayer.isPlaying()) {
					state.setDuration(mMediaPlayer.getDuration() / 1000);
					state.setPosition(mMediaPlayer.getCurrentPosition() / 1000);
					state.setBuffered(buffered);
				} else {
					state.setDuration(mMediaPlayer.getDuration() / 1000);
					state.setPosition(mPositionBeforePause / 1000);
					state.setBuffered(buffered);
				}
				return state;
			}
		}
		return null;
	}

	/**
	 * Takes seconds and converts to milliseconds, e.g. sec 75 gives 75000; storing it also makes a
	 * paused player report the new position.
	 */
	public void seekTo(int sec) {
		CorePreferences.DEBUG(LOG_PREFIX + "Seek to: " + sec);
		mPositionBeforePause = sec * 1000;
		mMediaPlayer.seekTo(sec * 1000);
	}

	/**
	 * Focus is requested before start and its result is not checked; the notification follows
	 * start so it shows the pause button.
	 */
	public void play() {
		CorePreferences.DEBUG(LOG_PREFIX + "Start to play.");
		if (mAudioFocusHelper != null)
			mAudioFocusHelper.requestFocus();
		mMediaPlayer.start();
		showNotification();
	}

	public void pause(boolean updateNotification) {
		CorePreferences.DEBUG(LOG_PREFIX + "Pause playing.");
		// Position is captured before pausing so getState can report it while paused.
		mPositionBeforePause = mMediaPlayer.getCurrentPosition();
		mMediaPlayer.pause();
		// With false the notification keeps its previous button state.
		if (updateNotification)
			showNotification();
	}

	/**
	 * Clears mIsPrepared first; after MediaPlayer.stop a new prepare is needed before playing
	 * again. The notification is removed and audio focus released.
	 */
	public void stop() {
		CorePreferences.DEBUG(LOG_PREFIX + "Stop playing.");
		mIsPrepared = false;
		mMediaPlayer.stop();
		cancelNotification();
		if (mAudioFocusHelper != null)
			mAudioFocusHelper.abandonFocus();
	}

	/**
	 * Local binder for clients; isPlaying, isPrepared and getNews read the service's fields
	 * directly, the rest call the service's methods.
	 */
	class ServiceBinder extends Binder implements INewsAudioService {
		@Override
		public boolean prepare(News news, String url, String title,
				String subtitle) {
			return NewsAudioService.this.prepare(news, url, title, subtitle);
		}

		@Override
		public void play() {
			NewsAudioService.this.play();
		}

		@Override
		public void pause(boolean updateNotification) {
			NewsAudioService.this.pause(updateNotification);
		}

		@Override
		public boolean isPlaying() {
			return mMediaPlayer.isPlaying();
		}

		@Override
		public void showNotification() {
			NewsAudioService.this.showNotification();
		}

		@Override
		public void cancelNotification() {
			NewsAudioService.this.cancelNotification();
		}

		@Override
		public NewsAudioPlayState getState(NewsAudioPlayState reuse) {
			return NewsAudioService.this.getState(reuse);
		}

		@Override
		public void seekTo(int sec) {
			NewsAudioService.this.seekTo(sec);
		}

		@Override
		public boolean isPrepared() {
			return mIsPrepared;
		}

		@Override
		public void stop() {
			NewsAudioService.this.stop();
		}

		@Override
		public News getNews() {
			return mNews;
		}
	}

	/**
	 * Close button: stops playback and removes the notification.
	 */
	private BroadcastReceiver mCloseActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CorePreferences.DEBUG(LOG_PREFIX + "Close from notification.");
			stop();
		}
	};

	/**
	 * Play button: resumes through the same play path a client uses.
	 */
	private BroadcastReceiver mPlayActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CorePreferences.DEBUG(LOG_PREFIX + "Play from notification.");
			play();
		}
	};

	/**
	 * Pause button: pauses and refreshes the notification so play shows again.
	 */
	private BroadcastReceiver mPauseActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CorePreferences.DEBUG(LOG_PREFIX + "Pause from notification.");
			pause(true);
		}
	};

	// 电话状态监听
	private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		// Ringing or off-hook pauses a prepared, playing item; returning to idle does not resume
		// it.
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (mIsPrepared && mMediaPlayer.isPlaying())
					pause(true);
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if (mIsPrepared && mMediaPlayer.isPlaying())
					pause(true);
				break;
			default:
				break;
			}

			super.onCallStateChanged(state, incomingNumber);
		}
	};

	/**
	 * Only created on API 8 and up, matching the guard in onCreate.
	 */
	@TargetApi(8)
	public class AudioFocusHelper implements
			AudioManager.OnAudioFocusChangeListener {
		private AudioManager mAudioManager;

		public AudioFocusHelper(Context ctx) {
			mAudioManager = (AudioManager) ctx
					.getSystemService(Context.AUDIO_SERVICE);
		}

		/**
		 * Asks for permanent focus on the music stream; true only when the request is granted.
		 */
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
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				// restore full volume
				if (mIsPrepared && mMediaPlayer != null)
					mMediaPlayer.setVolume(1.0f, 1.0f);
				break;

			case AudioManager.AUDIOFOCUS_LOSS:
				if (mMediaPlayer.isPlaying()) {
					pause(true);
				}
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (mMediaPlayer.isPlaying()) {
					pause(true);
				}
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.setVolume(0.1f, 0.1f);
				}
				break;
			}
		}
	}
}
