// Stand-in for AndroidX WebKit (renamed, Unity only) internals: members called only.
package webkit;

import android.net.Uri;
import android.webkit.WebView;

public class WebMessaging {
    public interface MessageListener {
        void onPostMessage(WebView view, WebMessage message, Uri uri, boolean isMainFrame, ReplyProxy replyProxy);
    }
}
