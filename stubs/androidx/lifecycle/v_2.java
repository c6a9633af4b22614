// Stand-in for AndroidX lifecycle-process (ProcessLifecycleOwner) internals: members called only.
package androidx.lifecycle;

public class v_2 {
    public int b;
    public int c;
    public boolean d;
    public boolean f;
    public final Registry h = new Registry();

    public static class Registry {
        public void f(Lifecycle.Event event) {
        }
    }
}
