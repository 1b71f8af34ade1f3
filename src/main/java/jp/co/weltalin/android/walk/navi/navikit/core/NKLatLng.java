/*
 * Mutable, serializable latitude/longitude pair used by GeoUtils.computeBearing and the indoor map
 * query. equals compares the exact bit patterns of both fields, in line with hashCode, so points
 * that differ only by rounding are distinct.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

import java.io.Serializable;

public class NKLatLng implements Serializable {

    public double latitude;
    public double longitude;

    /**
     * Defaults to (0, 0).
     */
    public NKLatLng() {
        latitude = 0;
        longitude = 0;
    }

    public NKLatLng(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NKLatLng other = (NKLatLng) obj;
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(other.latitude))
            return false;
        if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(other.longitude))
            return false;
        return true;
    }

    /**
     * latitude、longitudeのセット
     */
    public void setLatLng(double lat, double lng) {
    	// Changes the point in place; since hashCode depends on both fields, changing a point held
    	// in a hash set or used as a map key makes it impossible to find.
    	latitude = lat;
    	longitude = lng;
    }

    @Override
	public String toString() {
		// Uses Double's default text form, so values print in full precision, or in exponent form
		// when very small or large.
		return "NKLatLng [latitude=" + latitude + ", longitude=" + longitude
				+ "]";
	}

}
