/*
 * Holds one forum post parsed from a single Gson JSON object. The constructor copies whichever of
 * eight known keys are present and builds an Author from that same object. Attachments and image
 * URLs are added afterwards through setAttachments and addImageUrl. Display helpers derive text
 * from the stored values: getPositionName maps the position string to a label, and getTimeText
 * passes the dateline to TimeUtil.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrarix.core.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Post implements Serializable {
    private static final long serialVersionUID = 2361187385171435213L;
    private String tid;
    private String pid;
    private String subject;
    private String message;
    private String totals;
    private String position;
    /**
     * Stays 0 when the JSON has no "dateline" key, and that 0 is then passed on by getTimeText.
     */
    private long dateline;
    private Author author;
    private String quote;
    /**
     * Never set by the constructor, so this is null until setAttachments is called.
     */
    private List<BBSThreadImage> attachments;
    /**
     * Created empty in the constructor, so it is never null, and it only grows through addImageUrl
     * or through callers changing the returned list.
     */
    private List<String> imageUrls;

    /**
     * Every key is optional, so a missing key leaves its String field null. All values except
     * dateline are read with getAsString.
     */
    public Post(JsonElement elem) {
        JsonObject jsonObj = elem.getAsJsonObject();
        imageUrls = new ArrayList<>();
        // Author is given the whole post object rather than a nested element, so it reads its own
        // keys from the same level as "tid" and "pid".
        this.author = new Author(jsonObj);

        if (jsonObj.has("tid")) {
            this.tid = jsonObj.get("tid").getAsString();
        }

        if (jsonObj.has("pid")) {
            this.pid = jsonObj.get("pid").getAsString();
        }

        if (jsonObj.has("subject")) {
            this.subject = jsonObj.get("subject").getAsString();
        }

        if (jsonObj.has("message")) {
            this.message = jsonObj.get("message").getAsString();
        }

        if (jsonObj.has("totals")) {
            this.totals = jsonObj.get("totals").getAsString();
        }

        if (jsonObj.has("position")) {
            this.position = jsonObj.get("position").getAsString();
        }

        if (jsonObj.has("dateline")) {
            this.dateline = jsonObj.get("dateline").getAsLong();
        }

        if (jsonObj.has("quote")) {
            this.quote = jsonObj.get("quote").getAsString();
        }
    }

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getTotals() {
        return totals;
    }

    public String getPosition() {
        return position;
    }

    public Author getAuthor() {
        return author;
    }

    public long getDateline() {
        return dateline;
    }

    /**
     * Delegates to the static getPostionAlias, so a post with no "position" key gets the label
     * "null楼".
     */
    public String getPositionName() {
        return getPostionAlias(position);
    }

    public String getTimeText() {

        return TimeUtil.getBetweenFixed(dateline);
    }

    public String getQuote() {
        return quote;
    }

    /**
     * Returns the live list rather than a copy, so adding to it directly skips the duplicate check
     * in addImageUrl.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Skips a URL that is already present by equals, so adding "a", "b", "a" leaves ["a", "b"].
     * The check scans the whole list on each call.
     */
    public void addImageUrl(String url) {
        if (!imageUrls.contains(url)) {
            imageUrls.add(url);
        }
    }

    public List<BBSThreadImage> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<BBSThreadImage> attachments) {
        this.attachments = attachments;
    }

    /**
     * Positions "1" to "4" each get their own fixed label. Any other string, including null, gets
     * "楼" appended, so "7" gives "7楼".
     */
    public static String getPostionAlias(String position) {
        if ("1".equals(position)) {
            return "楼主";
        } else if ("2".equals(position)) {
            return "沙发";
        } else if ("3".equals(position)) {
            return "板凳";
        } else if ("4".equals(position)) {
            return "地板";
        } else {
            return position + "楼";
        }
    }
}
