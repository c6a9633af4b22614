/*
 * Collects permissions with add, and request then checks them all. If each one is already granted,
 * the callback gets true at once; otherwise a RequestFragment with no view is attached, asks for
 * the whole list, removes itself and reports whether every result was granted.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import callback.PermissionCallback;

/**
 * Asks for runtime permissions through a fragment without a view and tells the callback whether
 * all were granted. Permissions already granted are not asked for again.
 */
public final class PermissionRequest {
    public final FragmentActivity activity;
    public final ArrayList<String> permissions = new ArrayList<>();

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so calls can chain; a duplicate is kept and asked for again.
     */
    public PermissionRequest add(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(PermissionCallback callback) {
        // Starts as true, so an empty list counts as granted and no fragment is added.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitNowAllowingStateLoss();
        // commitNow above attaches the fragment synchronously first, because requestPermissions
        // needs the fragment to be added to an activity.
        fragment.requestPermissions(permissions.toArray(new String[0]), 1);
    }

    public static final class RequestFragment extends Fragment {
        public PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty results array counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The fragment removes itself before calling back; the request code is not checked.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.onResult(granted);
            }
        }
    }
}
