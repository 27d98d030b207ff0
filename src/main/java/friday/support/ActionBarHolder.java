/*
 * Holds either the framework or the AndroidX action bar; ActionBarHelper tries supportActionBar
 * first, then actionBar.
 */
package friday.support;

import android.app.ActionBar;


public final class ActionBarHolder {
    public static final String TAG = "Friday_"
            .concat(ActionBarHolder.class.getSimpleName());

    public ActionBar actionBar;
    public androidx.appcompat.app.ActionBar supportActionBar;
}
