/*
 * Mutable, serializable 2D point of doubles with Euclidean distance helpers and value-based
 * equality. equals and hashCode both compare the raw bit patterns of x and y, so NaN equals NaN
 * and 0.0 differs from -0.0. Because the two methods agree, the point works as a hash key as long
 * as it is not changed afterwards.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

import java.io.Serializable;

public class NKDoublePoint implements Serializable {

    public double x;
    public double y;

    public NKDoublePoint() {
        x = y = 0;
    }

    public NKDoublePoint(double _x, double _y) {
        x = _x;
        y = _y;
    }

    /**
     * 自身から指定位置までの距離を返す。
     */
    public double distance(double px, double py) {
        // Example: from (0,0) to (3,4) gives sqrt(9 + 16) = 5.
        return Math.sqrt(Math.pow(x - px, 2) + Math.pow(y - py, 2));
    }

    /**
     * Skips the square root but orders points the same way as distance, so it serves for
     * comparisons.
     */
    public double distanceSq(double px, double py) {
        return (Math.pow(x - px, 2) + Math.pow(y - py, 2));
    }

    public double distance(NKDoublePoint rhs) {
        return distance(rhs.x, rhs.y);
    }

    public double distanceSq(NKDoublePoint rhs) {
        return distanceSq(rhs.x, rhs.y);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(x);
        // Folds each 64-bit pattern into 32 bits by XORing its high and low halves, the same
        // scheme Double.hashCode uses.
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y);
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
        NKDoublePoint other = (NKDoublePoint) obj;
        if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x))
            return false;
        if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // %f prints six decimals using the default locale, so the decimal separator can vary by
        // device.
        return String.format("[NKDoublePoint (x,y)=%f,%f]", x, y);
    }

}
