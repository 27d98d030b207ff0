/*
 * View holder for TipOobeCard, which attaches one click handler to the icon, action button and
 * root view and recolours the action button text on every bind.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public final class OobeTipHolder extends CardViewHolder {
                public Button actionButton;
                public ImageView icon;
                public View rootView;
                // image_cancel and layout_card_view, under the names the click handler uses.
                public ImageView cancelButton;
                public View cardView;

                public OobeTipHolder(Context context, View view) {
                     super(context, view);
                }
}
