/*
 * Saves a button's selected flag along with its parent state. writeToParcel writes the parent's
 * data then one int, 1 for true and 0 for false, and the Parcel constructor reads them back in
 * that order, so the two must change together.
 */
package ui.button;

import android.os.Parcel;
import android.os.Parcelable;

import app.friday.ui.SavedStateCreator;
import app.state.ParentSavedState;

public final class SavedState extends ParentSavedState {
  public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(13);
  public boolean selected;

  public SavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    if (classLoader == null) {
      SavedState.class.getClassLoader();
    }
    this.selected = parcel.readInt() == 1;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeInt(this.selected ? 1 : 0);
  }

  public SavedState(Parcelable parcelable) {
    super(parcelable);
  }
}
