package app.coloring.listener;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import callback.PermissionCallback;
import permission.PermissionRequest;

/**
 * A click that needs the storage permission of the API level (READ_MEDIA_IMAGES from 33,
 * WRITE_EXTERNAL_STORAGE below) asks for it, and the callback of that level gets the answer.
 */
public final class StorageClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final PermissionCallback mediaCallback;
    public final PermissionCallback storageCallback;

    public StorageClickListener(FragmentActivity activity, PermissionCallback mediaCallback, PermissionCallback storageCallback) {
        this.activity = activity;
        this.mediaCallback = mediaCallback;
        this.storageCallback = storageCallback;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new PermissionRequest(activity).add("android.permission.READ_MEDIA_IMAGES").request(mediaCallback);
        } else {
            new PermissionRequest(activity).add("android.permission.WRITE_EXTERNAL_STORAGE").request(storageCallback);
        }
    }
}
