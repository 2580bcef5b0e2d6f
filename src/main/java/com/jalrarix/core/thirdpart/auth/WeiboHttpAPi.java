package com.jalrarix.core.thirdpart.auth;

public class WeiboHttpAPi {
}
