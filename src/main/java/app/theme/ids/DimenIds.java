/*
 * The fixed integer resource identifier for the default drawer elevation dimension.
 */
package app.theme.ids;

public abstract class DimenIds {
    public static final int def_drawer_elevation = 2131099753;
}
