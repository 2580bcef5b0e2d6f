/*
 * Holds one public boolean, virtual_phone_switch, which is false until set.
 */
package com.jalrarix.newhouse.model;

public class Switch400 {

    /**
     * virtual_phone_switch : true
     */

    public boolean virtual_phone_switch;

}
