/*
 * Fixed integer identifiers for two theme attributes, used as resource ids.
 */
package app.theme.ids;

public abstract class AttrIds {
    public static final int elevation = 2130903461;
    public static final int drawerLayoutStyle = 2130903452;
}
