// Stand-in for the Baidu map SDK (not served here): thrown when no installed Baidu Map app can navigate.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
