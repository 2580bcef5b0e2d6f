/*
 * Holds the single access token string, which is only read here.
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;

public class TokenResponse implements Serializable {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
