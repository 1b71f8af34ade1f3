/*
 * Plain mutable holder for a count, a raw byte payload and a headers map.
 */
package app.deeplink;

import java.util.Map;

public final class DeferredFetchResponse {
    public int count;
    public byte[] payload;
    public Map headers;
}
