/*
 * View holder for TipCard's seamless-connection tip; TipCard fills the title, sets the label and
 * visibility of the action button, and wires clicks on the icon and button.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class SeamlessConnectionHolder extends CardViewHolder {
                public Button actionButton;
                public ImageView icon;
                public TextView title;

                public SeamlessConnectionHolder(Context context, View view) {
                     super(context, view);
                }
}
