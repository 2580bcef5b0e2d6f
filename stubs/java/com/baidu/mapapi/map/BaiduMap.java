// Stand-in for the Baidu map SDK (not served here): the map controller of a MapView. It keeps the map status, the
// overlays and the listeners, applies status changes, and reports status changes, taps and drags to the listeners
// on the main thread. No tiles: the MapView draws the overlays plainly.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapStatusChangeListener {
        /** Set by a gesture on the map. */
        int REASON_GESTURE = 1;
        /** Set by the app's own call. */
        int REASON_API_ANIMATION = 2;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;
    /** Nanjing, Xinjiekou: the centre of a map that no one has moved yet. */
    static final LatLng DEFAULT_TARGET = new LatLng(32.0473, 118.7904);

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus(DEFAULT_TARGET, 12f, null);
    // the app adds and removes overlays from its own scheduler thread (MapController.addToMap) while the main thread reads them
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean myLocationEnabled;
    private Point compassPosition;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    // ---- status ----

    public MapStatus getMapStatus() {
        Projection p = getProjection();
        LatLng topLeft = p.fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = p.fromScreenLocation(new Point(view.mapWidth(), view.mapHeight()));
        return status.withBound(new LatLngBounds.Builder().include(topLeft).include(bottomRight).build());
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    private void changeStatus(MapStatusUpdate update, final int reason) {
        if (update == null) return;
        status = update.apply(status, this);
        view.relayoutChildren();
        invalidate();
        final OnMapStatusChangeListener l = statusChangeListener;
        if (l != null) {
            handler.post(() -> {
                MapStatus s = getMapStatus();
                l.onMapStatusChangeStart(s);
                l.onMapStatusChangeStart(s, reason);
                l.onMapStatusChange(s);
                l.onMapStatusChangeFinish(getMapStatus());
            });
        }
    }

    /** Moves the centre by a screen distance, as a drag on the map does. */
    void panBy(float dx, float dy, boolean first) {
        Projection p = getProjection();
        LatLng target = p.fromScreenLocation(new Point(Math.round(view.mapWidth() / 2f - dx), Math.round(view.mapHeight() / 2f - dy)));
        status = new MapStatus(target, status.zoom, null);
        view.relayoutChildren();
        invalidate();
        OnMapStatusChangeListener l = statusChangeListener;
        if (l != null) {
            MapStatus s = getMapStatus();
            if (first) {
                l.onMapStatusChangeStart(s);
                l.onMapStatusChangeStart(s, OnMapStatusChangeListener.REASON_GESTURE);
            }
            l.onMapStatusChange(s);
        }
    }

    void panFinished() {
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeFinish(getMapStatus());
    }

    float zoomToFit(LatLngBounds bounds) {
        int w = view.mapWidth(), h = view.mapHeight();
        double lngSpan = Math.max(1e-6, bounds.northeast.longitude - bounds.southwest.longitude);
        double latSpan = Math.max(1e-6, bounds.northeast.latitude - bounds.southwest.latitude)
                / Math.max(0.05, Math.cos(Math.toRadians(bounds.getCenter().latitude)));
        double zx = Math.log(w * 0.9 * 360 / 256 / lngSpan) / Math.log(2);
        double zy = Math.log(h * 0.9 * 360 / 256 / latSpan) / Math.log(2);
        return clampZoom((float) Math.floor(Math.min(zx, zy)));
    }

    public Projection getProjection() {
        return new Projection(status.target, status.zoom, view.mapWidth(), view.mapHeight());
    }

    // ---- overlays ----

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) added.add(addOverlay(o));
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        invalidate();
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        invalidate();
    }

    /** The markers whose position lies in the bounds. */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> found = new ArrayList<>();
        if (bounds == null) return found;
        for (Overlay o : overlays) {
            if (o instanceof Marker && bounds.contains(((Marker) o).position)) found.add((Marker) o);
        }
        return found;
    }

    /** Overlays in drawing order: lines under markers, then by z-index. */
    List<Overlay> overlaysInDrawOrder() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, (a, b) -> {
            int ka = a instanceof Marker ? 1 : 0, kb = b instanceof Marker ? 1 : 0;
            return ka != kb ? ka - kb : Integer.compare(a.zIndex, b.zIndex);
        });
        return sorted;
    }

    /** No info window is ever shown by this map (the code shows its pop-ups as MapView children). */
    public void hideInfoWindow() {
    }

    void invalidate() {
        view.invalidateMap();
    }

    // ---- taps ----

    /** A tap at (x, y): the top marker under it, else a line under it, else the map itself. */
    void tap(float x, float y) {
        Projection p = getProjection();
        List<Overlay> order = overlaysInDrawOrder();
        for (int i = order.size() - 1; i >= 0; i--) {
            Overlay o = order.get(i);
            if (!o.hit(x, y, p)) continue;
            if (o instanceof Marker) {
                for (OnMarkerClickListener l : markerClickListeners) {
                    if (l.onMarkerClick((Marker) o)) break;
                }
                return;
            }
            if (o instanceof Polyline && polylineClickListener != null) {
                polylineClickListener.onPolylineClick((Polyline) o);
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(p.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }

    void loaded() {
        if (loaded) return;
        loaded = true;
        if (loadedCallback != null) loadedCallback.onMapLoaded();
    }

    // ---- listeners and settings ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) markerClickListeners.add(listener);
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** The callback runs once the map view has its size (at once, on the main thread, if it has it already). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) handler.post(callback::onMapLoaded);
    }

    /** No marker is made draggable here, so no drag is ever reported to the listener. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setCompassPosition(Point point) {
        compassPosition = point;
    }

    public Point getCompassPosition() {
        return compassPosition;
    }
}
