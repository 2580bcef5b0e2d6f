/*
 * Carries the identity and ownership-certificate details submitted to verify a rental listing.
 */
package com.jalrarix.publish.model;

public class RentVerifyForm {
    public String rent_id;
    public String identity_card_number;
    public String contract_number;
    public String contract_type;
    public String person_name;
    public String credit_image;
}
