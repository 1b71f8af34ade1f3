/*
 * SurfaceTextureListener that setupTextureView installs on the player's texture view. Each drawn
 * frame increments the controller's frameCount and, while the player's state is neither 2 nor 0,
 * asks it to hide the loading view; the other three callbacks do nothing.
 */
package app.ui;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final InstantLpController controller;

    public VideoSurfaceListener(final InstantLpController controller) {
        this.controller = controller;

        return;
    }

    @Override
    public final void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        return;
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width,
                                                  final int height) {
        return;
    }

    @Override
    public final void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
        // The count stops at Long.MAX_VALUE instead of wrapping to a negative value.
        if (this.controller.frameCount < Long.MAX_VALUE) {
            this.controller.frameCount++;
        }

        // hideLoading is called on every qualifying frame while the loading view is not yet GONE,
        // or when it is null, in which case hideLoading returns at once.
        if (this.controller.loadingView == null || this.controller.loadingView.getVisibility() != View.GONE) {
            if (this.controller.player != null) {
                if (this.controller.player.resolveState() != 2 &&
                        this.controller.player.resolveState() != 0) {
                    this.controller.hideLoading();
                }
            }
        }

        return;
    }
}
