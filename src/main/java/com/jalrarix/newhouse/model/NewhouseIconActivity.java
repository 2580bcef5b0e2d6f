/*
 * Holds an activity link plus detail and list picture addresses as public fields, with no
 * accessors or checks.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class NewhouseIconActivity implements Serializable{
    public String activity_link;
    public String mobile_detail_pic;
    public String mobile_list_pic;

}
