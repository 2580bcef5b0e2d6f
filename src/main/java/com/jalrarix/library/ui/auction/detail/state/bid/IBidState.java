/*
 * Bid state contract: one method returning the bottom toolbar fragment, declared to throw any
 * Exception.
 */
package com.jalrarix.library.ui.auction.detail.state.bid;

import androidx.fragment.app.Fragment;

public interface IBidState {

    Fragment addBottomToolBar() throws Exception;

}
