/*
 * Immutable row data for the drawer adapter: icon resource id (-1 for none), title and device
 * address.
 */
package app.drawer2;

public final class DrawerItem {
    public final int iconRes;
    public final String title;
    public final String deviceAddress;

    public DrawerItem(int iconRes, String title, String deviceAddress) {
        this.iconRes = iconRes;
        this.title = title;
        this.deviceAddress = deviceAddress;
    }
}
