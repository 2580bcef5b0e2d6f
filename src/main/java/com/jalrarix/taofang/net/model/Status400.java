package com.jalrarix.taofang.net.model;

public class Status400 {
}
