/*
 * Final Serializable holder for a command-word lottery profile. It keeps the word, whether it is
 * valid, the draw scope, today's draw count, the word type, and a page value that marks the day's
 * sign-in state.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public final class FudaiProfile implements Serializable{
    private String cmdWord;//口令编号
    /**
     * Kept as a boolean, so the 0 and 1 from the comment map to false and true.
     */
    private boolean isEffective;//口令编号是否有效   0  代表 无效  1 代表 有效
    private int scope;//参与抽抽奖的权限  1 代表 小福袋
    private int times;//当天口令抽奖次数
    private int type;//口令类型
    /**
     * page is a String, so the not-signed-in case is a string comparison with "1".
     */
    private String page;//当天是否签到信息（如果page为1代表未签到，其他为已签到页面）
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
    /**
     * The boolean follows the JavaBean isX and setX naming, so the property name is effective, not
     * isEffective.
     */
    public boolean isEffective() {
        return isEffective;
    }

    public void setEffective(boolean effective) {
        isEffective = effective;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCmdWord() {
        return cmdWord;
    }

    public void setCmdWord(String cmdWord) {
        this.cmdWord = cmdWord;
    }
}
