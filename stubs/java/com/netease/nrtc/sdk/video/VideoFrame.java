// Stand-in for the NetEase AV chat SDK (not served here): a raw video frame handed to frame filters (none are made: no camera).
package com.netease.nrtc.sdk.video;

public class VideoFrame {
}
