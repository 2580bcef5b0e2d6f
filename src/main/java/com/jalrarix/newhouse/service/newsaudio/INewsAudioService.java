/*
 * Operations a bound client uses to load one news item's audio from a URL, control playback and
 * its notification, and read progress; NewsAudioService's binder implements them.
 */
package com.jalrarix.newhouse.service.newsaudio;

import com.jalrarix.newhouse.model.News;

public interface INewsAudioService {

	public boolean prepare(News news, String url, String title, String subtitle);

	public void play();

	public void stop();

	public void pause(boolean updateNotification);

	public boolean isPlaying();

	public boolean isPrepared();

	public void showNotification();

	public void cancelNotification();

	public void seekTo(int sec);

	public NewsAudioPlayState getState(NewsAudioPlayState state);

	public News getNews();

}
