/*
 * Keeps one shared notification builder in a static field, null until assigned.
 */
package notice;

import androidx.core.app.NotificationCompat;

public final class NotificationHolder {
    public static NotificationCompat.Builder builder;
}
