// Stand-in for the NetEase IM SDK (not served here): the profile fields that UserService.updateUserInfo sets.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR, EXTEND
}
