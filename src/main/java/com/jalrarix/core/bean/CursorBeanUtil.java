package com.jalrarix.core.bean;

public class CursorBeanUtil {
}
