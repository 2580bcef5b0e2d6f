/*
 * Base for selectable options with a chosen flag; getShowName returns null unless a subclass
 * overrides it.
 */
package com.jalrarix.azn_tf.ui.houseList.model;

import java.io.Serializable;

/**
 *选择对象
 */
public class StateModel implements Serializable{
    public boolean isChosen = false; //是否被选中

    public String getShowName(){
        return null;
    }
}
