/*
 * Contract for a receiver of loaded resources. It holds the current request, reports its size
 * through a SizedRequest callback, and gets lifecycle events through LifecycleListener.
 */
package glide.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lifecycle.LifecycleListener;

import request.Request;
import request.SizedRequest;

public interface Target<R> extends LifecycleListener {
    @Nullable
    Request getRequest();

    void clear();

    void onResourceReady(@NonNull Object resource);

    void setRequest(@Nullable SizedRequest request);

    void onLoadStarted(@Nullable Drawable drawable);

    void removeCallback(@NonNull SizedRequest callback);

    void getSize(@NonNull SizedRequest callback);
}
