/*
 * Feeds the option strings in items to a list, one row per string. The row at selectedIndex gets
 * darker bold text, a visible check icon and a selected spoken label. A null items array gives an
 * empty list.
 */
package app.touchpad.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;

public final class TouchpadOptionAdapter extends BaseAdapter {
    public Context context;
    public String[] items;
    /**
     * This is compared with each row's position; a value outside the list marks no row.
     */
    public int selectedIndex;

    public final int getCount() {
        String[] strArr = this.items;
        if (strArr != null) {
            return strArr.length;
        }
        return 0;
    }

    public final Object getItem(int i) {
        String[] strArr = this.items;
        // Null items give null; with items set, an index past the end throws.
        return strArr != null ? strArr[i] : null;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled row is reused; a new one is inflated with no parent.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.touchpad_options_item, (ViewGroup) null);
        }
        TextView textView = (TextView) view.findViewById(R.id.touchpad_option_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.ic_select);
        String str = null;
        String[] strArr = this.items;
        if (strArr != null) {
            str = strArr[i];
        }
        textView.setText(str);
        // Both branches set colour, typeface, description and icon, because a recycled row may
        // still carry the other state.
        if (i == this.selectedIndex) {
            textView.setTextColor(viewGroup.getResources().getColor(R.color.black_100));
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setContentDescription(this.context.getResources().getString(R.string.help_selected) + " " + str);
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(viewGroup.getResources().getColor(R.color.black_60));
            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
            textView.setContentDescription(this.context.getResources().getString(R.string.help_not_selected) + " " + str);
            imageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
