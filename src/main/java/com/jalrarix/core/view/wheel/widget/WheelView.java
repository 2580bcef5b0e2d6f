package com.jalrarix.core.view.wheel.widget;

public class WheelView {
}
