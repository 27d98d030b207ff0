/*
 * Debounces clicks across all subclass instances through one static flag. After a click passes,
 * clicks on any such listener are dropped until buffered becomes false again. The only step
 * scheduled here is a TaskRunner(3) posted 300 ms later.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.fota.TaskRunner;

public abstract class SingleClickListener implements View.OnClickListener {
    public static final Handler handler = new Handler();
    public static Boolean buffered = Boolean.FALSE;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (buffered.booleanValue()) {
            Log.w("Friday_OnSingleClickListener", "isBuffered Skipped : true");
            return;
        }
        // The flag is set before onSingleClick runs, so a click raised during that call is skipped
        // as well.
        buffered = Boolean.TRUE;
        handler.postDelayed(new TaskRunner(3), 300L);
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
