/*
 * Image-load target base that stores the current request and reports a fixed Integer.MIN_VALUE
 * width and height. Its clear, callback-removal and lifecycle hooks do nothing, and subclasses
 * must supply onResourceReady and onLoadStarted.
 */
package glide.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import request.Request;
import request.SizedRequest;

import util.SizeUtil;

public abstract class BaseTarget<T> implements Target<T> {
    public final int overrideWidth;
    public final int overrideHeight;
    /**
     * Written by setRequest and returned by getRequest, and it is null while no request is
     * attached.
     */
    @Nullable
    public SizedRequest request;
    
    public BaseTarget() {
        // The check uses constants, so it only confirms that SizeUtil accepts Integer.MIN_VALUE.
        // If SizeUtil rejects it, every construction throws.
        if (!SizeUtil.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        this.overrideWidth = Integer.MIN_VALUE;
        this.overrideHeight = Integer.MIN_VALUE;
    }

    @Override
    @Nullable
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void clear() {}

    @Override
    public final void setRequest(@Nullable SizedRequest request) {
        this.request = request;
    }

    @Override
    public final void removeCallback(@NonNull SizedRequest callback) {}

    @Override
    public final void getSize(@NonNull SizedRequest callback) {
        // Answers at once with the fixed size, so the callback runs before getSize returns.
        callback.onSizeReady(this.overrideWidth, this.overrideHeight);
    }

    @Override
    public final void onDestroy() {}

    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {}
}
