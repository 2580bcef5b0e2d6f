/*
 * Defines a ListAdapter that also supplies, for each item position, a sticky header view and the
 * id of the header it belongs to.
 */
package com.jalrarix.library.ui.views.stickyheaderslistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);

}
