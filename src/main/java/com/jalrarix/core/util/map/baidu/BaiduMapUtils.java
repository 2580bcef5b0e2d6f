package com.jalrarix.core.util.map.baidu;

public class BaiduMapUtils {
}
