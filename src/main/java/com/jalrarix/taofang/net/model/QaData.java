/*
 * Carries a page of question-and-answer data: a dateline, a page number, a list of QaItem entries,
 * one separate detail QaItem and a phone string. QaItem extends FbsBase and overrides setHasNoMore
 * and getHasNoMore, keeping that flag in its own field. Most item data are plain strings with
 * getters and setters; taglist holds FbsQaTag values and fbsInfo holds one FbsStarDetail. Nothing
 * is validated, so any object field can be null.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.model.FbsStarDetail;

import java.util.List;

public class QaData {
    private String dateline;
    /**
     * page is an int, so an absent value reads as 0 rather than null, and callers cannot tell a
     * missing page from page zero.
     */
    private int page;
    private List<QaItem> lists;
    /**
     * detail is a single item kept apart from lists; the class does not link them, so an item can
     * appear in both or in neither.
     */
    private QaItem detail;
    /**
     * QaData and QaItem each have their own fbs_tel field; setting one leaves the other unchanged.
     */
    private String fbs_tel;

    public QaItem getDetail() {
        return detail;
    }

    public void setDetail(QaItem detail) {
        this.detail = detail;
    }

    public String getFbs_tel() {
        return fbs_tel;
    }

    public void setFbs_tel(String fbs_tel) {
        this.fbs_tel = fbs_tel;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<QaItem> getLists() {
        return lists;
    }

    public void setLists(List<QaItem> lists) {
        this.lists = lists;
    }

    @Override
    public String toString() {
        // fbs_tel is not printed here.
        return "QaData{" +
                "dateline='" + dateline + '\'' +
                ", page=" + page +
                ", lists=" + lists +
                ", detail=" + detail +
                '}';
    }

    /**
     * Extends FbsBase and implements its has-no-more flag through the overrides below; all other
     * state is declared in this class.
     */
    public static class QaItem extends FbsBase {
        /**
         * These eleven strings share one declaration and are exactly the fields QaItem.toString
         * prints.
         */
        private String id, title, question, username, answer, facepic, pic, dateline,
                vote, type, typename;
        private String support;
        private String replydate;
        private String status;
        private String contact;
        private String questiontype;
        private String ishide;
        /**
         * The zw-prefixed fields are stored apart from answer, question, pic, dateline and
         * replydate; this class never copies values between the two sets.
         */
        private String zwreplydate;
        private String zwanswer;
        private String zwdate;
        private String zwpic;
        private String zwquestion;
        private List<FbsQaTag> taglist;
        private String shareurl;

        /**
         * fbstype and the have- fields that follow are strings rather than booleans, so any flag
         * check must compare text.
         */
        private String fbstype;

        private String haveappraise;

        private String havequestion;

        private String havemind;

        private String fbs_tel;

        private String answerpic;

        private String zanswerpic;

        private String miniSharePath;

        /**
         * giftCoin is an int and reads as 0 until setGiftCoin runs.
         */
        private int giftCoin;

        public String getAnswerpic() {
            return answerpic;
        }

        public void setAnswerpic(String answerpic) {
            this.answerpic = answerpic;
        }

        public String getZanswerpic() {
            return zanswerpic;
        }

        public void setZanswerpic(String zanswerpic) {
            this.zanswerpic = zanswerpic;
        }

        public String getMiniSharePath() {
            return miniSharePath;
        }

        public void setMiniSharePath(String miniSharePath) {
            this.miniSharePath = miniSharePath;
        }

        public int getGiftCoin() {
            return giftCoin;
        }

        public void setGiftCoin(int giftCoin) {
            this.giftCoin = giftCoin;
        }

        public String getFbs_tel() {
            return fbs_tel;
        }

        public void setFbs_tel(String fbs_tel) {
            this.fbs_tel = fbs_tel;
        }

        public String getHavemind() {
            return havemind;
        }

        public void setHavemind(String havemind) {
            this.havemind = havemind;
        }

        public String getHaveappraise() {
            return haveappraise;
        }

        public void setHaveappraise(String haveappraise) {
            this.haveappraise = haveappraise;
        }

        public String getHavequestion() {
            return havequestion;
        }

        public void setHavequestion(String havequestion) {
            this.havequestion = havequestion;
        }

        public String getFbstype() {
            return fbstype;
        }

        public void setFbstype(String fbstype) {
            this.fbstype = fbstype;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public List<FbsQaTag> getTaglist() {
            return taglist;
        }

        public void setTaglist(List<FbsQaTag> taglist) {
            this.taglist = taglist;
        }

        public String getZwquestion() {
            return zwquestion;
        }

        public void setZwquestion(String zwquestion) {
            this.zwquestion = zwquestion;
        }

        public String getZwpic() {
            return zwpic;
        }

        public void setZwpic(String zwpic) {
            this.zwpic = zwpic;
        }

        public String getZwdate() {
            return zwdate;
        }

        public void setZwdate(String zwdate) {
            this.zwdate = zwdate;
        }

        public String getZwanswer() {
            return zwanswer;
        }

        public void setZwanswer(String zwanswer) {
            this.zwanswer = zwanswer;
        }

        public String getZwreplydate() {
            return zwreplydate;
        }

        public void setZwreplydate(String zwreplydate) {
            this.zwreplydate = zwreplydate;
        }

        public String getIshide() {
            return ishide;
        }

        public void setIshide(String ishide) {
            this.ishide = ishide;
        }

        public String getQuestiontype() {
            return questiontype;
        }

        public void setQuestiontype(String questiontype) {
            this.questiontype = questiontype;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReplydate() {
            return replydate;
        }

        public void setReplydate(String replydate) {
            this.replydate = replydate;
        }

        public String getSupport() {
            return support;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getFacepic() {
            return facepic;
        }

        public void setFacepic(String facepic) {
            this.facepic = facepic;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getVote() {
            return vote;
        }

        public void setVote(String vote) {
            this.vote = vote;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        /**
         * isread is an int and reads as 0 until setIsread runs.
         */
        private int isread;

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }

        private FbsStarDetail fbsInfo;

        public FbsStarDetail getFbsInfo() {
            return fbsInfo;
        }

        public void setFbsInfo(FbsStarDetail fbsInfo) {
            this.fbsInfo = fbsInfo;
        }

        /**
         * Two getters read this one field, isHasNoMore and the overriding getHasNoMore, so both
         * return the same value.
         */
        private boolean hasNoMore;

        public boolean isHasNoMore() {
            return hasNoMore;
        }

        /**
         * Overrides the FbsBase method so the flag is stored in this class's own field, which both
         * getters read.
         */
        @Override
        public void setHasNoMore(boolean hasNoMore) {
            this.hasNoMore = hasNoMore;
        }

        @Override
        public boolean getHasNoMore() {
            return hasNoMore;
        }

        @Override
        public String toString() {
            // Prints only the eleven fields from the shared declaration; fields declared after
            // them, such as taglist, fbsInfo and the zw fields, are not shown.
            return "QaItem{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", question='" + question + '\'' +
                    ", username='" + username + '\'' +
                    ", answer='" + answer + '\'' +
                    ", facepic='" + facepic + '\'' +
                    ", pic='" + pic + '\'' +
                    ", dateline='" + dateline + '\'' +
                    ", vote='" + vote + '\'' +
                    ", type='" + type + '\'' +
                    ", typename='" + typename + '\'' +
                    '}';
        }
    }
}
