package com.telmevia.coloringbook.events;

/**
 * EventBus event asking the main screen to show tab mIndex.
 */
public class MainTabEvent {
    public int mIndex;

    public MainTabEvent(int index) {
        this.mIndex = index;
    }
}
