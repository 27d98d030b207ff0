/*
 * Routes clicks on the widget configuration screen by kind: kinds 0 and 3 (through the default
 * branch) save and close, kind 1 toggles the auto dark-mode switch, and kind 2 closes without
 * saving.
 */
package app.ui.consent;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final WidgetConfigActivity activity;
    public final int mKind;

    public ClickListener(WidgetConfigActivity activity, int kind)
    {
        mKind = kind;
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        switch (mKind) {
            case 0:
                activity.saveAndFinish();
                break;
            case 1:
                activity.autoSwitch.performClick();
                break;
            case 2:
                activity.finish();
                break;
            default:
                activity.saveAndFinish();
        }
    }
}
