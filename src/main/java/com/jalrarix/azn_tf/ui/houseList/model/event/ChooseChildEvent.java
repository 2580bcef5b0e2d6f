/*
 * Event carrying a chosen child id, its parent id and the matching area.
 */
package com.jalrarix.azn_tf.ui.houseList.model.event;

import com.jalrarix.azn_tf.model.AreaLocationModel;

public class ChooseChildEvent {
    public String parentId, childId;
    public AreaLocationModel area;
}
