/*
 * Key listener decorator that gives the delete keys to TaggedHolder.handleDeleteKey before the
 * wrapped listener sees them; every other call is passed straight through.
 */
package app.emoji;

import app.friday.util.TaggedHolder;
import app.permission.PermissionHelper;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class EmojiKeyListener implements KeyListener {

    public final KeyListener keyListener;
    public final PermissionHelper helper;

    public EmojiKeyListener(KeyListener keyListener) {
        helper = new PermissionHelper(6);
        this.keyListener = keyListener;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int state) {
        keyListener.clearMetaKeyState(view, editable, state);
    }

    @Override
    public final int getInputType() {
        return keyListener.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
        boolean handled = false;
        // 67 = KEYCODE_DEL, 112 = KEYCODE_FORWARD_DEL
        if (keyCode != 67 ? keyCode == 112 && TaggedHolder.handleDeleteKey(editable, event, true) : TaggedHolder.handleDeleteKey(editable, event, false)) {
            // Resets one-shot meta states such as a pressed shift, as the platform expects after a
            // keypress is consumed.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            handled = true;
        }
        // A handled delete returns true without calling the wrapped listener, so that listener
        // never sees that key press.
        if (handled || keyListener.onKeyDown(view, editable, keyCode, event)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return keyListener.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
        return keyListener.onKeyUp(view, editable, keyCode, event);
    }
}
