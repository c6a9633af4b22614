package com.telmevia.coloringbook;

import android.coloring.tm.monetize.MediationCaller;

/**
 * Callbacks of the result ad that the main screen shows when the colouring screen comes back with
 * its result; nothing follows the ad.
 */
public final class AdResultCallback extends MediationCaller {
}
