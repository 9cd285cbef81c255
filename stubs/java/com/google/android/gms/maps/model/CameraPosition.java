// Stand-in for com.google.android.gms.maps.model.CameraPosition (Play services maps, a host service not run here).
package com.google.android.gms.maps.model;

/** Where the map looks: the target point and the zoom level (0 shows the whole world). */
public final class CameraPosition {

    /**
     * Only target and zoom are kept; the real position also has tilt and bearing.
     */
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {

        private LatLng target = new LatLng(0, 0);
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
