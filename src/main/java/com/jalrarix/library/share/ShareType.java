/*
 * Lists the kinds of content a ShareInfo can carry.
 */
package com.jalrarix.library.share;

public enum ShareType {
    TXT, IMG, VIDEO, MUSIC, WEAPP, WEB
}
