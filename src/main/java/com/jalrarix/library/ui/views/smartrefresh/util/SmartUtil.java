/*
 * Re-exports the SmartRefresh layout SmartUtil helpers under this package; the private constructor
 * blocks instantiation.
 */
package com.jalrarix.library.ui.views.smartrefresh.util;

public class SmartUtil extends com.scwang.smart.refresh.layout.util.SmartUtil {
	private SmartUtil(int noop) {super(noop);}
}
