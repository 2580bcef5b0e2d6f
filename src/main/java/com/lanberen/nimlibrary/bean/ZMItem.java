/*
 * Ten private String fields with no constructor or accessors, so they are reachable only inside
 * this class or by reflection.
 */
package com.lanberen.nimlibrary.bean;

public class ZMItem {

    private String title;

    private String content;

    private String okTitle;

    private String token;

    private String cancelTitle;

    private String afterOK;

    private String afterCancel;

    private String afterTimeout;

    private String resultB;

    private String resultC;
}
