// Stand-in for Google datatransport (renamed) internals: members called only.
package persistence;

import events.DroppedEvent;

public class EventStore {
    public interface Function {
        Object apply(Object input);
    }

    public void recordDroppedEvent(long count, DroppedEvent.Reason reason, String source) {
    }
}
