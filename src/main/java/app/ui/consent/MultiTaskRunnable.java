/*
 * Deferred task wrapper: the kind field picks one of several unrelated jobs, and the target,
 * argument and value fields are reinterpreted for each kind. Kind 0 rebuilds one widget's views
 * through its provider and pushes them. Kind 2 reports a failed IntentSender launch to an
 * ActivityResultRegistry, and kind 3 applies a typeface and style to a TextView. The default
 * branch reports current permission states to an activity's result callback. The three
 * constructors differ only in parameter order; the trailing boolean of the third is ignored.
 */
package app.ui.consent;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.core.app.ActivityCompat;

public final class MultiTaskRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int value;

    /**
     * Here i becomes value, which kind 2 uses as the request code, and j becomes the kind.
     */
    public MultiTaskRunnable(ActivityResultRegistry registry, int i, Object result, int j)
    {
        kind = j;
        target = registry;
        value = i;
        argument = result;
    }

    public MultiTaskRunnable(Object target, Object argument, int value, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }

    public MultiTaskRunnable(Object argument, Object target, int value, int kind, boolean swapped)
    {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run()
    {
        int id = value;
        Object o = target;
        Object o2 = argument;
        int n = 0;
        // The kind selects which deferred task this runnable performs.
        switch (kind)
        {
            case 0:
                // For kind 0, argument is the Context and value is the widget id, so a value of 5
                // rebuilds and updates widget 5 alone.
                Context c = (Context) o2;
                AppWidgetManager mgr = AppWidgetManager.getInstance(c);
                mgr.updateAppWidget(id, ((BaseWidgetProvider) o).buildRemoteViews(c, id));
                break;
            // kinds 1 and 4 (ActivityResultRegistry result bookkeeping, BottomSheetBehavior settling) reach private library members: cut; the real library runs its own copy
            case 2:
                Intent intent = new Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                                "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                                ((IntentSender.SendIntentException) o2));
                ActivityResultRegistry resultRegistry = (ActivityResultRegistry) o;
                // Dispatches result code 0 with an intent that carries the SendIntentException
                // under the contract's exception extra, so the callback registered for request
                // code value receives the failure.
                resultRegistry.dispatchResult(id, 0, intent);
                break;
            case 3:
                Typeface typeface = (Typeface) o;
                TextView textView = (TextView) o2;
                // Here value is passed as the typeface style.
                textView.setTypeface(typeface, id);
                break;
            default:
                String[] strings = (String[]) o2;
                int[] grantResults = new int[strings.length];
                PackageManager pm = ((Activity) o).getPackageManager();
                String packageName = ((Activity) o).getPackageName();
                int size = strings.length;
                // Each permission's current grant state is read for this app's package without
                // prompting the user. The states are then delivered with value as the request
                // code, and the activity must implement OnRequestPermissionsResultCallback or the
                // cast throws.
                for (int i = n; i < size; i++) grantResults[i] = pm.checkPermission(strings[i], packageName);
                ((ActivityCompat.OnRequestPermissionsResultCallback) ((Activity) o)).onRequestPermissionsResult(id, strings, grantResults);
                break;
        }
    }
}
