// Stand-in for the NetEase AV chat SDK (not served here): receives the state of the call's media channel.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

public interface AVChatStateObserverLite {

    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onLeaveChannel();

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onProtocolIncompatible(int status);

    void onDisconnectServer(int code);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onCallEstablished();

    void onDeviceEvent(int code, String desc);

    void onConnectionTypeChanged(int netType);

    void onFirstVideoFrameAvailable(String account);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    boolean onVideoFrameFilter(VideoFrame frame, VideoFrame[] frames, VideoFilterParameter parameter);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    void onAudioDeviceChanged(int device, Set<Integer> devices, boolean forced);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onFirstVideoFrameRendered(String account);

    void onVideoFpsReported(String account, int fps);

    void onSessionStats(AVChatSessionStats stats);

    void onLiveEvent(int event);
}
