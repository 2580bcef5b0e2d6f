/*
 * Base for file transfer controllers: the target file, paused and finished flags, a begin step and
 * a status-message hook.
 */
package com.prirator.mt.model;

import java.io.File;

public abstract class BaseFileControl {
    public File file;
    public boolean pause  = true; //是否暂停
    public boolean finish = false; //是否结束
    public abstract void begin();
    public abstract void sendDownloadMessage(int what,int arg1,int arg2);

}
