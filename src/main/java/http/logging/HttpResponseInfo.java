/*
 * Plain holder for an HTTP response's status code, headers and body.
 */
package http.logging;

import java.util.HashMap;

public final class HttpResponseInfo {
    public String body;
    public HashMap<String, String> headers;
    public int code;
}
