/*
 * Deletes the app's "home_menu" database through a Context; the private constructor blocks
 * instantiation.
 */
package com.jalrarix.library.ui.menu;

import android.content.Context;

public class HomeMenuDBService {

    private final static String DB_NAME = "home_menu";

    private HomeMenuDBService() {
    }


    public static void deleteDataBase(Context context) {
        context.deleteDatabase(DB_NAME);
    }
}
