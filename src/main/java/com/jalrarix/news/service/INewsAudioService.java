package com.jalrarix.news.service;

import com.jalrarix.library.newsaudio.NewsAudioPlayState;
import com.jalrarix.newhouse.model.News;

/**
 * 音频播放服务【接口】
 */
public interface INewsAudioService {
    /**
     * 准备加载
     *
     * @param news
     * @param url
     * @param title
     * @param imgUrl
     * @return
     */
    boolean prepare(News news, String url, String title, String imgUrl);

    /**
     * 播放新闻音频
     */
    void play();

    /**
     * 暂停
     *
     * @param is
     */
    void pause(boolean is);

    /**
     * 播放位置seek
     *
     * @param i
     */
    void seekTo(int i);

    /**
     * 音频是否准备好
     *
     * @return
     */
    boolean isPrepared();

    /**
     * 是否正在播放
     *
     * @return
     */
    boolean isPlaying();

    /**
     * Stops playback of the prepared audio.
     */
    void stop();

    /**
     * Removes the playback notification.
     */
    void cancelNotification();

    /**
     * Returns the current play state for the given state argument.
     */
    NewsAudioPlayState getState(NewsAudioPlayState state);

    /**
     * Shows the playback notification.
     */
    void showNotification();

    /**
     * Returns the News item passed to prepare.
     */
    News getNews();
}
