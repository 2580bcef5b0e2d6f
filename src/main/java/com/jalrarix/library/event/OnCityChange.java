/*
 * Event carrying a route type, route parameter and content string; the no-arg constructor leaves
 * all three null.
 */
package com.jalrarix.library.event;

public class OnCityChange {
    public String routeType;
    public String routeParam;
    public String content;
    public OnCityChange() {
    }

    public OnCityChange(String routeType, String routeParam, String content) {
        this.routeType = routeType;
        this.routeParam = routeParam;
        this.content = content;
    }
}
