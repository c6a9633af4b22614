// Stand-in for the maker's monetization library (android.coloring.tm.monetize): its Application base.
package android.coloring.tm.monetize;

import android.app.Application;

public class AdApplication extends Application {
}
