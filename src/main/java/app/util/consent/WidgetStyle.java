/*
 * A mutable holder for one widget's background alpha, color and dark-mode flag.
 */
package app.util.consent;

public final class WidgetStyle {
    public int alpha;
    public int color;
    public boolean darkMode;
}
