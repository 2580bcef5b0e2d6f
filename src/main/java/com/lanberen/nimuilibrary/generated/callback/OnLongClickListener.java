/*
 * Adapts View.OnLongClickListener to one shared Listener. A source id tells the listener which
 * view was long-pressed.
 */
package com.lanberen.nimuilibrary.generated.callback;
public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnLongClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public boolean onLongClick(android.view.View callbackArg_0) {
        // Returns the listener's answer, which tells the framework whether the long press was
        // consumed.
        return mListener._internalCallbackOnLongClick(mSourceId , callbackArg_0);
    }
    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0);
    }
}
