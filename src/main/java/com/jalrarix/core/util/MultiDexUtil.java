package com.jalrarix.core.util;

public class MultiDexUtil {
}
