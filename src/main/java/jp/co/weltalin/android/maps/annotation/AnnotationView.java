/*
 * Shows an Android view pinned to a map coordinate, and while the map is in motion draws an OpenGL
 * copy of that view in its place. The map calls drawTexture once per frame with its GL state. When
 * the map is still, drawTexture frees any texture. Otherwise it snapshots the view into a texture
 * once and draws it with the map's transform. Each call posts an UpdateRunnable to the main
 * looper, which nearly hides the real view after two texture frames, restores it when motion ends,
 * and moves it with updatePosition. setMapView must be called before these, since they dereference
 * mMapView without a null check.
 */
package jp.co.weltalin.android.maps.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import jp.co.weltalin.android.maps.DoublePoint;
import jp.co.weltalin.android.maps.LatLng;
import jp.co.weltalin.android.maps.MapView;
import jp.co.weltalin.android.maps.controller.MapController;

import o.CrashReporter;
import o.LayoutListener;
import o.MapGlContext;
import o.MapProjection;
import o.MapStatus;
import o.MatrixHolder;
import o.ProjectionState;
import o.ScreenCoords;
import o.ShaderManager;
import o.ShaderProgram;
import o.TextureShaderProgram;
import o.Viewport;
import o.CameraParams;

public class AnnotationView extends FrameLayout {
    /**
     * Marks that no GL texture or buffer is held; mTexId is compared with it to decide whether a
     * snapshot must be made or deleted.
     */
    public static int INVALID_TEXTURE = -1;
    private int mTexId = INVALID_TEXTURE;
    private int mVboId = INVALID_TEXTURE;
    /**
     * Vertex count passed to glDrawArrays for the buffer the caller hands to drawTexture.
     */
    private int numVertices = 4;
    /**
     * Pixel size of the last snapshot bitmap, used for the size uniform and the anchor shift in
     * drawTexture.
     */
    protected int mBitmapWidth = 0;
    protected int mBitmapHeight = 0;
    private static float minFloat = Float.MIN_VALUE;
    private MatrixHolder mModelMatrix = new MatrixHolder();
    private DoublePoint cachedLatlng = new DoublePoint();
    private ScreenCoords mMarkerScreenCoords = new ScreenCoords();
    private DoublePoint screenPosition = new DoublePoint();
    /**
     * Counts consecutive frames drawn as a texture; it is reset to 0 whenever the live view is
     * shown, and UpdateRunnable reads it to delay fading the view.
     */
    private long mFrame = 0;
    private MapView mMapView = null;
    private LatLng latlng = null;
    /**
     * World-space position of latlng, set in setLatlng and used by drawTexture to place the
     * texture.
     */
    private DoublePoint point = new DoublePoint();
    /**
     * Fractions of the view's width and height placed on the map point; 0.5 and 0.5 centre the
     * view on it.
     */
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private boolean isVisible = true;
    /**
     * Alpha the view had before it was faded, put back when the view becomes visible again.
     */
    private float savedAlpha = 1.0f;
    private Handler handler = null;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this);

    final class UpdateRunnable implements Runnable {
        UpdateRunnable() {
        }

        @Override
        public final void run() {
            try {
                // z is true (show the live view) unless the map is in motion and the texture has
                // been drawn more than once; e.g. mFrame 1 keeps the view visible, mFrame 2 fades
                // it.
                boolean z = !(AnnotationView.this.shouldHide() && AnnotationView.this.mFrame > 1);
                boolean changed = false;
                if (AnnotationView.this.isVisible != z) {
                    if (z) {
                        AnnotationView.this.setAlpha(savedAlpha);
                    } else {
                        // The current alpha is saved before dropping to 0.05, so showing the view
                        // again restores the exact previous value.
                        savedAlpha = AnnotationView.this.getAlpha();
                        AnnotationView.this.setAlpha(0.05f);
                    }
                    AnnotationView.this.isVisible = z;
                    changed = true;
                }
                if (changed) {
                    // A visibility switch needs another map frame so drawTexture can start or stop
                    // drawing the texture copy.
                    getMapView(AnnotationView.this).requestRender();
                }
                updatePosition(AnnotationView.this);
            } catch (Exception e) {
                // Exceptions go to CrashReporter instead of propagating out of the posted runnable
                // on the main looper.
                CrashReporter.report(e);
            }
        }
    }

    public static void updatePosition(AnnotationView view) {
        // Does nothing until a renderer exists and the view has a non-zero size, because the
        // anchor offset below depends on that size.
        if (view.mMapView.renderer != null && view.getWidth() != 0 && view.getHeight() != 0) {
            MapGlContext glContext = view.mMapView.engine.glContext;
            DoublePoint doublePoint = view.screenPosition;
            LatLng latLng = view.latlng;

            ProjectionState projectionState = glContext.projectionState;
            // Reads worldScale, origin and bearing while holding projectionState's monitor, then
            // converts the origin-relative world point into screen coordinates in screenPosition.
            synchronized (projectionState) {
                DoublePoint point = MapProjection.latLngToPoint(latLng, projectionState.worldScale);
                point.x -= projectionState.origin.x;
                point.y -= projectionState.origin.y;
                MapProjection.worldToScreen((float) point.x, (float) point.y,
                        glContext.surfaceWidth, glContext.surfaceHeight, projectionState.bearing,
                        doublePoint);
            }

            // Shifts the view so the anchor lands on the point; for a 100x40 view with anchors 0.5
            // and 0.5 the offsets are -50 and -20, and with anchorV 0 the Y offset is -40, putting
            // the bottom edge on the point.
            float offsetX = -(view.getWidth() * view.anchorU);
            float offsetY = -(view.getHeight() * (1 - view.anchorV));

            // The position is truncated to whole pixels before being applied as translation.
            int x = (int) (view.screenPosition.x + offsetX);
            int y = (int) (view.screenPosition.y + offsetY);
            view.setTranslationX((float) x);
            view.setTranslationY((float) y);
        }
    }

    public AnnotationView(Context context) {
        super(context);
    }

    public AnnotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnotationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requests a map render so the texture copy uses the new anchor; the live view moves on the
     * next posted UpdateRunnable.
     */
    public void setAnchorU(float u) {
        this.anchorU = u;
        if (mMapView != null) {
            mMapView.requestRender();
        }
    }

    public void setAnchorV(float v) {
        this.anchorV = v;
        if (mMapView != null) {
            mMapView.requestRender();
        }
    }

    /**
     * Stores both the coordinate and its world point, because updatePosition projects latlng while
     * drawTexture uses point.
     */
    public void setLatlng(LatLng latLng) {
        this.latlng = latLng;
        this.point = MapProjection.toWorldPoint(latLng);
        this.cachedLatlng.x = point.x;
        this.cachedLatlng.y = point.y;
        if (mMapView != null) {
            mMapView.requestRender();
        }
    }

    public void setMapView(MapView mapView) {
        this.mMapView = mapView;
    }

    public static MapView getMapView(AnnotationView view) {
        return view.mMapView;
    }

    public final void drawTexture(MapGlContext mapGlContext, int vboId, Viewport viewport,
    		MatrixHolder projectionMatrix, MatrixHolder modelMatrix, int projectionId) {
        this.mVboId = vboId;
        // While the map is still and the view is shown, the GL copy is not drawn: its texture is
        // freed and the frame count reset, so the next motion takes a fresh snapshot.
        if (!shouldHide() && isVisible) {
            if (mTexId != INVALID_TEXTURE) {
                GLES20.glDeleteTextures(1, new int[] { mTexId }, 0);
                mTexId = INVALID_TEXTURE;
            }
            mFrame = 0;
        } else {
            // A snapshot is made once per motion and only after the view is measured; the view
            // draws itself into an ARGB bitmap, which is uploaded, and another render is requested
            // so the texture appears.
            if (mTexId == INVALID_TEXTURE && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap));
                this.mBitmapWidth = bitmap.getWidth();
                this.mBitmapHeight = bitmap.getHeight();
                mTexId = MapGlContext.uploadBitmap(bitmap)[0];
                mMapView.requestRender();
            }
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(770, 771);
            Matrix.setIdentityM(mModelMatrix.matrix, 0);
            // 使用中のシェーダーが異なる場合のみ切り替える
            ShaderManager shaderManager = mapGlContext.shaderManager;
            // Switches to program 18 only when another program is current, keeping the shared
            // ShaderManager's record of the active program correct.
            if (shaderManager.currentProgram != 18) {
                shaderManager.currentProgram = 18;
                GLES20.glUseProgram(shaderManager.programs[shaderManager.currentProgram].getProgramId());
            }
            ShaderProgram shaderProgram = (TextureShaderProgram) shaderManager
                    .getShader(18);
            GLES20.glUniformMatrix4fv(shaderProgram.getLocation(ShaderProgram.PROJECTION_MATRIX), 1, false,
            		projectionMatrix.matrix, 0);
            GLES20.glUniform1i(shaderProgram.getLocation(ShaderProgram.TEXTURE_SAMPLER), 0);
            GLES20.glActiveTexture(33984);
            GLES20.glEnableVertexAttribArray(shaderProgram.getLocation(ShaderProgram.POSITION));
            GLES20.glEnableVertexAttribArray(shaderProgram.getLocation(ShaderProgram.TEX_COORD));
            GLES20.glBindBuffer(34962, this.mVboId);
            int locationPosition = shaderProgram.getLocation(ShaderProgram.POSITION);
            // The buffer is read as interleaved vertices 20 bytes apart, with three position
            // components at offset 0 and two texture coordinates at offset 12.
            GLES20.glVertexAttribPointer(locationPosition,
                    3,
                    5126,
                    false, 20, 0);
            int locationTextureCoordinates = shaderProgram.getLocation(ShaderProgram.TEX_COORD);
            GLES20.glVertexAttribPointer(locationTextureCoordinates,
                    2,
                    5126,
                    false, 20, 12);

            int sizeLocation = shaderProgram.getLocation(ShaderProgram.SIZE);
            // Passes half the bitmap size, e.g. 50 and 20 for a 100x40 snapshot.
            GLES20.glUniform2f(sizeLocation, this.mBitmapWidth / 2.0f, this.mBitmapHeight / 2.0f);

            CameraParams camera = mapGlContext.projectionState.camera;
            // Projects the world point, with x adjusted for camera distance and surface width,
            // into mMarkerScreenCoords for this projection id and viewport.
            MapProjection.projectToScreen(
                    MapProjection.adjustX(
                            this.point.x,
                            camera.cameraDistance,
                            mapGlContext.surfaceWidth,
                            projectionId),
                    this.point.y, projectionId,
                    viewport.width, viewport.height, this.mMarkerScreenCoords);
            float left = this.mMarkerScreenCoords.x;
            float top = this.mMarkerScreenCoords.y;
            float containerScale;
            float containerRotation;
            float containerTilt;
            // 変換行列計算
            Matrix.setIdentityM(mModelMatrix.matrix, 0);
            MatrixHolder matrixHolder = mModelMatrix;
            containerScale = mapGlContext.projectionState.scale;
            containerRotation = mapGlContext.projectionState.rotation;
            containerTilt = mapGlContext.projectionState.tilt;
            
            // Copies the caller's model matrix over the identity, then translates it to the marker
            // and rotates it by the map rotation and tilt.
            System.arraycopy(modelMatrix.matrix, 0, matrixHolder.matrix, 0, modelMatrix.matrix.length);
            
            float translateX = this.mBitmapWidth * (0.5f - this.anchorU);
            float translateY = this.mBitmapHeight * (0.5f - this.anchorV);
            Matrix.translateM(matrixHolder.matrix, 0, left, top, 0.0f);
            Matrix.rotateM(matrixHolder.matrix, 0, -containerRotation, 0.0f, 0.0f, 1.0f);
            Matrix.rotateM(matrixHolder.matrix, 0, containerTilt, 1.0f, 0.0f, 0.0f);
            Matrix.rotateM(matrixHolder.matrix, 0, 0.0f, 0.0f, 0.0f, 1.0f);
            float distance = MapProjection.computeDistance(matrixHolder, mapGlContext.projectionState.viewDistance);
            float scale = MapProjection.computeScale(distance, 1.0f) * distance;
            // The distance-based scale is divided by the map scale and by scaledDensity before
            // scaling the quad.
            float value = scale * (1.0f / containerScale) / MapView.displayMetrics.scaledDensity;
            Matrix.scaleM(matrixHolder.matrix, 0, value, value, 1.0f);
            // Applied after scaling, so the anchor shift is in bitmap pixels; e.g. width 100 with
            // anchorU 0 gives 50.
            Matrix.translateM(matrixHolder.matrix, 0, translateX, translateY, 0.0f);
            GLES20.glUniform1f(shaderProgram.getLocation(ShaderProgram.ALPHA), 1.0f);
            GLES20.glBindTexture(3553, this.mTexId);
            GLES20.glUniformMatrix4fv(shaderProgram.getLocation(ShaderProgram.TRANSFORM_MATRIX), 1,
                    false, this.mModelMatrix.matrix, 0);
            GLES20.glDrawArrays(5, 0, this.numVertices);
            GLES20.glDisableVertexAttribArray(shaderProgram.getLocation(ShaderProgram.POSITION));
            GLES20.glDisableVertexAttribArray(shaderProgram.getLocation(ShaderProgram.TEX_COORD));
            GLES20.glDisable(3042);
            // Feeds UpdateRunnable's threshold for fading the live view.
            this.mFrame++;
        }
        // The handler is created lazily on the main looper, and an UpdateRunnable is queued at the
        // front on every call, whether or not a texture was drawn.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler, new UpdateRunnable()));
    }

    /**
     * True while the controller's render thread is running, while the controller is moving or
     * frozen, or while an animation is animating; false otherwise.
     */
    private boolean shouldHide() {
        MapController mapController = this.mMapView.getController();
        boolean flag = false;
        if (mapController.renderThread.running) {
            flag = true;
        }
        if (flag) {
            return true;
        }
        MapController mapController2 = this.mMapView.getController();
        boolean z = mapController2.isMoving || mapController2.isFrozen;
        boolean flag2 = false;
        if (z) {
            flag2 = true;
        }
        if (flag2) {
            return true;
        }
        MapStatus mapStatus = this.mMapView.getController();
        if (mapStatus.animation != null ? mapStatus.animation.animating : false) {
            return true;
        }
        return false;
    }
}
