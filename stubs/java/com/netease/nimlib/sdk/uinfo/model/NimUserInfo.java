// Stand-in for the NetEase IM SDK (not served here): the profile of an account.
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

public interface NimUserInfo {

    String getAccount();

    String getName();

    String getAvatar();

    Map<String, Object> getExtensionMap();
}
