/*
 * Holds a listing id, user id, identity number and image list as public fields with no accessors.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

public class LookRoommateVerifyForm implements Serializable
{
    public String house_id;

    public String uid;

    public int my_identity;

    public List<String> imgs;
}
