// Stand-in for Google datatransport (renamed) internals: members called only.
package events;

public class DroppedEvent {
    public enum Reason {
        MESSAGE_TOO_OLD
    }
}
