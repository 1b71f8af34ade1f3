/*
 * Describes a view that measurement should treat as a friendly obstruction, with its purpose and
 * an optional description.
 */
package app.cylalix;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.ads.sharedlib.cylalix.YJFriendlyObstructionType;

public final class FriendlyObstruction {

    @NonNull
    public final YJFriendlyObstructionType purpose;

    public final String description;

    public final View view;

    public FriendlyObstruction(@NonNull final View view,
                               @NonNull final YJFriendlyObstructionType purpose,
                               @Nullable final String description) {
        this.view = view;
        this.purpose = purpose;
        this.description = description;
    }


    /**
     * Equality uses only the identity of view, and the hash uses only its hashCode, so two entries
     * for the same view with different purposes are equal.
     */
    @Override
    public final boolean equals(@Nullable final Object obj) {
        return obj instanceof FriendlyObstruction && ((FriendlyObstruction) obj).view == this.view;
    }

    @Override
    public final int hashCode() {
        return this.view.hashCode();
    }
}
