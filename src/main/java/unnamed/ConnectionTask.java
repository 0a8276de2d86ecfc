/*
 * Runnable that sends one HTTPS request and then discards the outcome. run opens the connection,
 * sets 15-second read and connect timeouts and the method, and copies each JSON header entry onto
 * the request. It optionally writes a URL-encoded body, and it reads the response code, which
 * makes the request go out and wait for the status. Any exception is swallowed, and the connection
 * is always disconnected in finally.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

final class ConnectionTask implements Runnable {

    final TimeoutConfig timeoutConfig;
    final String url;
    final String method;
    final JSONObject headers;
    final String body;

    ConnectionTask(TimeoutConfig timeoutConfig, String url, String method, JSONObject headers) {
        this.timeoutConfig = timeoutConfig;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = null;
    }

    @Override
    public final void run() {
        HttpsURLConnection conn = null;
        try {
            final URL url = new URL(this.url);
            // A URL that does not open an HTTPS connection fails this cast, and the exception is
            // swallowed below.
            conn = (HttpsURLConnection)url.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod(this.method);
            if (this.headers != null) {
                final Iterator<String> keys = this.headers.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    // getString converts each header value to a string; a key whose value cannot
                    // be read ends the whole run through the catch.
                    conn.setRequestProperty(key, this.headers.getString(key));
                }
            }
            conn.setDoOutput(false);
            if (this.body != null) {
                conn.setDoInput(true);
                final OutputStream os = conn.getOutputStream();
                final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(URLEncoder.encode(this.body, "UTF-8"));
                writer.flush();
                writer.close();
                os.close();
            }
            // Only the status line is awaited; the code and the response body are not used.
            conn.getResponseCode();
        } catch (Exception ignored) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
