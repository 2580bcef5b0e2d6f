/*
 * Holds eight string lists, one for each listing category named in the field comments, in a
 * Serializable payload. Each getter creates and stores an empty ArrayList when its field is null,
 * so callers can iterate or add without a null check, and later calls return that same list.
 * Setters replace the reference outright, and setting null just makes the next get create a fresh
 * empty list. The two shop categories use accessors named ..._shop_buildings that read and write
 * the ..._shop_house fields.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RentQuestions implements Serializable {
	private List<String> centralized_house;//集中式
	private List<String> decentralized_house;//分散式
	private List<String> personal_shop_house;//个人商铺
	private List<String> intermediary_shop_house;//中介商铺
	private List<String> personal_house;//个人租房
	private List<String> intermediary_house;//中介租房
	private List<String> personal_office_buildings;//个人写字楼
	private List<String> intermediary_office_buildings;//中介写字楼

	public List<String> getCentralized_house() {
		// The returned list is the stored field itself, not a copy, so adding to it changes this
		// object; the same holds for every getter below.
		if (centralized_house == null) {
			centralized_house = new ArrayList<String>();
		}
		return centralized_house;
	}

	public void setCentralized_house(List<String> centralized_house) {
		this.centralized_house = centralized_house;
	}

	public List<String> getDecentralized_house() {
		if (decentralized_house == null) {
			decentralized_house = new ArrayList<String>();
		}
		return decentralized_house;
	}

	public void setDecentralized_house(List<String> decentralized_house) {
		this.decentralized_house = decentralized_house;
	}

	/**
	 * Named personal_shop_buildings but backed by the personal_shop_house field, with the same
	 * lazy creation as the other getters.
	 */
	public List<String> getPersonal_shop_buildings() {
		if (personal_shop_house == null) {
			personal_shop_house = new ArrayList<String>();
		}
		return personal_shop_house;
	}

	/**
	 * Writes personal_shop_house, the field that getPersonal_shop_buildings returns.
	 */
	public void setPersonal_shop_buildings(List<String> personal_shop_buildings) {
		this.personal_shop_house = personal_shop_buildings;
	}

	public List<String> getIntermediary_shop_buildings() {
		if (intermediary_shop_house == null) {
			intermediary_shop_house = new ArrayList<String>();
		}
		return intermediary_shop_house;
	}

	/**
	 * Writes intermediary_shop_house, so a null here makes the next getIntermediary_shop_buildings
	 * create an empty list.
	 */
	public void setIntermediary_shop_buildings(List<String> intermediary_shop_buildings) {
		this.intermediary_shop_house = intermediary_shop_buildings;
	}

	public List<String> getPersonal_house() {
		if (personal_house == null) {
			personal_house = new ArrayList<String>();
		}
		return personal_house;
	}

	public void setPersonal_house(List<String> personal_house) {
		this.personal_house = personal_house;
	}

	public List<String> getIntermediary_house() {
		if (intermediary_house == null) {
			intermediary_house = new ArrayList<String>();
		}
		return intermediary_house;
	}

	public void setIntermediary_house(List<String> intermediary_house) {
		this.intermediary_house = intermediary_house;
	}

	public List<String> getPersonal_office_buildings() {
		if (personal_office_buildings == null) {
			personal_office_buildings = new ArrayList<String>();
		}
		return personal_office_buildings;
	}

	public void setPersonal_office_buildings(List<String> personal_office_buildings) {
		this.personal_office_buildings = personal_office_buildings;
	}

	public List<String> getIntermediary_office_buildings() {
		if (intermediary_office_buildings == null) {
			intermediary_office_buildings = new ArrayList<String>();
		}
		return intermediary_office_buildings;
	}

	public void setIntermediary_office_buildings(List<String> intermediary_office_buildings) {
		this.intermediary_office_buildings = intermediary_office_buildings;
	}
}
