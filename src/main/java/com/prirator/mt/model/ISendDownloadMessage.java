package com.prirator.mt.model;

/** 
 * Interface receives download messages and processes in different classes  
 */  
public interface ISendDownloadMessage {  
    /** 
     *  Send a message to notify the current state of download 
     *  state: download status 
     */  
    public void sendDownloadMessage(int state,int datasize,int datasize1);  
}
