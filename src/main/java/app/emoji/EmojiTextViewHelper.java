/*
 * Keeps a TextView's emoji transformation and input filter in step with the enabled flag.
 * setSelectedState stores the flag, updates the transformation method, and rewrites the view's
 * filter array through applyInputFilters. setEnabledState only refreshes the transformation, and
 * only when passed true.
 */
package app.emoji;

import app.friday.util2.FridayUtils;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper extends FridayUtils {

    public final TextView textView;
  
    /**
     * Starts true; both the transformation logic and the filter logic read it to decide whether to
     * add or remove emoji handling.
     */
    public boolean enabled;
    public final DialogButtonListener filter;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.filter = new DialogButtonListener(textView);
    }

    @Override
    public final void setEnabledState(boolean state) {
        if (state) {
            updateTransformationMethod();
        }
    }

    @Override
    public final void setSelectedState(boolean enabled) {
        this.enabled = enabled;
        updateTransformationMethod();
        TextView textView = this.textView;
        InputFilter[] inputFilters = textView.getFilters();
        inputFilters = applyInputFilters(inputFilters);
        textView.setFilters(inputFilters);
    }

    public final void updateTransformationMethod() {
        TextView textView = this.textView;
        TransformationMethod method = textView.getTransformationMethod();
        if (enabled) {
            // Password fields keep their masking method unwrapped, and an already wrapped method
            // is not wrapped twice; a null method is wrapped too, since instanceof fails on null.
            if (!(method instanceof EmojiTransformationMethod) && !(method instanceof PasswordTransformationMethod)) {
                method = new EmojiTransformationMethod(method);
            }
        } else if (method instanceof EmojiTransformationMethod) {
            EmojiTransformationMethod emojiTransformationMethod = (EmojiTransformationMethod) method;
            // Restores the method that was wrapped when emoji handling was turned on.
            method = emojiTransformationMethod.original;
        }
        textView.setTransformationMethod(method);
    }

    @Override
    public final InputFilter[] applyInputFilters(InputFilter[] inputFilters) {
        int length2;
        int length;
        int i;
        if (enabled) {
            length2 = inputFilters.length;
            for (i = 0; i < length2; i = i + 1) {
                // Identity check: if this helper's own filter is already present, the same array
                // is returned; otherwise a copy one longer is made, so [a, b] becomes [a, b,
                // filter].
                if (inputFilters[i] == filter) {
                    return inputFilters;
                }
            }
            length = length2 + 1;
            InputFilter[] inputFilterArr = new InputFilter[length];
            System.arraycopy(inputFilters, 0, inputFilterArr, 0, length2);
            inputFilterArr[length2] = filter;
            return inputFilterArr;
            
        } else {
            length2 = inputFilters.length;
            SparseArray<InputFilter> sparseArray = new SparseArray<>(1);
            for (i = 0; i < length2; i = i + 1) {
                InputFilter inputFilter = inputFilters[i];
                // Removal matches any DialogButtonListener, not only this helper's own filter; the
                // recorded indexes let the second pass skip them.
                if (inputFilter instanceof DialogButtonListener) {
                    sparseArray.put(i, inputFilter);
                }
            }
            if (sparseArray.size() != 0) {
                length = inputFilters.length;
                // Example: [a, d1, b] with index 1 recorded gives a new array [a, b]; with nothing
                // recorded, the input array is returned as is.
                InputFilter[] inputFilterArr = new InputFilter[length - sparseArray.size()];
                int i2 = 0;
                for (i = 0; i < length; i = i + 1) {
                    if (sparseArray.indexOfKey(i) < 0) {
                        inputFilterArr[i2] = inputFilters[i];
                        i2 = i2 + 1;
                    }
                }
                return inputFilterArr;
            }
            return inputFilters;
        }
    }
}
