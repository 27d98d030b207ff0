/*
 * TextWatcher that runs emoji processing on an EditText as text is typed, with a static reprocess
 * helper that processes the whole text again. The strategy returned by k_2.a().b() decides how a
 * change is handled. Strategies 0 and 3 hand a lazily created EmojiInputFilter to k_2.a().g, while
 * strategy 1 processes the inserted range directly.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.k_2;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;

    /**
     * Always false, so the k_2.j check in onTextChanged is never bypassed.
     */
    public final boolean forceEmoji = false;
    public EmojiInputFilter filter;
    public boolean watching;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        watching = true;
    }

    public static void reprocess(EditText editText, int state) {
        if (state == 1 &&
                editText != null &&
                editText.isAttachedToWindow()) {
            final Editable edit = editText.getEditableText();
            // The selection is saved before processing and restored after. If both ends are valid
            // the range is restored; otherwise whichever end is valid becomes the cursor.
            final int start = Selection.getSelectionStart(edit);
            final int end = Selection.getSelectionEnd(edit);
            k_2 compat = k_2.a();
            int length;
            if (edit == null) {
                length = 0;
            } else {
                length = edit.length();
            }
            compat.f(edit, 0, length);

            boolean skip = false;
            if (start >= 0 && end >= 0) {
                Selection.setSelection(edit, start, end);
                skip = true;
            }
            if (!skip) {
                if (start >= 0) {
                    Selection.setSelection(edit, start);
                } else if (end >= 0) {
                    Selection.setSelection(edit, end);
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable edit) {
    }

    @Override
    public final void beforeTextChanged(CharSequence e, int start, int before, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence e, int start, int before, int after) {
        // Skips the layout editor's preview, where no real editing happens.
        if (editText.isInEditMode()) {
            return;
        }

        if (!watching) {
            return;
        }

        if (!forceEmoji && !(k_2.j != null)){
            return;
        }

        // Only insertions and same-length replacements are handled; for example, typing two chars
        // at index 5 gives after = 2, so the range 5 to 7 is processed.
        if (before <= after
                && e instanceof Spannable) {

            final int emojiReplaceStrategy = k_2.a().b();
            if (emojiReplaceStrategy == 0
                    || emojiReplaceStrategy == 3){

                    if (filter == null){
                        filter = new EmojiInputFilter(editText);
                    }
                k_2.a().g(filter);
            
            }
            if (emojiReplaceStrategy == 1){
                Spannable spannable = (Spannable) e;
                k_2.a().f(spannable, start, start + after);
            }
        }
    }
}
