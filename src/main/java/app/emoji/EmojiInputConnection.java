/*
 * Input connection wrapper for an EditText that reports emoji metadata to the keyboard and routes
 * deletions through span-aware handling. The constructor writes the metadata version, plus a
 * replaceAll flag of false, into the editor extras. It does so only when k_2.j is set, k_2.a().b()
 * returns 1 and editorInfo is non-null. Both delete methods try
 * CalendarItemStyle.deleteSurroundingSpans first and fall back to the wrapped connection only when
 * it returns false.
 */
package app.emoji;

import app.metadata.EmojiMetadataHolder;
import app.reader.MetadataReader;
import calendar.CalendarItemStyle;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.k_2;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {

    public final TextView editText;
    public final CalendarItemStyle helper;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        super(inputConnection, false);
        this.editText = editText;
        helper = new CalendarItemStyle(5);
        if (k_2.j != null) {
            k_2 compat = k_2.a();
            if (compat.b() == 1 && editorInfo != null) {
                // A fresh EditorInfo may have no extras; creating the bundle keeps the puts below
                // from dereferencing null.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                androidx.emoji2.text.f internal = compat.e;
                Bundle bundle = editorInfo.extras;
                MetadataReader metadataReader = (EmojiMetadataHolder) internal.c.a;
                // Read the metadata version field from the metadata table
                int offset = metadataReader.fieldOffset(4);
                // An offset of 0 means the table lacks the field, so the version written is 0;
                // otherwise the int is read at the offset plus the table position.
                bundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? ((ByteBuffer) metadataReader.buffer).getInt(offset + metadataReader.position) : 0);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        return CalendarItemStyle.deleteSurroundingSpans(this, editText.getEditableText(), beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        return CalendarItemStyle.deleteSurroundingSpans(this, editText.getEditableText(), beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
