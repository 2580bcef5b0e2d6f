// Stand-in for the NetEase IM SDK (not served here): the settings given to NIMClient.init (kept, not used: the
// in-memory service needs no app key or server).
package com.netease.nimlib.sdk;

public class SDKOptions {

    public String appKey;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
}
