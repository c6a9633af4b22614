// Stand-in for AndroidX emoji2 (font-request loader) internals: members called only.
package androidx.emoji2.text;

import java.nio.ByteBuffer;

public class m_2 {
    public static m_2 a(ByteBuffer buffer) {
        return new m_2();
    }
}
