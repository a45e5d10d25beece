/*
 * Runs one blocking form POST on whichever thread calls run() and reports the outcome exactly once
 * through MPNetworkCallback.onFinished. The request body is sent as UTF-8 with 30 s connect and
 * read timeouts. Any HTTP code is passed on as text, with the body taken from the normal stream
 * below 400 and from the error stream from 400 up. Any exception, from opening the URL to reading
 * the body, replaces both values with status "0" and the exception's message.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import hk.com.pelterel.talvizo.listeners.MPNetworkCallback;

/**
 * POSTs a form body and hands the status code (as text) and the response body to the callback.
 * A request that fails before any answer reports status "0" with the error message.
 */
public final class HttpRequestTask implements Runnable {

    public final String url;
    public final String body;
    public final MPNetworkCallback callback;

    public HttpRequestTask(String url, String body, MPNetworkCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        String status;
        String response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // HTTPS connections get TlsSocketFactory as their socket factory; plain HTTP
            // connections are used as opened.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(new TlsSocketFactory());
            }
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            status = String.valueOf(code);
            // getInputStream throws for codes of 400 and above, so the error stream is read
            // instead; it may be null when the server sent no body, which leaves the response
            // empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
                }
            }
            response = bytes.toString("UTF-8");
            connection.disconnect();
        } catch (Exception e) {
            MPLog.logError("HttpRequestTask", url + ": " + e);
            // An exception while reading the body also lands here, so a code already received is
            // replaced by "0"; e.g. a read timeout after a 200 reports "0" and the timeout's
            // message.
            status = "0";
            response = String.valueOf(e.getMessage());
        }
        // Runs on the calling thread after either branch, so the callback hears one result per
        // run().
        callback.onFinished(status, response);
    }
}
