package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class CommunityAllForum implements Serializable {
    private CommunityAllForum.Forums list;

    public CommunityAllForum.Forums getList() {
        return list;
    }

    /** The forums of the community: all of them, and the ones shown by default. */
    public static class Forums implements Serializable {
        private List<CommunityForum> all_forum;
        private List<CommunityForum> default_forum;

        public List<CommunityForum> getAll_forum() {
            return all_forum;
        }

        public List<CommunityForum> getDefault_forum() {
            return default_forum;
        }
    }
}
