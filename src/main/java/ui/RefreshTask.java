package ui;

/**
 * A deferred refresh of its host.
 */
public final class RefreshTask {

    public interface Host {
        void refresh();
    }

    public final Host this$0;

    public RefreshTask(Host host) {
        this.this$0 = host;
    }
}
