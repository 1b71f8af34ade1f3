/*
 * Immutable holder for the token, user agent fragment and optional base URL handed to an events
 * service. Equality, hashing and the string form all use the same three fields, so two options
 * built from equal strings behave as one value.
 */
package com.mapbox.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Options to {@link EventsService} implementation.
 */
public class EventsServiceOptions implements Serializable {
    @NonNull
    private final String token;
    @NonNull
    private final String userAgentFragment;
    @Nullable
    private final String baseURL;

    /**
     * Arguments are stored as given; the nullness annotations are not checked here, and only
     * baseURL is meant to be null.
     */
    public EventsServiceOptions(@NonNull String token, @NonNull String userAgentFragment, @Nullable String baseURL) {
        this.token = token;
        this.userAgentFragment = userAgentFragment;
        this.baseURL = baseURL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a base instance, even with the
        // same three fields.
        if (o == null || getClass() != o.getClass()) return false;
        EventsServiceOptions that = (EventsServiceOptions) o;
        // Objects.equals treats two null values as equal, so two options that both lack a base URL
        // still match.
        if (!Objects.equals(token, that.token)) return false;
        if (!Objects.equals(userAgentFragment, that.userAgentFragment)) return false;
        if (!Objects.equals(baseURL, that.baseURL)) return false;
        return true;
    }

    /**
     * Gets base URL.
     *
     */
    @Deprecated
    @Nullable
    public String getBaseURL() {
        return baseURL;
    }

    /**
     * Gets token.
     *
     */
    @NonNull
    public String getToken() {
        return token;
    }

    /**
     * Gets userAgentFragment.
     *
     */
    @NonNull
    public String getUserAgentFragment() {
        return userAgentFragment;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal options share a hash code; a null
        // baseURL hashes as 0.
        return Objects.hash(token, userAgentFragment, baseURL);
    }

    @Override
    public String toString() {
        // Produces text shaped like "[token: …, userAgentFragment: …, baseURL: …]", with each
        // value formatted by RecordUtils.fieldToString.
        StringBuilder builder = new StringBuilder("[token: ");
        builder.append(RecordUtils.fieldToString(token)).append(", userAgentFragment: ");
        builder.append(RecordUtils.fieldToString(userAgentFragment)).append(", baseURL: ");
        return builder.append(RecordUtils.fieldToString(baseURL)).append("]").toString();
    }
}
