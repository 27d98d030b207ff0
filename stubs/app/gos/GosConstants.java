// Stand-in for the Samsung Game Optimizing Service (GOS) client constants; GOS is absent outside Samsung phones.
package app.gos;

public final class GosConstants {
    /** Interface version of the GOS AIDL the client was built against. */
    public static final int SERVICE_VERSION = 1;

    private GosConstants() {
    }
}
