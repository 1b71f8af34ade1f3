/*
 * Lazily builds one of two objects when invoked: kind 0 makes a comment service from a Comment
 * source, and any other kind hands a Context source to the sessions module.
 */
package app.transit.support;

import android.content.Context;

import app.api.client.ServiceFactory;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import jp.co.weltalin.android.apps.transit.api.spot.Comment;

import kotlin.jvm.functions.Function0;

public final class ComponentProvider implements Function0 {
    public final int kind;
    public final Object source;

    /**
     * The source must be a Comment when kind is 0 and a Context otherwise, or invoke() throws
     * ClassCastException.
     */
    public ComponentProvider(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((Comment) this.source).createService(Comment.CommentService.class, false, true, "", false);
            default:
                return FirebaseSessionsComponent.MainModule.Companion.d((Context) this.source);
        }
    }
}
