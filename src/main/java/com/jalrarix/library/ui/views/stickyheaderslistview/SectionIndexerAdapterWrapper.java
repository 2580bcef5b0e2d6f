/*
 * Adds SectionIndexer support to AdapterWrapper by forwarding the three section queries to the
 * wrapped adapter. The constructor casts the delegate, so it must implement SectionIndexer or a
 * ClassCastException is thrown.
 */
package com.jalrarix.library.ui.views.stickyheaderslistview;

import android.content.Context;
import android.widget.SectionIndexer;

class SectionIndexerAdapterWrapper extends AdapterWrapper implements SectionIndexer {

    SectionIndexer mSectionIndexerDelegate;

    SectionIndexerAdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        super(context, delegate);
        mSectionIndexerDelegate = (SectionIndexer) delegate;
    }

    public int getPositionForSection(int section) {
        return mSectionIndexerDelegate.getPositionForSection(section);
    }

    public int getSectionForPosition(int position) {
        return mSectionIndexerDelegate.getSectionForPosition(position);
    }

    public Object[] getSections() {
        return mSectionIndexerDelegate.getSections();
    }

}
