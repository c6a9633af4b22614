package fontrequest;

import android.net.Uri;

/**
 * A font file fetched from a font provider; status 0 means the fetch succeeded.
 */
public final class FetchedFont {
    public final Uri source;
    public final int status;

    public FetchedFont(Uri source, int status) {
        this.source = source;
        this.status = status;
    }
}
