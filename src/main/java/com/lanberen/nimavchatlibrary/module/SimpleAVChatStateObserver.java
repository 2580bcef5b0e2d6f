/*
 * Gives empty bodies to the callbacks of AVChatStateObserverLite, so a subclass overrides only the
 * events it cares about. No state is kept. The three frame-filter callbacks return false and the
 * rest do nothing, so an unextended instance can be registered without changing any call
 * behaviour.
 */
package com.lanberen.nimavchatlibrary.module;

import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Not abstract, so it can be instantiated directly as a no-op observer or extended anonymously
 * with just the needed overrides.
 */
public class SimpleAVChatStateObserver implements AVChatStateObserverLite {
    /**
     * Channel join result; the audio and video file paths and the trailing int are ignored here.
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onUserJoined(String s) {

    }

    /**
     * Fired when a remote account leaves; the event code is ignored here.
     */
    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer(int event) {

    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {

    }

    /**
     * Returns false without touching either frame. The other two filter callbacks below do the
     * same.
     */
    @Override
    public boolean onVideoFrameFilter(VideoFrame frame, VideoFrame[] yuvFrames, VideoFilterParameter videoParameters) {
        return false;
    }

    /**
     * Same no-op filter result for the SDK's own video frame type.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    /**
     * Audio counterpart of the video filters, also returning false with the frame untouched.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    /**
     * The device set and the forced flag are both ignored here.
     */
    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean isForced) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int totalVolume) {

    }

    @Override
    public void onFirstVideoFrameRendered(String user) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats stats) {

    }

    @Override
    public void onLiveEvent(int type) {

    }
}
