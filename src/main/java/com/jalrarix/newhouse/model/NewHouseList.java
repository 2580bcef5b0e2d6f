/*
 * Names the BaseRoot type whose payload is a list of House entries.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

public class NewHouseList extends BaseRoot<List<House>> {
}
