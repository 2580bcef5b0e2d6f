package com.jalrarix.core.adapter;

public class BaseCacheListAdapter<T> {
}
