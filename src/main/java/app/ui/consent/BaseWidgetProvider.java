/*
 * Base for home-screen widget providers: subclasses build each widget's RemoteViews, and this
 * class drives refreshes and cleanup. System updates (onUpdate) and manual refreshes
 * (refreshWidgets) both hand the widget ids to a WidgetUpdateRunnable of kind 0 on a new thread.
 * That runnable builds the views for every id and then pushes them to AppWidgetManager. When
 * widgets are removed, their per-id style entries are deleted from the preferences that
 * WidgetStylePrefs reads.
 */
package app.ui.consent;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import app.receiver.Logger;
import app.util.consent.WidgetStylePrefs;

public abstract class BaseWidgetProvider extends AppWidgetProvider
{
    public abstract RemoteViews buildRemoteViews(Context context, int appWidgetId);

    /**
     * The intent names the concrete subclass explicitly, and the request code is always 0, so two
     * PendingIntents differ only by their action string.
     */
    public final PendingIntent getActionPendingIntent(Context context, String action)
    {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public final void refreshWidgets(Context context)
    {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Asks only for ids bound to this concrete provider class, so other subclasses' widgets
        // are not refreshed.
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
        new Thread(new WidgetUpdateRunnable(this, widgetIds, context, widgetManager, 0)).start();
    }

    public final void onDeleted(Context context, int[] iArr)
    {
        super.onDeleted(context, iArr);
        WidgetStylePrefs widgetStylePrefs = new WidgetStylePrefs(context, getClass());
        // A separate editor is opened and applied for each deleted id, and buildKey scopes the
        // four removed keys to that id.
        for (int i : iArr)
        {
            SharedPreferences.Editor edit = widgetStylePrefs.context.getSharedPreferences("preference_widget", Context.MODE_MULTI_PROCESS).edit();
            StringBuilder sb = new StringBuilder("removeWidgetInfo  provider : ");
            String name = widgetStylePrefs.widgetName;
            sb.append(name);
            sb.append(", id : ");
            sb.append(i);
            Logger.log(WidgetStylePrefs.TAG, sb.toString());
            edit.remove(widgetStylePrefs.buildKey(i, "preference_widget.widget_style_alpha"));
            edit.remove(widgetStylePrefs.buildKey(i, "preference_widget.widget_style_color"));
            edit.remove(widgetStylePrefs.buildKey(i, "preference_widget.widget_style_dark_mode"));
            edit.remove(widgetStylePrefs.buildKey(i, "preference_widget.widget_version"));
            edit.apply();
        }
    }

    public final void onUpdate(Context context, AppWidgetManager manager, int[] ids)
    {
        new Thread(new WidgetUpdateRunnable(this, ids, context, manager, 0)).start();
    }
}
