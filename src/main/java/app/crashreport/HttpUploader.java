/*
 * Sends a crash payload as an HTTP POST to the /crash path of the server named by the
 * coloring.server system property, defaulting to local port 8080. It returns the status code and
 * response text as a Pair. Entries of the map become request headers, not body fields, and the
 * string is sent as the UTF-8 body under a form content type. Failures are logged and folded into
 * the result instead of thrown.
 */
package app.crashreport;

import android.util.Pair;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import logging.Logger2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HttpUploader {

    /**
     * The Pair holds the status code (-1 if none was received) and the response lines, each ending
     * in CRLF, or the throwable's message on failure. jsonData must be non-null, and its keys and
     * values must be Strings because of the casts.
     */
    public static Pair post(String customData,HashMap jsonData) {

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        DataOutputStream dos = null;
        String responseMsg = null;
        int responseCode = -1;

        try {
            URL url = new URL(System.getProperty("coloring.server", "http://127.0.0.1:8080") + "/crash");
            // Wrapped by FirebasePerfUrlConnection.instrument so Firebase Performance monitoring
            // records the request.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Headers are added before connect(), because request properties can't be set once the
            // connection is open.
            if(!jsonData.isEmpty())
            {
                Set<Map.Entry> entrys=jsonData.entrySet();
                for (Map.Entry entry:entrys)
                {
                    conn.setRequestProperty((String)entry.getKey(),(String)entry.getValue());
                }
            }


            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            byte[] body = (customData).getBytes("UTF-8");
            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(body);
            dos.flush();
            // The stream is closed and nulled here so the finally block doesn't close it a second
            // time.
            dos.close();
            dos = null;
            responseCode = conn.getResponseCode();
            // For status 400 and above the body is read from the error stream, so the server's
            // error text is returned.
            if (responseCode >= 400) {
                inputStream = conn.getErrorStream();
            } else {
                inputStream = conn.getInputStream();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                response.append(line).append("\r\n");
            }
            reader.close();
            responseMsg = response.toString();
        } catch (Throwable tx) {
            Logger2.logThrowable(3, tx);
            responseMsg = tx.getMessage();
        } finally {
            closeQuietly(dos);
            closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new Pair(responseCode, responseMsg);
    }

    /**
     * Accepts null, and logs close failures instead of rethrowing them, so the remaining cleanup
     * in the caller's finally still runs.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            Logger2.logThrowable(3, e);
        }
    }

}
