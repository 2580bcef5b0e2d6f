/*
 * Holds one user's preference flags (remeber, stealth, pushMessage, vibrates, sound, notsync)
 * together with a userId, with a getter and setter for each. The class is annotated with the table
 * name "Settings", and only userId carries a Column annotation.
 */
package com.prirator.mt.model;

import com.prirator.repackaged.Column;
import com.prirator.repackaged.Table;

@Table(name = "Settings")
public class Settings {
    private boolean remeber;
    private boolean stealth;
    private boolean pushMessage;
    private boolean vibrates;
    private boolean sound;
    private boolean notsync;
    @Column(name = "userId")
    private String userId;

    /**
     * The no-argument constructor leaves every flag false and userId null.
     */
    public Settings(){

    }

    /**
     * Arguments come in a different order from the fields: stealth comes before remeber, and push
     * sets pushMessage.
     */
    public Settings(String uid, boolean stealth, boolean remeber, boolean push,boolean vibrates, boolean sound, boolean notsync){
        this.userId = uid;
        this.stealth = stealth;
        this.remeber = remeber;
        this.pushMessage = push;
        this.vibrates = vibrates;
        this.sound = sound;
        this.notsync = notsync;
    }

    public String getUserId(){
        return userId;
    }

    public boolean isNotsync(){
        return notsync;
    }

    public boolean isPushMessage(){
        return pushMessage;
    }

    public boolean isRemeber(){
        return remeber;
    }

    public boolean isSound(){
        return sound;
    }

    public boolean isStealth(){
        return stealth;
    }

    public boolean isVibrates(){
        return vibrates;
    }

    public void setNotsync(boolean notsync){
        this.notsync = notsync;
    }

    public void setPushMessage(boolean pushMessage){
        this.pushMessage = pushMessage;
    }

    public void setRemeber(boolean remeber){
        this.remeber = remeber;
    }

    public void setSound(boolean sound){
        this.sound = sound;
    }

    public void setStealth(boolean stealth){
        this.stealth = stealth;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setVibrates(boolean vibrates){
        this.vibrates = vibrates;
    }

}
