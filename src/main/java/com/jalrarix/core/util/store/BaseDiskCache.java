package com.jalrarix.core.util.store;

public class BaseDiskCache {
}
