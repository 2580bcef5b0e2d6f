/*
 * Holds two claim-check flags of different types: is_received is an int, while is_start is a
 * string that isStart turns into a boolean.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class RentAllowanceCheck implements Serializable{
 
private int is_received  ; //是否已领取 1=已领取
private String is_start ; //活动是否开始 1=开始
private String receivedNum;

public String getReceivedNum() {
 return receivedNum;
}

public void setReceivedNum(String receivedNum) {
 this.receivedNum = receivedNum;
}

public int getIs_received() {
 return is_received;
}

public void setIs_received(int is_received) {
 this.is_received = is_received;
}

public String getIs_start() {
 return is_start;
}

/**
 * Calls equals on the constant "1", so a null is_start gives false instead of throwing, and "0" or
 * any other text also gives false.
 */
public boolean isStart() {
 return "1".equals(is_start);
}

public void setIs_start(String is_start) {
 this.is_start = is_start;
}


}
