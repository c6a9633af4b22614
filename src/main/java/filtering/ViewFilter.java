package filtering;

import android.view.View;
import android.widget.EditText;

/**
 * Text the user types is not a label, so input fields are skipped.
 */
public final class ViewFilter {

    public static boolean shouldSkip(View view) {
        return view instanceof EditText;
    }
}
