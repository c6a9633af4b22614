// Stand-in for AndroidX emoji2 (font-request loader) internals: members called only.
package androidx.emoji2.text;

import android.graphics.Typeface;

public class n_2 {
    public n_2(Typeface typeface, m_2 metadata) {
    }
}
