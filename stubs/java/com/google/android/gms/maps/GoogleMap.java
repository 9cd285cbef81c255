// Stand-in for com.google.android.gms.maps.GoogleMap (Play services maps, a host service not run here):
// keeps its markers and camera and calls the listeners back the way the real map does; it draws no tiles.
package com.google.android.gms.maps;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Taps on the map view are placed with the Web Mercator projection of the current camera. */
public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float TAP_RADIUS_DP = 24;

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private boolean loaded;

    /** The map is loaded once its view has been laid out. */
    GoogleMap(View view) {
        this.view = view;
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (!loaded && v.getWidth() > 0 && v.getHeight() > 0) {
                loaded = true;
                OnMapLoadedCallback callback = onMapLoadedCallback;
                onMapLoadedCallback = null;
                if (callback != null)
                    callback.onMapLoaded();
            }
        });
        // Every touch is consumed and any ACTION_UP counts as a tap, even at the end of a drag;
        // dragging or pinching never pans or zooms the camera, unlike the real map.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
                tap(event.getX(), event.getY());
            return true;
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    /** Test hook: the markers now on the map. */
    public List<Marker> getMarkersForTests() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public void clear() {
        markers.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /** Ends where moveCamera would; there is no animation to watch. */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Called once, at once when the map is already loaded. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (loaded) {
            if (callback != null)
                callback.onMapLoaded();
        } else {
            onMapLoadedCallback = callback;
        }
    }

    /**
     * What a tap on the marker does: the listener hears it, and unless it returns true the marker
     * shows its info window and the camera centres on it. Test hook and the map view's tap target.
     */
    public void performMarkerClick(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker))
            return;
        marker.showInfoWindow();
        cameraPosition = new CameraPosition.Builder().target(marker.getPosition()).zoom(cameraPosition.zoom).build();
    }

    /** What a tap on the map away from markers does: info windows close and the listener hears it. Test hook. */
    public void performMapClick(LatLng latLng) {
        for (Marker marker : markers)
            marker.hideInfoWindow();
        if (onMapClickListener != null)
            onMapClickListener.onMapClick(latLng);
    }

    private void tap(float x, float y) {
        double worldSize = worldSize();
        double[] center = toWorld(cameraPosition.target, worldSize);
        double tapX = center[0] + x - view.getWidth() / 2.0;
        double tapY = center[1] + y - view.getHeight() / 2.0;
        double radius = TAP_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        // A hit is any marker whose point lies within 24 dp of the tap, tried from the last added;
        // the real map tests against the marker's drawn icon instead.
        for (int i = markers.size() - 1; i >= 0; i--) {
            double[] point = toWorld(markers.get(i).getPosition(), worldSize);
            if (Math.hypot(point[0] - tapX, point[1] - tapY) <= radius) {
                performMarkerClick(markers.get(i));
                return;
            }
        }
        double longitude = tapX / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * tapY / worldSize))));
        performMapClick(new LatLng(latitude, longitude));
    }

    /** The world's width in pixels at the camera's zoom: 256 dp at zoom 0. */
    private double worldSize() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, cameraPosition.zoom);
    }

    private static double[] toWorld(LatLng latLng, double worldSize) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[]{(latLng.longitude + 180) / 360 * worldSize, y * worldSize};
    }
}
