/*
 * View holder exposing the icon and root view that TipCard wires to its click handler for the
 * ear-wax tip.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class CleanEarWaxHolder extends CardViewHolder {
                public ImageView icon;
                public View rootView;

                public CleanEarWaxHolder(Context context, View view) {
                     super(context, view);
                }
}
