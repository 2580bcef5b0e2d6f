package com.jalrarix.taofang.net.model.azn;

public class TotalData1<T> {
}
