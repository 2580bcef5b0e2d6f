/*
 * Holds one client record made mostly of String fields with pass-through accessors, and bases
 * identity on client_id alone. Because equals and hashCode read only that field, two records with
 * the same id count as one in sets and maps, whatever their other values.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * 贷款联系人信息
 * 
 */
public class Borrower implements Serializable {
	private String client_id;
	private String client_m_id;
	private String client_nickname;
	private String client_phone;
	private String client_birthday;
	/**
	 * client_seniority is an int that defaults to 0, while number-like values such as client_pay,
	 * client_creditcard_num and client_creditcard_amount are Strings that are never parsed here.
	 */
	private int client_seniority;
	private String client_company_type;	
	private String client_pay_type;
	private String client_pay;
	/**
	 * Starts at -1 instead of 0, so a credit card answer that was never set (-1) can be told apart
	 * from one explicitly set to 0.
	 */
	private int client_creditcard = -1;
	private String client_creditcard_num;
	private String client_creditcard_amount;
	private String client_liabilities;
	private String client_liabilities_num;
	private String client_loan;
	private String client_isloan_liabilities;
	private String client_loan_liabilities;
	private String client_email;
	private String client_desc;
	private String client_created;
	private String client_updated;

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getClient_m_id() {
		return client_m_id;
	}

	public void setClient_m_id(String client_m_id) {
		this.client_m_id = client_m_id;
	}

	public String getClient_nickname() {
		return client_nickname;
	}

	public void setClient_nickname(String client_nickname) {
		this.client_nickname = client_nickname;
	}

	public String getClient_phone() {
		return client_phone;
	}

	public void setClient_phone(String client_phone) {
		this.client_phone = client_phone;
	}

	public String getClient_birthday() {
		return client_birthday;
	}

	public void setClient_birthday(String client_birthday) {
		this.client_birthday = client_birthday;
	}

	public int getClient_seniority() {
		return client_seniority;
	}

	public void setClient_seniority(int client_seniority) {
		this.client_seniority = client_seniority;
	}

	public String getClient_company_type() {
		return client_company_type;
	}

	public void setClient_company_type(String client_company_type) {
		this.client_company_type = client_company_type;
	}

	public String getClient_pay_type() {
		return client_pay_type;
	}

	public void setClient_pay_type(String client_pay_type) {
		this.client_pay_type = client_pay_type;
	}

	public String getClient_pay() {
		return client_pay;
	}

	public void setClient_pay(String client_pay) {
		this.client_pay = client_pay;
	}

	public int getClient_creditcard() {
		return client_creditcard;
	}

	public void setClient_creditcard(int client_creditcard) {
		this.client_creditcard = client_creditcard;
	}

	public String getClient_creditcard_num() {
		return client_creditcard_num;
	}

	public void setClient_creditcard_num(String client_creditcard_num) {
		this.client_creditcard_num = client_creditcard_num;
	}

	public String getClient_creditcard_amount() {
		return client_creditcard_amount;
	}

	public void setClient_creditcard_amount(String client_creditcard_amount) {
		this.client_creditcard_amount = client_creditcard_amount;
	}

	public String getClient_liabilities() {
		return client_liabilities;
	}

	public void setClient_liabilities(String client_liabilities) {
		this.client_liabilities = client_liabilities;
	}

	public String getClient_liabilities_num() {
		return client_liabilities_num;
	}

	public void setClient_liabilities_num(String client_liabilities_num) {
		this.client_liabilities_num = client_liabilities_num;
	}

	public String getClient_loan() {
		return client_loan;
	}

	public void setClient_loan(String client_loan) {
		this.client_loan = client_loan;
	}

	public String getClient_isloan_liabilities() {
		return client_isloan_liabilities;
	}

	public void setClient_isloan_liabilities(String client_isloan_liabilities) {
		this.client_isloan_liabilities = client_isloan_liabilities;
	}

	public String getClient_loan_liabilities() {
		return client_loan_liabilities;
	}

	public void setClient_loan_liabilities(String client_loan_liabilities) {
		this.client_loan_liabilities = client_loan_liabilities;
	}

	public String getClient_email() {
		return client_email;
	}

	public void setClient_email(String client_email) {
		this.client_email = client_email;
	}

	public String getClient_desc() {
		return client_desc;
	}

	public void setClient_desc(String client_desc) {
		this.client_desc = client_desc;
	}

	public String getClient_created() {
		return client_created;
	}

	public void setClient_created(String client_created) {
		this.client_created = client_created;
	}

	public String getClient_updated() {
		return client_updated;
	}

	public void setClient_updated(String client_updated) {
		this.client_updated = client_updated;
	}

	@Override
	public int hashCode() {
		// Uses only client_id, matching equals, so equal borrowers always hash alike: a null id
		// gives 31*1+0 = 31, and id "a" gives 31+97 = 128.
		final int prime = 31;
		int result = 1;
		// Changing client_id while the object sits in a HashSet, or serves as a HashMap key,
		// leaves it filed under its old hash so lookups miss it; set the id before inserting.
		result = prime * result
				+ ((client_id == null) ? 0 : client_id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class comparison means an instance of a subclass never equals a plain
		// Borrower, even when both have the same client_id.
		if (getClass() != obj.getClass())
			return false;
		Borrower other = (Borrower) obj;
		// Two borrowers whose client_id is null are equal whatever their other fields hold, while
		// a null id and a non-null id are never equal.
		if (client_id == null) {
			if (other.client_id != null)
				return false;
		} else if (!client_id.equals(other.client_id))
			return false;
		return true;
	}
}
