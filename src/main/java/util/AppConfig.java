package util;

/**
 * Change flags for the lists: 1 the explore covers, 2 the completed list, 3 the in-progress list.
 * A screen that changes an artwork sets the flags; a list reloads when it takes its flag.
 * One name: setStep/setFlag/grantReward -> notifyChanged; get -> getInstance.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private final boolean[] changed = new boolean[4];

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static void notifyChanged(int flag) {
        synchronized (INSTANCE) {
            INSTANCE.changed[flag] = true;
        }
    }

    /** Returns whether the flag was set, and clears it. */
    public synchronized boolean takeChanged(int flag) {
        boolean was = changed[flag];
        changed[flag] = false;
        return was;
    }
}
