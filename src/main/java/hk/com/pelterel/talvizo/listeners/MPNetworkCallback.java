package hk.com.pelterel.talvizo.listeners;

/**
 * Outcome of an HTTP request: the status code as text ("200" ...) and the response body.
 */
public interface MPNetworkCallback {
    void onFinished(String responseCode, String responseBody);
}
