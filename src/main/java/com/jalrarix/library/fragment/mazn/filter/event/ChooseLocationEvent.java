/*
 * Plain message object whose single public, mutable field hands an AreaLocationModel from sender
 * to receiver.
 */
package com.jalrarix.library.fragment.mazn.filter.event;

import com.jalrarix.taofang.net.model.azn.AreaLocationModel;

/**
 * <dl>
 * <dt>ChooseLocationEvent.java</dt>
 * <dd>Description: 地址选择后点击控件跳转至地址界面的event</dd>
 * </dl>
 */
public class ChooseLocationEvent {
    public AreaLocationModel area;
}
