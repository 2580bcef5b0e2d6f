/*
 * Mutable snapshot of audio playback: a status label plus int position, duration and buffered
 * values, each with a plain getter and setter, and a toString that joins all four into one line
 * for logging.
 */
package com.jalrarix.library.newsaudio;

/**
 * 播放状态对象
 */

public class NewsAudioPlayState {
    private int buffered;
    private int duration;
    private int position;
    private String statusText;

    /**
     * statusText has no default, so this prints "status=null" until setStatusText is called.
     */
    @Override
    public String toString() {
        return "status=" + statusText + ", position=" + position + ", duration=" + duration + ", buffered=" + buffered;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getBuffered() {
        return buffered;
    }

    public void setBuffered(int buffered) {
        this.buffered = buffered;
    }
}
