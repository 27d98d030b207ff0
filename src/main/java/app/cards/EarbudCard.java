/*
 * Shows the connection state and the per-earbud battery state of the paired earbuds on a card.
 * onCreate stores the context and view holder, asks the remote service whether the saved Bluetooth
 * address is connected, and then draws either the connected or the disconnected layout; updateUI
 * repeats that drawing for the holder it is given. Both layouts end in updateBatteryIcon, which
 * reads the coupled flag and the two battery gauges from the remote service, or from saved
 * preferences when the service is absent, and picks icons through toBatteryLevel. onCreate must
 * run first, because the drawing methods read the stored context and cardHolder fields rather than
 * their arguments.
 */
package app.cards;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.remote2.TypedMessageHandler;
import app.stub.DebugLog;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;

public final class EarbudCard extends Card {
    public Context context;
    public EarbudCardViewHolder cardHolder;
    /**
     * Set only in onCreate; it stays false if the service is null or the remote call throws, and
     * updateUI reads it without refreshing it.
     */
    public boolean connected = false;
    /**
     * Refreshed by setConnected2 from isSetupComplete, or from the saved TWS status when the
     * service is null; a RemoteException leaves the previous value in place.
     */
    public boolean coupled = false;
    /**
     * Reloaded from the exercise-earbud preference on every connected or disconnected redraw and
     * then logged; it holds 1 until the first redraw.
     */
    public int connectionState = 1;
    /**
     * Re-read from ApplicationClass.remoteService before each use, so a service that becomes
     * available after onCreate is picked up on the next redraw.
     */
    public IBTRemoteService remoteService;
    public final TypedMessageHandler handler = new TypedMessageHandler(2, this);

    public EarbudCard() {
        super(3);
    }

    @Override
    public final void onCreate(Context context, CardViewHolder viewHolder) {
        Log.i("Friday_EarbudCard", "onCreate()");
        super.onCreate(context, viewHolder);
        this.context = context;
        // The cast assumes that the holder built for this card is an EarbudCardViewHolder; any
        // other holder throws ClassCastException here.
        this.cardHolder = (EarbudCardViewHolder) viewHolder;
        IBTRemoteService iBTRemoteService = ApplicationClass.remoteService;
        this.remoteService = iBTRemoteService;
        if (iBTRemoteService != null) {
            try {
                // If the remote call throws, connected keeps its default of false and the card
                // draws the disconnected layout.
                this.connected = iBTRemoteService.isConnected2(Util.getBTAddressPerf(context));
            } catch (RemoteException error) {
                error.printStackTrace();
            }
        } else {
            Log.e("Friday_EarbudCard", "remote service is null.");
        }
        // Both branches end in updateBatteryIcon, so the battery icons are already drawn when
        // creation finishes.
        if (this.connected) {
            setConnected2();
        } else {
            setDisconnected2();
        }
    }

    @Override
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public final void updateUI(Context context, CardViewHolder viewHolder) {
        super.updateUI(context, viewHolder);
        Log.i("Friday_EarbudCard", "updateUI()");
        // Rebinds to the holder passed in so the redraw below touches the current views;
        // preferences are still read through the context stored by onCreate.
        this.cardHolder = (EarbudCardViewHolder) viewHolder;
        // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides the subtitle but keeps
        // its space in the layout.
        if (Util.getTouchpadEnablePrefs(this.context)) {
            this.cardHolder.subtitle.setVisibility(0);
        } else {
            this.cardHolder.subtitle.setVisibility(4);
        }
        if (this.connected) {
            setConnected2();
        } else {
            setDisconnected2();
        }
    }

    /**
     * Draws both battery icons, the two gauge texts and the accessibility description. When
     * connected, it takes the coupled flag and the left and right gauges from isSetupComplete,
     * getBondState and getAppVersion, or from preferences if the service is null, and turns each
     * gauge into an icon level with toBatteryLevel. When disconnected, it greys both icons and
     * writes a spoken summary instead.
     */
    public final void updateBatteryIcon() {
        DebugLog.appendBooleanAndLog(new StringBuilder("setBatteryIcon()::"), this.connected, "Friday_EarbudCard");
        int leftBatteryLevel;
        int leftBatteryGage;
        boolean isCoupled;
        int rightBatteryGage;
        int rightBatteryLevel;
        if (this.connected) {
            this.remoteService = ApplicationClass.remoteService;
            if (this.remoteService != null) {
                Logger.debug("Friday_EarbudCard", "remote service exist");
                // These defaults apply if the remote call throws: not coupled and both gauges 0,
                // which toBatteryLevel turns into level 1, the low icon.
                isCoupled = false;
                leftBatteryGage = 0;
                rightBatteryGage = 0;
                try {
                    isCoupled = this.remoteService.isSetupComplete();
                    leftBatteryGage = this.remoteService.getBondState();
                    rightBatteryGage = this.remoteService.getAppVersion();
                } catch (RemoteException error) {
                    Logger.debug("Friday_EarbudCard", "RemoteException: " + error);
                }
                leftBatteryLevel = toBatteryLevel(leftBatteryGage);
                rightBatteryLevel = toBatteryLevel(rightBatteryGage);
                Logger.debug("Friday_EarbudCard", "Left Battery Gage : " + leftBatteryGage + " , Right Battery Gage : " + rightBatteryGage);
                Logger.debug("Friday_EarbudCard", "Left Battery Level : " + leftBatteryLevel + " , Right Battery Level : " + rightBatteryLevel);
            } else {
                Logger.debug("Friday_EarbudCard", "remote service null");
                isCoupled = Util.getTWSStatusPrefs(this.context);
                leftBatteryGage = Util.getBatteryGageLeftPref(this.context);
                rightBatteryGage = Util.getBatteryGageRightPref(this.context);
                leftBatteryLevel = toBatteryLevel(leftBatteryGage);
                rightBatteryLevel = toBatteryLevel(rightBatteryGage);
                Logger.debug("Friday_EarbudCard", "Left Battery Gage : " + leftBatteryGage + " , Right Battery Gage : " + rightBatteryGage);
                Logger.debug("Friday_EarbudCard", "Left Battery Level : " + leftBatteryLevel + " , Right Battery Level : " + rightBatteryLevel);
            }
            // When coupled, both computed levels are kept. Otherwise the side that the
            // main-connection preference marks as absent is forced to -1, so its switch below
            // falls through to the inactive icon.
            if (isCoupled) {
                Logger.debug("Friday_EarbudCard", "setBatteryIcon()-->coupled.");
                Logger.debug("Friday_EarbudCard", "coupled::Left Battery Level: " + leftBatteryLevel + " , Right Battery Level: " + rightBatteryLevel);
                Util.isTalkBackEnabled();
            } else {
                Logger.debug("Friday_EarbudCard", "setBatteryIcon()-->not coupled.");
                // Preference value 1 keeps the left side and any other value keeps the right.
                // Example: value 1 with gauges 70 and 40 gives a left level of 4 and a right level
                // of -1.
                if (Util.getMainConnectionStatusPrefs(this.context) == 1) {
                    DebugLog.logPrefixedInt(leftBatteryLevel, "only left connected. Left :", "Friday_EarbudCard");
                    this.cardHolder.thumbnailRight.setImageResource(R.drawable.settings_head_inactive);
                    Util.isTalkBackEnabled();
                    rightBatteryLevel = -1;
                } else {
                    DebugLog.logPrefixedInt(rightBatteryLevel, "only right connected. Right : ", "Friday_EarbudCard");
                    this.cardHolder.icon.setImageResource(R.drawable.settings_head_inactive);
                    Util.isTalkBackEnabled();
                    leftBatteryLevel = -1;
                }
            }
            this.cardHolder.divider.setEnabled(true);
            // The divider becomes enabled and clickable only on this connected path;
            // setDisconnected2 disables it again.
            this.cardHolder.divider.setOnClickListener(new CardTipClickListener(this, 1));
            DebugLog.appendIntAndLog(new StringBuilder("checkBattery() :: ").append(leftBatteryLevel).append(","), rightBatteryLevel, "Friday_EarbudCard");
            // Maps level to drawable: 1 is low, 2 is the 20 icon, 3 the 60 icon, 4 the 80 icon and
            // 5 full; -1 and every other value give inactive. The right-side switch below uses the
            // same table.
            switch (leftBatteryLevel) {
                case 1:
                    this.cardHolder.icon.setImageResource(R.drawable.settings_head_battery_low);
                    break;
                case 2:
                    this.cardHolder.icon.setImageResource(R.drawable.settings_head_battery_20);
                    break;
                case 3:
                    this.cardHolder.icon.setImageResource(R.drawable.settings_head_battery_60);
                    break;
                case 4:
                    this.cardHolder.icon.setImageResource(R.drawable.settings_head_battery_80);
                    break;
                case 5:
                    this.cardHolder.icon.setImageResource(R.drawable.settings_head_battery_full);
                    break;
                default:
                    this.cardHolder.icon.setImageResource(R.drawable.settings_head_inactive);
                    break;
            }
            switch (rightBatteryLevel) {
                case 1:
                    this.cardHolder.thumbnailRight.setImageResource(R.drawable.settings_head_battery_low);
                    break;
                case 2:
                    this.cardHolder.thumbnailRight.setImageResource(R.drawable.settings_head_battery_20);
                    break;
                case 3:
                    this.cardHolder.thumbnailRight.setImageResource(R.drawable.settings_head_battery_60);
                    break;
                case 4:
                    this.cardHolder.thumbnailRight.setImageResource(R.drawable.settings_head_battery_80);
                    break;
                case 5:
                    this.cardHolder.thumbnailRight.setImageResource(R.drawable.settings_head_battery_full);
                    break;
                default:
                    this.cardHolder.thumbnailRight.setImageResource(R.drawable.settings_head_inactive);
                    break;
            }
            // The text receives the raw gauge, not the icon level, so a gauge of 42 is passed as
            // 42 while the icon shows level 3.
            this.cardHolder.value1.setText(this.context.getString(R.string.left_battery_level, Integer.valueOf(leftBatteryGage)));
            this.cardHolder.value2.setText(this.context.getString(R.string.right_battery_level, Integer.valueOf(rightBatteryGage)));
            // Clearing the description removes the disconnected summary that the other branch may
            // have set on the container.
            this.cardHolder.container.setContentDescription(null);
        } else {
            this.cardHolder.icon.setImageResource(R.drawable.settings_head_inactive);
            this.cardHolder.thumbnailRight.setImageResource(R.drawable.settings_head_inactive);
            View view = this.cardHolder.container;
            String string = this.context.getString(R.string.left_battery_level_tts);
            String firstNotConnected = this.context.getString(R.string.battery_level_tts_secondary, this.context.getString(R.string.battery_level_first_not_connected_tts));
            // The summary joins three strings with commas: the left-level label, then the
            // secondary phrase filled with the first not-connected text, then the same phrase
            // filled with the second.
            view.setContentDescription(string + "," + firstNotConnected + "," + this.context.getString(R.string.battery_level_tts_secondary, this.context.getString(R.string.battery_level_second_not_connected_tts)));
        }
    }

    /**
     * Draws the connected layout, refreshes coupled and then redraws the battery. When uncoupled,
     * main-connection value 1 shows the left earbud fully opaque (alpha 255) and the right one
     * dimmed (102, about 40%); value 0 does the reverse; any other value leaves these views as
     * they were.
     */
    public final void setConnected2() {
        this.connectionState = Util.getExerciseEarbudPrefs(this.context);
        this.cardHolder.title.setEnabled(true);
        this.remoteService = ApplicationClass.remoteService;
        if (this.remoteService != null) {
            try {
                this.coupled = this.remoteService.isSetupComplete();
            } catch (RemoteException error) {
                error.printStackTrace();
            }
        } else {
            Logger.debug("Friday_EarbudCard", "setConnected():: remoteService is null.");
            this.coupled = Util.getTWSStatusPrefs(this.context);
        }
        Log.i("Friday_EarbudCard", "setConnected()::isCoupled? " + this.coupled + "/" + this.connectionState);
        if (!this.coupled) {
            this.cardHolder.iconQuinary.setVisibility(4);
            if (Util.getMainConnectionStatusPrefs(this.context) == 1) {
                this.cardHolder.iconTertiary.setVisibility(4);
                this.cardHolder.thumbnailLeft.setImageResource(R.drawable.settings_head_left);
                this.cardHolder.thumbnailLeft.getDrawable().setAlpha(255);
                this.cardHolder.value1.setVisibility(0);
                this.cardHolder.iconQuaternary.setVisibility(0);
                this.cardHolder.iconSecondary.setImageResource(R.drawable.settings_head_right);
                this.cardHolder.iconSecondary.getDrawable().setAlpha(102);
                this.cardHolder.thumbnailRight.setImageResource(R.drawable.settings_head_inactive);
                this.cardHolder.value2.setVisibility(4);
            } else if (Util.getMainConnectionStatusPrefs(this.context) == 0) {
                this.cardHolder.iconTertiary.setVisibility(0);
                this.cardHolder.thumbnailLeft.setImageResource(R.drawable.settings_head_left);
                this.cardHolder.thumbnailLeft.getDrawable().setAlpha(102);
                this.cardHolder.icon.setImageResource(R.drawable.settings_head_inactive);
                this.cardHolder.value1.setVisibility(4);
                this.cardHolder.iconQuaternary.setVisibility(4);
                this.cardHolder.iconSecondary.setImageResource(R.drawable.settings_head_right);
                this.cardHolder.iconSecondary.getDrawable().setAlpha(255);
                this.cardHolder.value2.setVisibility(0);
            }
        } else {
            // Coupled: both earbud images are fully opaque and both gauge texts are visible, and
            // iconQuinary is shown instead of the two single-side markers.
            this.cardHolder.iconTertiary.setVisibility(4);
            this.cardHolder.iconQuaternary.setVisibility(4);
            this.cardHolder.iconQuinary.setVisibility(0);
            this.cardHolder.thumbnailLeft.setImageResource(R.drawable.settings_head_left);
            this.cardHolder.thumbnailLeft.getDrawable().setAlpha(255);
            this.cardHolder.iconSecondary.setImageResource(R.drawable.settings_head_right);
            this.cardHolder.iconSecondary.getDrawable().setAlpha(255);
            this.cardHolder.value1.setVisibility(0);
            this.cardHolder.value2.setVisibility(0);
        }
        // The action button is re-enabled here because setDisconnected2 disables it.
        this.cardHolder.actionButton.setEnabled(true);
        this.cardHolder.actionButton.setOnClickListener(new CardTipClickListener(this, 0));
        if (Util.getTouchpadEnablePrefs(this.context)) {
            this.cardHolder.subtitle.setVisibility(0);
        } else {
            this.cardHolder.subtitle.setVisibility(4);
        }
        // Runs last so that its icons overwrite any set above, such as the inactive head on the
        // missing side.
        updateBatteryIcon();
    }

    /**
     * Greys the card: the title and action button are disabled, all markers and gauge texts are
     * invisible and both earbud images are at alpha 102. updateBatteryIcon then takes its
     * disconnected branch while connected is false.
     */
    public final void setDisconnected2() {
        this.connectionState = Util.getExerciseEarbudPrefs(this.context);
        DebugLog.appendIntAndLog(new StringBuilder("setDisconnected()::"), this.connectionState, "Friday_EarbudCard");
        this.cardHolder.title.setEnabled(false);
        this.cardHolder.actionButton.setEnabled(false);
        this.cardHolder.iconTertiary.setVisibility(4);
        this.cardHolder.iconQuaternary.setVisibility(4);
        this.cardHolder.iconQuinary.setVisibility(4);
        this.cardHolder.value1.setVisibility(4);
        this.cardHolder.value2.setVisibility(4);
        this.cardHolder.thumbnailLeft.setImageResource(R.drawable.settings_head_left);
        this.cardHolder.thumbnailLeft.getDrawable().setAlpha(102);
        this.cardHolder.iconSecondary.setImageResource(R.drawable.settings_head_right);
        this.cardHolder.iconSecondary.getDrawable().setAlpha(102);
        // The divider is switched off here and is re-enabled only when updateBatteryIcon takes its
        // connected path.
        this.cardHolder.divider.setEnabled(false);
        this.cardHolder.subtitle.setVisibility(4);
        updateBatteryIcon();
    }

    // Maps a battery percentage to an icon level 1-5, or -1 when out of range.
    public static int toBatteryLevel(int level) {
        // Ranges: 0-9 gives 1, 10-29 gives 2, 30-54 gives 3, 55-79 gives 4 and 80-100 gives 5;
        // negatives and values above 100 give -1. Example: 42 fails the 0-9 and 10-29 tests and
        // lands in 30-54, returning 3.
        if (level < 0 || level >= 10) {
            if (10 > level || level >= 30) {
                if (30 > level || level >= 55) {
                    return (55 > level || level >= 80) ? (80 > level || level > 100) ? -1 : 5 : 4;
                } else {
                    return 3;
                }
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }
}
