// Stand-in for the NetEase IM SDK (not served here): receives the events that a service's observe... call registers it for.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T event);
}
