/*
 * Abstract subclass of BaseFragment that adds no members of its own and serves only as a shared
 * supertype.
 */
package com.jalrarix.publish.rentoffernew.ui.content;

import com.jalrarix.library.ui.base.BaseFragment;

public abstract class BaseRentPublishFragment extends BaseFragment {

}
