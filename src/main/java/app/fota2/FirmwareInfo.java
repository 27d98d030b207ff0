/*
 * Mutable holder of a label, a value and a string array of arguments.
 */
package app.fota2;

public final class FirmwareInfo {
    public String label;
    public String value;
    public String[] args;
}
