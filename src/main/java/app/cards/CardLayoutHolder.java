/*
 * Holds references to a card's root layout, content layout and title text; the constructor passes
 * its arguments to CardViewHolder and sets none of these fields.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CardLayoutHolder extends CardViewHolder {
    public RelativeLayout contentLayout;
    public RelativeLayout rootLayout;
    public TextView titleText;

    public CardLayoutHolder(Context context, View rootView2) {
        super(context, rootView2);
    }
}
