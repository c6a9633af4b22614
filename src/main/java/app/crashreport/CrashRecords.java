package app.crashreport;

import java.util.ArrayList;

/**
 * The crash reporter's session log (SessionLog.open opens it), which crash records carry, and the cut of
 * long texts that go into a record.
 */
public final class CrashRecords
{
    public static final int MAX_DETAIL = 10000;
    public static final ArrayList<String> records = new ArrayList<>();

    /** Null for a blank text; a longer text keeps its first (keepHead) or last MAX_DETAIL chars. */
    public static String formatDetail(final String text, final boolean keepHead)
    {
        if (CommonUtils.isBlank(text))
        {
            return null;
        }
        if (text.length() <= MAX_DETAIL)
        {
            return text;
        }
        return keepHead ? text.substring(0, MAX_DETAIL) : text.substring(text.length() - MAX_DETAIL);
    }
}
