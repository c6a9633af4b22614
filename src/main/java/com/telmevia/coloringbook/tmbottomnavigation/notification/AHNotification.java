package com.telmevia.coloringbook.tmbottomnavigation.notification;

/**
 * The badge of one tab. Empty text hides it; a colour of 0 keeps the default.
 */
public class AHNotification {
    public String text = "";
    public int textColor;
    public int backgroundColor;
}
