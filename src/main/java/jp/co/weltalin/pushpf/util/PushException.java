package jp.co.weltalin.pushpf.util;

import androidx.annotation.Nullable;

import push.async.TaggedValue;

/**
 * Error of the push platform: a message, and the HTTP result (status or error code, body) when
 * the server answered.
 */
public final class PushException extends Exception {
    @Nullable public final TaggedValue response;

    public PushException(String message) {
        this(message, null);
    }

    public PushException(String message, @Nullable TaggedValue response) {
        super(message);
        this.response = response;
    }

    public PushException(TaggedValue response) {
        this(response.message, response);
    }
}
