/*
 * Lifecycle points at which a bound Rx subscription can end; RxAndroidUtils uses ON_VIEW_DESTORYED
 * and ON_DESTROYED.
 */
package com.jalrarix.library.ui.newhome.fragment.lifecycle;

public enum LifecycleEvent {
    ON_PAUSED, ON_STOPPED, ON_SAVE_INSTANCE_STATE,
    ON_DESTROYED, ON_VIEW_DESTORYED, ON_DETACHED
}
