/*
 * Holds one confirmation-text value in a serializable bean.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * 评论敏感词
 */
public class CommentSensitiveWordsBean implements Serializable{

    /**
     * A fixed UID keeps earlier serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -1211794077024882201L;
    private String repayconfirm;//再次确认提示文案（提交之前需二次确认的敏感词重新定制文案）。

    public String getRepayconfirm() {
        return repayconfirm;
    }

    public void setRepayconfirm(String repayconfirm) {
        this.repayconfirm = repayconfirm;
    }
}
