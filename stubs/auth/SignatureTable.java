// Stand-in for the registration server's weight table (its signing scheme, which the app cannot have):
// a plain table of ones, so the id checksum in TaggedHolder.buildAuthHeader is a plain byte sum.
package auth;

public final class SignatureTable {
    /** Weight of character i of the accessory id ("TWID:" and an 11-character serial); room to spare. */
    public static final int[] weights = new int[64];

    static {
        java.util.Arrays.fill(weights, 1);
    }
}
