package app.fullscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import app.url.AspectRatio;

/**
 * A TextureView that keeps its own reference to a SurfaceTexture so the same surface can be
 * reattached when the view returns to a window. On that reattachment it reports onFullScreenExited
 * to its listener. onMeasure sizes the view from an AspectRatio: it derives height from width, or
 * width from height when the ratio is 16:9 or fullscreenOrientation is 1.
 */
@SuppressLint("ViewConstructor")
public final class VideoTextureView extends TextureView {

    public interface AttachmentListener {
        void onFullScreenEntered();

        void onFullScreenExited();

        void onFullScreenFinished();
    }


    /**
     * The texture a caller wants kept across detach and reattach; onAttachedToWindow restores it
     * if the view's current texture differs.
     */
    public SurfaceTexture surfaceTexture;
    public AttachmentListener attachmentListener;
    public AspectRatio videoRatio;
    /**
     * A value of 1 makes onMeasure take the height-driven branch whatever the ratio is.
     */
    public int fullscreenOrientation;

    @SuppressWarnings("unused")
    @Nullable
    public SurfaceTexture getHoldingSurfaceTexture() {
        return this.surfaceTexture;
    }

    public void setHoldingSurfaceTexture(@Nullable final SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public void setAttachmentListener(@Nullable final VideoTextureView.AttachmentListener attachmentListener) {
        this.attachmentListener = attachmentListener;
    }

    @SuppressWarnings("unused")
    public void setVideoRatio(final AspectRatio videoRatio) {
        this.videoRatio = videoRatio;
    }

    public void setFullscreenOrientationType(final int orientationType) {
        this.fullscreenOrientation = orientationType;
    }

    public VideoTextureView(final Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public final boolean detachFromParent() {
        final ViewParent viewParent = getParent();
        if (null == viewParent) {
            return false;
        } else if (!(viewParent instanceof ViewGroup)) {
            return false;
        } else {
            ((ViewGroup) viewParent).removeView(this);
        }
        return true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        final SurfaceTexture surfaceTexture = this.surfaceTexture;
        // Acts only when a held texture exists and differs from the current one, so attaching with
        // the same texture does nothing.
        if (null != surfaceTexture && surfaceTexture != getSurfaceTexture()) {
            try {
                // Any exception from setSurfaceTexture is printed and swallowed, and the listener
                // is still notified afterwards.
                setSurfaceTexture(this.surfaceTexture);
            }  catch (Exception e)  {
                e.printStackTrace();
            }
            if (null == this.attachmentListener) {
                return;
            }
            // The held texture comes back when the full-screen screen gives the video back.
            this.attachmentListener.onFullScreenExited();
        }
    }

    @SuppressWarnings("Only excess is singular 'this'")
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null == this.attachmentListener) {
            return;
        }

        this.attachmentListener.getClass();
    }

    @SuppressWarnings("MagicNumber")
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if(null == this.videoRatio) {
            // A default AspectRatio is created lazily when none was set.
            this.videoRatio = new AspectRatio();
        }
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;
        // An exact double comparison with 16/9d. Width-driven example: if getAspectRatio(false)
        // returned 0.75 with a 1000px width and fullscreenOrientation not 1, the height spec
        // becomes exactly 750px.
        if (16/9d != this.videoRatio.getAspectRatio(false)
                && 1 != this.fullscreenOrientation) {
            heightSpec = MeasureSpec.makeMeasureSpec(
                  (int)(MeasureSpec.getSize(widthSpec) * this.videoRatio.getAspectRatio(
                          false)), MeasureSpec.EXACTLY);

        } else {
            // Height-driven case: the width is the available height times getAspectRatio(true),
            // with mode EXACTLY.
            widthSpec = MeasureSpec.makeMeasureSpec(
                        (int)(MeasureSpec.getSize(heightSpec) * this.videoRatio.getAspectRatio(
                                true)), MeasureSpec.EXACTLY);
        }

        //noinspection SuspiciousNameCombination
        setMeasuredDimension(widthSpec, heightSpec);
        // super.onMeasure runs with the adjusted specs and sets the final measured size.
        super.onMeasure(widthSpec, heightSpec);
    }
}
