/*
 * View holder for FotaTipCard, whose bindFota sets the title text, shows or hides the action
 * button, and attaches the click listener to the button and the icon.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class FotaTipHolder extends CardViewHolder {
                public Button  actionButton;
                public ImageView icon;
                public TextView  title;
                // image_cancel, under the name the click handler uses.
                public ImageView cancelButton;

                public FotaTipHolder(Context context, View view) {
                     super(context, view);
                }
}
