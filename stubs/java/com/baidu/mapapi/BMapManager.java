// Stand-in for the Baidu map SDK (not served here): the engine manager. The stand-in map holds no engine, so
// destroy has nothing to free.
package com.baidu.mapapi;

public class BMapManager {

    public static void destroy() {
    }
}
