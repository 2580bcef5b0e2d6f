/*
 * A LinearLayout that also carries six string fields, replyId, identity, accid, reply, is_system
 * and create_time, so code can keep that data with the view that shows it. Layout and drawing are
 * LinearLayout's own; the class adds only plain getters and setters and passes each constructor
 * straight to its parent.
 */
package com.jalrarix.library.ui.newhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class QuickAskDataLinearLayout extends LinearLayout {

    /**
     * No constructor sets these fields, so each stays null until its setter runs; values are
     * stored as given, with no parsing.
     */
    private String replyId;
    private String identity;
    private String accid;
    private String reply;
    private String is_system;
    private String create_time;


    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getIs_system() {
        return is_system;
    }

    public void setIs_system(String is_system) {
        this.is_system = is_system;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * The one-argument constructor serves creation from code, and the two-argument one is what
     * layout inflation calls.
     */
    public QuickAskDataLinearLayout(Context context) {
        super(context);
    }

    public QuickAskDataLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickAskDataLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuickAskDataLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
