package app.ui.consent;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.MenuItem;
import android.widget.RemoteViews;

import java.util.ArrayList;

import app.friday.TaskHolder;
import menu.CascadingMenu;
import menu.Menu2;
import menu.MenuPresenterHolder;

/**
 * kind 0 refreshes app widgets; any other value handles a menu item.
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
            default:
                MenuPresenterHolder menuHolder = (MenuPresenterHolder) items;
                if (menuHolder != null) {
                    TaskHolder holder = (TaskHolder) owner;
                    ((CascadingMenu) holder.popup).closeImmediately = true;
                    menuHolder.menu.close(false);
                    ((CascadingMenu) holder.popup).closeImmediately = false;
                }

                MenuItem menuItem = (MenuItem) source;
                // Disabled items and items without a submenu stop here, after the menu has already
                // been closed.
                if (!menuItem.isEnabled() || !menuItem.hasSubMenu()) return;

                ((Menu2) receiver).performItemAction(menuItem, null, 4);
                break;
        }
    }
}
