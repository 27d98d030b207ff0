/*
 * Per-widget appearance settings (opacity, background color, dark-mode flag, version) with the
 * color constants and defaults that WidgetUtil reads when it picks widget colors.
 */
package com.samsung.accessory.friday.appwidget.util;

public class WidgetInfo {
    public static final int WIDGET_OPACITY_DARK_MODE = 60;
    public static final int WIDGET_COLOR_BLACK = 0xFF010101;
    public static final int WIDGET_COLOR_DARK_MODE = WIDGET_COLOR_BLACK;
    public static final int WIDGET_COLOR_WHITE = 0xFFFAFAFA;
    public static final int WIDGET_VERSION = 2;

    public int alpha = 0; // opacity
    public int color = WIDGET_COLOR_WHITE; // background color
    public boolean darkmode = false;
    public int version = WIDGET_VERSION;
}
