/*
 * Plain message object whose single public, mutable field hands a ConditionMoneyModel from sender
 * to receiver.
 */
package com.jalrarix.library.fragment.mazn.filter.event;

import com.jalrarix.taofang.net.model.azn.ConditionMoneyModel;

/**
 * <dl>
 * <dt>ChooseMoneyEvent.java</dt>
 * <dd>Description: 跳转到租金界面的EB</dd>
 * </dl>
 */
public class ChooseMoneyEvent {
    public ConditionMoneyModel model;
}
