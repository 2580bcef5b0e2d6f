/*
 * Success checks for three kinds of API response wrapper: each returns true only when the wrapper
 * is non-null and its result code is 1.
 */
package com.jalrarix.newhouse.util;

import com.jalrarix.taofang.net.model.BaseRentRootList;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.BaseRootList;

public class ApiUtils {

    /**
     * 判断返回码是否成功
     * 1:成功
     */
    public static boolean isSuccess(BaseRoot baseRoot) {
        return baseRoot == null ? false : (baseRoot.getResult() == 1);
    }

    /**
     * 判断返回码是否成功
     * 1:成功
     */
    public static boolean isSuccess(BaseRootList baseRoot) {
        return baseRoot == null ? false : (baseRoot.getResult() == 1);
    }

    /**
     * 判断返回码是否成功
     * 1:成功
     */
    public static boolean isSuccess(BaseRentRootList baseRoot) {
        // Same rule as the other overloads, written as a short-circuit so a null wrapper is never
        // dereferenced.
        return baseRoot != null && baseRoot.getResult() == 1;
    }


}
