package com.jalrarix.core.sop.bean;

/**
 * What a share carries: text, an image or a web page.
 */
public enum ShareType {
    TXT, IMG, WEBPAGE
}
