/*
 * Holds the equalizer card's views: the dial, power button, title, preset and battery texts, the
 * content layout and the root view that carries the spoken header.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.activity.cards.DialView;

/**
 * The constructor leaves every view field null; they must be assigned before EqualizerCard draws.
 */
public final class EqualizerCardHolder extends CardViewHolder {
    public RelativeLayout contentLayout;
    public DialView dialView;
    public ImageView powerButton;
    public View rootView;
    public TextView titleText;
    public TextView presetText1;
    public TextView presetText2;
    public TextView leftBatteryText;
    public TextView rightBatteryText;
    public TextView batteryLabel;

    public EqualizerCardHolder(Context context, View rootView2) {
        super(context, rootView2);
    }
}
