package com.jalrarix.core.activity;

/**
 * Base of the list screens (a pull-to-refresh list filled page by page by a list task); the
 * screens set up their lists in initView and load them in initData.
 */
public abstract class BaseListActivity extends BaseCommonActivity {
}
