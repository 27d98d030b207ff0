/*
 * Array adapter for a spinner dropdown popup that highlights the row whose text equals the popup's
 * current text. updateColorStates derives pressed and selected color lists from the owner's
 * tintList and tintColor and caches them in fields, and getView builds each row background from
 * those fields. The cache is filled in the constructor, so later tint changes take effect only
 * after updateColorStates is called again.
 */
package app.ui.widget;

import app.view.ViewRegistry;

import app.drawable.DrawableTintCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.WeakHashMap;

public final class TintedArrayAdapter extends ArrayAdapter {
    public ColorStateList pressedColors;
    public final SpinnerDropdownPopup owner;
    public ColorStateList selectedColors;

    public TintedArrayAdapter(SpinnerDropdownPopup spinnerDropdownPopup, Context context, int i10, String[] strArr) {
        super(context, i10, strArr);
        this.owner = spinnerDropdownPopup;
        updateColorStates();
    }

    public final void updateColorStates() {
        ColorStateList colorStateList;
        SpinnerDropdownPopup spinnerDropdownPopup = this.owner;
        ColorStateList colorStateList2 = null;
        if (spinnerDropdownPopup.tintList != null) {
            // Pressed rows take the tint list's pressed color and every other state gets 0, so the
            // ripple shows only while a row is pressed.
            colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{spinnerDropdownPopup.tintList.getColorForState(new int[]{android.R.attr.state_pressed}, 0), 0});
        } else {
            colorStateList = null;
        }
        this.pressedColors = colorStateList;
        // Needs both a non-zero tintColor and a tint list; otherwise selectedColors stays null.
        if (spinnerDropdownPopup.tintColor != 0 && spinnerDropdownPopup.tintList != null) {
            int[] iArr = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] iArr2 = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int colorForState = spinnerDropdownPopup.tintList.getColorForState(iArr2, 0);
            int colorForState2 = spinnerDropdownPopup.tintList.getColorForState(iArr, 0);
            int[] iArr3 = {D.a_2.b(colorForState, spinnerDropdownPopup.tintColor), D.a_2.b(colorForState2, spinnerDropdownPopup.tintColor), spinnerDropdownPopup.tintColor};
            // Order matters because ColorStateList uses the first matching set. Selected beats
            // hovered, both exclude pressed, and the empty set last gives plain tintColor to every
            // other state.
            int[][] iArr4 = {iArr2, iArr, new int[0]};
            colorStateList2 = new ColorStateList(iArr4, iArr3);
        }
        this.selectedColors = colorStateList2;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i10, View view, ViewGroup viewGroup) {
        Drawable drawable;
        View view2 = super.getView(i10, view, viewGroup);
        if (view2 instanceof TextView) {
            TextView textView = (TextView) view2;
            SpinnerDropdownPopup spinnerDropdownPopup = this.owner;
            // Only the row matching the popup's text gets a background, and only when tintColor is
            // non-zero. contentEquals compares characters, so a styled text still matches.
            if (spinnerDropdownPopup.getText().toString().contentEquals(textView.getText()) && spinnerDropdownPopup.tintColor != 0) {
                ColorDrawable colorDrawable = new ColorDrawable(spinnerDropdownPopup.tintColor);
                // pressedColors is non-null only when tintList is. With tintColor non-zero in this
                // branch, selectedColors has been built too, so the tint passed here is non-null.
                if (this.pressedColors != null) {
                    DrawableTintCompat.setTintList(colorDrawable, this.selectedColors);
                    drawable = new RippleDrawable(this.pressedColors, colorDrawable, null);
                } else {
                    drawable = colorDrawable;
                }
            } else {
                // Every other row gets a null background, so a reused row view does not keep an
                // earlier highlight.
                drawable = null;
            }
            WeakHashMap weakHashMap = ViewRegistry.views;
            textView.setBackground(drawable);
        }
        return view2;
    }
}
