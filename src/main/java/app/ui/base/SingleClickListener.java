/*
 * Passes a click on to onSingleClick only while a static flag is clear. Each accepted click sets
 * the flag and posts resetClickedTask 500 ms later. The flag is shared by every instance, so one
 * accepted click blocks all of them.
 */
package app.ui.base;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.fota.TaskRunner;

public abstract class SingleClickListener implements View.OnClickListener {
  public static final Handler handler = new Handler();
  public static Boolean clicked = Boolean.FALSE;
  public static final TaskRunner resetClickedTask = new TaskRunner(4);

  public abstract void onSingleClick(View view);

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    if (clicked.booleanValue()) {
      Log.w("Friday_OnSingleClickListener", "Blocked");
      return;
    }
    clicked = Boolean.TRUE;
    handler.postDelayed(resetClickedTask, 500L);
    onSingleClick(view);
  }
}
