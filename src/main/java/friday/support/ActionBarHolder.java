package friday.support;

import android.app.ActionBar;

import app.friday.util3.SupportActionBar;

/**
 * initViews sets only one of these two fields; the other stays null.
 */
public final class ActionBarHolder {
    public static final String TAG = "Friday_"
            .concat(ActionBarHolder.class.getSimpleName());

    public ActionBar actionBar;
    public SupportActionBar supportActionBar;
}
