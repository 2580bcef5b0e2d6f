package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class Status400 implements Serializable {
    public Status status;

    public static class Status implements Serializable {
    }
}
