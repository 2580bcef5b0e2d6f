/*
 * Empty marker event with no fields, so only its type carries meaning.
 */
package com.jalrarix.library.event;

/**
 * 返回到APP
 */
public class OnBack2App {

    public OnBack2App() {
        super();
    }
}
