/*
 * Pairs a new-house record with a second-hand house record; the class has no setters or
 * constructor arguments.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.SecondHouse;

import java.io.Serializable;

public class LoveHouse implements Serializable {

	/**
	 * A fixed id keeps saved instances readable after recompiling.
	 */
	private static final long serialVersionUID = -5293056312051177602L;
	private House newhouse;
	private SecondHouse secondhouse;
	public House getNewhouse() {
		return newhouse;
	}
	public SecondHouse getSecondhouse() {
		return secondhouse;
	}
	
}
