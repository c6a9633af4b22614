package app.crashreport;

import android.content.Context;

/** Launch recording, started once per process by the crash block. */
public final class LaunchRecording
{
    public static boolean started;
    public static boolean enabled;
    public static LaunchRecorder recorder;

    public static void recordLaunch(final Context context)
    {
        recorder.recordLaunch();
    }
}
