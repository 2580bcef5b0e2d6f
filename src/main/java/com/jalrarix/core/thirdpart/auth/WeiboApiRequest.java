package com.jalrarix.core.thirdpart.auth;

public interface WeiboApiRequest {
}
