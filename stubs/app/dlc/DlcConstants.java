// Stand-in for the Samsung DLC (SPP push log collector) client constants; the DLC service is absent here.
package app.dlc;

public final class DlcConstants {
    public static final int VERSION = 1;

    private DlcConstants() {
    }
}
