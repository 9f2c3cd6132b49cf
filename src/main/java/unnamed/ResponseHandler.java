package unnamed;

/**
 * Receives the body of HttpUtil.get's reply, as text and as the raw bytes,
 * or null for both when the request failed.
 */
public interface ResponseHandler {
    void onResponse(String response, byte[] data);
}
