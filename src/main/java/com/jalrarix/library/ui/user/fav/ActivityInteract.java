package com.jalrarix.library.ui.user.fav;

/**
 * The favourites screen's side: a list page tells it about its edit state.
 */
public interface ActivityInteract {
    void passDataToActivity(String data);
}
