package com.jalrarix.core.thirdpart.auth.dto;

public class AccessToken {
}
