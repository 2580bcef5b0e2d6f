package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class BlockPriceList implements Serializable {
}
