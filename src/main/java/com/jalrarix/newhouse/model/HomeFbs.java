/*
 * Groups a count string, a list of FbsStarDetail entries, a list of NewsLiveContent questions and
 * a public tags list.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class HomeFbs implements Serializable {
    /**
     * rmwd is the only field with a setter; tags is public and is read directly, with no getter.
     */
    public void setRmwd(List<NewsLiveContent.Question> rmwd) {
        this.rmwd = rmwd;
    }
    private String count;
    private List<FbsStarDetail> fbs;
    private List<NewsLiveContent.Question> rmwd;
    public List<String> tags;

    public String getCount() {
        return count;
    }

    public List<FbsStarDetail> getFbs() {
        return fbs;
    }

    public List<NewsLiveContent.Question> getRmwd() {
        return rmwd;
    }

}
