/*
 * Carries a list of AccidListBean items, each pairing an accid string with a conversation count.
 * It also holds two int flags and a string list that the field comments tie to showing a dialog,
 * showing history records and choosing green lines. An isOpen boolean and a free-form data string
 * ride along. All of them pass through plain accessors with no checks.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class SecondYouLiHistory implements Serializable {
    private List<AccidListBean> accidLists;
    private int showDialogNum;//1代表弹窗显示  0代表不显示
    private int recordNum;//recordNumber两个参数通过该参数判断是否显示历史记录
    private String data;
    /**
     * The boolean is exposed as isOpen and setOpen in JavaBean style, so bean-based tools see a
     * property named open.
     */
    private boolean isOpen;
    private List<String> recordList;//0返回------>哪些语句显示绿色

    public List<String> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<String> recordList) {
        this.recordList = recordList;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(int recordNum) {
        this.recordNum = recordNum;
    }

    public int getShowDialogNum() {
        return showDialogNum;
    }

    public void setShowDialogNum(int showDialogNum) {
        this.showDialogNum = showDialogNum;
    }

    public List<AccidListBean> getAccidLists() {
        return accidLists;
    }

    public void setAccidLists(List<AccidListBean> accidLists) {
        this.accidLists = accidLists;
    }

    /**
     * Inner, not static, so each AccidListBean keeps a reference to its SecondYouLiHistory, and
     * Java serialization writes that enclosing object along with it.
     */
    public class AccidListBean implements Serializable {

        private String accid;
        private int conversationNum;


        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public int getConversationNum() {
            return conversationNum;
        }

        public void setConversationNum(int conversationNum) {
            this.conversationNum = conversationNum;
        }
    }
}
