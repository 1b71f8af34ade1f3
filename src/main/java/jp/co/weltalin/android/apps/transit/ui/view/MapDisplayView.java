/*
 * Wraps a MapView in a LinearLayout and registers itself as that map's event listener, passing
 * rotation and drag-scroll-finished events to optional callbacks. The markers to show are kept in
 * markerIcons. redrawMarkers rebuilds markerOverlay from them and derives bounds from their
 * positions, and it waits for window focus when no size is known yet. drawRoute adds start and
 * goal pins and the route line as overlays and hands the route's bounds, with an inset view rect,
 * to the controller. setMarkerBeacon swaps the single beacon overlay for a new one.
 */
package jp.co.weltalin.android.apps.transit.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.navi.TotalNaviRouteDetailData;
import jp.co.weltalin.android.maps.LatLng;
import jp.co.weltalin.android.maps.MapView;
import jp.co.weltalin.android.maps.controller.MapController;

import common.AppContextHolder;
import common.BeaconMarker;
import common.BitmapIcon;
import common.MapBounds;
import common.MapColor;
import common.MapConstants;
import common.MapEventListener;
import common.MapMarker;
import common.MapOverlayGroup;
import common.MarkerIcon;
import common.RouteOverlay;
import common.RouteStyle;

public class MapDisplayView extends LinearLayout implements MapEventListener {
    public interface RouteSearchListener {
        void onRouteSearch(TotalNaviRouteDetailData routeDetailData);
    }

    public interface MapRotateListener {
        void onMapRotate(float rotation);
    }

    public interface DragScrollGestureListener {
        void onDidFinishDragScrollGestureMove();
    }

    private Context context;

    public MapView mapView;

    public MapController mapController;

    public MapOverlayGroup markerOverlay;

    public MapOverlayGroup beaconOverlay;

    /**
     * redrawMarkers builds markers from this map, one drawable resource id per position; a second
     * put with an equal key replaces the first.
     */
    public HashMap<LatLng, Integer> markerIcons = new HashMap<>();

    /**
     * Bitmaps decoded per resource id, so repeated addMarker calls with one id decode only once
     * and share the Bitmap.
     */
    private HashMap<Integer, Bitmap> iconCache = new HashMap<>();

    private RouteSearchListener routeSearchListener;

    public MapRotateListener mapRotateListener;

    public DragScrollGestureListener dragScrollListener;

    /**
     * Set when redrawMarkers is called before any size is known; onWindowFocusChanged checks it
     * and clears it.
     */
    private boolean needsRedraw = false;

    /**
     * Positions from the last redraw, from which the bounds are computed.
     */
    private ArrayList<LatLng> markerPositions = new ArrayList<>();

    /**
     * @param context コンテキスト
     */

    public MapDisplayView(final Context context) {
        this(context, null, 0);
    }

    public MapDisplayView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapDisplayView(final Context context, final AttributeSet attrs, final int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;
        mapView = new MapView(this.context, context.getString(R.string.map_sdk_appied), context.getString(R.string.map_sdk_url));

        mapController = mapView.ॱ();
        // 地図のイベントを受け取る
        if (mapView.ʼ != null && this != null) {
            mapView.ʼ.listeners.add(this);
        }
        addView(mapView);
    }

    public static RouteSearchListener getRouteSearchListener(MapDisplayView view) {
        // Static accessor for the private listener field.
        return view.routeSearchListener;
    }

    // 地図上に2点間の経路を描画する
    public static void drawRoute(MapDisplayView view, TotalNaviRouteDetailData.RouteInformation routeInfo) {

        // スタート、ゴールマーカーの描画
        Bitmap startBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.pin_start);
        Bitmap goalBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.pin_goal);
        LatLng start = routeInfo.getStart();
        LatLng goal = routeInfo.getEnd();
        MarkerIcon markerStartIcon = new MarkerIcon(startBitmap, 0.4f, 0.2f);
        MapMarker startMarker = new MapMarker(start, markerStartIcon);
        // オーバーレイの生成
        MapOverlayGroup overlays = new MapOverlayGroup();
        overlays.add(startMarker);
        // オーバーレイの貼り付け
        MapView startMapView = view.mapView;
        // The group is attached only when this field is non-null; otherwise the marker is built
        // but not added to the map.
        if (startMapView.ʻ != null) {
            overlays.setMapView(startMapView);
            startMapView.ʻ.overlays.add(overlays);
            startMapView.ˎ();
        }
        MarkerIcon markerGoalIcon = new MarkerIcon(goalBitmap, 0.4f, 0.2f);
        MapMarker goalMarker = new MapMarker(goal, markerGoalIcon);
        // オーバーレイの生成
        MapOverlayGroup goalOverlays = new MapOverlayGroup();
        goalOverlays.add(goalMarker);
        // オーバーレイの貼り付け
        MapView goalMapView = view.mapView;
        if (goalMapView.ʻ != null) {
            goalOverlays.setMapView(goalMapView);
            goalMapView.ʻ.overlays.add(goalOverlays);
            goalMapView.ˎ();
        }
        // ルート描画
        ArrayList<LatLng> pathList = new ArrayList<>();
        // Flattens the route's segments, in order, into one list that serves both as the line's
        // points and as the input to the bounds.
        for (ArrayList<LatLng> pl : routeInfo.getRouteLatLngs()) {
            for (LatLng p : pl) {
                pathList.add(p);
            }
        }
        // Create route style.
        RouteStyle style = new RouteStyle();
        style.borderColor = new MapColor(0xFF, 0xFF, 0xFF);
        style.lineColor = new MapColor(0x0D, 0x25, 0xFB);
        style.lineWidth = 8;
        // Create route arrow.
        Bitmap arrowBitmap;
        arrowBitmap = BitmapFactory.decodeResource(view.getResources(),
                R.drawable.route_line_arrow_frame_s);
        BitmapIcon arrow = new BitmapIcon(arrowBitmap);

        // Create route.
        RouteOverlay overlay = new RouteOverlay(pathList, style,
                MapConstants.ROUTE_OVERLAY_Z_INDEX, arrow);
        // Add route to MapView.
        MapView routeMapView = view.mapView;
        if (routeMapView.ॱˊ != null) {
            routeMapView.ॱˊ.addRoute(overlay);
            routeMapView.ˎ();
        }

        MapController mapController = view.mapController;
        MapBounds fitBounds = MapController.ॱ(pathList,
                mapController.ˊˊ, mapController.ˊˋ, mapController.ˊᐝ);

        Rect viewRect = new Rect();
        view.mapView.getDrawingRect(viewRect);
        // After layout, the target area is the drawing rect inset by the dimension margins. For
        // example, a 0,0,1080,1600 rect with side margin 40, top 100 and bottom 200 gives
        // 40,100,1040,1400. Before layout the rect is empty, and two controller values set the
        // size, with no margins.
        if (!viewRect.isEmpty()) {
            // getDimension returns pixels as a float, and the cast truncates them.
            int rect_margin_lr = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.route_map_lr_margin);
            int rect_margin_top = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.route_map_top_margin);
            int rect_margin_bottom = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.route_map_bottom_margin);
            Rect rect = new Rect(
                    viewRect.left + rect_margin_lr,
                    viewRect.top + rect_margin_top,
                    viewRect.right - rect_margin_lr,
                    viewRect.bottom - rect_margin_bottom
            );
            view.mapController.ˎ(fitBounds, rect);
        } else {
            Rect rect = new Rect(0, 0, view.mapController.ॱˋ, view.mapController.ॱˎ);
            view.mapController.ˎ(fitBounds, rect);
        }
    }

    /**
     * マーカー追加
     *
     * @param position マーカーの位置
     * @param resId    マーカのドローアブル
     */
    public final void addMarker(LatLng position, int resId) {
        // The group is created when first needed; addMarker only adds to it, and redrawMarkers
        // attaches it to the map.
        if (markerOverlay == null) {
            markerOverlay = new MapOverlayGroup();
        }

        // Load bitmap.
        if (iconCache.get(resId) == null) {
            iconCache.put(resId, BitmapFactory.decodeResource(getResources(), resId));
        }
        Bitmap bitmap = iconCache.get(resId);

        // Create marker icon.
        MarkerIcon markerIcon = new MarkerIcon(bitmap, 0.5f, 0.5f);
        // Create marker.
        MapMarker maker = new MapMarker(position, markerIcon);
        // Nothing is deduplicated here, so one position passed twice gives two markers.
        markerOverlay.add(maker);
    }

    public final void redrawMarkers(int width, int height) {
        Rect viewRect = new Rect();
        mapView.getDrawingRect(viewRect);
        // Deferred only when the drawing rect is empty and a passed size is zero. For example, an
        // empty rect with 720 by 0 defers, while an empty rect with 720 by 480 goes on and uses
        // those sizes.
        if (viewRect.isEmpty() && (width == 0 || height == 0)) {
            needsRedraw = true;
            return;
        }

        if (markerOverlay != null) {
            // Cleared first, so after the loop the group holds exactly one marker per markerIcons
            // entry.
            markerOverlay.clear();
        }

        if (markerPositions.size() > 0) {
            markerPositions = new ArrayList<>();
        }

        // HashMap iteration order is unspecified; only the marker set and the bounds depend on
        // this loop, not its order.
        for (Map.Entry<LatLng, Integer> entry : markerIcons.entrySet()) {
            addMarker(entry.getKey(), entry.getValue());
            markerPositions.add(entry.getKey());
        }

        if (markerOverlay != null && mapView.ʻ != null) {
            markerOverlay.setMapView(mapView);
            // Removed before being added, so repeated redraws do not add the same group a second
            // time.
            mapView.ʻ.overlays.remove(markerOverlay);
            mapView.ʻ.overlays.add(markerOverlay);
            mapView.ˎ();
        }
        mapController.ˏ(7);

        // With no markers there are no bounds to compute, so the method stops after clearing the
        // overlay.
        if (markerPositions.size() == 0) {
            return;
        }

        int viewMargin = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.melribex_detail_mapview_margin);
        MapBounds fitBounds = MapController.ॱ(markerPositions,
                mapController.ˊˊ, mapController.ˊˋ, mapController.ˊᐝ);

        Rect rect;
        // The margin is taken off all four sides. For example, margin 30 on the 0,0,720,480 rect
        // built from the passed size gives 30,30,690,450.
        if (!viewRect.isEmpty()) {
            rect = new Rect(viewRect.left + viewMargin,
                    viewRect.top + viewMargin,
                    viewRect.right - viewMargin,
                    viewRect.bottom - viewMargin);
        } else {
            viewRect.set(0, 0, width, height);
            rect = new Rect(viewRect.left + viewMargin,
                    viewRect.top + viewMargin,
                    viewRect.right - viewMargin,
                    viewRect.bottom - viewMargin);
        }
        // fitZoom comes from the inset rect, while the next call receives the bounds with a
        // margin-free rect built from two controller values.
        double fitZoom = mapController.ॱ(fitBounds, rect);

        Rect animateRect = new Rect(0, 0, mapController.ॱˋ, mapController.ॱˎ);
        mapController.ˋ(fitBounds, animateRect);
        mapController.ˏ(fitZoom, true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the map changes state, because super is not called, so this layout's own enabled
        // flag stays as it was.
        mapView.setEnabled(enabled);
    }

    @Override
    public void invalidate() {
        // Invalidation goes to the map alone, because super is not called.
        mapView.invalidate();
    }

    public void setMarkerBeacon(LatLng latLng) {

        // Returns before any bitmap is decoded when there is no controller.
        if (mapController == null) {
            return;
        }

        Bitmap base = BitmapFactory.decodeResource(getResources(), R.drawable.common_location_base);
        MarkerIcon baseIcon = new MarkerIcon(base, 0.5f, 0.5f);
        Bitmap pointer = BitmapFactory.decodeResource(getResources(), R.drawable.common_location_pointer);
        MarkerIcon pointerIcon = new MarkerIcon(pointer, 0.5f, 0.5f);

        BeaconMarker marker = new BeaconMarker(latLng, pointerIcon, baseIcon);
        marker.initialize();
        marker.initialize();
        marker.scale = 0.3f;
        marker.heightOffset = 6.0f;
        marker.altitude = 0.0f;
        // The previous beacon group is taken off before a new one is made, so repeated calls
        // replace the beacon instead of stacking beacons.
        if (beaconOverlay != null && mapView.ʻ != null) {
            mapView.ʻ.overlays.remove(beaconOverlay);
        }
        beaconOverlay = new MapOverlayGroup();
        beaconOverlay.add(marker);

        if (beaconOverlay != null && mapView.ʻ != null) {
            beaconOverlay.setMapView(mapView);
            mapView.ʻ.overlays.add(beaconOverlay);
            mapView.ˎ();
        }
        mapView.ˎ();
        mapController.ˊ(latLng, mapController.ʿ.x, mapController.ʿ.y, true);
    }

    public void setRouteSearchListener(RouteSearchListener listener) {
        routeSearchListener = listener;
    }

    public void setMapRotateListener(MapRotateListener listener) {
        mapRotateListener = listener;
    }

    public void setDidFinishDragScrollGestureMoveListener(DragScrollGestureListener listener) {
        dragScrollListener = listener;
    }

    @Override
    public final void onMapMoveStart() {
    }

    @Override
    public final boolean onMapTouch(MapView mapView, MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onRotationChanged(float rotation) {
        // Returns false whether or not a listener is set.
        if (mapRotateListener != null)
            mapRotateListener.onMapRotate(mapController.ˊˊ);
        return false;
    }

    @Override
    public final boolean onMapTap(LatLng latLng) {
        return false;
    }

    @Override
    public final void onDragScrollFinished() {
        // The event is passed on only when a listener has been set.
        if (dragScrollListener != null) {
            dragScrollListener.onDidFinishDragScrollGestureMove();
        }
    }

    public void setScalebarVisibility(boolean visibility) {
        mapController.ˏ(visibility);
    }

    public void setMapAssetViewBottomOffset(int offset) {
        mapController.ˋ(offset);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The deferred redraw runs once, with the current view size, and the flag is cleared
        // first, so a further deferral sets it again.
        if (needsRedraw && hasWindowFocus) {
            needsRedraw = false;
            redrawMarkers(getWidth(), getHeight());
        }
    }
}
