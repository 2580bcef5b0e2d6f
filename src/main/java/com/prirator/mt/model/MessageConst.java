/*
 * Names five int update kinds as constants: message 0, voice 1, file 2, picture 3, face 4.
 */
package com.prirator.mt.model;

public class MessageConst {
    public static final int UPDATE_MESSAGE = 0 ;
    
    public static final int UPDATE_VOICE = 1 ;
    
    public static final int UPDATE_FILE = 2 ;
    
    public static final int UPDATE_PICTURE = 3 ;
    
    public static final int UPDATE_FACE = 4;
}
