// Stand-in for an ad SDK's app-set-id fetcher internals: members called only.
package appset;

import com.google.android.gms.appset.AppSetIdInfo;

public class AppSetIdFetcher {
    public static void onAppSetIdLoaded(AppSetIdFetcher fetcher, AppSetIdInfo info) {
    }
}
