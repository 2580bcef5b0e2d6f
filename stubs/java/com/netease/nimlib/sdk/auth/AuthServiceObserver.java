// Stand-in for the NetEase IM SDK (not served here): reports changes of the login state.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {

    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
