package com.jalrarix.library.ui.user.fav;

/**
 * A favourites list page's side: the screen tells the current page of the edit button's action.
 */
public interface FragmentInteract {
    void passDataToFragment(String type);
}
