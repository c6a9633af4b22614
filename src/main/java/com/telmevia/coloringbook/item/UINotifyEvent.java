package com.telmevia.coloringbook.item;

/**
 * EventBus event for the main screen: 0 asks for the rate-us prompt, 2 a picture was opened.
 */
public class UINotifyEvent {
    public final int type;

    public UINotifyEvent(int type) {
        this.type = type;
    }
}
