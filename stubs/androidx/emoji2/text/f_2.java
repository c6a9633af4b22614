// Stand-in for AndroidX emoji2 (font-request loader) internals: members called only.
package androidx.emoji2.text;

public class f_2 {
    public interface h_2 {
        void a(Throwable error);

        void b(n_2 repo);
    }
}
