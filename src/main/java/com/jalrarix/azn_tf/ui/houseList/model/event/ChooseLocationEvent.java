/*
 * Event that passes a chosen area location to its receivers.
 */
package com.jalrarix.azn_tf.ui.houseList.model.event;

import com.jalrarix.azn_tf.model.AreaLocationModel;

/**
 * 选择城区位置
 */
public class ChooseLocationEvent {
    public AreaLocationModel area;

}
