package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.TimeEntity;

import java.util.List;
import java.io.Serializable;

public class UserCommentData implements Serializable {
    private List<UserCommentData.Comment> list;

    public List<UserCommentData.Comment> getList() {
        return list;
    }

    public static class Comment implements Serializable {
        private TimeEntity createTime;
        private String customerName;
        private String projectName;
        private String projectId;
        private String channel;
        private float score;
        private String content;

        public TimeEntity getCreateTime() {
            return createTime;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getChannel() {
            return channel;
        }

        public float getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }
    }
}
