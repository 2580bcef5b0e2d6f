/*
 * Turns a colour resource id into its colour value for the given context, through ContextCompat.
 */
package com.jalrarix.core.util.resource;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups.
 */
public class ResourceUtil {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
