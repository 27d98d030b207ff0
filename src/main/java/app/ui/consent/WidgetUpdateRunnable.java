package app.ui.consent;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * kind 0 refreshes app widgets.
 */
public final class WidgetUpdateRunnable implements Runnable
{
    public final int mKind;
    public final Object owner;
    public final Object items;
    public final Object source;
    public final Object receiver;

    public WidgetUpdateRunnable(Object owner, Object items, Object source, Object receiver, int kind)
    {
        mKind = kind;
        this.owner = owner;
        this.items = items;
        this.source = source;
        this.receiver = receiver;
    }

    @Override
    public final void run()
    {
        int i0 = 0;
        switch (mKind)
        {
            case 0:
                // Build every widget's views first, then push them all to the manager.
                ArrayList arrayList = new ArrayList();
                int[] widgetIds = (int[]) items;
                int length = widgetIds.length;
                for (int i = i0; i < length; i++) arrayList.add(((BaseWidgetProvider) owner).buildRemoteViews((Context) source, widgetIds[i]));

                for (int i2 = i0; i2 < arrayList.size(); i2++)
                {
                    // The list was filled in widgetIds order, so index i2 pairs each id with its
                    // views. A throw while building stops the task before any widget is updated.
                    int widgetId = widgetIds[i2];
                    RemoteViews views = (RemoteViews) arrayList.get(i2);
                    ((AppWidgetManager) receiver).updateAppWidget(widgetId, views);
                }
                break;
            // kind 1 (CascadingMenuPopup delayed submenu item action) reaches private appcompat members: cut; the real library runs its own copy
            default:
                break;
        }
    }
}
