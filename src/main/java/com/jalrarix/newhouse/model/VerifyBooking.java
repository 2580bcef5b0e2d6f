/*
 * Carries four string values, accid, esf_auth_token, telno and true_name, each with a plain getter
 * and setter and no checks on what is stored.
 */
package com.jalrarix.newhouse.model;

/**
 * Unlike several neighbouring model classes it does not implement Serializable, so Java
 * serialization of it throws NotSerializableException.
 */
public class VerifyBooking {
    private String accid;
    private String esf_auth_token;
    private String telno;
    private String true_name;
    public void setAccid(String accid) {
         this.accid = accid;
     }
     public String getAccid() {
         return accid;
     }

    public void setEsf_auth_token(String esf_auth_token) {
         this.esf_auth_token = esf_auth_token;
     }
     public String getEsf_auth_token() {
         return esf_auth_token;
     }

    public void setTelno(String telno) {
         this.telno = telno;
     }
     public String getTelno() {
         return telno;
     }

    public void setTrue_name(String true_name) {
         this.true_name = true_name;
     }
     public String getTrue_name() {
         return true_name;
     }

}
