// Stand-in for AndroidX emoji2 (font-request loader) internals: members called only.
package androidx.emoji2.text;

import android.content.Context;
import fontrequest.FetchedFont;

public class l_2 {
    public static class b_2 {
        public final Object d = new Object();
        public f_2.h_2 h;
        public Context a;

        public FetchedFont d() {
            return null;
        }

        public void b() {
        }

        public void c() {
        }
    }
}
