/*
 * Holds the tracker version constants; the name matches the start log.
 */
package tracker;

public abstract class TrackerVersion {
    public static final int VERSION_CODE = 605026;
    public static final String VERSION_NAME = "6.05.026";
}
