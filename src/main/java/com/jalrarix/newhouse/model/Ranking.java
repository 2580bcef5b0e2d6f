/*
 * Serializable ranking category whose dist list holds Dist entries; Dist defines equality by
 * dist_id alone.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class Ranking implements Serializable {
    public String  type;
    public String title;  // 亲子热盘
    public List<Dist> dist;
    public String intro;
    public String face;
    public String bid;

    public static class Dist implements Serializable {
        public String dist_id;
        public String dist_name;
        public String shareurl;
        public String tfxcxurl;

        @Override
        public boolean equals(Object o) {
            // A Dist with a null dist_id equals nothing, not even itself, so indexOf or contains
            // on a list never finds it.
            if(o==null||!(o instanceof Dist)||this.dist_id==null){
                return false;
            }
            // Only dist_id is compared; names and URLs may differ between equal entries.
            return this.dist_id.equals(((Dist) o).dist_id);
        }
    }
}
