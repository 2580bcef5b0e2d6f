/*
 * Carries a phone string and passport_flash_token, both public and initially null.
 */
package com.jalrarix.taofang.net.model;

public class ShanyanPhone{

    public String phone;
    public String passport_flash_token;
}
