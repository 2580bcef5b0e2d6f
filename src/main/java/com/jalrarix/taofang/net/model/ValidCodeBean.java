package com.jalrarix.taofang.net.model;

public class ValidCodeBean {
}
