package app.crashreport;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import java.util.HashMap;

/**
 * The crash uploader, made once at start: sends an encoded crash packet (Base64 text) through
 * HttpUploader to the crash server.
 */
public final class ProcessInfoHolder
{
    public static ProcessInfoHolder instance;
    public final Context context;

    public ProcessInfoHolder(final Context context)
    {
        this.context = context;
    }

    /** True when the server answered 200. */
    public boolean send(final byte[] packet)
    {
        final Pair result = HttpUploader.post(Base64.encodeToString(packet, Base64.NO_WRAP), new HashMap());
        return Integer.valueOf(200).equals(result.first);
    }
}
