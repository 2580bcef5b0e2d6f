/*
 * Empty event type with no fields; its constructor only calls super.
 */
package com.jalrarix.library.event;

/**
 * 新房列表返回结束
 */
public class OnNewHouseResultFinish {

    public OnNewHouseResultFinish() {
        super();
    }
}
