/*
 * Carries a Bundle through parceling on top of the superclass state. The Parcel constructor reads
 * the bundle right after the superclass fields, and writeToParcel writes it in that same order.
 */
package app.ui.anim;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class NavigationSavedState extends T.b {
    public static final Parcelable.Creator<NavigationSavedState> CREATOR = new E0.b(2);
    /**
     * May be null: Parcel.writeBundle accepts null, and readBundle then returns null.
     */
    public Bundle savedBundle;

    public NavigationSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public NavigationSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.savedBundle = parcel.readBundle(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeBundle(this.savedBundle);
    }
}
