/*
 * View holder exposing the icon and root view that TipCard attaches its click handler to for the
 * bigger-eartips tip.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class BiggerEartipsHolder extends CardViewHolder {
                public ImageView icon;
                public View rootView;

                public BiggerEartipsHolder(Context context, View view) {
                    super(context, view);
                }
}
