/*
 * Saved view state holding the layout's error text and end-icon checked flag, on top of the
 * superclass state. The write and read orders must match: superclass state, then error text, then
 * the flag as an int.
 */
package app.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.friday.ui.SavedStateCreator;
import savedstate.SavedStateBase;

public final class TextInputSavedState extends SavedStateBase {

    /**
     * SavedStateCreator(4) rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<TextInputSavedState> CREATOR = new SavedStateCreator(4);

    public CharSequence errorText;
    public boolean endIconChecked;

    public TextInputSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Fields are read in the same order writeToParcel writes them, after the superclass state.
        this.errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.endIconChecked = parcel.readInt() == 1;
    }

    /**
     * Used when saving; the fields keep their defaults (null and false) until the caller sets
     * them.
     */
    public TextInputSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.errorText + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        TextUtils.writeToParcel(this.errorText, parcel, flags);
        // The flag is written as 1 or 0 because the reading constructor treats only 1 as true.
        parcel.writeInt(this.endIconChecked ? 1 : 0);
    }
}
