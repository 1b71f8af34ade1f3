/*
 * Drives a 3D perspective map camera from touch gestures and API calls, and turns that camera into
 * the matrices and visible-area snapshot the renderer draws from. The state lives in mCenter
 * (world coordinates multiplied by mWorldZoomLevel), mWorldZoomLevel, rotation, tilt and offset.
 * Setters and gesture handlers change these, and updateViewport rebuilds the projection, view and
 * inverse matrices, publishes them into drawPosition under its lock and wakes the renderer.
 * Screen-to-map conversions run the inverse matrices back to the ground plane, add originOffset
 * back in double precision and rescale to the zoom level. Animated moves are queued as operations
 * on an AnimationThread started in the constructor, and listener callbacks are posted through a
 * Handler.
 */
package jp.co.weltalin.android.maps.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import jp.co.weltalin.android.maps.DoublePoint;
import jp.co.weltalin.android.maps.LatLng;
import jp.co.weltalin.android.maps.MapView;

import mapcore.MapConfig;
import mapcore.MapControls;
import mapcore.MapLog;
import mapcore.MapProjection;
import mapcore.MathUtil;
import mapcore.DrawPosition;
import mapcore.FloatPoint;
import mapcore.MapEngine;
import mapcore.MapRenderer;
import mapcore.WorldMapAreas;
import mapcore.GestureListeners;
import mapcore.TouchPoints;
import mapcore.AnimationThread;
import mapcore.MapBounds;
import mapcore.MapOperation;
import mapcore.RotateOperation;
import mapcore.MoveOperation;
import mapcore.ScrollOperation;
import mapcore.ZoomAnimation;
import mapcore.ZoomOperation;
import mapcore.MapGestureHandler;
import mapcore.UnfreezeNotifier;
import mapcore.RotateNotifier;
import mapcore.MoveEndNotifier;
import mapcore.MinZoomNotifier;
import mapcore.MaxZoomNotifier;
import mapcore.UnfreezeCompleteNotifier;
import mapcore.VisibleAreaNotifier;
import mapcore.AnimationEndNotifier;
import mapcore.ScaleBarNotifier;
import mapcore.AnimationCancelNotifier;
import mapcore.TiltNotifier;
import mapcore.AnimationStartNotifier;
import mapcore.MapConstants;
import mapcore.ViewCircle;
import mapcore.ViewFrustum;
import mapcore.TransformStack;
import mapcore.Matrix4;
import mapcore.ViewRange;
import mapcore.Vector3;
import mapcore.DoubleRect;
import mapcore.Plane;

/**
 * <p>
 * 地図コントローラー
 * </p>
 */
@SuppressLint("FloatMath")
public final class MapController extends MapGestureHandler {

    /** ヒット判定の基準半径 */
    private static float baseHitRadius;

    /**
     * デフォルトズームマップレベル
     */
    private static int defaultZoomLevel = 9;

    /** ワールド座標Yの上限 */
    private double mMaxWorldY;
    /** ワールド座標Yの下限 */
    private double mMinWorldY;
    /** 現在のズームレベルの基準倍率 */
    private double levelScale;
    /** 描画用の遠クリップ距離 */
    private float drawFarDistance;
    /** カメラ距離 */
    private float cameraDistance;
    /** 近クリップ距離 */
    private float nearDistance;
    /** 遠クリップ距離 */
    private float farDistance;
    /** ワールド座標Xの上限 */
    private double mMaxWorldX;
    /** ワールド座標Xの下限 */
    private double mMinWorldX;
    /** ズーム拡大行列 */
    private final Matrix4 mScaleMatrix = new Matrix4();
    /** ビュー行列 */
    private final Matrix4 mViewMatrix = new Matrix4();
    /** モデルビュー行列 */
    private final Matrix4 mModelViewMatrix = new Matrix4();
    /** モデルビュー行列の逆行列 */
    private final Matrix4 mInverseModelViewMatrix = new Matrix4();
    /** 投影マトリックス */
    private final Matrix4 mProjectionMatrix = new Matrix4();
    /** モデルビュー投影行列 */
    private final Matrix4 mMvpMatrix = new Matrix4();
    /** モデルビュー投影行列の逆行列 */
    private final Matrix4 mSharedMatrix = new Matrix4();
    /** 描画用の投影行列 */
    private final Matrix4 mDrawProjectionMatrix = new Matrix4();
    /** 描画用のモデルビュー投影行列 */
    private final Matrix4 mDrawMvpMatrix = new Matrix4();
    public Matrix4 workMatrix = new Matrix4();
    private final ViewFrustum viewFrustum = new ViewFrustum();
    private final ViewCircle viewCircle = new ViewCircle();
    public ViewRange viewRange = new ViewRange();
    private TransformStack mTransformStack = new TransformStack();
    private Vector3 cameraPosition = new Vector3();
    private Vector3 viewDirection = new Vector3();
    private Vector3 rightVector = new Vector3();
    private Vector3 upVector = new Vector3();
    /**
     * Ratio used in three places: on the frustum's extents, as nearDistance's fraction of
     * cameraDistance, and on the screen offsets in screenToWorld, so all three stay in step with
     * one value.
     */
    public float perspectiveScale = 0.79F;
    /** 視野角の半分(ラジアン) */
    public double fovHalfAngle = 0.06981317007977318;
    private DrawPosition drawPosition = new DrawPosition();
    private float screenDensity = 1.0F;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public float viewWidthDp = 0.0F;
    public float viewHeightDp = 0.0F;
    /**
     * When true, moveCenterBy and onGestureScroll clamp the center to the world bounds on both
     * axes, as for map type 6, instead of wrapping longitude.
     */
    private boolean isWorldClamped = false;
    /**
     * Guards mCenter during the updates in moveCenterBy, onGestureScroll and onScaleGesture and
     * during the read in updateViewport, so a center is never seen half written.
     */
    private Object mSyncLock = new Object();
    /** 中心座標(ワールド座標×ズーム) */
    public DoublePoint mCenter = new DoublePoint();
    /**
     * Center in level-local units: mCenter divided by zoomScale, with Y negated. updateViewport
     * later overwrites it with the unprojected screen center plus originOffset for the view
     * circle.
     */
    private DoublePoint mLocalCenter = new DoublePoint();
    /**
     * Coarse part of the local center, split off by MapProjection.splitOrigin and kept in doubles.
     * It is added back after unprojections, so the float matrices only carry mOriginRemainder.
     */
    private DoublePoint originOffset = new DoublePoint();
    private DoublePoint mOriginRemainder = new DoublePoint();
    private DoublePoint mScaledRemainder = new DoublePoint();
    /**
     * Screen offset in dp (offset minus screenShift on X), applied as a view translation.
     * getCenter adds it to mCenter while animating.
     */
    private FloatPoint offsetDelta = new FloatPoint();
    /**
     * Pixel shift of the projection's frustum window. It is also subtracted from offset.x when
     * offsetDelta is built.
     */
    private FloatPoint screenShift = new FloatPoint();
    /**
     * Pixel offset stored by setCenter through applyOffset and turned into offsetDelta in
     * updateViewport.
     */
    public FloatPoint offset = new FloatPoint();
    private DoublePoint mWorkPoint = new DoublePoint();
    /**
     * Continuous zoom factor. mCenter is stored multiplied by it, so setZoom rescales mCenter
     * whenever it changes.
     */
    public double mWorldZoomLevel = 1.0;
    /**
     * mWorldZoomLevel divided by levelScale, the residual scale inside the current integer level.
     * It is the model scale and converts between mCenter and level-local units.
     */
    private double zoomScale = 1.0;
    /**
     * Integer zoom level held in [1, maxZoomLevel]. It starts at -1, so the first setZoomLevel
     * call never takes its early return and sets levelScale.
     */
    public int zoomLevel = -1;
    /**
     * Set when setZoom clamps at either limit, so the min or max notifier is posted once. Any
     * in-range zoom clears it again.
     */
    private boolean zoomLimitReached = false;
    /**
     * Upper bound for zoomLevel. The constructor sets it to defaultZoomLevel, and map type 6 sets
     * it to 1.
     */
    private int maxZoomLevel = 0;
    public int scaleLevel = 0;
    public float rotation = 0.0F;
    /**
     * Set by onTiltGesture. It is false only when the tilt was clamped at 0.
     */
    private boolean tiltClamped = false;
    public float tilt = 0.0F;
    private Timer timer = null;
    /**
     * Upper bound for tilt in onTiltGesture. Above 45, updateViewport switches to the other
     * far-distance formula.
     */
    public float maxTilt = 45.0F;
    /**
     * True when the tilt exceeds the angle at which the far plane enters the view. updateViewport
     * computes it; unprojectToWorld uses it to reject points past the horizon, and isBeyondHorizon
     * uses it to skip zoom focus points.
     */
    private boolean horizonVisible = false;
    public AnimationThread mRenderThread = null;
    /**
     * Created at construction, so posted notifiers run on the looper of the thread that built the
     * controller.
     */
    private Handler handler = new Handler();
    private boolean destroyed = false;
    /**
     * While true, drags and moveCenterBy are ignored, getCenter uses mCenter plus offsetDelta, and
     * gesture zooms and rotations skip their focus-point math.
     */
    private boolean isAnimating = false;
    private MapProjection mZoomState = new MapProjection();
    /**
     * Set by updateOverlays while the view has no size. The next updateViewport(true) clears it
     * and runs updateOverlays again.
     */
    private boolean pendingRefresh = false;
    /**
     * Reused output buffers for screenToWorld in onGestureScroll, written only under mSyncLock.
     */
    private DoublePoint dragStartPoint = new DoublePoint();
    private DoublePoint dragEndPoint = new DoublePoint();
    public boolean isMoving = false;
    public boolean isFrozen = false;
    public double previousZoom = 0.0;
    public float maxWorldZoom = 4.0F;
    /**
     * Initialized from maxWorldZoom's starting 4.0, which relies on maxWorldZoom being declared
     * just above. setMaxZoomWorld overwrites it, and the default branch of setMapType restores
     * maxWorldZoom from it.
     */
    private float defaultMaxZoom = maxWorldZoom;
    /**
     * Longitude and latitude limits that updateWorldBounds converts to world bounds. A full
     * -180..180 longitude range makes the drag handlers wrap X instead of clamping it.
     */
    public double mapMaxLongitude = 180.0;
    public double mapMinLongitude = -180.0;
    public double mapMaxLatitude = 89.75;
    public double mapMinLatitude = -89.75;
    /**
     * Lower zoom limit. The constructor sets it to ZOOM_BASE raised to defaultZoomLevel, and
     * setMapType, setMinZoomWorld change it.
     */
    public float minWorldZoom;
    private float defaultMinZoom;

    /**
     * 回転角度を返します。
     *
     * @param args コントローラー
     * @return 回転角度
     */
    public static float getRotation(final MapController args) {
        return args.rotation;
    }

    /**
     * MapControllerのコンストラクタ
     *
     * @param context コンテキスト
     * @param view    地図のUI部品
     * @param engine  地図の描画処理など
     */
    public MapController(final Context context, final MapView view, final MapEngine engine) {
        super(context, view, engine);
        int level = defaultZoomLevel;
        // The minimum zoom starts at ZOOM_BASE raised to defaultZoomLevel. It is also stored in
        // defaultMinZoom so setMapType can restore it later.
        minWorldZoom = (float) Math.pow(MapConfig.ZOOM_BASE, level);
        // 最大ズームの設定
        maxZoomLevel = level;
        defaultMinZoom = minWorldZoom;
        // mViewMatrix is a final field with an initializer, so this branch runs on every
        // construction.
        if (mViewMatrix != null) {
            // ビュー行列の初期化
            Matrix.setIdentityM(mViewMatrix.values, 0);
            // Initial look-at with the eye at z=5 looking at the origin, Y up. updateViewport
            // later replaces mViewMatrix from the transform stack.
            Matrix.setLookAtM(mViewMatrix.values, 0, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
            // 回転
            rotation = 0.0F;
            LatLng mapLatLng = new LatLng(35.665721, 139.731006);
            // setZoom(1.0) also sets zoomLevel, levelScale and zoomScale, which the -1 start
            // leaves unset. The center is then stored at that zoom, and applyOffset gets false, so
            // nothing is refreshed yet.
            setZoom(1.0, false);
            setCenter(mapLatLng, 0.0F, 0.0F, false);
            previousZoom = mWorldZoomLevel;
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenDensity = MapView.displayMetrics.scaledDensity;
            baseHitRadius = screenDensity * 170.0F;
            // Converts the default latitude and longitude limits into world bounds before any drag
            // can clamp against them.
            updateWorldBounds();
            // The animation thread is started here and handed to the renderer. onDestroy stops it;
            // executeOperation and the gesture handlers queue work on it.
            mRenderThread = new AnimationThread(mapView, this);
            mRenderThread.start();
            mapEngine.renderer.animationThread = mRenderThread;
        }
    }

    /**
     * ワールド座標の境界値を更新
     */
    private void updateWorldBounds() {
        // X bounds come from points on the equator and Y bounds from points on the prime meridian.
        // The point at mapMaxLatitude supplies the lower Y bound and mapMinLatitude the upper one,
        // matching the min/max clamps in moveCenterBy and onGestureScroll.
        DoublePoint pl = MapProjection.latLngToWorld(new LatLng(0.0, mapMinLongitude));
        DoublePoint pr = MapProjection.latLngToWorld(new LatLng(0.0, mapMaxLongitude));
        DoublePoint pt = MapProjection.latLngToWorld(new LatLng(mapMaxLatitude, 0.0));
        DoublePoint pb = MapProjection.latLngToWorld(new LatLng(mapMinLatitude, 0.0));
        mMinWorldX = pl.x;
        mMaxWorldX = pr.x;
        mMinWorldY = pt.y;
        mMaxWorldY = pb.y;
    }

    /**
     * onDestroy
     */
    @Override
    public final void onDestroy() {
        // destroyed is set first, so refreshScaleBar, endAnimation, unfreeze and updateOverlays
        // return at once from here on.
        destroyed = true;
        // アニメーションスレッドに終了を通知
        AnimationThread thread = mRenderThread;
        // finished is set and the thread woken under the thread's own lock, so a thread waiting on
        // that lock wakes up and sees the flag.
        synchronized (thread.lock) {
            thread.finished = true;
            thread.lock.notify();
        }
        // ループ停止
        if (mRenderThread != null) {
            // Running operations of types 5 and 1 are stopped, the same pair executeOperation
            // stops before queuing.
            mRenderThread.stopOperation((byte) 5);
        }
        if (mRenderThread != null) {
            mRenderThread.stopOperation((byte) 1);
        }
        // コントロールの終了
        super.onDestroy();
    }

    /**
     * マップの種類を設定
     *
     * @param mapType maptype
     */
    public final void setMapType(final int mapType) {
        // ワールド座標の上限・下限値を設定
        if (mapType == 6) {
            // Map type 6 takes its bounds from the world-map area nearest the current center. If
            // no area contains the center, or its bounds are null, the method returns before zoom
            // limits change or the engine is told.
            WorldMapAreas.Area wmapItem = findNearestItem();
            if (wmapItem == null) {
                return;
            }
            DoubleRect wmapArea = wmapItem.bounds;
            if (wmapArea == null) {
                return;
            }
            mMinWorldX = wmapArea.minX;
            mMaxWorldX = wmapArea.maxX;
            mMinWorldY = wmapArea.minY;
            mMaxWorldY = wmapArea.maxY;
        } else {
            // Every other type resets the bounds from the latitude and longitude limits.
            updateWorldBounds();
        }
        // ワールドマップにのみ対応したズームレベルの設定
        if (mapType == 6) {
            // Type 6 raises the minimum zoom just above ZOOM_BASE and pins zoomLevel to 1. The
            // setZoom call re-clamps the current zoom against the new limit and refreshes.
            minWorldZoom = (float) Math.pow(MapConfig.ZOOM_BASE, 1.0);
            minWorldZoom += 0.01F;
            maxZoomLevel = 1;
            setZoomLevel(1);
            setZoom(mWorldZoomLevel, true);
        } else if (mapType == 8) {
            // setMaxZoomWorld and setMinZoomWorld also overwrite defaultMaxZoom and
            // defaultMinZoom. A later switch to the default branch therefore restores these
            // values, not the constructor's. Each call clamps the current zoom and redraws if it
            // is out of range.
            setMaxZoomWorld(15);
            setMinZoomWorld(8);
        } else {
            if (mapView != null && mapView.isFixedView()) {
                setMaxZoomWorld(21);
                setMinZoomWorld(6);
            } else {
                // 地図種別が変わったのでズームの設定を元に戻す
                maxZoomLevel = defaultZoomLevel;
                minWorldZoom = defaultMinZoom;
                maxWorldZoom = defaultMaxZoom;
                setZoom(mWorldZoomLevel, true);
            }
        }
        if (mapEngine == null) {
            return;
        }
        // The engine learns the type only after the zoom limits are set. Overlays, scale bar and a
        // redraw follow only when a view exists.
        mapEngine.setMapType(mapType);
        if (mapView == null) {
            return;
        }
        updateOverlays();
        mapView.mapControls.setScalebar();
        refresh();
    }

    /**
     * マップの種類を取得する。
     *
     * @return マップの種類
     */
    public final int getMapType() {
        if (mapEngine != null) {
            return mapEngine.renderer.mapSettings.mapType;
        }
        return -1;
    }

    /**
     * 移動先の設定
     *
     * @param latLng    移動先に設定する緯度経度
     * @param dX        地図自身の上下左右方向への移動量。上は-、左は-になります。
     * @param dY        地図自身の上下左右方向への移動量。上は-、左は-になります。
     * @param animation コントロール状態を更新するかどうかのフラグ
     */
    public final void setCenter(final LatLng latLng, final float dX, final float dY, final boolean animation) {
        if (null == latLng) {
            return;
        }
        // The projected point is multiplied by mWorldZoomLevel because mCenter holds zoom-scaled
        // world coordinates. For example, a point projecting to (0.5, 0.25) at zoom 4 is stored as
        // (2.0, 1.0).
        DoublePoint pixels = MapProjection.toWorld(latLng.latitude, latLng.longitude);
        double x = pixels.x;
        double y = pixels.y;
        x *= mWorldZoomLevel;
        y *= mWorldZoomLevel;
        mCenter.x = x;
        mCenter.y = y;
        // The offset is stored even when animation is false; only the redraw, scale bar and
        // overlay update are skipped then.
        applyOffset(dX, dY, animation);
    }

    /**
     * 中心位置を取得
     *
     * @return LatLng
     */
    public final LatLng getCenter() {
        // アニメーション中は中心座標にオフセットを加えて算出する
        if (isAnimating) {
            // While animating, the center comes straight from mCenter plus offsetDelta, divided by
            // mWorldZoomLevel to get world units.
            double worldX = (mCenter.x + offsetDelta.x) / mWorldZoomLevel;
            double worldY = (mCenter.y + offsetDelta.y) / mWorldZoomLevel;
            return MapProjection.worldToLatLng(worldX, worldY);
        } else {
            // Otherwise the screen center is unprojected through the last published drawPosition,
            // so the result matches what was drawn, tilt and offset included.
            DoublePoint p = getWorldPoint(viewWidth * 0.5F, viewHeight * 0.5F);
            return MapProjection.worldToLatLng(p.x, p.y);
        }
    }

    /**
     * 地図操作
     *
     * @param mapOperation MapOperation
     */
    public final void executeOperation(final MapOperation mapOperation) {
        try {
            // ループ停止
            if (mRenderThread != null) {
                mRenderThread.stopOperation((byte) 5);
            }
            if (mRenderThread != null) {
                mRenderThread.stopOperation((byte) 1);
            }
            // アニメーション操作の基準となるlooptimeの設定
            mRenderThread.setLoopTime(mapOperation.getLoopTime());
            // アニメーション操作の開始
            mRenderThread.addOperation(mapOperation);
            // The refresh right after queuing draws a frame with the current state.
            refresh();
        } catch (Exception e) {
            // Any failure, including a null animation thread at setLoopTime, is logged and the
            // operation is dropped.
            MapLog.printStackTrace(e);
        }
    }

    /**
     * 地図操作を開始
     *
     * @param mapOperations operations
     */
    private void executeOperations(final ArrayList mapOperations) {
        // Unlike executeOperation, no loop time is set. The same two types are stopped, then the
        // operations are queued in list order.
        try {
            // ループ停止
            if (mRenderThread != null) {
                mRenderThread.stopOperation((byte) 5);
            }
            if (mRenderThread != null) {
                mRenderThread.stopOperation((byte) 1);
            }
            // アニメーション操作の開始
            for (int i = 0; i < mapOperations.size(); i++) {
                mRenderThread.addOperation((MapOperation) mapOperations.get(i));
            }
            refresh();
        } catch (Exception e) {
            MapLog.printStackTrace(e);
        }
    }

    /**
     * rotationを設定
     *
     * @param rotation     回転
     * @param screenPixelY 回転の基点
     * @param animate      再描画するかどうか
     */
    public final void rotateAround(final float rotation, final DoublePoint screenPixelY,
            final boolean animate) {
        // Rotates mCenter around the pivot by the change from the current rotation to the new one,
        // then stores the new rotation. The center's polar angle around the pivot is taken in
        // degrees, shifted by that change and turned back into x and y at the same distance.
        // Example: pivot (0,0), center (10,0), rotation 0 to 90 gives angle 90 and a new center
        // near (0,10).
        float rot = MapProjection.normalizeAngle(rotation);
        double dx = (float) (mCenter.x - screenPixelY.x);
        double dy = (float) (mCenter.y - screenPixelY.y);
        double distance = Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // atan2 yields -180..180. The angle is moved into 0..360 before the change is added and
        // the sum normalized.
        if (angle < 0) {
            angle += 360;
        }
        angle = MapProjection.normalizeAngle(angle + (rot - this.rotation));
        double newX = distance * Math.cos(Math.toRadians(angle));
        double newY = distance * Math.sin(Math.toRadians(angle));
        // 回転後のセンターを計算し、セットする。
        mCenter.x = screenPixelY.x + newX;
        mCenter.y = screenPixelY.y + newY;
        this.rotation = rot;
        // 再描画
        if (animate) {
            // The redraw runs only when asked. The compass update and RotateNotifier below still
            // run when animate is false, as long as a view and its controls exist.
            refresh();
        }

        if (mapView == null) {
            return;
        }
        if (mapView.mapControls == null) {
            return;
        }

        // コンパスを回転
        mapView.mapControls.setCompassAngle(this.rotation);
        handler.post(new RotateNotifier(this));
    }

    /**
     * 地図のオフセットを変更します
     *
     * @param offsetX        移動量X
     * @param offsetY        移動量Y
     * @param updateControls コントロール状態の更新
     */
    private void applyOffset(final float offsetX, final float offsetY, final boolean updateControls) {
        // 現在のオフセットをセットします
        offset.x = offsetX;
        offset.y = offsetY;
        // With updateControls set, mapView must be non-null, because its controls are used here
        // without a check.
        if (updateControls) {
            // 再描画します
            refresh();
            // スケールバーのズーム表示を変更します。
            mapView.mapControls.setScalebar();
            // コントロール位置を変更します。
            updateOverlays();
        }
    }

    /**
     * 緯度経度へスクロール
     *
     * @param latLng LatLng
     * @param x      objectX
     * @param y      objectY
     */
    public final void scrollToLatLng(final LatLng latLng, final double x, final double y) {
        // Moves the map so latLng ends up under screen point (x, y). The point is unprojected with
        // the live inverse MVP, rebased by originOffset and scaled to zoomLevel's world units.
        // mCenter then shifts by the gap to latLng's world point times mWorldZoomLevel. Example:
        // if (x, y) maps to world (0.50, 0.30), latLng lies at (0.52, 0.30) and the zoom is 100,
        // mCenter moves by (2, 0).
        Matrix4 projection;
        synchronized (mSharedMatrix) {
            // The shared inverse is copied under its lock, so a concurrent updateViewport cannot
            // change it mid-use.
            projection = new Matrix4(mSharedMatrix);
        }
        DoublePoint worldPoint = new DoublePoint();
        unprojectToWorld((float) x, (float) y, projection, worldPoint);
        DoublePoint center = MapProjection.addOffset(worldPoint.x, worldPoint.y, originOffset.x, originOffset.y);
        MapProjection.scaleToLevel(center.x, center.y, zoomLevel, center);
        DoublePoint point1 = MapProjection.latLngToWorld(latLng);
        double deltaX = point1.x - center.x;
        double deltaY = point1.y - center.y;
        translateCenter(deltaX * mWorldZoomLevel, deltaY * mWorldZoomLevel);
    }

    /**
     * 地図の中心座標をxy平行移動します
     *
     * @param offsetX X座標
     * @param offsetY Y座標
     */
    public final void moveCenterBy(final double offsetX, final double offsetY) {
        // Calls made while isAnimating is true are dropped, not deferred.
        if (isAnimating) {
            return;
        }
        synchronized (mSyncLock) {
            // Offsets are in mCenter's zoom-scaled units, so the bounds below are scaled by
            // mWorldZoomLevel to match.
            mCenter.x += offsetX;
            mCenter.y += offsetY;
            // 地図タイプが世界地図だった場合の処理
            int mapType = mapEngine != null ? mapEngine.renderer.mapSettings.mapType : -1;
            // Map type 6 and clamped maps keep the center inside the bounds on both axes.
            if (mapType == 6) {
                double mapMinWorldX = mMinWorldX * mWorldZoomLevel;
                double mapMaxWorldX = mMaxWorldX * mWorldZoomLevel;
                if (mCenter.x < mapMinWorldX) {
                    mCenter.x = mapMinWorldX;
                } else if (mCenter.x > mapMaxWorldX) {
                    mCenter.x = mapMaxWorldX;
                }
                double mapMinWorldY = mMinWorldY * mWorldZoomLevel;
                double mapMaxWorldY = mMaxWorldY * mWorldZoomLevel;
                if (mCenter.y < mapMinWorldY) {
                    mCenter.y = mapMinWorldY;
                } else if (mCenter.y > mapMaxWorldY) {
                    mCenter.y = mapMaxWorldY;
                }
                // 制限が必要な地図の場合の処理
            } else if (isWorldClamped) {
                double mapMinWorldX = mMinWorldX * mWorldZoomLevel;
                double mapMaxWorldX = mMaxWorldX * mWorldZoomLevel;
                if (mCenter.x < mapMinWorldX) {
                    mCenter.x = mapMinWorldX;
                } else if (mCenter.x > mapMaxWorldX) {
                    mCenter.x = mapMaxWorldX;
                }
                double mapMinWorldY = mMinWorldY * mWorldZoomLevel;
                double mapMaxWorldY = mMaxWorldY * mWorldZoomLevel;
                if (mCenter.y < mapMinWorldY) {
                    mCenter.y = mapMinWorldY;
                } else if (mCenter.y > mapMaxWorldY) {
                    mCenter.y = mapMaxWorldY;
                }
                // それ以外の地図の場合の処理
            } else {
                // With the full -180..180 longitude range, X wraps: below the minimum it gains
                // mapMaxWorldX, above the maximum it loses it. Example: with a scaled maximum of
                // 1000, x = -10 becomes 990 and x = 1010 becomes 10. At most one shift is applied
                // per side per call.
                if (mapMaxLongitude == 180 && mapMinLongitude == -180) {
                    double mapMinWorldX = mMinWorldX * mWorldZoomLevel;
                    double mapMaxWorldX = mMaxWorldX * mWorldZoomLevel;
                    if (mCenter.x < mapMinWorldX) {
                        mCenter.x += mapMaxWorldX;
                    }
                    if (mCenter.x > mapMaxWorldX) {
                        mCenter.x -= mapMaxWorldX;
                    }
                } else {
                    // A narrower longitude range clamps X instead of wrapping it.
                    double mapMinWorldX = mMinWorldX * mWorldZoomLevel;
                    double mapMaxWorldX = mMaxWorldX * mWorldZoomLevel;
                    if (mCenter.x < mapMinWorldX) {
                        mCenter.x = mapMinWorldX;
                    }
                    if (mCenter.x > mapMaxWorldX) {
                        mCenter.x = mapMaxWorldX;
                    }
                }
                // Y is clamped in this branch as well, never wrapped.
                double mapMinWorldY = mMinWorldY * mWorldZoomLevel;
                if (mCenter.y < mapMinWorldY) {
                    mCenter.y = mapMinWorldY;
                }
                double mapMaxWorldY = mMaxWorldY * mWorldZoomLevel;
                if (mCenter.y > mapMaxWorldY) {
                    mCenter.y = mapMaxWorldY;
                }
            }
        }
    }

    /**
     * 画面座標を地表面(z=0)上の座標に変換します
     *
     * @param screenX 画面X座標
     * @param screenY 画面Y座標
     * @param point   変換結果
     * @param angle   回転角度
     */
    private void screenToWorld(final double screenX, final double screenY, final DoublePoint point,
            final float angle) {
        // Casts a ray from the camera through the screen point on the near plane and intersects it
        // with the ground plane z=0, giving the world point under a finger. Offsets from the view
        // center are scaled by perspectiveScale, converted to dp and flipped on Y, matching how
        // updateViewport sizes the frustum. While the view has no size, point is left unchanged.
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width != 0 && height != 0) {
            double dx = screenX - width / 2.0;
            double dy = screenY - height / 2.0;
            synchronized (mTransformStack) {
                // The camera position is copied under the transform stack's lock, because
                // updateViewport rebuilds the stack under that lock.
                mTransformStack.copyCameraPosition(cameraPosition);
            }
            double scaledX = dx * perspectiveScale;
            double scaledY = dy * perspectiveScale;
            double planeX = scaledX / MapView.displayMetrics.scaledDensity;
            double planeY = scaledY / MapView.displayMetrics.scaledDensity * -1.0;
            // 視線方向
            viewDirection.x = -cameraPosition.x;
            viewDirection.y = -cameraPosition.y;
            viewDirection.z = -cameraPosition.z;
            viewDirection.normalize();
            float near = nearDistance;
            double nearX = cameraPosition.x + viewDirection.x * near;
            double nearY = cameraPosition.y + viewDirection.y * near;
            double nearZ = cameraPosition.z + viewDirection.z * near;
            // The right vector is the screen X axis turned by -angle in the ground plane. Up is
            // right × view direction, normalized.
            double radians = Math.toRadians(-angle);
            rightVector.x = Math.cos(radians);
            rightVector.y = Math.sin(radians);
            rightVector.z = 0.0;
            Vector3.cross(rightVector, viewDirection, upVector);
            upVector.normalize();
            // The target lies on the near plane, offset along right and up by the dp distances.
            double targetX = rightVector.x * planeX + nearX + upVector.x * planeY;
            double targetY = rightVector.y * planeX + nearY + upVector.y * planeY;
            double targetZ = rightVector.z * planeX + nearZ + upVector.z * planeY;
            double rayX = targetX - cameraPosition.x;
            double rayY = targetY - cameraPosition.y;
            double rayZ = targetZ - cameraPosition.z;
            // 視線とz=0平面との交点
            double t = (0.0 - cameraPosition.z) / rayZ;
            if (point != null) {
                point.x = cameraPosition.x + rayX * t;
                point.y = cameraPosition.y + rayY * t;
                // Y is negated on output, the same flip updateViewport applies between mCenter.y
                // and the local frame.
                point.y *= -1.0;
            }
        }
    }

    /**
     * ズーム値を設定します
     *
     * @param zoom    ズーム値
     * @param refresh 再描画するかどうか
     */
    public final void setZoom(double zoom, final boolean refresh) {
        // Exactly 0.25 is nudged to 0.2501 before clamping.
        if (zoom == 0.25) {
            zoom += 0.0001;
        }
        // Clamping to [minWorldZoom, maxWorldZoom] posts MinZoomNotifier or MaxZoomNotifier only
        // on the first clamped call. One flag covers both ends, and any in-range zoom clears it.
        if (zoom < minWorldZoom) {
            zoom = minWorldZoom;
            if (!zoomLimitReached) {
                zoomLimitReached = true;
                handler.post(new MinZoomNotifier(this));
            }
        } else if (zoom > maxWorldZoom) {
            zoom = maxWorldZoom;
            if (!zoomLimitReached) {
                zoomLimitReached = true;
                handler.post(new MaxZoomNotifier(this));
            }
        } else {
            zoomLimitReached = false;
        }
        // mCenter is scaled by the zoom ratio so it keeps pointing at the same world spot. Going
        // from zoom 2 to 4 turns (300, 120) into (600, 240).
        if (mWorldZoomLevel != zoom) {
            double ratio = zoom / mWorldZoomLevel;
            mWorldZoomLevel = zoom;
            mCenter.x *= ratio;
            mCenter.y *= ratio;
        }
        scaleLevel = MapRenderer.scaleLevelOf(mWorldZoomLevel);
        // zoomLevel is floor(log base ZOOM_BASE of zoom) + 1. For example, with a base of 2, a
        // zoom of 5 gives log 2.32, so level 3, levelScale 4 and zoomScale 1.25.
        setZoomLevel((int) Math.floor(MathUtil.logBase(MapConfig.ZOOM_BASE, zoom) + 1.0));
        // zoomScale is recomputed here because setZoomLevel returns early when the level is
        // unchanged and would leave it stale.
        zoomScale = zoom / levelScale;
        if (refresh) {
            // With refresh set, mapView must be non-null.
            mapView.mapControls.setScalebar();
            refresh();
        }
    }

    /**
     * ズームレベルを設定します
     *
     * @param level ズームレベル
     */
    private void setZoomLevel(int level) {
        // Levels are held in [1, maxZoomLevel]. A zoom beyond that range shows up as a larger or
        // smaller zoomScale instead.
        if (level <= 0) {
            level = 1;
        } else if (level > maxZoomLevel) {
            level = maxZoomLevel;
        }
        // An unchanged level returns early, leaving levelScale and zoomScale as they were.
        if (zoomLevel == level) {
            return;
        }
        mZoomState.level = level;
        zoomLevel = level;
        // levelScale is ZOOM_BASE^(level - 1), the zoom at which this level starts.
        levelScale = Math.pow(MapConfig.ZOOM_BASE, zoomLevel - 1);
        zoomScale = mWorldZoomLevel / levelScale;
    }

    /**
     * 投影行列・モデルビュー行列を更新し、描画位置を設定します
     *
     * @param render 描画を要求するかどうか
     */
    public final void updateViewport(final boolean render) {
        // Rebuilds every camera matrix from the current center, zoom, offset, tilt and rotation.
        // It then publishes a snapshot into drawPosition, unless the inverse MVP is singular or
        // updateBounds stops it. With render set, it also runs deferred overlay updates and wakes
        // the render thread. Nothing happens while the view has no width or height.
        if (mapView == null) {
            return;
        }
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Sizes are converted to dp so the camera geometry does not depend on screen density.
        viewWidthDp = width / MapView.displayMetrics.scaledDensity;
        viewHeightDp = height / MapView.displayMetrics.scaledDensity;
        // The camera sits where the longer side in dp just fills the field of view: distance =
        // (longer side / 2) / tan(fovHalfAngle). For a 360 by 640 dp view, that is 320 /
        // tan(fovHalfAngle).
        this.cameraDistance = (float) (Math.max(viewWidthDp, viewHeightDp) / 2.0F / Math.tan(fovHalfAngle));
        nearDistance = this.cameraDistance * perspectiveScale;
        // The frustum gets drawFarDistance before it is recomputed below, so it holds the value
        // from the previous call.
        viewFrustum.farDistance = drawFarDistance;
        // Tilt limits over 45 use a far distance from MapConfig.TILT_FAR_FACTOR and a draw
        // distance fixed at a multiple of cameraDistance. Otherwise the far plane is 20000 beyond
        // the camera, and drawing stops 2.5 percent of the way there.
        if (maxTilt > 45.0F) {
            farDistance = (float) Math.sqrt(MapConfig.TILT_FAR_FACTOR / maxTilt * 2.0 * Math.cos(fovHalfAngle)
                    * Math.cos(fovHalfAngle) / Math.sin(fovHalfAngle * 2.0));
            drawFarDistance = this.cameraDistance * 2.4115775F;
        } else {
            farDistance = this.cameraDistance + 20000.0F;
            drawFarDistance = this.cameraDistance + (farDistance - this.cameraDistance) * 0.025F;
        }
        Matrix.setIdentityM(mProjectionMatrix.values, 0);
        // The frustum window is the view in dp scaled by perspectiveScale, matching the near plane
        // at cameraDistance × perspectiveScale; screenShift moves it off center. For 360 by 640 dp
        // and no shift: left -142.2, right 142.2, bottom -252.8, top 252.8.
        float frustumWidth = viewWidthDp * perspectiveScale;
        float frustumHeight = viewHeightDp * perspectiveScale;
        float shiftX = screenShift.x / MapView.displayMetrics.scaledDensity * perspectiveScale;
        float shiftY = screenShift.y / MapView.displayMetrics.scaledDensity * perspectiveScale;
        float left = -frustumWidth / 2.0F - shiftX;
        float right = frustumWidth / 2.0F - shiftX;
        float top = frustumHeight / 2.0F - shiftY;
        float bottom = -frustumHeight / 2.0F - shiftY;
        // Both projections share this window. One reaches farDistance and backs the frustum tests
        // and unprojection; the other reaches drawFarDistance and backs drawing.
        mProjectionMatrix.setFrustum(left, right, bottom, top, nearDistance, farDistance);
        mDrawProjectionMatrix.setFrustum(left, right, bottom, top, nearDistance, drawFarDistance);
        viewWidth = width;
        viewHeight = height;

        double currentScale = zoomScale;
        float tiltRadians = (float) (tilt * 3.141592653589793 / 180.0);
        float rotationRadians = -(float) (MapProjection.toDrawAngle(rotation) * 3.141592653589793 / 180.0);
        // mCenter is read under mSyncLock, so a concurrent drag or pinch cannot change it between
        // these lines.
        synchronized (mTransformStack) {
            synchronized (mSyncLock) {
                // Local center: mCenter divided by zoomScale, with Y negated, so local Y runs
                // opposite to mCenter.y.
                mLocalCenter.x = mCenter.x / zoomScale;
                mLocalCenter.y = -mCenter.y / zoomScale;
                viewFrustum.setCenter(mCenter.x / mWorldZoomLevel, -mCenter.y / mWorldZoomLevel);
                // splitOrigin cuts the local center into originOffset and mOriginRemainder. Only
                // the remainder enters the float matrices, and callers add originOffset back after
                // unprojecting.
                MapProjection.splitOrigin(mLocalCenter.x, mLocalCenter.y, originOffset, mOriginRemainder);
            }
            // The view is built in this order: camera distance, screen offset, tilt, rotation,
            // then the remainder translation scaled back by zoomScale.
            mTransformStack.lookFrom(this.cameraDistance);
            // offsetDelta is offset in dp, with screenShift taken off X.
            offsetDelta.x = (offset.x - screenShift.x) / MapView.displayMetrics.scaledDensity;
            offsetDelta.y = offset.y / MapView.displayMetrics.scaledDensity;
            mTransformStack.translate(-offsetDelta.x, -offsetDelta.y);
            mTransformStack.rotate(1.0F, 0.0F, tiltRadians);
            mTransformStack.rotate(0.0F, 1.0F, rotationRadians);
            mScaledRemainder.x = mOriginRemainder.x * zoomScale;
            mScaledRemainder.y = mOriginRemainder.y * zoomScale;
            mTransformStack.translate((float) mScaledRemainder.x, (float) mScaledRemainder.y);
            Matrix.setIdentityM(mViewMatrix.values, 0);
            mTransformStack.getMatrix(mViewMatrix);
            // The model matrix is a uniform scale by zoomScale, so the model-view maps level-local
            // units into camera space.
            Matrix.setIdentityM(mScaleMatrix.values, 0);
            float scale = (float) currentScale;
            mScaleMatrix.values[0] = scale;
            mScaleMatrix.values[5] = scale;
            mScaleMatrix.values[10] = scale;
            Matrix.setIdentityM(mModelViewMatrix.values, 0);
            Matrix.multiplyMM(mModelViewMatrix.values, 0, mViewMatrix.values, 0, mScaleMatrix.values, 0);
            // invertM reads from temp, a copy, so source and destination arrays are distinct.
            System.arraycopy(mModelViewMatrix.values, 0, mModelViewMatrix.temp, 0, mModelViewMatrix.values.length);
            Matrix.invertM(mInverseModelViewMatrix.values, 0, mModelViewMatrix.temp, 0);
            // 投影行列 × モデルビュー行列
            float[] mvp = mMvpMatrix.values;
            float[] proj = mProjectionMatrix.values;
            float[] mv = mModelViewMatrix.values;
            mvp[0] = proj[0] * mv[0] + proj[4] * mv[1] + proj[8] * mv[2] + proj[12] * mv[3];
            mvp[1] = proj[1] * mv[0] + proj[5] * mv[1] + proj[9] * mv[2] + proj[13] * mv[3];
            mvp[2] = proj[2] * mv[0] + proj[6] * mv[1] + proj[10] * mv[2] + proj[14] * mv[3];
            mvp[3] = proj[3] * mv[0] + proj[7] * mv[1] + proj[11] * mv[2] + proj[15] * mv[3];
            mvp[4] = proj[0] * mv[4] + proj[4] * mv[5] + proj[8] * mv[6] + proj[12] * mv[7];
            mvp[5] = proj[1] * mv[4] + proj[5] * mv[5] + proj[9] * mv[6] + proj[13] * mv[7];
            mvp[6] = proj[2] * mv[4] + proj[6] * mv[5] + proj[10] * mv[6] + proj[14] * mv[7];
            mvp[7] = proj[3] * mv[4] + proj[7] * mv[5] + proj[11] * mv[6] + proj[15] * mv[7];
            mvp[8] = proj[0] * mv[8] + proj[4] * mv[9] + proj[8] * mv[10] + proj[12] * mv[11];
            mvp[9] = proj[1] * mv[8] + proj[5] * mv[9] + proj[9] * mv[10] + proj[13] * mv[11];
            mvp[10] = proj[2] * mv[8] + proj[6] * mv[9] + proj[10] * mv[10] + proj[14] * mv[11];
            mvp[11] = proj[3] * mv[8] + proj[7] * mv[9] + proj[11] * mv[10] + proj[15] * mv[11];
            mvp[12] = proj[0] * mv[12] + proj[4] * mv[13] + proj[8] * mv[14] + proj[12] * mv[15];
            mvp[13] = proj[1] * mv[12] + proj[5] * mv[13] + proj[9] * mv[14] + proj[13] * mv[15];
            mvp[14] = proj[2] * mv[12] + proj[6] * mv[13] + proj[10] * mv[14] + proj[14] * mv[15];
            mvp[15] = proj[3] * mv[12] + proj[7] * mv[13] + proj[11] * mv[14] + proj[15] * mv[15];
            // The inverse MVP is written under mSharedMatrix's lock because readers copy it under
            // the same lock. If the matrix is singular, the method logs and returns, leaving the
            // frustum, drawPosition and render request as they were after the previous call.
            synchronized (mSharedMatrix) {
                System.arraycopy(mMvpMatrix.values, 0, mMvpMatrix.temp, 0, mMvpMatrix.values.length);
                if (!Matrix.invertM(mSharedMatrix.values, 0, mMvpMatrix.temp, 0)) {
                    Log.e("YMK_LOG",
                            "\u7570\u5e38\u306a\u30e2\u30c7\u30eb\u30d3\u30e5\u30fc\u6295\u5f71\u884c\u5217\u691c\u51fa\u63cf\u753b\u66f4\u65b0\u305b\u305a\u306breturn "
                            + mMvpMatrix + " " + Thread.currentThread().getName() + " " + MapLog.getStackInfo());
                    return;
                }
            }
            viewFrustum.setMvpMatrix(mMvpMatrix);
            Matrix.multiplyMM(mDrawMvpMatrix.values, 0, mDrawProjectionMatrix.values, 0, mModelViewMatrix.values, 0);
            viewFrustum.setDrawMvpMatrix(mDrawMvpMatrix);
            // 地平線が見えるかどうかの判定
            double farHorizonAngle = Math.atan2(farDistance - this.cameraDistance, farDistance * Math.tan(fovHalfAngle));
            double drawHorizonAngle = Math.atan2(drawFarDistance - this.cameraDistance,
                    drawFarDistance * Math.tan(fovHalfAngle));
            horizonVisible = farHorizonAngle < tiltRadians;
            boolean drawHorizonVisible;
            if (drawHorizonAngle < tiltRadians) {
                drawHorizonVisible = true;
            } else {
                drawHorizonVisible = false;
            }
            // A true result from updateBounds ends the update before the view circle, drawPosition
            // and render request.
            if (viewFrustum.updateBounds(horizonVisible, drawHorizonVisible, originOffset.x, originOffset.y)) {
                return;
            }
            // The frustum is out of range when its level bounds pass below 0 or beyond
            // levelExtents for the current zoomLevel.
            if (!(viewFrustum.levelBounds.minX < 0.0)
                    && !(viewFrustum.levelBounds.maxX > MapProjection.levelExtents[zoomLevel])) {
                viewFrustum.outOfRange = false;
            } else {
                viewFrustum.outOfRange = true;
            }
            // Depth of visible ground in level units. With the horizon in view it is the ground
            // run out to the far plane, (far - camera) / sin(tilt) / scale. Otherwise it is the
            // camera height times the tangent gap across the upper half of the field of view, over
            // scale. Because horizonVisible is false at zero tilt, the sine in the first branch is
            // never zero.
            double visibleDepth;
            if (horizonVisible) {
                visibleDepth = (farDistance - this.cameraDistance) / Math.sin(tiltRadians) / currentScale;
            } else {
                visibleDepth = mTransformStack.getCameraPosition().z
                        * (Math.tan(tiltRadians + fovHalfAngle) - Math.tan(tiltRadians)) / currentScale;
            }
            double halfWidth = viewWidthDp / 2.0 / currentScale;
            // The view circle's radius covers that depth and half the width: sqrt(depth² +
            // halfWidth²). For a depth of 400 and half width of 300, it is 500.
            double radius = Math.sqrt(visibleDepth * visibleDepth + halfWidth * halfWidth);
            Matrix4 inverse;
            synchronized (mSharedMatrix) {
                inverse = new Matrix4(mSharedMatrix);
            }
            // The screen center is unprojected to center the circle. If it lies beyond the
            // horizon, mLocalCenter keeps the value set above, which is already in full local
            // units.
            if (unprojectToWorld(viewWidth * 0.5F, viewHeight * 0.5F, inverse, mLocalCenter)) {
                mLocalCenter.x += originOffset.x;
                mLocalCenter.y += originOffset.y;
            }
            float drawAngle = MapProjection.toDrawAngle(rotation);
            viewCircle.setCircle(mLocalCenter.x, mLocalCenter.y, radius);
            viewCircle.originX = originOffset.x;
            viewCircle.originY = originOffset.y;
            viewCircle.angle = drawAngle;
            // The snapshot is written under drawPosition's lock, the same lock getWorldPoint and
            // toLatLng read it under, and updated marks it fresh for the renderer.
            synchronized (drawPosition) {
                drawPosition.rotation = drawAngle;
                drawPosition.tilt = tilt;
                drawPosition.cameraDistance = this.cameraDistance;
                drawPosition.scaleLevel = scaleLevel;
                drawPosition.zoomLevel = zoomLevel;
                drawPosition.zoomScale = (float) currentScale;
                drawPosition.farDistance = farDistance;
                drawPosition.drawHorizonVisible = drawHorizonVisible;
                drawPosition.horizonVisible = horizonVisible;
                System.arraycopy(mViewMatrix.values, 0, drawPosition.viewMatrix.values, 0, mViewMatrix.values.length);
                System.arraycopy(mModelViewMatrix.values, 0, drawPosition.modelViewMatrix.values, 0,
                        mModelViewMatrix.values.length);
                System.arraycopy(mProjectionMatrix.values, 0, drawPosition.projectionMatrix.values, 0,
                        mProjectionMatrix.values.length);
                System.arraycopy(mMvpMatrix.values, 0, drawPosition.mvpMatrix.values, 0, mMvpMatrix.values.length);
                System.arraycopy(mSharedMatrix.values, 0, drawPosition.inverseMvpMatrix.values, 0,
                        mSharedMatrix.values.length);
                drawPosition.origin.x = originOffset.x;
                drawPosition.origin.y = originOffset.y;
                drawPosition.viewCircle.copyFrom(viewCircle);
                drawPosition.frustum.copyFrom(viewFrustum);
                drawPosition.tileArea.update(viewCircle, 1);
                drawPosition.updated = true;
            }
        }
        if (render) {
            // Overlay updates skipped while the view had no size are run now.
            if (pendingRefresh) {
                pendingRefresh = false;
                updateOverlays();
            }
            mapEngine.setDrawPosision(drawPosition);
            MapEngine engine = mapEngine;
            MapRenderer.RenderSignal signal = engine.renderer.renderSignal;
            // The render signal is set and notified under its lock so a waiting render loop wakes,
            // then the engine is asked to render.
            synchronized (signal.lock) {
                signal.requested = true;
                signal.lock.notify();
            }
            engine.requestRender();
        }
    }

    /**
     * 指定した回転でモデルビュー投影行列を計算して、viewMatrixにセットします。
     *
     * @param args       回転角度
     * @param viewMatrix 行列
     */
    private void buildViewMatrix(final float args, final Matrix4 viewMatrix) {
        // 移動・拡大・回転からモデルビュー投影行列を作ります
        TransformStack viewTransformStack = new TransformStack();
        // Builds projection × view × scale for the given rotation with zero tilt into viewMatrix;
        // computeFitZoom uses it to place points on an untilted screen. Unlike updateViewport, it
        // translates by the rounded full local center rather than a remainder.
        viewTransformStack.lookFrom(this.cameraDistance);
        // With no offsetDelta, the method returns before writing viewMatrix, leaving its contents
        // unchanged.
        if (offsetDelta == null) {
            return;
        }
        // 移動
        viewTransformStack.translate(-this.offsetDelta.x, -this.offsetDelta.y);
        float angleZ = -(float) (MapProjection.toDrawAngle(args) * 3.141592653589793 / 180.0);
        // 回転を適用します
        viewTransformStack.rotate(1.0F, 0.0F, 0.0F);
        viewTransformStack.rotate(0.0F, 1.0F, angleZ);
        DoublePoint position = new DoublePoint();
        position.x = MapProjection.roundCoordinate(mCenter.x / zoomScale);
        position.y = MapProjection.roundCoordinate(-mCenter.y / zoomScale);
        viewTransformStack.translate((float) (position.x * zoomScale), (float) (position.y * zoomScale));
        // スタックから変形行列を取り出します
        Matrix4 viewMatix = new Matrix4();
        viewTransformStack.getMatrix(viewMatix);
        // viewMatrixを単位行列にしてズーム拡大のみをセット
        Matrix.setIdentityM(viewMatrix.values, 0);
        float scaleX = (float) zoomScale;
        float scaleY = (float) zoomScale;
        float scaleZ = (float) zoomScale;
        viewMatrix.values[0] = scaleX;
        viewMatrix.values[5] = scaleY;
        viewMatrix.values[10] = scaleZ;
        // 変形行列と投影行列を適用します
        Matrix.multiplyMM(viewMatrix.values, 0, viewMatix.values, 0, viewMatrix.values, 0);
        Matrix.multiplyMM(viewMatrix.values, 0, mProjectionMatrix.values, 0, viewMatrix.values, 0);
    }

    /**
     * 画面座標をワールド座標に変換
     *
     * @param screenX          scrx
     * @param screenY          scry
     * @param projectionMatrix 投影行列の逆行列
     * @param point            変換結果
     *
     * @return 変換が成功したかどうか
     */
    private boolean unprojectToWorld(final float screenX, final float screenY, final Matrix4 projectionMatrix,
            final DoublePoint point) {
        // 画面変換
        if (!MapProjection.unproject(screenX, screenY, viewWidth, viewHeight, projectionMatrix, point)) {
            // Unprojects a screen point through the given inverse MVP into origin-relative level
            // units. False means the unprojection failed or, with the horizon visible, the point
            // lies on the wrong side of the frustum's sixth plane.
            return false;
        }
        // 地平線より奥の点は無効
        if (horizonVisible) {
            ViewFrustum frustm = viewFrustum;
            float x = (float) point.x;
            float y = (float) point.y;
            Plane f = frustm.planes[5];
            if (-f.distance + f.normal.x * x + f.normal.y * y < 0.0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 画面座標からワールド座標を算出
     *
     * @param screenX scrx
     * @param screenY scry
     * @return ワールド座標
     */
    public final DoublePoint getWorldPoint(final double screenX, final double screenY) {
        // Uses the published drawPosition rather than the live matrices, so results match the last
        // frame handed to the renderer. The result is in world units at that snapshot's zoom
        // level.
        Matrix4 projection;
        int zoom;
        DoublePoint origin;
        synchronized (drawPosition) {
            projection = new Matrix4(drawPosition.inverseMvpMatrix);
            zoom = drawPosition.zoomLevel;
            origin = new DoublePoint(drawPosition.origin.x, drawPosition.origin.y);
        }
        return unprojectWithZoom((float) screenX, (float) screenY, projection, origin, zoom);
    }

    /**
     * ズームに応じて画面座標からワールド座標を算出
     *
     * @param screenX    scrx
     * @param screenY    scry
     * @param projection 投影
     * @param refPos     代表点
     * @param zoom       ズーム
     * @return ワールド座標
     */
    private DoublePoint unprojectWithZoom(final float screenX, final float screenY,
            final Matrix4 projection, final DoublePoint refPos, final int zoom) {
        // Adds the reference origin back in double precision and scales the point to the given
        // level's world units.
        DoublePoint worldPoint = new DoublePoint();
        unprojectToWorld(screenX, screenY, projection, worldPoint);
        DoublePoint worldPos = MapProjection.addOffset(worldPoint.x, worldPoint.y, refPos.x, refPos.y);
        MapProjection.scaleToLevel(worldPos.x, worldPos.y, zoom, worldPos);
        return worldPos;
    }

    /**
     * 画面座標からワールド座標を算出(ズーム換算)
     *
     * @param screenX scrX
     * @param screenY scrY
     * @return ワールド座標
     */
    public final DoublePoint toWorldPoint(final double screenX, final double screenY) {
        // Returns world units in mCenter's frame divided by mWorldZoomLevel, with Y negated. Local
        // units are multiplied by zoomScale and divided by mWorldZoomLevel, undoing
        // updateViewport's mCenter / zoomScale. At zoomScale 1.25 and zoom 5, local (400, -80)
        // becomes (100, -20).
        Matrix4 projection;
        synchronized (mSharedMatrix) {
            projection = new Matrix4(mSharedMatrix);
        }
        DoublePoint worldPoint = new DoublePoint();
        unprojectToWorld((float) screenX, (float) screenY, projection, worldPoint);
        // 原点からの仮のワールドにする
        DoublePoint result = MapProjection.addOffset(worldPoint.x, worldPoint.y, originOffset.x, originOffset.y);
        result.x *= zoomScale;
        result.y *= zoomScale;
        result.x /= mWorldZoomLevel;
        result.y /= mWorldZoomLevel;
        return result;
    }

    /**
     * 指定した回転で画面座標を緯度経度に変換
     *
     * @param screenX スクリーンX座標
     * @param screenY スクリーンY座標
     * @param angle   回転
     *
     * @return 変換したLatLng
     */
    private LatLng toLatLng(final float screenX, final float screenY, final float angle) {
        // Builds an inverse MVP for the given rotation, with zero tilt, around the current center,
        // then unprojects the screen point with drawPosition's origin and level. It recomputes the
        // zoom level from mWorldZoomLevel with the same nudge and clamps as setZoom and
        // setZoomLevel, and writes that level into zoomLevel and mZoomState.level.
        Matrix4 projectionMatrix = new Matrix4();
        Matrix4 projection = projectionMatrix;
        LatLng position = MapProjection.worldToLatLng(mCenter.x / mWorldZoomLevel, mCenter.y / mWorldZoomLevel);
        double worldZoomLevel = mWorldZoomLevel;
        TransformStack viewTransformStack = new TransformStack();
        viewTransformStack.lookFrom(this.cameraDistance);
        // With no offsetDelta, the matrix stays as newly constructed.
        if (offsetDelta != null) {
            viewTransformStack.translate(-offsetDelta.x, -offsetDelta.y);
            float angleZ = -(float) (MapProjection.toDrawAngle(angle) * 3.141592653589793 / 180.0);
            viewTransformStack.rotate(1.0F, 0.0F, 0.0F);
            viewTransformStack.rotate(0.0F, 1.0F, angleZ);
            DoublePoint world = MapProjection.toZoomedWorld(position.latitude, position.longitude, worldZoomLevel);
            // ズーム値を範囲内に補正
            if (worldZoomLevel == 0.25) {
                worldZoomLevel += 0.0001;
            }
            if (worldZoomLevel < minWorldZoom) {
                worldZoomLevel = minWorldZoom;
            } else if (worldZoomLevel > maxWorldZoom) {
                worldZoomLevel = maxWorldZoom;
            }
            int level = (int) Math.floor(MathUtil.logBase(MapConfig.ZOOM_BASE, worldZoomLevel) + 1.0);
            if (level <= 0) {
                level = 1;
            } else if (level > maxZoomLevel) {
                level = maxZoomLevel;
            }
            mZoomState.level = level;
            zoomLevel = level;
            // scale is the zoomScale for the recomputed level.
            double scale = worldZoomLevel / Math.pow(MapConfig.ZOOM_BASE, zoomLevel - 1);
            DoublePoint local = new DoublePoint();
            local.x = MapProjection.roundCoordinate(world.x / scale);
            local.y = MapProjection.roundCoordinate(-world.y / scale);
            viewTransformStack.translate((float) (local.x * scale), (float) (local.y * scale));
            Matrix4 viewMatix = new Matrix4();
            viewTransformStack.getMatrix(viewMatix);
            Matrix.setIdentityM(projectionMatrix.values, 0);
            projectionMatrix.values[0] = (float) scale;
            projectionMatrix.values[5] = (float) scale;
            projectionMatrix.values[10] = (float) scale;
            Matrix.multiplyMM(projectionMatrix.values, 0, viewMatix.values, 0, projectionMatrix.values, 0);
            Matrix.multiplyMM(projectionMatrix.values, 0, mProjectionMatrix.values, 0, projectionMatrix.values, 0);
            // 逆行列を取得します
            System.arraycopy(projectionMatrix.values, 0, projectionMatrix.temp, 0, projectionMatrix.values.length);
            Matrix.invertM(projectionMatrix.values, 0, projectionMatrix.temp, 0);
        }
        int zoom;
        DoublePoint origin;
        // Origin and level come from the snapshot, read under its lock.
        synchronized (drawPosition) {
            zoom = drawPosition.zoomLevel;
            origin = new DoublePoint(drawPosition.origin.x, drawPosition.origin.y);
        }
        DoublePoint point = unprojectWithZoom(screenX, screenY, projection, origin, zoom);
        return MapProjection.worldToLatLng(point.x, point.y);
    }

    /**
     * 画面座標を緯度経度に変換
     *
     * @param screenX スクリーンX座標
     * @param screenY スクリーンY座標
     * @param latlng  変換結果
     * @return 変換に成功したかどうか
     */
    private boolean screenToLatLng(final float screenX, final float screenY, final LatLng latlng) {
        // Returns false for points beyond the horizon, so taps and long presses there produce no
        // callbacks. Otherwise it writes the latitude and longitude into latlng.
        Matrix4 projection;
        synchronized (mSharedMatrix) {
            projection = new Matrix4(mSharedMatrix);
        }
        DoublePoint worldPoint = new DoublePoint();
        if (!unprojectToWorld(screenX, screenY, projection, worldPoint)) {
            return false;
        }
        DoublePoint center = MapProjection.addOffset(worldPoint.x, worldPoint.y, originOffset.x, originOffset.y);
        MapProjection.scaleToLevel(center.x, center.y, zoomLevel, center);
        MapProjection.worldToLatLngInto(center.x, center.y, latlng);
        return true;
    }

    /**
     * 地図範囲を作成
     *
     * @param location     LatLngのリスト
     * @param rotation     回転
     * @param minZoomLevel 最小ズーム
     * @param maxZoomLevel 最大ズーム
     *
     * @return 地図範囲
     */
    public static MapBounds createRoute(final ArrayList location, final float rotation,
            final double minZoomLevel, final double maxZoomLevel) {
        // Wraps the points in a MapBounds; rotation and the zoom limits travel with them to
        // computeFitZoom.
        return new MapBounds(location, rotation, minZoomLevel, maxZoomLevel);
    }

    /**
     * 地図範囲を全体表示できるズーム値を返す
     *
     * @param bound   地図範囲
     * @param mapSize マップのサイズ
     *
     * @return ズーム値
     */
    public final double calculateFitZoom(final MapBounds bound, final Rect mapSize) {
        // Both center outputs are discarded; only the zoom is returned.
        return computeFitZoom(bound, mapSize, new LatLng(), new LatLng());
    }

    /**
     * 地図を全体表示できるズーム値を計算。
     *
     * @param bound            地図範囲
     * @param mapSize          マップのサイズ
     * @param centerLatLng     画面上の範囲の中央の緯度経度(出力)
     * @param areaCenterLatLng 緯度経度範囲の中心(出力)
     * @return ズーム値
     */
    private double computeFitZoom(final MapBounds bound, final Rect mapSize,
            final LatLng centerLatLng, final LatLng areaCenterLatLng) {
        // Projects each point to the screen at the bound's rotation without tilt, takes their
        // pixel bounding box, and scales the current zoom by how much that box must grow to fill
        // mapSize. The box's pixel center is unprojected into centerLatLng, and the midpoint of
        // the raw latitude/longitude box goes into areaCenterLatLng.
        Matrix4 projectionMatrix = new Matrix4();
        buildViewMatrix(bound.rotation, projectionMatrix);
        Matrix4 inverseMatrix = new Matrix4(projectionMatrix);
        Matrix4 viewMatrix = inverseMatrix;
        // The copy of the forward matrix is inverted through temp for the unprojection below.
        System.arraycopy(inverseMatrix.values, 0, viewMatrix.temp, 0, viewMatrix.values.length);
        Matrix.invertM(viewMatrix.values, 0, viewMatrix.temp, 0);
        DoubleRect latLngBounds = new DoubleRect();
        DoubleRect pixelBounds = new DoubleRect();
        FloatPoint pixelOffset = new FloatPoint();
        DoublePoint worldScreen = new DoublePoint();
        List points = bound.points;
        final int size = points.size();
        for (int i = 0; i < size; i++) {
            LatLng p = (LatLng) points.get(i);
            latLngBounds.include(p.latitude, p.longitude);
            // Points are converted to origin-relative local units at the current zoomLevel, the
            // frame the matrix expects.
            MapProjection.latLngToLocal(p, zoomLevel, originOffset.x, originOffset.y, pixelOffset);
            MapProjection.worldToScreen(pixelOffset.x, pixelOffset.y, viewWidth, viewHeight,
                    projectionMatrix, worldScreen);
            pixelBounds.include(worldScreen.x, worldScreen.y);
        }

        double dx = pixelBounds.maxX - pixelBounds.minX;
        double dy = pixelBounds.maxY - pixelBounds.minY;
        // Example: a 400 by 200 px box and an 800 by 800 mapSize give min(2, 4) = 2, so the zoom
        // doubles. A single point or a line of points makes a side zero and its ratio infinite, so
        // the other side decides; if both are zero, the maximum zoom wins.
        double scale = Math.min(mapSize.width() / dx, mapSize.height() / dy);
        // A limit of -1 means unset and is replaced with the controller's limit, which writes into
        // the caller's bound.
        if (bound.minZoom == -1.0) {
            bound.minZoom = minWorldZoom;
        }
        if (bound.maxZoom == -1.0) {
            bound.maxZoom = maxWorldZoom;
        }
        double fitZoom = mWorldZoomLevel * scale;
        // 上限・下限チェック
        if (bound.maxZoom < fitZoom) {
            fitZoom = bound.maxZoom;
        } else if (bound.minZoom > fitZoom) {
            fitZoom = bound.minZoom;
        }
        DoublePoint pixl = new DoublePoint();
        MapProjection.unproject((float) (pixelBounds.minX * 0.5 + pixelBounds.maxX * 0.5),
                (float) (pixelBounds.minY * 0.5 + pixelBounds.maxY * 0.5), viewWidth, viewHeight, viewMatrix, pixl);
        DoublePoint plain = MapProjection.addOffset(pixl.x, pixl.y, originOffset.x, originOffset.y);
        MapProjection.scaleToLevel(plain.x, plain.y, zoomLevel, plain);
        LatLng center = MapProjection.worldToLatLng(plain.x, plain.y);
        centerLatLng.setLatLng(center.latitude, center.longitude);
        // latLngBounds holds latitude on X and longitude on Y, matching include(latitude,
        // longitude), so this LatLng is the latitude and longitude midpoints.
        LatLng corner = new LatLng(latLngBounds.minX * 0.5 + latLngBounds.maxX * 0.5,
                latLngBounds.minY * 0.5 + latLngBounds.maxY * 0.5);
        areaCenterLatLng.setLatLng(corner.latitude, corner.longitude);
        return fitZoom;
    }

    /**
     * 地図を全体表示。
     *
     * @param bounds  表示したい領域
     * @param mapSize マップのサイズ
     */
    public final void zoomToFit(final MapBounds bounds, final Rect mapSize) {
        // Applies the fit at once: rotate in place, set the zoom, rebuild the matrices without
        // drawing, then scroll the computed center under mapSize's center. updateViewport must run
        // before scrollToLatLng, which unprojects with the live inverse matrix.
        int width = mapSize.centerX();
        int height = mapSize.centerY();
        LatLng latlng = new LatLng();
        // 回転したfitZoomを計算
        double zoom = computeFitZoom(bounds, mapSize, latlng, new LatLng());
        rotateAround(bounds.rotation, mCenter, false);
        setZoom(zoom, false);
        updateViewport(false);
        // 座標を元の位置に移動させる。
        scrollToLatLng(latlng, width, height);
        mapView.mapControls.setScalebar();
        refresh();
        updateOverlays();
    }

    /**
     * アニメーションで地図を全体表示。
     *
     * @param bounds  表示したい領域
     * @param mapSize マップのサイズ
     */
    public final void animateToFit(final MapBounds bounds, final Rect mapSize) {
        // Same fit as zoomToFit, but queued as rotate, zoom and move operations. Types 2, 0 and 4
        // are stopped here, and executeOperations stops types 5 and 1.
        int width = mapSize.centerX();
        int height = mapSize.centerY();
        LatLng latlng = new LatLng();
        // 回転したfitZoomを計算
        double zoom = computeFitZoom(bounds, mapSize, latlng, new LatLng());
        RotateOperation rotateOperation = new RotateOperation(bounds.rotation, 900);
        ZoomOperation zoomOperation = new ZoomOperation(zoom);
        // 座標を元の位置に移動させる。
        MoveOperation centerOperation = new MoveOperation(latlng, width, height);

        mRenderThread.stopOperation((byte) 2);
        mRenderThread.stopOperation((byte) 0);
        mRenderThread.stopOperation((byte) 4);

        // 地図操作を登録
        ArrayList operations = new ArrayList();
        operations.add(rotateOperation);
        operations.add(zoomOperation);
        operations.add(centerOperation);
        executeOperations(operations);
    }

    /**
     * 指定した座標上にあるアイテムの配列を返します。
     *
     * @param point1x 画面X座標
     * @param point1y 画面Y座標
     *
     * @return 指定した座標上にあるアイテムの配列
     */
    public final ArrayList findItemsAt(final float point1x, final float point1y) {
        // Two regions go to the engine. One is a box of ±20 px around the touch, in dp, relative
        // to the view center with Y up. The other is a zoom-sized box around the touch's world
        // point.
        float point1X = point1x / MapView.displayMetrics.scaledDensity;
        float point1Y = point1y / MapView.displayMetrics.scaledDensity;

        // 指定座標からの距離があるかどうかを調べるときに使う矩形領域を作成
        float hitRadius = 20.0f;
        hitRadius = hitRadius / MapView.displayMetrics.scaledDensity;

        // At density 2 in a 400 by 600 px view, a touch at (200, 300) is (100, 150) dp with a
        // radius of 10 dp, so the box spans -10..10 on both axes.
        double hitLeft = point1X - hitRadius - (int) (mapView.getWidth() / MapView.displayMetrics.scaledDensity) / 2;
        double hitBottom = (point1Y + hitRadius - (int) (mapView.getHeight() / MapView.displayMetrics.scaledDensity) / 2)
                * -1.0F;
        double hitRight = point1X + hitRadius - (int) (mapView.getWidth() / MapView.displayMetrics.scaledDensity) / 2;
        double hitTop = (point1Y - hitRadius - (int) (mapView.getHeight() / MapView.displayMetrics.scaledDensity) / 2)
                * -1.0F;
        DoubleRect hitRect = new DoubleRect(hitLeft, hitBottom, hitRight, hitTop);

        // 探索サイズはズームから算出する。
        float size = (float) (Math.pow(MapConfig.HIT_SIZE_BASE, zoomLevel - 1) * 16.0);

        new DoublePoint();
        DoublePoint touchPoint = getWorldPoint(point1x, point1y);

        // ワールド座標のY軸は、普通とは反対になってるのでここでも反対に持っていく
        DoubleRect bounds = new DoubleRect(touchPoint.x - size, -(touchPoint.y - size), touchPoint.x + size,
                -(touchPoint.y + size));

        // アイテム探索
        ArrayList tappedItems = mapEngine.findItems(bounds, hitRect);

        // 複数ヒットする場合はソート
        Collections.sort(tappedItems, MapConstants.ITEM_ORDER);
        return tappedItems;
    }

    /**
     * 再描画
     *
     * @return 成功したかどうか
     */
    public final boolean refresh() {
        // Exceptions from updateViewport are logged and reported as false. A true result only
        // means no exception occurred, not that a frame was published.
        boolean result = false;
        try {
            updateViewport(true);
            result = true;
        } catch (Exception e) {
            MapLog.printStackTrace(e);
        }
        return result;
    }

    // 以下ジェスチャー通知の実装
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // タップ(指が地図に触れる)
        if ((event.getAction() & 0xff) == MotionEvent.ACTION_DOWN) {
            if (mRenderThread != null) {
                mRenderThread.stopOperation((byte) 5);
            }
            if (mRenderThread != null) {
                mRenderThread.stopOperation((byte) 1);
            }
        }

        // 実行中のアニメーション操作をすべて止める
        if (mRenderThread.running && mRenderThread != null) {
            AnimationThread render = mRenderThread;
            for (byte type = 0; type < 7; type++) {
                render.stopOperation(type);
            }
            render.operationCount = 0;
        }
        return super.onTouchEvent(event);
    }

    /**
     * スクロールジェスチャー通知
     *
     * @param e            MotionEvent
     * @param downX        downX
     * @param downY        downY
     * @param lastFocusX   lastFocusX
     * @param lastFocusY   lastFocusY
     * @param gestureState ジェスチャー状態
     */
    @Override
    protected final void onGestureScroll(final MotionEvent e, final double downX, final double downY,
            final double lastFocusX, final double lastFocusY, final MAP_GESTURE_STATUS gestureState) {
        TouchPoints me = new TouchPoints();
        me.set(e);
        // START notifies and then moves for this event, and DOING just moves. TOUCH_UP only
        // notifies, while END notifies touch-up and end and then refreshes the overlays.
        switch (gestureState) {
            case MAP_GESTURE_START:
                gestureListeners.notifyScrollStatus(MAP_GESTURE_STATUS.MAP_GESTURE_START);
                break;
            case MAP_GESTURE_DOING:
                break;
            case MAP_GESTURE_TOUCH_UP:
                gestureListeners.notifyScrollStatus(MAP_GESTURE_STATUS.MAP_GESTURE_TOUCH_UP);
                return;
            case MAP_GESTURE_END:
                gestureListeners.notifyScrollStatus(MAP_GESTURE_STATUS.MAP_GESTURE_TOUCH_UP);
                gestureListeners.notifyScrollStatus(MAP_GESTURE_STATUS.MAP_GESTURE_END);
                updateOverlays();
                return;
            default:
                return;
        }
        // Screen delta from the down point to the latest focus. It only gates the move; the world
        // movement below is derived from the two points themselves.
        double scrollX = downX - lastFocusX;
        double scrollY = downY - lastFocusY;
        double adjustedX = scrollX;
        double adjustedY = scrollY;
        // わずかなscrollの時は、一方向移動と見なしスクロール
        if (Math.abs(scrollX) + Math.abs(scrollY) < 4.0) {
            if (scrollX < 0.0) {
                if (mRight >= 0) {
                    adjustedX = 0.0;
                    mRight--;
                }
            } else if (scrollX > 0.0 && mRight <= 0) {
                adjustedX = 0.0;
                mRight++;
            }
        }
        if (Math.abs(scrollX) + Math.abs(scrollY) < 4.0) {
            if (scrollY < 0.0) {
                if (mUpper >= 0) {
                    adjustedY = 0.0;
                    mUpper--;
                }
            } else if (scrollY > 0.0 && mUpper <= 0) {
                adjustedY = 0.0;
                mUpper++;
            }
        }

        double absX = Math.abs(adjustedX);
        double absY = Math.abs(adjustedY);
        // Moves over 200 px on either axis are skipped entirely, without the DOING notification.
        if (absX > 200 || absY > 200) {
            return;
        }
        if (absX + absY > 0) {
            // While animating, the drag returns here, also without notifying.
            if (isAnimating) {
                return;
            }
            synchronized (mSyncLock) {
                // 指に地図を追従させるために、画面座標からワールド座標に変換し移動量を算出
                // スタート地点のワールド座標
                DoublePoint startWorldPoint = dragStartPoint;
                try {
                    // Both points go through screenToWorld at the current rotation, so the map
                    // follows the finger under tilt and rotation. A failure is logged and leaves
                    // that buffer holding its previous value.
                    screenToWorld(downX, downY, startWorldPoint, rotation);
                } catch (Exception ex) {
                    MapLog.printStackTrace(ex);
                }
                // 移動先のワールド座標
                DoublePoint endWorldPoint = dragEndPoint;
                try {
                    screenToWorld(lastFocusX, lastFocusY, endWorldPoint, rotation);
                } catch (Exception ex) {
                    MapLog.printStackTrace(ex);
                }
                // 画面のドラッグに追従する場合は、XYともにイメージは逆向きになる。
                double worldXDelta = (startWorldPoint.x - endWorldPoint.x);
                double worldYDelta = (startWorldPoint.y - endWorldPoint.y);
                // ワールド座標系での移動
                mCenter.x += worldXDelta;
                mCenter.y += worldYDelta;
                // 地図タイプが世界地図だった場合の処理
                int mapType = mapEngine != null ? mapEngine.renderer.mapSettings.mapType : -1;
                if (mapType == 6) {
                    double mapMinWorldX = mMinWorldX * mWorldZoomLevel;
                    double mapMaxWorldX = mMaxWorldX * mWorldZoomLevel;
                    if (mCenter.x < mapMinWorldX) {
                        mCenter.x = mapMinWorldX;
                    } else if (mCenter.x > mapMaxWorldX) {
                        mCenter.x = mapMaxWorldX;
                    }
                    double mapMinWorldY = mMinWorldY * mWorldZoomLevel;
                    double mapMaxWorldY = mMaxWorldY * mWorldZoomLevel;
                    if (mCenter.y < mapMinWorldY) {
                        mCenter.y = mapMinWorldY;
                    } else if (mCenter.y > mapMaxWorldY) {
                        mCenter.y = mapMaxWorldY;
                    }
                    // 制限が必要な地図の場合の処理
                } else if (isWorldClamped) {
                    double mapMinWorldX = mMinWorldX * mWorldZoomLevel;
                    double mapMaxWorldX = mMaxWorldX * mWorldZoomLevel;
                    if (mCenter.x < mapMinWorldX) {
                        mCenter.x = mapMinWorldX;
                    } else if (mCenter.x > mapMaxWorldX) {
                        mCenter.x = mapMaxWorldX;
                    }
                    double mapMinWorldY = mMinWorldY * mWorldZoomLevel;
                    double mapMaxWorldY = mMaxWorldY * mWorldZoomLevel;
                    if (mCenter.y < mapMinWorldY) {
                        mCenter.y = mapMinWorldY;
                    } else if (mCenter.y > mapMaxWorldY) {
                        mCenter.y = mapMaxWorldY;
                    }
                    // それ以外の地図の場合の処理
                } else {
                    if (mapMaxLongitude == 180 && mapMinLongitude == -180) {
                        double mapMinWorldX = mMinWorldX * mWorldZoomLevel;
                        double mapMaxWorldX = mMaxWorldX * mWorldZoomLevel;
                        if (mCenter.x < mapMinWorldX) {
                            mCenter.x += mapMaxWorldX;
                        }
                        if (mCenter.x > mapMaxWorldX) {
                            mCenter.x -= mapMaxWorldX;
                        }
                    } else {
                        double mapMinWorldX = mMinWorldX * mWorldZoomLevel;
                        double mapMaxWorldX = mMaxWorldX * mWorldZoomLevel;
                        if (mCenter.x < mapMinWorldX) {
                            mCenter.x = mapMinWorldX;
                        }
                        if (mCenter.x > mapMaxWorldX) {
                            mCenter.x = mapMaxWorldX;
                        }
                    }
                    double mapMinWorldY = mMinWorldY * mWorldZoomLevel;
                    if (mCenter.y < mapMinWorldY) {
                        mCenter.y = mapMinWorldY;
                    }
                    double mapMaxWorldY = mMaxWorldY * mWorldZoomLevel;
                    if (mCenter.y > mapMaxWorldY) {
                        mCenter.y = mapMaxWorldY;
                    }
                }
            }
            if (mapView != null) {
                // Only a redraw is requested here; overlays are updated when the gesture ends.
                mapView.requestRedraw();
            }
        }
        gestureListeners.notifyScrollStatus(MAP_GESTURE_STATUS.MAP_GESTURE_DOING);
    }

    /**
     * スクロール(パンジェスチャー)
     *
     * @param dx 移動量X
     * @param dy 移動量Y
     */
    @Override
    protected final void onPanGesture(final double dx, final double dy) {
        try {
            // Pans are queued as a ScrollOperation, so executeOperation first stops types 5 and 1.
            executeOperation(new ScrollOperation(dx, dy));
        } catch (Exception exception) {
            MapLog.printStackTrace(exception);
        }
    }

    /**
     * ピンチイン・ピンチアウト(スケールジェスチャー)
     *
     * @param gestureDetector タッチ位置
     * @param scaleFactor     スケール係数
     * @param gestureState    ジェスチャー状態
     * @param gestureStarted  ジェスチャー開始フラグ
     */
    @Override
    protected final void onScaleGesture(final TouchPoints gestureDetector, final float scaleFactor,
            final MAP_GESTURE_STATUS gestureState, final boolean gestureStarted) {
        switch (gestureState) {
            case MAP_GESTURE_START: {
                GestureListeners controls = gestureListeners;
                int size = controls.listeners.size();
                for (int i = 0; i < size; i++) {
                    controls.listeners.get(i);
                }
                return;
            }
            case MAP_GESTURE_DOING:
                // Exceptions are logged; any other Throwable, errors included, is swallowed.
                try {
                    try {
                        // A pinch keeps the point between the fingers fixed. The code reads that
                        // point's world position, applies the zoom, rebuilds the matrices without
                        // drawing, reads the position again and moves the center by the difference
                        // times the new zoom.
                        synchronized (mSyncLock) {
                            // ズームタップ時の中心座標を記憶
                            DoublePoint tapCenter = toWorldPoint((double) ((gestureDetector.x1 + gestureDetector.x2) / 2.0F),
                                    (double) ((gestureDetector.y1 + gestureDetector.y2) / 2.0F));
                            // 指定のズームまで変化
                            double newZoomLevel = mWorldZoomLevel * scaleFactor;
                            // setZoom clamps the zoom and rescales mCenter but does not redraw;
                            // the redraw comes after the lock is released.
                            setZoom(newZoomLevel, false);
                            // タッチ位置を中心にピンチズームするよう座標移動
                            if (!isAnimating) {
                                updateViewport(false);
                                // ズームした後の座標
                                DoublePoint zoomCenter = toWorldPoint(
                                        (double) ((gestureDetector.x1 + gestureDetector.x2) / 2.0F),
                                        (double) ((gestureDetector.y1 + gestureDetector.y2) / 2.0F));
                                // Y is negated because toWorldPoint's Y runs opposite to
                                // mCenter.y. Example at new zoom 2: a point at (100.0, -50.0)
                                // before and (99.5, -50.2) after gives a shift of (1.0, -0.4).
                                translateCenter((tapCenter.x - zoomCenter.x) * mWorldZoomLevel,
                                        -((tapCenter.y - zoomCenter.y) * mWorldZoomLevel));
                            }
                        }
                        gestureListeners.notifyZoom();
                        mapView.mapControls.setScalebar();
                        refresh();
                    } catch (Exception e) {
                        MapLog.printStackTrace(e);
                    }
                } catch (Throwable t) {
                    // それ以外のエラーは無視する
                }
                return;
            case MAP_GESTURE_END: {
                if (!gestureStarted) {
                    updateOverlays();
                }
                GestureListeners controls = gestureListeners;
                int size = controls.listeners.size();
                for (int i = 0; i < size; i++) {
                    controls.listeners.get(i);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * フリック(フリングジェスチャー)
     *
     * @param gestureDetector タッチ位置
     * @param focusX          ズーム中心X座標
     * @param focusY          ズーム中心Y座標
     * @param scaleFactor     スケール
     */
    @Override
    protected final void onFlingGesture(final TouchPoints gestureDetector, final float focusX, final float focusY,
            final float scaleFactor) {
        boolean zoomOut;
        // A factor of 1 or less zooms out.
        if (scaleFactor <= 1.0) {
            zoomOut = true;
        } else {
            zoomOut = false;
        }
        try {
            ZoomAnimation animation;
            // While animating, the zoom has no focus point. Otherwise a focus above the horizon
            // cancels the zoom, and the animation runs with length 500 and gesture type 1.
            if (isAnimating) {
                animation = new ZoomAnimation(scaleFactor, zoomOut, 500);
            } else {
                if (isBeyondHorizon((double) ((gestureDetector.y1 + gestureDetector.y2) / 2.0F))) {
                    return;
                }
                animation = new ZoomAnimation(scaleFactor, focusX, focusY, zoomOut, 500);
            }
            animation.gestureType = 1;
            executeOperation(animation);
        } catch (Exception e) {
            MapLog.printStackTrace(e);
        }
    }

    /**
     * マルチタッチ上下操作(傾き)
     *
     * @param difference 指の移動量
     */
    @Override
    protected final void onTiltGesture(final float difference) {
        try {
            // Finger travel becomes tilt at one fifteenth of the difference, clamped to [0,
            // maxTilt]. From tilt 10, a difference of 150 gives 20; a difference of -300 gives
            // -10, which is clamped to 0 and also clears tiltClamped.
            float newTilt = this.tilt + difference / 15.0F;
            tiltClamped = true;
            if (newTilt > this.maxTilt) {
                newTilt = this.maxTilt;
            } else if (newTilt < 0.0F) {
                newTilt = 0.0F;
                tiltClamped = false;
            }

            // Only a real change posts TiltNotifier and redraws.
            if (newTilt != tilt) {
                this.tilt = newTilt;
                final float nTilt = this.tilt;
                // 傾きを通知
                if (mapView != null && handler != null) {
                    handler.post(new TiltNotifier(this, nTilt));
                }
                // 再描画
                refresh();
            }
        } catch (Exception exception) {
            MapLog.printStackTrace(exception);
        }
    }

    /**
     * 回転(ローテートジェスチャー)
     *
     * @param fromX    回転ジェスチャーの基点X座標
     * @param fromY    回転ジェスチャーの基点Y座標
     * @param rotation 回転量
     */
    @Override
    protected final void onRotateGesture(final float fromX, final float fromY, final float rotation) {
        try {
            // While animating, the rotation pivots on the center. Otherwise the gesture point is
            // unprojected, rebased by originOffset and scaled into mCenter's units with Y negated,
            // and it becomes the pivot, so that point stays put on screen.
            if (isAnimating) {
                rotateAround(this.rotation + rotation, mCenter, true);
            } else {
                // 回転の基点をワールド座標に変換
                DoublePoint refPoint = new DoublePoint();
                Matrix4 projectionMatrix;
                synchronized (mSharedMatrix) {
                    projectionMatrix = new Matrix4(mSharedMatrix);
                }
                unprojectToWorld(fromX, fromY, projectionMatrix, refPoint);
                if (null == originOffset) {
                    return;
                }
                MapProjection.addOffsetInto(refPoint.x, refPoint.y, originOffset.x, originOffset.y, refPoint);
                refPoint.x *= zoomScale;
                refPoint.y *= -zoomScale;
                rotateAround(this.rotation + rotation, refPoint, true);
            }
            if (gestureListeners != null && mapView != null) {
                gestureListeners.notifyRotate();
            }
        } catch (Exception exception) {
            MapLog.printStackTrace(exception);
        }
    }

    /**
     * 地平線より上の位置かどうかを返します
     *
     * @param limitY チェック位置
     * @return 地平線より上か
     */
    private boolean isBeyondHorizon(final double limitY) {
        // Without a visible horizon nothing is beyond it, which also keeps tan(0) out of the
        // formula below.
        if (!horizonVisible) {
            return false;
        }
        // Computes the screen Y, in pixels, of the horizon line from the half view height, the far
        // and camera distances and the tilt, scaled by density. Any Y above that line, meaning a
        // smaller value, counts as beyond the horizon.
        return (viewHeightDp * 0.5 / cameraDistance * farDistance
                - (farDistance - cameraDistance) / Math.tan(Math.toRadians(tilt))) / farDistance * cameraDistance
                * MapView.displayMetrics.scaledDensity > limitY;
    }

    /**
     * ダブルタップ(ダブルタップジェスチャー)
     *
     * @param gestureDetector タッチ位置
     */
    @Override
    protected final void onDoubleTapGesture(final TouchPoints gestureDetector) {
        try {
            // Zooms in by 1.15 around the tapped point as gesture type 2, or without a focus while
            // animating.
            if (gestureListeners == null || mapView == null) {
                return;
            }
            gestureListeners.notifyDoubleTap();
            ZoomAnimation animation;
            if (isAnimating) {
                animation = new ZoomAnimation(1.15F, false, 500);
            } else {
                animation = new ZoomAnimation(1.15F, gestureDetector.x1, gestureDetector.y1, false, 500);
            }
            animation.gestureType = 2;
            executeOperation(animation);
            refresh();
        } catch (Exception exception) {
            MapLog.printStackTrace(exception);
        }
    }

    /**
     * タップ(シングルタップ)
     *
     * @param e MotionEvent
     */
    @Override
    protected final void onSingleTap(final MotionEvent e) {
        // The tap must land on the ground. The computed position is only a check and is not passed
        // on; each listener receives the view and the raw event.
        if (null == e) {
            return;
        }
        try {
            if (!screenToLatLng(e.getX(), e.getY(), new LatLng())) {
                return;
            }
            if (gestureListeners == null) {
                return;
            }
            GestureListeners controls = gestureListeners;
            MapView view = mapView;
            int size = controls.listeners.size();
            for (int i = 0; i < size; i++) {
                controls.listeners.get(i).onSingleTap(view, e);
            }
        } catch (Exception exception) {
            MapLog.printStackTrace(exception);
        }
    }

    /**
     * 二本指でタップ
     *
     * @param gestureDetector タッチ位置
     */
    @Override
    protected final void onTwoFingerTap(final TouchPoints gestureDetector) {
        // Zooms out by 0.86 around the two-finger midpoint as gesture type 3, unless that midpoint
        // lies above the horizon.
        try {
            if (gestureListeners == null || mapView == null) {
                return;
            }
            gestureListeners.notifyTwoFingerTap();
            ZoomAnimation animation;
            if (isAnimating) {
                animation = new ZoomAnimation(0.86F, true, 1000);
            } else {
                // 地平線より上はズームしない
                if (isBeyondHorizon((double) ((gestureDetector.y1 + gestureDetector.y2) / 2.0F))) {
                    return;
                }
                animation = new ZoomAnimation(0.86F, (gestureDetector.x1 + gestureDetector.x2) / 2.0F,
                        (gestureDetector.y1 + gestureDetector.y2) / 2.0F, true, 1000);
            }
            animation.gestureType = 3;
            executeOperation(animation);
            refresh();
        } catch (Exception exception) {
            MapLog.printStackTrace(exception);
        }
    }

    /**
     * ロングプレス
     *
     * @param e MotionEvent
     */
    @Override
    protected final void onLongPress(final MotionEvent e) {
        // Unlike a single tap, the ground position is passed to listeners together with the event.
        if (null == e) {
            return;
        }
        try {
            float x = e.getX();
            float y = e.getY();
            LatLng point = new LatLng();
            if (!screenToLatLng(x, y, point)) {
                return;
            }
            if (gestureListeners == null) {
                return;
            }
            // ロングプレスを通知
            gestureListeners.notifyLongPress(e, point);
        } catch (Exception exception) {
            MapLog.printStackTrace(exception);
        }
    }

    /**
     * スケールバーをセットする
     */
    public final void refreshScaleBar() {
        // Posts ScaleBarNotifier after updating the scale bar and overlays, unless the controller
        // is destroyed or has no view.
        if (destroyed) {
            return;
        }
        if (mapView == null) {
            return;
        }
        mapView.mapControls.setScalebar();
        updateOverlays();
        if (handler == null) {
            return;
        }
        handler.post(new ScaleBarNotifier(this));
    }

    /**
     * アニメーション開始
     *
     * @param type 操作の種類
     */
    public final void beginAnimation(final byte type) {
        // isMoving is set before the view check, so it turns on even without a view. Only type 1
        // posts AnimationStartNotifier, while every type with a view turns on the shutoff layer's
        // partial shutoff.
        isMoving = true;
        if (mapView == null) {
            return;
        }
        if (handler != null && gestureListeners != null && type == 1) {
            handler.post(new AnimationStartNotifier(this));
        }
        mapView.shutoffLayer.setPartlyShutoff(true);
    }

    /**
     * アニメーション終了
     *
     * @param viewCenter 操作の種類
     * @param reverse    完了したかどうか
     */
    public final void endAnimation(final byte viewCenter, final boolean reverse) {
        if (destroyed) {
            return;
        }
        if (mapView == null) {
            return;
        }
        // isMoving is cleared only when not destroyed and a view exists. AnimationEndNotifier is
        // posted whenever handler and listeners exist. A false second argument then adds
        // AnimationCancelNotifier and stops; true with type 1 adds MoveEndNotifier.
        isMoving = false;
        mapView.shutoffLayer.setPartlyShutoff(false);
        mapView.mapControls.setScalebar();
        updateOverlays();
        if (handler != null && gestureListeners != null) {
            handler.post(new AnimationEndNotifier(this));
            if (!reverse) {
                handler.post(new AnimationCancelNotifier(this));
                return;
            }
            if (viewCenter == 1) {
                handler.post(new MoveEndNotifier(this));
            }
        }
    }

    /**
     * freeze状態にする。
     */
    public final void freeze() {
        // Freezing needs both a view and listeners; otherwise isFrozen stays unchanged and nothing
        // is notified.
        if (mapView != null && gestureListeners != null) {
            isFrozen = true;
            mapView.shutoffLayer.setPartlyShutoff(true);
            gestureListeners.notifyFreeze();
        }
    }

    /**
     * freezeを解除させる
     *
     * @param forced forced
     */
    public final void unfreeze(final boolean forced) {
        if (destroyed) {
            return;
        }
        if (mapView == null) {
            return;
        }
        // UnfreezeNotifier is posted only for a non-forced unfreeze. UnfreezeCompleteNotifier
        // follows whenever a handler exists and carries the forced flag.
        isFrozen = false;
        mapView.mapControls.setScalebar();
        mapView.shutoffLayer.setPartlyShutoff(false);
        if (!forced && handler != null) {
            handler.post(new UnfreezeNotifier(this));
        }
        if (handler != null) {
            handler.post(new UnfreezeCompleteNotifier(this, forced));
        }
    }

    /**
     * 表示範囲を描画エンジンに通知し、変化があれば通知します
     */
    public final void updateOverlays() {
        // Pushes the visible area to the engine. The corners are the frustum's world bounds with
        // originOffset added back, converted at zoomLevel, and the center comes from toLatLng.
        // VisibleAreaNotifier is posted only when the engine reports a change. Fixed views and
        // destroyed controllers are skipped without deferral.
        if (mapView == null) {
            return;
        }
        if (mapView.isFixedView()) {
            return;
        }
        if (destroyed) {
            return;
        }
        float width = mapView.getWidth();
        float height = mapView.getHeight();
        if (width != 0.0F && height != 0.0F) {
            // 画面の左上と右下の緯度経度を取得
            DoubleRect wbounds = viewFrustum.worldBounds;
            // The larger local Y is taken as the top edge, so minX with maxY gives the top-left
            // corner.
            LatLng topLeft = MapProjection.localToLatLng(wbounds.minX + originOffset.x, wbounds.maxY + originOffset.y,
                    zoomLevel);
            LatLng bottomRight = MapProjection.localToLatLng(wbounds.maxX + originOffset.x, wbounds.minY + originOffset.y,
                    zoomLevel);
            // 画面中央の緯度経度
            LatLng location = toLatLng(viewWidth * 0.5F, viewHeight * 0.5F, rotation);
            // This engine check comes after toLatLng, which has already rewritten zoomLevel from
            // mWorldZoomLevel.
            if (mapEngine == null) {
                return;
            }
            if (mapEngine.updateVisibleArea(location.latitude, location.longitude, topLeft, bottomRight, zoomLevel,
                    mWorldZoomLevel) && handler != null) {
                handler.post(new VisibleAreaNotifier(this));
            }
            return;
        }
        // サイズが未取得であれば、描画のタイミングで再評価する
        pendingRefresh = true;
    }

    /**
     * 最大ズームを設定します。
     *
     * @param maxZoom 最大ズーム
     */
    private void setMaxZoomWorld(final int maxZoom) {
        // Zoom limits are halving steps below level 21: 0.5^(21 - level), so 21 gives 1.0 and 15
        // gives 0.015625. The value also becomes the default, and a current zoom above it is
        // clamped with a redraw.
        maxWorldZoom = (float) Math.pow(0.5, 21 - maxZoom);
        defaultMaxZoom = maxWorldZoom;
        // 最大ズーム補正
        if (mWorldZoomLevel > maxWorldZoom) {
            setZoom(maxWorldZoom, true);
        }
    }

    /**
     * 最小ズームを設定します。
     *
     * @param minZoom 最小ズーム
     */
    private void setMinZoomWorld(final int minZoom) {
        // Level 8 gives 0.5^13, about 0.000122, and level 6 about 0.0000305. The value also
        // becomes the default, and a current zoom below it is clamped with a redraw.
        minWorldZoom = (float) Math.pow(0.5, 21 - minZoom);
        defaultMinZoom = minWorldZoom;
        // 最小ズーム補正
        if (mWorldZoomLevel < minWorldZoom) {
            setZoom(minWorldZoom, true);
        }
    }

    /**
     * ズーム操作の状況を反映します。
     *
     * @param scaleFactor スケールファクター
     * @param zoomState   ズーム状態
     */
    @Override
    protected final void onZoomStatus(final float scaleFactor, final MAP_GESTURE_STATUS zoomState) {
        // Only DOING changes the map: the zoom is multiplied by the factor and redrawn. END
        // refreshes the overlays.
        switch (zoomState) {
            case MAP_GESTURE_START: {
                GestureListeners controls = gestureListeners;
                int size = controls.listeners.size();
                for (int i = 0; i < size; i++) {
                    try {
                        controls.listeners.get(i);
                    } catch (Exception exception) {
                        MapLog.printStackTrace(exception);
                    }
                }
                return;
            }
            case MAP_GESTURE_DOING:
                setZoom(mWorldZoomLevel * scaleFactor, true);
                return;
            case MAP_GESTURE_END: {
                GestureListeners controls = gestureListeners;
                int size = controls.listeners.size();
                for (int i = 0; i < size; i++) {
                    try {
                        controls.listeners.get(i);
                    } catch (Exception exception) {
                        MapLog.printStackTrace(exception);
                    }
                }
                updateOverlays();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 中心を含む世界地図の領域のうち一番近いものを取得
     *
     * @return マップの中心から一番近い世界地図の領域
     */
    public final WorldMapAreas.Area findNearestItem() {
        // Among the areas whose bounds contain the center in plain world units, returns the one
        // whose center is nearest. It returns null when none contains the center, and a new empty
        // Area when the area list is null. A distance of 0 marks that nothing has been found yet.
        List<WorldMapAreas.Area> items = WorldMapAreas.getAreas();
        if (null == items) {
            return new WorldMapAreas.Area();
        }
        int size = items.size();
        // mCenter is divided by mWorldZoomLevel to get plain world units.
        double x = mCenter.x / mWorldZoomLevel;
        double y = mCenter.y / mWorldZoomLevel;
        DoublePoint centerPoint = new DoublePoint(x, y);
        double distance = 0;
        WorldMapAreas.Area item = null;
        for (int i = 0; i < size; i++) {
            WorldMapAreas.Area wmapItem = items.get(i);
            if (wmapItem.bounds.contains(centerPoint.getX(), centerPoint.getY())) {
                double d = centerPoint.distance(wmapItem.center);
                if (distance == 0 || distance > d) {
                    distance = d;
                    item = wmapItem;
                }
            }
        }
        return item;
    }

    /**
     * @return デバイスに依存したズーム
     */
    public final int getDeviceZoom() {
        // Returns -1 when there is no engine or renderer.
        return (mapEngine != null && mapEngine.renderer != null) ? MapRenderer.deviceZoom() : -1;
    }

    /**
     * マップコントロールの下部オフセットを設定
     *
     * @param bottomMargin 下部のマージン
     */
    public final void setBottomOffset(final int bottomMargin) {
        if (mapView != null) {
            if (mapView.mapControls != null) {
                mapView.mapControls.setMapAssetViewBottomOffset(bottomMargin);
            }
        }
    }

    /**
     * スケールバーの表示設定
     *
     * @param visible スケールバーを表示するかどうか
     */
    public final void setScaleBarVisible(final boolean visible) {
        // Sets the visibility when controls exist, then recomputes the scale bar.
        if (mapView != null) {
            MapControls scaleBar = mapView.mapControls;
            if (scaleBar != null) {
                scaleBar.setScaleBarViewVisibility(visible);
            }
            mapView.mapControls.setScalebar();
        }
    }

    /**
     * マップ座標情報を返します。
     *
     * @return マップの座標情報
     */
    @Override
    public final String toString() {
        // Includes getCenter(), which unprojects through the published drawPosition, so printing
        // takes the snapshot's lock.
        StringBuilder builder = new StringBuilder();
        builder.append("mCenter:");
        builder.append(mCenter);
        builder.append("offset:");
        builder.append(offset);
        builder.append(" \u7def\u5ea6\u7d4c\u5ea6:");
        builder.append(getCenter());
        builder.append(" mWorldZoomLevel:");
        builder.append(mWorldZoomLevel);
        builder.append(" \u4ef0\u89d2:");
        builder.append(tilt);
        builder.append(" \u56de\u8ee2:");
        builder.append(rotation);
        return builder.toString();
    }

    /**
     * 中心座標を指定量移動
     *
     * @param x 座標値
     * @param y 座標値
     */
    public final void translateCenter(final double x, final double y) {
        // Adds x and y in mCenter's zoom-scaled units with no bounds check, unlike moveCenterBy,
        // and it works while animating.
        if (null == mCenter) {
            return;
        }
        mCenter.x += x;
        mCenter.y += y;
    }

    /**
     * ジェスチャーの状態
     */
    public enum MAP_GESTURE_STATUS {
        /**
         * Gesture phases with integer codes returned by getStatus. The handlers above react to
         * START, DOING, TOUCH_UP and END.
         */
        MAP_GESTURE_NONE(0),
        MAP_GESTURE_START(1),
        MAP_GESTURE_END(2),
        MAP_GESTURE_DOING(3),
        MAP_GESTURE_TOUCH_UP(4),
        MAP_GESTURE_STOP(5);

        private final int gesture_status;

        MAP_GESTURE_STATUS(int gesture_status) {
            this.gesture_status = gesture_status;
        }

        public final int getStatus() {
            return gesture_status;
        }
    }

    /**
     * 描画フレームレート
     */
    public enum MAP_FPS {
        /**
         * Frame-rate choices; getFps returns the frames per second for each.
         */
        FPS_10(10),
        FPS_20(20),
        FPS_30(30),
        FPS_60(60);

        private final int fps;

        MAP_FPS(int fps) {
            this.fps = fps;
        }

        public final int getFps() {
            return fps;
        }
    }
}
