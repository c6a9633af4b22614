package com.telmevia.coloringbook.item;

/**
 * EventBus event: 0 the catalogue is loaded (0-2 refresh the explore page), 4 save, 5 save and
 * share.
 */
public class DataResponseEvent {
    private final int cmd;

    public DataResponseEvent(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
}
