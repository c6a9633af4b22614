/*
 * Logs consent-flow errors as warnings with an empty tag. A form dismissal logs only when an error
 * is present, while an update failure always logs its code and message.
 */
package app.coloring.listener;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    @Override
    public final void onConsentFormDismissed(FormError loadAndShowError) {
        // A null error means the form closed normally or was not required, and nothing is logged.
        if (loadAndShowError != null) {
            // Consent gathering failed.
            Log.w(
                    "", String.format(
                            "requestConsentInfoUpdate loadAndShowError : %s: %s",
                            loadAndShowError.getErrorCode(), loadAndShowError.getMessage()
                    )
            );
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError requestConsentError) {
        // Consent information could not be updated.
        Log.w("", String.format("requestConsentInfoUpdate failure : %s: %s",
                requestConsentError.getErrorCode(), requestConsentError.getMessage()));
    }
}
