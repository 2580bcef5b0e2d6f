/*
 * Holds one invoice request as nullable strings and turns it into a name-to-value map for posting.
 * clear builds a fresh form from a given one, copying only the seven request and kind fields.
 * getParams adds each field only when it is non-null, so unset details never appear as keys.
 */
package com.jalrarix.library.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The invoice request: who asks (user, city, order or renewal transaction), the chosen kinds
 * (invoice type, title type, how it is received) and the details typed in. Sent as form fields
 * named as the members.
 */
public class InvoiceForm {
    /**
     * user_id through send_type are the seven fields that clear carries over.
     */
    private String user_id;
    private String city;
    private String order_id;
    private String transaction_id;
    private String type;
    private String user_type;
    private String send_type;
    /**
     * username through pic are the typed details; clear leaves them null.
     */
    private String username;
    private String identity_card;
    private String invoice_title;
    private String invoice_number;
    private String address;
    private String phone;
    private String bank;
    private String bank_account;
    private String mailing_username;
    private String mailing_phone;
    private String mailing_address;
    private String pic;

    /**
     * A form that keeps the request and the chosen kinds and drops the typed details, so that
     * only what passes this attempt's checks is sent.
     */
    public InvoiceForm clear(InvoiceForm form) {
        // A new instance is returned: the argument is not changed, and the fields of the instance
        // clear is called on are not read.
        InvoiceForm cleared = new InvoiceForm();
        cleared.user_id = form.user_id;
        cleared.city = form.city;
        cleared.order_id = form.order_id;
        cleared.transaction_id = form.transaction_id;
        cleared.type = form.type;
        cleared.user_type = form.user_type;
        cleared.send_type = form.send_type;
        // The detail fields are still null here, so getParams on the result holds at most seven
        // entries.
        return cleared;
    }

    /**
     * The members that are set, by name; unset ones are left out.
     */
    public Map<String, String> getParams() {
        // A HashMap, so the entries come back in no fixed order, whatever order the puts below
        // follow.
        Map<String, String> params = new HashMap<>();
        // For example, a form with only user_id "7" and type "1" set yields exactly two entries.
        put(params, "user_id", user_id);
        put(params, "city", city);
        put(params, "order_id", order_id);
        put(params, "transaction_id", transaction_id);
        put(params, "type", type);
        put(params, "user_type", user_type);
        put(params, "send_type", send_type);
        put(params, "username", username);
        put(params, "identity_card", identity_card);
        put(params, "invoice_title", invoice_title);
        put(params, "invoice_number", invoice_number);
        put(params, "address", address);
        put(params, "phone", phone);
        put(params, "bank", bank);
        put(params, "bank_account", bank_account);
        put(params, "mailing_username", mailing_username);
        put(params, "mailing_phone", mailing_phone);
        put(params, "mailing_address", mailing_address);
        put(params, "pic", pic);
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        // Only null is skipped; an empty string is still put under its key.
        if (value != null) {
            params.put(key, value);
        }
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Passing null to this setter, or any other here, drops that field from getParams again.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getMailing_username() {
        return mailing_username;
    }

    public void setMailing_username(String mailing_username) {
        this.mailing_username = mailing_username;
    }

    public String getMailing_phone() {
        return mailing_phone;
    }

    public void setMailing_phone(String mailing_phone) {
        this.mailing_phone = mailing_phone;
    }

    public String getMailing_address() {
        return mailing_address;
    }

    public void setMailing_address(String mailing_address) {
        this.mailing_address = mailing_address;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
