/*
 * A Logger subclass whose reset hook deletes one preference key; update events are ignored.
 */
package app.startup;

import app.receiver.Logger;

import android.content.SharedPreferences;

// Deletes the given key from the preferences on reset
public final class PrefKeyRemover extends Logger {
    public final SharedPreferences preferences;
    public final String key;

    public PrefKeyRemover(SharedPreferences sp, String key) {
        super(0);
        this.preferences = sp;
        this.key = key;
    }

    @Override
    public final void onReset() {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().remove(key).apply();
    }

    @Override
    public final void onUpdate(String x, String x1, String x2) {
    }
}
