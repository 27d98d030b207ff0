/*
 * The attribute array for the drawer layout; its single entry, at index 0, equals
 * AttrIds.elevation.
 */
package app.theme.ids;

public abstract class StyleableIds {
    public static final int DrawerLayout_elevation = 0;
    public static final int[] DrawerLayout = {2130903461};
}
