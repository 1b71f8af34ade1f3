package androidx.window.embedding;

import android.app.Activity;

import androidx.window.extensions.core.util.function.Predicate;

import ad.inline.player.TaskRunnable;

import app.provider.ServiceProvider;

import app.ui.FullscreenAdController;

import app.url.ScheduledRunner;

/**
 * The single field serves both interfaces. Each method casts it to a different type, so only one
 * method is valid per instance.
 */
public final class a_2 implements Predicate, ScheduledRunner.Task {
    public final Object a;

    public a_2(Object obj) {
        this.a = obj;
    }

    @Override // app.url.ScheduledRunner.Task
    public void run() {
        FullscreenAdController fullscreenAdController = (FullscreenAdController) this.a;
        // The controller is handed to the main thread rather than used on the calling thread.
        ServiceProvider.runOnMainThread(new TaskRunnable(fullscreenAdController, 4));
    }

    @Override // androidx.window.extensions.core.util.function.Predicate
    public boolean test(Object obj) {
        // A split rule predicate; the served library builds its own in private code and never
        // hands this one out.
        throw new UnsupportedOperationException();
    }
}
