package device;

import android.os.Build;

/**
 * Tells a test device (emulator or test-signed system) from a user's phone.
 */
public final class DeviceCheck {

    /** A system image signed with test keys. */
    public static boolean checkPrimary() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /** An emulator image. */
    public static boolean checkSecondary() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }
}
