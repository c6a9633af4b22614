package tracing;

import android.os.Trace;

/**
 * Marks named sections in the system trace.
 */
public final class Tracer {

    public static final class Section {
        public static void begin(String name) {
            Trace.beginSection(name);
        }

        public static void end() {
            Trace.endSection();
        }
    }
}
