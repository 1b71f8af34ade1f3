/*
 * Holds a numeric code and a message; the message-only constructor sets the code to -1.
 */
package push.async;

import java.util.HashMap;

public final class TaggedValue {
    public final int code;
    public final String message;

    public TaggedValue(int code, String message, HashMap map) {
        this.code = code;
        this.message = message;
    }

    public TaggedValue(String message, HashMap map) {
        this.code = -1;
        this.message = message;
    }
}
