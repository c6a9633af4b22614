package sender;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationSender {

    private final NotificationManagerCompat manager;

    public NotificationSender(Context context) {
        manager = NotificationManagerCompat.from(context);
    }

    public boolean isEnabled() {
        return manager.areNotificationsEnabled();
    }

    /** Each post gets its own id, so an earlier notification stays until it is opened. */
    public void send(Notification notification) {
        manager.notify((int) System.currentTimeMillis(), notification);
    }
}
