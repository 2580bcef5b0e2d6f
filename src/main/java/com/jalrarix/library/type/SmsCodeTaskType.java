/*
 * Plain marker enum with five constants and no fields or methods.
 */
package com.jalrarix.library.type;

public enum SmsCodeTaskType {
    DEFAULT,
    LINEEVENTDEMAND,
    NEWLINEEVENTSIGNUP,
    PUBLISH,
    PUBLISH_RENT;
}
