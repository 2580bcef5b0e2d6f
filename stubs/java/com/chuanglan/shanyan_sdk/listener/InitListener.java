// Stand-in for the Shanyan one-key login SDK (not rebuilt): the answer of init.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
