// Stand-in for kotlinx.coroutines' internal DispatchedContinuation, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package rg;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class g_2<T> implements kotlin.coroutines.Continuation<T> {
    public static final AtomicReferenceFieldUpdater<g_2, Object> j = AtomicReferenceFieldUpdater.newUpdater(g_2.class, Object.class, "reusable");
    public volatile Object reusable;
}
