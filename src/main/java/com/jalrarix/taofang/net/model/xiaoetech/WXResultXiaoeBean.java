package com.jalrarix.taofang.net.model.xiaoetech;

public class WXResultXiaoeBean {
}
