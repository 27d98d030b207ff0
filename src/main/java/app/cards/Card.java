/*
 * Base for a card whose lifecycle CardAdapter drives: onCreate on first bind, updateUI on later
 * binds, onDestroy on dismissal. A non-null getHandler result is registered with MainTabActivity
 * on create and unregistered on destroy.
 */
package app.cards;

import android.content.Context;
import android.os.Handler;

import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import app.receiver.Logger;

public abstract class Card {
    public boolean bound = false;
    public final int type;

    public Card(int type) {
        this.type = type;
    }

    public Handler getHandler() {
        return null;
    }

    public void onCreate(Context context, CardViewHolder cardViewHolder) {
        Logger.log("Friday_Cards", "onCreate()");
        if (getHandler() != null) {
            MainTabActivity.getInstance().addHandler(getHandler());
        }
    }

    public void onDestroy() {
        Logger.log("Friday_Cards", "onDestroy()");
        // getHandler is called again here, so this undoes onCreate's registration only if it
        // returns the same Handler each time.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
            MainTabActivity.getInstance().removeHandler(getHandler());
        }
    }

    public void updateUI(Context context, CardViewHolder cardViewHolder) {
        Logger.log("Friday_Cards", "updateUI()");
    }
}
