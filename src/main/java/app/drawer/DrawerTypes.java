package app.drawer;

/**
 * Small outlined helpers of the decompiled code: StringBuilder starters and the drawer view-type
 * mapping (DrawerAdapter view type 1 = device row -> item type 0, 2 = option row -> 1).
 */
public final class DrawerTypes {
    private DrawerTypes() {
    }

    /** Item type for a drawer adapter view type: 1 -> 0 (device), 2 -> 1 (option), else -1. */
    public static int getItemType(int viewType) {
        switch (viewType) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return -1;
        }
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    public static StringBuilder withSuffix(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    public static StringBuilder buildPrefix(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }
}
