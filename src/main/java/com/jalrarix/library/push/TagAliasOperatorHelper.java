package com.jalrarix.library.push;

import com.blankj.utilcode.util.Utils;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends the device's push alias and tags to JPush; each request carries its own sequence number.
 */
public class TagAliasOperatorHelper {

    private static volatile TagAliasOperatorHelper instance;
    private int sequence;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (instance == null) {
                    instance = new TagAliasOperatorHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void setAlias(String alias) {
        JPushInterface.setAlias(Utils.getApp(), ++sequence, alias);
    }

    /**
     * @param replace true: the tags replace the device's tags; false: they are added to them
     */
    public synchronized void setTags(Set<String> tags, boolean replace) {
        if (replace) {
            JPushInterface.setTags(Utils.getApp(), ++sequence, tags);
        } else {
            JPushInterface.addTags(Utils.getApp(), ++sequence, tags);
        }
    }
}
