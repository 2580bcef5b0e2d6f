/*
 * Integer flag values for route extras; LOGIN, set to 1, is its only member.
 */
package com.jalrarix.library.route.arouter;

/**
 * Extras 参数
 */
public interface ARouterExtras {

    int LOGIN = 1;
}
