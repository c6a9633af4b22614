// Stand-in for the maker's monetization library (android.coloring.tm.monetize): a mediation without a
// network. A load completes (onAdLoaded, posted) and makes the placement ready; showing a ready placement
// reports onAdImpression then onAdClosed (1 for a rewarded show, 0 otherwise) and uses it up; showing one
// that is not ready reports onAdError and nothing else.
package android.coloring.tm.monetize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class APIMediation {
    public static final int ERROR_NOT_READY = 1;
    private static final APIMediation ins = new APIMediation();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();

    public static APIMediation getIns() {
        return ins;
    }

    public void setMediationPlat(int plat) {
    }

    public void init(Activity activity) {
    }

    public void load(Context context, int adType, String placementId, MediationCaller caller) {
        handler.post(() -> {
            ready.add(placementId);
            if (caller != null) caller.onAdLoaded(placementId);
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, String placementId, MediationCaller caller, boolean rewarded) {
        boolean shown = ready.remove(placementId);
        handler.post(() -> {
            if (caller == null) return;
            if (!shown) {
                caller.onAdError(ERROR_NOT_READY, placementId);
                return;
            }
            caller.onAdImpression(placementId);
            caller.onAdClosed(placementId, rewarded ? 1 : 0);
        });
    }
}
