/*
 * Resolves an ARouter path to its registered destination class and tests whether a context's
 * runtime class is exactly that class.
 */
package com.jalrarix.library.utils;

import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class ARouterUtils {

    /**
     * 通过路径获取类名
     */
    public static Class<?> getClassByPath(String path) {
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            // completion fills in the postcard's destination; any exception thrown while resolving
            // makes the method return null.
            LogisticsCenter.completion(postcard);
            Class<?> destination = postcard.getDestination();

            return destination;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 判断当前Activity 是否 是某个路径的Activity实现类实例
     */
    public static boolean isInstanceOf(Context context, String path) {
        Class<?> classByPath = getClassByPath(path);
        // Uses exact class equality, so a subclass of the target does not match; a null context or
        // an unresolved path gives false.
        return context != null && classByPath != null && context.getClass() == classByPath;
    }
}
