package app.drawer;

import android.view.View;

/**
 * Callbacks for a drawer closing, opening, its slide offset changing, and drag state changes.
 */
public interface DrawerListener {
    void onDrawerClosed(View view);

    void onDrawerOpened(View view);

    void onDrawerSlide(View view, float slideOff);

    void onDrawerStateChanged(int state);
}
