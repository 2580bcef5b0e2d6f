/*
 * Serializable record of one ranking entry, holding identifier and label strings plus an integer
 * rank position.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class Rank implements Serializable {
    public String bdid;
    public String bdtitle;
    public String dist;
    public String showtitle;
    public String dist_id;
    public int rank;// 排名


}
