/*
 * Event holding one boolean operation flag behind a getter and setter; the no-arg constructor
 * leaves it false.
 */
package com.jalrarix.library.event;

public class OnVRConnectedOver {
    private  boolean operation;
    public OnVRConnectedOver() {
    }
    public OnVRConnectedOver(boolean operation) {
        this.operation = operation;
    }

    public boolean isOperation() {
        return operation;
    }

    public void setOperation(boolean operation) {
        this.operation = operation;
    }
}
