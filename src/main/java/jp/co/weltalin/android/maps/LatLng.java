package jp.co.weltalin.android.maps;

/**
 * A point on the map in degrees (latitude first, as its callers give it).
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
