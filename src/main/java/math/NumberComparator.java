/*
 * Three-way comparison of doubles and floats. The ordinary less-than and greater-than tests run
 * first. Equal values and NaN then fall back to comparing raw bit patterns.
 */
package math;

public final class NumberComparator {
    static {
        new Long(0L);
        new Long(1L);
        new Long(-1L);
        new Integer(0);
        new Integer(1);
        new Integer(-1);
        new Short((short) 0);
        new Short((short) 1);
        new Short((short) -1);
        new Byte((byte) 0);
        new Byte((byte) 1);
        new Byte((byte) -1);
        new Double(0.0);
        new Double(1.0);
        new Double(-1.0);
        new Float(0.0F);
        new Float(1.0F);
        new Float(-1.0F);
    }

    public static int compareDoubles(double lhs, double rhs) {
        if (lhs < rhs) {
            return -1;
        }

        if (lhs > rhs) {
            return 1;
        }

        // We copy the java.lang.Double behaviour and treat all NaNs as equal
        long lhsLongBits = Double.doubleToLongBits(lhs);
        long rhsLongBits = Double.doubleToLongBits(rhs);

        //noinspection UseCompareMethod
        if (lhsLongBits == rhsLongBits) {
            return 0;
        }

        // Example: -0.0 has the sign bit set, so its bits are a negative long and it sorts below
        // 0.0. NaN's canonical bits exceed those of any other positive double, so it sorts above
        // 1.0.
        return lhsLongBits < rhsLongBits ? -1 : 1;
    }

    public static int compareFloats(float lhs, float rhs) {
        if (lhs < rhs) {
            return -1;
        }

        if (lhs > rhs) {
            return 1;
        }

        // We copy the java.lang.Float behaviour and treat all NaNs as equal
        int lhsIntBits = Float.floatToIntBits(lhs);
        int rhsIntBits = Float.floatToIntBits(rhs);

        //noinspection UseCompareMethod
        if (lhsIntBits == rhsIntBits) {
            return 0;
        }

        // Same rule as for doubles: -0.0F sorts below 0.0F, and NaN sorts above every other float.
        return lhsIntBits < rhsIntBits ? -1 : 1;
    }
}
