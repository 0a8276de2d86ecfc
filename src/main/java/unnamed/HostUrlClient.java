/*
 * WebViewClient that keeps navigation inside the WebView only for pages on the same host as
 * WebConfig.baseUrl. Returning true tells the WebView not to load the URL itself.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class HostUrlClient extends WebViewClient {
    @SuppressLint("NewApi")
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based overload, added in API 24, delegates to the string overload so both
        // follow the same host rule.
        return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Uri urlObj = Uri.parse(url);
            String urlHost = urlObj.getHost();
            Uri baseUrlObj = Uri.parse(WebConfig.baseUrl);
            String baseUrlHost = baseUrlObj.getHost();
            // A missing host on either side, or a different host, gives true and the load is
            // blocked. For example, a URL with the same host as the base URL gives false and loads
            // normally.
            return urlHost == null || baseUrlHost == null || !urlHost.equals(baseUrlHost);
        } catch (Exception ex) {
            // A URL that fails to parse is treated as foreign and blocked.
            return true;
        }

    }
}
