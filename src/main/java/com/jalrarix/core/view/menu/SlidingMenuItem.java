package com.jalrarix.core.view.menu;

public interface SlidingMenuItem {
}
