/*
 * Builds each submenu as a NavigationItemSubMenu: addInternal creates the entry, the new submenu
 * is stored on that entry, and the entry's title becomes the submenu header. The returned submenu
 * is the same object the entry holds.
 */
package app.friday.ui;

import android.content.Context;
import android.view.SubMenu;

import menu.Menu2;
import menu.MenuEntry;
import menu.SubMenuImpl;

public final class NavigationItemMenu extends Menu2 {
    public NavigationItemMenu(final Context context) {
        super(context);
    }
    
    @Override
    public final SubMenu addSubMenu(final int groupId, final int itemId, final int order, final CharSequence title) {
        final MenuEntry addInternal = this.addInternal(groupId, itemId, order, title);
        final SubMenuImpl subMenu = new NavigationItemSubMenu(super.context, this, addInternal);
        addInternal.submenu = subMenu;
        subMenu.setHeaderTitle(addInternal.title);
        return subMenu;
    }
}
