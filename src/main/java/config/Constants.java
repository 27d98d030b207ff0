package config;

/**
 * Static fields the decompiled code reads only to trigger class initialisation (the values are
 * never used). All are 0.
 */
public final class Constants {
    public static final int value = 0;
    public static final int flags = 0;
    public static final int state = 0;
    public static final int mode = 0;
    public static final int INIT_VALUE = 0;

    private Constants() {
    }
}
