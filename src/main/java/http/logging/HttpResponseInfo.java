package http.logging;

import java.util.HashMap;

public final class HttpResponseInfo {
    public String body;
    public HashMap headers;
    public int code;
}
