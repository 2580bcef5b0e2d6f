package com.jalrarix.core.view.wheel.widget.adapters;

public class ArrayWheelAdapter<T> {
}
