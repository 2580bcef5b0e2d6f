/*
 * Holds the look of one menu button through setters that each return this, so a button can be
 * configured in one chained expression. SwipeRecyclerView reads these values when it builds a
 * row's menu popup.
 */
package com.jalrarix.rent.view.recyclerview;

import android.content.Context;

/**
 * One button of a row's menu: its size in pixels, background, text and text style.
 */
public class SwipeMenuItem {
    private final Context context;
    /**
     * Width in pixels. Zero or below lets the menu size the button to its text.
     */
    private int width;
    private int height;
    private int backgroundColor;
    private String text;
    private int textColor;
    /**
     * Passed to TextView.setTextSize, which reads the value as scaled pixels; zero or below keeps
     * the TextView's default size.
     */
    private int textSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public SwipeMenuItem setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public String getText() {
        return text;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }
}
