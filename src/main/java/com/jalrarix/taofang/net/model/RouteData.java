/*
 * Pairs a route type string with a parameter string, both stored and returned unchanged. It
 * declares no serialVersionUID, so the JVM derives one.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class RouteData implements Serializable{
    private  String TFRouteType;
    private String TFRouteParm;

    public String getTFRouteType() {
        return TFRouteType;
    }

    public void setTFRouteType(String routeType) {
        TFRouteType = routeType;
    }

    public String getTFRouteParm() {
        return TFRouteParm;
    }

    public void setTFRouteParm(String routeParm) {
        TFRouteParm = routeParm;
    }
}
