/*
 * Holds one live news entry: time and date strings, the speaker and head image, text content with
 * links, an optional question, a top flag, an optional house bean, pictures and a video. The
 * nested PicBean, Question and VideoBean hold those parts, and HomeFbs also uses Question for its
 * rmwd list. All fields except dkname are private and read through getters.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.InteractiveLoupanBean;
import java.util.List;
import java.io.Serializable;

public class NewsLiveContent implements Serializable {
    private String time;
    private String date;// 日期，如 2020年01月02日（按日期分组的组头）
    private String sayer;
    private String headimg;
    private String content;
    private String links;
    private String newslinks;
    /**
     * Public and without a getter; callers read it directly.
     */
    public String dkname;
    private NewsLiveContent.Question question;
    /**
     * istop is an int here, while ImgTextLiveContent keeps its top flag as a boolean.
     */
    private int istop;
    private InteractiveLoupanBean newhouseinfo;
    private List<NewsLiveContent.PicBean> pics;
    private NewsLiveContent.VideoBean video;

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getSayer() {
        return sayer;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getContent() {
        return content;
    }

    public String getLinks() {
        return links;
    }

    public String getNewslinks() {
        return newslinks;
    }

    public NewsLiveContent.Question getQuestion() {
        return question;
    }

    public int getIstop() {
        return istop;
    }

    public InteractiveLoupanBean getNewhouseinfo() {
        return newhouseinfo;
    }

    public List<NewsLiveContent.PicBean> getPics() {
        return pics;
    }

    public NewsLiveContent.VideoBean getVideo() {
        return video;
    }

    public static class PicBean implements Serializable {
        private String smallimg;
        private String originalimg;
        /**
         * islong is an int flag. width and height are ints that read 0 when absent, so any ratio
         * computed from them must check that height is not zero.
         */
        private int islong;
        private int width;
        private int height;
        private String cutimg;

        public String getSmallimg() {
            return smallimg;
        }

        /**
         * smallimg is the only PicBean field with a setter.
         */
        public void setSmallimg(String smallimg) {
            this.smallimg = smallimg;
        }

        public String getOriginalimg() {
            return originalimg;
        }

        public int getIslong() {
            return islong;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getCutimg() {
            return cutimg;
        }
    }

    public static class Question implements Serializable {
        private String id;
        private String name;
        private String question;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getQuestion() {
            return question;
        }

        public String getType() {
            return type;
        }
    }

    public static class VideoBean implements Serializable {
        private String url;
        private String pic;

        public String getUrl() {
            return url;
        }

        public String getPic() {
            return pic;
        }
    }
}
