/*
 * Models one thread's detail payload: the thread header in PostInfo, a list of PostItem entries, a
 * text total, and an optional poll split into a Vote header and a Voteinfo list. The nested
 * classes are static, final holders with no behaviour, so any paging, ordering or vote tallying is
 * left to callers. Every count and flag is a String except PostInfo.isfav, which is an int.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class CommunityPostDetail {

    /**
     * Kept as text, so a caller that needs a number must parse it and handle null or non-numeric
     * content itself.
     */
    private String total;

    private PostInfo thread;

    /**
     * The accessors are named getPost and setPost while the field is posts. A mapper that binds by
     * field name uses posts, and one that goes through bean properties sees post, so renaming
     * either side changes which key fills this list.
     */
    private List<PostItem> posts;

    /**
     * vote and voteinfo are independent fields. Nothing here requires one to be set when the other
     * is, so either may be null on its own.
     */
    private Vote vote;

    private List<Voteinfo> voteinfo;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public PostInfo getThread() {
        return thread;
    }

    public void setThread(PostInfo thread) {
        this.thread = thread;
    }

    public List<PostItem> getPost() {
        return posts;
    }

    public void setPost(List<PostItem> posts) {
        this.posts = posts;
    }


    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public List<Voteinfo> getVoteinfo() {
        return voteinfo;
    }

    public void setVoteinfo(List<Voteinfo> voteinfo) {
        this.voteinfo = voteinfo;
    }

    /**
     * Poll header. Its av_id and vote_avo_id are plain strings, and this class does not check them
     * against the Voteinfo entries; any matching happens outside it.
     */
    public static final class Vote {

        private String av_id;

        private String av_title;

        private String av_createtime;

        private String is_vote;

        private String vote_avo_id;

        public void setAv_id(String av_id) {
            this.av_id = av_id;
        }

        public String getAv_id() {
            return av_id;
        }

        public void setAv_title(String av_title) {
            this.av_title = av_title;
        }

        public String getAv_title() {
            return av_title;
        }


        public void setAv_createtime(String av_createtime) {
            this.av_createtime = av_createtime;
        }

        public String getAv_createtime() {
            return av_createtime;
        }

        public String getIs_vote() {
            return is_vote;
        }

        public void setIs_vote(String is_vote) {
            this.is_vote = is_vote;
        }

        public String getVote_avo_id() {
            return vote_avo_id;
        }

        public void setVote_avo_id(String vote_avo_id) {
            this.vote_avo_id = vote_avo_id;
        }
    }

    /**
     * One poll option with its own avo_id and av_id, and with avo_number held as text. Summing
     * votes across options therefore means parsing each avo_number.
     */
    public static final class Voteinfo {

        private String avo_id;

        private String av_id;

        private String avo_number;

        private String avo_option;

        public void setAvo_id(String avo_id) {
            this.avo_id = avo_id;
        }

        public String getAvo_id() {
            return avo_id;
        }

        public void setAv_id(String av_id) {
            this.av_id = av_id;
        }

        public String getAv_id() {
            return av_id;
        }


        public String getAvo_option() {
            return avo_option;
        }

        public void setAvo_option(String avo_option) {
            this.avo_option = avo_option;
        }

        public void setAvo_number(String avo_number) {
            this.avo_number = avo_number;
        }

        public String getAvo_number() {
            return avo_number;
        }
    }

    /**
     * One entry of the posts list. Every field, including agreenum, first and position, is a
     * String that defaults to null, so display code must cope with any of them being missing.
     */
    public static final class PostItem {

        private String postid;

        private String first;

        private String userid;

        private String username;

        private String dateline;

        private String dateline_edit;

        private String position;

        private String avatar;

        private String message;

        private String quote;

        private String agreenum;

        public void setPostid(String postid) {
            this.postid = postid;
        }

        public String getPostid() {
            return postid;
        }


        public void setFirst(String first) {
            this.first = first;
        }

        public String getFirst() {
            return first;
        }


        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline_edit(String dateline_edit) {
            this.dateline_edit = dateline_edit;
        }

        public String getDateline_edit() {
            return dateline_edit;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPosition() {
            return position;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setQuote(String quote) {
            this.quote = quote;
        }

        public String getQuote() {
            return quote;
        }

        public void setAgreenum(String agreenum) {
            this.agreenum = agreenum;
        }

        public String getAgreenum() {
            return agreenum;
        }
    }

    /**
     * Thread header. isfav is an int, unlike the String fields, so if it is never assigned it
     * reads as 0 rather than null.
     */
    public static final class PostInfo {

        private String threadid;

        private String title;

        private String forumid;

        private String forumname;

        private String viewcount;

        private String replycount;

        private String topicid;

        private String topicname;

        private int isfav;

        private String channelname;

        private String agreenum ;

        /**
         * The shareurl field is declared below these accessors. Java resolves fields regardless of
         * declaration order, so moving it changes nothing.
         */
        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        private String shareurl ;

        /**
         * channelname has no setter, so it stays null unless the private field is written
         * reflectively, for example by a mapper that binds by field name.
         */
        public String getChannelname() {
            return channelname;
        }
        public int getIsfav() {
            return isfav;
        }

        public void setIsfav(int isfav) {
            this.isfav = isfav;
        }


        public void setThreadid(String threadid) {
            this.threadid = threadid;
        }

        public String getThreadid() {
            return threadid;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setForumid(String forumid) {
            this.forumid = forumid;
        }

        public String getForumid() {
            return forumid;
        }


        public void setForumname(String forumname) {
            this.forumname = forumname;
        }

        public String getForumname() {
            return forumname;
        }

        public void setViewcount(String viewcount) {
            this.viewcount = viewcount;
        }

        public String getViewcount() {
            return viewcount;
        }
        public void setReplycount(String replycount) {
            this.replycount = replycount;
        }

        public String getReplycount() {
            return replycount;
        }

        public void setTopicid(String topicid) {
            this.topicid = topicid;
        }

        public String getTopicid() {
            return topicid;
        }

        public void setTopicname(String topicname) {
            this.topicname = topicname;
        }

        public String getTopicname() {
            return topicname;
        }



        /**
         * This agreenum belongs to the thread and is separate from each PostItem.agreenum. The
         * class does not keep the two in sync.
         */
        public String getAgreenum() {
            return agreenum;
        }

        public void setAgreenum(String agreenum) {
            this.agreenum = agreenum;
        }

    }


}
