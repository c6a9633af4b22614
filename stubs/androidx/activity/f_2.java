// Stand-in for AndroidX Activity (ComponentActivity's fully-drawn executor) internals: members called only.
package androidx.activity;

public class f_2 {
    public Runnable c;
}
