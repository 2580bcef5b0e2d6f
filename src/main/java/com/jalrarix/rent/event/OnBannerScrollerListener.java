/*
 * Mutable event object that carries a banner page position and an enter flag, with plain getters
 * and setters and no other behaviour.
 */
package com.jalrarix.rent.event;

public class OnBannerScrollerListener {
    private boolean isEnter;
    private int position;

    public OnBannerScrollerListener(int position, boolean isEnter){
        this.position=position;
        this.isEnter=isEnter;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
