package unnamed;

/**
 * Receives the body of a successful HttpUtil.get, as text and as the raw bytes.
 */
public interface ResponseHandler {
    void onResponse(String response, byte[] data);
}
