// Stand-in for the NetEase AV chat SDK (not served here): the parameters of a video frame filter.
package com.netease.nrtc.sdk.common;

public class VideoFilterParameter {
}
