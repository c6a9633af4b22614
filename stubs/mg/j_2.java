// Stand-in for kotlinx.coroutines' CancellableContinuationImpl, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package mg;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class j_2<T> {
    public static final AtomicIntegerFieldUpdater<j_2> h = AtomicIntegerFieldUpdater.newUpdater(j_2.class, "decision");
    public static final AtomicReferenceFieldUpdater<j_2, Object> i = AtomicReferenceFieldUpdater.newUpdater(j_2.class, Object.class, "state");
    public volatile int decision;
    public volatile Object state;

    public j_2(int mode, kotlin.coroutines.Continuation<T> delegate) {
    }

    public void l() {
    }
}
