package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class CityPriceList implements Serializable {
}
