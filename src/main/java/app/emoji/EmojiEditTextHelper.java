/*
 * Edit-text front end to EmojiTextViewHelper. Each override forwards to the wrapped helper only
 * when k_2.j is non-null; otherwise it does nothing or returns the filters unchanged.
 */
package app.emoji;

import app.friday.util2.FridayUtils;

import android.text.InputFilter;
import android.widget.TextView;

import androidx.emoji2.text.k_2;

public final class EmojiEditTextHelper extends FridayUtils {
    public final EmojiTextViewHelper helper;

    public EmojiEditTextHelper(TextView editText) {
         helper = new EmojiTextViewHelper(editText);
    }

    @Override
    public final void setEnabledState(boolean enabled) {
        if (k_2.j == null) {
            return;
        }
        helper.setEnabledState(enabled);
    }

    @Override
    public final void setSelectedState(boolean enabled) {
        if (k_2.j == null) {
            // Without k_2.j, only the flag is stored on the helper, and the view's transformation
            // and filters are left as they are.
            helper.enabled = enabled;
        } else {
            helper.setSelectedState(enabled);
        }
    }

    @Override
    public final InputFilter[] applyInputFilters(InputFilter[] inputFilters) {
        if (k_2.j == null) {
            return inputFilters;
        } else {
            return helper.applyInputFilters(inputFilters);
        }
    }
}
