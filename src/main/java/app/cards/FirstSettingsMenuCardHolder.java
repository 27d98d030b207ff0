/*
 * Holds the settings menu card's views: an icon, a label and a row for each of the five entries, a
 * status text for ambient sound, and the card's root view.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FirstSettingsMenuCardHolder extends CardViewHolder {
    public ImageView advancedIcon;
    public TextView advancedLabel;
    public RelativeLayout advancedRow;
    public TextView ambientSoundLabel;
    public TextView ambientSoundStatus;
    public RelativeLayout ambientSoundRow;
    public ImageView ambientSoundIcon;
    public TextView touchpadLabel;
    public RelativeLayout touchpadRow;
    public ImageView touchpadIcon;
    public TextView findMyGearLabel;
    public RelativeLayout findMyGearRow;
    public ImageView findMyGearIcon;
    public TextView notificationLabel;
    public ImageView notificationIcon;
    public RelativeLayout notificationRow;
    /**
     * Set to GONE together with the advanced row when the MR version is below 3, which hides the
     * whole card.
     */
    public View rootView;

    public FirstSettingsMenuCardHolder(Context context, View rootView2) {
        super(context, rootView2);
    }
}
