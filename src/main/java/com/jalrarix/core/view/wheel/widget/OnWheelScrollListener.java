package com.jalrarix.core.view.wheel.widget;

public class OnWheelScrollListener {
}
