/*
 * Static helper that deletes the home menu database, named by DB_NAME, through the caller's
 * Context.
 */
package com.jalrarix.newhouse.ui.menu;

import android.content.Context;

public class HomeMenuDBService {

    private static final String DB_NAME = "home_menu";

    private HomeMenuDBService() {
    }

    public static void deleteDataBase(Context context) {
        context.deleteDatabase(DB_NAME);
    }
}
