/*
 * Serializable wrapper around one FbsBean holding fbsid, name and avatar, all read-only through
 * getters.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RandomFbsGet implements Serializable {
    /**
     * Null unless it was filled when the object was created or read back; getFbs returns it as is.
     */
    private RandomFbsGet.FbsBean fbs;

    public RandomFbsGet.FbsBean getFbs() {
        return fbs;
    }

    public static class FbsBean implements Serializable {
        private String fbsid;
        private String name;
        private String avatar;

        public String getFbsid() {
            return fbsid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
