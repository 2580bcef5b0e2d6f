package com.jalrarix.newhouse.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

/**
 * WeChat SDK requires this class name and package to deliver callbacks.
 */
public class WXEntryActivity extends AbsWXCallbackActivity {
}
