package utils;

import android.content.Context;
import android.os.AsyncTask;

import art.ArtUtils;
import v4.ArtStore;

/**
 * Start-up work on the AsyncTask thread: makes sure the user record (with the starting hints)
 * exists before the first screen reads it.
 */
public final class StartupTask extends AsyncTask<Void, Void, Void> {
    public final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (ArtStore.store != null) {
            ArtUtils.getUserInfo();
        }
        return null;
    }
}
