// Stand-in for Unity Ads internals: members called only.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;
import webkit.ReplyProxy;
import webkit.WebMessage;

public class WebViewBridgeInterface {
    public void onHandleCallback(WebView view, WebMessage message, Uri uri, boolean isMainFrame, ReplyProxy replyProxy) {
    }
}
