/*
 * Mutable progress snapshot that NewsAudioService.getState fills, reusing a passed instance when
 * one is given; duration, position and buffered hold whole seconds, all zero when nothing is
 * prepared, and statusText is set to null in every case.
 */
package com.jalrarix.newhouse.service.newsaudio;

public class NewsAudioPlayState {
	private int duration;
	private int position;
	private String statusText;
	private int buffered;

	@Override
	public String toString() {
		return "status=" + statusText + ", position=" + position
				+ ", duration=" + duration + ", buffered=" + buffered;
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
