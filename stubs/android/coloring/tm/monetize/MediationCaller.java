// Stand-in for the maker's monetization library (android.coloring.tm.monetize): the ad callbacks, all no-ops.
package android.coloring.tm.monetize;

public class MediationCaller {
    public void onAdLoaded(String placementId) {
    }

    public void onAdImpression(String placementId) {
    }

    /** result is 1 when a rewarded show was watched to the end, 0 otherwise. */
    public void onAdClosed(String placementId, int result) {
    }

    public void onAdError(int errorType, String placementId) {
    }
}
