/*
 * Serializable contract for items that expose a display name through getName.
 */
package com.jalrarix.azn_tf.view.picker;

import java.io.Serializable;

public interface WheelItem extends Serializable {
    public String getName();
}
