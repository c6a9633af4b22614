// Stand-in for Google Play services app set internals: members called only.
package com.google.android.gms.appset;

public class AppSetIdInfo {
}
