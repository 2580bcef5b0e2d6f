package com.jalrarix.core.activity;

public class BaseTabActivity {
}
