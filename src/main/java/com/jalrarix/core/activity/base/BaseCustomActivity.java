package com.jalrarix.core.activity.base;

public class BaseCustomActivity {
}
