// Stand-in for AppCompat (tooltip handler) internals: members called only.
package androidx.appcompat.widget;

public class n1_2 {
    public void c(boolean show) {
    }
}
