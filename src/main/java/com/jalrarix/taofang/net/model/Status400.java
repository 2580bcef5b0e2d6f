package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * status is a public field and may be null, so check it before reading phone_status or
 * card_status.
 */
public class Status400 implements Serializable {
    public Status status;

    public static class Status implements Serializable {
        public int phone_status;// 0 可开启 1 已开启 2 不可用
        public int card_status;
    }
}
