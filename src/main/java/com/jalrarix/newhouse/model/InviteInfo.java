/*
 * Holds a user's invite data (code, total and remaining counts, a QR code string and two flags)
 * and nests the current campaign as an InviteActivityInfo.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class InviteInfo implements Serializable {
    private String u_invitecode;
    /**
     * The two counts are set separately; nothing here keeps the remaining count at or below the
     * total.
     */
    private int u_allinvitecount;
    private int u_remaincount;
    private String u_qrcode;
    /**
     * Null until set, so callers must check it before reading campaign fields.
     */
    private InviteActivityInfo invite_activity;
    /**
     * Flags kept as ints that read as 0 when unset, so an explicit 0 cannot be told apart from a
     * missing value.
     */
    private int is_olduser;
    private int is_default;

    public String getU_invitecode() {
        return u_invitecode;
    }

    public void setU_invitecode(String u_invitecode) {
        this.u_invitecode = u_invitecode;
    }

    public int getU_allinvitecount() {
        return u_allinvitecount;
    }

    public void setU_allinvitecount(int u_allinvitecount) {
        this.u_allinvitecount = u_allinvitecount;
    }

    public int getU_remaincount() {
        return u_remaincount;
    }

    public void setU_remaincount(int u_remaincount) {
        this.u_remaincount = u_remaincount;
    }

    public String getU_qrcode() {
        return u_qrcode;
    }

    public void setU_qrcode(String u_qrcode) {
        this.u_qrcode = u_qrcode;
    }

    public InviteActivityInfo getInvite_activity() {
        return invite_activity;
    }

    public void setInvite_activity(InviteActivityInfo invite_activity) {
        this.invite_activity = invite_activity;
    }

    public int getIs_olduser() {
        return is_olduser;
    }

    public void setIs_olduser(int is_olduser) {
        this.is_olduser = is_olduser;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
