/*
 * Setters that hand a bridge object its fragment and web view.
 */
package com.lanberen.nimavchatlibrary.impl;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public interface WebFragmentImpl {
    public void setFragment(Fragment fragment);
    public void setWebView(WebView webView);
}
