/*
 * Event that passes a chosen rent condition model to its receivers.
 */
package com.jalrarix.azn_tf.ui.houseList.model.event;

import com.jalrarix.azn_tf.ui.houseList.model.ConditionMoneyModel;

/**
 *
 * 选择租金event事件
 *
 */

public class ChooseMoneyEvent {
    public ConditionMoneyModel model;
}
