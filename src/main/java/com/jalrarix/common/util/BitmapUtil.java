package com.jalrarix.common.util;

public class BitmapUtil {
}
