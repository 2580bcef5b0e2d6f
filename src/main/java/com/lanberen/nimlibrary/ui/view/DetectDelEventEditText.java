/*
 * Watches the delete key on three paths: hardware key presses in onKeyDown, soft-keyboard key
 * events in sendKeyEvent, and single-character deletions in deleteSurroundingText. On each path
 * the listener is asked first; when it returns true, the normal deletion is skipped, and otherwise
 * the text is edited as usual.
 */
package com.lanberen.nimlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat input: it also reports the delete key (from hardware keys and soft keyboards), so that
 * a whole emoji can be removed at once.
 */
public class DetectDelEventEditText extends AppCompatEditText {

    public interface DelEventListener {
        /**
         * @return true when the delete was handled
         */
        boolean delEvent();
    }

    /**
     * Null by default, so the field then behaves like a plain EditText.
     */
    private DelEventListener delEventListener;

    public DetectDelEventEditText(Context context) {
        super(context);
    }

    public DetectDelEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectDelEventEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelListener(DelEventListener delEventListener) {
        this.delEventListener = delEventListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a true return consumes the key; false or no listener lets the default deletion run.
        if (keyCode == KeyEvent.KEYCODE_DEL && delEventListener != null && delEventListener.delEvent()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // When the parent gives no input connection, there is nothing to wrap.
        if (connection == null) {
            return null;
        }
        // The wrapper passes every call on to the real connection, except the two delete paths
        // below when the listener takes them.
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Only ACTION_DOWN is checked, so one press calls the listener once and not also
                // on release.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && delEventListener != null && delEventListener.delEvent()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only a one-character backspace (before 1, after 0) is offered to the listener;
                // wider deletions, such as 2 characters or text after the cursor, go straight
                // through.
                if (beforeLength == 1 && afterLength == 0 && delEventListener != null && delEventListener.delEvent()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
